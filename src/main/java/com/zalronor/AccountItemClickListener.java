/*
 * Handles picking a suggestion from the account search field: it selects the matching account in
 * the spinner, then hides the search field and its clear button, empties the text and shows the
 * spinner again, undoing the swap made on touch by AccountTouchListener.
 */
package com.zalronor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

	final JurnalActivity activity;
	
	private final Spinner accountSpinner;
	private final AutoCompleteTextView searchField;
	private final ImageView clearButton;
	
	AccountItemClickListener(JurnalActivity activity, Spinner accountSpinner, AutoCompleteTextView searchField, ImageView clearButton) {
		this.activity = activity;
		this.accountSpinner = accountSpinner;
		this.searchField = searchField;
		this.clearButton = clearButton;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes the clicked suggestion in keItems, not the spinner, so that item's
		// getPosition() supplies the spinner index to select.
		accountSpinner.setSelection(activity.keItems.get(position).getPosition());
		searchField.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
		searchField.setText("");
		accountSpinner.setVisibility(View.VISIBLE);
	}
}
