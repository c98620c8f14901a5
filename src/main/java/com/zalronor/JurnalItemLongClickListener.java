/*
 * A long press on a journal row asks for confirmation to delete it, naming its date and journal;
 * Yes hands the row position to JurnalDeleteConfirmListener and No goes to DeleteCancelListener.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

class JurnalItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final JurnalActivity activity;

	JurnalItemLongClickListener(JurnalActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		try {
			new AlertDialog.Builder(activity)
			.setMessage(activity.getResources().getString(R.string.hapus)+" "+activity.rows.get(position).getAction()+"\n"+activity.rows.get(position).getIconName()+"?")
			.setCancelable(false)
			.setPositiveButton(R.string.yes, new JurnalDeleteConfirmListener(this, position))
			.setNegativeButton(R.string.no, new DeleteCancelListener(this))
			.show();
		} catch (Exception ec) {}
		
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
