/*
 * Builds a title-style top bar in code with the same layout scheme as ActionbarBack, but with no
 * back icon and no background color of its own. It has a centered white title, a bottom progress
 * bar, left text and image buttons, and a right text button and icons. All side controls start
 * GONE. initViews runs from every constructor, onIndex drives the progress bar, and clicks on the
 * right button go to TitleClickListener.
 */
package com.solvelio.CusWidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelio.DimenIds;
import com.solvelio.callback.IndexListener;

public class ActionbarTitle extends RelativeLayout implements IndexListener {

	private Context context;

	/**
	 * 顶部标题
	 */
	public TextView titleView;
	/**
	 * 进度条
	 */
	private ProgressBar progressBar;

	/**
	 * 左边按钮
	 */
	public Button leftButton;

	public ImageButton leftImageButton;
	
	/**
	 * 右边按钮
	 */
	public Button rightButton;

	/**
	 * 右侧按钮
	 */
	public ImageView rightIcon;
	public ImageView rightSecondIcon;


	public ActionbarTitle(Context context) {
		super(context);
		initViews();
	}

	public ActionbarTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ActionbarTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Children are added in order: title, progress bar, left button, left image button, right
	 * button and the two right icons. Later views draw above earlier ones, so the full-size title
	 * lies underneath all controls. Colors are fixed white here and are not read from
	 * ActionbarBack's static defaults.
	 */
	private void initViews() {
		context = this.getContext();
		titleView = new TextView(getContext());
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(0xffffffff);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		// This placeholder stays unless outside code changes titleView.
		titleView.setText("主题");

		this.addView(titleView, params1);

		// 进度条
		LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4);
		// Full width and 4 px high, pinned to the bottom, hidden until
		// onIndex reports progress.
		progressBar = new ProgressBar(this.getContext(), null,
				android.R.attr.progressBarStyleHorizontal);
		params2.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		this.addView(progressBar, params2);
		progressBar.setVisibility(View.INVISIBLE);

		// The placeholder text shows only if outside code makes the button visible.
		leftButton = new Button(this.getContext());
		leftButton.setText("按钮");
		leftButton.setVisibility(View.GONE);
		leftButton.setTextColor(0xffffffff);
		leftButton.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.addView(leftButton, params3);
		
		// Shares the left edge with leftButton. Being added later, it draws on top when both are
		// visible.
		leftImageButton = new ImageButton(getContext());
		leftImageButton.setVisibility(View.GONE);
		leftImageButton.setBackgroundResource(android.R.color.transparent);
		RelativeLayout.LayoutParams legp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		legp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.addView(leftImageButton, legp);

		rightButton = new Button(this.getContext());
		rightButton.setText("按钮");
		rightButton.setVisibility(View.GONE);
		rightButton.setTextColor(0xffffffff);
		rightButton.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.addView(rightButton, params4);
		// Only the right text button gets a click listener here. The left controls and icons have
		// none set by this class.
		rightButton.setOnClickListener(new TitleClickListener(this));
		

		rightIcon = new ImageView(getContext());
		// The fixed id lets params7 place rightSecondIcon LEFT_OF this icon. Without it the rule
		// would have no anchor.
		rightIcon.setId(0x00000101);
		rightIcon.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				(int) (this.getResources().getDimension(DimenIds.right_btn_width)),
				LayoutParams.MATCH_PARENT);
		params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightIcon.setPadding((int)this.getResources().getDimension(DimenIds.right_btn_width_padding), 0, (int)this.getResources().getDimension(DimenIds.right_btn_width_padding),
				0);
		this.addView(rightIcon, params5);

		rightSecondIcon = new ImageView(getContext());
		rightSecondIcon.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
				(int) (this.getResources().getDimension(DimenIds.right_btn_width)),
				LayoutParams.MATCH_PARENT);
		params7.addRule(RelativeLayout.LEFT_OF, rightIcon.getId());
		// The second icon is padded on the left only, at twice right_btn_width_padding.
		rightSecondIcon.setPadding((int)this.getResources().getDimension(DimenIds.right_btn_width_padding) *2, 0, 0, 0);
		this.addView(rightSecondIcon, params7);
	}

	/**
	 * A value of exactly 100 hides the bar. Any other value shows it and is passed to setProgress,
	 * whose default maximum is 100. For example, 30 shows 30 percent and 0 shows an empty bar.
	 */
	@Override
	public void onIndex(int index) {
		if (index == 100) {
			progressBar.setVisibility(View.INVISIBLE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(index);
		}
	}

}
