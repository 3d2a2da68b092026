// Stand-in for the pull-to-refresh library's base layout: holds a view and reports a pull past its top or bottom.
package com.c.a.a;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class c_2 extends LinearLayout {

	private final View header;
	private final View footer;
	private final View refreshableView;
	private g_2 mode = g_2.PULL_FROM_START;
	private j listener;
	private boolean refreshing = false;
	private float downY;
	private boolean atTop;
	private boolean atBottom;

	public c_2(Context context) {
		super(context);
		setOrientation(VERTICAL);
		header = new ProgressBar(context);
		footer = new ProgressBar(context);
		refreshableView = createRefreshableView(context);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	protected abstract View createRefreshableView(Context context);

	public View getRefreshableView() {
		return refreshableView;
	}

	public void setMode(g_2 mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(j listener) {
		this.listener = listener;
	}

	// 显示刷新中
	public void a(boolean showHeader) {
		refreshing = true;
		if (showHeader)
			header.setVisibility(VISIBLE);
	}

	// 刷新完成
	public void c() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	// 按下时记下内容是否已到顶/到底，抬起时拉过阈值且模式允许就通知监听者
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				atTop = !refreshableView.canScrollVertically(-1);
				atBottom = !refreshableView.canScrollVertically(1);
				break;
			case MotionEvent.ACTION_UP:
				float dy = ev.getY() - downY;
				float threshold = 60 * getResources().getDisplayMetrics().density;
				if (refreshing || listener == null)
					break;
				if (dy > threshold && atTop && (mode == g_2.PULL_FROM_START || mode == g_2.BOTH)) {
					a(true);
					listener.a(this);
				} else if (-dy > threshold && atBottom && (mode == g_2.PULL_FROM_END || mode == g_2.BOTH)) {
					refreshing = true;
					footer.setVisibility(VISIBLE);
					listener.b(this);
				}
				break;
		}
		// 整个手势都要收到，内容视图不接收按下时也一样
		return super.dispatchTouchEvent(ev) || ev.getAction() == MotionEvent.ACTION_DOWN;
	}
}
