/*
 * Wraps a language code. sendI18nConfiguration sends it to the server as an "i18nConfiguration"
 * request with no callback and a 30-second timeout, so the answer is ignored.
 */
package com.teltabex.betclic.settings.model;

import com.motwin.android.network.clientchannel.ClientChannel;
import com.motwin.android.network.request.RequestImpl;

/**
 * The language the app asks the server's texts in.
 */
public class I18nConfiguration {

	private final String language;

	public I18nConfiguration(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}

	public static void sendI18nConfiguration(I18nConfiguration config, ClientChannel channel) {
		channel.sendRequest(new RequestImpl<I18nConfiguration, Object>("i18nConfiguration", config), null, 30000L);
	}

	@Override
	public String toString() {
		return "I18nConfiguration [language=" + language + "]";
	}
}
