/*
 * Final step of user deletion: removes the database file named currentDatabaseName, deletes its
 * row from the user table and closes the settings activity.
 */
package com.zalronor;

import android.content.DialogInterface;

class DeleteUserConfirmedListener implements DialogInterface.OnClickListener {
   final DeleteUserConfirmListener parent;

   DeleteUserConfirmedListener(DeleteUserConfirmListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      parent.activity.deleteDatabase(parent.activity.currentDatabaseName);
      // Doubling each single quote keeps a name that contains one inside the SQL string literal.
      parent.activity.userDatabase.queryFiveColumns("delete from user where nama='" + parent.activity.currentDatabaseName.replace("'", "''") + "'");
      parent.activity.finish();
   }
}
