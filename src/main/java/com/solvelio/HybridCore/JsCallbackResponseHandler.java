/*
 * HTTP response handler that turns a request's outcome into a call to one of two page functions
 * whose names are given at construction. On success the parsed JSON array or object is passed as a
 * literal argument. A failure, or a body that does not parse, calls the failure function with a
 * fixed text message. Either way the script is posted as message 6 to the hybrid view's handler
 * instead of being run here.
 */
package com.solvelio.HybridCore;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsCallbackResponseHandler extends AsyncHttpResponseHandler {

    final HybridJsBridge hybObj;
    private final String successCallback;
    private final String failureCallback;

    JsCallbackResponseHandler(HybridJsBridge hybridJsBridge, String success, String failure) {
        super();
        hybObj = hybridJsBridge;
        successCallback = success;
        failureCallback = failure;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AppLog.debug("onFailure", "onFailure=" + content);

        Message message = new Message();
        message.what = 6;
        message.obj = "javascript:" + failureCallback + "('无响应')";
        hybObj.hybWebView.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        AppLog.debug("onSuccess", "onSuccess=" + content);

        Message message = new Message();
        message.what = 6;
        try {
            // Only a body whose very first character is [ is parsed as an array; leading
            // whitespace sends it to JSONObject instead, e.g. " [1]" fails to parse there and ends
            // in the failure callback.
            if (content.indexOf("[") == 0) {
                JSONArray withArray = new JSONArray(content);
                // Serializing the parsed value again makes the argument a JavaScript literal, e.g.
                // {"a":1} with callback ok gives javascript:ok({"a":1}).
                message.obj = "javascript:" + successCallback + "(" + withArray.toString() + ")";
            } else {
                JSONObject withObject = new JSONObject(content);
                message.obj = "javascript:" + successCallback + "(" + withObject.toString() + ")";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Invalid JSON is reported the same way as a network failure, so the page cannot tell
            // the two apart.
            message.obj = "javascript:" + failureCallback + "('无响应')";
        }
        AppLog.debug("onSuccess", "message.obj=" + message.obj);

        hybObj.hybWebView.handler.sendMessage(message);
    }
}
