package com.zalronor;

import java.util.ArrayList;

class RefreshListRunnable implements Runnable {
	final DeleteConfirmListener parent;
	
	RefreshListRunnable(DeleteConfirmListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		// Paging and both lists are reset before loadJurnalEntries refills them, keeping
		// jurnalItems and amounts aligned.
		parent.parent.kelas.offsetCount = 0;
		parent.parent.kelas.jurnalItems = new ArrayList();
		parent.parent.kelas.amounts = new ArrayList();
		parent.parent.kelas.listAdapter = new JurnalListAdapter(parent.parent.kelas.getApplicationContext(),
				parent.parent.kelas.loadJurnalEntries());
		parent.parent.kelas.listView.setAdapter(parent.parent.kelas.listAdapter);

    }
}
