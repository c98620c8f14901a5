/*
 * Drives paging and the totals bar of the BukuHPActivity list while it scrolls. While paging is
 * enabled, each scroll callback builds one of two SQL queries for the book type and probes whether
 * a page exists at offsetCount. When the last row is visible and a page exists, it swaps in a new
 * adapter built by loadJurnalEntries. It also counts moves of the first visible row to hide or
 * show totalLayout. All state it reads and writes lives on the activity: pagingEnabled, loadBusy,
 * offsetCount, lastFirstVisibleItem and scrollDirectionCount.
 */
package com.zalronor;

import android.view.View;
import android.widget.AbsListView;

class BukuHPScrollListener implements AbsListView.OnScrollListener {

    final BukuHPActivity activity;

    BukuHPScrollListener(BukuHPActivity bukuhpactivity) {
        activity = bukuhpactivity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // pagingEnabled is false from a year change until the next scroll gesture, so no page is fetched
        // while the list is being reset.
        if(!activity.pagingEnabled)
            return;
        String sql;
        // For hutang, rows with kredit>0 are listed, and sisa is kredit minus the debet summed
        // over payment rows in the bookType table. A payment matches when jurnal_bayar equals
        // perkiraan, '#|#' and jurnal joined, or just jurnal. Results are sorted by sisa, then by
        // day parsed from tgl ('5-3-…' gives '05', so 5), then kd, and limited to limitRows rows
        // from offsetCount. 'Saldo Awal' rows are kept only when their month-year text after the
        // day matches that of the lowest-kd jurnal row.
        if(activity.bookType.equals("hutang")) {
            sql = "select j.kd, j.tgl, j.jurnal, j.perkiraan, j.debet, j.kredit, (j.kredit-ifnull(dibayar,0)) as sisa from jurnal j left join " +
                    "(select u.tgl,u.jurnal,u.tgl_bayar,u.jurnal_bayar,sum(j.debet) as dibayar from " +
                    activity.bookType + " u, jurnal j " +
                    "where u.tgl_bayar=j.tgl and " +
                    "(u.jurnal_bayar=(j.perkiraan||'#|#'||j.jurnal) or u.jurnal_bayar=j.jurnal) " +
                    "group by u.tgl, u.jurnal) pi on pi.tgl=j.tgl and (CASE WHEN pi.jurnal_bayar LIKE '%#|#%' THEN (pi.jurnal=j.jurnal and pi.jurnal_bayar like j.perkiraan||'%') ELSE pi.jurnal=j.jurnal END) " +
                    "where  j.tgl like '%-" + activity.year + "' and (j.jurnal like ? or j.tgl like ?) and (" + activity.jurnalFilter + ") and kredit>0 and " +
                    "(CASE SUBSTR(j.tgl,CASE SUBSTR(j.tgl, 2, 1) WHEN '-' THEN 3 ELSE 4 END) WHEN (select SUBSTR(tgl,CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 3 ELSE 4 END) from jurnal order by kd asc limit 1) THEN 1 ELSE j.jurnal!='Saldo Awal' END) order by sisa desc, " +
                    "CAST(SUBSTR('0'||REPLACE(SUBSTR(j.tgl, 1, CASE SUBSTR(j.tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2) as INTEGER) desc, j.kd desc limit " + activity.offsetCount + "," + activity.limitRows;
        } else {
            // Mirror of the hutang query with debet and kredit swapped: rows with debet>0 are
            // listed, and sisa is debet minus the kredit summed over matching payments.
            sql = "select j.kd, j.tgl, j.jurnal, j.perkiraan, j.debet, j.kredit, (j.debet-ifnull(dibayar,0)) as sisa from jurnal j left join " +
                    "(select u.tgl,u.jurnal,u.tgl_bayar,u.jurnal_bayar,sum(j.kredit) as dibayar from " +
                    activity.bookType + " u, jurnal j " +
                    "where u.tgl_bayar=j.tgl and " +
                    "(u.jurnal_bayar=(j.perkiraan||'#|#'||j.jurnal) or u.jurnal_bayar=j.jurnal) " +
                    "group by u.tgl, u.jurnal) pi on pi.tgl=j.tgl and (CASE WHEN pi.jurnal_bayar LIKE '%#|#%' THEN (pi.jurnal=j.jurnal and pi.jurnal_bayar like j.perkiraan||'%') ELSE pi.jurnal=j.jurnal END) " +
                    "where  j.tgl like '%-" + activity.year + "' and (j.jurnal like ? or j.tgl like ?) and (" + activity.jurnalFilter + ") and debet>0 and " +
                    "(CASE SUBSTR(j.tgl,CASE SUBSTR(j.tgl, 2, 1) WHEN '-' THEN 3 ELSE 4 END) WHEN (select SUBSTR(tgl,CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 3 ELSE 4 END) from jurnal order by kd asc limit 1) THEN 1 ELSE j.jurnal!='Saldo Awal' END) order by sisa desc, " +
                    "CAST(SUBSTR('0'||REPLACE(SUBSTR(j.tgl, 1, CASE SUBSTR(j.tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2) as INTEGER) desc, j.kd desc limit " + activity.offsetCount + "," + activity.limitRows;
        }
        // The next page is probed first. loadBusy stays false only if that page has rows, so
        // fetching stops once the data runs out.
        if (activity.ledger.queryJournalLikeDetail(sql, activity.searchText).size() > 0) {
            activity.loadBusy = false;
        } else {
            activity.loadBusy = true;
        }
        // loadBusy is set before the reload so that repeated scroll callbacks at the bottom don't
        // load the same page twice.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount >= 0 && !activity.loadBusy) {
            activity.loadBusy = true;
            activity.listAdapter = new JurnalListAdapter(activity.getApplicationContext(), activity.loadJurnalEntries());
            activity.listView.setAdapter(activity.listAdapter);
            activity.listAdapter.notifyDataSetChanged();
            // setAdapter returns the list to the top, so the view is moved back to one row below
            // the old first visible row.
            activity.listView.setSelectionFromTop(firstVisibleItem + 1, 0);
        }


        // Scrolling down hides the totals bar after more than three such callbacks. The counter is
        // shared with the upward branch and is reset only when one of them fires, so moves in both
        // directions add up.
        if (activity.lastFirstVisibleItem < firstVisibleItem) {
            activity.scrollDirectionCount++;
            if (activity.scrollDirectionCount > 3) {
                activity.totalLayout.setVisibility(View.GONE);
                activity.scrollDirectionCount = 0;
            }
        }
        // Scrolling up needs more than two counted callbacks to show the totals bar again.
        if (activity.lastFirstVisibleItem > firstVisibleItem) {
            activity.scrollDirectionCount++;
            if (activity.scrollDirectionCount > 2) {
                activity.totalLayout.setVisibility(View.VISIBLE);
                activity.scrollDirectionCount = 0;
            }
        }
        // Remembered so the next callback can tell which way the list moved.
        activity.lastFirstVisibleItem = firstVisibleItem;

        // At the top of the list the totals bar is shown whatever the counter holds.
        if (firstVisibleItem == 0) activity.totalLayout.setVisibility(View.VISIBLE);
    }

    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Any scroll state change, idle included, turns paging back on after a year change.
        activity.pagingEnabled = true;
    }
}
