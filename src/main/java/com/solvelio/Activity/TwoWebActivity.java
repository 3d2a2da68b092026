/*
 * Builds the screen in code: a vertical LinearLayout holds the head frame at a fixed height and
 * the content frame in the rest. A FrameLayout lays a hidden reload image over both. Each frame's
 * pull view gets its own bridge from HybJsObjCModelHelper, reports load failures to this activity,
 * and loads its path under the WebSettings web root. TwoWebClickListener handles taps on the
 * reload image, and both web views are released in onDestroy.
 */
package com.solvelio.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.solvelio.DrawableIds;
import com.solvelio.HybridCore.HyWebFrame;
import com.solvelio.HybridCore.HybJsObjCModelHelper;
import com.solvelio.HybridCore.LoadUrlFailListener;
import com.solvelio.HybridCore.WebSettings;
import com.util.DensityUtil;

/**
 * Two pages, headPath in a frame headHeight dp high above contentPath, each with its own bridge.
 * A failure of either hides both and shows reloadView, whose tap reloads both.
 */
public class TwoWebActivity extends Activity implements LoadUrlFailListener
{
	HyWebFrame headWebFrame;
	HyWebFrame contentWebFrame;
	ImageView reloadView;
	String headPath;
	String contentPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		headPath=getIntent().getExtras().getString("headPath");
		contentPath=getIntent().getExtras().getString("contentPath");
		// An absent headHeight reads as 0, giving a head frame with no height.
		int headHeight=getIntent().getExtras().getInt("headHeight");
		
		// No layout exists for this screen, so the views are built here.
		FrameLayout root=new FrameLayout(this);
		LinearLayout frames=new LinearLayout(this);
		frames.setOrientation(LinearLayout.VERTICAL);
		headWebFrame=new HyWebFrame(this);
		// The pixel height from dpToPx is cut to an int for the layout.
		frames.addView(headWebFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)DensityUtil.dpToPx(headHeight)));
		contentWebFrame=new HyWebFrame(this);
		// A height of 0 with weight 1 gives the content frame all the height left under the head.
		frames.addView(contentWebFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		root.addView(frames, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		reloadView=new ImageView(this);
		reloadView.setScaleType(ScaleType.CENTER);
		reloadView.setImageResource(DrawableIds.empty_reload_view);
		reloadView.setVisibility(View.GONE);
		reloadView.setOnClickListener(new TwoWebClickListener(this));
		// reloadView is added after the frames, so it is drawn on top when visible.
		root.addView(reloadView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContentView(root);
		
		// Each pull view is set up and given this listener before its load starts, so a failure of
		// the first load is reported.
		headWebFrame.pullView.initWebView(HybJsObjCModelHelper.getHybJsObjCModel(this));
		headWebFrame.pullView.setOnLoadUrlFailListener(this);
		contentWebFrame.pullView.initWebView(HybJsObjCModelHelper.getHybJsObjCModel(this));
		contentWebFrame.pullView.setOnLoadUrlFailListener(this);
		headWebFrame.pullView.getRefreshableView().loadUrl(WebSettings.getWebRoot(this)+"/"+headPath);
		// The path is joined to the root with "/", for example root + "/" + contentPath.
		contentWebFrame.pullView.getRefreshableView().loadUrl(WebSettings.getWebRoot(this)+"/"+contentPath);
	}
	
	@Override
	public void onLoadUrlFail() 
	{
		// The callback does not say which frame failed, so both are hidden whenever either fails.
		headWebFrame.setVisibility(View.GONE);
		contentWebFrame.setVisibility(View.GONE);
		reloadView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Both web views are released after super.onDestroy.
		headWebFrame.pullView.releaseWebView();
		contentWebFrame.pullView.releaseWebView();
	}
}
