/*
 * On a long press, asks whether to delete the pressed journal row; Yes hands the position to
 * BukuHPDetDeleteConfirmListener and No cancels through CancelDialogListener.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

class DeleteJournalLongClickListener implements AdapterView.OnItemLongClickListener
{
    final BukuHPDetActivity activity;
    
	public boolean onItemLongClick(AdapterView adapterview, View view, final int position, long l)
	{
		try
		{
			String s = activity.getResources().getString(R.string.hapus);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// journalRows is indexed by the list position, so it must match the adapter's row
			// order; setCancelable(false) leaves only Yes or No to close the dialog.
			builder.setMessage((new StringBuilder(String.valueOf(s))).append(" ").append(((JurnalListItem) activity.journalRows.get(position)).getAction()).append('\n').append(((JurnalListItem) activity.journalRows.get(position)).getIconName()).append("?").toString()).setCancelable(false).setPositiveButton(R.string.yes, new BukuHPDetDeleteConfirmListener(this, position)).setNegativeButton(R.string.no, new CancelDialogListener(this)).show();
		} catch (Exception exception) { }
		return true;
	}

	DeleteJournalLongClickListener(BukuHPDetActivity detactivity)
	{
	    activity = detactivity;
	}
}
