/*
 * ArrayAdapter for a spinner whose dropdown paints row 0 blue with white text and every other row
 * white with black text.
 */
package com.zalronor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class HeaderSpinnerAdapter extends ArrayAdapter
{
    final BukuHPDetActivity activity;
    
	/**
	 * Every position reports disabled, so the list treats no row as clickable.
	 */
	public boolean isEnabled(int position)
	{
		return false;
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		// The cast needs the item layout's root to be a TextView, which ArrayAdapter's default
		// view creation also requires.
		View mView = super.getDropDownView(position, convertView, parent);
		TextView tv = (TextView) mView;
		if (position == 0)
		{
			tv.setBackgroundColor(Color.parseColor("#0072E5"));
			tv.setTextColor(Color.parseColor("#FFFFFF"));
		}
		else
		{
			tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
			tv.setTextColor(Color.parseColor("#000000"));
		}
		return mView;
	}

	HeaderSpinnerAdapter(BukuHPDetActivity detacitivty, Context context, int i, List list)
	{
		super(context, i, list);
	    activity = detacitivty;
	}
}
