/*
 * Feeds the photo folder list from the static folders list on SelectPhotoFolderActivity, so the
 * row count and the rows follow that shared list. The activity's image loader fills each
 * thumbnail.
 */
package com.solvelio.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelio.LayoutIds;
import com.solvelio.ViewIds;
import com.solvelio.model.UploadItem;

class FolderAdapter extends BaseAdapter
{
	final SelectPhotoFolderActivity activity;

	FolderAdapter(SelectPhotoFolderActivity activity)
	{
		this.activity=activity;
	}
	
	public UploadItem getFolder(int position)
	{
		return SelectPhotoFolderActivity.folders.get(position);
	}
	
	@Override
	public int getCount() 
	{
		return SelectPhotoFolderActivity.folders.size();
	}

	@Override
	public Object getItem(int pos) 
	{
		return getFolder(pos);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so positions, not ids, identify folders.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		FolderViewHolder holder=null;
		// A new row view gets a holder stored as its tag, and a recycled view hands that holder
		// back.
		if(convertView==null)
		{
			convertView=LayoutInflater.from(activity).inflate(LayoutIds.list_select_photo_folder_item, null);
			holder=new FolderViewHolder(activity);
			holder.imageView=(ImageView) convertView.findViewById(ViewIds.imageView);
			holder.nameText=(TextView) convertView.findViewById(ViewIds.tvName);
			convertView.setTag(holder);
		}
		else
		{
			holder=(FolderViewHolder)convertView.getTag();
		}
		
		UploadItem item=getFolder(position);
		activity.imageLoader.display(holder.imageView, item.description);
		// The label adds the entry count, e.g. path Camera with 12 entries shows Camera(共12张).
		holder.nameText.setText(item.path+"(共"+item.entries.size()+"张)");
		return convertView;
	}
	
}
