/*
 * Value object for an image load failure, holding a type label and a message.
 */
package com.fenvezo.sdk.union;

import com.android.volley.VolleyError;

/**
 * 图片加载错误：错误类型与信息
 */
public class ImageError {

    public final String type;
    public final String message;

    public ImageError(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public static ImageError fromVolleyError(VolleyError error) {
        // The type is the Volley error's simple class name, such as TimeoutError; the message may
        // be null.
        return new ImageError(error.getClass().getSimpleName(), error.getMessage());
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // A null message prints as the text null.
        return type + ": " + message;
    }
}
