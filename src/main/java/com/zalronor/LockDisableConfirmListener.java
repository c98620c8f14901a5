/*
 * First step of turning the app lock off. It builds a non-cancelable dialog asking hapus plus
 * setlock, with yes leading to LockDisableConfirmedListener and no to LockDisableCancelListener.
 * An exception while building the dialog is swallowed, and no dialog appears.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.akutansiukm.R;

class LockDisableConfirmListener implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   LockDisableConfirmListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      try {
         String message = activity.getResources().getString(R.string.hapus) + " " + activity.getResources().getString(R.string.setlock);
         (new AlertDialog.Builder(activity))
                 .setMessage(message + "?")
                 .setCancelable(false)
                 .setPositiveButton(R.string.yes, new LockDisableConfirmedListener(this))
                 .setNegativeButton(R.string.no, new LockDisableCancelListener(this))
                 .show();
      } catch (Exception e) {
      }
   }
}
