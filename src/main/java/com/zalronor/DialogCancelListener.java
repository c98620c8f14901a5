/*
 * Dialog button handler that cancels the dialog it was clicked in, whichever button was pressed.
 */
package com.zalronor;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final HpItemLongClickListener listener;

    DialogCancelListener(HpItemLongClickListener hpitemlongclicklistener) {
        listener = hpitemlongclicklistener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
