/*
 * Draws a wave whose baseline sits at mid-height, raised by waterLevel, with a solid band above
 * and a vertical gradient fill below. startAnimation runs a 0..waveWidth animator that repeats
 * without end; each update stores the horizontal offset and schedules a redraw. onDraw rebuilds
 * the path from that offset and the current level on every pass. shiftWaterLevel moves the level
 * by one step and reports through the callback once it reaches half the height in either
 * direction, and resetWaterLevel puts it back at the middle.
 */
package com.quavafen.stepaward.module.fake.clickpick

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.obraren.step_obraren.StringHelper

import unnamed.ResultCallback

class PickView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr) {

    private val waveWidth: Int = 400 //波 宽度
    /**
     * Computed once, on first use, from the height at that moment; it sets both the wave amplitude
     * and the size of each water-level step.
     */
    private val eachCopyHeight: Float by lazy { height / 19f}

    private var animatedOffset: Float = 0f
    private val wavePath: Path = Path()
    private val wavePaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 1f
    }
    private val backgroundPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor(StringHelper.decode(""))
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 1f
    }

    private fun updateAnimatedValue(view: PickView, animator: ValueAnimator?) {
        // The animated Int is converted to Float through its string form; the redraw is posted 400
        // ms later rather than at once.
        view.animatedOffset = animator?.animatedValue.toString().toFloat()
        view.postInvalidateDelayed(400)
    }

    private var waveAnimator: ValueAnimator? = null

    fun startAnimation() {
        // One cycle shifts the wave by exactly one wavelength, so the path looks the same at 0 and
        // waveWidth and the restart does not jump.
        waveAnimator = ValueAnimator.ofInt(0, waveWidth).apply {
            duration = 1000L  //动画时长
            interpolator = LinearInterpolator()  //插值器，匀速
            repeatCount = ValueAnimator.INFINITE  // 重复次数。-1：  INFINITE:一直重复
            addUpdateListener {
                updateAnimatedValue(this@PickView, it)
            }
        }
        waveAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        // Stops further update callbacks once the view leaves the window.
        waveAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        wavePath.reset()

        val halfWaveWidth = waveWidth / 2
        val halfViewHeight = height / 2
        //开始
        wavePath.moveTo(-waveWidth + animatedOffset, halfViewHeight.toFloat() - waterLevel)
        for (i in -waveWidth until width + waveWidth) {
            // Each iteration appends one full wavelength as a crest and then a trough; with height
            // 380 the step is 20, so the curve peaks 5 px above and 5 px below the baseline.
            wavePath.rQuadTo(halfWaveWidth / 2f, -eachCopyHeight /2, halfWaveWidth.toFloat(), 0f)
            wavePath.rQuadTo(halfWaveWidth / 2f, eachCopyHeight /2, halfWaveWidth.toFloat(), 0f)

        }
        // Runs the outline down to the bottom corners so the fill covers everything below the
        // wave.
        wavePath.lineTo(width.toFloat(), height.toFloat())
        wavePath.lineTo(0f, height.toFloat())
        wavePaint.shader = LinearGradient(
            width / 2f, halfViewHeight.toFloat() - waterLevel, width / 2f, height.toFloat(),
            Color.parseColor(StringHelper.decode("")), Color.parseColor(StringHelper.decode("")), Shader.TileMode.CLAMP
        )
        wavePath.close()
        // With height 380 and waterLevel 0, this band ends at 190 + 100 = 290, and the wave path
        // drawn next covers its lower part.
        canvas?.drawRect(0f, 0f, width.toFloat(), halfViewHeight + halfWaveWidth / 2f - waterLevel, backgroundPaint)
        canvas?.drawPath(wavePath, wavePaint)
    }

    @Volatile
    private var waterLevel: Float = 0f

    /**
     * 上下晃动
     */
    fun shiftWaterLevel(up: Boolean, callback: ResultCallback<Boolean, Unit>) {
        if (up) {
            waterLevel += eachCopyHeight
        } else {
            waterLevel -= eachCopyHeight
        }
        // With height 380 (step 20), ten upward calls give 200 ≥ 190, which reports true; ten
        // downward calls give -200, which reports false.
        if (waterLevel == height / 2f || waterLevel > height / 2f) {
            callback.invoke(true)
        } else if (waterLevel == -height / 2f || waterLevel < -height / 2f) {
            callback.invoke(false)
        }
        // Posts the redraw, so this may also be called from a thread other than the UI thread.
        postInvalidate()
    }

    fun resetWaterLevel() {
        waterLevel = 0f
        postInvalidate()
    }
}
