/*
 * Sends an "account" request for a contract number and keeps the user info from a successful
 * answer, which the account screen reads. Failures are only logged, and any previously kept user
 * info stays.
 */
package com.teltabex.betclic.screen.account.manager;

import android.util.Log;

import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;
import com.teltabex.betclic.application.MotwinFacade;
import com.teltabex.betclic.screen.ui.model.UserInfo;

/**
 * Loads the account of the logged-in user and keeps it for the account screen.
 */
public class AccountManager implements Request.Callback<Integer, UserInfo> {

	static final String TAG = "AccountManager";
	private static AccountManager instance = null;
	/**
	 * Volatile, so the value the request callback writes is visible to the screen reading it on
	 * another thread.
	 */
	private volatile UserInfo userInfo;

	public static synchronized AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void loadAccount(int contractNumber) {
		// Uses the getInstance without a context, so a screen must already have created the
		// MotwinFacade. The request times out after 30 seconds.
		MotwinFacade.getInstance().getChannel().sendRequest(
				new RequestImpl<Integer, UserInfo>("account", contractNumber), this, 30000L);
	}

	@Override
	public void requestDidSucceed(Request<Integer, UserInfo> request) {
		if (request.getCodeResponse() == 1000) {
			userInfo = request.getResponseContent();
		} else {
			Log.e(TAG, "Account not loaded, code " + request.getCodeResponse());
		}
	}

	@Override
	public void requestDidFailWithError(Request<Integer, UserInfo> request, RequestError error) {
		Log.e(TAG, "Account not loaded: " + error);
	}

	@Override
	public void requestDidTimeout(Request<Integer, UserInfo> request) {
		Log.e(TAG, "Account not loaded: timeout");
	}
}
