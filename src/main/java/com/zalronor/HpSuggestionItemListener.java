package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

/**
 * listener saat memilih item auto suggestion
 */
class HpSuggestionItemListener implements android.widget.AdapterView.OnItemClickListener{
	final BukuHPActivity kelas;
	
	/**
	 * dropdown widget
	 */
	private final Spinner spinner;
	
	/**
	 * suggestion widget
	 */
	private final AutoCompleteTextView autoCompView;
	
	/**
	 * reset widget
	 */
	private final ImageView reset;

    /**
     * @param kelas class BukuHPActivity
     * @param spinner dropdown widget
     * @param autoCompView suggestion widget
     * @param reset reset widget
     */
	HpSuggestionItemListener(BukuHPActivity kelas, Spinner spinner, AutoCompleteTextView autoCompView, ImageView reset) {
		this.kelas = kelas;
		this.spinner = spinner;		
		this.autoCompView = autoCompView;
		this.reset = reset;
	}
	
	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes kelas.keItems, and that item's getPosition() is the spinner index to select.
		spinner.setSelection(((AccountItem) kelas.keItems.get(pos)).getPosition());

		autoCompView.setVisibility(View.GONE);
		reset.setVisibility(View.GONE);	
		// The text is cleared so the field starts empty the next time it is opened.
		autoCompView.setText("");
		spinner.setVisibility(View.VISIBLE);
	}
}
