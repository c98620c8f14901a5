/*
 * Opens the suggestion list of an AutoCompleteTextView on any key event while the field is empty.
 */
package com.zalronor;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

class ShowDropDownKeyListener implements View.OnKeyListener {

    final BukuHPDetActivity activity;

    private final AutoCompleteTextView autoCompleteView;

    ShowDropDownKeyListener(BukuHPDetActivity bukuhpdetactivity, AutoCompleteTextView autoCompleteTextView) {
        activity = bukuhpdetactivity;
        autoCompleteView = autoCompleteTextView;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only an empty field opens the list here; once text is typed, the view's own filtering
        // takes over.
        if(autoCompleteView.getText().toString().equals(""))
            autoCompleteView.showDropDown();
        return false;
    }
}
