/*
 * Handles a tap in the dari account dropdown. The tapped index picks an AccountItem from
 * activity.dariItems, and that item's stored position is selected in the dr spinner. Then the row
 * returns to spinner mode. Because the index is used directly, dariItems must be in the same order
 * as the dropdown.
 */
package com.zalronor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

/**
 * After a suggestion is picked, moves the dr spinner to that account and swaps the search field
 * back for the spinner.
 */
class JurnalDariSuggestionClickListener implements AdapterView.OnItemClickListener {
	final JurnalActivity activity;
    private final Spinner dr;
    private final AutoCompleteTextView cr;
    private final ImageView closeDariSearch;
    
    JurnalDariSuggestionClickListener(JurnalActivity jurnal, Spinner dr, AutoCompleteTextView cr, ImageView closeDariSearch) {
    	this.activity = jurnal;
        this.dr = dr;
        this.cr = cr;
        this.closeDariSearch = closeDariSearch;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       
        	// The clicked position is looked up in activity.dariItems, and getPosition gives the
        	// matching spinner index.
        	this.dr.setSelection(((AccountItem)activity.dariItems.get(position)).getPosition());
        	
        	// The search field and its icon are hidden before dr is shown, the same swap
        	// JurnalDariCloseSearchClickListener does.
        	this.cr.setVisibility(View.GONE);
            this.closeDariSearch.setVisibility(View.GONE);
        	// Clearing the text makes the next search start from an empty field.
        	this.cr.setText("");
       
            this.dr.setVisibility(View.VISIBLE);
        
    }
}
