/*
 * Single shared coordinator for the foreground activity and the client channel. start and stop
 * track which activity is current and attach or detach one broadcast receiver and two channel
 * message listeners, which read the package-private activity field to act. pause and resume record
 * when the app went to the background; after 15 minutes resume triggers resetApplication.
 * resetApplication and exitApplication clear cookies, authentication and the betting slip, then
 * relaunch the splash screen with a mode extra.
 */
package com.teltabex.betclic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.webkit.CookieManager;

import com.google.common.base.Preconditions;
import com.teltabex.betclic.application.ClientChannelStateChangeIntent;
import com.teltabex.betclic.application.GlobalSettingChangeIntent;
import com.teltabex.betclic.authentication.AuthenticationManager;
import com.teltabex.betclic.model.GlobalSettings;
import com.teltabex.betclic.model.UKRestrictionMessage;
import com.teltabex.betclic.screen.bettingslip.BettingSlipManager;
import com.teltabex.betclic.screen.splashscreen.SplashScreenActivity;
import com.teltabex.betclic.settings.GlobalSettingsManager;
import com.motwin.android.network.clientchannel.ClientChannel;
import com.motwin.android.network.clientchannel.MessageListener;

public class ApplicationManager {

	/**
	 * Chosen once, when the class loads, from the production flag; one of two fixed sender ids.
	 */
	public static final String senderId = GlobalSettingsManager.isProduction() ? "701238798291" : "972673848384";
			
