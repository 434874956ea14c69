/*
 * Builds a soft background from a game icon: drawableToBitmap gets pixels from a drawable, and the
 * blur step shrinks, re-enlarges and whitens them.
 */
package com.fenbeno.gamecenter.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ColorDrawable

/**
 * 用游戏图标生成模糊背景
 */
object ImageBlurUtils {

    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        // A BitmapDrawable's own bitmap is returned, not a copy, so changing it changes the
        // drawable.
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        // Drawables with no positive intrinsic size, like a plain color, give null; others are
        // drawn into a new ARGB_8888 bitmap after setBounds changes their bounds.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: return null
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * 缩小再放大得到模糊效果，radius 越大越模糊；maskAlpha 为白色遮罩的不透明度（百分比）
     */
    fun createBlurredBackgroundFromIcon(context: Context, icon: Bitmap, radius: Float, maskAlpha: Float): Drawable? {
        // radius 4.7 gives scale 4, so a 100×80 icon shrinks to 25×20 and back; radius under 1
        // gives scale 1 and no blur; maskAlpha 40 yields alpha 102.
        val scale = (radius.coerceAtLeast(1f)).toInt()
        val smallWidth = (icon.width / scale).coerceAtLeast(1)
        val smallHeight = (icon.height / scale).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(icon, smallWidth, smallHeight, true)
        val blurred = Bitmap.createScaledBitmap(small, icon.width, icon.height, true)
        val alpha = (255 * maskAlpha.coerceIn(0f, 100f) / 100f).toInt()
        return LayerDrawable(arrayOf(BitmapDrawable(context.resources, blurred), ColorDrawable(Color.argb(alpha, 255, 255, 255))))
    }
}
