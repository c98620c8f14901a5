/*
 * A long press asks, in a dialog that cannot be cancelled, whether to delete the pressed entry,
 * showing its date and journal name. Yes runs DeleteConfirmListener for that position, and No runs
 * DialogCancelListener.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.view.View;

import com.akutansiukm.R;

class HpItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener
{
	final BukuHPActivity kelas;
	HpItemLongClickListener(BukuHPActivity kelas) {
		this.kelas = kelas;
	}
	
	@Override
	public boolean onItemLongClick(android.widget.AdapterView<?> parent, 
			View view, final int pos, long id) 
	{				
		try {
			String pesan = kelas.getResources().getString(R.string.hapus);			
            new AlertDialog.Builder(kelas)
            .setMessage(pesan+" "+((JurnalListItem) kelas.jurnalItems.get(pos)).getAction()+'\n'+
            		((JurnalListItem) kelas.jurnalItems.get(pos)).getIconName()+"?")
            .setCancelable(false)
            .setPositiveButton(R.string.yes, new DeleteConfirmListener(this, pos))
            .setNegativeButton(R.string.no, new DialogCancelListener(this))
            .show();
		} catch (Exception ex) {
		}
		// Returning true consumes the long press, so no normal item click follows it.
		return true;
	}
}
