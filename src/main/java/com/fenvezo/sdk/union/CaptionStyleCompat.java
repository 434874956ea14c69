/*
 * Holds caption colours, edge type and typeface, built either from explicit values or from the
 * system CaptioningManager style. On API 21 and above, fromSystemStyle uses the modern path, where
 * every field the system leaves unset falls back to DEFAULT. Below API 21 the fields are copied as
 * they are and the window colour is always transparent. The typeface is taken from the system
 * style in both paths.
 */
package com.fenvezo.sdk.union;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.accessibility.CaptioningManager;

import com.google.android.exoplayer2.util.Util;

/**
 * Caption appearance values taken from the system captioning settings.
 */
public final class CaptionStyleCompat {
    /**
     * The default caption style.
     */
    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(
            Color.WHITE,
            Color.BLACK,
            Color.TRANSPARENT,
            0,
            Color.WHITE,
            /* typeface= */ null);

    /**
     * Colours are packed ARGB ints, as produced by android.graphics.Color.
     */
    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    /**
     * Edge type is 0 in DEFAULT; other values are copied as they are from the system style.
     */
    public final int edgeType;
    public final int edgeColor;
    /**
     * May be null, as in DEFAULT.
     */
    public final Typeface typeface;

    /**
     * Creates an instance from the {@link CaptioningManager.CaptionStyle} fields.
     *
     * @param style The style fields for the caption.
     * @return An equivalent instance.
     */
    @TargetApi(19)
    public static CaptionStyleCompat fromSystemStyle(CaptioningManager.CaptionStyle style) {
        // Util.SDK_INT is the device API level, so the has* checks used by fromModernStyle run
        // only on API 21 or later.
        return Util.SDK_INT >= 21 ? fromModernStyle(style) : fromLegacyStyle(style);
    }

    public CaptionStyleCompat(
            int foregroundColor,
            int backgroundColor,
            int windowColor,
            int edgeType,
            int edgeColor,
            Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }

    @TargetApi(19)
    private static CaptionStyleCompat fromLegacyStyle(CaptioningManager.CaptionStyle style) {
        // The legacy path reads no window colour from the system style and uses transparent
        // instead.
        return new CaptionStyleCompat(
                style.foregroundColor,
                style.backgroundColor,
                /* windowColor= */ Color.TRANSPARENT,
                style.edgeType,
                style.edgeColor,
                style.getTypeface());
    }

    @TargetApi(21)
    private static CaptionStyleCompat fromModernStyle(CaptioningManager.CaptionStyle style) {
        // Each field is taken from the system only if it is set. For example, a style with only a
        // red foreground becomes red text on a black background, with a transparent window, edge
        // type 0 and a white edge colour.
        return new CaptionStyleCompat(
                style.hasForegroundColor() ? style.foregroundColor : DEFAULT.foregroundColor,
                style.hasBackgroundColor() ? style.backgroundColor : DEFAULT.backgroundColor,
                style.hasWindowColor() ? style.windowColor : DEFAULT.windowColor,
                style.hasEdgeType() ? style.edgeType : DEFAULT.edgeType,
                style.hasEdgeColor() ? style.edgeColor : DEFAULT.edgeColor,
                style.getTypeface());
    }
}
