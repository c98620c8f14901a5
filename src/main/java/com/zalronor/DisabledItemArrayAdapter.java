/*
 * Array adapter for a spinner whose drop-down rows get per-position background and text colours,
 * and whose listed positions cannot be selected.
 */
package com.zalronor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class DisabledItemArrayAdapter extends ArrayAdapter {
		    
	final JurnalActivity activity;
	
	private final int[] disabledPositions;
	private final String[] backgroundColors;
	private final String[] textColors;
	
	DisabledItemArrayAdapter(JurnalActivity activity, Context context, int textViewResourceId, List list, int[] disabledPositions, String[] backgroundColors, String[] textColors) {
		super(context, textViewResourceId, list);
		this.activity = activity;
		this.disabledPositions = disabledPositions;
		this.backgroundColors = backgroundColors;
		this.textColors = textColors;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View v = super.getDropDownView(position, convertView, parent);
		TextView tv = (TextView) v;
		// Both colour arrays are indexed by position, so they need an entry for every list item;
		// Color.parseColor throws on a string it cannot parse.
		tv.setBackgroundColor(Color.parseColor(backgroundColors[position]));
		tv.setTextColor(Color.parseColor(textColors[position]));
		return v;
	}

	@Override
	public boolean isEnabled(int position) {					   
		// Linear scan of disabledPositions; with {0, 5}, positions 0 and 5 return false and all
		// others true, and an empty array leaves every row enabled.
		boolean isEnabled = true;
		
		for (int i=0; i<disabledPositions.length; i++) {
			if (position==disabledPositions[i]) {
				isEnabled = false;
				break;
		    }
		}
		
		return isEnabled;
	}										
}
