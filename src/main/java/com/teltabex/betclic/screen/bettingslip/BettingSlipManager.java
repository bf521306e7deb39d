/*
 * A lazily created singleton with a list of selections that only its synchronized methods touch;
 * clear empties that list.
 */
package com.teltabex.betclic.screen.bettingslip;

import java.util.ArrayList;
import java.util.List;

/**
 * The bets the user has picked and not yet placed.
 */
public class BettingSlipManager {

	private static BettingSlipManager instance = null;
	private final List<Object> selections = new ArrayList<Object>();

	public static synchronized BettingSlipManager getInstance() {
		if (instance == null) {
			instance = new BettingSlipManager();
		}
		return instance;
	}

	public synchronized void clear() {
		selections.clear();
	}
}
