/*
 * Shows one of two documents in a WebView, choosing the title text and the page to load from the
 * "url" intent extra. Zoom is enabled after loading starts, and the title bar's left button closes
 * the screen.
 */
package com.ixvovex.model.base

import android.webkit.WebView
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.model.R

class PrivacyWebActivity : BaseActivity() {

    override fun initData() {
    }

    override fun initView() {
        // Without a "url" extra the method returns at once, leaving the layout's default title and
        // an empty WebView.
        val url = intent.getStringExtra("url") ?: return
        var finalUrl = url
        // A url ending in privacy_policy.html is replaced by a fixed address; any other url is
        // loaded as given under the other title.
        if (url.endsWith("privacy_policy.html")) {
            findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "隐私政策"
            finalUrl = "http://policy.example/trusts.html"
        } else {
            findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "用户协议"
        }
        findViewById<WebView>(R.id.mWebView).loadUrl(finalUrl)
        findViewById<WebView>(R.id.mWebView).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.mWebView).settings.setBuiltInZoomControls(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.privacy_activity
    }

    override fun setListener() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener {
            finish()
        }
    }
}
