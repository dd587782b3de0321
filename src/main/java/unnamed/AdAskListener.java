package unnamed;

/**
 * Hears an AdAskDialog: confirmed, cancelled, or closed otherwise.
 */
public interface AdAskListener {
    void onConfirm();

    void onCancel();

    void onClose();
}
