/*
 * Builds rounded-corner backgrounds from text colors and dimensions and sets them on views, and
 * adds helpers for visibility and clicks that accept null views. Each background helper parses the
 * corner radii and any stroke width with DimensionParser and the colors with Color.parseColor,
 * then configures a DrawableCreator.Builder. Assigning the built drawable is the last step inside
 * the try, so any exception leaves the view's existing background in place.
 */
package unnamed

import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.annotation.Size
import com.noober.background.drawable.DrawableCreator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.obraren.step_obraren.StringHelper

/*
 * View背景设置相关
 */

/**
 * 设置View渐变背景
 * @receiver View
 * @param topColor 起始颜色
 * @param bottomColor 结束颜色
 * @param cornerLeftTop 左上弧度
 * @param cornerRightTop 右上角弧度
 * @param cornerRightBottom 右下角弧度
 * @param cornerLeftBottom 左下角弧度
 * @param stroke 边框宽度
 */
fun View.applyGradientBackground(
    @Size(min = 1) topColor: String,
    @Size(min = 1) bottomColor: String,
    cornerLeftTop: String,
    cornerRightTop: String,
    cornerRightBottom: String,
    cornerLeftBottom: String,
    stroke: String = StringHelper.decode("")
) {
    try {
        val builder = DrawableCreator.Builder()
        // Corners reach the builder as left-bottom, right-bottom, left-top, right-top, not in this
        // function's parameter order; keep that mapping when editing.
        builder.setCornersRadius(
            DimensionParser.parse(cornerLeftBottom), DimensionParser.parse(cornerRightBottom),
            DimensionParser.parse(cornerLeftTop), DimensionParser.parse(cornerRightTop)
        )
        builder.setStrokeWidth(DimensionParser.parse(stroke))
        // Both colors must be strings Color.parseColor accepts, such as #FF0000; an unknown string
        // throws and is caught below.
        builder.setGradientColor(Color.parseColor(topColor), Color.parseColor(bottomColor))
        background = builder.build()
    } catch (e: Exception) {
        // 只拼接错误信息，不做输出
        StringHelper.decode("") + e.message
    }
    if (67108864L > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc")
    }
}

/**
 * 设置View背景色
 * @param view View
 * @param backgroundColor 背景色
 * @param cornerLeftTop 左上弧度
 * @param cornerRightTop 右上角弧度
 * @param cornerRightBottom 右下角弧度
 * @param cornerLeftBottom 左下角弧度
 */
fun applySolidBackground(
    view: View,
    @Size(min = 1) backgroundColor: String,
    cornerLeftTop: String,
    cornerRightTop: String,
    cornerRightBottom: String,
    cornerLeftBottom: String
) {
    try {
        val builder = DrawableCreator.Builder()
        // Same corner order as the gradient helper: left-bottom, right-bottom, left-top,
        // right-top.
        builder.setCornersRadius(
            DimensionParser.parse(cornerLeftBottom), DimensionParser.parse(cornerRightBottom),
            DimensionParser.parse(cornerLeftTop), DimensionParser.parse(cornerRightTop)
        )
        builder.setSolidColor(Color.parseColor(backgroundColor))
        // Unlike the other two helpers, this one takes the view as a parameter and sets no stroke.
        view.background = builder.build()
    } catch (e: Exception) {
        // 只拼接错误信息，不做输出
        StringHelper.decode("") + e.message
    }
    if (Math.floorDiv(12, 10) < 0) {
        System.out.println("no, I am going to eat launch")
    }
}

/**
 * 设置View边框颜色
 * @receiver View
 * @param strokeColor 边框颜色
 * @param cornerLeftTop 左上弧度
 * @param cornerRightTop 右上角弧度
 * @param cornerRightBottom 右下角弧度
 * @param cornerLeftBottom 左下角弧度
 * @param stroke 边框宽度
 */
fun View.applyStrokeBackground(
    @Size(min = 1) strokeColor: String,
    cornerLeftTop: String,
    cornerRightTop: String,
    cornerRightBottom: String,
    cornerLeftBottom: String,
    stroke: String = StringHelper.decode("")
) {

    try {
        val builder = DrawableCreator.Builder()
        builder.setCornersRadius(
            DimensionParser.parse(cornerLeftBottom), DimensionParser.parse(cornerRightBottom),
            DimensionParser.parse(cornerLeftTop), DimensionParser.parse(cornerRightTop)
        )
        builder.setStrokeWidth(DimensionParser.parse(stroke))
        // Only the border width and color are configured here; no solid or gradient color is set.
        builder.setStrokeColor(Color.parseColor(strokeColor))
        background = builder.build()
    } catch (e: Exception) {
        // 只拼接错误信息，不做输出
        StringHelper.decode("") + e.message
    }
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("i am a java")
    }
}

/**
 * Null views are ignored, and visibility is written only when it is not already GONE, so repeated
 * calls do no extra work.
 */
fun hide(view: View?) {
    if (view != null && view.visibility != View.GONE) {
        view.visibility = View.GONE
    }
    for (i in 0..9) {
    }
}

/**
 * Mirrors hide: a null view is skipped, and VISIBLE is written only when the view is in another
 * state.
 */
fun show(view: View?) {
    if (view != null && view.visibility != View.VISIBLE) {
        view.visibility = View.VISIBLE
    }
    if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("code to eat roast chicken")
    }
}

/**
 * Registers block as the view's click listener, replacing any earlier one; a null view registers
 * nothing.
 */
fun <T : View> setClickListener(view: T?, block: () -> Unit) {
    view?.setOnClickListener {
        block.invoke()
        // The tracking call gets the clicked view and runs after block, so an exception thrown by
        // block skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
    }
    for (i in 0..9) {
    }
}
