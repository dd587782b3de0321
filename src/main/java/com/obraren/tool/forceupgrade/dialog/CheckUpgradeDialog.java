/*
 * Shows the offer for one UpgradeBean and forwards the user's choices to an OnUpgradeListener. The
 * listener must be set before show, because each handler calls it directly.
 */
package com.obraren.tool.forceupgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;

/**
 * Offers the new version: upgrade, or close unless the upgrade is forced.
 */
public class CheckUpgradeDialog extends Dialog {
    private final UpgradeBean upgradeBean;
    private OnUpgradeListener listener;

    public CheckUpgradeDialog(Activity activity, UpgradeBean upgradeBean) {
        super(activity);
        this.upgradeBean = upgradeBean;
    }

    public void setOnUpgradeListener(OnUpgradeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_upgrade);
        // A forced upgrade can't be cancelled by back or by an outside touch, and its close button
        // is hidden, so upgrade is the only choice.
        setCancelable(!upgradeBean.getIsNeedForceUpdate());
        findViewById(R.id.btn_close).setVisibility(upgradeBean.getIsNeedForceUpdate() ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_upgrade).setOnClickListener(v -> listener.onUpgrade());
        findViewById(R.id.btn_close).setOnClickListener(v -> {
            // onClose runs before dismiss, so the listener hears onClose and then onDismiss.
            listener.onClose();
            dismiss();
        });
        // Fires however the dialog goes away, including a cancel by back when that is allowed.
        setOnDismissListener(dialog -> listener.onDismiss());
    }

    public interface OnUpgradeListener {
        void onClose();

        void onUpgrade();

        void onDismiss();
    }
}
