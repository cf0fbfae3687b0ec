/*
 * Receives the intents that WeChat delivers to this activity and has the SDK parse them and call
 * back into this handler. Each response's type, error code, error text, transaction and openId are
 * re-sent as a broadcast addressed only to this app's package, and the activity then finishes.
 */
package com.ralverix.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, WXRegister.WX_APP_ID);
		// The api field is set here, so onNewIntent relies on onCreate having run first.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this newest one, not the
		// launch intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		Intent intent = new Intent();
		intent.setAction(WXRegister.WX_REGISTER_ACTION);
		// Restricting the package keeps the broadcast to receivers inside this app.
		intent.setPackage(getPackageName());
		intent.putExtra(WXRegister.WXAPI_COMMAND_TYPE, resp.getType());
		intent.putExtra(WXRegister.WXAPI_BASERESP_ERRCODE, resp.errCode);
		intent.putExtra(WXRegister.WXAPI_BASERESP_ERRSTR, resp.errStr);
		intent.putExtra(WXRegister.WXAPI_BASERESP_TRANSACTION, resp.transaction);
		intent.putExtra(WXRegister.WXAPI_BASERESP_OPENID, resp.openId);

		sendBroadcast(intent);

		// No layout is set, so finishing right after broadcasting leaves nothing shown.
		finish();
	}

}
