/*
 * Before each test it waits out any init task left from the last one, nulls the singletons' static
 * instances by reflection and restores the build flags. Every test thus starts from a fresh app.
 * Helpers give access to the channel's server, run pending main-looper work and poll a condition
 * for background work.
 */
package com.teltabex.betclic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.motwin.android.network.clientchannel.StandInServer;
import com.teltabex.betclic.application.MotwinFacade;
import com.teltabex.betclic.authentication.AuthenticationManager;
import com.teltabex.betclic.screen.account.manager.AccountManager;
import com.teltabex.betclic.settings.GlobalSettingsManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Each test starts from a fresh app: singletons outlive Robolectric's per-test application. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected Application app;

    @Before
    public void freshApp() throws Exception {
        // Waiting first keeps a late init task from the last test from writing into the singletons
        // reset below.
        awaitInitTask();
        setStatic(ApplicationManager.class, "instance");
        setStatic(MotwinFacade.class, "instance");
        setStatic(GlobalSettingsManager.class, "instance");
        setStatic(AuthenticationManager.class, "instance");
        setStatic(AccountManager.class, "instance");
        // Resetting the broadcast manager drops receivers that earlier tests registered.
        setStatic(LocalBroadcastManager.class, "mInstance");
        GlobalSettingsManager.appVersion = GlobalSettingsManager.AppVersion.COM;
        GlobalSettingsManager.alternateBrand = false;
        GlobalSettingsManager.logoLegendEnabled = false;
        app = RuntimeEnvironment.getApplication();
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Waits for BetclicApplication's init task, which runs on AsyncTask's serial executor. */
    protected static void awaitInitTask() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this task runs only after the
        // init task queued before it has finished. The wait gives up after 10 seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }

    protected StandInServer server() {
        return MotwinFacade.getInstance(app).getChannel().getServer();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** For work that the app runs on a background thread. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 200 times, 50 ms apart, for about 10 seconds in all. It returns without
        // failing if the condition never holds, so the caller must still assert.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }
}
