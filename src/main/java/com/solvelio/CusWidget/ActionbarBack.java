/*
 * Builds a back-style top bar in code: a centered title, a thin progress bar along the bottom, a
 * back icon, and optional text buttons and icons on either side. initViews runs from every
 * constructor and creates all children, reading the static color and size defaults at that moment.
 * onIndex drives the progress bar and setTitle sets the title text. The side buttons and right
 * icons start GONE and are exposed as public fields. A click on the back icon goes to
 * BackClickListener, which finishes the hosting activity.
 */
package com.solvelio.CusWidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelio.DimenIds;
import com.solvelio.DrawableIds;
import com.solvelio.callback.IndexListener;

public class ActionbarBack extends RelativeLayout implements IndexListener {
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 顶部条
     */
    public static int barBackgroundColor = 0xffc52627;
    /**
     * These static defaults, together with barBackgroundColor above, are read once in initViews,
     * so a change affects only bars built afterwards. The sizes go through TextView.setTextSize,
     * which takes them as sp.
     */
    public static int titleTextSize = 20;
    public static int buttonTextSize = 12;
    public static int titleTextColor = 0xffffffff;
    public static int buttonTextColor = 0xffffffff;
    /**
     * 左边按钮
     */
    public Button leftButton;
    /**
     * 回退按钮
     */
    public ImageView backIcon;
    /**
     * Set from getContext in initViews. BackClickListener casts it to Activity when the back icon
     * is tapped.
     */
    Context context;

    /**
     * 顶部标题
     */
    public TextView titleView;

    public Button rightButton;

    /**
     * 右侧按钮
     */
    public ImageView rightIcon;
    public ImageView rightSecondIcon;

    public ActionbarBack(Context context) {
        super(context);
        initViews();
    }

    public ActionbarBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ActionbarBack(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Children are added in a fixed order: title, progress bar, left button, back icon, right
     * button, right icon and second right icon. Views added later draw above earlier ones, so the
     * title, which fills the whole bar, sits underneath every control.
     */
    private void initViews() {
        context = this.getContext();
        this.setBackgroundColor(barBackgroundColor);
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(titleTextSize);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        // This placeholder stays until setTitle replaces it.
        titleView.setText("主题");
        titleView.setBackgroundColor(Color.TRANSPARENT);

        this.addView(titleView, params1);

        // 进度条
        LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4);
        // The progress bar is full width and 4 px high, pinned to the bottom,
        // and hidden until onIndex reports a value other than 100.
        progressBar = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        params2.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        this.addView(progressBar, params2);
        progressBar.setVisibility(View.INVISIBLE);

        // The left button shares the left edge with backIcon. backIcon is added after it, so
        // backIcon draws on top whenever both are visible.
        leftButton = new Button(this.getContext());
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        leftButton.setVisibility(View.GONE);
        leftButton.setTextColor(buttonTextColor);
        leftButton.setTextSize(buttonTextSize);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.addView(leftButton, params3);

        backIcon = new ImageView(this.getContext());
        backIcon.setImageResource(DrawableIds.icon_back);
        backIcon.setScaleType(ScaleType.CENTER_INSIDE);
        // The width comes from the bar_height dimension, truncated to whole pixels, and the height
        // fills the bar.
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                (int) (this.getResources().getDimension(DimenIds.bar_height)), LayoutParams.MATCH_PARENT);
        params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.addView(backIcon, params6);
        // A tap finishes the hosting activity through BackClickListener, with the back transition.
        backIcon.setOnClickListener(new BackClickListener(this));

        rightButton = new Button(this.getContext());
        rightButton.setVisibility(View.GONE);
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        rightButton.setTextColor(buttonTextColor);
        rightButton.setTextSize(buttonTextSize);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(rightButton, params4);

        rightIcon = new ImageView(getContext());
        // The fixed id gives params7 an anchor. Without an id on rightIcon, the LEFT_OF rule for
        // rightSecondIcon would have nothing to point at.
        rightIcon.setId(0x00000101);
        rightIcon.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                (int) (this.getResources().getDimension(DimenIds.right_btn_width)), LayoutParams.MATCH_PARENT);
        params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightIcon.setPadding((int) this.getResources().getDimension(DimenIds.right_btn_width_padding), 0, (int) this.getResources().getDimension(DimenIds.right_btn_width_padding),
                0);
        this.addView(rightIcon, params5);

        rightSecondIcon = new ImageView(getContext());
        rightSecondIcon.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
                (int) (this.getResources().getDimension(DimenIds.right_btn_width)), LayoutParams.MATCH_PARENT);
        params7.addRule(RelativeLayout.LEFT_OF, rightIcon.getId());
        // The second icon gets left padding only, at twice right_btn_width_padding. This keeps its
        // image clear of rightIcon.
        rightSecondIcon.setPadding((int) this.getResources().getDimension(DimenIds.right_btn_width_padding) * 2, 0, 0, 0);
        this.addView(rightSecondIcon, params7);
    }

    /**
     * A value of exactly 100 hides the bar. Any other value shows it and goes to setProgress,
     * whose default maximum is 100, so 45 fills 45 percent. A value of 0 shows an empty bar
     * instead of hiding it.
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

    public void setTitle(String title) {
        titleView.setText(title);
    }

}
