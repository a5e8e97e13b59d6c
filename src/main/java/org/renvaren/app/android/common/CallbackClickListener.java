/*
 * Button listener for info alerts that closes the dialog and then, if a DialogCallback was given,
 * tells it the dialog was closed.
 */
package org.renvaren.app.android.common;

import android.content.DialogInterface;

import org.renvaren.app.android.common.components.DialogCallback;

class CallbackClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;
    final DialogCallback callback;

    CallbackClickListener(BaseActivity activity, DialogCallback callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Cancelling first means the dialog is already gone when the callback runs; a null
        // callback, as showAlert passes, only closes it.
        dialogInterface.cancel();
        if (callback != null) {
            callback.onDialogClosed();
        }
    }
}
