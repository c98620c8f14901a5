/*
 * Confirmed step of turning the lock off: deletes every row of the lock table in the user
 * database, then shows the setlockoff toast.
 */
package com.zalronor;

import android.content.DialogInterface;
import android.widget.Toast;

import com.akutansiukm.R;

class LockDisableConfirmedListener implements DialogInterface.OnClickListener {
   final LockDisableConfirmListener parent;

   LockDisableConfirmedListener(LockDisableConfirmListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      parent.activity.userDatabase.queryFiveColumns("delete from lock");
      Toast.makeText(parent.activity.getApplicationContext(),
              parent.activity.getResources().getString(R.string.setlockoff), Toast.LENGTH_SHORT).show();
   }
}
