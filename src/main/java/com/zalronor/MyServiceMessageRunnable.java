/*
 * Runs on the service's handler once per poll tick and consumes whatever the last sync response
 * left in pendingMessage. The Terhubung toast moves the service from idle to busy. While busy,
 * every tick launches another MyServiceSyncTask, whose reply refills pendingMessage for a later
 * tick.
 */
package com.zalronor;

import android.widget.Toast;

/**
 * Drains {@link MyService#pendingMessage}: splits on ';', each chunk is
 * "type#payload". Toasts payload for "toast" type (also flips busy/idle on
 * "Terhubung"), passes the payload to the matching journalDb method for
 * jurnal/rekening/perkiraan/laporan, then starts a sync task for dbName if busy.
 */
class MyServiceMessageRunnable implements Runnable {
    final MyServicePollThread thread;

    MyServiceMessageRunnable(MyServicePollThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // An empty pendingMessage splits into one empty chunk, which the length check skips, so
        // idle ticks apply nothing.
        String[] chunks = thread.service.pendingMessage.split(";");
        for (int i = 0; i < chunks.length; i++) {
            // Only the first two # fields are used; for example, jurnal#abc#x applies abc and
            // drops x.
            String[] parts = chunks[i].split("#");
            if (parts.length < 2) continue; // a chunk without a payload has nothing to apply
            if (parts[0].equals("toast")) {
                Toast.makeText(thread.service, parts[1], Toast.LENGTH_SHORT).show();
                // Only the idle-to-busy change happens here; nothing in this loop sets busy back
                // to false.
                if (thread.service.idle && parts[1].equals("Terhubung")) {
                    thread.service.busy = true;
                    thread.service.idle = false;
                }
                parts[0] = "";
                parts[1] = "";
            } else if (parts[0].equals("jurnal")) {
                thread.service.journalDb.queryJournal(parts[1]);
                Toast.makeText(thread.service, parts[1], Toast.LENGTH_SHORT).show();
                parts[0] = "";
                parts[1] = "";
            } else if (parts[0].equals("rekening")) {
                thread.service.journalDb.queryRekening(parts[1]);
                Toast.makeText(thread.service, parts[1], Toast.LENGTH_SHORT).show();
                parts[0] = "";
                parts[1] = "";
            } else if (parts[0].equals("perkiraan")) {
                thread.service.journalDb.queryPerkiraan(parts[1]);
                Toast.makeText(thread.service, parts[1], Toast.LENGTH_SHORT).show();
                parts[0] = "";
                parts[1] = "";
            } else if (parts[0].equals("laporan")) {
                thread.service.journalDb.querySaldoPerkiraan(parts[1]);
                Toast.makeText(thread.service, parts[1], Toast.LENGTH_SHORT).show();
                parts[0] = "";
                parts[1] = "";
            }
        }
        // Cleared before the next sync starts, so the same message is not applied again on the
        // next tick.
        thread.service.pendingMessage = "";
        if (thread.service.busy) {
            // Passes dbName as the single argument.
            new MyServiceSyncTask(thread.service).execute(thread.service.dbName);
        }
    }
}
