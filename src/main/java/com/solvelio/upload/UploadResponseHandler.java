/*
 * Receives the HTTP result for one file and reports it to the web view as a script call carrying
 * the index. It then starts the next file whether the upload succeeded or failed.
 */
package com.solvelio.upload;

import com.util.AppLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
* 上传请求返回对象
*/
class UploadResponseHandler extends AsyncHttpResponseHandler {

    final PostTask postTask;

    private final int index;

    UploadResponseHandler(PostTask postTask, int index) {
        this.postTask = postTask;
        this.index = index;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AppLog.log("上传结果onFailure", content);
        postTask.uploader.sendToWebView("javascript:nativeCore.uploadFail(" + index + ")");
        postTask.uploader.startUpload(index + 1);
    }

    @Override
    public void onSuccess(int statusCode, String msg) {
        super.onSuccess(statusCode, msg);
        AppLog.log("上传结果onSuccess", msg);
        // The body is turned into a script literal so it can be inserted as the second argument of
        // the call.
        postTask.uploader.sendToWebView("javascript:nativeCore.uploadResponse(" + index + ", " + toScriptValue(msg) + ")");
        postTask.uploader.startUpload(index + 1);
    }

    /**
     * Builds a JavaScript literal from a response body. JSON objects and arrays are re-serialized,
     * numbers and booleans pass through, and JSON null or a null body become null. Anything else,
     * including text that fails to parse, is quoted. For example, ok becomes "ok", while {"a":1}
     * is passed as an object literal.
     */
    private static String toScriptValue(String msg) {
        if (msg == null) {
            return "null";
        }
        try {
            Object value = new JSONTokener(msg).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString();
            }
            if (value instanceof Number) {
                return JSONObject.numberToString((Number) value);
            }
            if (value instanceof Boolean) {
                return value.toString();
            }
            if (value == JSONObject.NULL) {
                return "null";
            }
        } catch (JSONException e) {
            // 非JSON内容按字符串传递
        }
        return JSONObject.quote(msg);
    }
}
