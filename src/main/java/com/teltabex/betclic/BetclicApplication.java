/*
 * Application entry point that starts a background task at process creation. The task initializes
 * tutorial state, loads and applies the global settings, and sets network and bitmap cache limits
 * for the android-query callbacks.
 */
package com.teltabex.betclic;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.teltabex.betclic.screen.tutorial.TutorialHelper;
import com.teltabex.betclic.settings.GlobalSettingsManager;
import com.motwin.android.log.Logger;

import org.acra.annotation.ReportsCrashes;

import java.lang.ref.WeakReference;

@ReportsCrashes
public class BetclicApplication extends Application {


	@Override
	public void onCreate() {
		super.onCreate();
		
		// Runs the setup on an AsyncTask, so onCreate returns without waiting for settings to
		// load.
		new InitTask(this.getApplicationContext()).execute(new Void[0]);
	}	
	
	private static class InitTask extends AsyncTask<Void, Void, Void> {
		
		/**
		 * Weak reference, so the pending task does not keep the context reachable by itself.
		 */
		private final WeakReference<Context> contextRef;
		
		
		
		public InitTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}



		protected Void doInBackground(Void... params) {
			Logger.i("Aplication", "Start AsyncTask init");
			// If the context has been collected, all setup is skipped and only the log lines run.
			if (contextRef != null && contextRef.get() != null) {
				Context context = contextRef.get();

				TutorialHelper.init(context);

				GlobalSettingsManager settingsManager = GlobalSettingsManager.getInstance();
				// load runs before applySettings, which uses the settings it reads into the
				// manager.
				settingsManager.load(context);
				settingsManager.applySettings(context);

				// At most 8 concurrent network requests; bitmap caches and the pixel limits are
				// set right after.
				AjaxCallback.setNetworkLimit(8);
				BitmapAjaxCallback.setIconCacheLimit(2);
				BitmapAjaxCallback.setCacheLimit(2);
				BitmapAjaxCallback.setPixelLimit(160000);
				BitmapAjaxCallback.setMaxPixelLimit(8000000);
			}
			Logger.i("Aplication", "Finish AsyncTask init");
			return null;
		}
		
	}

}
