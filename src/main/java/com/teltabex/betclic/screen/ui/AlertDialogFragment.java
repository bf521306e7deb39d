/*
 * newInstance packs every option into the fragment's arguments. onCreateDialog builds an
 * AlertDialog from them, with this fragment as the click handler of all three buttons. Clicks and
 * cancel are forwarded to the listener set by setListener, if there is one.
 */
package com.teltabex.betclic.screen.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;

/**
 * An alert dialog whose buttons and cancel are told to a DialogFragmentListener. Buttons without a
 * text are not shown.
 */
public class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	/**
	 * Held only here and not in the arguments. A fragment the system recreates therefore has no
	 * listener, and drops its clicks, until setListener is called again.
	 */
	private DialogFragmentListener listener;

	public static AlertDialogFragment newInstance(String title, String message, String positive, String negative,
			String neutral, int iconId, boolean cancelable, boolean canceledOnTouchOutside, boolean htmlMessage) {
		Bundle arguments = new Bundle();
		arguments.putString("title", title);
		// With htmlMessage, the text is parsed into styled text first. A null message is stored as
		// null either way.
		arguments.putCharSequence("message", htmlMessage && message != null ? Html.fromHtml(message) : message);
		arguments.putString("positive", positive);
		arguments.putString("negative", negative);
		arguments.putString("neutral", neutral);
		arguments.putInt("iconId", iconId);
		arguments.putBoolean("canceledOnTouchOutside", canceledOnTouchOutside);
		AlertDialogFragment fragment = new AlertDialogFragment();
		fragment.setArguments(arguments);
		// Cancelable is set on the fragment. canceledOnTouchOutside is kept in the arguments and
		// applied to the dialog in onCreateDialog.
		fragment.setCancelable(cancelable);
		return fragment;
	}

	public void setListener(DialogFragmentListener listener) {
		this.listener = listener;
	}

	public void show(FragmentActivity activity) {
		show(activity.getSupportFragmentManager(), "AlertDialogFragment");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle(arguments.getString("title"))
				.setMessage(arguments.getCharSequence("message")).setIcon(arguments.getInt("iconId"))
				.setPositiveButton(arguments.getString("positive"), this)
				.setNegativeButton(arguments.getString("negative"), this)
				.setNeutralButton(arguments.getString("neutral"), this).create();
		dialog.setCanceledOnTouchOutside(arguments.getBoolean("canceledOnTouchOutside"));
		return dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener == null) {
			return;
		}
		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.onDialogFragmentPositiveClick();
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			listener.onDialogFragmentNegativeClick();
		} else {
			listener.onDialogFragmentNeutralClick();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (listener != null) {
			listener.onDialogFragmentCancelled();
		}
	}
}
