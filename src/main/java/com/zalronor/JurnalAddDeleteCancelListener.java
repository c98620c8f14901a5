/*
 * Negative-button handler for the row-delete confirmation that DeleteClickListener shows. Calling
 * cancel dismisses the dialog and also fires any cancel listener attached to it.
 */
package com.zalronor;

import android.content.DialogInterface;

class JurnalAddDeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    JurnalAddDeleteCancelListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Closes the confirmation dialog and leaves the row as it is.
     */
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
