/*
 * Swaps a spinner for a search field when it is touched. On finger-up the spinner is hidden, the
 * icon and AutoCompleteTextView are shown, and the field takes focus with its suggestions open.
 */
package com.zalronor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

class SearchSpinnerTouchListener implements View.OnTouchListener {

    final BukuHPDetActivity activity;




    private final Spinner spinner;
    private final ImageView imageView;
    private final AutoCompleteTextView autoCompleteView;

    SearchSpinnerTouchListener(BukuHPDetActivity bukuhpdetactivity, Spinner spinner1, ImageView imageView1, AutoCompleteTextView autoCompleteTextView) {
        activity = bukuhpdetactivity;
        spinner = spinner1;
        imageView = imageView1;
        autoCompleteView = autoCompleteTextView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts, so the press and move events of the same touch don't swap the views
        // early.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            spinner.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            autoCompleteView.setVisibility(View.VISIBLE);

            autoCompleteView.requestFocus();
            autoCompleteView.showDropDown();
        }
        // Returning false lets the touch go on to the view's own handling.
        return false;
    }
}
