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
 * bgPosition.
 */
class AccountSpinnerAdapter extends ArrayAdapter {
    final JurnalAddActivity activity;
    private final int[] bgPosition;
    private final String[] bgPosition2;
    private final String[] txtPosition;

    AccountSpinnerAdapter(JurnalAddActivity activity, Context context, int i, List objects, int[] iArr, String[] strArr, String[] strArr2) {
        super(context, i, objects);
        this.activity = activity;
        this.bgPosition = iArr;
        this.bgPosition2 = strArr;
        this.txtPosition = strArr2;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView) view;
        // bgPosition2 and txtPosition need a colour string that Color.parseColor accepts for every
        // position.
        tv.setBackgroundColor(Color.parseColor(this.bgPosition2[position]));
        tv.setTextColor(Color.parseColor(this.txtPosition[position]));
        return view;
    }

    /**
     * Positions listed in bgPosition cannot be chosen. For example, {0, 5} disables items 0 and 5.
     */
    public boolean isEnabled(int position) {
        boolean returnValue = true;
        int i = 0;
        while (i < this.bgPosition.length) {
            if (position == this.bgPosition[i]) {
                returnValue = false;
                break;
            }
            i++;
        }
        return returnValue;
    }
}
