/*
 * Sends a login request on the given client channel and acts as its own callback. A response code
 * of 1000 stores the returned contract number in AuthenticationManager. Any other code, an error
 * or a timeout is logged and shown as a toast.
 */
package com.teltabex.betclic.authentication;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.motwin.android.network.clientchannel.ClientChannel;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;
import com.teltabex.betclic.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the user in on the server after a registration in a web view. A failure is told to the
 * user on the attached screen.
 */
public class SsoAuthenticator implements Request.Callback<Map<String, String>, Integer> {

	static final String TAG = "SsoAuthenticator";
	/**
	 * The screen used for the failure toast. When it is null, the default, a failure only goes to
	 * the log.
	 */
	private Activity activity;

	public void attach(Activity activity) {
		this.activity = activity;
	}

	public void ssoLogin(ClientChannel channel, String login, String password) {
		send(channel, login, password, null, null);
	}

	public void ssoLoginWithBirthDate(ClientChannel channel, String login, String partnerId, String birthDate) {
		send(channel, login, null, partnerId, birthDate);
	}

	/**
	 * All four keys are always put, and the ones the caller's variant does not use go in as null.
	 * The request times out after 30 seconds.
	 */
	private void send(ClientChannel channel, String login, String password, String partnerId, String birthDate) {
		Map<String, String> content = new HashMap<String, String>();
		content.put("login", login);
		content.put("password", password);
		content.put("partnerId", partnerId);
		content.put("birthDate", birthDate);
		channel.sendRequest(new RequestImpl<Map<String, String>, Integer>("login", content), this, 30000L);
	}

	@Override
	public void requestDidSucceed(Request<Map<String, String>, Integer> request) {
		// 1000 is the only code taken as success, and the response content is then the contract
		// number.
		if (request.getCodeResponse() == 1000) {
			AuthenticationManager.getInstance().setContractNumber(request.getResponseContent());
		} else {
			fail("code " + request.getCodeResponse());
		}
	}

	@Override
	public void requestDidFailWithError(Request<Map<String, String>, Integer> request, RequestError error) {
		fail(String.valueOf(error));
	}

	@Override
	public void requestDidTimeout(Request<Map<String, String>, Integer> request) {
		fail("timeout");
	}

	/**
	 * Runs for a wrong code, an error or a timeout alike; the reason appears only in the log.
	 */
	private void fail(String reason) {
		Log.e(TAG, "SSO login failed: " + reason);
		if (activity != null) {
			Toast.makeText(activity, R.string.sso_login_error, Toast.LENGTH_LONG).show();
		}
	}
}
