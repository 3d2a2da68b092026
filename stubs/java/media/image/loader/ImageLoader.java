// Stand-in for the outside image loader: shows http(s), file:// and plain-path images in an ImageView through universal-image-loader.
package media.image.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoader {

	private static ImageLoader instance;

	private final com.nostra13.universalimageloader.core.ImageLoader loader =
			com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	private ImageLoader(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.defaultDisplayImageOptions(options).build());
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null)
			instance = new ImageLoader(context);
		return instance;
	}

	public void display(View view, String url) {
		display(view, url, null);
	}

	// 没有scheme的本地路径(如媒体库的/sdcard/x.jpg)按file://加载
	public void display(View view, String url, ImageLoadingListener listener) {
		if (url != null && url.startsWith("/"))
			url = "file://" + url;
		loader.displayImage(url, (ImageView) view, listener);
	}
}
