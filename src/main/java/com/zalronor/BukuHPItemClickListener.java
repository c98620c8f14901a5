package com.zalronor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

class BukuHPItemClickListener implements AdapterView.OnItemClickListener {
    private final Spinner spinner;
    private final AutoCompleteTextView searchInput;
    private final ImageView clearButton;
    final BukuHPActivity activity;

    BukuHPItemClickListener(BukuHPActivity activity, Spinner spinner, AutoCompleteTextView searchInput, ImageView clearButton) {
        this.activity = activity;
        this.spinner = spinner;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Suggestion positions index dariItems. Each AccountItem carries its spinner row, so a
        // pick selects that row. Search is then hidden and the spinner shown.
        this.spinner.setSelection(((AccountItem) this.activity.dariItems.get(position)).getPosition());
        this.searchInput.setVisibility(View.GONE);
        this.clearButton.setVisibility(View.GONE);
        this.searchInput.setText("");
        this.spinner.setVisibility(View.VISIBLE);
    }
}
