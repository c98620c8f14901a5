/*
 * Dialog button handler that copies the current user's database to external storage through the
 * activity's backupToExternal, then shows the saveat message as a long toast.
 */
package com.zalronor;

import android.content.DialogInterface;
import android.widget.Toast;

import com.akutansiukm.R;

class BackupFileSaveListener implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   BackupFileSaveListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      activity.backupToExternal(SettingActivity.databaseName, activity.currentUserName);
      Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.saveat), Toast.LENGTH_LONG).show();
   }
}
