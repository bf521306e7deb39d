/*
 * Carries a client channel's new state, and the channel itself, to local receivers that filter on
 * ACTION. State and channel sit in Java fields, not extras, so a receiver reads them by casting
 * the delivered intent. Any copy of the intent loses them.
 */
package com.teltabex.betclic.application;

import android.content.Intent;

import com.motwin.android.network.clientchannel.ClientChannel;

/**
 * Local broadcast of a change of the client channel's state.
 */
public class ClientChannelStateChangeIntent extends Intent {

	public static final String ACTION = "com.teltabex.betclic.application.MotwinFacade.ActionChannelStateChanged";

	private final ClientChannel.State state;
	private final ClientChannel channel;

	public ClientChannelStateChangeIntent(ClientChannel.State state, ClientChannel channel) {
		super(ACTION);
		this.state = state;
		this.channel = channel;
	}

	public ClientChannel.State getState() {
		return state;
	}

	public ClientChannel getChannel() {
		return channel;
	}
}
