/*
 * Receives AlertDialogFragment's three button clicks and its cancel, one method each.
 */
package com.teltabex.betclic.screen.ui;

public interface DialogFragmentListener {

	void onDialogFragmentPositiveClick();

	void onDialogFragmentNegativeClick();

	void onDialogFragmentNeutralClick();

	void onDialogFragmentCancelled();
}
