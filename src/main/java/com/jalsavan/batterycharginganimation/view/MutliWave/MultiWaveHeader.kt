/*
 * Draws three translucent sine-wave bands that share one Paint and one Path, each filled from its
 * wave line down to the bottom edge with a vertical gradient. onDraw advances a shared phase by
 * the time since the last frame, draws the bands and then asks for the next frame, so the view
 * animates itself while velocity is non-zero. The colour setters and onSizeChanged rebuild the
 * gradient shader, which has to span the current height.
 */
package com.jalsavan.batterycharginganimation.view.MutliWave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import kotlin.math.PI
import kotlin.math.sin

/**
 * Three sine waves along the top edge that move sideways, each filled down to the bottom edge
 * with a gradient from the start colour (top) to the close colour (bottom). The view redraws
 * itself on every animation frame while it is shown.
 */
class MultiWaveHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private var waveStartColor = Color.RED
    private var waveCloseColor = Color.RED
    /**
     * Shared angle in radians; each wave multiplies it by its own speed, and the remainder keeps
     * it within one turn.
     */
    private var phase = 0f
    /**
     * 0 means no frame has been drawn yet, so the first frame leaves phase unchanged.
     */
    private var lastFrameMillis = 0L

    /**
     * Speed factor: at 1 each wave moves one wave length every two seconds; 0 stops the waves.
     */
    var velocity = 1f

    /**
     * Height of the crests in px, measured down from the top edge; the height setting scales the
     * whole view (scaleY).
     */
    private val waveHeight = 20 * resources.displayMetrics.density

    fun setStartColor(color: Int) {
        waveStartColor = color
        updateShader()
    }

    fun setCloseColor(color: Int) {
        waveCloseColor = color
        updateShader()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // scaleY (the wave height setting) keeps the bottom edge in place.
        pivotY = h.toFloat()
        updateShader()
    }

    private fun updateShader() {
        // Before layout the height is 0, so a 1 px gradient is used until onSizeChanged rebuilds
        // it with the real height.
        paint.shader = LinearGradient(
            0f, 0f, 0f, height.coerceAtLeast(1).toFloat(),
            waveStartColor, waveCloseColor, Shader.TileMode.CLAMP
        )
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = AnimationUtils.currentAnimationTimeMillis()
        if (lastFrameMillis != 0L) {
            // At velocity 1, a 16 ms frame adds 16 / 2000 x 2π ≈ 0.05 rad.
            phase = (phase + velocity * (now - lastFrameMillis) / 2000f * TWO_PI) % TWO_PI
        }
        lastFrameMillis = now
        // Each wave: length as a part of the width, crest as a part of waveHeight, phase speed and
        // opacity.
        drawWave(canvas, 1.0f, 1.0f, 1f, 90)
        drawWave(canvas, 0.7f, 0.8f, -1.3f, 120)
        drawWave(canvas, 1.4f, 0.6f, 0.7f, 255)
        // With velocity 0 no further frame is requested; the next invalidate, such as a colour
        // change, draws again.
        if (velocity != 0f) {
            postInvalidateOnAnimation()
        }
    }

    private fun drawWave(
        canvas: Canvas,
        lengthPart: Float,
        heightPart: Float,
        speed: Float,
        alpha: Int
    ) {
        val w = width.toFloat()
        val h = height.toFloat()
        // Before layout the width is 0; the floor of 1 px keeps the division below finite.
        val length = (w * lengthPart).coerceAtLeast(1f)
        val crest = waveHeight * heightPart
        path.reset()
        path.moveTo(0f, h)
        var x = 0f
        // Samples every STEP px up to one step past the right edge: with width 360 that is x = 0,
        // 8, ..., 368, 47 points. The midline is at waveHeight, so the first wave (heightPart 1)
        // touches the top edge and dips to twice waveHeight.
        while (x <= w + STEP) {
            path.lineTo(x, waveHeight - crest * sin(x / length * TWO_PI + phase * speed))
            x += STEP
        }
        path.lineTo(w + STEP, h)
        path.close()
        // The shared paint takes each wave's alpha on top of the gradient; the opaque third wave
        // is drawn last and lies over the other two.
        paint.alpha = alpha
        canvas.drawPath(path, paint)
    }

    private companion object {
        val TWO_PI = (2 * PI).toFloat()
        const val STEP = 8f
    }
}
