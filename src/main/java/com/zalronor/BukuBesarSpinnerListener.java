/*
 * Handles a new choice in the start-month spinner of BukuBesarActivity by storing the 1-based
 * start month and raising the shared counter urutan. Once urutan has passed 5, it shows a
 * cancelable progress dialog and starts a DismissProgressRunnable thread, but only when both
 * spinners show the same month and kodePerkiraan is not empty. It then moves the end-month spinner
 * to the start month and stores that end month.
 */
package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;

import com.akutansiukm.R;

/**
 * listener untuk spinner bulan
 */
class BukuBesarSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
	final BukuBesarActivity kelas;
	
	/**
	 * @param kelas class BukuBesarActivity
	 */
	BukuBesarSpinnerListener(BukuBesarActivity kelas) {
		this.kelas = kelas;
	}

	@Override
	public void onItemSelected(android.widget.AdapterView<?> parent, View view, int pos, long id) 
	{
		// Spinner positions are zero-based, so position 0 stores month 1.
		kelas.bulanAwal = Integer.valueOf(kelas.spinnerBulanAwal.getSelectedItemPosition()) + 1;
		
		// urutan (starts at 1, shared by the four spinner listeners) must exceed 5 before a
		// selection starts the progress thread.
		kelas.urutan ++;
		if (kelas.urutan > 5) {
			if (Integer.valueOf(kelas.spinnerBulanAwal.getSelectedItemPosition()) == Integer.valueOf(kelas.spinnerBulanAkhir.getSelectedItemPosition())) {
				if (!kelas.kodePerkiraan.equals("")) {
					final ProgressDialog progress = ProgressDialog.show(kelas, "", kelas.getResources().getString(R.string.proses), true);
	    			progress.setCancelable(true);
	    			Thread background = new Thread(new DismissProgressRunnable(this,progress));
	    			background.start();	
				}	
			}			
		}
		
		// Moving the end spinner to the start spinner's position keeps both months equal after
		// every start-month choice.
		kelas.spinnerBulanAkhir.setSelection(Integer.valueOf(kelas.spinnerBulanAwal.getSelectedItemPosition()));
		kelas.bulanAkhir = Integer.valueOf(kelas.spinnerBulanAkhir.getSelectedItemPosition()) + 1;
	}

	@Override
	public void onNothingSelected(android.widget.AdapterView<?> parent) 
	{
	}
}
