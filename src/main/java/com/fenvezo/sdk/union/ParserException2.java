/*
 * ParserException for malformed media content; the constructor always flags the content as
 * malformed, with data type C.DATA_TYPE_MEDIA.
 */
package com.fenvezo.sdk.union;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;

/**
 * 媒体数据格式错误
 */
public class ParserException2 extends ParserException {

    public ParserException2(String message, Throwable cause) {
        super(message, cause, true, C.DATA_TYPE_MEDIA);
    }
}
