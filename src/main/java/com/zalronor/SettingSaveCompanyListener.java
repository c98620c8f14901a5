/*
 * Saves the company profile edited in SettingActivity. It inserts the company row when none exists
 * yet, otherwise it updates row kd='1'. It then tries to rename the ledger file to match the new
 * name; on success it repoints the user row and reopens the ledger under that name. Finally it
 * refreshes the shown details and the drawer header, copies the ledger name into databaseName and
 * sends the profile off in a SaveProfileTask.
 */
package com.zalronor;

import android.content.DialogInterface;
import android.os.Build;

import java.io.File;

class SettingSaveCompanyListener implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   SettingSaveCompanyListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      String name = activity.companyNameInput.getText().toString();
      String address = activity.companyAddressInput.getText().toString();
      // Name and address get backticks for apostrophes on both paths, while phone and email are
      // written as typed on insert and have their apostrophes doubled, SQL's escaped quote, in the
      // update.
      if (activity.companyCount == 0) {
         activity.companyDatabase.insertCompany(name.replace("'",
                 "`"), address.replace("'", "`"),
                 activity.companyPhoneInput.getText().toString(),
                 activity.companyEmailInput.getText().toString());
      } else {
         activity.companyDatabase.queryPerusahaan("update perusahaan set nama='" +
                 name.replace("'", "`") + "', alamat='" +
                 address.replace("'", "`") + "', telepon='" +
                 activity.companyPhoneInput.getText().toString().replace("'", "''") +
                 "', email='" + activity.companyEmailInput.getText().toString().replace("'", "''") +
                 "' where kd='1'");
      }

      activity.databaseFile = activity.getDatabasePath(activity.currentDatabaseName);
      // Same file-name rule as the first-run save: "My Shop: 2" maps to My_Shop_2.db in the
      // current ledger's directory.
      File renamedFile = new File(activity.getDatabasePath(activity.currentDatabaseName).getParent(),
              name.replace(" ",
                      "_").replace("'", "").replace("\"", "").replace("\\",
                      "").replace("/", "").replace(":",
                      "").replace("*", "").replace("?", "").replace("<", "")
                      .replace(">", "").replace("|", "")
                      + ".db");
      // Another company's ledger under the new name is not overwritten; without the rename the
      // profile keeps its own file and user row.
      activity.databaseRenamed = (renamedFile.equals(activity.databaseFile) || !renamedFile.exists())
              && activity.databaseFile.renameTo(renamedFile);
      if (activity.databaseRenamed) {
         // The where clause uses the old currentDatabaseName, so this update must run before that
         // field is replaced on the next statement.
         activity.userDatabase.queryFiveColumns("update user set view='" + name.replace("'", "`") +
                 "',nama='" + name.replace(" ", "_").replace("'", "")
                 .replace("\"", "")
                 .replace("\\", "")
                 .replace("/", "")
                 .replace(":", "")
                 .replace("*", "")
                 .replace("?", "")
                 .replace("<", "")
                 .replace(">", "")
                 .replace("|", "") + ".db' " +
                 "where nama='" + activity.currentDatabaseName.replace("'", "''") + "'");
         activity.currentDatabaseName = name.replace(" ", "_").replace("'", "")
                 .replace("\"", "")
                 .replace("\\", "")
                 .replace("/", "")
                 .replace(":", "")
                 .replace("*", "")
                 .replace("?", "")
                 .replace("<", "")
                 .replace(">", "")
                 .replace("|", "") + ".db";
         // The previous companyDatabase still points at the old file name, so the ledger is
         // reopened under the new one.
         activity.companyDatabase = new LedgerDatabase(activity, activity.currentDatabaseName);
      }
      activity.companyDetailView.setText(name.replace("'", "`") + "\n" + address.replace("'", "`") + "\n" +
              activity.companyPhoneInput.getText().toString() + "\n" + activity.companyEmailInput.getText().toString());
      activity.drawerMenu.setUserName(name.replace("'", "`"));
      // databaseName follows currentDatabaseName whether or not the rename happened.
      activity.databaseName = activity.currentDatabaseName;
      try {
         // The task is started only above API 10, and any exception raised while starting it is
         // dropped, so the local save stands regardless.
         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
            new SaveProfileTask(activity).execute(name.replace("'", "`"),
                  address.replace("'", "`"),
                  activity.companyPhoneInput.getText().toString(),
                  activity.companyEmailInput.getText().toString());
      } catch (Exception e1) {
      }
   }
}
