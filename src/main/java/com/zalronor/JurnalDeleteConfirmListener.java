/*
 * Runs on a click in the delete dialog for the list row at position, with getAction used as tgl
 * and getIconName used as jurnal. If that journal has exactly two entries, their account codes and
 * names select at most one cleanup of the piutang or hutang table, and some cleanups also delete
 * the journals those rows name. After that, all of the journal's entries are deleted and the list
 * is blanked until DeleteRefreshRunnable, posted 500 ms later, reloads it.
 */
package com.zalronor;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.akutansiukm.R;

import java.util.ArrayList;

class JurnalDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final JurnalItemLongClickListener owner;

	private final int position;

	JurnalDeleteConfirmListener(JurnalItemLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface d, int which) {

		// Rows are ordered by kd, so the entry inserted first becomes debitRow. With select * in
		// table order, index 3 is the perkiraan account code.
		ArrayList journals = owner.activity.db.queryJournal("select * from jurnal where tgl=? and jurnal=? order by kd asc", (owner.activity.rows.get(position).getAction()), (owner.activity.rows.get(position).getIconName()));

		// Journals with any other entry count skip the cleanup and go straight to the plain delete
		// below.
		if (journals.size()==2) {
			ArrayList debitRow = (ArrayList) journals.get(0);
			ArrayList creditRow = (ArrayList) journals.get(1);
			
			// get(0) assumes the code exists in perkiraan. Index 2 of that row is nama, which is
			// compared below in lower case.
			ArrayList debitAccount = (ArrayList) owner.activity.db.queryPerkiraan("select * from perkiraan where kdrek=? order by CAST(kdrek AS INTEGER) asc", debitRow.get(3).toString()).get(0);
			ArrayList creditAccount = (ArrayList) owner.activity.db.queryPerkiraan("select * from perkiraan where kdrek=? order by CAST(kdrek AS INTEGER) asc", creditRow.get(3).toString()).get(0);

			// Branches are tried in order and only the first match runs. Each test needs codes of
			// at least two characters for substring(0,2). This branch deletes one piutang row that
			// names this journal in jurnal_bayar.
			if ((debitRow.get(3).toString().substring(0,2).equals("10") || debitRow.get(3).toString().substring(0,2).equals("11") || (debitRow.get(3).toString().substring(0,2).equals("40") && debitAccount.get(2).toString().toLowerCase().contains(""+owner.activity.getResources().getString(R.string.retur).toLowerCase())) || (debitRow.get(3).toString().substring(0,2).equals("52") && debitAccount.get(2).toString().toLowerCase().contains(""+owner.activity.getResources().getString(R.string.piutang).toLowerCase()))) && (creditRow.get(3).toString().substring(0,2).equals("10")) && creditAccount.get(2).toString().toLowerCase().contains(""+owner.activity.getResources().getString(R.string.piutang).toLowerCase())) {
				// The pattern matches jurnal_bayar values ending in "#|#" plus this journal's
				// name. Only the first match is used, and it is deleted by its exact stored
				// values.
				ArrayList piutangs = owner.activity.db.queryHutang("select * from piutang where tgl_bayar=? and jurnal_bayar LIKE ?", (owner.activity.rows.get(position).getAction()), "%#|#"+(owner.activity.rows.get(position).getIconName()));

				if (piutangs.size()>0) {
					ArrayList piutang = (ArrayList) piutangs.get(0);
					
					owner.activity.db.queryHutang("delete from piutang where tgl_bayar=? and jurnal_bayar=?", piutang.get(2).toString(), piutang.get(3).toString());
				}
			}
			else if ((debitRow.get(3).toString().substring(0,2).equals("10")) && (debitAccount.get(2).toString().toLowerCase().contains(""+owner.activity.getResources().getString(R.string.piutang).toLowerCase())) && ((creditRow.get(3).toString().substring(0,2).equals("40")) || (creditRow.get(3).toString().substring(0,2).equals("60")) || (creditRow.get(3).toString().substring(0,2).equals("10")))) {
				// Example: a piutang-named debit account starting "10" with a credit code starting
				// "10" lands here only if the credit name lacks the piutang text. Otherwise the
				// first branch has already taken the pair.
				ArrayList piutangs = owner.activity.db.queryHutang("select * from piutang where tgl=? and jurnal=?", (owner.activity.rows.get(position).getAction()), (owner.activity.rows.get(position).getIconName()));

				for (int p=0; p<piutangs.size(); p++) {
					ArrayList piutang = (ArrayList) piutangs.get(p);

					String journalRaw = piutang.get(3).toString();
					// The last "#|#" part of jurnal_bayar is the journal to delete, dated by
					// tgl_bayar (index 2). "x#|#J" yields J, and a value without the separator is
					// used whole. The pipe is escaped because split takes a regex.
					String[] journalSplit = journalRaw.split("#\\|#");

					owner.activity.db.queryJournal("delete from jurnal where tgl=? and jurnal=?", piutang.get(2).toString(), journalSplit[journalSplit.length - 1]);
				}

				// These rows are deleted only after the loop, which still needed to read them.
				owner.activity.db.queryHutang("delete from piutang where tgl=? and jurnal=?", (owner.activity.rows.get(position).getAction()), (owner.activity.rows.get(position).getIconName()));  												
			}
			else if ((debitRow.get(3).toString().substring(0,2).equals("20") || debitRow.get(3).toString().substring(0,2).equals("21")) && (creditRow.get(3).toString().substring(0,2).equals("10") || creditRow.get(3).toString().substring(0,2).equals("11") || creditRow.get(3).toString().substring(0,2).equals("50") || creditRow.get(3).toString().substring(0,2).equals("51") || creditRow.get(3).toString().substring(0,2).equals("52") || creditRow.get(3).toString().substring(0,2).equals("70"))) {
				// Same as the first piutang branch, but on hutang: only the first hutang row whose
				// jurnal_bayar ends with this journal's name is removed.
				ArrayList hutangs = owner.activity.db.queryHutang("select * from hutang where tgl_bayar=? and jurnal_bayar LIKE ?", (owner.activity.rows.get(position).getAction()), "%#|#"+(owner.activity.rows.get(position).getIconName()));

				if (hutangs.size()>0) {
					ArrayList hutang = (ArrayList) hutangs.get(0);

					owner.activity.db.queryHutang("delete from hutang where tgl_bayar=? and jurnal_bayar=?", hutang.get(2).toString(), hutang.get(3).toString());
				}
			}
			else if ((debitRow.get(3).toString().substring(0,2).equals("10") || debitRow.get(3).toString().substring(0,2).equals("11") || debitRow.get(3).toString().substring(0,2).equals("51") || debitRow.get(3).toString().substring(0,2).equals("52") || debitRow.get(3).toString().substring(0,2).equals("70")) && (creditRow.get(3).toString().substring(0,2).equals("20") || creditRow.get(3).toString().substring(0,2).equals("21"))) {
				// Same as the second piutang branch, but on hutang: the journals named in this
				// journal's hutang rows are deleted, then the rows themselves.
				ArrayList hutangs = owner.activity.db.queryHutang("select * from hutang where tgl=? and jurnal=?", (owner.activity.rows.get(position).getAction()), (owner.activity.rows.get(position).getIconName()));

				for (int h=0; h<hutangs.size(); h++) {
					ArrayList hutang = (ArrayList) hutangs.get(h);

					String journalRaw = hutang.get(3).toString();
					String[] journalSplit = journalRaw.split("#\\|#");

					owner.activity.db.queryJournal("delete from jurnal where tgl=? and jurnal=?", hutang.get(2).toString(), journalSplit[journalSplit.length - 1]);
				}

				owner.activity.db.queryHutang("delete from hutang where tgl=? and jurnal=?", (owner.activity.rows.get(position).getAction()), (owner.activity.rows.get(position).getIconName()));
			}
		}

		// Runs for every journal, whatever its entry count or branch.
		owner.activity.db.queryJournal("delete from jurnal where tgl=? and jurnal=?", (owner.activity.rows.get(position).getAction()), (owner.activity.rows.get(position).getIconName()));

		// The empty adapter and the progress bar appear at once. The list is filled again only
		// when the delayed runnable runs.
		owner.activity.helper = new JurnalListAdapter(owner.activity.getApplicationContext(), owner.activity.emptyRows());

		owner.activity.listView.setAdapter(owner.activity.helper);

		owner.activity.progressBar.setVisibility(View.VISIBLE);
		
		Handler handler = new Handler();

		handler.postDelayed(new DeleteRefreshRunnable(this), 500);
	}
}
