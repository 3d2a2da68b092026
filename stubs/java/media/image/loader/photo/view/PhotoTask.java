// Stand-in for the photo-view library's task: an image view, the url to show in it, and who to tell when done.
package media.image.loader.photo.view;

import android.widget.ImageView;

public class PhotoTask {

	public final ImageView imageView;
	public final String url;
	public final OnTaskDoneListener listener;

	public PhotoTask(ImageView imageView, String url, OnTaskDoneListener listener) {
		this.imageView = imageView;
		this.url = url;
		this.listener = listener;
	}
}
