/*
 * Takes its photos from the static SelectPhotoFolderActivity.folders, matching BUCKET_ID against
 * each folder's name, so the folder screen must have built that list first. Each grid cell carries
 * its PhotoItem as the view tag. onClick flips the item's selected flag and redraws. Because the
 * flags live on the shared PhotoItems, a selection stays while that list lives.
 */
package com.solvelio.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.solvelio.LayoutIds;
import com.solvelio.ViewIds;
import com.solvelio.model.PhotoItem;
import com.solvelio.model.UploadItem;

import media.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Grid of the photos of the folder named by BUCKET_ID. Taps toggle a photo, up to the folder
 * screen's maxNum; the back key returns the selection as a JSON array of paths.
 */
public class SelectPhotoActivity extends Activity implements View.OnClickListener
{
	/**
	 * Ends up as the matching folder's own entries list, or stays empty when no folder matches.
	 */
	List<PhotoItem> photos=new ArrayList<PhotoItem>();
	ImageLoader imageLoader;
	private SelectPhotoAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_select_photos);
		imageLoader=ImageLoader.getInstance(this);
		
		String bucketId=getIntent().getExtras().getString("BUCKET_ID");
		for(int i=0;i<SelectPhotoFolderActivity.folders.size();i++)
		{
			UploadItem folder=SelectPhotoFolderActivity.folders.get(i);
			// The loop does not stop at a match; bucket ids are unique in the folder screen's map,
			// so at most one matches.
			if(folder.name.equals(bucketId))
			{
				photos=folder.entries;
			}
		}
		
		adapter=new SelectPhotoAdapter(this);
		GridView gridView=(GridView)findViewById(ViewIds.gridView);
		gridView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) 
	{
		PhotoItem item=(PhotoItem)v.getTag();
		if(!item.selected)
		{
			// The count is recomputed from the flags on every tap; deselecting is never refused.
			int count=0;
			for(int i=0;i<photos.size();i++)
			{
				if(photos.get(i).selected)
				{
					count++;
				}
			}
			// For example, with maxNum 3 and three photos chosen, a fourth is refused with a
			// toast; an absent maxNum of 0 refuses every selection.
			if(count>=SelectPhotoFolderActivity.maxNum)
			{
				Toast.makeText(this, "最多只能选择"+SelectPhotoFolderActivity.maxNum+"张", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		item.selected=!item.selected;
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackPressed()
	{
		// With nothing selected the screen just closes, cancelled.
		JSONArray paths=new JSONArray();
		for(int i=0;i<photos.size();i++)
		{
			PhotoItem item=photos.get(i);
			if(item.selected)
			{
				// The result is a JSON array of paths, for example ["/a.jpg","/b.jpg"].
				paths.put(item.path);
			}
		}
		if(paths.length()>0)
		{
			Intent intent=new Intent();
			intent.putExtra("SelectPhotoFolderResultKey", paths.toString());
			setResult(RESULT_OK, intent);
		}
		// setResult runs before super.onBackPressed finishes the screen, so the caller receives
		// the result.
		super.onBackPressed();
	}
}
