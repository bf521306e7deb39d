/*
 * An unchanging record of the settings the server pushes: the language configuration, the
 * maintenance flag and the deposit URL. GlobalSettingsManager holds it and saves its three values
 * to preferences. toString gives all three for logs.
 */
package com.teltabex.betclic.model;

import com.teltabex.betclic.settings.model.I18nConfiguration;

public class GlobalSettings {

	private final I18nConfiguration configuration;
	private final boolean maintenance;
	private final String depositUrl;

	public GlobalSettings(I18nConfiguration configuration, boolean maintenance, String depositUrl) {
		this.configuration = configuration;
		this.maintenance = maintenance;
		this.depositUrl = depositUrl;
	}

	public I18nConfiguration getConfiguration() {
		return configuration;
	}

	public boolean isMaintenance() {
		return maintenance;
	}

	public String getDepositUrl() {
		return depositUrl;
	}

	@Override
	public String toString() {
		return "GlobalSettings [configuration=" + configuration + ", maintenance=" + maintenance
				+ ", depositUrl=" + depositUrl + "]";
	}
}
