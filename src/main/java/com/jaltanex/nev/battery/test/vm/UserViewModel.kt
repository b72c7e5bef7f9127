/*
 * Drives the user profile screens: it loads the user's info, changes the password and edits one
 * profile field at a time. Each action first checks its input; a failed check posts a ToastBean to
 * _message and returns without calling the repository. Otherwise it collects a UserRepository flow
 * inside launchUI with a "please wait" message and that action's LiveData. On success it updates
 * the login user cached by UserMgr, then posts every Result to one of the three LiveData the UI
 * observes.
 */
package com.jaltanex.nev.battery.test.vm

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.R as MvvmR
import com.jaltanex.lib.mvvm.model.ToastBean
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.lib.okhttp.R as OkhttpR
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.model.User
import com.jaltanex.nev.battery.test.model.repository.UserRepository

class UserViewModel(private val repo: UserRepository) : BaseViewModel() {

    /**
     * The field is nullable, but the public getter asserts it with !!, so reading userLiveData
     * throws if the field has been set to null.
     */
    private var _userLiveData: MutableLiveData<Result<Any>>? = createLiveData()
    val userLiveData: MutableLiveData<Result<Any>>
        get() = _userLiveData!!

    private var _changePwdLiveData: MutableLiveData<Result<Any>>? = createLiveData()
    val changePwdLiveData: MutableLiveData<Result<Any>>
        get() = _changePwdLiveData!!

    private var _modifyUserInfoLiveData: MutableLiveData<Result<Any>>? = createLiveData()
    val modifyUserInfoLiveData: MutableLiveData<Result<Any>>
        get() = _modifyUserInfoLiveData!!

    fun getUserInfo(context: Context, userid: Long) {
        launchUI(
            msg = context.getString(MvvmR.string.please_wait),
            liveData = userLiveData
        ) {
            repo.getUserInfo(userid).collect {
                if (it is Result.Success) {
                    // A Success with null data becomes a BizError with code 0 and the
                    // abnormal-data message, and return@collect skips the post below, so observers
                    // receive only the BizError.
                    if(it.data == null){
                        _userLiveData?.value = Result.BizError(
                            0,
                            context.getString(OkhttpR.string.interface_data_is_abnormal_please_try_again_later)
                        )
                        return@collect
                    }

                    // userInfo and the cast on the save line are the same object, so the password
                    // copied from the cached login user is the one saved, whatever the response
                    // carried.
                    val userInfo = (it.data as User)
                    userInfo.password = UserMgr.getInstance().getLoginUser()?.password
                    UserMgr.getInstance().saveUserInfo(it.data as User)
                }
                _userLiveData?.value = it
            }
        }
    }

    fun changePassword(context: Context, oldPwd: String, pwd: String, confirmPwd: String): Unit {
        // The checks run in this order and the first failure wins. For example, pwd "abc" with
        // confirmPwd "abd" shows the length notice (3 < 8), not the mismatch notice.
        if (oldPwd.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_your_old_password))
            return
        }

        if (pwd.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_your_new_password))
            return
        }

        if (pwd.length < PASSWORD_MIN_LENGTH) {
            _message?.value =
                ToastBean(context.getString(R.string.password_length_error_notice))
            return
        }

        if (pwd != confirmPwd) {
            _message?.value =
                ToastBean(context.getString(R.string.password_confirm_error_notice))
            return
        }

        if (oldPwd == pwd) {
            _message?.value =
                ToastBean(context.getString(R.string.new_password_cannot_be_same_as_to_old_password))
            return
        }

        launchUI(
            msg = context.getString(MvvmR.string.please_wait),
            liveData = changePwdLiveData
        ) {
            repo.changePassword(oldPwd, pwd).collect {
                val loginUser = UserMgr.getInstance().getLoginUser()
                // The stored password is cleared only after a Success, and only if a cached user
                // has a non-empty password. The result is posted in every case.
                if (loginUser != null && !TextUtils.isEmpty(loginUser.password)) {
                    if (it is Result.Success) {
                        loginUser.password = null
                        UserMgr.getInstance().saveUserInfo(loginUser)
                    }
                }

                _changePwdLiveData?.value = it
            }
        }
    }

    /** [type]: 1 = username, 2 = organization name, 3 = contact address. */
    fun modifyUserInfo(context: Context, type: Int, value: String) {
        // A blank username is always rejected. For types 2 and 3, a blank value is rejected only
        // when the cached field is blank. A null cached field makes ?.isBlank() == true false, so
        // a blank value then passes.
        if (type == 1 && value.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_your_username))
            return
        }

        if (type == 2) {
            val loginUser = UserMgr.getInstance().getLoginUser()
            if (loginUser != null && loginUser.orgName?.isBlank() == true && value.isBlank()) {
                _message?.value = ToastBean(context.getString(MvvmR.string.please_enter))
                return
            }
        }

        if (type == 3) {
            val loginUser = UserMgr.getInstance().getLoginUser()
            if (loginUser != null && loginUser.address?.isBlank() == true && value.isBlank()) {
                _message?.value = ToastBean(context.getString(R.string.please_enter_contact_address))
                return
            }
        }

        launchUI(
            msg = context.getString(MvvmR.string.please_wait),
            liveData = modifyUserInfoLiveData
        ) {
            repo.modifyUserInfo(type, value).collect {
                if (it is Result.Success) {
                    val loginUser = UserMgr.getInstance().getLoginUser()
                    if (loginUser != null) {
                        // Any type other than 1 to 3 matches no branch, so the cached user is
                        // saved unchanged.
                        when (type) {
                            1 -> {
                                loginUser.username = value
                            }

                            2 -> {
                                loginUser.orgName = value
                            }

                            3 -> {
                                loginUser.address = value

                            }
                        }

                        UserMgr.getInstance().saveUserInfo(loginUser)
                    }
                }

                _modifyUserInfoLiveData?.value = it
            }
        }
    }

    class Factory : ViewModelProvider.Factory {

        /**
         * modelClass is ignored: every call builds a UserViewModel with a new UserRepository and
         * casts it to T without a check.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return UserViewModel(UserRepository()) as T
        }
    }

    companion object {
        /**
         * changePassword rejects a new password with a length below this, so 7 characters fail and
         * 8 pass.
         */
        const val PASSWORD_MIN_LENGTH = 8
    }

}
