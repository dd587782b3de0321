package unnamed;

/**
 * Hears a NormalDialog: confirmed, cancelled, or dismissed otherwise.
 */
public interface PermissionDialogListener {
    void onDismiss();

    void onConfirm();

    void onCancel();
}
