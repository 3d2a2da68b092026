/*
 * Queries MediaStore images, newest first, and groups the rows by bucket id into UploadItems. A
 * map finds each bucket's item, while folders keeps the buckets in the order they first appear.
 * folders and maxNum are static so SelectPhotoActivity, opened from this list, can read them. The
 * paths it returns come back through onActivityResult and go to this screen's caller.
 */
package com.solvelio.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import com.solvelio.LayoutIds;
import com.solvelio.ViewIds;
import com.solvelio.model.PhotoItem;
import com.solvelio.model.UploadItem;

import media.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's image folders. A folder's name is its bucket id, path the shown bucket name,
 * description the cover image and entries its PhotoItems. maxNum is kept for SelectPhotoActivity.
 */
public class SelectPhotoFolderActivity extends Activity
{
	/**
	 * Static and cleared on each onCreate, so a new folder screen replaces the list that the photo
	 * screen reads.
	 */
	static List<UploadItem> folders=new ArrayList<UploadItem>();
	static int maxNum;
	ImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_select_photos_folder);
		imageLoader=ImageLoader.getInstance(this);
		// Defaults to 0 when the extra is absent, which makes SelectPhotoActivity refuse every
		// selection.
		maxNum=getIntent().getIntExtra("maxNum",0);
		
		folders.clear();
		Map<String, UploadItem> map=new HashMap<String, UploadItem>();
		// The column order sets the getString indexes below: 0 bucket id, 1 bucket name, 2 file
		// path.
		String[] columns={MediaStore.Images.Media.BUCKET_ID,MediaStore.Images.Media.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.DATA};
		// Newest first, so the first photo of a folder is its cover.
		Cursor cursor=getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_MODIFIED+" DESC");
		if(cursor!=null)
		{
			while(cursor.moveToNext())
			{
				String bucketId=cursor.getString(0);
				UploadItem folder=map.get(bucketId);
				// The map gives one UploadItem per bucket; only a bucket's first row creates it,
				// and the rest only add photos.
				if(folder==null)
				{
					folder=new UploadItem();
					folder.name=bucketId;
					folder.path=cursor.getString(1);
					folder.description=cursor.getString(2);
					map.put(bucketId, folder);
					folders.add(folder);
				}
				PhotoItem photo=new PhotoItem();
				photo.path=cursor.getString(2);
				// Rows come newest first, so each folder's entries are also ordered newest first.
				folder.entries.add(photo);
			}
			cursor.close();
		}
		
		ListView listView=(ListView)findViewById(ViewIds.listview);
		listView.setAdapter(new FolderAdapter(this));
		listView.setOnItemClickListener(new FolderItemClickListener(this));
	}
	
	/**
	 * The chosen paths from SelectPhotoActivity (request 1) are handed on to the caller as they are.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or any other request, leaves the folder screen open for another
		// choice.
		if(requestCode==1&&resultCode==RESULT_OK)
		{
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
