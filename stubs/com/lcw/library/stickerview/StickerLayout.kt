// Stand-in for com.lcw.library.stickerview.StickerLayout (the StickerView library, which Maven
// Central does not serve): a FrameLayout that draws its stickers' bitmaps over its children. A
// touched sticker takes the focus (a frame around it) and follows the finger; a touch elsewhere
// clears the focus and passes on to the views below.
package com.lcw.library.stickerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class StickerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Draws the sticker bitmaps. */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val stickers = ArrayList<Sticker>()
    private var draggedSticker: Sticker? = null
    private var lastX = 0f
    private var lastY = 0f

    /** Adds the sticker at the centre of the layout, on top of the others, with the focus. */
    fun addSticker(sticker: Sticker) {
        sticker.x = (width - sticker.bitmap.width) / 2f
        sticker.y = (height - sticker.bitmap.height) / 2f
        stickers.add(sticker)
        StickerManager.getInstance().focusSticker = sticker
        invalidate()
    }

    fun removeAllSticker() {
        if (stickers.any { it === StickerManager.getInstance().focusSticker }) {
            StickerManager.getInstance().clearAllFocus()
        }
        stickers.clear()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val focusSticker = StickerManager.getInstance().focusSticker
        for (sticker in stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.x, sticker.y, paint)
            if (sticker === focusSticker) {
                val frame = sticker.bounds
                frame.inset(-sticker.framePadding, -sticker.framePadding)
                canvas.drawRect(frame, framePaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The topmost sticker under the finger is the one that moves.
                draggedSticker = stickers.lastOrNull { it.bounds.contains(event.x, event.y) }
                StickerManager.getInstance().focusSticker = draggedSticker
                lastX = event.x
                lastY = event.y
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> draggedSticker?.let {
                it.x += event.x - lastX
                it.y += event.y - lastY
                lastX = event.x
                lastY = event.y
                invalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val handled = draggedSticker != null
                draggedSticker = null
                return handled
            }
        }
        return draggedSticker != null
    }
}
