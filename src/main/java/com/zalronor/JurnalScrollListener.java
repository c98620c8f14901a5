/*
 * Pages the journal list for the selected month and year, and hides or shows the date header as
 * the user scrolls. While paging is enabled, each onScroll probes the database for the next page
 * at pageOffset. When that probe returns rows and the last item is on screen, the whole adapter is
 * rebuilt from loadJournals and the scroll position is kept. The loading flag blocks further loads
 * once a probe comes back empty.
 */
package com.zalronor;

import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;

class JurnalScrollListener implements AbsListView.OnScrollListener {
    final JurnalActivity activity;

    JurnalScrollListener(JurnalActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll events are ignored until onScrollStateChanged sets pagingEnabled. The month and
        // year listeners clear it while they replace the list.
        if (activity.pagingEnabled) {
            // Rows are ordered by the day before the first '-' in tgl, highest day first. For
            // '5-...' the one-digit day becomes '05' and casts to 5; for '12-...' it stays 12.
            // Rows with the same day are ordered by kd, highest first.
            ArrayList listData = activity.db.queryJournalLike(new StringBuilder("select * from jurnal where tgl like '%-").append(activity.month).append("-").append(activity.year).append("' and (jurnal like ? or tgl like ?) group by tgl,jurnal order by CAST(SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2) as INTEGER) desc, kd desc limit ").append(activity.pageOffset).append(",").append(activity.pageSize).toString(), activity.searchText);
            if (listData.size() > 0) {
                activity.loading = false;
            } else {
                activity.loading = true;
            }
            if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount >= 0 && !activity.loading) {
                activity.loading = true;
                activity.helper = new JurnalListAdapter(activity.getApplicationContext(), activity.loadJournals());
                activity.listView.setAdapter(activity.helper);
                activity.helper.notifyDataSetChanged();
                activity.listView.setSelectionFromTop(firstVisibleItem + 1, 0);
            }
            // Hide the header after a few downward scroll events, show it again when scrolling up
            if (activity.lastFirstVisibleItem < firstVisibleItem) {
                // One counter serves both directions. Four steps down hide the header and three
                // steps up show it, and mixed steps add to the same count.
                activity.scrollDirectionCount++;
                if (activity.scrollDirectionCount > 3) {
                    activity.dateSpinnerLayout.setVisibility(View.GONE);
                    activity.scrollDirectionCount = 0;
                }
            }
            if (activity.lastFirstVisibleItem > firstVisibleItem) {
                activity.scrollDirectionCount++;
                if (activity.scrollDirectionCount > 2) {
                    activity.dateSpinnerLayout.setVisibility(View.VISIBLE);
                    activity.scrollDirectionCount = 0;
                }
            }
            activity.lastFirstVisibleItem = firstVisibleItem;
            if (firstVisibleItem == 0) {
                activity.dateSpinnerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.pagingEnabled = true;
    }
}
