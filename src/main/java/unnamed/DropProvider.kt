/*
 * Declares an ARouter provider contract for drops: adding one and reading its medal name, drawable
 * and count, each given a Context.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable

import com.alibaba.android.arouter.facade.template.IProvider

interface DropProvider : IProvider {
    fun addDrop(mContext: Context)
    fun getMedalNameByDrop(mContext: Context): String
    fun getDropDrawable(mContext: Context): Drawable
    fun getDropNum(mContext: Context): Int
}
