/*
 * Shows a square popup whose JsBridge web view loads the captcha page and waits for the page to
 * call the "loginVerify" handler. onCreate binds the view, applies settings and registers the
 * handler before loading. On success the ticket and randstr go to OnLoginVerifyListener, which is
 * then told to close. Dismissal of the popup itself is reported through the DialogInterface
 * listener.
 */
package com.ralverix.app.wmpd.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.webkit.WebSettings
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.lxj.xpopup.core.CenterPopupView
import com.ralverix.app.R
import com.ralverix.app.constants.HttpUrlsConstants
import com.ralverix.app.lib.utils.LogUtils
import org.json.JSONObject

/**
 * 网页相关的弹窗
 */
class CaptchaDialog(context: Context) : CenterPopupView(context) {
    private var  mOnDismissListener: DialogInterface.OnDismissListener? = null
    private var jsBridgeWebView: BridgeWebView?=null
    private var mOnLoginVerifyListener: OnLoginVerifyListener?=null
    override fun getImplLayoutId() = R.layout.dialog_captcha

    override fun getPopupWidth(): Int {
        return  (context.resources.displayMetrics.widthPixels * 0.8).toInt()
    }

    /**
     * Height is also taken from screen width, so the popup is square: a 1080 px wide screen gives
     * 864 by 864.
     */
    override fun getPopupHeight(): Int {
        return  (context.resources.displayMetrics.widthPixels * 0.8).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        jsBridgeWebView = findViewById(R.id.js_bridge_web_view)
        configWebSetting()
        handleWithApp()
        // Loading comes last so JavaScript and the loginVerify handler are ready before the page
        // script runs.
        jsBridgeWebView?.loadUrl(HttpUrlsConstants.BaseH5Url +"captcha")
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener? ){
        this.mOnDismissListener = listener
    }

    fun setOnLoginVerifyListener(listener: OnLoginVerifyListener?){
        this.mOnLoginVerifyListener = listener
    }

    override fun onDismiss() {
        super.onDismiss()
        // Reaches the listener from setOnDismissListener only after the base popup has finished
        // dismissing.
        mOnDismissListener?.onDismiss(dialog)
    }

    private fun handleWithApp() {
        jsBridgeWebView?.registerHandler("loginVerify"){ content, funtime ->

            LogUtils.e("===loginVerify="+content)
            val json = JSONObject(content)
            // getInt throws when ret is absent or not numeric, while optString tolerates absent
            // ticket or randstr.
            val ret =  json.getInt("ret")
            // Only ret 0 counts as passed; other values skip onResult but still reach onDismiss.
            if(ret == 0){
                val ticket = json.optString("ticket")
                val randstr = json.optString("randstr")
                mOnLoginVerifyListener?.onResult(ticket,randstr)
            }
            mOnLoginVerifyListener?.onDismiss()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configWebSetting() {
        // Without a web view the method returns, leaving every setting at its default.
        val settings = jsBridgeWebView?.settings?:return
        settings.javaScriptEnabled = true
        settings.pluginState = WebSettings.PluginState.ON
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = false
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true;
        settings.displayZoomControls = false;
        // 开启DOM缓存
        settings.domStorageEnabled = true
        // 开启 database storage API 功能
        settings.databaseEnabled = true
        // 设置缓存模式
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.allowFileAccess = true;
        // 允许JavaScript自动打开窗口
        settings.javaScriptCanOpenWindowsAutomatically = true
        // 自动加载图片
        settings.loadsImagesAutomatically = true;
        // 设置默认编码
        settings.defaultTextEncodingName = "utf-8"
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.setMediaPlaybackRequiresUserGesture(false)

    }

    /**
     * onResult fires only on a passed check, and always before onDismiss.
     */
    interface OnLoginVerifyListener{
        fun onResult(ticket:String,randstr:String)
        fun onDismiss()
    }
}
