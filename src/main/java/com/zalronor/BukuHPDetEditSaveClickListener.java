/*
 * Saves the edit dialog for a two-row journal entry in BukuHPDetActivity. It picks a free
 * description for the chosen date, validates the input, and rewrites the debit and credit rows of
 * the jurnal table by their kd codes. When the entry's original accounts mark it as a receivable
 * or payable payment, it also moves the matching piutang or hutang link to the new date and name.
 * It reads editDate and editJournalName from the activity and clears both once a link has been
 * updated. The journal list is rebuilt on every click, even when validation fails.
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

class BukuHPDetEditSaveClickListener implements View.OnClickListener
{
    final BukuHPDetActivity activity;
	private final AlertDialog dialog;
	private final ArrayList debitEntry;
	private final AutoCompleteTextView namaTextView;
	private final EditText uangTextView;
	private final Spinner keSpinner;
	private final Spinner dariSpinner;
	private final ArrayList creditEntry;
	private final ArrayList debitAccount;
	private final ArrayList creditAccount;

	public void onClick(View view)
	{
		int suffixNumber = 1;
		String suffix = "";
		// Append " (n)" to the journal name until it no longer clashes with an existing entry on that date
		if (activity.db.queryJournal((new StringBuilder("select * from jurnal where tgl='")).append(activity.todayDate).append("' and jurnal='").append(namaTextView.getText().toString().replace("'", "`")).append("'").toString()).size() != 0)
		{
			// The query also counts the entry being edited, so an unchanged name always finds a
			// match and gets a suffix here. The check below throws that suffix away in that case.
			do
			{
				suffixNumber++;
				suffix = (new StringBuilder(" (")).append(suffixNumber).append(")").toString();
			} while (activity.db.queryJournal((new StringBuilder("select * from jurnal where tgl='")).append(activity.todayDate).append("' and jurnal='").append(namaTextView.getText().toString().replace("'", "`")).append(suffix).append("'").toString()).size() != 0);
		}
		String journalName = namaTextView.getText().toString().replace("'", "`");
		// The suffix is used only for a renamed entry. Keeping "Bayar" stays "Bayar". Renaming to
		// "Sewa" when "Sewa" already exists on that date gives "Sewa (2)".
		if (!namaTextView.getText().toString().replace("'", "`").equals(debitEntry.get(2).toString()))
		{
			journalName = new StringBuilder(String.valueOf(namaTextView.getText().toString().replace("'", "`"))).append(suffix).toString();
		}
		// Validation runs after the suffix search, and only the exact text "0" counts as zero. On
		// a failed check the dialog stays open and no row changes.
		if (uangTextView.getText().toString().equals("0") || uangTextView.getText().toString().equals("") || namaTextView.getText().toString().equals(""))
		{
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.isisemua), Toast.LENGTH_SHORT).show();
		}
		else
		{
		    double amount;
        	// In the in_ID locale, "1.250,5" becomes 1250.5. Elsewhere, "1,250.5" becomes 1250.5.
        	// Text that is still not a number after this throws NumberFormatException from
        	// Double.valueOf.
        	if(Locale.getDefault().toString().equals("in_ID"))
        	{
        	    amount = Double.valueOf(uangTextView.getText().toString().replace(".", "").replace(",", "."));
        	}
        	else
        	{
        	    amount = Double.valueOf(uangTextView.getText().toString().replace(",", ""));
		    }
			// The debit row takes the account chosen in keSpinner and the whole amount, which is
			// appended in Double's text form, such as 1250.5. The row is found by kd, so its date
			// and name can change freely.
			activity.db.queryJournal((new StringBuilder("update jurnal set tgl='")).append(activity.todayDate).append("',jurnal='").append(journalName).append("',perkiraan='").append(activity.toAccountCodes[keSpinner.getSelectedItemPosition()]).append("',debet=").append(amount).append(",kredit=0 where kd='").append(debitEntry.get(0).toString()).append("'").toString());
			// The credit row mirrors the debit row, taking the account chosen in dariSpinner and
			// the same amount on the kredit side.
			activity.db.queryJournal((new StringBuilder("update jurnal set tgl='")).append(activity.todayDate).append("',jurnal='").append(journalName).append("',perkiraan='").append(activity.fromAccountCodes[dariSpinner.getSelectedItemPosition()]).append("',debet=0,kredit=").append(amount).append(" where kd='").append(creditEntry.get(0).toString()).append("'").toString());
			// The account codes are the entry's original ones, at index 3 of each row, not the new
			// spinner choices, and each must be at least two characters long. This is a receivable
			// payment when the debit prefix is 10 or 11, or 40 with an account name containing
			// "retur", or 52 with a name containing "piutang", and the credit prefix is 10 with a
			// name containing "piutang". The words are the app's resource strings.
			if ((debitEntry.get(3).toString().substring(0, 2).equals("10") || debitEntry.get(3).toString().substring(0, 2).equals("11") || (debitEntry.get(3).toString().substring(0, 2).equals("40") && debitAccount.get(2).toString().toLowerCase().contains((new StringBuilder("")).append(activity.getResources().getString(R.string.retur)).toString().toLowerCase())) || (debitEntry.get(3).toString().substring(0, 2).equals("52") && debitAccount.get(2).toString().toLowerCase().contains((new StringBuilder("")).append(activity.getResources().getString(R.string.piutang)).toString().toLowerCase()))) && creditEntry.get(3).toString().substring(0, 2).equals("10") && creditAccount.get(2).toString().toLowerCase().contains((new StringBuilder("")).append(activity.getResources().getString(R.string.piutang)).toString().toLowerCase()))
			{
				// At least one piutang row must match editDate and the name suffix, because get(0)
				// is taken without checking the size.
				ArrayList paymentRow = (ArrayList) activity.db.queryHutang((new StringBuilder("select * from piutang where tgl_bayar='")).append(activity.editDate).append("' and jurnal_bayar LIKE '%#|#").append(activity.editJournalName).append("'").toString()).get(0);
				// The stored date and full jurnal_bayar value are copied from that row, so the
				// update's WHERE clause below matches it exactly instead of by pattern.
				activity.editDate = paymentRow.get(2).toString();
				activity.editJournalName = paymentRow.get(3).toString();
				activity.db.queryHutang((new StringBuilder("update piutang set tgl_bayar='")).append(activity.todayDate).append("',jurnal_bayar='").append(activity.fromAccountCodes[dariSpinner.getSelectedItemPosition()]).append("#|#").append(journalName).append("' where tgl_bayar='").append(activity.editDate).append("' and jurnal_bayar='").append(activity.editJournalName).append("'").toString());
				// The edit state is cleared so a later save does not reuse this entry's keys.
				activity.editDate = "";
				activity.editJournalName = "";
			} else
			if ((debitEntry.get(3).toString().substring(0, 2).equals("20") || debitEntry.get(3).toString().substring(0, 2).equals("21")) && (creditEntry.get(3).toString().substring(0, 2).equals("10") || creditEntry.get(3).toString().substring(0, 2).equals("11") || creditEntry.get(3).toString().substring(0, 2).equals("50") || creditEntry.get(3).toString().substring(0, 2).equals("51") || creditEntry.get(3).toString().substring(0, 2).equals("52") || creditEntry.get(3).toString().substring(0, 2).equals("70")))
			{
				// This is a payable payment when the debit prefix is 20 or 21 and the credit
				// prefix is one of 10, 11, 50, 51, 52 or 70. As above, there must be a matching
				// hutang row.
				ArrayList debtRow = (ArrayList) activity.db.queryHutang((new StringBuilder("select * from hutang where tgl_bayar='")).append(activity.editDate).append("' and jurnal_bayar LIKE '%#|#").append(activity.editJournalName).append("'").toString()).get(0);
				activity.editDate = debtRow.get(2).toString();
				activity.editJournalName = debtRow.get(3).toString();
				// For hutang, the link stores the debit (ke) account, while the piutang branch
				// stores the credit (dari) account. This matches how
				// BukuHPPaymentSaveClickListener writes the links.
				activity.db.queryHutang((new StringBuilder("update hutang set tgl_bayar='")).append(activity.todayDate).append("',jurnal_bayar='").append(activity.toAccountCodes[keSpinner.getSelectedItemPosition()]).append("#|#").append(journalName).append("' where tgl_bayar='").append(activity.editDate).append("' and jurnal_bayar='").append(activity.editJournalName).append("'").toString());
				activity.editDate = "";
				activity.editJournalName = "";
			}
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.tersimpan), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		}
		// This runs even after a failed validation, so the list is reloaded on every click.
		activity.journalAdapter = new JurnalListAdapter(activity.getApplicationContext(), activity.loadJournalRows());
		activity.listView.setAdapter(activity.journalAdapter);
	}

	/**
	 * debitRow and creditRow are the entry's two jurnal rows, with kd at index 0, the name at 2
	 * and the account code at 3. The two account rows supply the account names at index 2.
	 */
	BukuHPDetEditSaveClickListener(BukuHPDetActivity activity, AutoCompleteTextView nameField, ArrayList debitRow, EditText amountField, Spinner toSpinner, Spinner fromSpinner, ArrayList creditRow, ArrayList debitAccountRow, ArrayList creditAccountRow, AlertDialog dialog)
	{
	    this.activity = activity;
		namaTextView = nameField;
		debitEntry = debitRow;
		uangTextView = amountField;
		keSpinner = toSpinner;
		dariSpinner = fromSpinner;
		creditEntry = creditRow;
		debitAccount = debitAccountRow;
		creditAccount = creditAccountRow;
		this.dialog = dialog;
	}
}
