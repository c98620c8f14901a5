/*
 * Saves a payment against the selected debt or receivable in BukuHPActivity. It finds a free
 * description for dateText, checks the input, parses the amount, and writes a balanced debit and
 * credit pair to the ledger. It then links the original entry, given by startDate and
 * selectedJurnal, to the payment in the hutang or piutang table, depending on bookType. Account
 * codes are taken from keNames and dariNames by spinner position, so those arrays must line up
 * with the spinners' items.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.akutansiukm.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * listener untuk klik tombol simpan
 */
class BukuHPPaymentSaveClickListener implements View.OnClickListener{
	/**
	 * kelas supplies the ledger, the date text, the account arrays, the book type and the original
	 * entry being paid.
	 */
	final BukuHPActivity kelas;
	
	/**
	 * uraian widget
	 */
	private final AutoCompleteTextView uraian;
	
	/**
	 * nominal widget
	 */
	private final EditText nominal;
	
	/**
	 * debit account dropdown widget
	 */
	private final Spinner spinKe;
	
	/**
	 * credit account dropdown widget
	 */
	private final Spinner spinDr;
	
	/**
	 * dialog tambah jurnal
	 */
	private final AlertDialog dialog;
	
	/**
	 * @param kelas class BukuHPActivity
	 * @param uraian uraian widget
	 * @param nominal nominal widget
	 * @param spinKe debit account dropdown widget
	 * @param spinDr credit account dropdown widget
	 * @param dialog dialog tambah jurnal
	 */
	BukuHPPaymentSaveClickListener(BukuHPActivity kelas, AutoCompleteTextView uraian, 
			EditText nominal, Spinner spinKe, Spinner spinDr, AlertDialog dialog) {
		this.kelas = kelas;
		this.uraian = uraian;
		this.nominal = nominal;
		this.spinKe = spinKe;
		this.spinDr = spinDr;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// cek apakah ada jurnal yang sama dengan uraian
		int i = 1;
		// krg stays empty unless the search below finds a clash, so a description not yet used on
		// that date is stored as typed.
		String krg = "";
		
		// Quotes become backticks here, matching how the description is stored.
		ArrayList rows = kelas.ledger.queryJournal("select * from jurnal "
				+ "where tgl='"+kelas.dateText+"' "
				+ "and jurnal='"+uraian.getText().toString().replace("'", "`")+"'");
						
		// The search runs before validation, so it still queries the table when the input is then
		// rejected.
		if (rows.size() != 0) {
			// If the description is already used on this date, suffixes " (2)", " (3)" and so on
			// are tried until one is free.
			do {
				// If "Bayar" and "Bayar (2)" both exist, i reaches 3 and krg becomes " (3)".
				i++;
				krg = " ("+i+")";
			} while (kelas.ledger.queryJournal("select * from jurnal where tgl='"
					+kelas.dateText+"' and "
					+"jurnal='"+uraian.getText().toString().replace("'", "`")+krg+"'").size() != 0);
		}
		
		// Only the exact text "0" counts as zero. Invalid input shows a toast and leaves the
		// dialog open.
		if (nominal.getText().toString().equals("0")
				|| nominal.getText().toString().equals("")
				|| uraian.getText().toString().equals("")) {
			Toast.makeText(kelas.getApplicationContext(), 
					kelas.getResources().getString(R.string.isisemua), Toast.LENGTH_SHORT).show();
		} else {
            // This is the same locale parsing as CurrencyTextWatcher, so "1.250,5" in in_ID gives
            // 1250.5.
            double nilai;
            // Text that is still not a number after the separators are removed makes
            // Double.valueOf throw NumberFormatException.
            if (Locale.getDefault().toString().equals("in_ID"))
                nilai = Double.valueOf(nominal.getText().toString().replace(".", "").replace(",", "."));
            else
                nilai = Double.valueOf(nominal.getText().toString().replace(",", ""));

            // Two rows are written with the same date and suffixed description: a debit to the
            // keNames account and a credit to the dariNames account. Deletes match on date and
            // description.
            kelas.ledger.insertJournal(kelas.dateText, uraian.getText().toString().replace("'", "`")+krg, kelas.keNames[spinKe.getSelectedItemPosition()], nilai, 0);
        	kelas.ledger.insertJournal(kelas.dateText, uraian.getText().toString().replace("'", "`")+krg, kelas.dariNames[spinDr.getSelectedItemPosition()], 0, nilai);
        	// The original entry is linked to this payment. The last argument joins the account
        	// and description with "#|#", which DeleteConfirmListener splits.
        	if (kelas.bookType.equals("hutang")) {
        		// Any bookType other than exactly "hutang" is written to piutang. The linked
        		// account is the debit (ke) side for hutang and the credit (dari) side for
        		// piutang.
        		kelas.ledger.insertHutang(kelas.startDate, kelas.selectedJurnal, kelas.dateText,
        				kelas.keNames[spinKe.getSelectedItemPosition()]+"#|#"
        		+uraian.getText().toString().replace("'", "`")+krg);
        	} else {
        		kelas.ledger.insertPiutang(kelas.startDate, kelas.selectedJurnal, kelas.dateText,
        				kelas.dariNames[spinDr.getSelectedItemPosition()]+"#|#"
                		+uraian.getText().toString().replace("'", "`")+krg);
        	}

        	Toast.makeText(kelas.getApplicationContext(), 
					kelas.getResources().getString(R.string.tersimpan), Toast.LENGTH_SHORT).show();
			
			dialog.dismiss();
		}
		
		// This runs whether or not anything was saved.
		kelas.refreshTahunSpinner();
	}
}
