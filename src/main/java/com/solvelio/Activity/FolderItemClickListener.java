/*
 * Opens the photo picker for the tapped folder, passing the folder's name as BUCKET_ID and waiting
 * for a result under request code 1.
 */
package com.solvelio.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvelio.model.UploadItem;

class FolderItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectPhotoFolderActivity activity;

	FolderItemClickListener(SelectPhotoFolderActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the same static folders list that FolderAdapter displays, so the two
		// lists must stay in step.
		UploadItem item=SelectPhotoFolderActivity.folders.get(position);
		Intent intent = new Intent(activity, SelectPhotoActivity.class);
		intent.putExtra("BUCKET_ID",item.name);
		activity.startActivityForResult(intent, 1);
	}
}
