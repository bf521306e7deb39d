/*
 * An unchanging pair: a restriction message's text and the URL it redirects to.
 */
package com.teltabex.betclic.model;

public class UKRestrictionMessage {

	private final String content;
	private final String redirectionUrl;

	public UKRestrictionMessage(String content, String redirectionUrl) {
		this.content = content;
		this.redirectionUrl = redirectionUrl;
	}

	public String getContent() {
		return content;
	}

	public String getRedirectionUrl() {
		return redirectionUrl;
	}
}
