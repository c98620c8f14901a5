/*
 * Saves the journal dialog as a pair of rows, a debit and a credit of the same amount. It first
 * makes the description unique for the date by appending a counter. In new mode it then validates
 * and inserts both rows. Otherwise it validates, updates the two existing rows by key and carries
 * the change over to a linked piutang or hutang record. The dialog closes only after a successful
 * save.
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

class JurnalSaveClickListener implements View.OnClickListener {
	
	final JurnalActivity activity;
	
	private final String mode;
	private final EditText amountField;
	private final Spinner debitSpinner;
	private final Spinner creditSpinner;
	private final AutoCompleteTextView descriptionField;
	private final AlertDialog dialog;
	/**
	 * Existing rows being edited: field 0 is the kd key, field 2 the stored journal name, and the
	 * first two characters of field 3 select the linked-record case below.
	 */
	private final ArrayList debitRow;
	private final ArrayList creditRow;
	private final ArrayList debitAccount;
	private final ArrayList creditAccount;
	
	JurnalSaveClickListener(JurnalActivity activity, AutoCompleteTextView descriptionField, String mode, EditText amountField, Spinner debitSpinner, Spinner creditSpinner, AlertDialog dialog, ArrayList debitRow, ArrayList creditRow, ArrayList debitAccount, ArrayList creditAccount) {
		this.activity = activity;
		this.mode = mode;
		this.descriptionField = descriptionField; 
		this.amountField = amountField;
		this.debitSpinner = debitSpinner;
		this.creditSpinner = creditSpinner;
		this.dialog = dialog;
		this.debitRow  = debitRow;
		this.creditRow = creditRow;
		this.debitAccount = debitAccount;
		this.creditAccount = creditAccount;
	}

	@Override
	public void onClick(View v) {
		// Apostrophes become backticks here and in every stored name, because the text is placed
		// inside single-quoted SQL.
		ArrayList journals = activity.db.queryJournal("select * from jurnal where tgl='"+activity.dateText+"' and jurnal='"+(descriptionField.getText().toString().replace("'", "`"))+"'");
		int jurnali = 1;
		String jurnalis = "";
		
		// append " (n)" until the journal name is unique for that date
		if (journals.size()!=0) {
			// E.g. if "Sales" and "Sales (2)" exist on that date, the loop tries (2), then (3),
			// and stops with jurnalis " (3)"; jurnalis stays empty when the plain name is free.
			for (;true;) {
				jurnali++;
				jurnalis = " ("+jurnali+")";
				journals = activity.db.queryJournal("select * from jurnal where tgl='"+activity.dateText+"' and jurnal='"+(descriptionField.getText().toString().replace("'", "`"))+""+jurnalis+"'");
				if (journals.size()==0) {
					break;
				}
			}			
		}
		
		if(mode.equals("new")) {				
			// Requires an amount other than "0" or empty, a description, and non-empty account
			// names for both spinner selections; otherwise a toast is shown and the dialog stays
			// open.
			if (
					(amountField.getText().toString().equals("0")) || 
					(amountField.getText().toString().equals("")) ||
					(descriptionField.getText().toString().equals("")) || 
					(activity.keNames[debitSpinner.getSelectedItemPosition()].equals("")) || 
					(activity.dariNames[creditSpinner.getSelectedItemPosition()].equals(""))) {
				Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.isisemua), Toast.LENGTH_SHORT).show();
			} 
			else {	
				double nominal;				
				
				// Under in_ID dots group digits and a comma marks decimals, so "1.250,5" becomes
				// 1250.5; elsewhere commas are dropped, so "1,250.5" becomes 1250.5.
				if (Locale.getDefault().toString().equals("in_ID")) {
					nominal = Double.valueOf(amountField.getText().toString().replace(".", "").replace(",", "."));
			    } else {
			    	nominal = Double.valueOf(amountField.getText().toString().replace(",", ""));
			    }
				
				// By argument order the debit row gets nominal as debit and 0 as credit, and the
				// credit row the reverse, so the pair balances.
				activity.db.insertJournal(activity.dateText, descriptionField.getText().toString().replace("'", "`")+""+jurnalis, activity.keNames[debitSpinner.getSelectedItemPosition()], nominal, 0);
				activity.db.insertJournal(activity.dateText, descriptionField.getText().toString().replace("'", "`")+""+jurnalis, activity.dariNames[creditSpinner.getSelectedItemPosition()], 0, nominal);		
				
				Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.tersimpan), Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}			
		}
		else {
			if (
					(amountField.getText().toString().equals("0")) || 
					(amountField.getText().toString().equals("")) ||
					(descriptionField.getText().toString().equals("")) || 
					(activity.keNames[debitSpinner.getSelectedItemPosition()].equals("")) || 
					(activity.dariNames[creditSpinner.getSelectedItemPosition()].equals(""))) {
				Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.isisemua), Toast.LENGTH_SHORT).show();
			} 
			else {										
				double nominal;
				
				if (Locale.getDefault().toString().equals("in_ID")) {
					nominal = Double.valueOf(amountField.getText().toString().replace(".", "").replace(",", "."));
			    } else {
			    	nominal = Double.valueOf(amountField.getText().toString().replace(",", ""));
			    }
				
				// In edit mode the journal matches its own name, so the loop above found a suffix;
				// it is added only when the description differs from the stored name in debitRow
				// field 2, so an unchanged name keeps no suffix.
				String jurnal = descriptionField.getText().toString().replace("'", "`");

				if (!(descriptionField.getText().toString().replace("'", "`").equals(debitRow.get(2).toString()))) {
					jurnal = descriptionField.getText().toString().replace("'", "`")+""+jurnalis;
				}
				
				// Both rows are rewritten by their kd key with the new date, name, account and
				// amount.
				activity.db.queryJournal("update jurnal set tgl='"+activity.dateText+"',jurnal='"+jurnal+"',perkiraan='"+activity.keNames[debitSpinner.getSelectedItemPosition()]+"',debet="+nominal+",kredit=0 where kd='"+(debitRow.get(0).toString())+"'");
				activity.db.queryJournal("update jurnal set tgl='"+activity.dateText+"',jurnal='"+jurnal+"',perkiraan='"+activity.dariNames[creditSpinner.getSelectedItemPosition()]+"',debet=0,kredit="+nominal+" where kd='"+(creditRow.get(0).toString()+"'"));
				
				// Keeps a linked piutang or hutang record in step with the edit. The case comes
				// from the two-character prefixes of field 3 of the old rows and from whether the
				// account names contain the localized piutang or retur word. Only the first
				// matching branch runs, and none may match.
				if (debitRow.get(3).toString().substring(0,2).equals("10") && debitAccount.get(2).toString().toLowerCase().contains(""+activity.getResources().getString(R.string.piutang).toLowerCase()) && 
						(creditRow.get(3).toString().substring(0,2).equals("40") || creditRow.get(3).toString().substring(0,2).equals("60") || creditRow.get(3).toString().substring(0,2).equals("10"))) {												
					// The piutang record created by this journal moves from originalDate and
					// originalJournal to the new date and name.
					activity.db.queryHutang("update piutang set tgl='"+activity.dateText+"',jurnal='"+jurnal+"' where tgl='"+activity.originalDate+"' and jurnal='"+activity.originalJournal+"'");
				}
				else if ((debitRow.get(3).toString().substring(0,2).equals("10") || debitRow.get(3).toString().substring(0,2).equals("11") || (debitRow.get(3).toString().substring(0,2).equals("40") && debitAccount.get(2).toString().toLowerCase().contains(""+activity.getResources().getString(R.string.retur).toLowerCase())) || 
						(debitRow.get(3).toString().substring(0,2).equals("52") && debitAccount.get(2).toString().toLowerCase().contains(""+activity.getResources().getString(R.string.piutang).toLowerCase()))) && 
						(creditRow.get(3).toString().substring(0,2).equals("10") && creditAccount.get(2).toString().toLowerCase().contains(""+activity.getResources().getString(R.string.piutang).toLowerCase()))) { 
					// jurnal_bayar holds "account#|#journal", so the LIKE finds the piutang paid
					// by the original journal; at least one row must match, since get(0) is taken.
					ArrayList piutangs = (ArrayList) activity.db.queryHutang("select * from piutang where tgl_bayar='"+activity.originalDate+"' and jurnal_bayar LIKE '%#|#"+activity.originalJournal+"'").get(0);
					
					// The fetched record's fields 2 and 3 temporarily replace originalDate and
					// originalJournal, and the next update matches them against tgl_bayar and
					// jurnal_bayar.
					activity.originalDate = piutangs.get(2).toString();
					activity.originalJournal = piutangs.get(3).toString();
					
					// The new jurnal_bayar joins the selected credit account name and the journal
					// name with "#|#".
					activity.db.queryHutang("update piutang set tgl_bayar='"+activity.dateText+"',jurnal_bayar='"+activity.dariNames[creditSpinner.getSelectedItemPosition()]+"#|#"+jurnal+"' where tgl_bayar='"+activity.originalDate+"' and jurnal_bayar='"+activity.originalJournal+"'");
					
					// Both are emptied once the payment record is updated.
					activity.originalDate = "";
					activity.originalJournal = "";
				}
				else if ((debitRow.get(3).toString().substring(0,2).equals("10") || debitRow.get(3).toString().substring(0,2).equals("11") || debitRow.get(3).toString().substring(0,2).equals("51") || debitRow.get(3).toString().substring(0,2).equals("52") || debitRow.get(3).toString().substring(0,2).equals("70")) && 
						(creditRow.get(3).toString().substring(0,2).equals("20") || creditRow.get(3).toString().substring(0,2).equals("21"))) {
					// The hutang record created by this journal moves to the new date and name.
					activity.db.queryHutang("update hutang set tgl='"+activity.dateText+"',jurnal='"+jurnal+"' where tgl='"+activity.originalDate+"' and jurnal='"+activity.originalJournal+"'");												
				} 
				else if ((debitRow.get(3).toString().substring(0,2).equals("20") || debitRow.get(3).toString().substring(0,2).equals("21")) && (creditRow.get(3).toString().substring(0,2).equals("10") || creditRow.get(3).toString().substring(0,2).equals("11") || 
						creditRow.get(3).toString().substring(0,2).equals("50") || creditRow.get(3).toString().substring(0,2).equals("51") || creditRow.get(3).toString().substring(0,2).equals("52") || creditRow.get(3).toString().substring(0,2).equals("70"))) { 
					// Same payment lookup as the piutang case, but on hutang, and the new
					// jurnal_bayar uses the selected debit account name.
					ArrayList hutangs = (ArrayList) activity.db.queryHutang("select * from hutang where tgl_bayar='"+activity.originalDate+"' and jurnal_bayar LIKE '%#|#"+activity.originalJournal+"'").get(0);
					
					activity.originalDate = hutangs.get(2).toString();
					activity.originalJournal = hutangs.get(3).toString();
					
					activity.db.queryHutang("update hutang set tgl_bayar='"+activity.dateText+"',jurnal_bayar='"+activity.keNames[debitSpinner.getSelectedItemPosition()]+"#|#"+jurnal+"' where tgl_bayar='"+activity.originalDate+"' and jurnal_bayar='"+activity.originalJournal+"'");
					
					activity.originalDate = "";
					activity.originalJournal = "";
				}												
				Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.tersimpan), Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		}
		
		// Runs on every click, whichever branch was taken and whether or not validation passed.
		activity.loadYearSpinner();
	}
}
