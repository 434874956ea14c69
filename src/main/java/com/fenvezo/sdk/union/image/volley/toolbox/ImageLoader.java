/*
 * Extends Volley's ImageLoader so a single get call can choose the Bitmap.Config used for
 * decoding. The extra get stores the config in a field and delegates to the inherited get. The
 * inherited get builds new requests through makeImageRequest, and the field is reset to RGB_565
 * afterwards.
 */
package com.fenvezo.sdk.union.image.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

/**
 * Volley 的 ImageLoader，加上按指定 Bitmap.Config 解码的 get
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    /**
     * Read by makeImageRequest; RGB_565 applies to requests made through the plain inherited get.
     */
    private Bitmap.Config decodeConfig = Bitmap.Config.RGB_565;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    /**
     * 须在主线程调用（Volley 的要求）
     */
    public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight,
                              ImageView.ScaleType scaleType, Bitmap.Config decodeConfig) {
        // The field holds this value only for the duration of the call. This relies on the
        // inherited get calling makeImageRequest synchronously on the main thread; a cached or
        // already pending URL builds no new request.
        this.decodeConfig = decodeConfig;
        try {
            return get(requestUrl, listener, maxWidth, maxHeight, scaleType);
        } finally {
            this.decodeConfig = Bitmap.Config.RGB_565;
        }
    }

    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
                                               ImageView.ScaleType scaleType, final String cacheKey) {
        // Success and error go back to the base class by cacheKey, so it can cache the bitmap and
        // notify the containers waiting on that key.
        return new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                onGetImageSuccess(cacheKey, response);
            }
        }, maxWidth, maxHeight, scaleType, decodeConfig, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetImageError(cacheKey, error);
            }
        });
    }
}
