/*
 * On a finished touch, hides the spinner, shows the image view and the AutoCompleteTextView, then
 * focuses the field and opens its list.
 */
package com.zalronor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

class SearchTouchListener implements View.OnTouchListener {
	final JurnalActivity activity;
    private final Spinner dr;
    private final ImageView cr;
    private final AutoCompleteTextView crm;
    
    SearchTouchListener(JurnalActivity jurnal, Spinner dr, ImageView cr, AutoCompleteTextView crm) {
    	this.activity = jurnal;
        this.dr = dr;
        this.cr = cr;
        this.crm = crm;
    }
    
 @Override
 public boolean onTouch(View view, MotionEvent event) {
	 
	 // Acting only on ACTION_UP runs the swap once per tap, not on each down or move event.
	 if(event.getAction() == MotionEvent.ACTION_UP){
		 this.dr.setVisibility(View.GONE);
         
         this.cr.setVisibility(View.VISIBLE);
         this.crm.setVisibility(View.VISIBLE);
         this.crm.requestFocus();
         this.crm.showDropDown();
	 }
	 	// Returning false does not consume the touch, so the view's own handling still runs.
	 	return false;
	}
}
