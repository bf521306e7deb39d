/*
 * Builds the intents that open the account screen and that launch the app through the splash
 * screen.
 */
package com.teltabex.betclic.intent;

import android.content.Context;
import android.content.Intent;

import com.teltabex.betclic.screen.account.AccountActivity;
import com.teltabex.betclic.screen.splashscreen.SplashScreenActivity;

public final class IntentFactory {

	private IntentFactory() {
	}

	public static Intent createAccountIntent(Context context, boolean clearTop) {
		Intent intent = new Intent(context, AccountActivity.class);
		if (clearTop) {
			// With clearTop, screens above an existing account screen in the task are closed.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		return intent;
	}

	/** Opens the app through the splash screen, which then opens the next intent if any. */
	public static Intent createLaunchIntent(Context context, Intent nextIntent) {
		Intent intent = new Intent(context, SplashScreenActivity.class);
		// NEW_TASK lets the launch intent be started from a context that is not a screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("nextIntent", nextIntent);
		return intent;
	}
}
