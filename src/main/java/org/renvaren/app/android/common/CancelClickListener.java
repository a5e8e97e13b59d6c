/*
 * Button listener that only cancels the dialog it is attached to; the error alert uses it for its
 * button.
 */
package org.renvaren.app.android.common;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    CancelClickListener(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Which button was pressed is ignored.
        dialogInterface.cancel();
    }
}
