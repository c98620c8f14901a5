/*
 * Resets the bookkeeping by deleting every row of the jurnal table in the company database, then
 * confirms with the setResetok toast; no other table is touched.
 */
package com.zalronor;

import android.content.DialogInterface;
import android.widget.Toast;

import com.akutansiukm.R;

class ResetJournalListener implements DialogInterface.OnClickListener {
   final SettingActivity activity;

   ResetJournalListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      activity.companyDatabase.queryJournal("delete from jurnal");
      Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.setResetok), Toast.LENGTH_SHORT).show();
   }
}
