/*
 * Spinner adapter that paints each drop-down entry with its own background and text color and
 * makes chosen positions unselectable. The color arrays are indexed by item position, so both must
 * be at least as long as the item list.
 */
package com.zalronor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class ColoredDisabledAdapter extends ArrayAdapter {
	/**
	 * Positions that isEnabled reports as not selectable; an empty array leaves every item
	 * enabled, and each call scans the whole array.
	 */
	private final int[] disabledPositions;
	private final String[] backgroundColors;
	private final String[] textColors;
	final SettingModalActivity activity;
	ColoredDisabledAdapter(SettingModalActivity settingModalActivity,
			Context context, int spinnerItem, List accountNames,
			int[] disabledRows, String[] listBackgroundColors,
			String[] listTextColors) {
		
		super(context, spinnerItem,accountNames);
		activity = settingModalActivity;
		disabledPositions = disabledRows;
		backgroundColors = listBackgroundColors;
		textColors = listTextColors;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = super.getDropDownView(position, convertView, parent);
		TextView tv = (TextView) view;
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
		// anything other than a #RRGGBB form or a known color name.
		tv.setBackgroundColor(Color.parseColor(backgroundColors[position]));
		tv.setTextColor(Color.parseColor(textColors[position]));
		return view;
	}

	@Override
	public boolean isEnabled(int position){
		boolean boolApply = true;
		for(int i=0 ; i<disabledPositions.length ; i++)
			if (position == disabledPositions[i]){
				boolApply = false;
				break;
			}
		return boolApply;
	}
}
