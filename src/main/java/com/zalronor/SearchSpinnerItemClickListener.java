/*
 * Leaves a spinner's search mode once a suggestion is tapped. It selects the matching spinner row,
 * hides and clears the search field and its icon, and shows the spinner again.
 */
package com.zalronor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

class SearchSpinnerItemClickListener implements AdapterView.OnItemClickListener {

    final BukuHPDetActivity activity;




    private final Spinner spinner;
    private final AutoCompleteTextView searchView;
    private final ImageView clearIcon;

    SearchSpinnerItemClickListener(BukuHPDetActivity bukuhpdetactivity, Spinner spinner1, AutoCompleteTextView autoCompleteTextView1, ImageView imageView) {
        activity = bukuhpdetactivity;
        spinner = spinner1;
        searchView = autoCompleteTextView1;
        clearIcon = imageView;
    }

    public void onItemClick(AdapterView arg0, View v, int index, long id) {

        // index is a position in toItems, so that list must follow the suggestion order.
        // getPosition maps the entry to its spinner row.
        spinner.setSelection(((AccountItem) activity.toItems.get(index)).getPosition());

        searchView.setVisibility(View.GONE);
        clearIcon.setVisibility(View.GONE);
        // Emptying the field means a later search starts with no text.
        searchView.setText("");

        spinner.setVisibility(View.VISIBLE);
    }
}
