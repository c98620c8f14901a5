/*
 * Negative button of the disable-lock confirmation; it only cancels the dialog and leaves the lock
 * table unchanged.
 */
package com.zalronor;

import android.content.DialogInterface;

class LockDisableCancelListener implements DialogInterface.OnClickListener {
   final LockDisableConfirmListener parent;

   LockDisableCancelListener(LockDisableConfirmListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
