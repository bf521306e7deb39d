/*
 * Creates the app's single client channel on first use. Each of the channel's state changes is
 * forwarded as a ClientChannelStateChangeIntent through the local broadcast manager. Screens and
 * services all reach that same channel through getInstance.
 */
package com.teltabex.betclic.application;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.motwin.android.network.clientchannel.ClientChannel;

/**
 * Holds the app's one client channel and broadcasts its state changes locally.
 */
public class MotwinFacade {

	private static MotwinFacade instance = null;
	private final ClientChannel channel = new ClientChannel();

	private MotwinFacade(final Context context) {
		// One listener is added per facade, in the constructor, so each state change is broadcast
		// once.
		channel.addStateListener(new ClientChannel.StateListener() {
			@Override
			public void channelStateChanged(ClientChannel channel, ClientChannel.State state) {
				LocalBroadcastManager.getInstance(context).sendBroadcast(
						new ClientChannelStateChangeIntent(state, channel));
			}
		});
	}

	public static synchronized MotwinFacade getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context, not the caller's screen, lets the listener outlive
			// any one screen.
			instance = new MotwinFacade(context.getApplicationContext());
		}
		return instance;
	}

	/** The facade that the app's screens created, null before the first screen. */
	public static synchronized MotwinFacade getInstance() {
		return instance;
	}

	public ClientChannel getChannel() {
		return channel;
	}
}
