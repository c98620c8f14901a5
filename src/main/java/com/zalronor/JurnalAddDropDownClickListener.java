/*
 * Makes a click on any view open the given auto-complete field's suggestion list. The clicked view
 * is ignored, so it can be the field itself or a separate button.
 */
package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Opens the suggestion list on a click, so choices appear without typing anything first.
 */
class JurnalAddDropDownClickListener implements View.OnClickListener {

    final JurnalAddActivity activity;
    private final AutoCompleteTextView view;

    JurnalAddDropDownClickListener(JurnalAddActivity activity, AutoCompleteTextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        this.view.showDropDown();
    }
}
