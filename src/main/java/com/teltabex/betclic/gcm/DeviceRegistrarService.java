/*
 * Sends this device's registration id to the server under the request name "registerDevice" or
 * "unregisterDevice".
 */
package com.teltabex.betclic.gcm;

import android.content.Context;

import com.motwin.android.network.request.RequestImpl;
import com.teltabex.betclic.application.MotwinFacade;

/**
 * Tells the server which GCM registration id reaches this device.
 */
public final class DeviceRegistrarService {

	private DeviceRegistrarService() {
	}

	public static void registerWithServer(Context context, String regId) {
		send(context, "registerDevice", regId);
	}

	public static void unregisterWithServer(Context context, String regId) {
		send(context, "unregisterDevice", regId);
	}

	private static void send(Context context, String name, String regId) {
		// No callback is given, so the server's answer is ignored; the timeout is 30 seconds.
		// getInstance(context) creates the shared facade if no screen has done so yet.
		MotwinFacade.getInstance(context).getChannel().sendRequest(new RequestImpl<String, Object>(name, regId),
				null, 30000L);
	}
}
