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
     * Leaves search mode. The search box and clear button are hidden, the query is
     * emptied, and the spinner is re-enabled and shown.
     */
    public void onClick(View view) {
        this.searchInput.setVisibility(View.GONE);
        this.clearButton.setVisibility(View.GONE);
        this.searchInput.setText("");
        this.accountSpinner.setEnabled(true);
        this.accountSpinner.setVisibility(View.VISIBLE);
    }
}
