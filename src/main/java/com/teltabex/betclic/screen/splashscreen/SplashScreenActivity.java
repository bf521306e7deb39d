/*
 * On creation it shows the layout for the app version and registers for GCM with the app's sender
 * id. On creation and on each new intent, it then follows the intent's extras.
 */
package com.teltabex.betclic.screen.splashscreen;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.teltabex.betclic.ApplicationManager;
import com.teltabex.betclic.R;
import com.teltabex.betclic.screen.GenericActivity;
import com.teltabex.betclic.settings.GlobalSettingsManager;

/**
 * The launcher. Resets and exits come back here: mode 1 closes the app, a nextIntent is opened.
 */
public class SplashScreenActivity extends GenericActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GlobalSettingsManager.isItalianVersion() ? R.layout.splash_screen_it : R.layout.splash_screen);
		GCMRegistrar.register(this, ApplicationManager.senderId);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this intent rather than the one that created
		// the screen.
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// A missing mode counts as 0. Mode 1 closes the screen without opening any nextIntent.
		if (intent.getIntExtra("mode", 0) == 1) {
			finish();
			return;
		}
		Intent nextIntent = intent.getParcelableExtra("nextIntent");
		if (nextIntent != null) {
			startActivity(nextIntent);
		}
	}
}
