package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

class BukuBesarClearSearchClickListener implements View.OnClickListener {
    private final AutoCompleteTextView searchInput;
    private final ImageView clearButton;
    private final Spinner accountSpinner;
    final BukuBesarActivity activity;

    BukuBesarClearSearchClickListener(BukuBesarActivity activity, AutoCompleteTextView searchInput, ImageView clearButton, Spinner accountSpinner) {
        this.activity = activity;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.accountSpinner = accountSpinner;
    }

    /**
     * Leaves search mode. The search box and clear button are hidden (8 is GONE), the query is
     * emptied, and the spinner is re-enabled and shown (0 is VISIBLE).
     */
    public void onClick(View view) {
        this.searchInput.setVisibility(8);
        this.clearButton.setVisibility(8);
        this.searchInput.setText("");
        this.accountSpinner.setEnabled(true);
        this.accountSpinner.setVisibility(0);
    }
}
