/*
 * Opens the suggestion list of an AutoCompleteTextView on each click, whatever the field holds.
 */
package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;

class ShowDropDownClickListener implements View.OnClickListener {

    final BukuHPDetActivity activity;

    private final AutoCompleteTextView autoCompleteView;

    ShowDropDownClickListener(BukuHPDetActivity bukuhpdetactivity, AutoCompleteTextView autoCompleteTextView) {
        activity = bukuhpdetactivity;
        autoCompleteView = autoCompleteTextView;
    }

    public void onClick(View v) {

        // showDropDown opens the list even when too little has been typed to filter.
        autoCompleteView.showDropDown();
    }
}
