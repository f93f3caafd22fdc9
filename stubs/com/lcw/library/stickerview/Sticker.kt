// Stand-in for com.lcw.library.stickerview.Sticker (the StickerView library, which Maven Central
// does not serve): one bitmap sticker on a StickerLayout, with its place and its focus frame.
package com.lcw.library.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF

class Sticker(context: Context, val bitmap: Bitmap) {

    /** Top-left corner of the bitmap in its StickerLayout, in pixels. */
    internal var x = 0f
    internal var y = 0f

    /** The focus frame is drawn this far outside the bitmap. */
    internal val framePadding = 4 * context.resources.displayMetrics.density

    internal val bounds: RectF
        get() = RectF(x, y, x + bitmap.width, y + bitmap.height)
}
