/*
 * An empty intent whose ACTION alone tells local receivers that the global settings changed.
 */
package com.teltabex.betclic.application;

import android.content.Intent;

/**
 * Local broadcast sent once new global settings are applied.
 */
public class GlobalSettingChangeIntent extends Intent {

	public static final String ACTION = "com.teltabex.betclic.application.GlobalSettingChange";

	public GlobalSettingChangeIntent() {
		super(ACTION);
	}
}
