/*
 * Shows the password lock screen: it loads the layout, opens the user database and hands this
 * activity to three listeners, one each for the OK button, the password field's editor action and
 * the forgot-password button.
 */
package com.zalronor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.akutansiukm.R;

public class LockScreenActivity extends Activity {
	UserDatabase database;
	EditText passwordField, confirmField;
	Button okButton, forgotButton;
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lockscreen);

		// The database is set before the listeners are attached, so by then it can be reached
		// through the activity they are given.
		database = new UserDatabase(this);

		passwordField = (EditText) findViewById(R.id.password);
		okButton = (Button) findViewById(R.id.ok);
		forgotButton = (Button) findViewById(R.id.lupasandi);

		okButton.setOnClickListener(new LockScreenLoginListener(this));
		passwordField.setOnEditorActionListener(new LockScreenEditorActionListener(this));
		forgotButton.setOnClickListener(new LockScreenForgotPassListener(this));
	}
}
