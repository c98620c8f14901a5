/*
 * Key listener for an autocomplete field in JurnalAddActivity: while the field is empty, any key
 * event opens the suggestion list so an entry can be picked without typing.
 */
package com.zalronor;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

class EmptyTextKeyListener implements View.OnKeyListener {

    final JurnalAddActivity activity;
    private final AutoCompleteTextView view;

    EmptyTextKeyListener(JurnalAddActivity activity, AutoCompleteTextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onKey(View source, int keyCode, KeyEvent event) {
        if (this.view.getText().toString().equals("")) {
            this.view.showDropDown();
        }

        // Returning false leaves the event unconsumed, so the field still processes the key.
        return false;
    }
}
