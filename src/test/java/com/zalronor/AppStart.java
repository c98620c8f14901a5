/*
 * Launches MainActivity the way the launcher does, under native graphics. If a dialog is showing
 * after the looper has idled, that dialog is captured; otherwise the activity window is. The
 * capture is drawn onto a 480x800 bitmap and saved, and the visible texts of the activity window
 * and then of the dialog are printed.
 */
package com.zalronor;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Starts the app in Robolectric as the launcher does, writes target/start.png of the screen and prints its texts.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Idling runs the work the activity posted during setup, such as showing its start dialog,
		// before a dialog is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A showing dialog covers the screen, so its window is drawn; otherwise the activity's own
		// window is.
		View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// The view must be measured and laid out at the bitmap's exact size before draw, or it
		// would draw with no size.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws
		// FileNotFoundException.
		FileOutputStream out = new FileOutputStream(new File("target/start.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The activity's texts are printed even when a dialog covers them.
		printTexts(activity.getWindow().getDecorView());
		if (dialog != null) printTexts(dialog.getWindow().getDecorView());
	}

	static void printTexts(View view) {
		// Invisible or gone views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field falls back to its hint in parentheses, so an empty input hinted
			// "Nama" prints "(Nama)"; with no hint, nothing is printed.
			String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
			if (!shown.isEmpty()) System.out.println(shown);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
