/*
 * Relays an upload's lifecycle to the page: start, failure and success each call the matching
 * nativeCore function. On success the response body is passed as a single-quoted string argument.
 */
package com.solvelio.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.util.AppLog;

class UploadResponseHandler extends AsyncHttpResponseHandler
    {
      final WebNormalActivity activity;

        UploadResponseHandler(WebNormalActivity activity)
        {
        	this.activity=activity;
        }
        
        @Override
        public void onFailure(Throwable error, String content)
        {
            AppLog.log("上传结果onFailure", content);
            activity.webView.loadUrl("javascript:nativeCore.uploadImgFail()");
        }

        @Override
        public void onStart()
        {
        	activity.webView.loadUrl("javascript:nativeCore.uploadImgStart()");
        }

        @Override
        public void onSuccess(int statusCode, String content)
        {
            AppLog.log("上传结果onSuccess", content);
            // For example, a body of it's becomes uploadImgSuccess('it\'s'). A null body is
            // appended as the text null.
            activity.webView.loadUrl((new StringBuilder("javascript:nativeCore.uploadImgSuccess('")).append(escapeJs(content)).append("')").toString());
        }

        // Escapes text so it stays inside a single-quoted JavaScript string literal
        private static String escapeJs(String text)
        {
        	if(text==null)
        	{
        		return null;
        	}
        	// Backslashes are doubled first so that the backslashes added by later replacements
        	// are not doubled again. A percent sign becomes \x25 so that loading the javascript:
        	// URL cannot read it as a percent escape.
        	return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25");
        }
    }
