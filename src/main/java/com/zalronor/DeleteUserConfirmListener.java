/*
 * First confirmation for deleting a user. It opens a second, non-cancelable dialog naming the
 * second column of companyRow; yes goes to DeleteUserConfirmedListener and no goes to
 * DeleteUserCancelListener.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.akutansiukm.R;

class DeleteUserConfirmListener implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   DeleteUserConfirmListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Any exception while building the message, such as a companyRow with fewer than two
      // entries, ends the click with no dialog shown.
      try {
         String message = activity.getResources().getString(R.string.hapus);
         (new AlertDialog.Builder(activity))
                 .setMessage(message + " " + activity.companyRow.get(1).toString() + "?")
                 .setCancelable(false)
                 .setPositiveButton(R.string.yes, new DeleteUserConfirmedListener(this))
                 .setNegativeButton(R.string.no, new DeleteUserCancelListener(this))
                 .show();
      } catch (Exception e) {
      }
   }
}
