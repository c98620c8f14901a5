/*
 * Applies an account chosen from the autocomplete suggestions. It selects the matching spinner
 * entry, then switches the row from the text field back to the spinner and amount fields, as
 * AutoCompleteToggleListener does.
 */
package com.zalronor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final JurnalAddActivity activity;
    private final AutoCompleteTextView accountNameSuggestion;
    private final EditText creditField;
    private final EditText debitField;
    private final ImageView deleteAutoCompleteButton;
    private final ArrayList records;
    private final Spinner spinner;

    SuggestionItemClickListener(JurnalAddActivity activity, Spinner spinner, ArrayList arrayList, AutoCompleteTextView autoCompleteTextView, ImageView imageView, EditText editText, EditText editText2) {
        this.activity = activity;
        this.spinner = spinner;
        this.records = arrayList;
        this.accountNameSuggestion = autoCompleteTextView;
        this.deleteAutoCompleteButton = imageView;
        this.debitField = editText;
        this.creditField = editText2;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked position indexes records directly, so records must list the suggestions in
        // the order they are shown. Each AccountItem's getPosition gives the spinner index to
        // select.
        this.spinner.setSelection(((AccountItem) this.records.get(position)).getPosition());
        this.accountNameSuggestion.setVisibility(View.GONE);
        this.deleteAutoCompleteButton.setVisibility(View.GONE);
        // Clearing the text means the field opens empty when AccountFieldTouchListener shows it
        // again.
        this.accountNameSuggestion.setText("");
        this.spinner.setEnabled(true);
        this.spinner.setVisibility(View.VISIBLE);
        this.debitField.setVisibility(View.VISIBLE);
        this.creditField.setVisibility(View.VISIBLE);
    }
}
