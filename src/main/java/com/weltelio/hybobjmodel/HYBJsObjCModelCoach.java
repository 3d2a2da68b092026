/*
 * Extends the hybrid JS bridge with methods that page script can call: a WeChat login through
 * ShareSDK, a Baidu location request, and a set of em-prefixed calls that forward to a NativeObj.
 * The login and the location request finish asynchronously, and their listeners post a javascript:
 * URL to the web view's handler. The em calls return at once, some with a value. setHybWebView
 * must run before any em call, because it creates the NativeObj they use.
 */
package com.weltelio.hybobjmodel;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.solvelio.HybridCore.HybWebView;
import com.solvelio.HybridCore.HybridJsBridge;
import com.hyphenate.chatuidemo.NativeObj;
import com.util.AppLog;

public class HYBJsObjCModelCoach extends HybridJsBridge{
	/**
	 * Null until setHybWebView runs; every em method dereferences it and would throw
	 * NullPointerException before then.
	 */
	private NativeObj nativeObj;
	public HYBJsObjCModelCoach(){
		super();
	}
	public HYBJsObjCModelCoach(Context ctx){
		super(ctx);
	}
	
	/**
	 * Initializes ShareSDK, looks up the platform by the given name, attaches a WxLoginListener
	 * that reports to script, and starts authorization. The outcome arrives later through that
	 * listener, not as a return value.
	 */
	public void loginThirdParty(String pladform){
		Platform plt;
		AppLog.log("loginThirdParty", "loginThirdParty");
		ShareSDK.initSDK(mContxt);
		plt = ShareSDK.getPlatform(mContxt,pladform);
		plt.setPlatformActionListener(new WxLoginListener(this));
		plt.SSOSetting(false);
		plt.authorize();
	}
	
	@JavascriptInterface
	public void wxLogin(){
		loginThirdParty(Wechat.NAME);
	}


	 /**
	  * Casts the context to Activity, so the bridge must have been built with an Activity. Script
	  * calls arrive off the UI thread, and runOnUiThread moves the client setup onto it. The
	  * method returns before any location is known.
	  */
	 @JavascriptInterface
	   public void baiduGps(){
		   ((Activity)mContxt).runOnUiThread(new BaiduGpsTask(this));
		   
	 }
	   
	   /**
	    * Each call replaces nativeObj with a new one bound to the web view's refreshable view.
	    */
	   @Override
	    public void setHybWebView(HybWebView hybWebView) {
	    	super.setHybWebView(hybWebView);
	    	nativeObj = new NativeObj(mContxt, hybWebView.getRefreshableView());
	    }
	   
	   
	   
	   
	    @JavascriptInterface
	    public void emLogin(String username) {
	    	nativeObj.emLogin(username);
	    }
	    @JavascriptInterface
	    public void emRegister(String username) {
	    	nativeObj.emRegister(username);
	    }
	    @JavascriptInterface
	    public void emSendChatTxtMessage(String param) {
	    	nativeObj.emSendChatTxtMessage(param);
	    }
	    
	    
	    /**
	     * Returns the NativeObj string straight to the calling script, synchronously.
	     */
	    @JavascriptInterface
	    public String emGetConversionList() {
	    	return nativeObj.emGetConversionList();
	    }
	    @JavascriptInterface
	    public void emOpenConversionsNaWin() {
	    	nativeObj.emOpenConversionsNaWin();
	    }
	    @JavascriptInterface
	    public void emDeleteConversation(String param) {
	    	nativeObj.emDeleteConversation(param);
	    }
	    @JavascriptInterface
	    public void emOpenChatActivity(String param) {
	    	nativeObj.emOpenChatActivity(param);
	    }
	    @JavascriptInterface
	    public void emClearUnread(String param) {
	    	nativeObj.emClearUnread(param);
	    }
	    
	    @JavascriptInterface
	    public boolean emIsAutoLogin() {
	    	return nativeObj.emIsAutoLogin();
	    }
	    @JavascriptInterface
	    public int emGetUnreadMessageCount() {
	    	return nativeObj.emGetUnreadMessageCount();
	    }
	    @JavascriptInterface
	    public void emLogout() {
	    	nativeObj.emLogout();
	    }
	    
	    
	    @JavascriptInterface
	    public String emGetNotifyClickData() {
	    	return nativeObj.emGetNotifyClickData();
	    }
	    
	    @JavascriptInterface
	    public void emClearNotifyClickData() {
	    	nativeObj.emClearNotifyClickData();
	    }
	    @JavascriptInterface
	    public void emSetPortrait(String param) {
	    	nativeObj.emSetPortrait(param);
	    }
	    @JavascriptInterface
	    public void emSetNickname(String param) {
	    	nativeObj.emSetNickname(param);
	    }
		
	
}
