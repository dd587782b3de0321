package com.xm.callshow128062

import android.content.res.Resources

/** dp to px on the device's display density. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
