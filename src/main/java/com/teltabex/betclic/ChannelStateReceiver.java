/*
 * Reacts to channel state broadcasts registered by ApplicationManager. When a session opens, it
 * resends the i18n configuration over the new channel, reloads the account if the user is logged
 * in and an activity is showing, and resets authentication. Outside the splash screen this is done
 * through a full application reset.
 */
package com.teltabex.betclic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.common.base.Preconditions;
import com.teltabex.betclic.application.ClientChannelStateChangeIntent;
import com.teltabex.betclic.authentication.AuthenticationManager;
import com.teltabex.betclic.screen.account.manager.AccountManager;
import com.teltabex.betclic.screen.calendar.CalendarScreenHelper;
import com.teltabex.betclic.screen.splashscreen.SplashScreenActivity;
import com.teltabex.betclic.settings.GlobalSettingsManager;
import com.teltabex.betclic.settings.model.I18nConfiguration;
import com.motwin.android.log.Logger;

class ChannelStateReceiver extends BroadcastReceiver {

	final ApplicationManager manager;

	ChannelStateReceiver(ApplicationManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other intent type fails with an IllegalArgumentException instead of a cast error.
		Preconditions.checkArgument(
				intent instanceof ClientChannelStateChangeIntent,
				"Unexpected intent type %s", intent);

		ClientChannelStateChangeIntent clientChannelStateChangeIntent = (ClientChannelStateChangeIntent) intent;
		// Only SESSION_OPENED is handled; every other state is ignored.
		switch (clientChannelStateChangeIntent.getState()) {
		case SESSION_OPENED:
			Logger.i("ApplicationManager", "New Session Opened %s",
					System.currentTimeMillis());
			// Channel state EVENT OPEN
			I18nConfiguration config = GlobalSettingsManager.getInstance().getGlobalSettings()
					.getConfiguration();
			// Sends the configuration on the channel carried by the intent, not on the one stored
			// in the manager.
			I18nConfiguration.sendI18nConfiguration(config, clientChannelStateChangeIntent.getChannel());

			Integer contractNumber = AuthenticationManager.getInstance().getContractNumber();
			// Account loading needs both a contract number and a current activity.
			if (contractNumber != null && this.manager.activity != null) {
				AccountManager.getInstance().loadAccount(contractNumber);
			}
			 
			// With no activity, or on the splash screen, only authentication is cleared. Elsewhere
			// resetApplication clears authentication as well, relaunches the splash screen and
			// resets the calendar helper.
			if (this.manager.activity == null || this.manager.activity.getClass().equals(SplashScreenActivity.class)){
				AuthenticationManager.getInstance().reset();
			}else {
				this.manager.resetApplication(manager.activity, null, true);
				CalendarScreenHelper.reset();
			}
			
			break;
		default:
			break;

		}
	}

}
