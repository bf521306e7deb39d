/*
 * A lazily created singleton holds the current settings in a volatile field. setGlobalSettings
 * replaces them, applySettings writes them to the "global_settings" preferences, and load reads
 * them back. Until a load or set, defaults apply: the device's language, no maintenance and a
 * built-in deposit URL. The version, brand and logo-legend flags are public static fields that any
 * code may change, and the static is-methods read them.
 */
package com.teltabex.betclic.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltabex.betclic.model.GlobalSettings;
import com.teltabex.betclic.settings.model.I18nConfiguration;

import java.util.Locale;

/**
 * Holds the global settings pushed by the server and saves them for the next start. The brand and
 * version flags of the build sit here too.
 */
public class GlobalSettingsManager {

	public enum AppVersion {
		COM, IT
	}

	public static AppVersion appVersion = AppVersion.COM;
	public static boolean alternateBrand = false;
	public static boolean logoLegendEnabled = false;
	private static final boolean PRODUCTION = true;

	private static final String PREFERENCES = "global_settings";
	private static GlobalSettingsManager instance = null;

	private volatile GlobalSettings globalSettings = new GlobalSettings(
			new I18nConfiguration(Locale.getDefault().getLanguage()), false,
			"https://www.sportsbet-fr.example/deposit?sso=");

	public static synchronized GlobalSettingsManager getInstance() {
		if (instance == null) {
			instance = new GlobalSettingsManager();
		}
		return instance;
	}

	public static boolean isProduction() {
		return PRODUCTION;
	}

	public static boolean isAlternateBrand() {
		return alternateBrand;
	}

	public static boolean isItalianVersion() {
		return appVersion == AppVersion.IT;
	}

	public static boolean isLogoLegendEnabled() {
		return logoLegendEnabled;
	}

	/** Restores the settings saved by the last applySettings, if any. */
	public void load(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		// depositUrl is taken as the sign that applySettings has run, since it always writes all
		// three keys together. Without it, the current settings are kept.
		if (preferences.contains("depositUrl")) {
			globalSettings = new GlobalSettings(new I18nConfiguration(preferences.getString("language", null)),
					preferences.getBoolean("maintenance", false), preferences.getString("depositUrl", null));
		}
	}

	public void applySettings(Context context) {
		// Reading the field once makes all three saved values come from the same settings object.
		// commit writes synchronously.
		GlobalSettings settings = globalSettings;
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString("language", settings.getConfiguration().getLanguage())
				.putBoolean("maintenance", settings.isMaintenance())
				.putString("depositUrl", settings.getDepositUrl()).commit();
	}

	public GlobalSettings getGlobalSettings() {
		return globalSettings;
	}

	public void setGlobalSettings(GlobalSettings globalSettings) {
		this.globalSettings = globalSettings;
	}

	public boolean isInMaintenance() {
		return globalSettings.isMaintenance();
	}

	public String getDepositUrl() {
		return globalSettings.getDepositUrl();
	}
}
