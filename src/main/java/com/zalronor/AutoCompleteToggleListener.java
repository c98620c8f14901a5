/*
 * Switches a journal row back from typing an account name to choosing it in the spinner when the
 * delete button beside the autocomplete field is clicked. It undoes exactly what
 * AccountFieldTouchListener shows and hides, and leaves the spinner's current selection unchanged.
 */
package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

class AutoCompleteToggleListener implements View.OnClickListener {
    final JurnalAddActivity activity;
    private final EditText creditField;
    private final ImageView deleteAutoCompleteButton;
    private final EditText debitField;
    private final AutoCompleteTextView suggestionField;
    private final Spinner spinner;

    AutoCompleteToggleListener(JurnalAddActivity activity, AutoCompleteTextView autoCompleteTextView, ImageView imageView, Spinner spinner, EditText editText, EditText editText2) {
        this.activity = activity;
        this.suggestionField = autoCompleteTextView;
        this.deleteAutoCompleteButton = imageView;
        this.spinner = spinner;
        this.debitField = editText;
        this.creditField = editText2;
    }

    public void onClick(View view) {
        this.suggestionField.setVisibility(View.GONE);
        this.deleteAutoCompleteButton.setVisibility(View.GONE);
        // Clearing the text means the field is empty the next time the row switches back to
        // typing.
        this.suggestionField.setText("");
        this.spinner.setEnabled(true);
        this.spinner.setVisibility(View.VISIBLE);
        this.debitField.setVisibility(View.VISIBLE);
        this.creditField.setVisibility(View.VISIBLE);
    }
}
