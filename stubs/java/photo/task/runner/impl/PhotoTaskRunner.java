// Stand-in for the photo-view library's runner: loads a PhotoTask's image through the image loader, then tells its listener.
package photo.task.runner.impl;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import media.image.loader.ImageLoader;
import media.image.loader.photo.view.PhotoTask;

public class PhotoTaskRunner {

	private final PhotoTask task;

	public PhotoTaskRunner(PhotoTask task) {
		this.task = task;
	}

	public void execute() {
		ImageLoader.getInstance(task.imageView.getContext()).display(task.imageView, task.url,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
						done();
					}

					@Override
					public void onLoadingFailed(String uri, View view, FailReason reason) {
						done();
					}

					@Override
					public void onLoadingCancelled(String uri, View view) {
						done();
					}
				});
	}

	private void done() {
		if (task.listener != null)
			task.listener.onTaskDone();
	}
}
