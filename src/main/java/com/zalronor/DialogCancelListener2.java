package com.zalronor;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener {
   final DeleteUserConfirmListener parent;

   DialogCancelListener2(DeleteUserConfirmListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
