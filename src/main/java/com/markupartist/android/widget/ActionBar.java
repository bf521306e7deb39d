/*
 * Inflates the bar's layout into itself, then fills the title and icon from the XML attributes.
 * Later calls to the setters change those same views. The icon view is shown only once an icon is
 * set, and the top banner only by showItTopBanner.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.markupartist.android.widget.actionbar.ResourceIds;

/**
 * The app's bar at the top of a screen: a title or an icon, and the Italian top banner.
 */
public class ActionBar extends RelativeLayout {

    private final TextView titleView;
    private final ImageView iconView;
    private final ImageView topBannerView;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children here, so the findViewById
        // calls below find them. The view fields must be set before setTitle and setIcon run.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.actionbar, this);
        titleView = (TextView) findViewById(ResourceIds.IdIds.actionbar_title);
        iconView = (ImageView) findViewById(ResourceIds.IdIds.actionbar_icon);
        topBannerView = (ImageView) findViewById(ResourceIds.IdIds.top_minor_banner);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.ActionBar);
        // A missing title attribute gives null, which leaves the title empty.
        setTitle(a.getString(ResourceIds.StyleableIds.ActionBar_title));
        Drawable icon = a.getDrawable(ResourceIds.StyleableIds.ActionBar_icon);
        // Without an icon attribute, the icon view keeps the visibility its layout gave it.
        if (icon != null) {
            setIcon(icon);
        }
        // Recycled only after every attribute has been read.
        a.recycle();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(View.VISIBLE);
    }

    public void setIcon(int resId) {
        setIcon(getResources().getDrawable(resId));
    }

    public void showItTopBanner() {
        topBannerView.setImageResource(ResourceIds.DrawableIds.top_minor_banner_it);
        topBannerView.setVisibility(View.VISIBLE);
    }
}
