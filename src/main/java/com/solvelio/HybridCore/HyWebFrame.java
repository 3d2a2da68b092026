/*
 * Wraps the pull-to-refresh HybWebView with a full-size loading overlay and a keyboard layout
 * listener. The web view reports its loading state through onResult, which shows or hides the
 * overlay. When a listener is set and intercepting is on, the frame also watches touches on their
 * way to the web view. It treats a quick tap as a finish request: it calls the listener's
 * onLoadFinish and consumes the gesture.
 */
package com.solvelio.HybridCore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvelio.LayoutIds;
import com.solvelio.callback.BooleanListener;

import java.util.Date;

public class HyWebFrame extends FrameLayout implements BooleanListener {

    public HybWebView pullView;
    public View progressView;
    int initialBottom = 0;
    boolean intercepting = false;
    /**
     * Tap-tracking state holding the time and position of the last ACTION_DOWN. downTime is zeroed
     * once the finger moves too far.
     */
    private long downTime = 0;
    private float downX = 0.0f;
    private float downY = 0.0f;
    private WebLoadFinishListener gestureListener = null;

    public HyWebFrame(Context context) {
        super(context);
        initViews();
    }

    public HyWebFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HyWebFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        pullView = new HybWebView(getContext());
        pullView.setMode(PullToRefreshBase.Mode.BOTH);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        addView(pullView, params);
        pullView.setWebLoadingListener(this);
        progressView = LayoutInflater.from(getContext()).inflate(
                LayoutIds.view_progressbar, null);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        // Added after the web view, so it draws on top; it starts hidden until loading begins.
        addView(progressView, progressParams);
        progressView.setVisibility(View.GONE);
        progressView.setOnTouchListener(new NoTouchListener(this));

        ViewTreeObserver viewTree = getViewTreeObserver();
        viewTree.addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    @Override
    public void onResult(boolean loading) {
        if (loading)
            progressView.setVisibility(View.VISIBLE);
        else
            progressView.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches flow as usual when there is no listener or when intercepting is off.
        if (gestureListener == null || !intercepting)
            return super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = (new Date()).getTime();
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Moving more than 5 px on either axis marks the gesture as a drag, and zeroing
                // downTime makes the check on ACTION_UP fail.
                if (dx > 5.0f || dx < -5.0f || dy > 5.0f || dy < -5.0f)
                    downTime = 0;
                break;
            case MotionEvent.ACTION_UP:
                long curTime = (new Date()).getTime();
                // A tap counts if it is released within 500 ms of the down event. Down at t and up
                // at t+300 with no large move fires onLoadFinish. After a drag, curTime minus 0 is
                // far above 500.
                if (curTime - downTime < 500) {
                    gestureListener.onLoadFinish();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setListener(WebLoadFinishListener listener) {
        gestureListener = listener;
    }
}
