package com.zalronor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.akutansiukm.R;

import java.util.ArrayList;

/**
 * Rebuilds the dari and ke account pickers for the chosen type. Only positions 4 and 6 load
 * accounts; any other position just leaves empty suggestion lists.
 */
class BukuHPTypeSelectListener implements AdapterView.OnItemSelectedListener {
    private final AutoCompleteTextView debitInput;
    private final AutoCompleteTextView creditInput;
    private final TextView debitLabel;
    private final TextView creditLabel;
    private final Spinner debitSpinner;
    private final Spinner creditSpinner;
    private final String mode;
    final BukuHPActivity activity;

    BukuHPTypeSelectListener(BukuHPActivity activity, AutoCompleteTextView debitInput, AutoCompleteTextView creditInput, TextView debitLabel, TextView creditLabel, Spinner debitSpinner, Spinner creditSpinner, String mode) {
        this.activity = activity;
        this.debitInput = debitInput;
        this.creditInput = creditInput;
        this.debitLabel = debitLabel;
        this.creditLabel = creditLabel;
        this.debitSpinner = debitSpinner;
        this.creditSpinner = creditSpinner;
        this.mode = mode;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Fresh empty lists and adapters, so suggestions from the previous type do not linger.
        this.activity.dariItems = new ArrayList();
        this.activity.dariTree = new ColoredItemAdapter(this.activity, this.activity.dariItems, this.activity.dariIndexes);
        this.debitInput.setAdapter(this.activity.dariTree);
        this.activity.keItems = new ArrayList();
        this.activity.keTree = new ColoredItemAdapter(this.activity, this.activity.keItems, this.activity.keIndexes);
        this.creditInput.setAdapter(this.activity.keTree);
        switch (position) {
            // Position 6: the dari spinner lists kdrek 10 rows whose name contains the piutang
            // string, and is locked. The ke spinner lists the 10, 11, 40 and 52 groups under the
            // given name filters.
            case 6:
                this.debitLabel.setText("" + this.activity.getResources().getString(R.string.dari));
                this.creditLabel.setText("" + this.activity.getResources().getString(R.string.simpanke));
                this.activity.autoSelectIndex = 1;
                BukuHPActivity bukuHPActivity = this.activity;
                // keLabel holds the kdrek prefix filter and dariLabel the exact-code filter, even
                // for the dari picker. Both fields are overwritten again for the ke picker.
                this.activity.keLabel = "where kdrek like '10%' and nama like '%" + this.activity.getResources().getString(R.string.piutang) + "%'";
                bukuHPActivity.dariLabel = "where kdrek='10'";
                this.activity.jurnalAdapter = this.activity.loadRekeningAdapter("dari", this.activity.dariLabel, this.activity.keLabel, "and nama like '%" + this.activity.getResources().getString(R.string.piutang) + "%'");
                this.activity.jurnalAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.debitSpinner.setAdapter(this.activity.jurnalAdapter);
                this.debitSpinner.setSelection(1);
                // Edit mode selects autoSelectIndex: the entry's own account if loadRekeningAdapter
                // found it, else the 1 set above.
                if (this.mode.equals("edit")) {
                    this.debitSpinner.setSelection(Integer.valueOf(this.activity.autoSelectIndex).intValue());
                }
                // Disabled after the selection, so the forced account cannot change.
                this.debitSpinner.setEnabled(false);
                bukuHPActivity = this.activity;
                this.activity.keLabel = "where kdrek like '10%' or kdrek like '11%' or (kdrek like '40%' and nama like '%" + this.activity.getResources().getString(R.string.retur) + "%')  or (kdrek like '40%' and nama like '%" + this.activity.getResources().getString(R.string.potongan) + "%') or (kdrek like '52%' and nama like '%" + this.activity.getResources().getString(R.string.piutang) + "%')";
                bukuHPActivity.dariLabel = "where kdrek='10' or kdrek='11' or kdrek='40' or kdrek='52'";
                this.activity.keAdapter = this.activity.loadRekeningAdapter("ke", this.activity.dariLabel, this.activity.keLabel, "");
                this.activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.creditSpinner.setAdapter(this.activity.keAdapter);
                this.creditSpinner.setSelection(1);
                break;
            // Position 4: the dari spinner lists the 10, 11, 50, 51, 52 and 70 groups. The ke
            // spinner is limited to 20 and 21 rows and is locked.
            case 4:
                this.debitLabel.setText("" + this.activity.getResources().getString(R.string.diambildari));
                this.creditLabel.setText("" + this.activity.getResources().getString(R.string.bayarhutang));
                bukuHPActivity = this.activity;
                this.activity.keLabel = "where kdrek like '10%' or kdrek like '11%' and nama not like '%" + this.activity.getResources().getString(R.string.piutang) + "%' or (kdrek like '50%' and nama like '%" + this.activity.getResources().getString(R.string.retur) + "%')  or (kdrek like '50%' and nama like '%" + this.activity.getResources().getString(R.string.potongan) + "%') or kdrek like '51%' or kdrek like '52%' or kdrek like '70%'";
                bukuHPActivity.dariLabel = "where kdrek='10' or kdrek='11' or kdrek='50' or kdrek='51' or kdrek='52' or kdrek='70'";
                this.activity.jurnalAdapter = this.activity.loadRekeningAdapter("dari", this.activity.dariLabel, this.activity.keLabel, "and nama not like '%" + this.activity.getResources().getString(R.string.piutang) + "%'");
                this.activity.jurnalAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.debitSpinner.setAdapter(this.activity.jurnalAdapter);
                this.debitSpinner.setSelection(1);
                // Reset to 1 before edit mode uses it for the credit spinner.
                this.activity.autoSelectIndex = 1;
                this.activity.keLabel = "where kdrek like '20%' or kdrek like '21%'";
                this.activity.dariLabel = "where kdrek='20' or kdrek='21'";
                this.activity.keAdapter = this.activity.loadRekeningAdapter("ke", this.activity.dariLabel, this.activity.keLabel, "");
                this.activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.creditSpinner.setAdapter(this.activity.keAdapter);
                this.creditSpinner.setSelection(1);
                if (this.mode.equals("edit")) {
                    this.creditSpinner.setSelection(Integer.valueOf(this.activity.autoSelectIndex).intValue());
                }
                // Locks the credit side, the reverse of position 6, which locks the debit side.
                this.creditSpinner.setEnabled(false);
                break;
        }
        // The adapters are rebuilt after the branch, so they wrap dariItems, keItems and their
        // index lists as they stand now.
        this.activity.dariTree = new ColoredItemAdapter(this.activity, this.activity.dariItems, this.activity.dariIndexes);
        this.debitInput.setAdapter(this.activity.dariTree);
        this.debitInput.setThreshold(0);
        this.activity.keTree = new ColoredItemAdapter(this.activity, this.activity.keItems, this.activity.keIndexes);
        this.creditInput.setAdapter(this.activity.keTree);
        this.creditInput.setThreshold(0);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
