/*
 * Deletes the debt or receivable entry at position once the user confirms. It first reads that
 * entry's payment rows from the table named by bookType and deletes each payment's journal. Then
 * it deletes the entry's own rows and its journal, matching on the tgl and jurnal columns. The
 * list is cleared at once, the progress bar is shown, and RefreshListRunnable reloads the list 500
 * ms later.
 */
package com.zalronor;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	final HpItemLongClickListener parent;
	private final int position;

    /**
     * @param parent class HpItemLongClickListener
     * @param position int of position
     */
    DeleteConfirmListener(HpItemLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//ambil data pembayaran hutang piutang yang dipilih
		ArrayList rows = parent.kelas.ledger.queryHutang("select * from "+parent.kelas.bookType.toLowerCase()
				+ " where tgl='"+quote(((JurnalListItem) parent.kelas.jurnalItems.get(position)).getAction())+"'"+" and "
				+"jurnal='"+quote(((JurnalListItem) parent.kelas.jurnalItems.get(position)).getIconName())+"'"
				+ " group by tgl_bayar, jurnal_bayar");
		
		//hapus jurnal pembayarannya
		for (int i=0; i<rows.size(); i++) {
			// Payment journals are removed before the entry rows, because the payment rows are
			// read from those rows.
			ArrayList cols = (ArrayList) rows.get(i);

			// Column 3 must hold "#|#" (the pipe is escaped for the regex), and the part after it
			// is the payment's journal name. Without that separator, tmp[1] throws.
			String[] tmp = cols.get(3).toString().split("#\\|#");
			
			// Column 2 holds the payment's tgl value.
			parent.kelas.ledger.queryJournal("delete from jurnal "
					+ "where tgl='"+quote(cols.get(2).toString())+"' "
							+ "and jurnal='"+quote(tmp[1])+"'");
		}
		
		//hapus data hutang piutang yang dipilih
		parent.kelas.ledger.queryHutang("delete from "+parent.kelas.bookType.toLowerCase()
		+ " where tgl='"+quote(((JurnalListItem) parent.kelas.jurnalItems.get(position)).getAction())+"'"+" and "
		+"jurnal='"+quote(((JurnalListItem) parent.kelas.jurnalItems.get(position)).getIconName())+"'");
		
		//hapus jurnal yang dipilih
		parent.kelas.ledger.queryJournal("delete from jurnal where tgl='"+quote(((JurnalListItem) parent.kelas.jurnalItems.get(position)).getAction())
		+"' and jurnal='"+quote(((JurnalListItem) parent.kelas.jurnalItems.get(position)).getIconName())+"'");
		
		//refresh list
		parent.kelas.listAdapter = new JurnalListAdapter(parent.kelas.getApplicationContext(),
				parent.kelas.clearJurnalEntries());
		parent.kelas.listView.setAdapter(parent.kelas.listAdapter);
		
		parent.kelas.progressBar.setVisibility(View.VISIBLE);
		
		// The Handler is tied to the thread that runs onClick, so RefreshListRunnable runs there
		// after 500 ms.
		Handler mHandler = new Handler();
        mHandler.postDelayed(new RefreshListRunnable(this), 500);		 
	 }

	/**
	 * menggandakan tanda kutip agar teks terbaca utuh sebagai literal SQL
	 */
	private static String quote(String value) {
		// Doubling quotes turns it's into it''s, which SQL reads as one literal.
		return value.replace("'", "''");
	}
}
