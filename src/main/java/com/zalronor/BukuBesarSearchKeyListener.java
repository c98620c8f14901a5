/*
 * Key listener that reopens the search box's suggestion list whenever a key event arrives while
 * the box is empty, for example after the last character is deleted.
 */
package com.zalronor;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

class BukuBesarSearchKeyListener implements View.OnKeyListener {
    private final AutoCompleteTextView searchInput;
    final BukuBesarActivity activity;

    BukuBesarSearchKeyListener(BukuBesarActivity activity, AutoCompleteTextView searchInput) {
        this.activity = activity;
        this.searchInput = searchInput;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (this.searchInput.getText().toString().equals("")) {
            this.searchInput.showDropDown();
        }
        // Returning false leaves the key unconsumed, so the field still handles typing normally.
        return false;
    }
}
