/*
 * Passes UKRestrictedMessage content and redirection URL from the channel to the current activity,
 * which must implement NavigationScreen to show the restriction screen.
 */
package com.teltabex.betclic;

import com.teltabex.betclic.model.UKRestrictionMessage;
import com.teltabex.betclic.screen.navigation.NavigationScreen;
import com.motwin.android.log.Logger;
import com.motwin.android.network.clientchannel.Message;
import com.motwin.android.network.clientchannel.MessageListener;

class UkRestrictionListener implements MessageListener<UKRestrictionMessage> {

	final ApplicationManager manager;
	
	UkRestrictionListener(ApplicationManager manager) {
		this.manager = manager;
	}

	@Override
	public void messageReceived(Message<UKRestrictionMessage> message) {
		// With no current activity the message is only logged and dropped.
		if (manager.activity != null) {
			if (manager.activity instanceof NavigationScreen) {
				UKRestrictionMessage ukRestrictionMessage = message.getContent();
				((NavigationScreen) manager.activity).displayUkRestrictionScreen(ukRestrictionMessage.getContent(), 
						ukRestrictionMessage.getRedirectionUrl());
			} else {
				// Any current activity that is not a NavigationScreen causes a RuntimeException on
				// the thread delivering the message.
				throw new RuntimeException("All Betclic Activity have to implement NavigationScreen ");
			}
		} else {
			Logger.e("ApplicationManager", "Could not process message, UKRestrictionMessage");
		}
	}

}
