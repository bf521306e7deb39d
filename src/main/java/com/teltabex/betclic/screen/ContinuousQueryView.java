/*
 * Builds its progress wheel and message view in code. setup sets the text, the wheel and the whole
 * view's visibility in one call.
 */
package com.teltabex.betclic.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows that a query is running: a progress wheel and a message.
 */
public class ContinuousQueryView extends LinearLayout {

	private final ProgressBar progressBar;
	private final TextView messageView;

	public ContinuousQueryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context);
		messageView = new TextView(context);
		addView(progressBar);
		addView(messageView);
	}

	/**
	 * When progressShown is false the wheel is GONE, so the message takes its space. visibility is
	 * one of View's constants and applies to the whole view.
	 */
	public void setup(String message, boolean progressShown, int visibility) {
		messageView.setText(message);
		progressBar.setVisibility(progressShown ? View.VISIBLE : View.GONE);
		setVisibility(visibility);
	}
}
