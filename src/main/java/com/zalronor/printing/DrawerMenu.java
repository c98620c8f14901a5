/*
 * Builds an in-window side menu for an activity: a vertical panel of text rows added to the given
 * root, which must be a ViewGroup that accepts FrameLayout params. The first row shows the company
 * name and is changed through setUserName. Every other row hides the panel and starts its
 * activity.
 */
package com.zalronor.printing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akutansiukm.R;
import com.zalronor.BantuanActivity;
import com.zalronor.DonasiActivity;
import com.zalronor.JurnalActivity;
import com.zalronor.LaporanActivity;
import com.zalronor.MainActivity;
import com.zalronor.SettingActivity;

// The side menu of the app's screens: a panel laid over the screen's content, hidden until closeDrawer() opens it.
public class DrawerMenu {
	final Activity activity;
	final LinearLayout panel;
	final TextView header;

	public DrawerMenu(View root, Activity activity, String companyName) {
		this.activity = activity;
		panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.rgb(38, 50, 56));
		// A clickable panel consumes the touches on it, so taps on blank menu space do not reach
		// the content underneath.
		panel.setClickable(true);
		panel.setVisibility(View.GONE);
		// The header gets a null target, so it has no click listener; it is returned so
		// setUserName can change its text later.
		header = addEntry(companyName, null);
		header.setBackgroundColor(Color.rgb(21, 101, 192));
		addEntry(activity.getString(R.string.jurnal), new Intent(activity, JurnalActivity.class));
		addEntry(activity.getString(R.string.laporan), new Intent(activity, LaporanActivity.class));
		addEntry(activity.getString(R.string.setting), new Intent(activity, SettingActivity.class));
		// CLEAR_TOP brings back a MainActivity already in the task and closes the screens above
		// it, instead of stacking another copy.
		addEntry(activity.getString(R.string.plhperusahaan), new Intent(activity, MainActivity.class)
				.putExtra("user", "user").putExtra("password", "ok").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		addEntry(activity.getString(R.string.bantuan), new Intent(activity, BantuanActivity.class));
		addEntry(activity.getString(R.string.donasi), new Intent(activity, DonasiActivity.class));
		// 260 dp converted to pixels: at density 2.0 the panel is 520 px wide.
		int width = (int) (260 * activity.getResources().getDisplayMetrics().density);
		((ViewGroup) root).addView(panel, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
	}

	TextView addEntry(String label, final Intent target) {
		TextView entry = new TextView(activity);
		entry.setText(label);
		entry.setTextColor(Color.WHITE);
		entry.setTextSize(18);
		entry.setPadding(32, 28, 32, 28);
		if (target != null) {
			entry.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Hidden before the launch, so the menu is closed when the user comes back to
					// this screen.
					panel.setVisibility(View.GONE);
					activity.startActivity(target);
				}
			});
		}
		panel.addView(entry);
		return entry;
	}

	// Opens the menu when it is closed and closes it when it is open.
	public void closeDrawer() {
		panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		// bringToFront moves the panel to the end of the parent's children, so it draws above
		// content views added after the menu.
		panel.bringToFront();
	}

	public void setUserName(String companyName) {
		header.setText(companyName);
	}
}
