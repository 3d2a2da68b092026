/*
 * Builds the photo grid from the activity's photos list, recycling cells through PhotoViewHolder.
 * Each cell's photo and check area carry their PhotoItem as a tag and send clicks to the activity
 * itself, so the click handler can get the item from the clicked view. The check icon reflects the
 * item's selected state.
 */
package com.solvelio.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvelio.DrawableIds;
import com.solvelio.LayoutIds;
import com.solvelio.ViewIds;
import com.solvelio.model.PhotoItem;

class SelectPhotoAdapter extends BaseAdapter
{
	final SelectPhotoActivity activity;

	SelectPhotoAdapter(SelectPhotoActivity activity)
	{
		this.activity=activity;
	}
	
	public PhotoItem getPhotoItem(int position)
	{
		return activity.photos.get(position);
	}
	
	@Override
	public int getCount() 
	{
		return activity.photos.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return getPhotoItem(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		PhotoViewHolder holder=null;
		if(convertView==null)
		{
			convertView=LayoutInflater.from(activity).inflate(LayoutIds.grid_select_photo_item, null);
			holder=new PhotoViewHolder(activity);
			holder.imageView=(ImageView) convertView.findViewById(ViewIds.imageView);
			holder.checkLayout=(RelativeLayout) convertView.findViewById(ViewIds.lyCheck);
			holder.checkImage=(ImageView) convertView.findViewById(ViewIds.ivCheck);
			// Listeners are attached only once, when a cell is new. The tags set below are
			// refreshed on every bind, so a recycled cell always points at its current item.
			holder.imageView.setOnClickListener(activity);
			holder.checkLayout.setOnClickListener(activity);
			convertView.setTag(holder);
		}
		else
		{
			holder=(PhotoViewHolder)convertView.getTag();
		}
		
		PhotoItem item=getPhotoItem(position);
		activity.imageLoader.display(holder.imageView, item.path);
		holder.imageView.setTag(item);
		holder.checkLayout.setTag(item);
		// The icon is set in both branches, so a recycled cell never keeps the previous item's
		// check state.
		if(item.selected==true)
		{
			holder.checkImage.setImageResource(DrawableIds.plugin_uex_image_albumset_selected);
		}
		else
		{
			holder.checkImage.setImageResource(DrawableIds.plugin_uex_image_albumset_preselected);
		}
		return convertView;
	}
}
