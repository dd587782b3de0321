package unnamed

import android.view.View

/** Runs [block] on each tap of the view. */
fun View.onClick(block: () -> Unit) = setOnClickListener { block() }
