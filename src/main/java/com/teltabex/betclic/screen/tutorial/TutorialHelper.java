/*
 * Loads the "seen" flag from the "tutorial" preferences into a static field. The flag stays false
 * until init runs, and also when the key is missing.
 */
package com.teltabex.betclic.screen.tutorial;

import android.content.Context;

/**
 * Whether the user has already seen the tutorial.
 */
public final class TutorialHelper {

	static boolean tutorialSeen = false;

	private TutorialHelper() {
	}

	public static void init(Context context) {
		tutorialSeen = context.getSharedPreferences("tutorial", Context.MODE_PRIVATE).getBoolean("seen", false);
	}
}
