/*
 * Starts a WeChat Pay request on construction and reports the outcome by toast and an optional
 * OnRestultListener. init registers a non-exported receiver for the "wxpay" action, then sends a
 * PayReq built from Wxpay when WeChat is installed and order data exists. The receiver's callback
 * maps the error code to a message and success flag. It stays registered until unregisterReceiver
 * is called.
 */
package com.ralverix.app.wxapi

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ralverix.app.lib.utils.ToastUtil

class WxPayUtil(val context: Context, val data: Wxpay?) {
    private val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
    private val receiver = WXRegister()
    private var onResultListener: OnRestultListener?=null

    init {
        val intentFilter = IntentFilter()
        intentFilter.addAction("wxpay")
        // Registering first ensures the receiver exists before any payment result can arrive.
        ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        weChatPay()
    }

    private fun weChatPay() {
        // Needs an installed client whose API level is at least PAY_SUPPORTED_SDK_INT.
        val isPaySupported = wxApi.isWXAppInstalled && wxApi.wxAppSupportAPI >= Build.PAY_SUPPORTED_SDK_INT
        if (isPaySupported) {
            if (data != null) {
                val req = PayReq()
                req.appId = "YOUR_WX_APP_ID"
                req.partnerId = data.partnerid
                req.prepayId = data.prepayid
                req.packageValue = data.packageValue
                req.nonceStr = data.nonceStr
                req.timeStamp = data.timestamp
                req.sign = data.sign
                wxApi.sendReq(req)
                // onResultListener is read only when a result arrives, so setListener after
                // construction still works.
                receiver.setWXListener { type, errCode, errStr, transaction, openId ->
                    var msg = "微信支付未知错误"
                    var result = false
                    // Only ERR_OK yields true; other unlisted codes keep the generic message.
                    when (errCode) {
                        BaseResp.ErrCode.ERR_OK -> {
                            msg = "微信支付成功"
                            result = true
                        }
                        BaseResp.ErrCode.ERR_AUTH_DENIED -> msg = "微信支付授权失败"
                        BaseResp.ErrCode.ERR_USER_CANCEL -> msg = "微信支付取消"
                    }
                    ToastUtil.showLong(msg)
                    onResultListener?.onResult(result)
                }
            } else {
                ToastUtil.showLong("获取订单数据失败")
            }
        } else {
            ToastUtil.showLong("请先安装微信客户端")
        }
    }

    fun unregisterReceiver() {
        context.unregisterReceiver(receiver)
    }

    fun setListener(listener: OnRestultListener ){
        this.onResultListener = listener
    }

    class Wxpay(var appid: String, var sign: String, var packageValue: String, var partnerid: String, var prepayid: String, var nonceStr: String, var timestamp: String)

    interface OnRestultListener{
        fun onResult(result : Boolean)
    }
}
