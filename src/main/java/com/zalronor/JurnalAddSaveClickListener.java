/*
 * Saves the JurnalAdd form. It reads the journal name, walks every transaction row under
 * llTransaksi, parses each row's debit and credit according to the locale, and either inserts a
 * new jurnal row or updates the existing one by its kd code. Every row gets the activity's date
 * and name, and account codes are taken from kdPrkr by spinner position, so kdPrkr must line up
 * with the spinners' items. Nothing here checks that total debits equal total credits.
 */
package com.zalronor;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.akutansiukm.R;

import java.util.Locale;

/**
 * Saves every transaction row in the form, inserting new ones and updating existing ones, then
 * closes the screen.
 */
class JurnalAddSaveClickListener implements View.OnClickListener {
    final JurnalAddActivity activity;

    JurnalAddSaveClickListener(JurnalAddActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // journalName is stored on the activity before the empty check, so it changes even when
        // the save stops.
        this.activity.journalName = this.activity.etJurnal.getText().toString();
        // An empty journal name stops the save with a toast, and nothing is stored.
        if (this.activity.journalName.equals("")) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.isinmtrans), Toast.LENGTH_SHORT).show();
            return;
        }
        // The container must be a LinearLayout whose children are all LinearLayouts holding the
        // four views, or the casts below throw ClassCastException.
        LinearLayout layout = (LinearLayout) this.activity.findViewById(R.id.llTransaksi);
        // Each child of llTransaksi is one transaction row, holding an account spinner, a code
        // label, and debit and credit fields.
        for (int i = 0; i < layout.getChildCount(); i++) {
            LinearLayout childAt = (LinearLayout) layout.getChildAt(i);
            Spinner spin = (Spinner) childAt.findViewById(R.id.spinPerkiraan);
            TextView kdJur = (TextView) childAt.findViewById(R.id.kdJur);
            EditText debit = (EditText) childAt.findViewById(R.id.txtDebet);
            EditText kredit = (EditText) childAt.findViewById(R.id.txtKredit);
            // Empty amounts are written back as "0" so the zero check and the parsing below always
            // get text.
            if (debit.getText().toString().equals("")) {
                debit.setText("0");
            }
            if (kredit.getText().toString().equals("")) {
                kredit.setText("0");
            }
            // Rows without a code are new entries, the others update an existing one
            if (kdJur.getText().toString().equals("")) {
                // A row whose debit and credit are both exactly "0" is not stored.
                if (!(debit.getText().toString().equals("0") && kredit.getText().toString().equals("0"))) {
                    double dDebet;
                    double dKredit;
                    // In the in_ID locale "." groups digits and "," marks decimals, so "1.250,5"
                    // becomes 1250.5. Elsewhere "," groups, so "1,250.5" becomes 1250.5.
                    if (Locale.getDefault().toString().equals("in_ID")) {
                        // Text that is still not a number after the separators are removed, such
                        // as "12a", throws NumberFormatException. Rows handled before that one are
                        // already stored, and the screen stays open.
                        dDebet = Double.valueOf(debit.getText().toString().replace(".", "").replace(",", ".")).doubleValue();
                        dKredit = Double.valueOf(kredit.getText().toString().replace(".", "").replace(",", ".")).doubleValue();
                    } else {
                        dDebet = Double.valueOf(debit.getText().toString().replace(",", "")).doubleValue();
                        dKredit = Double.valueOf(kredit.getText().toString().replace(",", "")).doubleValue();
                    }
                    // Single quotes in the name are stored as backticks. The account code is taken
                    // from the spinner position.
                    this.activity.logDB.insertJournal(this.activity.date, this.activity.journalName.replace("'", "`"), this.activity.kdPrkr[spin.getSelectedItemPosition()], dDebet, dKredit);
                }
            } else if (!(debit.getText().toString().equals("0") && kredit.getText().toString().equals("0"))) {
                // An existing row whose amounts are both "0" is neither updated nor deleted, so
                // its stored values remain. kd is appended to the update without quotes, so kdJur
                // must hold numeric text.
                double dDebet2;
                double dKredit2;
                if (Locale.getDefault().toString().equals("in_ID")) {
                    dDebet2 = Double.valueOf(debit.getText().toString().replace(".", "").replace(",", ".")).doubleValue();
                    dKredit2 = Double.valueOf(kredit.getText().toString().replace(".", "").replace(",", ".")).doubleValue();
                } else {
                    dDebet2 = Double.valueOf(debit.getText().toString().replace(",", "")).doubleValue();
                    dKredit2 = Double.valueOf(kredit.getText().toString().replace(",", "")).doubleValue();
                }
                // Existing rows are updated by their kd code with the parsed amounts and the
                // current date and name.
                this.activity.logDB.queryJournal(new StringBuilder("update jurnal set tgl='").append(this.activity.date).append("',jurnal='").append(this.activity.journalName.replace("'", "`")).append("',perkiraan='").append(this.activity.kdPrkr[spin.getSelectedItemPosition()]).append("',debet=").append(dDebet2).append(",kredit=").append(dKredit2).append(" where kd=").append(kdJur.getText().toString()).toString());
            }
        }
        // The toast is shown even when every row was skipped as zero.
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.tersimpan), Toast.LENGTH_SHORT).show();
        // Closes the screen after every row has been processed.
        this.activity.finish();
    }
}
