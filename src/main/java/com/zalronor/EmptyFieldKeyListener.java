/*
 * Opens the AutoCompleteTextView's drop-down on any key event, down or up, but only while the
 * field's text is empty.
 */
package com.zalronor;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

class EmptyFieldKeyListener implements View.OnKeyListener {
	final JurnalActivity activity;
    private final AutoCompleteTextView crm;
    
    EmptyFieldKeyListener(JurnalActivity jurnal, AutoCompleteTextView crm)
    {
    	this.activity = jurnal;
        this.crm = crm;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(crm.getText().toString().equals(""))
        {
            crm.showDropDown();
        }
        // Returning false leaves the key to normal handling, so typing still reaches the field.
        return false;
    }
}
