/*
 * Dropdown adapter for BukuHPDetActivity that recolours each row and blocks chosen positions,
 * while ArrayAdapter supplies the row views and data. Both colour arrays are indexed by position,
 * so they must have an entry for every item, and each entry must be a string that Color.parseColor
 * accepts, or opening the dropdown throws.
 */
package com.zalronor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class BukuHPDetAccountSpinnerAdapter extends ArrayAdapter
{
    final BukuHPDetActivity activity;
    
	private final String bgColorArr[];
	private final String fontColorArr[];
	private final int disabledItemArr[];

	public boolean isEnabled(int i)
	{
		boolean flag = true;
		// An empty disabledItemArr leaves every position enabled. The scan stops at the first
		// match.
		for (int j = 0; j < disabledItemArr.length; j++)
		{
			if (i == disabledItemArr[j])
			{
				flag = false;
				break;
			}
		}

		return flag;
	}

	public View getDropDownView(int i, View view, ViewGroup viewgroup)
	{
		View view1 = super.getDropDownView(i, view, viewgroup);
		// The row layout's root must be a TextView, or this cast throws ClassCastException.
		TextView textview = (TextView) view1;
		textview.setBackgroundColor(Color.parseColor(bgColorArr[i]));
		textview.setTextColor(Color.parseColor(fontColorArr[i]));
		return view1;
	}

	BukuHPDetAccountSpinnerAdapter(BukuHPDetActivity detactivty, Context context, int resource, List list, int disabledItems[], String bgColors[], String fontColors[])
	{
		super(context, resource, list);
		activity = detactivty;
		disabledItemArr = disabledItems;
		bgColorArr = bgColors;
		fontColorArr = fontColors;
	}
}
