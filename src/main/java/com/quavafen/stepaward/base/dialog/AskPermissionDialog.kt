/*
 * Each of the two buttons dismisses the dialog first and then calls the listener, if one is set,
 * with confirm or cancel.
 */
package com.quavafen.stepaward.base.dialog

import android.app.Activity
import android.view.View
import com.quavafen.stepaward.R
import com.quavafen.stepaward.business.dialog.CustomLayoutDialog

/** Tells why the app asks for a permission; the listener hears which button closed it. */
class AskPermissionDialog(activity: Activity?) : CustomLayoutDialog(activity, R.layout.dialog_ask_permission) {
    /**
     * Null until setListener runs; clicks before that only dismiss.
     */
    private var listener: OnPermissionListener? = null

    init {
        contentView.findViewById<View>(R.id.tv_ask_confirm).setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
        contentView.findViewById<View>(R.id.tv_ask_cancel).setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
    }

    fun setListener(listener: OnPermissionListener) {
        this.listener = listener
    }

    interface OnPermissionListener {
        fun onConfirm()
        fun onCancel()
    }
}
