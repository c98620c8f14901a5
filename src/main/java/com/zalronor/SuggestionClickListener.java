/*
 * Handles a tap on an account suggestion. It selects the matching entry in the spinner, then hides
 * the search field and clear button, empties the search text and shows the spinner again.
 */
package com.zalronor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;

class SuggestionClickListener implements AdapterView.OnItemClickListener
{
	SuggestionClickListener(BukuBesarActivity activity,
			Spinner spinner,
			ArrayList items,
			AutoCompleteTextView accountSearch,
			ImageView clearButton)
	{
		this.activity = activity;
		this.spinner = spinner;
		this.items = items;
		this.accountSearch = accountSearch;
		this.clearButton = clearButton;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The tapped position is used directly as an index into items, so items must hold
		// AccountItem objects in the dropdown's order; getPosition supplies the spinner index.
		this.spinner.setSelection(((AccountItem)this.items.get(position)).getPosition());
		this.accountSearch.setVisibility(View.GONE);
		this.clearButton.setVisibility(View.GONE);
		this.accountSearch.setText("");
		this.spinner.setEnabled(true);
		this.spinner.setVisibility(View.VISIBLE);
	}

	final BukuBesarActivity activity;
	private final Spinner spinner;
	private final ArrayList items;
	private final AutoCompleteTextView accountSearch;
	private final ImageView clearButton;
}
