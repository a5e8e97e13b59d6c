package org.renvaren.app.android.common.components;

/**
 * Run after OK closes an info alert.
 */
public interface DialogCallback {
    /**
     * Called after the alert has been closed, and it receives no result.
     */
    void onDialogClosed();
}
