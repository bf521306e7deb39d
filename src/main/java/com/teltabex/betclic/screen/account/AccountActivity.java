/*
 * Reads the user info that AccountManager has cached, once, when the screen is created. It shows
 * the holder's first and last name separated by a space.
 */
package com.teltabex.betclic.screen.account;

import android.os.Bundle;
import android.widget.TextView;

import com.teltabex.betclic.screen.GenericActivity;
import com.teltabex.betclic.screen.account.manager.AccountManager;
import com.teltabex.betclic.screen.ui.model.UserInfo;

/**
 * The account screen: shows the name of the account's holder.
 */
public class AccountActivity extends GenericActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView holderView = new TextView(this);
		UserInfo userInfo = AccountManager.getInstance().getUserInfo();
		// If no account has loaded yet the text stays empty, and it is not refreshed when the load
		// finishes later.
		if (userInfo != null) {
			holderView.setText(userInfo.getFirstName() + " " + userInfo.getLastName());
		}
		setContentView(holderView);
	}
}
