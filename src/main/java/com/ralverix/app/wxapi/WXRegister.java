/*
 * Unpacks the payment-result broadcast sent by WXPayEntryActivity and hands its fields to one
 * registered listener. The extra keys and action here are shared with the sender, so renaming one
 * side breaks delivery silently. Results arriving before setWXListener is called are dropped, not
 * queued.
 */
package com.ralverix.app.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class WXRegister extends BroadcastReceiver {

	public final static String WX_APP_ID = "YOUR_WX_APP_ID";
	public final static String WXAPI_COMMAND_TYPE = "wxapi_command_type";
	public final static String WXAPI_BASERESP_ERRCODE = "wxapi_baseresp_errcode";
	public final static String WXAPI_BASERESP_ERRSTR = "wxapi_baseresp_errstr";
	public final static String WXAPI_BASERESP_TRANSACTION = "wxapi_baseresp_transaction";
	public final static String WXAPI_BASERESP_OPENID = "wxapi_baseresp_openId";
	/**
	 * Any broadcast carrying a different action is ignored by onReceive.
	 */
	public final static String WX_REGISTER_ACTION = "wxpay";

	private WXListener wxListener = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// TextUtils.equals treats a null action as unequal instead of throwing.
		if (!TextUtils.equals(WX_REGISTER_ACTION, action)) {
			return;
		}

		// A missing extra reads as -1 for either int, so -1 means the value was absent, not a real
		// code.
		int commandType = intent.getIntExtra(WXAPI_COMMAND_TYPE, -1);
		int errCode = intent.getIntExtra(WXAPI_BASERESP_ERRCODE, -1);
		String errStr = intent.getStringExtra(WXAPI_BASERESP_ERRSTR);
		String transaction = intent.getStringExtra(WXAPI_BASERESP_TRANSACTION);
		String openId = intent.getStringExtra(WXAPI_BASERESP_OPENID);

		// With no listener set, the unpacked result is discarded.
		if (wxListener != null) {
			wxListener.onReceive(commandType, errCode, errStr, transaction, openId);
		}

	}

	public interface WXListener {
		void onReceive(int commandType, int errCode, String errStr, String transaction, String openId);
	}

	/**
	 * Each call replaces the previous listener; passing null turns delivery off.
	 */
	public void setWXListener(WXListener wxListener) {
		this.wxListener = wxListener;
	}
}
