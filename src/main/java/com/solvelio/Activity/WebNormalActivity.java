/*
 * Hosts one web page with an action bar that the page script configures, plus native image
 * picking, cropping and uploading. onCreate wires the hybrid view's listeners back to this
 * activity and loads the url extra. The page then sets bar buttons through those callbacks, and
 * taps on the buttons call nativeCore functions in the page. Image results arrive in
 * onActivityResult by request code and end in uploadFile or ImageUploader, with progress reported
 * to the page by UploadResponseHandler.
 */
package com.solvelio.Activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvelio.AnimIds;
import com.solvelio.LayoutIds;
import com.solvelio.ViewIds;
import com.solvelio.CusWidget.ActionbarBack;
import com.solvelio.CusWidget.SildingFinishLayout;
import com.solvelio.HybridCore.HyWebFrame;
import com.solvelio.HybridCore.HybJsObjCModelHelper;
import com.solvelio.HybridCore.HybWebView;
import com.solvelio.HybridCore.HybridJsBridge;
import com.solvelio.HybridCore.WebSettings;
import com.solvelio.callback.AndroidBackListener;
import com.solvelio.callback.BarLeftListener;
import com.solvelio.callback.StringErrorListener;
import com.solvelio.callback.StringResultListener;
import com.solvelio.upload.ImageCompressor;
import com.solvelio.upload.ImageUploader;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.util.AppLog;

import media.image.loader.ImageLoader;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

public class WebNormalActivity extends Activity implements AndroidBackListener,BarLeftListener,StringResultListener,StringErrorListener{
	
	/**
	 * Holds the same object as webFrame.pullView and is assigned in onCreate before initWebFrame
	 * uses it.
	 */
	protected HybWebView refreshLayout;
	ActionbarBack actionbar;
	HyWebFrame webFrame;
	WebView webView;
	protected ImageLoader imageLoader;
	protected HybridJsBridge hyBridge;
	/**
	 * Shown in place of webFrame when a load fails; tapping it retries the load.
	 */
	ImageView failImage;
	
	/**
	 * Each listener is created once and reused, so repeated bar settings rebind the same handler.
	 */
	private View.OnClickListener leftClickListener=new LeftClickListener(this);
	private View.OnClickListener rightClickListener=new RightClickListener(this);
	private View.OnClickListener secondRightClickListener=new SecondRightClickListener(this);
	/**
	 * When true, the back key is sent to the page instead of closing the activity; the page
	 * toggles this through setAndroidBackPress.
	 */
	private boolean androidBackPressEnabled=false;
	
	/**
	 * Calls onResult(true) on the frame before handing the file to a background ImageCompressTask.
	 * UploadRunnable, which holds such a task, later calls onResult(false) and then uploadFile.
	 */
	private void uploadFileAsync(File file)
	{
		webFrame.onResult(true);
		new Thread(new ImageCompressTask(this,file)).start();
	}
	
	/**
	 * Reads the media DATA column of the first row to get a file path. When the resolver returns
	 * no cursor, no row or no such column, the Uri's own path is used instead, as with file Uris.
	 */
	private String getPathFromUri(Uri uri)
	{
		ContentResolver resolver=getContentResolver();
        Cursor cursor=resolver.query(uri, null, null, null, null);
        String path;
        if(cursor==null)
        {
        	path=uri.getPath();
        }
        else
        {
        	int column=cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path=cursor.moveToFirst()&&column>=0?cursor.getString(column):uri.getPath();
            cursor.close();
        }
        
        return path;
	}
	
