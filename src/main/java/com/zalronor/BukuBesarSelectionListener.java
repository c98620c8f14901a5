package com.zalronor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.akutansiukm.R;

/**
 * Listener for the start-year spinner. It stores the chosen year, may show a progress step, and
 * moves the end-year spinner to the same position.
 */
class BukuBesarSelectionListener implements AdapterView.OnItemSelectedListener {
	final BukuBesarActivity activity;

	BukuBesarSelectionListener(BukuBesarActivity bukuBesarActivity) {
		activity = bukuBesarActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.tahunAwal = Integer.valueOf(activity.spinnerTahunAwal
				.getSelectedItem().toString());
		// urutan starts at 1 and is shared by the four spinner listeners. The progress step only
		// starts once it exceeds 5, and only if the start and end month positions are equal and
		// an account code is set.
		activity.urutan++;
		if (activity.urutan > 5)
			if (Integer.valueOf(activity.spinnerBulanAwal
					.getSelectedItemPosition()) == Integer
					.valueOf(activity.spinnerBulanAkhir
							.getSelectedItemPosition())) {
				if (!activity.kodePerkiraan.equals("")) {
					ProgressDialog progDialog = ProgressDialog.show(
							activity,
							"",
							activity.getResources().getString(
									R.string.proses), true);
					progDialog.setCancelable(true);
					new Thread(new ProgressDismissRunnable(this,progDialog))
							.start();
				}
			}
		// keep the end year in step with the start year
		activity.spinnerTahunAkhir.setSelection(Integer
				.valueOf(activity.spinnerTahunAwal
						.getSelectedItemPosition()));
		// This is read after setSelection, so it reflects the position just copied.
		activity.tahunAkhir = Integer.valueOf(activity.spinnerTahunAkhir
				.getSelectedItem().toString());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
