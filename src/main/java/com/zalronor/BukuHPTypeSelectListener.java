/*
 * Configures the "dari" and "ke" account pickers for the transaction type chosen at a given
 * position. It resets both suggestion lists, sets the labels and builds SQL filters on kdrek
 * prefixes and account names. It loads each spinner through the activity's loadRekeningAdapter,
 * which may update autoSelectIndex and the item lists. Afterwards it rebuilds the search adapters
 * so they wrap the freshly loaded items. Positions 6 and 4 each lock one side to a preselected
 * account.
 */
package com.zalronor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.akutansiukm.R;

import java.util.ArrayList;

class BukuHPTypeSelectListener implements AdapterView.OnItemSelectedListener {
    private final AutoCompleteTextView dariInput;
    private final AutoCompleteTextView keInput;
    private final TextView dariLabelView;
    private final TextView keLabelView;
    private final Spinner dariSpinner;
    private final Spinner keSpinner;
    /**
     * Only the value "edit" makes a spinner jump to autoSelectIndex instead of row 1.
     */
    private final String mode;
    final BukuHPActivity activity;

    BukuHPTypeSelectListener(BukuHPActivity activity, AutoCompleteTextView dariInput, AutoCompleteTextView keInput, TextView dariLabelView, TextView keLabelView, Spinner dariSpinner, Spinner keSpinner, String mode) {
        this.activity = activity;
        this.dariInput = dariInput;
        this.keInput = keInput;
        this.dariLabelView = dariLabelView;
        this.keLabelView = keLabelView;
        this.dariSpinner = dariSpinner;
        this.keSpinner = keSpinner;
        this.mode = mode;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // New empty item lists replace the old ones first, so suggestions from the previous type
        // never remain. For any position other than 6 or 4 the lists stay empty and the spinners
        // are left as they were.
        this.activity.dariItems = new ArrayList();
        this.activity.dariSearchAdapter = new ColoredItemAdapter(this.activity, this.activity.dariItems, this.activity.dariIndexes);
        this.dariInput.setAdapter(this.activity.dariSearchAdapter);
        this.activity.keItems = new ArrayList();
        this.activity.keSearchAdapter = new ColoredItemAdapter(this.activity, this.activity.keItems, this.activity.keIndexes);
        this.keInput.setAdapter(this.activity.keSearchAdapter);
        // Only positions 6 and 4 are handled. Any other position falls through to the adapter
        // rebuild below with no spinner changes.
        switch (position) {
            case 6:
                this.dariLabelView.setText("" + this.activity.getResources().getString(R.string.dari));
                this.keLabelView.setText("" + this.activity.getResources().getString(R.string.simpanke));
                this.activity.autoSelectIndex = 1;
                // perkiraanWhere filters account rows by kdrek prefix, and rekeningWhere filters
                // group rows by exact kdrek. Both are stored on the activity and also passed to
                // loadRekeningAdapter.
                this.activity.perkiraanWhere = "where kdrek like '10%' and nama like '%" + this.activity.getResources().getString(R.string.piutang) + "%'";
                this.activity.rekeningWhere = "where kdrek='10'";
                // The fourth argument repeats the name filter as an extra clause. Here only names
                // containing the piutang text pass.
                this.activity.dariAdapter = this.activity.loadRekeningAdapter("dari", this.activity.rekeningWhere, this.activity.perkiraanWhere, "and nama like '%" + this.activity.getResources().getString(R.string.piutang) + "%'");
                this.activity.dariAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.dariSpinner.setAdapter(this.activity.dariAdapter);
                this.dariSpinner.setSelection(1);
                // Edit mode selects autoSelectIndex: the entry's own account if loadRekeningAdapter
                // found it, else the 1 set above.
                if (this.mode.equals("edit")) {
                    this.dariSpinner.setSelection(Integer.valueOf(this.activity.autoSelectIndex).intValue());
                }
                // Disabled after selection, so the user cannot change the dari account. It stays
                // on the preselected row.
                this.dariSpinner.setEnabled(false);
                // The ke list covers prefixes 10 and 11, 40-prefixed names containing the retur or
                // potongan text, and 52-prefixed names containing the piutang text.
                this.activity.perkiraanWhere = "where kdrek like '10%' or kdrek like '11%' or (kdrek like '40%' and nama like '%" + this.activity.getResources().getString(R.string.retur) + "%')  or (kdrek like '40%' and nama like '%" + this.activity.getResources().getString(R.string.potongan) + "%') or (kdrek like '52%' and nama like '%" + this.activity.getResources().getString(R.string.piutang) + "%')";
                this.activity.rekeningWhere = "where kdrek='10' or kdrek='11' or kdrek='40' or kdrek='52'";
                // An empty extra clause is passed, so the ke side gets no second name filter.
                this.activity.keAdapter = this.activity.loadRekeningAdapter("ke", this.activity.rekeningWhere, this.activity.perkiraanWhere, "");
                this.activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.keSpinner.setAdapter(this.activity.keAdapter);
                // Edit mode does not reposition the ke spinner here, so in this case it always
                // starts at row 1.
                this.keSpinner.setSelection(1);
                break;
            case 4:
                this.dariLabelView.setText("" + this.activity.getResources().getString(R.string.diambildari));
                this.keLabelView.setText("" + this.activity.getResources().getString(R.string.bayarhutang));
                // SQL AND binds tighter than OR, so the "nama not like" test applies only to the
                // 11 prefix. Rows with prefix 10 pass whatever their name.
                this.activity.perkiraanWhere = "where kdrek like '10%' or kdrek like '11%' and nama not like '%" + this.activity.getResources().getString(R.string.piutang) + "%' or (kdrek like '50%' and nama like '%" + this.activity.getResources().getString(R.string.retur) + "%')  or (kdrek like '50%' and nama like '%" + this.activity.getResources().getString(R.string.potongan) + "%') or kdrek like '51%' or kdrek like '52%' or kdrek like '70%'";
                this.activity.rekeningWhere = "where kdrek='10' or kdrek='11' or kdrek='50' or kdrek='51' or kdrek='52' or kdrek='70'";
                this.activity.dariAdapter = this.activity.loadRekeningAdapter("dari", this.activity.rekeningWhere, this.activity.perkiraanWhere, "and nama not like '%" + this.activity.getResources().getString(R.string.piutang) + "%'");
                this.activity.dariAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.dariSpinner.setAdapter(this.activity.dariAdapter);
                // Here the dari spinner stays enabled, and edit mode does not move it from row 1.
                this.dariSpinner.setSelection(1);
                // Reset to 1 before edit mode uses it for the ke spinner.
                this.activity.autoSelectIndex = 1;
                // The ke side is restricted to the kdrek prefixes 20 and 21.
                this.activity.perkiraanWhere = "where kdrek like '20%' or kdrek like '21%'";
                this.activity.rekeningWhere = "where kdrek='20' or kdrek='21'";
                this.activity.keAdapter = this.activity.loadRekeningAdapter("ke", this.activity.rekeningWhere, this.activity.perkiraanWhere, "");
                this.activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.keSpinner.setAdapter(this.activity.keAdapter);
                this.keSpinner.setSelection(1);
                if (this.mode.equals("edit")) {
                    this.keSpinner.setSelection(Integer.valueOf(this.activity.autoSelectIndex).intValue());
                }
                // Locks the ke side, the reverse of position 6, which locks the dari side.
                this.keSpinner.setEnabled(false);
                break;
        }
        // Rebuilt after loading, so the search adapters wrap whatever dariItems, keItems and their
        // index lists hold now, not the empty lists from the start.
        this.activity.dariSearchAdapter = new ColoredItemAdapter(this.activity, this.activity.dariItems, this.activity.dariIndexes);
        this.dariInput.setAdapter(this.activity.dariSearchAdapter);
        // AutoCompleteTextView raises a threshold below 1 to 1, so filtering begins at the first
        // typed character. BukuHPSearchKeyListener opens the list while the box is empty.
        this.dariInput.setThreshold(0);
        this.activity.keSearchAdapter = new ColoredItemAdapter(this.activity, this.activity.keItems, this.activity.keIndexes);
        this.keInput.setAdapter(this.activity.keSearchAdapter);
        this.keInput.setThreshold(0);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
