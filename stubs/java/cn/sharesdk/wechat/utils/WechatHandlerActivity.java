// Stand-in for the sign-in SDK's WeChat callback screen. WeChat's part is played by the intent that
// opens it: EXTRA_REQUEST says which request (REQUEST_GET or REQUEST_SHOW) and EXTRA_EXT_INFO is an
// app-extend message's extInfo. It builds the message, calls the matching hook and finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	public static final String EXTRA_REQUEST = "wx_request";
	public static final String EXTRA_EXT_INFO = "wx_ext_info";
	public static final String REQUEST_GET = "get";
	public static final String REQUEST_SHOW = "show";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXMediaMessage msg = new WXMediaMessage();
		if (getIntent().hasExtra(EXTRA_EXT_INFO)) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = getIntent().getStringExtra(EXTRA_EXT_INFO);
			msg.mediaObject = obj;
		}
		String request = getIntent().getStringExtra(EXTRA_REQUEST);
		if (REQUEST_GET.equals(request))
			onGetMessageFromWXReq(msg);
		else if (REQUEST_SHOW.equals(request))
			onShowMessageFromWXReq(msg);
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
