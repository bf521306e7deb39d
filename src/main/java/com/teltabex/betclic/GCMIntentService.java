/*
 * Handles GCM callbacks. Registration ids are sent to or removed from the server through
 * DeviceRegistrarService, and each incoming message becomes a status bar notification. Tapping the
 * notification opens a launch intent that, by default, wraps an account screen intent.
 */
package com.teltabex.betclic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.teltabex.betclic.intent.IntentFactory;
import com.teltabex.betclic.gcm.DeviceRegistrarService;

import org.apache.commons.lang.StringUtils;

public class GCMIntentService extends GCMBaseIntentService{
	
	@Override
	public void onRegistered(Context context, String regId) {
		 Log.d("GCMReceiver", "Registered: " + regId); 
		 DeviceRegistrarService.registerWithServer(this, regId);
	}

	@Override
	public void onUnregistered(Context context, String regId) {
		Log.d("GCMReceiver", "Unregistered: " + regId);
		// An empty or null id is not sent for unregistration.
		if (!(StringUtils.isEmpty(regId))) {
			DeviceRegistrarService.unregisterWithServer(this, regId);
		}
		
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.e("GCMReceiver", "Error: " + errorId);
	}

	@Override
	public void onMessage(Context context, Intent intent) {
        Bundle dataExtras = intent.getExtras();
        String title = getResources().getString(R.string.application_name);
        long when = System.currentTimeMillis();
        // May be null when the push carries no message extra; then no notification is shown below.
        String msg = dataExtras.getString("message");
        Intent targetIntent; 
        // A missing flag counts as true, so the account screen is the default target.
        boolean isAccountDisplay = dataExtras.getBoolean("isAccountDisplay", true);
        if (isAccountDisplay) {
            Intent launchIntent =  IntentFactory.createAccountIntent(getApplicationContext(), false);
            targetIntent = IntentFactory.createLaunchIntent(getApplicationContext(), launchIntent);
        } else {
           targetIntent = IntentFactory.createLaunchIntent(getApplicationContext(), null);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras, so earlier notifications open the latest target.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    Notification notification =
                new Notification(R.drawable.application_icon_statusbar, msg, when);
        // Assignment rather than OR, so this leaves auto-cancel as the only flag set; vibration is
        // added to the defaults.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.setLatestEventInfo(getApplicationContext(), title,
                msg, contentIntent);
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the message's hash code, so a repeated identical message replaces its earlier
        // notification instead of adding one.
        if (msg != null) {
            notificationManager.notify(msg.hashCode(), notification);
        }
	}
}
