/*
 * Year spinner listener for the trial balance screen. It parses the selected item's text as
 * endYear and, after more than five selections across both spinners, rebuilds the report on a
 * worker thread behind a cancelable progress dialog.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

class NeracaSaldoYearSelectListener implements AdapterView.OnItemSelectedListener {
   final NeracaSaldoActivity activity;

   NeracaSaldoYearSelectListener(NeracaSaldoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemSelected(AdapterView parent, View view, int pos, long id) {
      // Integer.valueOf throws NumberFormatException if the item's text is not a whole number.
      activity.endYear = Integer.valueOf(activity.spinTahun2.getSelectedItem().toString());
      activity.selectionCount++;
      if (activity.selectionCount > 5) {
         ProgressDialog dialog = ProgressDialog.show(activity, "",
                 activity.getResources().getString(R.string.proses), true);
         dialog.setCancelable(true);
         Thread thread = new Thread(new YearRefreshTask(this, dialog));
         thread.start();
      }
   }

   @Override
   public void onNothingSelected(AdapterView parent) {

   }
}
