/*
 * Lazily builds and hands out one shared Volley request queue, an image loader on top of that
 * queue, and one Picasso instance, all tied to the application context reached through
 * LumeAppsApplication.getInstance(). Callers go through getInstance(), then getRequestQueue() or
 * addToRequestQueue(). getImageLoader() creates the queue first when needed, so loader and plain
 * requests share it. Every lazy getter is synchronized, so concurrent first calls build only one
 * object each.
 */
package com.garbetra.lumeapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

/**
 * Holds the process-wide Volley request queue, its image loader and the Picasso instance.
 */
public class VolleySingleton {
  private static VolleySingleton mInstance;
  /**
   * Static and separate from mInstance, so Picasso can be built without ever creating the Volley
   * singleton.
   */
  private static Picasso         mPicasso;
  private final Context          mContext;
  private RequestQueue           mRequestQueue;
  private ImageLoader            mImageLoader;

  private VolleySingleton(Context context) {
    // Keeping the application context rather than the caller's lets the singleton outlive any
    // activity without holding on to it.
    mContext = context.getApplicationContext();
  }

  public static synchronized VolleySingleton getInstance() {
    if (mInstance == null) {
      mInstance = new VolleySingleton(LumeAppsApplication.getInstance());
    }
    return mInstance;
  }

  public static synchronized Picasso getPicassoInstance() {
    if (mPicasso == null) {
      mPicasso = new Picasso.Builder(LumeAppsApplication.getInstance().getApplicationContext()).build();
    }
    return mPicasso;
  }

  public synchronized RequestQueue getRequestQueue() {
    if (mRequestQueue == null) {
      mRequestQueue = Volley.newRequestQueue(mContext);
    }
    return mRequestQueue;
  }

  public synchronized ImageLoader getImageLoader() {
    if (mImageLoader == null) {
      mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
        // Bitmaps are keyed by URL. LruCache counts entries by default, so at most 20 bitmaps are
        // held and the least recently used is evicted first.
        private final LruCache<String, Bitmap> mCache = new LruCache<>(20);

        @Override
        public Bitmap getBitmap(String url) {
          return mCache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
          mCache.put(url, bitmap);
        }
      });
    }
    return mImageLoader;
  }

  public <T> void addToRequestQueue(Request<T> request) {
    getRequestQueue().add(request);
  }

  /**
   * Empties the Volley cache, so that the next requests are answered by the network.
   */
  public void clearCache() {
    getRequestQueue().getCache().clear();
  }
}
