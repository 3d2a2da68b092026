/*
 * Bottom tab bar built from a JSON array. setup inflates one equal-width cell per item, loads its
 * normal icon from the web root, sets its title, and registers a broadcast receiver that updates
 * per-tab badges. Parallel lists keep each tab's icon view, both icon paths, title view and badge
 * view at the same index as the cell's view id, so TabClickListener can pass that id to select.
 * select repaints every tab as normal, then paints the chosen tab as selected and notifies the
 * listener. setup must run before select, and release unregisters the receiver.
 */
package com.solvelio.CusWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.solvelio.HybridCore.WebSettings;
import com.solvelio.LayoutIds;
import com.solvelio.ViewIds;
import media.image.loader.ImageLoader;

public class HyBottomTab extends LinearLayout {

	private List<ImageView> iconViews = new ArrayList<ImageView>();

	private List<String> normalIconPaths = new ArrayList<String>();
	private List<String> selectedIconPaths = new ArrayList<String>();
	private List<TextView> titleViews = new ArrayList<TextView>();
	private int normalColor;
	private int selectedColor;
	private OnTabSelectListener listener;
	private ImageLoader imageLoader;
	private TabBadgeReceiver receiver;

	/**
	 * Package-visible so that TabBadgeReceiver can show or hide the badge at a given tab index.
	 */
	List<TextView> badgeViews = new ArrayList<TextView>();

	@SuppressLint("NewApi")
	public HyBottomTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HyBottomTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HyBottomTab(Context context) {
		super(context);
	}
	
	/**
	 * Unregisters the receiver that setup registers, if setup ran.
	 */
	public void release(){
		if (receiver != null) {
			this.getContext().unregisterReceiver(receiver);
		}
	}

	/**
	 * Requires setup first, because imageLoader and the lists are filled there. An index outside
	 * the tab count throws. The listener fires even when the tab was already selected.
	 */
	public void select(int index) {
		for (int i = 0; i < iconViews.size(); i++) {
			imageLoader.display(iconViews.get(i),
					normalIconPaths.get(i));
			// ORing with 0xff000000 forces full opacity. For example, 0x333333 becomes 0xff333333,
			// so colors given without an alpha byte still show.
			titleViews.get(i).setTextColor(0xff000000 | normalColor);
		}
		imageLoader.display(iconViews.get(index),
				selectedIconPaths.get(index));
		titleViews.get(index).setTextColor(0xff000000 | selectedColor);
		if (listener != null) {
			listener.onTabSelected(index);
		}
	}

	/**
	 * Each item needs the string keys nImg, pImg and txt. Calling setup again appends more cells
	 * and registers another receiver.
	 */
	public void setup(JSONArray items, int normalColor, int selectedColor) {
		this.setOrientation(HORIZONTAL);
		this.normalColor = normalColor;
		this.selectedColor = selectedColor;
		this.imageLoader = ImageLoader.getInstance(getContext());
		try {
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				RelativeLayout parent = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(LayoutIds.view_tab_item, null);
				
				 
				// A width of 0 with weight 1 splits the bar's width equally among all cells.
				parent.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,1.0f));
				// The view id equals the item index. TabClickListener passes this id to select.
				parent.setId(i);
				parent.setGravity(Gravity.CENTER);
				this.addView(parent);
				ImageView iconView = (ImageView) parent.findViewById(ViewIds.ivTab);
				// Icon paths are the web root plus "/" plus the item's file name, and the same
				// path is used by select later.
				String normalIconPath = WebSettings
						.getWebRoot(this.getContext()) + "/"
						+ item.getString("nImg");
				String selectedIconPath = WebSettings
						.getWebRoot(this.getContext()) + "/"
						+ item.getString("pImg");
				normalIconPaths.add(normalIconPath);
				selectedIconPaths.add(selectedIconPath);
				imageLoader.display(iconView, normalIconPath);
				iconViews.add(iconView);
				TextView titleView = (TextView) parent.findViewById(ViewIds.tvTab);
				titleView.setText(item.getString("txt"));

				titleView.setTextColor(0xff000000 | this.normalColor);
				titleViews.add(titleView);
				
				
				TextView badgeView = (TextView)parent.findViewById(ViewIds.unread_msg_number);
				this.badgeViews.add(badgeView);
				parent.setOnClickListener(new TabClickListener(this));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The receiver listens for this one action for as long as the context lives, until release
		// unregisters it.
		IntentFilter dynamic_filter = new IntentFilter();
		dynamic_filter.addAction("com.solvelio.CusWidget.BottomTab");
		receiver = new TabBadgeReceiver(this);
		this.getContext().registerReceiver(receiver, dynamic_filter);
	}

	public void setOnBottomTabListener(OnTabSelectListener onTabSelectListener) {
		listener = onTabSelectListener;
	}
}
