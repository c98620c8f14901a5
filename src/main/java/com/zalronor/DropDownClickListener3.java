package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Opens the suggestion list on a click, so choices appear without typing anything first.
 */
class DropDownClickListener3 implements View.OnClickListener {

    final JurnalAddActivity activity;
    private final AutoCompleteTextView view;

    DropDownClickListener3(JurnalAddActivity activity, AutoCompleteTextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        this.view.showDropDown();
    }
}
