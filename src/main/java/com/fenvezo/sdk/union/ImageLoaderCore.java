/*
 * Connects the SDK to a Volley-style image loader. The constructor wraps an optional caller cache
 * in the loader's cache interface and builds the loader on the holder's request queue. loadImage
 * turns the loader's callbacks into the SDK listener's calls, wrapping errors as ImageError and
 * each bitmap response as an ImageResponse.
 */
package com.fenvezo.sdk.union;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.fenvezo.sdk.union.image.volley.toolbox.ImageLoader;

class ImageLoaderCore {

    private ImageLoader imageLoader;

    public ImageLoaderCore(RequestQueueHolder requestQueue, final ImageCache imagCache) {
        // A null key or a null caller cache counts as a miss here, and null bitmaps are dropped,
        // so the loader also works when no caller cache is given.
        ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String key) {
                if (key != null && imagCache != null)
                    return imagCache.getBitmap(key);
                else
                    return null;
            }

            @Override
            public void putBitmap(String key, Bitmap data) {
                if (key != null && data != null && imagCache != null)
                    imagCache.putBitmap(key, data);
            }
        };
        imageLoader = new ImageLoader(requestQueue.getRequestQueue(), imageCache);
    }

    public void loadImage(String requestUrl, final ImageManager.ImageListener listener, int maxWidth, int maxHeight,
                          ImageView.ScaleType scaleType, Bitmap.Config decodeConfig) {
        ImageLoader.ImageListener volleyListener = new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onImageError(ImageError.fromVolleyError(volleyError));
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // The bitmap passed on may be null, so listeners have to check it; SplashAdView
                // does.
                listener.onImageLoaded(new ImageResponse(response.getBitmap()), isImmediate);
            }
        };

        // Request the bitmap through the image loader
        imageLoader.get(
                requestUrl,
                volleyListener,
                maxWidth, maxHeight, scaleType, decodeConfig);

    }

    public interface ImageCache {
        public Bitmap getBitmap(String key);

        public void putBitmap(String key, Bitmap bitmap);
    }
}
