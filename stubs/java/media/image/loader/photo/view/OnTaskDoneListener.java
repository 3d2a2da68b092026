// Stand-in for the photo-view library's callback: told when a photo task's load has ended.
package media.image.loader.photo.view;

public interface OnTaskDoneListener {
	void onTaskDone();
}
