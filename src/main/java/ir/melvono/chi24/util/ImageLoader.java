/*
 * Process-wide singleton that loads bitmaps from URLs into ImageViews. displayImage shows a cached
 * bitmap at once; otherwise it records which url the view now wants and queues an ImageTask on
 * three daemon threads. The task downloads the image, caches it and posts it to the main thread.
 * The views map is checked before the download and again before display, so a reused row that has
 * moved on to another url never gets a stale image.
 */
package ir.melvono.chi24.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImageLoader {

	private static ImageLoader instance;

	private LruCache cache;
	private ExecutorService executor;
	private Handler handler;
	// the url each view waits for (list rows are reused)
	private Map views = Collections.synchronizedMap(new WeakHashMap());

	private ImageLoader(Context context) {
		// One eighth of the maximum heap, capped at 8 MiB: a 32 MiB heap gives 4 MiB, and a 256
		// MiB heap gives 32 MiB, cut down to 8 MiB.
		int size = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 8 * 1024 * 1024);
		cache = new LruCache(size) {
			@Override
			protected int sizeOf(Object key, Object value) {
				// Measures each entry in bytes, so the limit above is bytes, not a count of
				// bitmaps.
				return ((Bitmap) value).getRowBytes() * ((Bitmap) value).getHeight();
			}
		};
		executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "ImageLoader");
				t.setDaemon(true);
				return t;
			}
		});
		// Views can only be changed on the main thread, so the finished bitmaps are posted there.
		handler = new Handler(Looper.getMainLooper());
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null)
			instance = new ImageLoader(context);
		return instance;
	}

	public void displayImage(long id, String url, ImageView imageView, Context context) {
		if (url == null || imageView == null)
			return;
		Bitmap bitmap = (Bitmap) cache.get(url);
		if (bitmap != null) {
			// Removing the entry makes any pending task for this view skip it.
			views.remove(imageView);
			imageView.setImageBitmap(bitmap);
			return;
		}
		// A later call for the same view replaces this url, so earlier tasks drop out.
		views.put(imageView, url);
		executor.execute(new ImageTask(url, imageView));
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			connection.setInstanceFollowRedirects(true);
			// A non-200 response, any exception or data that cannot be decoded gives null, and the
			// view is left unchanged.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	private class ImageTask implements Runnable {
		final String url;
		final ImageView imageView;

		ImageTask(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			// Skips the download if the view already wants a different url.
			if (!url.equals(views.get(imageView)))
				return;
			final Bitmap bitmap = download(url);
			if (bitmap == null)
				return;
			cache.put(url, bitmap);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Checks again, because the view may have been given another url during the
					// download.
					if (url.equals(views.get(imageView))) {
						views.remove(imageView);
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
