/*
 * Every screen reports its start, stop, pause and resume to the ApplicationManager. It hands over
 * the shared client channel on start, and on resume the time the app last left the foreground. The
 * static timestamp is written on each pause, then read and cleared on the next resume, whichever
 * screen that resume belongs to.
 */
package com.teltabex.betclic.screen;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.markupartist.android.widget.ActionBar;
import com.motwin.android.network.clientchannel.ClientChannel;
import com.teltabex.betclic.ApplicationManager;
import com.teltabex.betclic.application.MotwinFacade;
import com.teltabex.betclic.screen.navigation.NavigationScreen;
import com.teltabex.betclic.screen.ukbanned.UKRestrictedScreen;

/**
 * Base of the app's screens: reports its lifecycle to the ApplicationManager.
 */
public class GenericActivity extends FragmentActivity implements NavigationScreen {

	/**
	 * When the last screen left the foreground, -1 once a screen is back. Shared by all screens, so
	 * moving from one screen to another is not taken for time in the background.
	 */
	static long lastBackgroundTimestamp = -1;

	protected ActionBar mActionBar;

	public ClientChannel getClientChannel() {
		// The first screen to ask creates the MotwinFacade here. Only from then on does
		// MotwinFacade.getInstance() without a context stop returning null.
		return MotwinFacade.getInstance(this).getChannel();
	}

	@Override
	protected void onStart() {
		super.onStart();
		ApplicationManager.getInstance().start(this, getClientChannel());
	}

	@Override
	protected void onStop() {
		super.onStop();
		ApplicationManager.getInstance().stop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		lastBackgroundTimestamp = System.currentTimeMillis();
		ApplicationManager.getInstance().pause(this, lastBackgroundTimestamp);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Example: a pause at 1000 ms and a resume at 9000 ms pass 1000 to resume. A resume with
		// no pause before it passes -1.
		long backgroundTimestamp = lastBackgroundTimestamp;
		// Cleared first, so the splash screen that a reset opens does not reset again.
		lastBackgroundTimestamp = -1;
		ApplicationManager.getInstance().resume(this, backgroundTimestamp);
	}

	@Override
	public void displayUkRestrictionScreen(String message, String url) {
		Intent intent = new Intent(this, UKRestrictedScreen.class);
		intent.putExtra("Ban_UK_MES_KEY", message);
		intent.putExtra("BanUKMES", url);
		startActivity(intent);
	}
}
