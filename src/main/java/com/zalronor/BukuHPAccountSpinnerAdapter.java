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
		final BukuHPActivity kelas;
		
    	/**
	     * posisi item yang dinonaktifkan, serta warna latar dan teks tiap baris
	     */
	    private final int[] disablePosition;
	    /**
	     * Both colour arrays are indexed by item position. They must cover every item and hold
	     * strings Color.parseColor accepts, or it throws.
	     */
	    private final String[] disableBgColors;
	    private final String[] disableTextColors;

	    BukuHPAccountSpinnerAdapter(BukuHPActivity kelas, Context context, int textViewResourceId, 
	            List objects, int[] disableIndices, String[] disableBgs, String[]disableTexts) {
	        super(context, textViewResourceId, objects);

	        this.kelas = kelas;
	        disablePosition = disableIndices;
	        disableBgColors = disableBgs;
	        disableTextColors = disableTexts;
	    }

	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
	        View mView = super.getDropDownView(position, convertView, parent);
	        // The cast requires the row view to be a TextView.
	        TextView mTextView = (TextView) mView;

	        mTextView.setBackgroundColor(Color.parseColor(disableBgColors[position]));   
	        mTextView.setTextColor(Color.parseColor(disableTextColors[position]));

	        return mView;
	    }

	    @Override
	    public boolean isEnabled(int position) {
	        // A position listed in disablePosition returns false, so that row cannot be picked.
	        boolean isEnabled = true;

	        for (int i=0; i<disablePosition.length; i++) {
	            if (position == disablePosition[i]) {
	                isEnabled = false;
	                break;
	            }
	        }

	        return isEnabled;
	    }
	}
