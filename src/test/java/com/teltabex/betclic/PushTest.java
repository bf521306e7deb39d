/*
 * Checks the push paths end to end. The splash screen's GCM registration must reach the server's
 * device set. GCM messages must become notifications that lead through the splash screen to the
 * account screen. Reach data pushes must be logged and answered. Every GCM intent goes to one
 * service controller per test, and because the service handles intents off the main thread, the
 * tests poll with await before they assert on the server or the notification manager.
 */
package com.teltabex.betclic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.teltabex.betclic.screen.account.AccountActivity;
import com.teltabex.betclic.screen.account.manager.AccountManager;
import com.teltabex.betclic.screen.splashscreen.SplashScreenActivity;
import com.teltabex.betclic.screen.ui.model.UserInfo;
import com.ubikod.capptain.android.sdk.reach.CapptainReachDataPushReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class PushTest extends AppTestSupport {

    /**
     * Created on the first delivery and reused afterwards, so every intent in a test reaches the
     * same service instance.
     */
    private ServiceController<GCMIntentService> gcm;

    /** Hands the intent to GCMIntentService as GCM would; the service works on its own thread. */
    private void deliver(Intent intent) {
        if (gcm == null) {
            gcm = Robolectric.buildService(GCMIntentService.class).create();
        }
        // startCommand returns before the worker thread has handled the intent, so callers must
        // wait for the effects.
        gcm.withIntent(intent).startCommand(0, 1);
    }

    private List<Notification> notifications() {
        // Robolectric's shadow keeps every posted notification, so this list grows as the service
        // notifies.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void splashRegistersDeviceAndUnregistrationRemovesIt() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // GCMRegistrar.register only starts the service, and Robolectric records that start
        // instead of running it. The test therefore takes the intent from the started-service
        // queue and delivers it itself. The id is the first sender id, a colon and a random UUID,
        // which is why the prefix check below works.
        Intent registration = shadowOf(app).getNextStartedService();
        final String regId = registration.getStringExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID);
        assertTrue(regId.startsWith(ApplicationManager.senderId));

        // The intent has no error or unregistered extra, so it goes to onRegistered. The test then
        // waits until the server's registerDevice handling has added the id.
        deliver(registration);
        await(() -> server().getDevices().contains(regId));
        assertTrue(server().getDevices().contains(regId));
        // An unregistered extra without an error extra routes to onUnregistered, so the id must
        // leave the server's set.
        deliver(new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
                .putExtra(GCMBaseIntentService.EXTRA_UNREGISTERED, regId));
        await(() -> server().getDevices().isEmpty());
        assertTrue(server().getDevices().isEmpty());
    }

    @Test
    public void messageNotificationOpensAccountScreenThroughSplash() throws Exception {
        UserInfo ada = new UserInfo();
        ada.setFirstName("Ada");
        ada.setLastName("Lovelace");
        // seedAccount maps the login ada to contract 42, and contract 42 to this UserInfo. An
        // account request for 42 then answers with it.
        server().seedAccount("ada", 42, ada);
        // The final assertion expects this user's name on the account screen.
        AccountManager.getInstance().loadAccount(42);

        // The message extra must become the notification text, and the title is expected to be
        // Betclic.
        deliver(new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("message", "Your bet won"));
        await(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertEquals("Betclic", shadowOf(notification).getContentTitle().toString());
        assertEquals("Your bet won", shadowOf(notification).getContentText().toString());

        // The notification's pending intent must open the splash screen in a way that makes it
        // forward to AccountActivity.
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent account = shadowOf(splash).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AccountActivity.class, account).setup().get();
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // The first child of the account screen's content root must be a TextView that shows the
        // first and last name with a space between them.
        assertEquals("Ada Lovelace", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void eachMessageTextGetsItsNotificationAndNoTextGetsNone() throws Exception {
        // This intent has no message extra, so it must post nothing. That keeps the count at two
        // rather than three.
        deliver(new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("isAccountDisplay", false));
        deliver(new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("message", "First"));
        deliver(new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("message", "Second"));
        await(() -> notifications().size() == 2);
        assertEquals(2, notifications().size());
    }

    @Test
    public void dataPushesAreLoggedAndReportedHandled() {
        // Each ordered broadcast's final result code lands in its own slot, because the result
        // receiver runs last.
        final int[] results = new int[2];
        // The second body is the Base64 of five bytes and is sent with the base64 flag. The
        // receiver is expected to log its decoded length, 5.
        String[] bodies = {"hello", Base64.encodeToString(new byte[5], Base64.DEFAULT)};
        for (int i = 0; i < 2; i++) {
            final int index = i;
            // The initial code is 0, so RESULT_OK (-1) at the end can only come from a receiver
            // that set it.
            app.sendOrderedBroadcast(new Intent(CapptainReachDataPushReceiver.ACTION_DATA_PUSH)
                    .putExtra(CapptainReachDataPushReceiver.EXTRA_BODY, bodies[i])
                    .putExtra(CapptainReachDataPushReceiver.EXTRA_BASE64, i == 1), null, new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            results[index] = getResultCode();
                        }
                    }, null, 0, null, null);
            idle();
        }
        assertEquals(Activity.RESULT_OK, results[0]);
        assertEquals(Activity.RESULT_OK, results[1]);
        // Robolectric's LogItem.toString includes the message, so the joined list can be searched
        // without caring about order.
        String logged = ShadowLog.getLogsForTag("DataPushReceiver").toString();
        assertTrue(logged.contains("String data push message received: hello"));
        assertTrue(logged.contains("(decoded) 5"));
    }
}
