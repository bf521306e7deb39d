/*
 * Handles globalSettings messages from the channel: it stores the new settings, resets the
 * application without clearing authentication when maintenance is on, applies the settings to the
 * current activity and broadcasts a settings change locally.
 */
package com.teltabex.betclic;

import com.teltabex.betclic.model.GlobalSettings;
import com.teltabex.betclic.settings.GlobalSettingsManager;
import com.motwin.android.log.Logger;
import com.motwin.android.network.clientchannel.Message;
import com.motwin.android.network.clientchannel.MessageListener;

class GlobalSettingsListener implements MessageListener<GlobalSettings> {

	final ApplicationManager manager;

	GlobalSettingsListener(ApplicationManager manager) {
		this.manager = manager;
	}

	@Override
	public void messageReceived(Message<GlobalSettings> message) {
		Logger.i("ApplicationManager", "Message received  %s",
				System.currentTimeMillis());
		GlobalSettings globalSettings = message.getContent();

		GlobalSettingsManager globalSettingsManager = GlobalSettingsManager.getInstance();
		// Stored before the maintenance check, because isInMaintenance reads from the manager's
		// current settings.
		globalSettingsManager.setGlobalSettings(globalSettings);

		
		boolean isInMaintenance = GlobalSettingsManager.getInstance().isInMaintenance();
		
		// Authentication is kept (false), and the reset happens only when an activity is attached.
		if (isInMaintenance && this.manager.activity != null) {
			this.manager.resetApplication(manager.activity, null, false);			
			Logger.i("ApplicationManager", "Reseting the app due to isInMaintenance value update %s",
				isInMaintenance);
		}
		
		
		// Still runs after a maintenance reset, using the same activity reference.
		if (this.manager.activity != null) {
			globalSettingsManager.applySettings(this.manager.activity);
		}

		Logger.i("ApplicationManager", "GlobalSettings: %s",
				globalSettings.toString());

		// Broadcast for every message, whether or not an activity is attached.
		this.manager.broadcastSettingChange();
	}

}
