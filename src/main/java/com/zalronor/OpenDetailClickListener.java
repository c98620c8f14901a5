/*
 * Closes the given dialog and opens BukuHPDetActivity for the entry chosen in BukuHPActivity. It
 * passes the entry's date, journal name, account code, lunasStatus and amountDue as extras.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class OpenDetailClickListener implements View.OnClickListener {
    final BukuHPActivity activity;
    private final AlertDialog dialog;

    OpenDetailClickListener(BukuHPActivity bukuhpactivity, AlertDialog alertdialog) {
        activity = bukuhpactivity;
        dialog = alertdialog;
    }

    public void onClick(View v) {
        dialog.dismiss();

        Intent myIntent = new Intent();
        Intent intent2 = new Intent(activity.getApplicationContext(), BukuHPDetActivity.class);
        intent2.putExtra("tglJur", activity.startDate);
        intent2.putExtra("nmJur", activity.selectedJurnal);
        intent2.putExtra("kdPerkiraan", activity.selectedRekening);
        intent2.putExtra("sisaHP", activity.lunasStatus);
        intent2.putExtra("totHP", activity.amountDue);

        // Any book type other than hutang is passed on as piutang.
        if (activity.bookType.equals("hutang"))
            intent2.putExtra("buku", "hutang");
        else
            intent2.putExtra("buku", "piutang");

        // The result comes back to the activity under request code 1.
        activity.startActivityForResult(intent2, 1);
    }
}
