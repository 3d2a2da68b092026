/*
 * Caches one grid cell's photo, check overlay and check icon views for SelectPhotoAdapter to reuse
 * on recycled cells.
 */
package com.solvelio.Activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class PhotoViewHolder
{
	final SelectPhotoActivity activity;
	RelativeLayout checkLayout;
    ImageView checkImage;
	ImageView imageView;
	PhotoViewHolder(SelectPhotoActivity activity)
	{
		this.activity=activity;
	}
}
