/*
 * Gives the close icon beside the "dari" account search field its click action. The field, icon
 * and spinner are captured at construction, so the listener must be built with the same three
 * widgets it toggles.
 */
package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

class BukuHPDetDariCloseSearchClickListener implements View.OnClickListener {

    final BukuHPDetActivity activity;

    private final AutoCompleteTextView autoCompleteView;
    private final ImageView imageView;
    private final Spinner spinner;

    BukuHPDetDariCloseSearchClickListener(BukuHPDetActivity bukuhpdetactivity, AutoCompleteTextView autoCompleteTextView, ImageView imageView1, Spinner spinner1) {
        activity = bukuhpdetactivity;
        autoCompleteView = autoCompleteTextView;
        imageView = imageView1;
        spinner = spinner1;
    }

    /**
     * Leaves search mode without changing the selection. The field and the icon are hidden and the
     * spinner shows again, and typed text is kept.
     */
    public void onClick(View v) {
        // GONE rather than INVISIBLE frees the field's space, so the spinner takes its place in
        // the layout.
        autoCompleteView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        spinner.setVisibility(View.VISIBLE);
    }
}
