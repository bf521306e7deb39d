/*
 * Implemented by GenericActivity, which opens UKRestrictedScreen with the message and URL.
 */
package com.teltabex.betclic.screen.navigation;

/**
 * A screen that can open the app's other screens.
 */
public interface NavigationScreen {

	void displayUkRestrictionScreen(String message, String url);
}
