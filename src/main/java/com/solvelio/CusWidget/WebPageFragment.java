/*
 * Hosts one hybrid web page in a fragment with a native title bar. The constructor stores url,
 * title and the bar flag in the arguments, and onCreateView inflates the layout. onActivityCreated
 * needs that root view: it reads the arguments back, styles the bar from the shared
 * "huati_style_configs" preferences, wires the web view to its JS bridge with this fragment as the
 * bar-setting listener, and then loads the URL. The page later reshapes the bar through the
 * listener callbacks. The bar's controls call back into the page through click listeners that read
 * this fragment's webView field.
 */
package com.solvelio.CusWidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvelio.LayoutIds;
import com.solvelio.ViewIds;
import com.solvelio.callback.BarLeftListener;
import com.solvelio.callback.StringErrorListener;
import com.solvelio.callback.StringResultListener;
import com.solvelio.HybridCore.HybJsObjCModelHelper;
import com.solvelio.HybridCore.HybWebView;
import com.solvelio.HybridCore.HybridJsBridge;
import com.solvelio.HybridCore.HyWebFrame;
import com.solvelio.HybridCore.WebSettings;

import media.image.loader.ImageLoader;

public class WebPageFragment extends Fragment implements BarLeftListener, StringResultListener, StringErrorListener {

    private ViewInitializer viewInitializer;
    /**
     * Each listener keeps this fragment and reads webView on every tap, so creating the listeners
     * before the view exists works.
     */
    private View.OnClickListener barRightClickListener = new BarRightClickListener(this);
    private View.OnClickListener barSecRightClickListener = new BarSecRightClickListener(this);
    private View.OnClickListener barLeftClickListener = new BarLeftClickListener(this);
    HybWebView webView;
    public HybridJsBridge jsBridge;
    private View rootView;
    private boolean hideTitleBar;
    private ImageLoader imageLoader;
    private ActionbarTitle actionBar;
    /**
     * webFrame, failImage and url have package access because the load-failure, retry and finish
     * handlers read them directly.
     */
    HyWebFrame webFrame;
    ImageView failImage;
    String url;
    private String title;

    /** 系统重建时使用, 参数由 getArguments() 恢复 */
    public WebPageFragment() {
    }

    /**
     * The values are also copied into the arguments Bundle, so a fragment rebuilt through the
     * no-argument constructor gets them back in onActivityCreated.
     */
    public WebPageFragment(String url, boolean hideTitleBar, String title) {
        this.url = url;
        this.hideTitleBar = hideTitleBar;
        this.title = title;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("hideTitleBar", hideTitleBar);
        args.putString("title", title);
        setArguments(args);
    }

    /**
     * Calls made before the web view is set up are ignored.
     */
    public void loadUrl(String url) {
        if (webView != null && webView.getRefreshableView() != null) {
            webView.getRefreshableView().loadUrl(url);
        }
    }

