/*
 * Handles a tap on a BukuHPActivity list row. A tap whose view is R.id.listText opens
 * BukuHPDetActivity with that entry's values and book type. Any other tap copies the entry into
 * the activity's fields and opens the payment dialog in "edit" mode.
 */
package com.zalronor;

import android.content.Intent;
import android.view.View;

import com.akutansiukm.R;

class HpItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final BukuHPActivity kelas;
	HpItemClickListener(BukuHPActivity kelas) {
		this.kelas = kelas;
	}
	
	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int pos, long id) 
	{
		// The tapped row view's id decides between opening the detail screen and editing a
		// payment.
		if (view.getId() == R.id.listText) {
			Intent intent = new Intent();
	        // This replaces the empty Intent created on the line above.
	        intent = new Intent(kelas.getApplicationContext(), BukuHPDetActivity.class);
	        // jurnalItems and amounts are indexed by the same pos, so both lists must stay
	        // the same length and order.
	        intent.putExtra("tglJur", ((JurnalListItem) kelas.jurnalItems.get(pos)).getAction());
	        intent.putExtra("nmJur", ((JurnalListItem) kelas.jurnalItems.get(pos)).getIconName());
	        intent.putExtra("sisaHP", ((JurnalListItem) kelas.jurnalItems.get(pos)).getTag());
	        intent.putExtra("kdPerkiraan", ((JurnalListItem) kelas.jurnalItems.get(pos)).getIconUrl());
	        intent.putExtra("totHP", (String) kelas.amounts.get(pos));
	        
	        // Any bookType other than "hutang" is sent on as "piutang".
	        if (kelas.bookType.equals("hutang"))
	        	intent.putExtra("buku", "hutang");
	        else
	        	intent.putExtra("buku", "piutang");
	        // Request code 1 identifies this launch when its result comes back.
	        kelas.startActivityForResult(intent, 1);
		} else {
			// These fields are filled before showPaymentDialog is called, so they describe the
			// entry that was tapped.
			kelas.startDate = ((JurnalListItem) kelas.jurnalItems.get(pos)).getAction();
			kelas.selectedJurnal = ((JurnalListItem) kelas.jurnalItems.get(pos)).getIconName();		
			kelas.lunasStatus = ((JurnalListItem) kelas.jurnalItems.get(pos)).getTag();		
			kelas.selectedRekening = ((JurnalListItem) kelas.jurnalItems.get(pos)).getIconUrl();
			
			kelas.amountDue = (String) kelas.amounts.get(pos);
			
	    	kelas.showPaymentDialog("edit");
		}
	}

}
