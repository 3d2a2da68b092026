// Stand-in for the outside cache helper: clears the image loader's memory and disk caches.
package d.a.a;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

public class a_2 {

	public static a_2 a(Context context) {
		media.image.loader.ImageLoader.getInstance(context);
		return new a_2();
	}

	public void a() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
