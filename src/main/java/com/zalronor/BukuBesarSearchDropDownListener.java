/*
 * Click handler that opens the suggestion drop-down of the given search box straight away,
 * whatever it holds, so the list can be browsed without typing.
 */
package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;

class BukuBesarSearchDropDownListener implements View.OnClickListener {
    private final AutoCompleteTextView searchInput;
    final BukuBesarActivity activity;

    BukuBesarSearchDropDownListener(BukuBesarActivity activity, AutoCompleteTextView searchInput) {
        this.activity = activity;
        this.searchInput = searchInput;
    }

    public void onClick(View view) {
        this.searchInput.showDropDown();
    }
}
