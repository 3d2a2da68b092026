/*
 * Swipe-to-finish layout. A rightward horizontal drag scrolls the parent view along with the
 * finger. On release the parent either animates back to its start or slides out and then reports
 * to OnSlideFinishListener. onInterceptTouchEvent records the down point and takes over once a
 * move passes the touch slop horizontally while staying within it vertically. onTouchEvent then
 * follows the finger and decides on release, and computeScroll runs the Scroller animation frame
 * by frame. onLayout must have run first because it supplies the parent and the width, and
 * disabled turns off both touch paths.
 */
package com.solvelio.CusWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.util.AppLog;

public class SildingFinishLayout extends RelativeLayout {

	private Scroller scroller;

	private int screenWidth;

	/**
	 * The parent view, not this layout, is the view that gets scrolled.
	 */
	private ViewGroup contentView;

	private OnSlideFinishListener listener;

	/**
	 * Set when a slide-out starts. computeScroll acts on it once the animation finishes.
	 */
	private boolean finishPending;

	private boolean isScrolling;

	// 为true时不处理滑动手势
	public boolean disabled = false;

	/**
	 * The last raw x, used to compute each move's delta. downX and downY hold the gesture's start
	 * point.
	 */
	private int lastX;

	private int downX, downY;

	private int touchSlop;

	private VelocityTracker velocityTracker = null;

	public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
	}

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Scrolls from the current scrollX to -screenWidth + 1, over as many milliseconds as pixels
	 * remain. For example, width 1080 and scrollX -300 give a distance of 780, moving to -1079 in
	 * 780 ms.
	 */
	private void scrollOut() {
		int distance = screenWidth + contentView.getScrollX();
		scroller.startScroll(contentView.getScrollX(), 0, -distance+1, 0, Math.abs(distance));
		postInvalidate();
	}

	/**
	 * Returns scrollX to 0, taking one millisecond per pixel. For example, -300 takes 300 ms.
	 */
	private void scrollBack() {
		int distance = contentView.getScrollX();
		scroller.startScroll(contentView.getScrollX(), 0, -distance, 0, Math.abs(distance));
		postInvalidate();
	}

	/**
	 * Each frame moves the parent to the Scroller's current position. When a slide-out ends, the
	 * listener is called. Without a listener the parent slides back instead.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished() && finishPending) {
				if (listener != null){
					listener.onSlideFinished();					
				}else{
					scrollBack();
					finishPending = false;
				}
			}
		}
	}

	/**
	 * ACTION_DOWN only records the start point here, so children still receive taps. Returning
	 * true on a qualifying move sends the rest of the gesture to onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(disabled){
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = (int) event.getRawX();
			downY = (int) event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			int raX = (int) event.getRawX();
			int raY = (int) event.getRawY();
			if (Math.abs(raX - downX) > touchSlop
					&& Math.abs(raY - downY) < touchSlop) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * The parent and width are refreshed only when the bounds change. Both stay unset until the
	 * first layout.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			contentView = (ViewGroup) getParent();
			screenWidth = getWidth();
		}
	}

	/**
	 * Every event is fed to a lazily obtained VelocityTracker, which is recycled on ACTION_UP.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(disabled){
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int rawX = (int) event.getRawX();
			int rawY = (int) event.getRawY();
			// moveX is negative when the finger moves right. scrollBy then lowers scrollX, which
			// shifts the parent's content to the right.
			int moveX = lastX - rawX;

			lastX = rawX;
			if (Math.abs(rawX - downX) > touchSlop
					&& Math.abs(rawY - downY) < touchSlop) {
				isScrolling = true;
			}
			// Following stops while the finger is left of its start point, so the content never
			// scrolls leftward past where the drag began.
			if (rawX - downX >= 0 && isScrolling) {
				contentView.scrollBy(moveX, 0);
			}
			
			break;

		case MotionEvent.ACTION_UP: {
			isScrolling = false;
			final VelocityTracker vt = velocityTracker;
			vt.computeCurrentVelocity(1000);
			int initialVelocity = (int) vt.getXVelocity();
			AppLog.log("velocityX", "---velocityX---|" + initialVelocity);
			// Slides back if dragged under half the width and velocity is at most 100 px/s to the
			// right; otherwise slides out. Width 1080: the limit is scrollX -540.
			if ((contentView.getScrollX() > -screenWidth / 2)
					&& initialVelocity <= 100) {
				scrollBack();
				finishPending = false;
			} else {
				finishPending = true;
				scrollOut();
			}

			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}

		}
		// Returning true keeps the whole gesture here once this layout is receiving touch events.
		return true;
	}

	public void setOnSildingFinishListener(OnSlideFinishListener onSildingFinishListener) {
		listener = onSildingFinishListener;
	}

}
