// Stand-in for the pull-to-refresh library's base layout: holds a view and reports a pull past its top or bottom.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	// Which ends of the view may be pulled.
	public enum Mode {
		/**
		 * This stub has no MANUAL_REFRESH_ONLY mode, which the real library has.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	// Told of a pull from the start (down) or from the end (up).
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final View header;
	private final View footer;
	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private boolean refreshing = false;
	private float downY;
	private boolean atTop;
	private boolean atBottom;

	/**
	 * This is the only constructor, so unlike the real widget this layout cannot be inflated from
	 * XML, which needs a (Context, AttributeSet) constructor.
	 */
	public PullToRefreshBase(Context context) {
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

	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	// 显示刷新中
	public void setRefreshing(boolean showHeader) {
		refreshing = true;
		if (showHeader)
			header.setVisibility(VISIBLE);
	}

	// 刷新完成
	public void onRefreshComplete() {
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
				if (dy > threshold && atTop && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)) {
					setRefreshing(true);
					listener.onPullDownToRefresh(this);
				} else if (-dy > threshold && atBottom && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)) {
					refreshing = true;
					footer.setVisibility(VISIBLE);
					listener.onPullUpToRefresh(this);
				}
				break;
		}
		// 整个手势都要收到，内容视图不接收按下时也一样
		return super.dispatchTouchEvent(ev) || ev.getAction() == MotionEvent.ACTION_DOWN;
	}
}
