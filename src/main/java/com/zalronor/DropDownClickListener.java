/*
 * Opens the drop-down list of the AutoCompleteTextView passed in whenever the view this listener
 * is attached to is clicked, whatever text the field holds.
 */
package com.zalronor;

import android.view.View;
import android.widget.AutoCompleteTextView;

class DropDownClickListener implements View.OnClickListener {
	final JurnalActivity activity;
    private final AutoCompleteTextView crm;
    
    DropDownClickListener(JurnalActivity jurnal, AutoCompleteTextView crm) {
    	this.activity = jurnal;
        this.crm = crm;
    }
    
    @Override
    public void onClick(View v){
    	crm.showDropDown();
    }
}
