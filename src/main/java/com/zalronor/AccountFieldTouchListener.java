/*
 * Switches one journal row from picking an account in the spinner to typing its name in an
 * autocomplete field. When the finger lifts, it disables and hides the spinner and both amount
 * fields. It then shows the autocomplete field and its delete button, focuses the field and opens
 * its suggestion list at once. AutoCompleteToggleListener and SuggestionItemClickListener switch
 * the same six views back.
 */
package com.zalronor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

class AccountFieldTouchListener implements View.OnTouchListener {
    final JurnalAddActivity activity;
    private final EditText creditField;
    private final ImageView deleteAutoCompleteButton;
    private final EditText debitField;
    private final AutoCompleteTextView suggestionField;
    private final Spinner spinner;

    AccountFieldTouchListener(JurnalAddActivity activity, Spinner spinner, EditText editText, EditText editText2, ImageView imageView, AutoCompleteTextView autoCompleteTextView) {
        this.activity = activity;
        this.spinner = spinner;
        this.debitField = editText;
        this.creditField = editText2;
        this.deleteAutoCompleteButton = imageView;
        this.suggestionField = autoCompleteTextView;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Acts only on ACTION_UP, so one tap switches once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.spinner.setEnabled(false);
            this.spinner.setVisibility(View.GONE);
            this.debitField.setVisibility(View.GONE);
            this.creditField.setVisibility(View.GONE);
            this.deleteAutoCompleteButton.setVisibility(View.VISIBLE);
            this.suggestionField.setVisibility(View.VISIBLE);
            this.suggestionField.requestFocus();
            this.suggestionField.showDropDown();
        }
        // Returns false so the touch is not consumed and the touched view still handles it as
        // usual.
        return false;
    }
}
