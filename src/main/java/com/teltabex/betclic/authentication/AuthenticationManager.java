/*
 * A lazily created singleton holding the logged-in user's contract number. The volatile field
 * makes a number set by a request callback visible to every thread that reads it.
 */
package com.teltabex.betclic.authentication;

/**
 * Holds the contract number of the logged-in user; null when nobody is logged in.
 */
public class AuthenticationManager {

	private static AuthenticationManager instance = null;
	private volatile Integer contractNumber;

	public static synchronized AuthenticationManager getInstance() {
		if (instance == null) {
			instance = new AuthenticationManager();
		}
		return instance;
	}

	public Integer getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(Integer contractNumber) {
		this.contractNumber = contractNumber;
	}

	public void reset() {
		contractNumber = null;
	}
}
