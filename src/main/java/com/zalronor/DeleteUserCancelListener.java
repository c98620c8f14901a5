/*
 * Cancels the delete-user confirmation dialog when its button is pressed. Nothing is deleted, and
 * parent is not read.
 */
package com.zalronor;

import android.content.DialogInterface;

class DeleteUserCancelListener implements DialogInterface.OnClickListener {
   final DeleteUserConfirmListener parent;

   DeleteUserCancelListener(DeleteUserConfirmListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
