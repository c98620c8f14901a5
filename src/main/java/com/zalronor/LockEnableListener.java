/*
 * Turns the app lock on by replacing the lock table's contents with a row holding the entered user
 * name and password.
 */
package com.zalronor;

import android.content.DialogInterface;
import android.widget.Toast;

import com.akutansiukm.R;

class LockEnableListener implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   LockEnableListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      String user = activity.usernameInput.getText().toString();
      String pass = activity.passwordInput.getText().toString();
      // Earlier lock rows are removed before the new one is inserted.
      activity.userDatabase.queryFiveColumns("delete from lock");
      // Apostrophes become backticks before storing; empty fields are stored as empty strings.
      activity.userDatabase.insertLock(user.replace("'", "`"), pass.replace("'", "`"), "", "");
      Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.setlockon), Toast.LENGTH_SHORT).show();
   }
}
