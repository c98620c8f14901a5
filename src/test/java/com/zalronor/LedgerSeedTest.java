/*
 * Seeds a new ledger database and checks that the account groups and the chart of accounts take
 * their names from the app's string resources. The group table is empty until seedRekening runs,
 * then holds twelve groups, and seedPerkiraan fills the accounts that are looked up by code and by
 * name.
 */
package com.zalronor;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.akutansiukm.R;

@RunWith(RobolectricTestRunner.class)
public class LedgerSeedTest {

	@Test
	public void seedingFillsAccountGroupsAndChartOfAccountsFromTheStrings() {
		Context context = RuntimeEnvironment.getApplication();
		LedgerDatabase ledger = new LedgerDatabase(context, "seed.db");
		assertEquals(0, ledger.countRekening());
		ledger.seedRekening();
		ledger.seedPerkiraan();

		// Rows are read by column index: a rekening row holds its name at 1 and its side at 2, and
		// a perkiraan row holds its code at 1 and its name at 2.
		ArrayList<ArrayList<String>> groups = ledger.queryRekening("select * from rekening where kdrek='10'");
		assertEquals(context.getString(R.string.aktivalancar), groups.get(0).get(1));
		assertEquals("D", groups.get(0).get(2));
		ArrayList<ArrayList<Object>> cash = ledger.queryPerkiraan("select * from perkiraan where kdrek='101'");
		assertEquals(context.getString(R.string.kas), cash.get(0).get(2));
		ArrayList<ArrayList<Object>> receivables = ledger.queryPerkiraan(
				"select * from perkiraan where nama like '%" + context.getString(R.string.piutang) + "%'");
		assertEquals("106", receivables.get(0).get(1));
		assertEquals(12, ledger.countRekening());
	}
}
