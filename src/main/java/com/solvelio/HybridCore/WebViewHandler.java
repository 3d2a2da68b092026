/*
 * Handler owned by HybWebView that runs requests posted by the bridge, dialogs and HTTP callbacks
 * on its own thread, chosen by Message.what. Code 6 loads obj as a URL, usually a javascript:
 * call; codes 7, 11, 12 and 15 start activities; and code 8 finishes the hosting activity with an
 * optional result. Codes 9, 10, 13, 14 and 16 forward obj to the listeners set on the view, while
 * 0, 2, 3, 4 and 5 drive the pull-to-refresh state. Any other code is ignored.
 */
package com.solvelio.HybridCore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.solvelio.AnimIds;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.util.AppLog;

import java.io.File;

class WebViewHandler extends Handler {
    final HybWebView hybWebView;

    WebViewHandler(HybWebView hybWebView) {
        super();
        this.hybWebView = hybWebView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6: // html js callback
                // A null obj is skipped, so nothing is loaded in that case.
                if (msg.obj != null) {
                    hybWebView.webView.loadUrl(msg.obj.toString());
                }
                break;
            case 7: {
                Intent intent = (Intent) msg.obj;
                // An Activity context gets a start that returns a result plus a slide transition;
                // any other context can only start plainly, which needs FLAG_ACTIVITY_NEW_TASK on
                // the intent.
                if (hybWebView.getContext() instanceof Activity) {
                    ((Activity) hybWebView.getContext()).startActivityForResult(intent, 0x1234);
                    ((Activity) hybWebView.getContext()).overridePendingTransition(AnimIds.push_right_in, AnimIds.push_left_out);
                } else {
                    hybWebView.getContext().startActivity(intent);
                }
            }
            break;
            // When obj is present it is returned as the RETURN_RESULT string extra with RESULT_OK;
            // with a null obj the activity finishes without setting a result.
            case 8:
                if (msg.obj != null) {
                    Intent intent = new Intent();
                    intent.putExtra("RETURN_RESULT", msg.obj.toString());
                    ((Activity) hybWebView.getContext()).setResult(Activity.RESULT_OK, intent);
                }
                ((Activity) hybWebView.getContext()).finish();
                ((Activity) hybWebView.getContext()).overridePendingTransition(AnimIds.back_left_in, AnimIds.back_right_out);
                break;
            case 9: // web SetLoading
                // obj must be a Boolean, since it is cast and unboxed for onResult.
                if (hybWebView.webLoadingListener != null) {
                    hybWebView.webLoadingListener.onResult((Boolean) msg.obj);
                }
                break;
            case 10:
                // obj must be non-null here because toString is called on it.
                if (hybWebView.barRightListener != null) {
                    AppLog.debug("SET_BAR_RIGHT_BTN",
                            "SET_BAR_RIGHT_BTN=" + msg.obj.toString());
                    hybWebView.barRightListener.onSuccess(msg.obj.toString());
                }
                break;
            // The camera writes its photo to temp.jpg in the external storage root, and the
            // outcome reaches the activity's onActivityResult with request code 0x1235.
            case 11:
                Intent cameraintent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                cameraintent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "temp.jpg")));
                ((Activity) hybWebView.getContext()).startActivityForResult(
                        cameraintent, 0x1235);
                break;
            case 12:
                // Picks an image of any type from the gallery; the outcome arrives with request
                // code 0x1236.
                Intent photogalleryintent = new Intent(Intent.ACTION_PICK, null);
                photogalleryintent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                ((Activity) hybWebView.getContext()).startActivityForResult(
                        photogalleryintent, 0x1236);
                break;
            case 13:
                if (hybWebView.barLeftListener != null) {
                    hybWebView.barLeftListener.setBarLeftButton(msg.obj.toString());
                }
                break;
            case 14:
                if (hybWebView.barTitleListener != null) {
                    hybWebView.barTitleListener.onError(msg.obj.toString());
                }
                break;
            case 15:
                // obj must already be a complete Intent, and it starts without the transition that
                // code 7 uses.
                Intent launchAppintent = (Intent) msg.obj;
                hybWebView.getContext().startActivity(launchAppintent);
                break;
            case 16: // 网页端调用安卓的back
                if (hybWebView.androidBackListener != null) {
                    hybWebView.androidBackListener.setAndroidBackPress((Boolean) msg.obj);
                }
                break;
            case 0:
                hybWebView.setRefreshing(true);
                break;
            case 5:
                // DISABLED turns pulling off; code 3 allows pulling from the top only, and code 4
                // allows both ends, which also enables onPullUpToRefresh.
                hybWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                break;
            case 3:
                hybWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                break;
            case 4:
                hybWebView.setMode(PullToRefreshBase.Mode.BOTH);
                break;
            case 2:
                // Ends a refresh started by a pull or by code 0.
                hybWebView.onRefreshComplete();

                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
