/*
 * Bridge object exposed to page JavaScript. Each @JavascriptInterface method parses a JSON
 * argument string, then either answers directly (version, device, stored values) or hands the work
 * on. Work is handed on in one of two ways: a Message sent to hybWebView.handler, where code 6
 * carries a "javascript:" string and code 7 an Intent, or a Runnable passed to runOnUiThread.
 * Results reach the page asynchronously as nativeCore.* or page-named function calls, built by the
 * listeners in this class. mContxt must be an Activity for the casting paths, and setHybWebView
 * must run before any method that touches hybWebView.
 */
package com.solvelio.HybridCore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.util.AppLog;
import com.util.AppUtil;
import com.solvelio.LayoutIds;
import com.solvelio.StringIds;
import com.solvelio.ViewIds;
import com.solvelio.Activity.PhotoBrowserActivity;
import com.solvelio.Activity.TwoWebActivity;
import com.solvelio.Activity.WebNormalActivity;
import com.solvelio.CusWidget.ChoiceDialog;
import com.infteh.calendarview.CalendarDialog;
import com.loopj.android.http.RequestParams;
import com.jalletec.DownloadService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HybridJsBridge {
	/**
	 * Must be an Activity for the methods that cast it to start activities or run on the UI
	 * thread; the no-argument constructor leaves it null.
	 */
	public Context mContxt;
	/**
	 * Set through setHybWebView; its handler and upload fields are shared by most methods and
	 * listeners below.
	 */
	HybWebView hybWebView;
	public HybridJsBridge() {
	}
	public HybWebView getHybWebView() {
		return hybWebView;
	}
	public HybridJsBridge(Context mContxt) {
		this.mContxt = mContxt;
	}
	public void setHybWebView(HybWebView hybWebView) {
		this.hybWebView = hybWebView;
	}

	@JavascriptInterface
	public void callNativeFuntion(String jsString)
	{
		// Debug echo that shows the raw string from JavaScript in a long toast and also logs it.
		Toast.makeText(mContxt, "从js调用本地=" + jsString, Toast.LENGTH_LONG).show();
		AppLog.log("HYBJsObjCModel", "HYBJsObjCModel callNativeFuntion=" + jsString);
	}
	
	/**
	 * 获取版本号
	 * @return 当前应用的版本号
	 */
	@JavascriptInterface
	public int getVersionNumber() { 
	    PackageManager manager = mContxt.getPackageManager();
	    // -1 is returned when the package lookup throws.
	    int code = -1;
	    try {
	        PackageInfo info = manager.getPackageInfo(mContxt.getPackageName(), 0);
	        code = info.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return code;
	}
	/**
	 * 获取 检查Imei 或 UUID
	 * @return 返回IMEI
	 */
	@JavascriptInterface
	public String getImeiUuid(){
		return ((TelephonyManager) mContxt.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
	/**
	 * 获取系统版本
	 */
	@JavascriptInterface
	public String getSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取系统平台
	 */
	@JavascriptInterface
	public String getSystemPlatform(){
		return "Android";
	}
	
	@JavascriptInterface
	public void openWin(String params){
		// Expects {path, title?, inputMode?}, where path is required and inputMode defaults to 0.
		// The page URL is the web root plus "/" plus path, so path "a/b.html" gives root +
		// "/a/b.html".
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			String path = mJSONObject.getString("path");
			String title = mJSONObject.optString("title");//可以不存在
			int mInputMode = mJSONObject.optInt("inputMode",0);
			Intent mIntent;
			// optString yields "" for a missing title, so both branches end with a non-null title
			// extra.
			if(title==null||title.equals(""))
			{
				mIntent = new Intent(mContxt,WebNormalActivity.class);
				mIntent.putExtra("title", "");
			}
			else
			{
				mIntent = new Intent(mContxt,WebNormalActivity.class);
				mIntent.putExtra("title", title);
			}
			
			mIntent.putExtra("inputMode", mInputMode);
			mIntent.putExtra("url", WebSettings.getWebRoot(mContxt)+"/"+path);
			// Code 7 passes the Intent to the handler instead of starting it on this bridge
			// thread.
			Message mMessage = new Message();
			mMessage.what = 7;
			mMessage.obj = mIntent;
			hybWebView.handler.sendMessage(mMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 根据参数打开新的windows
	 */
	@JavascriptInterface
	public void openWinInRoot(String params){
		// Takes the same JSON as openWin, but WebNormalLauncher starts the activity on the UI
		// thread instead of going through the handler.
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			String path = mJSONObject.getString("path");
			String title = mJSONObject.optString("title");//可以不存在
			int mInputMode = mJSONObject.optInt("inputMode",0);
			((Activity) (mContxt)).runOnUiThread(new WebNormalLauncher(this,title,mInputMode,path));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void setBarLeftButton(String args){//可以让js刷新设置左边按钮
		// Code 13; the args string is forwarded unparsed.
		Message mMessage = new Message();
		mMessage.what = 13;
        mMessage.obj = args;
        hybWebView.handler.sendMessage(mMessage);
	}
	/**
	 * 设置右边第一个按钮
	 * @param args 按钮传递的参数
	 */
	@JavascriptInterface
	public void setBarRightButton(String args){//可以让js刷新设置右边按钮
		// Code 10; the args string is forwarded unparsed.
		Message mMessage = new Message();
		mMessage.what = 10;
        mMessage.obj = args;
        hybWebView.handler.sendMessage(mMessage);
	}
	
	/**
	 * 设置右边第二个按钮 -- 这是需要在UI线程中设置按钮，所以单独开启Runnable放到UI线程
	 * @param title 传入的字符串
	 */
	@JavascriptInterface
	public void setBarSecRightButton(String title) {
		((Activity)(mContxt)).runOnUiThread(new BarRightButtonRunnable(this, title));
	}
	/**
	 * 设置头部title
	 */
	@JavascriptInterface
	public void setTitleText(String args){//可以让js刷新设置头部title
		// Code 14 with the title string as its payload.
		Message mMessage = new Message();
		mMessage.what = 14;
        mMessage.obj = args;// 设置头部title参数 -- 这个参数为title字符串
        hybWebView.handler.sendMessage(mMessage);
	}
	
	@JavascriptInterface
	public void onRefreshComplete(){//可以让js刷新完成，结束下拉刷新
		// Empty message with code 2 and no payload.
		hybWebView.handler.sendEmptyMessage(2);
	}
	
	/**
	 * 请求方法，结果通过js回调函数返回
	 */
	@JavascriptInterface
	public void request(final String params){
		// Required keys are type, url, callbackSuccess and callbackFail. If one is missing, a
		// JSONException is thrown, so no request is sent and neither callback ever fires.
		AppLog.log("request", "request="+params);
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			
			String type = mJSONObject.getString("type");
			String url = mJSONObject.getString("url");
			final String successBack = mJSONObject.getString("callbackSuccess");
			final String failBack = mJSONObject.getString("callbackFail");
			RequestParams paramsXutil = new RequestParams();
			// The optional params object is flattened into string form fields. Every value goes
			// through getString, so numbers and nested objects arrive as their text; for example,
			// {"n":5} sends n=5.
			JSONObject prms = mJSONObject.optJSONObject("params");
			if (prms != null) {
				Iterator<?> keys = prms.keys();
				while (keys.hasNext()) {
					Object key = keys.next();
					Object value = prms.getString(key.toString());
					paramsXutil.put(key.toString(), value.toString());
				}
			}
		
			JSONObject header = mJSONObject.optJSONObject("headers");
			// Headers are copied the same way into a plain map; an absent headers key leaves the
			// map empty rather than null.
			Map<String,String> headers = new HashMap<String, String>();
			if (header != null) {
				Iterator<?> keys = header.keys();
				while (keys.hasNext()) {
					Object key = keys.next();
					Object value = header.getString(key.toString());
					headers.put(key.toString(), value.toString());
				}
			}
			// HttpHelper makes the call, and JsCallbackResponseHandler turns its outcome into a
			// call to the page-named success or fail function.
			HttpHelper.request(mContxt, type, url,paramsXutil, headers, new JsCallbackResponseHandler(successBack, failBack));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据类名打开一个原生页面
	 */
	@JavascriptInterface
	public void openNativeWin(String params){
		// androidActivity must be a fully qualified class name, which is loaded by reflection; an
		// unknown name is printed and nothing opens.
		try{
			AppLog.log("openNativeWin", "openNativeWin args="+params);
			JSONObject mJSONObject= new JSONObject(params);
			Class<?> mClass;
			mClass = Class.forName(mJSONObject.getString("androidActivity"));
			Intent mIntent =  new Intent(mContxt,mClass);
			Message mMessage = new Message();
			mMessage.what = 7;
	        mMessage.obj = mIntent;// 装载一个新的页面，获得不到返回值
	        hybWebView.handler.sendMessage(mMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送通知消息，这样有需要处理消息的页面可以接受到消息，然后按照消息相关属性处理，来调用自己的业务逻辑
	 */
	@JavascriptInterface
	public void sendNotifyMessage(String params){
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			String key = mJSONObject.getString("key"); //key做处理对象
			String value = mJSONObject.getString("value");
			// Broadcast with a fixed action that carries the app package name plus key and value
			// as extras.
			Intent mIntent = new Intent();
			mIntent.setAction("com.solvelio.HybridCore.HybWebView.BROAD_CAST_ACTION");
			mIntent.putExtra("packageName", AppUtil.getPackageName(mContxt));
			mIntent.putExtra("key", key);
			mIntent.putExtra("value", value);
			mContxt.sendBroadcast(mIntent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 保存键值到本地存储
	 */
	@JavascriptInterface
	public void saveDictionary(String params){
		try {
			AppLog.log("saveDictionary", params);
			JSONObject mJSONObject= new JSONObject(params);
			String key = mJSONObject.getString("key");
			String value = mJSONObject.getString("value");
			// The preferences file name comes from a string resource, and getDictionaryValue uses
			// the same one, so saves and reads share one store.
			android.content.SharedPreferences settings = mContxt.getSharedPreferences(mContxt.getResources().getString(StringIds.SolveLio), Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor =settings.edit();
			editor.putString(key, value);
			// commit writes synchronously before returning, so a getDictionaryValue call right
			// after sees the value.
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * js使用本地存储，现在如果需要使用本地存储的话，统一使用这个方法
	 * @param key 键
	 * @return 对应的值，不存在时返回空字符串
	 */
	@JavascriptInterface
	public String getDictionaryValue(String key)
	{
		android.content.SharedPreferences settings = mContxt.getSharedPreferences(mContxt.getResources().getString(StringIds.SolveLio), Activity.MODE_PRIVATE);
		// Missing keys return "" rather than null, so an unset key looks the same as one saved as
		// empty.
		return settings.getString(key, "");
	}
	/**
	 * 打开android列表菜单
	 */
	@JavascriptInterface
	public void openSelectDialog(String params)
	{ 
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);

			// data, title and defaultSelect are all required; SelectDialogListener, built on this
			// bridge, receives the choice.
			ChoiceDialog.show(
					mContxt,
					mJSONObject.getString("data"),
					new SelectDialogListener(this), 
					mJSONObject.getString("title"), 
					mJSONObject.getInt("defaultSelect")
					);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 打开提示弹窗，只有确定按钮
	 */
	@JavascriptInterface
	public void openAlertDialog(String params)
	{ 
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			String title = mJSONObject.getString("title");
			String content = mJSONObject.getString("content");
			String yesDes = mJSONObject.getString("yesDes");
			// The positive button has a null listener, so it only closes the dialog and nothing is
			// sent back to JavaScript.
			new AlertDialog.Builder(mContxt).setMessage(content)
					.setTitle(title).setPositiveButton(yesDes, null)
					.create().show();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void iniPull(boolean bothEnable)
	{
		// true sends code 4 and false sends code 3; iniNoPull sends code 5 to the same handler.
		if(bothEnable){
			AppLog.log("HYBJsObjCModel", "HYBJsObjCModel iniPull PULL_BOTH_ENABLE");
			hybWebView.handler.sendEmptyMessage(4);
		}
		else{
			AppLog.log("HYBJsObjCModel", "HYBJsObjCModel iniPull PULL_DOWN_ENABLE");
			hybWebView.handler.sendEmptyMessage(3);
		}
	}
	
	@JavascriptInterface
	public void iniNoPull()
	{
		hybWebView.handler.sendEmptyMessage(5);
	}
	
	
	@JavascriptInterface
	public void openPhotoBrowser(String params)
	{ 
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			int defaultIndex = mJSONObject.getInt("defaultIndex");
			JSONArray imgUrlArr = mJSONObject.getJSONArray("imgUrlArr");
			// An empty list returns early, which also keeps the substring below from getting a -1
			// end index.
			if (imgUrlArr.length() == 0)
				return;
			String url = ""; 
			for(int i = 0;i<imgUrlArr.length();++i)
			{
				// URLs are joined with "|" and the trailing separator is removed:
				// ["a.jpg","b.jpg"] builds "a.jpg|b.jpg|", then "a.jpg|b.jpg".
				url = url + imgUrlArr.getString(i)+"|";
			}
			url = url.substring(0, url.length()-1);
			Intent mIntent = new Intent(mContxt,PhotoBrowserActivity.class);
			mIntent.putExtra("defaultIndex", defaultIndex);
			mIntent.putExtra("imgUrlStrArr", url);
			Message mMessage = new Message();
			mMessage.what = 7;
			mMessage.obj = mIntent;
			hybWebView.handler.sendMessage(mMessage);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置是否拦截返回键
	 */
	@JavascriptInterface
	public void setAndroidBackPressInterrupt(String value)
	{
		Message mMessage = new Message();
		mMessage.what = 16;
		// Only the exact string "true" sets the flag; "TRUE" or "1" send false.
		if(value.equals("true"))
			mMessage.obj = true;
		else
			mMessage.obj = false;
        hybWebView.handler.sendMessage(mMessage);
	}
	
	@JavascriptInterface
	public String getDeviceModel(){
		return Build.MODEL;
	}
	
	@JavascriptInterface
	public boolean isCanWriteSdcard()
	{
		// The file name and content both carry the current millisecond time, so repeated checks do
		// not reuse an earlier file.
		String tmpname = "t" + new Date().getTime();
		String content = "FILE_CONTENT_" + new Date().getTime();
		try {
			FileOutputStream outputStream = new FileOutputStream(Environment.getExternalStorageDirectory() +"/"+tmpname);
			outputStream.write( content.getBytes() );
			outputStream.close();
			
			File file = new File(Environment.getExternalStorageDirectory(), tmpname);
			BufferedReader reader = new BufferedReader( new FileReader(file) );
			String line;
			StringBuffer readContent = new StringBuffer();
			// The content has no line breaks, so joining the lines rebuilds it exactly if the
			// write succeeded.
			while( (line = reader.readLine())!=null )
				readContent.append(line);
			reader.close();
			// The file is deleted only on a match; returning true requires both the write and the
			// read-back to succeed.
			if( readContent.toString().equals(content) ){
				file.delete();
				return true;
			}
			return false;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	
	}
	
	@JavascriptInterface
	public void openCameraToUpload(String params)
	{
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			// edit false means upload without cropping, hence the negation.
			hybWebView.uploadWithoutCrop = !mJSONObject.getBoolean("edit");
			hybWebView.uploadUrl= mJSONObject.getString("url");
			JSONObject prms = mJSONObject.optJSONObject("params");
			// These values live on hybWebView, not in the message, so they must be set before code
			// 11 is sent; a later upload call overwrites them.
			hybWebView.quality = mJSONObject.getInt("quality");
			hybWebView.ignoreCompressLength = mJSONObject.getInt("ignoreCompressLength");
			RequestParams paramsXutil = new RequestParams();
			if (prms != null) {
				Iterator<?> keys = prms.keys();
				while (keys.hasNext()) {
					Object key = keys.next();
					Object value = prms.getString(key.toString());
					paramsXutil.put(key.toString(), value.toString());
				}
			}
			hybWebView.requestParams = paramsXutil;
			Message mMessage = new Message();
			mMessage.what = 11;
			hybWebView.handler.sendMessage(mMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 选择多张图片后上传
	 */
	@JavascriptInterface
	public void openSelectPhotosToUpload(String params)
	{
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			// maxNum goes to the folder picker; uploadWithoutCrop keeps whatever an earlier call
			// set.
			int maxNum = mJSONObject.getInt("maxNum");
			hybWebView.uploadUrl= mJSONObject.getString("url");
			JSONObject prms = mJSONObject.optJSONObject("params");
			hybWebView.quality = mJSONObject.getInt("quality");
			hybWebView.ignoreCompressLength = mJSONObject.getInt("ignoreCompressLength");
			
			RequestParams paramsXutil = new RequestParams();
			if (prms != null) {
				Iterator<?> keys = prms.keys();
				while (keys.hasNext()) {
					Object key = keys.next();
					Object value = prms.getString(key.toString());
					paramsXutil.put(key.toString(), value.toString());
				}
			}
			hybWebView.requestParams = paramsXutil;// 初始化requestParams
			((Activity) (mContxt)).runOnUiThread(new SelectPhotoRunnable(this, maxNum));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	@JavascriptInterface
	public void openPhotoLibraryToUpload(String params)
	{
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			// Same setup as openCameraToUpload, but it finishes by sending code 12.
			hybWebView.uploadWithoutCrop = !mJSONObject.getBoolean("edit");
			hybWebView.uploadUrl= mJSONObject.getString("url");
			JSONObject prms = mJSONObject.optJSONObject("params");
			hybWebView.quality = mJSONObject.getInt("quality");
			hybWebView.ignoreCompressLength = mJSONObject.getInt("ignoreCompressLength");
			
			RequestParams paramsXutil = new RequestParams();
			if (prms != null) {
				Iterator<?> keys = prms.keys();
				while (keys.hasNext()) {
					Object key = keys.next();
					Object value = prms.getString(key.toString());
					paramsXutil.put(key.toString(), value.toString());
				}
			}
			hybWebView.requestParams = paramsXutil;// 初始化requestParams
			Message mMessage = new Message();
			mMessage.what = 12;
			hybWebView.handler.sendMessage(mMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	@JavascriptInterface
	public void inputTwoTimeDialog(String params)
	{
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			int startHour = mJSONObject.optInt("startHour");
			int startMin = mJSONObject.optInt("startMin");
			int endHour = mJSONObject.optInt("endHour");
			int endMin = mJSONObject.optInt("endMin");
			// A missing or zero interval becomes 1, which keeps the loop below finite and the
			// divisions by minInterval valid.
			int minInterval = Math.max(1, mJSONObject.optInt("minInterval"));
				
			LayoutInflater inflater = LayoutInflater.from(mContxt);
			View view = inflater.inflate(LayoutIds.dlg_two_time_select, null);
			List<String> minList = new ArrayList<String>();
		    // Minute labels step by the interval: 15 gives "0","15","30","45", so the picker range
		    // is 0 to 3.
		    for(int i = 0; i<60;  i+=minInterval)
		    	minList.add(i+""); 
		    
			NumberPicker startHourPick = (NumberPicker) view.findViewById(ViewIds.npStartHour);
			startHourPick.setMaxValue(23);
			startHourPick.setMinValue(0);
			startHourPick.setValue(startHour);

			NumberPicker startMinPick = (NumberPicker) view.findViewById(ViewIds.npStartMin);
			startMinPick.setMaxValue(minList.size() - 1);
			startMinPick.setMinValue(0);
			startMinPick.setDisplayedValues(minList.toArray(new String[0]));
			startMinPick.setWrapSelectorWheel(true);
			// The picker holds an index, not minutes: startMin 40 with interval 15 gives 40/15 =
			// 2, which shows "30".
			startMinPick.setValue(startMin/minInterval);

			NumberPicker endHourPick = (NumberPicker) view.findViewById(ViewIds.npEndHour);
			endHourPick.setMaxValue(23);
			endHourPick.setMinValue(0);
			endHourPick.setValue(endHour);
			
			NumberPicker endMinPick = (NumberPicker) view.findViewById(ViewIds.npEndMin);
			endMinPick.setMaxValue(minList.size() - 1);
			endMinPick.setMinValue(0);
			endMinPick.setDisplayedValues(minList.toArray(new String[0]));
			endMinPick.setWrapSelectorWheel(true);
			endMinPick.setValue(endMin/minInterval);
			
			
			
			// The listener maps the indices back through minList when OK is pressed; Cancel sends
			// nothing.
			OnClickListener okListener = new TwoTimePickerListener(startHourPick, minList, startMinPick,endHourPick,endMinPick);

			AlertDialog choiceDialog = new AlertDialog.Builder(mContxt)
					.setTitle("输入时间间隔").setView(view)
					.setPositiveButton("确定", okListener)
					.setNegativeButton("取消", null).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
	@JavascriptInterface
	public void openInputDialog(String params)
	{
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			int type = mJSONObject.getInt("type");
			String title = mJSONObject.getString("title");
			String message = mJSONObject.getString("message");
			String hint = mJSONObject.getString("hint");
			String defaultValue = mJSONObject.getString("defaultValue");
			String yesDes = mJSONObject.getString("yesDes");
			String noDes = mJSONObject.getString("noDes");
			EditText mEditText = new EditText(mContxt);
			// type 1 gives a masked text field and type 2 a numeric one; any other value keeps the
			// EditText default.
			if(type == 1)
				mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			else if(type == 2)
				mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			mEditText.setHint(hint);
			mEditText.setText(defaultValue);
			// The default text is selected on focus, so typing replaces it.
			mEditText.setSelectAllOnFocus(true);
			AlertDialog inputDialog = new AlertDialog.Builder(mContxt)
					.setTitle(title).setMessage(message).setView(mEditText)
					.setPositiveButton(yesDes, new InputDialogListener(mEditText))
					.setNegativeButton(noDes, null).create();
			inputDialog.show();
			// 弹出时显示软键盘
			inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void openTabMain(String obj){
		AppLog.log("openTabMain", "obj="+obj);
		final JSONObject params;
		try {
			// The whole parsed object goes to OpenTabRunnable, which starts the tab activity on
			// the UI thread.
			params = new JSONObject(obj);
			((Activity) (mContxt)).runOnUiThread(new OpenTabRunnable(this, params));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void openTwoWebWin(String params){
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			// headPath, headHeight and contentPath are all required and are passed as extras
			// unchanged.
			String headPath = mJSONObject.getString("headPath");
			int headHeight = mJSONObject.getInt("headHeight");
			String contentPath = mJSONObject.getString("contentPath");
			Intent mIntent = new Intent(mContxt,TwoWebActivity.class);
			mIntent.putExtra("headPath", headPath);
			mIntent.putExtra("headHeight", headHeight);
			mIntent.putExtra("contentPath", contentPath);
			Message mMessage = new Message();
			mMessage.what = 7;
			mMessage.obj = mIntent;
			hybWebView.handler.sendMessage(mMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	@JavascriptInterface
	public void closeWin(String params){
		// Code 8; the params string is forwarded as-is.
		Message mMessage = new Message();
		mMessage.what = 8;
        mMessage.obj = params;
        hybWebView.handler.sendMessage(mMessage);
	}
	
	
	@JavascriptInterface
	public void openCalendarDialog(String params){
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			// Stamps are in seconds: selectStamp is multiplied by 1000 for Date, and
			// CalendarCallback divides the picked date back to seconds.
			Long selectStamp = mJSONObject.getLong("selectStamp");
			Long beforeDeadline = mJSONObject.getLong("beforeDeadline");
			Long afterDeadline = mJSONObject.getLong("afterDeadline");
			new CalendarDialog(mContxt, beforeDeadline, afterDeadline,
					new CalendarCallback(this)).show(new Date(selectStamp*1000));
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void androidDownloadApk(final String params){
		try {
			JSONObject mJSONObject = new JSONObject(params);
			String url = mJSONObject.getString("url");
			String sdCardDir = mJSONObject.getString("download_apk_directory");
			String downloadApkName = mJSONObject.getString("download_apk_name");
			// All four keys are required; DownloadStarter starts the download on the UI thread.
			boolean isShowProcessDlg = mJSONObject.getBoolean("isShowProcessDlg");
			((Activity) (mContxt)).runOnUiThread(new DownloadStarter(this, url, sdCardDir,downloadApkName,isShowProcessDlg));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void androidGetCurrDownloadVersion(){
		float version = DownloadService.getInstalledVersion(mContxt);
		AppLog.log("androidGetCurrDownloadVersion", "androidGetCurrDownloadVersion="+version);
		Message mMessage = new Message();
		mMessage.what = 6;
		// The float is written into the call text, so 1.5 gives
		// nativeCore.androidGetCurrDownloadVersionCallback(1.5).
		mMessage.obj = "javascript:"+"nativeCore.androidGetCurrDownloadVersionCallback("+version+")";
		hybWebView.handler.sendMessage(mMessage);
	}
	
	/**
	 * DownloadServiceTask does the work on the UI thread, and nothing is returned to JavaScript
	 * here.
	 */
	@JavascriptInterface
	public void androidInstallNewApk(){
		((Activity) (mContxt)).runOnUiThread(new DownloadServiceTask(this));
	}
	
	@JavascriptInterface
	public void androidTurnToWebsite(String url){
		// The URL becomes a VIEW intent and is sent as code 15 instead of being started here.
		Uri uri = Uri.parse(url);
		Intent intent =new Intent(Intent.ACTION_VIEW,uri);
		Message mMessage = new Message();
		mMessage.what = 15;
		mMessage.obj = intent;
		hybWebView.handler.sendMessage(mMessage);
	}
	
	@JavascriptInterface
	public void isShowWebLoading(boolean value){//根据js传值判断是否显示等待
		Message mMessage = new Message();
		mMessage.what = 9;
		// The boolean is autoboxed into the message as code 9.
		mMessage.obj = value;
		hybWebView.handler.sendMessage(mMessage);
	}

	@JavascriptInterface
	public void setMainTabUnread(String params){
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			int index = mJSONObject.getInt("index");
			String value = mJSONObject.getString("value");
			Intent mIntent = new Intent();
			// Broadcast with a fixed action; index and value go out as extras along with the
			// package name.
			mIntent.setAction("com.solvelio.CusWidget.BottomTab");
			mIntent.putExtra("packageName", AppUtil.getPackageName(mContxt));
			mIntent.putExtra("index", index);
			mIntent.putExtra("value", value);
			mContxt.sendBroadcast(mIntent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void showToast(String params){
		JSONObject mJSONObject;
		try {
			mJSONObject = new JSONObject(params);
			String msg = mJSONObject.getString("msg");
			// A duration of 1 or more gives a long toast, and anything lower a short one.
			if(mJSONObject.getInt("duration") >= 1)
				Toast.makeText(mContxt, msg, Toast.LENGTH_LONG).show();
			else
				Toast.makeText(mContxt, msg, Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the four pickers of the two-time dialog and reports the chosen times when OK is
	 * pressed.
	 */
	class TwoTimePickerListener implements OnClickListener {
		NumberPicker endMinPick;
		NumberPicker endHourPick;
		NumberPicker startMinPick;
		List<String> minList;
		NumberPicker startHourPick;
		public TwoTimePickerListener(NumberPicker startHourPick,
				List<String> minList, NumberPicker startMinPick, NumberPicker endHourPick, NumberPicker endMinPick) {
			this.startHourPick = startHourPick;
			this.startMinPick = startMinPick;
			this.endHourPick = endHourPick;
			this.endMinPick = endMinPick;
			this.minList = minList;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			int startHour = startHourPick.getValue();
			// The minute pickers hold indices into minList, so each label is parsed back to
			// minutes: index 2 with step 15 gives 30.
			int startMin = Integer.valueOf(minList.get(startMinPick.getValue()));
			int endHour = endHourPick.getValue();
			int endMin = Integer.valueOf(minList.get(endMinPick.getValue()));
			
			Message mMessage = new Message();
			mMessage.what = 6;
			// Hours are picker values from 0 to 23, producing for example
			// nativeCore.openTwoTimeDialogCallback(8,30,17,0).
			mMessage.obj = "javascript:"+"nativeCore.openTwoTimeDialogCallback("+startHour+","+startMin+","+endHour+","
					+endMin+")"; 
			hybWebView.handler.sendMessage(mMessage);
		}

	}

	private static String toJsStringLiteral(String text) {
		// The capacity covers the text plus two quotes; escapes grow the builder past that.
		StringBuilder sb = new StringBuilder(text.length() + 2);
		sb.append('"');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 0x80 && Character.isLetterOrDigit(c))
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int) c));
		}
		sb.append('"');
		return sb.toString();
	}

	/**
	 * Reads the EditText when the positive button is pressed and sends its text to the page.
	 */
	private class InputDialogListener implements OnClickListener {
		EditText mEditText;

		public InputDialogListener(EditText editText) {
			this.mEditText = editText;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			String inputText = mEditText.getText().toString();
			Message mMessage = new Message();
			mMessage.what = 6;
			// The text goes through toJsStringLiteral, so any input arrives as a single string
			// argument.
			mMessage.obj = "javascript:"
					+ "nativeCore.openInputDialogCallback(" + toJsStringLiteral(inputText)
					+ ")";
			hybWebView.handler.sendMessage(mMessage);
		}
	}

	/**
	 * Links an HttpHelper result to the function names the page passed as callbackSuccess and
	 * callbackFail.
	 */
	private class JsCallbackResponseHandler extends
			HttpResponseHandler {
		private final String successBack;
		private final String failBack;

		private JsCallbackResponseHandler(String successBack, String failBack) {
			this.successBack = successBack;
			this.failBack = failBack;
		}

		@Override
		public void onSuccess(String t) {
			Message mMessage = new Message();
			mMessage.what = 6;
			// The response body is inserted unquoted, so the success function receives it as a
			// JavaScript expression; for example, a JSON body arrives as an object.
			mMessage.obj = "javascript:" + successBack + "(" + t + ")";
			hybWebView.handler.sendMessage(mMessage);
		}

		@Override
		public void onFailure(String errorMsg, boolean isToast) {
			Message mMessage = new Message();
			mMessage.what = 6;
			// errorMsg is also inserted unquoted. The fail callback is always sent, and a toast is
			// added only when isToast is true.
			mMessage.obj = "javascript:" + failBack + "(" + errorMsg + ")";
			hybWebView.handler.sendMessage(mMessage);
			if (isToast == true)
				Toast.makeText(mContxt, "网络异常", Toast.LENGTH_LONG).show();
		}

	}

	@JavascriptInterface
	public void openYesNoDialog(String params){
		JSONObject mJSONObject;
		OnClickListener yesS;
		try {
			mJSONObject = new JSONObject(params);
		
			// The title key supplies the dialog message; no separate title is set.
			String content = mJSONObject.getString("title");
			String yesDes = mJSONObject.getString("yesDes");
			String noDes = mJSONObject.getString("noDes");
			yesS = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Message mMessage = new Message();
					mMessage.what = 6;
					// Yes always reports 1; No only dismisses and sends nothing back.
					mMessage.obj = "javascript:nativeCore.yesNoDialogCallBack(1)";
					hybWebView.handler.sendMessage(mMessage);
				}
			};
			OnClickListener noS = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
			new AlertDialog.Builder(mContxt).setMessage(content)
					.setPositiveButton(yesDes, yesS)
					.setNegativeButton(noDes, noS).create().show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 定义对话框监听
	 */
	private class DialogInterfaceCallbackListener implements OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Reports the clicked index, passed in as which, to
			// nativeCore.openSelectDialogCallback.
			Message mMessage = new Message();
			mMessage.what = 6;
			mMessage.obj = "javascript:" + "nativeCore.openSelectDialogCallback(" + which + ")";
			hybWebView.handler.sendMessage(mMessage);
		}
	
	}

}
