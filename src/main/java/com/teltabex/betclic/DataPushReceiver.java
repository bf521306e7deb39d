/*
 * Handles data push messages, logging string and binary payloads and reporting each one handled by
 * returning true, without acting on the content.
 */
package com.teltabex.betclic;

import android.content.Context;
import android.util.Log;

import com.motwin.android.log.Logger;
import com.ubikod.capptain.android.sdk.reach.CapptainReachDataPushReceiver;

public class DataPushReceiver extends CapptainReachDataPushReceiver {
	@Override
	protected Boolean onDataPushStringReceived(Context context, String campaignId, String decodedString) {
		Log.d("DataPushReceiver", "String data push message received: " + decodedString);
		return true;
	}

	@Override
	protected Boolean onDataPushBase64Received(Context context, String campaignId, byte[] decodedBase64, String base64) {
		// decodedBase64 is dereferenced for its length, so a null array here would throw.
		Logger.i("DataPushReceiver", "Data push (binary)  %s bytes (decoded) " + decodedBase64.length);
		// Do nothing
		return true;
	}
}
