/*
 * Keeps the chosen day's index in a static field; null means no day is chosen, and reset restores
 * that.
 */
package com.teltabex.betclic.screen.calendar;

/**
 * State the calendar screen keeps between its visits.
 */
public final class CalendarScreenHelper {

	static Integer selectedDayIndex = null;

	private CalendarScreenHelper() {
	}

	public static void reset() {
		selectedDayIndex = null;
	}
}
