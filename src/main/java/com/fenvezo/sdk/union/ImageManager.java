/*
 * Loads images from URLs through one process-wide request queue and image loader, with bitmaps
 * kept in an in-memory LRU cache. Every public load method ends in loadImageResized, which hands
 * the URL, listener, bounds, scale type and bitmap config to the shared loader. On first use the
 * loader is built under the class lock. It creates and starts the request queue, which has an HTTP
 * stack, a user agent and a disk cache directory under the app's cache dir. The user agent comes
 * from WebSettings when first requested on the main thread, and otherwise from the http.agent
 * system property.
 */
package com.fenvezo.sdk.union;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.WebSettings;
import android.widget.ImageView;

import java.io.File;

public class ImageManager {

    /**
     * Volatile so the unlocked fast-path read in getImageLoader sees a fully assigned instance,
     * and the loader is built once under the class lock.
     */
    private static volatile ImageLoaderCore imageLoader;
    private static volatile RequestQueue requestQueue;

    /**
     * Set only by a main-thread call to getUserAgent; an empty value means the next call tries
     * WebSettings again.
     */
    private static volatile String cachedUserAgent;
    /**
     * Holds http.agent, or an empty string when reading the property throws.
     */
    private static String defaultUserAgent;

    static {
        String userAgent;
        try {
            userAgent = System.getProperty("http.agent", "");
        } catch (Throwable e) {
            userAgent = "";
            SdkLog.e("Unable to get system user agent.");
        }
        defaultUserAgent = userAgent;
    }

    /**
     * A callback interface for a listener to receive the result of an image load.
     */
    public interface ImageListener {

        /**
         * Called when an image is finished loading.
         */
        void onImageLoaded(ImageResponse response, boolean isImmediate);

        /**
         * Called when an image could not be loaded.
         */
        void onImageError(ImageError error);
    }

    /**
     * RGB_565 uses 2 bytes per pixel, half of ARGB_8888, which lets more bitmaps fit in the
     * byte-sized cache.
     */
    public static void loadImage(Context context, String url, ImageListener listener) {
        loadImageWithConfig(context, url, Bitmap.Config.RGB_565, listener);
    }

    /**
     * Double-checked lazy creation: the second null check inside the lock stops two racing threads
     * from each building and starting a queue.
     */
    private static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (ImageManager.class) {
                if (requestQueue != null) {
                    return requestQueue;
                }
                HttpStack h = HttpStack.create(10000);
                String userAgent = getUserAgent(context.getApplicationContext());
                // The disk cache lives in a fixed subdirectory of the app's cache dir and is
                // created only when it does not already exist.
                File cacheDir = new File(context.getCacheDir().getAbsolutePath() + File.separator + "fenvezo-volley-cache");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                requestQueue = new RequestQueue(userAgent, h, new ResponseDelivery(), cacheDir);
                requestQueue.start();
            }
        }
        return requestQueue;
    }

    private static String getUserAgent(Context context) {
        if (!TextUtils.isEmpty(cachedUserAgent)) {
            return cachedUserAgent;
        }
        // Off the main thread, this returns the system default without caching it, so a later
        // main-thread call can still query WebSettings.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return defaultUserAgent;
        }

        String userAgent = defaultUserAgent;

        // WebSettings should be used on the main thread.
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            SdkLog.e("Failed to get a user agent. Defaulting to the system user agent.");
        }

        // This caches even the fallback value. If the fallback is empty, the isEmpty check above
        // lets a later call retry.
        cachedUserAgent = userAgent;
        return cachedUserAgent;
    }

    public static void loadImageWithConfig(Context context, String url, Bitmap.Config config, ImageListener listener) {
        loadImageResized(context, url, listener, 0, 0, ImageView.ScaleType.CENTER_INSIDE, config);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        loadImageIntoView(context, url, imageView, Bitmap.Config.RGB_565);
    }

    /**
     * Errors are ignored. The view is updated only when both the view and the response are
     * non-null.
     */
    public static void loadImageIntoView(Context context, String url, final ImageView imageView, Bitmap.Config config) {
        loadImageResized(context, url, new ImageListener() {
                    @Override
                    public void onImageLoaded(ImageResponse response, boolean isImmediate) {
                        if (imageView != null && response != null) {
                            imageView.setImageBitmap(response.bitmap);
                        }
                    }

                    @Override
                    public void onImageError(ImageError error) {

                    }
                },
                0, 0, ImageView.ScaleType.CENTER_INSIDE, config);
    }

    public static void loadImageResized(Context context, String url, ImageListener listener,
                                        int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config config) {
        getImageLoader(context).loadImage(url, listener, maxWidth, maxHeight, scaleType, config);
    }

    /**
     * The lock-free check returns the already built loader; callers race into the synchronized
     * block only before first creation.
     */
    private static ImageLoaderCore getImageLoader(Context context) {
        if (imageLoader != null) {
            return imageLoader;
        }
        synchronized (ImageManager.class) {
            if (imageLoader == null) {
                RequestQueue queue = getRequestQueue(context);
                // The LruCache capacity is compared against sizeOf, which counts bytes, so this
                // value is a byte budget.
                int cacheSize = ImageCacheSize.calculate(context);

                final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) {
                    @Override
                    public int sizeOf(String key, Bitmap value) {
                        // Bytes per bitmap. For example, a 100x50 RGB_565 bitmap has 200 row
                        // bytes, so it costs 200 × 50 = 10,000.
                        return value.getRowBytes() * value.getHeight();
                    }
                };
                // Adapts the LruCache to the loader's cache interface, so the loader looks bitmaps
                // up and stores them by key.
                imageLoader = new ImageLoaderCore(queue, new ImageLoaderCore.ImageCache() {
                    @Override
                    public Bitmap getBitmap(String key) {
                        return cache.get(key);
                    }

                    @Override
                    public void putBitmap(String key, Bitmap bitmap) {
                        cache.put(key, bitmap);
                    }
                });
            }
        }
        return imageLoader;
    }

}
