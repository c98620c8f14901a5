package com.zalronor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Account spinner adapter that colours each dropdown entry and disables the positions listed in
 * disabledPositions.
 */
class AccountSpinnerAdapter extends ArrayAdapter {
    final JurnalAddActivity activity;
    private final int[] disabledPositions;
    private final String[] backgroundColors;
    private final String[] textColors;

    AccountSpinnerAdapter(JurnalAddActivity activity, Context context, int resource, List objects, int[] disabledPositions, String[] backgroundColors, String[] textColors) {
        super(context, resource, objects);
        this.activity = activity;
        this.disabledPositions = disabledPositions;
        this.backgroundColors = backgroundColors;
        this.textColors = textColors;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView) view;
        // backgroundColors and textColors need a colour string that Color.parseColor accepts for every
        // position.
        tv.setBackgroundColor(Color.parseColor(this.backgroundColors[position]));
        tv.setTextColor(Color.parseColor(this.textColors[position]));
        return view;
    }

    /**
     * Positions listed in disabledPositions cannot be chosen. For example, {0, 5} disables items 0 and 5.
     */
    public boolean isEnabled(int position) {
        boolean returnValue = true;
        int i = 0;
        while (i < this.disabledPositions.length) {
            if (position == this.disabledPositions[i]) {
                returnValue = false;
                break;
            }
            i++;
        }
        return returnValue;
    }
}