	/**
	 * 上传本地文件
	 * @param file
	 */
	void uploadFile(File file)
	{
		// Creates a new client for each upload, with a cookie store built from the application
		// context so that saved cookies go with the request.
		AsyncHttpClient client=new AsyncHttpClient();
		client.setCookieStore(new PersistentCookieStore(getApplicationContext()));
		
		try 
		{
			// The file goes into the view's shared requestParams under the key file, so a later
			// upload overwrites that entry in the same object.
			webFrame.pullView.requestParams.put("file", file);
			client.post(webFrame.pullView.uploadUrl, webFrame.pullView.requestParams,new UploadResponseHandler(this));
		}
		catch (Exception e) 
		{
			Toast.makeText(this, "找不到文件", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	
	/**
	 * Hook that WebLoadFailListener calls before the failure image is shown; it is empty here so
	 * subclasses can override it.
	 */
	protected void onBeforeRetry()
	{
		
	}
	
	/**
	 * onCreate calls this to set the layout, so a subclass can supply another layout id as long as
	 * it holds the views that onCreate looks up.
	 */
	protected void setLayout(int layoutId)
	{
		setContentView(layoutId);
	}
	
	/**
	 * With return-data set, the cropped bitmap comes back in the result's extras and is read under
	 * code 4663 in onActivityResult.
	 */
	public void startCrop(Uri uri) 
	{  
        Intent intent = new Intent("com.android.camera.action.CROP");    
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");  
        // aspectX aspectY 是宽高的比例  
        intent.putExtra("aspectX", 1);   
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪切的图片的宽高  
        intent.putExtra("outputX", 300);    
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);    
        startActivityForResult(intent, 4663);
    }
	
	@Override
	public void setBarLeftButton(String text) 
	{
		// Text containing .png is treated as an image path under the web root, e.g. img/back.png
		// loads from the root plus /img/back.png. Any other text becomes the button label.
		if(text.contains(".png"))
		{
			actionbar.backIcon.setVisibility(View.VISIBLE);
			actionbar.leftButton.setVisibility(View.GONE);
			imageLoader.display(actionbar.backIcon, WebSettings.getWebRoot(this)+"/"+text);
			actionbar.backIcon.setOnClickListener(leftClickListener);
		}
		else
		{
			actionbar.backIcon.setVisibility(View.GONE);
			actionbar.leftButton.setVisibility(View.VISIBLE);
			actionbar.leftButton.setText(text);
			actionbar.leftButton.setOnClickListener(leftClickListener);
		}
	}
	
	@Override
	public void setAndroidBackPress(boolean isEnable) 
	{
		androidBackPressEnabled=isEnable;
	}
	
	protected void initWebFrame()
	{
		hyBridge=HybJsObjCModelHelper.getHybJsObjCModel(this);
		refreshLayout.initWebView(hyBridge);
	}

	
	/**
	 * Receives the title setting: the data becomes the bar title, and taps on the title call the
	 * page's titleClick.
	 */
	@Override
	public void onError(String data) 
	{
		actionbar.setTitle(data);
		actionbar.titleView.setOnClickListener(new TitleClickListener(this));
	}


	/**
	 * Receives the right button setting: a .png path shows the right icon, and any other text
	 * shows the right button. Either control calls barRightClick when tapped, and neither branch
	 * hides the other control.
	 */
	@Override
	public void onSuccess(String text) 
	{
		if(text.contains(".png"))
		{
			actionbar.rightIcon.setVisibility(View.VISIBLE);
			imageLoader.display(actionbar.rightIcon, WebSettings.getWebRoot(this)+"/"+text);
			actionbar.rightIcon.setOnClickListener(rightClickListener);
		}
		else
		{
			actionbar.rightButton.setVisibility(View.VISIBLE);
			actionbar.rightButton.setText(text);
			actionbar.rightButton.setOnClickListener(rightClickListener);
		}
	}


	/**
	 * Receives the second right button setting: only a .png path is shown, as an icon, and any
	 * other value hides it.
	 */
	@Override
	public void onFailure(String data) 
	{
		if(data.contains(".png"))
		{
			actionbar.rightSecondIcon.setVisibility(View.VISIBLE);
			imageLoader.display(actionbar.rightSecondIcon, WebSettings.getWebRoot(this)+"/"+data);
			actionbar.rightSecondIcon.setOnClickListener(secondRightClickListener);
		}
		else
		{
			actionbar.rightSecondIcon.setVisibility(View.GONE);
		}
	}


	/**
	 * Only RESULT_OK results are handled. When uploadWithoutCrop is set, a picked image is uploaded
	 * directly; otherwise it goes to crop first, and the crop returns under 4663.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode==4661)
			{
				// Under 4661 the image is read from temp.jpg at the external storage root rather
				// than from data, so this case works even when data is null.
				File file=new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
				if(webFrame.pullView.uploadWithoutCrop)
				{
					uploadFileAsync(file);
				}
				else
				{
					startCrop(Uri.fromFile(file));
				}
				
			}
			else  
			{  
		        // Every other request code needs the result intent, so a null intent is ignored.
		        if (data == null) 
		        {  
		        	
		        }  
		        else 
		        {  
		        	if(requestCode==4662)
		        	{
		        		if(webFrame.pullView.uploadWithoutCrop)
		        		{
		        			// The picked Uri is first turned into a file path by getPathFromUri.
		        			uploadFileAsync(new File(getPathFromUri(data.getData())));
		        		}
		        		else
		        		{
		        			startCrop(data.getData());  
		        		}
		        	}
		            else if(requestCode==4663)
		          	{
		                // The cropped bitmap arrives under data because startCrop asks for
		                // return-data. It is compressed at the view's quality here and passed
		                // straight to uploadFile.
		                Bundle extras = data.getExtras();  
		                if (extras != null) 
		                {  
		                	Bitmap photo = extras.getParcelable("data");
		                	File file=ImageCompressor.compressBitmap(photo,webFrame.pullView.quality);
		                	uploadFile(file);
		                }  
		          	}
		        	else if(requestCode==4664)
		        	{
		        		Bundle bundle=data.getExtras();
		        		// The folder picker returns its choices as a JSON array string.
		        		// ImageUploader receives it along with the view's quality, url, params,
		        		// handler and ignoreCompressLength, and bad JSON is only printed.
		        		String item=bundle.getString("SelectPhotoFolderResultKey");
		        		JSONArray smallImages=null;
					 	try 
					 	{
							smallImages=new JSONArray(item);
							ImageUploader impl=new ImageUploader(this, smallImages, webFrame.pullView.quality, webFrame.pullView.uploadUrl, webFrame.pullView.requestParams, refreshLayout.handler,webFrame.pullView.ignoreCompressLength);
							impl.start();
						} 
					 	catch (JSONException e) 
					 	{
							e.printStackTrace();
						}
		        	}
		        	else if(requestCode==4660)
		        	{
		        		// A page opened under 4660 returns RETURN_RESULT, and that text is passed
		        		// to the hybrid view's loadCloseCallback.
		        		Bundle bundle=data.getExtras();
		        		String returnResult=bundle.getString("RETURN_RESULT");
		        		refreshLayout.loadCloseCallback(returnResult);
		        	}
		        	else
		        	{
		        		// Any other request code shows a toast containing the code.
		        		Toast.makeText(this, "未知返回="+requestCode, Toast.LENGTH_LONG).show();
		        	}
		        }  
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		if(androidBackPressEnabled)
		{
			webView.loadUrl("javascript:nativeCore.androidBackPressCallback()");
		}
		else
		{
			super.onBackPressed();
			// The back animation pair is applied after the default back handling.
			overridePendingTransition(AnimIds.back_left_in,AnimIds.back_right_out);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setLayout(LayoutIds.activity_web_normal);
		
		imageLoader=ImageLoader.getInstance(this);
		
		SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(ViewIds.sildingFinishLayout);
		mSildingFinishLayout.setOnSildingFinishListener(new SlidingFinishListener(this));
	
		actionbar=(ActionbarBack)findViewById(ViewIds.actionbar);
		webFrame=(HyWebFrame)findViewById(ViewIds.hyWebFrame);
		failImage=(ImageView)findViewById(ViewIds.ivFailLoad);
		
		// refreshLayout must be set before initWebFrame, which hands the bridge to it.
		refreshLayout=webFrame.pullView;
		
		initWebFrame();
		refreshLayout.setProgressListener(actionbar);
		refreshLayout.setBarRightButtonSettingListener(this);
		refreshLayout.setBarLeftButtonSettingListener(this);
		refreshLayout.setBarTitleButtonSettingListener(this);
		refreshLayout.setAndroidBackPress(this);
		
		webView=refreshLayout.getRefreshableView();
		// The fail listener is registered before the first load, so a failing first load already
		// leads to the retry image.
		refreshLayout.setOnLoadUrlFailListener(new WebLoadFailListener(this));
		webView.loadUrl(this.getIntent().getExtras().getString("url"));
		
		String title=this.getIntent().getExtras().getString("title");
		actionbar.setTitle(title);
		// A null or empty title hides the whole action bar.
		if(title==null||title.equals(""))
		{
			actionbar.setVisibility(View.GONE);
		}
		mSildingFinishLayout.disabled=true;
		
		// Without an inputMode extra, the soft input state stays unspecified.
		getWindow().setSoftInputMode(this.getIntent().getExtras().getInt("inputMode",WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED));
		
		boolean isHideBack=this.getIntent().getExtras().getBoolean("isHideBack",false);
		if(isHideBack)
		{
			// INVISIBLE keeps the icon's space in the bar, unlike GONE.
			actionbar.backIcon.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		refreshLayout.releaseWebView();
		AppLog.log("WebNormalActivity", "WebNormalActivity onDestroy");
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs each time the activity comes to the front, including right after onCreate, so the
		// page's phoneAppReShow is also called on the first show.
		webView.loadUrl("javascript:phoneAppReShow()");
	}
}
