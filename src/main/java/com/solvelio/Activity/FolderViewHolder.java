/*
 * Caches one folder row's thumbnail and label views so FolderAdapter skips findViewById on
 * recycled rows.
 */
package com.solvelio.Activity;

import android.widget.ImageView;
import android.widget.TextView;

class FolderViewHolder
{
	final SelectPhotoFolderActivity activity;
	ImageView imageView;
    TextView nameText;
	FolderViewHolder(SelectPhotoFolderActivity activity)
	{
		this.activity=activity;
	}
}
