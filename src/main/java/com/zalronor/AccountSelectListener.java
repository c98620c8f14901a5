/*
 * Handles the confirm click of an account-choice dialog. It turns the spinner position into an
 * account code and stores it on the activity. It then looks up that account's row and puts its
 * third column under the title. Finally it rebuilds the ledger on a new thread behind a cancelable
 * progress dialog.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.akutansiukm.R;

import java.util.ArrayList;

class AccountSelectListener implements DialogInterface.OnClickListener {

    final BukuBesarActivity activity;
    private final String[] accounts;
    private final Spinner spinner;

    AccountSelectListener(BukuBesarActivity activity, String[] accounts, Spinner spinner) {
        this.activity = activity;
        this.accounts = accounts;
        this.spinner = spinner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The spinner position indexes accounts directly, so the array must list codes in the
        // spinner's item order.
        this.activity.kodePerkiraan = this.accounts[this.spinner.getSelectedItemPosition()];
        // Only the first row of the result is used; an empty result makes get(0) throw.
        ArrayList row = (ArrayList)this.activity.ledgerDb.queryPerkiraan("select * from perkiraan where kdrek=\'" + this.activity.kodePerkiraan + "\'").get(0);
        // Column index 2 of the row is appended on a new line after the activity's title text.
        this.activity.labelJudul.setText(this.activity.judul + "\n" + row.get(2).toString());
        final ProgressDialog dialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(R.string.proses), true);
        dialog.setCancelable(true);
        (new Thread(new AccountLoadTask(this, dialog))).start();
    }
}
