/*
 * Supplies the dropdown rows of a spinner in BukuHPActivity. The parent ArrayAdapter builds each
 * row, getDropDownView then recolours it from the two position-indexed arrays, and isEnabled
 * refuses taps on the listed positions. All three arrays are stored by reference, so any later
 * change the caller makes to them shows up in the dropdown.
 */
package com.zalronor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

    /**
     * An array adapter that colours each dropdown row by position and disables the listed
     * positions.
     */
    class BukuHPAccountSpinnerAdapter extends ArrayAdapter {
		final BukuHPActivity activity;
		
    	/**
	     * posisi item yang dinonaktifkan, serta warna latar dan teks tiap baris
	     */
	    private final int[] disabledPositions;
	    /**
	     * Both colour arrays are indexed by item position. They must cover every item and hold
	     * strings Color.parseColor accepts, or it throws.
	     */
	    private final String[] backgroundColors;
	    private final String[] textColors;

	    BukuHPAccountSpinnerAdapter(BukuHPActivity activity, Context context, int textViewResourceId, 
	            List objects, int[] disabledPositions, String[] backgroundColors, String[] textColors) {
	        super(context, textViewResourceId, objects);

	        this.activity = activity;
	        this.disabledPositions = disabledPositions;
	        this.backgroundColors = backgroundColors;
	        this.textColors = textColors;
	    }

	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
	        // The parent may hand back a recycled convertView, so both colours are set on every
	        // call; setting them only on new views would leave stale colours on reused rows.
	        View mView = super.getDropDownView(position, convertView, parent);
	        // The cast requires the row view to be a TextView.
	        TextView mTextView = (TextView) mView;

	        mTextView.setBackgroundColor(Color.parseColor(backgroundColors[position]));   
	        mTextView.setTextColor(Color.parseColor(textColors[position]));

	        return mView;
	    }

	    @Override
	    public boolean isEnabled(int position) {
	        // A position listed in disabledPositions returns false, so that row cannot be picked.
	        boolean isEnabled = true;

	        // This is a linear scan. An empty disabledPositions array leaves every row enabled,
	        // and a duplicate entry does no harm because the loop stops at the first match.
	        for (int i=0; i<disabledPositions.length; i++) {
	            if (position == disabledPositions[i]) {
	                isEnabled = false;
	                break;
	            }
	        }

	        return isEnabled;
	    }
	}
