/*
 * Shows a web page in a WebView that is created in code and added to pageContainer. Arguments from
 * newInstance supply the title and address, initView builds the view, and lazyLoad loads the
 * address. The WebViewClient and WebChromeClient drive the progress bar and the title. Most
 * callbacks first check x5View, so those arriving after releaseView has cleared it leave the UI
 * alone. Back presses step through the page history before the host handles them.
 */
package com.jaltanex.nev.battery.test.view.ui.web

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat

import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentWebBinding

/**
 * Web页面Fragment
 */
class WebFragment : BaseTitleFragment<FragmentWebBinding, BaseViewModel>() {
    override fun getLayoutId() = R.layout.fragment_web

    /**
     * 页面名
     */
    private var page: String? = null

    /**
     * 页面标题，可以通过页面的html title获取
     */
    private var title: String? = null

    /**
     * 所加载网站
     */
    private var x5View: WebView? = null

    /**
     * These keys match the ones written by newInstance; a missing key yields null.
     */
    override fun readArgument(args: Bundle) {
        title = args.getString("title")
        page = args.getString("page")
    }

    override fun getViewModelClass(): Class<BaseViewModel>? = null

    override fun initView() {
        super.initView()
        setPageTitle(title)
        // 初始化x5View
        initX5View()
        // This must come after initX5View, because that is what assigns x5View.
        binding.pageContainer.addView(x5View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    }

    private fun initX5View() {
        x5View = WebView(mContext).also {
            it.isClickable = true
            it.isVerticalScrollBarEnabled = false
            it.isHorizontalScrollBarEnabled = false
            it.overScrollMode = WebView.OVER_SCROLL_NEVER
            it.setBackgroundColor(ContextCompat.getColor(mContext, com.jaltanex.lib.mvvm.R.color.window_background))


            it.webViewClient = object : WebViewClient() {
                // Every navigation is loaded in this same WebView and reported as handled, so
                // links never leave the fragment.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    view.loadUrl(request.url.toString())
                    return true
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    if (x5View == null) return
                    with(binding.progressBar) {
                        // Each new page resets the bar to 0 and shows it, and onProgressChanged
                        // then advances it.
                        progress = 0
                        visibility = View.VISIBLE
                    }
                }

                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    view?.settings?.blockNetworkImage = false
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    if (x5View == null) return
                    // A load error only hides the progress bar; this code shows no error page.
                    binding.progressBar.visibility = View.GONE
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    // Cancelling comes before the null check, so an SSL error always stops that
                    // load, even after release.
                    handler?.cancel()
                    if (x5View == null) return
                    binding.progressBar.visibility = View.GONE
                }
            }

            it.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    if (x5View == null) return
                    val progressBar = binding.progressBar
                    // Progress of 100 hides the bar, while a value such as 45 keeps it visible at
                    // 45.
                    if (newProgress >= 100) {
                        progressBar?.visibility = View.GONE
                    } else {
                        progressBar?.run {
                            visibility = View.VISIBLE
                            progress = newProgress
                        }
                    }
                }

                override fun onReceivedTitle(view: WebView?, t: String?) {
                    // 如果由title参数决定页标题，网页上就不再拿title来覆盖
                    if (x5View != null && title == null) {
                        setPageTitle(t)
                    }
                }
            }

            // JavaScript and DOM storage are on. LOAD_CACHE_ELSE_NETWORK serves a cached copy when
            // one exists, even an expired one, before going to the network.
            it.settings.also { ws ->
                ws.javaScriptEnabled = true
                ws.setSupportMultipleWindows(false)
                ws.javaScriptCanOpenWindowsAutomatically = true
                ws.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                ws.useWideViewPort = true
                ws.loadWithOverviewMode = true
                ws.setSupportZoom(true)
                ws.builtInZoomControls = true
                ws.displayZoomControls = false
                ws.databaseEnabled = true
                ws.domStorageEnabled = true
                ws.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                ws.allowFileAccess = true
                ws.pluginState = WebSettings.PluginState.ON
                ws.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

        }
    }


    override fun onPause() {
        super.onPause()
        // The WebView is paused and resumed together with the fragment.
        x5View?.onPause()
    }

    override fun onResume() {
        super.onResume()
        x5View?.onResume()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        loadPage(page)
    }

    private fun loadPage(page: String?) {
        // A null or blank address loads an empty HTML document instead.
        if (page.isNullOrBlank()) {
            x5View?.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
        } else {
            // 只加载网址，其他页面不处理
            if (page.startsWith("http://") || page.startsWith("https://") || page.startsWith("www")) {
                x5View?.loadUrl(if (page.startsWith("www")) "http://$page" else page)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true tells the caller the press was used to go back one page; false lets the
        // caller handle the press.
        x5View?.run {
            // 如果页面中有回退，则页面回退
            if (canGoBack()) {
                goBack()
                return true
            }
        }
        return false
    }

    override fun releaseView() {
        // The WebView is emptied, its history cleared and it is detached before destroy(). The
        // field is then set to null so the client guards stop touching the UI.
        x5View?.run {
            loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
            clearHistory()
            binding.pageContainer.removeView(this)
            destroy()
        }
        x5View = null
        super.releaseView()
    }

    companion object {
        fun newInstance(
            title: String? = null,
            page: String?
        ): WebFragment {
            val fragment = WebFragment()
            val args = Bundle()
            // A null title is still stored, and reading it back gives null, which lets the page's
            // HTML title be used.
            args.putString("title", title)
            args.putString("page", page)
            fragment.arguments = args
            return fragment
        }
    }
}
