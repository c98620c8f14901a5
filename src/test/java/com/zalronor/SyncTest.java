/*
 * Robolectric test of MyService against a local SyncServer. The service posts the whole jurnal
 * table of its ledger, then takes SQL statements queued on the server and runs them on the same
 * ledger file. The test queues statements with queue(), a plain HTTP post to the server. runUntil
 * gives the service's background work time to finish, and the test also checks that each start
 * holds one wake lock.
 */
package com.zalronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import syncserver.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	SyncServer server;
	/**
	 * Nulled by the test once it destroys the service, so stop does not destroy it twice.
	 */
	ServiceController<MyService> controller;

	@After
	public void stop() {
		if (controller != null) controller.destroy();
		if (server != null) server.stop();
	}

	/** Lets the service's tasks and poll ticks run until the condition holds (at most 15 s). */
	boolean runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}

	@Test
	public void serviceSendsTheLedgerAndAppliesAQueuedStatement() throws Exception {
		// The default user and a journal line in zalronor.db exist before the service starts.
		new UserDatabase(RuntimeEnvironment.getApplication()).addDefaultUser();
		final LedgerDatabase ledger = new LedgerDatabase(RuntimeEnvironment.getApplication(), "zalronor.db");
		ledger.insertJournal("2-3-2024", "Jual tunai", "101", 25000, 0);
		server = new SyncServer(0);

		// The db_name extra names the ledger that is synced and updated.
		controller = Robolectric.buildService(MyService.class, new Intent().putExtra("db_name", "zalronor.db")).create();
		// syncUrl is set after create but before startCommand, so the first post already goes to
		// the test server.
		controller.get().syncUrl = server.url();
		controller.startCommand(0, 1);
		assertTrue(runUntil(() -> server.kept.containsKey("dtjurnal zalronor.db")));
		// Each journal row is sent as #-separated fields ending in ";", with amounts as doubles
		// (25000 becomes "25000.0").
		assertTrue(server.kept.get("dtjurnal zalronor.db").contains("#2-3-2024#Jual tunai#101#25000.0#0.0;"));

		queue("insert into jurnal (tgl,jurnal,perkiraan,debet,kredit) values ('3-3-2024','Dari server','102',700,0)");
		assertTrue(runUntil(() -> ledger.queryJournal("select * from jurnal where jurnal='Dari server'").size() == 1));
		// The queued insert is added to the existing line, so the ledger now has two.
		assertEquals(2, ledger.queryJournal("select * from jurnal").size());

		// A queued chunk without a statement is passed over, and the next one is applied.
		queue("");
		queue("insert into jurnal (tgl,jurnal,perkiraan,debet,kredit) values ('4-3-2024','Lagi','102',5,0)");
		assertTrue(runUntil(() -> ledger.queryJournal("select * from jurnal where jurnal='Lagi'").size() == 1));

		// Each start holds one wake lock; the next start and the service's end release it.
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		assertTrue(first.isHeld());
		controller.startCommand(0, 2);
		// The second start released the lock the first start took.
		assertFalse(first.isHeld());
		controller.destroy();
		controller = null;
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/**
	 * Queues sql for the zalronor.db ledger with type "jurnal", posting form fields through
	 * HttpPostClient.
	 */
	void queue(String sql) throws Exception {
		HttpPostClient.post(server.url(), new ArrayList<BasicNameValuePair>(Arrays.asList(new BasicNameValuePair("queue", "zalronor.db"),
				new BasicNameValuePair("type", "jurnal"), new BasicNameValuePair("sql", sql))));
	}
}
