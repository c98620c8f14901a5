/*
 * Adapts a list for a journal spinner in which position 0 acts as a prompt. Its drop-down row gets
 * its own colours and cannot be picked, and every other row gets a second fixed pair of colours.
 */
package com.zalronor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class JurnalSpinnerAdapter extends ArrayAdapter {
	final JurnalActivity activity;

	// The first entry is a highlighted, non-selectable header
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View mView = super.getDropDownView(position, convertView, parent);
		// The cast requires the resource passed to the constructor to lay out each row as a single
		// TextView; otherwise it throws ClassCastException.
		TextView mTextView = (TextView) mView;
		if (position == 0) {
			mTextView.setBackgroundColor(Color.parseColor("#0072E5"));
			mTextView.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			// Colours are set on every non-header row because a recycled convertView may last have
			// been styled as the header.
			mTextView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			mTextView.setTextColor(Color.parseColor("#000000"));
		}
		return mView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for position 0 makes the spinner ignore a tap on that row.
		if (position == 0)
			return false;
		else
			return true;
	}

	JurnalSpinnerAdapter(JurnalActivity activity1, Context context, int resource,
			List objects) {
		super(context, resource, objects);
		activity = activity1;
	}
}
