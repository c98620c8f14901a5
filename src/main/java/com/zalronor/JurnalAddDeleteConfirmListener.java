/*
 * Positive-button handler for deleting one transaction row on the JurnalAdd screen. It reaches the
 * activity through the DeleteClickListener that built it, and it holds the row's code label and
 * its layout, which is the view removed from llT.
 */
package com.zalronor;

import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

class JurnalAddDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;
    private final TextView kdJur;
    private final LinearLayout linearLayout;

    JurnalAddDeleteConfirmListener(DeleteClickListener clickListener, TextView textView, LinearLayout linearLayout) {
        this.clickListener = clickListener;
        this.kdJur = textView;
        this.linearLayout = linearLayout;
    }

    /**
     * kdJur must hold the row's integer code. The entry is deleted from storage, then the row is
     * removed and the totals are recalculated.
     */
    public void onClick(DialogInterface dialog, int id) {
        // An unsaved row has an empty kdJur, so Integer.valueOf throws NumberFormatException for
        // it, and the row then stays on screen.
        this.clickListener.activity.logDB.deleteJournal(Integer.valueOf(this.kdJur.getText().toString()).intValue());
        this.clickListener.activity.llT.removeView(this.linearLayout);
        // This is called after the view is removed, so it sees the rows without this one.
        this.clickListener.activity.recalculateTotals();
    }
}
