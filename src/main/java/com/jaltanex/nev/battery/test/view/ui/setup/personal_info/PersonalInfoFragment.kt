/*
 * Shows the logged-in user's profile and opens an editor for each field. initView binds the user
 * to the layout and listens on the "personal_info" FlowBus channel. When an editor saves, it posts
 * its field code. The matching text view is then rewritten from UserMgr's current login user,
 * without rebinding the whole page. Clicking a row pushes UsernameFragment, CompanyFragment or
 * AddressFragment; the avatar click is ignored.
 */
package com.jaltanex.nev.battery.test.view.ui.setup.personal_info

import android.content.Context
import android.view.View
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.databinding.FragmentPersonalInfoBinding

/**
 * 个人信息
 */
class PersonalInfoFragment :
    BaseTitleFragment<FragmentPersonalInfoBinding, BaseViewModel>(), View.OnClickListener {

    override fun getPageTitle(context: Context) = context.getString(R.string.personal_information)

    override fun getLayoutId() = R.layout.fragment_personal_info

    override fun initView() {
        super.initView()

        // A one-time bind. Later edits reach the screen only through the bus listener below.
        binding.user = UserMgr.getInstance().loginUser

        // Registered with viewLifecycleOwner, so updates are tied to this page's view lifecycle.
        // Its channel name must match the one the editors post to.
        FlowBus.with<Int>("personal_info").register(viewLifecycleOwner) {
            // The when has no else, so codes other than the three PersonalInfo values change
            // nothing.
            when (it) {
                //更新用户名
                PersonalInfo.USERNAME -> binding.tvUsername.text =
                    UserMgr.getInstance().loginUser?.username
                //更新所属公司
                PersonalInfo.COMPANY -> binding.tvCompany.text =
                    UserMgr.getInstance().loginUser?.orgName
                //更新联系地址
                PersonalInfo.ADDRESS -> binding.tvAddress.text =
                    UserMgr.getInstance().loginUser?.address
            }
        }

        binding.avatar.setOnClickListener(this)
        binding.username.setOnClickListener(this)
        binding.company.setOnClickListener(this)
        binding.address.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        //头像
        if (v == binding.avatar) {
            // The avatar row is clickable but leads nowhere.
            return
        }

        //用户名
        if (v == binding.username) {
            showFragment(UsernameFragment())
            return
        }

        //所属公司
        if (v == binding.company) {
            showFragment(CompanyFragment())
            return
        }

        //联系地址
        if (v == binding.address) {
            showFragment(AddressFragment())
            return
        }
    }

    /**
     * This page sends no requests of its own. Each editor creates its own UserViewModel for
     * saving.
     */
    override fun getViewModelClass(): Class<BaseViewModel>? = null
}
