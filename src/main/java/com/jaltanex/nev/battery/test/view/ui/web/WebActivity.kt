/*
 * Opens a web page screen by hosting a WebFragment built from the "title" and "page" intent extras
 * that start() writes.
 */
package com.jaltanex.nev.battery.test.view.ui.web

import android.content.Context
import android.content.Intent
import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity
import com.jaltanex.lib.mvvm.vm.BaseViewModel

class WebActivity : BaseTitleActivity<BaseViewModel>() {

    override fun getViewModelClass(): Class<BaseViewModel>? = null

    override fun initView() {
        super.initView()
        showFragment(
            WebFragment.newInstance(
                intent.getStringExtra("title"),
                intent.getStringExtra("page")
            )
        )
    }

    companion object {
        /**
         * A null title is left out of the intent, so the fragment gets null and takes the page's
         * own title. The page extra is always put, even when it is null.
         */
        fun start(context: Context, title: String? = null, page: String?) {
            val intent = Intent(context, WebActivity::class.java)
            if (null != title) {
                intent.putExtra("title", title)
            }
            intent.putExtra("page", page)
            context.startActivity(intent)
        }
    }
}