	/**
	 * Created on the first getInstance call and returned unchanged by every later call.
	 */
	private static ApplicationManager instance = null;
	/**
	 * -1 means no background time is recorded, and isBackgroundTimeout then reports no timeout.
	 */
	private long backgroundTimestamp = -1;
	/**
	 * Package-private so the three listeners can see which activity is current; it is null between
	 * stop and the next start.
	 */
	Activity activity;
	private ClientChannel channel;
	/**
	 * These listeners are created once per manager and kept in fields, so unregisterListeners can
	 * pass the same instances that registerListeners attached.
	 */
	private final BroadcastReceiver channelStateReceiver = new ChannelStateReceiver(
			this);
	private final MessageListener<GlobalSettings> globalSettingsListener = new GlobalSettingsListener(
			this);
	private final MessageListener<UKRestrictionMessage> ukRestrictionListener = new UkRestrictionListener(
			this);

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		Log.d("TEST", "ApplicationManager killed");
	}

	private ApplicationManager() {
		super();
	}

	/**
	 * Sends the broadcast through the current activity's application context when an activity is
	 * attached.
	 */
	final void broadcastSettingChange() {
		Intent intent = new GlobalSettingChangeIntent();
		if (activity == null){
			LocalBroadcastManager.getInstance(null).sendBroadcast(intent);
		} else {
			LocalBroadcastManager.getInstance(activity.getApplicationContext())
			.sendBroadcast(intent);
		}
		
	}

	public static ApplicationManager getInstance() {
		if (instance == null) {
			instance = new ApplicationManager();
		}
		return instance;
	}

	/**
	 * Measures elapsed time since the recorded timestamp; the threshold is 15*60*1000 = 900000 ms.
	 * With a timestamp of -1 the period stays 0, so the result is false. A timestamp recorded
	 * 900000 ms ago returns true.
	 */
	public boolean isBackgroundTimeout() {
		long backgroundPeriod = 0;
		if (backgroundTimestamp != -1) {
			backgroundPeriod = System.currentTimeMillis() - backgroundTimestamp;
		}
		Log.d("ApplicationManager", "BackgroundPeriod = " + backgroundPeriod
				+ ", BackgroundTimestamp = " + backgroundTimestamp);
		return backgroundPeriod >= 15 * 60 *1000;
	}

	/**
	 * Detaches listeners from the previous activity and channel before storing the new pair, so
	 * only the latest start has a receiver and message processors attached.
	 */
	@SuppressWarnings("unchecked")
	public void start(Activity activity, ClientChannel channel) {
		Preconditions.checkNotNull(activity, "Activity is expected.");
		Preconditions.checkNotNull(channel, "ClientChannel must not be null.");

		Log.d("ApplicationManager", "Notify.start: " + activity);
		if (this.activity != null) {
			unregisterListeners(this.activity, this.channel);
		}
		this.activity = activity;
		this.channel = channel;
		registerListeners(this.activity, this.channel);
	}

	/**
	 * Stores the given timestamp before testing it. On timeout it resets with no next intent and
	 * clears authentication.
	 */
	public void resume(Activity activity, long lastBackgroundTimestamp) {
		Preconditions.checkNotNull(activity, "Activity is expected.");
		Log.d("ApplicationManager", "Notify.resume: " + activity);
		this.backgroundTimestamp = lastBackgroundTimestamp;
		if (isBackgroundTimeout()) {
			resetApplication(activity, null, true);
		}
	}

	/**
	 * Only records the timestamp; it registers and unregisters nothing.
	 */
	public void pause(Activity activity, long lastBackgroundTimestamp) {
		Preconditions.checkNotNull(activity, "Activity is expected.");
		Log.d("ApplicationManager", "Notify.pause: " + activity);
		this.backgroundTimestamp = lastBackgroundTimestamp;
		Log.d("ApplicationManager", "BackgroundTimestamp = "
				+ backgroundTimestamp);
	}

	/**
	 * Acts only when the activity is the one last passed to start. A late stop from an older
	 * activity, arriving after a newer start, leaves the newer registration intact.
	 */
	@SuppressWarnings("unchecked")
	public void stop(Activity activity) {
		Preconditions.checkNotNull(activity, "Activity is expected.");
		Log.d("ApplicationManager", "Notify.stop: " + activity);

		if (activity == this.activity) {
			unregisterListeners(this.activity, this.channel);
			this.activity = null;
			this.channel = null;
		}
	}

	/**
	 * Cookie removal errors are swallowed, so the authentication and betting slip clearing below
	 * still runs.
	 */
	public void clearSession(boolean resetAuthentication) {

		try {
			CookieManager.getInstance().removeAllCookie();
		} catch (Exception e) {
		}

		if (resetAuthentication) {
			AuthenticationManager.getInstance().reset();
		}

		BettingSlipManager.getInstance().clear();
	}

	/**
	 * nextIntent may be null and is passed on as an extra for the splash screen.
	 */
	public void resetApplication(Activity activity, Intent nextIntent,
			boolean mustResetAuthentication) {
		Preconditions.checkNotNull(activity, "Activity is expected.");
		Log.d("ApplicationManager", "ResetApplication by activity: " + activity);
		Log.d("ApplicationManager", "NextIntent: " + nextIntent);
		Log.d("ApplicationManager", "mustResetAuthentication: "
				+ mustResetAuthentication);
		clearSession(mustResetAuthentication);

		// Clears the timestamp so a later resume does not see the old background time and reset
		// again.
		this.backgroundTimestamp = -1;
		Intent intent = new Intent(activity.getApplicationContext(),
				SplashScreenActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings an existing splash screen to the front and closes the
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// mode 0: reset the application
		intent.putExtra("mode", 0);
		intent.putExtra("nextIntent", nextIntent);
		activity.startActivity(intent);
	}
	
	/**
	 * Unlike resetApplication, this always clears authentication and sends no next intent.
	 */
	public void exitApplication(Activity activity) {
		Preconditions.checkNotNull(activity, "Activity is expected.");
		Log.d("ApplicationManager", "ExitApplication by activity: " + activity);
		clearSession(true);
		this.backgroundTimestamp = -1;
		Intent intent = new Intent(activity.getApplicationContext(),
				SplashScreenActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// mode 1: exit the application
		intent.putExtra("mode", 1);
		activity.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	private void registerListeners(Activity activity, ClientChannel channel) {
		// Priority 100 sets this receiver's rank among receivers for the channel state action.
		IntentFilter filter = new IntentFilter(ClientChannelStateChangeIntent.ACTION);
		filter.setPriority(100);
		LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(
				channelStateReceiver, filter);
		// The message names given here must match those passed in unregisterListeners, or the
		// processors stay attached.
		channel.registerMessageProcessor("globalSettings",
				globalSettingsListener);
		channel.registerMessageProcessor("UKRestrictedMessage",
				ukRestrictionListener);
	}

	@SuppressWarnings("unchecked")
	private void unregisterListeners(Activity activity, ClientChannel channel) {
		LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(
				channelStateReceiver);
		channel.unregisterMessageProcessor("globalSettings",
				globalSettingsListener);
		channel.unregisterMessageProcessor("UKRestrictedMessage",
				ukRestrictionListener);
	}
}
