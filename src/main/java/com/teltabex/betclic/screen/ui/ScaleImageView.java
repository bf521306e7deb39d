/*
 * Takes the full width offered and a height that keeps the drawable's aspect ratio.
 */
package com.teltabex.betclic.screen.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that scales its picture to its width, keeping the picture's proportions.
 */
public class ScaleImageView extends ImageView {

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Without a drawable, a usable intrinsic width or an offered width, it measures as a plain
		// ImageView.
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || width == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Example: a width of 600 and a 300 by 100 drawable give 600 * 100 / 300 = 200. The height
		// spec is ignored.
		setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
	}
}