    public void loadCloseCallback(String returnValue) {
        webView.loadCloseCallback(returnValue);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reading the arguments here means both construction paths end in the same state.
        url = getArguments().getString("url");
        hideTitleBar = getArguments().getBoolean("hideTitleBar");
        title = getArguments().getString("title");
        imageLoader = ImageLoader.getInstance(getActivity());
        // rootView must already be set by onCreateView, because every child view is looked up from
        // it.
        actionBar = (ActionbarTitle) rootView.findViewById(ViewIds.actionbar);
        failImage = (ImageView) rootView.findViewById(ViewIds.ivFailLoad);
        if (hideTitleBar) {
            actionBar.setVisibility(View.GONE);
        } else {
            SharedPreferences prefs = getActivity().getSharedPreferences(
                    "huati_style_configs", Context.MODE_PRIVATE);
            // OR-ing 0xff000000 forces full opacity whatever alpha was stored, so a stored
            // 0x336699 becomes 0xff336699.
            actionBar.setBackgroundColor(0xff000000 | prefs.getInt(
                    "navigation_bar_background_color", 0xffc52627));
            // Sizes fall back to 20 for the title and 12 for the right button when the preferences
            // hold no value.
            actionBar.titleView.setTextSize(prefs.getInt(
                    "title_font_size_android", 20));
            actionBar.rightButton.setTextSize(prefs.getInt(
                    "right_btn_font_size_android", 12));

            actionBar.titleView.setTextColor(0xff000000 | prefs.getInt(
                    "title_font_color", 0xffffffff));
            actionBar.rightButton.setTextColor(0xff000000 | prefs.getInt(
                    "right_btn_font_color", 0xffffffff));
            actionBar.titleView.setText(title);
        }
        webFrame = (HyWebFrame) rootView.findViewById(ViewIds.hyWebFrame);
        // The frame creates this web view in its own constructor, so it exists as soon as the
        // frame is found.
        webView = webFrame.pullView;
        jsBridge = HybJsObjCModelHelper.getHybJsObjCModel(getActivity());
        webView.initWebView(jsBridge);
        // This fragment receives all three bar-setting callbacks, and the web view decides which
        // interface method each one drives.
        webView.setBarRightButtonSettingListener(this);
        webView.setBarLeftButtonSettingListener(this);
        webView.setBarTitleButtonSettingListener(this);
        webView.setOnLoadUrlFailListener(new LoadUrlFailHandler(this));
        if (viewInitializer != null) {
            viewInitializer.initView(rootView);
        }
        // Loading comes last, so the bridge, bar listeners and failure handler are all in place
        // before the page can call them.
        webView.getRefreshableView().loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(LayoutIds.fragment_tab, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.releaseWebView();
    }

    @Override
    public void setBarLeftButton(String text) {
        // A value containing ".png" is treated as an image path under the web root, so
        // "img/back.png" loads from the web root plus "/img/back.png". Any other value becomes the
        // button's text. Only one of the image and text buttons stays visible, and both send taps
        // through the same listener.
        if (text.contains(".png")) {
            actionBar.leftButton.setVisibility(View.GONE);
            actionBar.leftImageButton.setVisibility(View.VISIBLE);
            imageLoader.display(actionBar.leftImageButton, WebSettings.getWebRoot(getActivity())
                    + "/" + text);
            actionBar.leftImageButton.setOnClickListener(barLeftClickListener);
        } else {
            actionBar.leftImageButton.setVisibility(View.GONE);
            actionBar.leftButton.setVisibility(View.VISIBLE);
            actionBar.leftButton.setText(text);
            actionBar.leftButton.setOnClickListener(barLeftClickListener);
        }
    }

    @Override
    public void onFailure(String text) {
        // Controls the second right icon: a ".png" path shows it with the image from the web root
        // and wires its tap, while any other text hides it.
        if (text.contains(".png")) {
            actionBar.rightSecondIcon.setVisibility(View.VISIBLE);
            imageLoader.display(actionBar.rightSecondIcon, WebSettings.getWebRoot(getActivity())
                    + "/" + text);
            actionBar.rightSecondIcon.setOnClickListener(barSecRightClickListener);
        } else
            actionBar.rightSecondIcon.setVisibility(View.GONE);
    }

    @Override
    public void onError(String msg) {
        // Puts the message in the title and makes the title tappable through
        // BarTitleClickListener.
        actionBar.titleView.setText(msg);
        actionBar.titleView.setOnClickListener(new BarTitleClickListener(this));
    }

    @Override
    public void onSuccess(String text) {
        // Makes the same image-or-text choice as the left button, applied to the right icon and
        // the right button.
        if (text.contains(".png")) {
            actionBar.rightButton.setVisibility(View.GONE);
            actionBar.rightIcon.setVisibility(View.VISIBLE);
            imageLoader.display(actionBar.rightIcon, WebSettings.getWebRoot(getActivity())
                    + "/" + text);
            actionBar.rightIcon.setOnClickListener(barRightClickListener);
        } else {
            actionBar.rightIcon.setVisibility(View.GONE);
            actionBar.rightButton.setVisibility(View.VISIBLE);
            actionBar.rightButton.setText(text);
            actionBar.rightButton.setOnClickListener(barRightClickListener);
        }
    }
}
