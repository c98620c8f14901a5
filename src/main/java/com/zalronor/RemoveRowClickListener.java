/*
 * Removes one entry row from the llT container and then recalculates the totals, so the new totals
 * no longer include that row.
 */
package com.zalronor;

import android.view.View;
import android.widget.LinearLayout;

class RemoveRowClickListener implements View.OnClickListener {
    final JurnalAddActivity activity;
    private final LinearLayout linearLayout;

    RemoveRowClickListener(JurnalAddActivity activity, LinearLayout linearLayout) {
        this.activity = activity;
        this.linearLayout = linearLayout;
    }

    public void onClick(View view) {
        this.activity.llT.removeView(this.linearLayout);
        this.activity.recalculateTotals();
    }
}
