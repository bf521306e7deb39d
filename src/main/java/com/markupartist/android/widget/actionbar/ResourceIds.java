/*
 * Fixed integer resource ids for an action bar widget, grouped into nested classes by resource
 * kind: view ids, layouts, a styleable attribute array with its indexes, and drawables. Code looks
 * up views, inflates layouts and reads attributes by these constants, so each must match the id
 * the resource system assigned to the same resource.
 */
package com.markupartist.android.widget.actionbar;

public final class ResourceIds {

    /**
     * Ids of views inside the action bar layouts, used to find the home button, title, progress
     * indicators, action list and item parts.
     */
    public static final class IdIds {

        public static final int action_bar_badge = 2131361938;

        public static final int actionbar_actions = 2131361940;

        public static final int actionbar_home = 2131361934;

        public static final int actionbar_home_bg = 2131361936;

        public static final int actionbar_home_btn = 2131361937;

        public static final int actionbar_home_is_back = 2131361939;

        public static final int actionbar_home_logo = 2131361935;

        public static final int actionbar_icon = 2131361941;

        public static final int actionbar_item = 2131361947;

        public static final int actionbar_item_image = 2131361948;

        public static final int actionbar_item_text = 2131361949;

        public static final int actionbar_progress = 2131361944;

        public static final int actionbar_progress_favoris = 2131361945;

        public static final int actionbar_title = 2131361942;

        public static final int check_favorit = 2131361943;

        public static final int root_screen = 2131361932;

        public static final int screen = 2131361933;

        public static final int top_minor_banner = 2131361946;

    }

    /**
     * Layout ids for the bar itself and for a single action item.
     */
    public static final class LayoutIds {

        public static final int actionbar = 2130903070;

        public static final int actionbar_item = 2130903071;

    }

    /**
     * The ActionBar array lists attribute ids in a fixed order, and the index constants point into
     * it: ActionBar_icon (0) selects the first entry and ActionBar_title (1) selects the second.
     */
    public static final class StyleableIds {

        public static final int[] ActionBar = {2130772035, 2130772036};

        /**
         * Must stay equal to the position of the icon attribute in ActionBar above, or reading
         * styled attributes returns the wrong value.
         */
        public static final int ActionBar_icon = 0;

        public static final int ActionBar_title = 1;

    }

    /**
     * Drawable ids for bar backgrounds, button states, the back indicator, badge, favorite icons
     * and banners.
     */
    public static final class DrawableIds {

        public static final int actionbar_back_indicator = 2130837509;

        public static final int actionbar_background = 2130837510;

        public static final int actionbar_btn = 2130837511;

        public static final int actionbar_btn_normal = 2130837512;

        public static final int actionbar_btn_pressed = 2130837513;

        public static final int actionbar_gradient_grey = 2130837514;

        public static final int actionbar_home_btn_badge = 2130837515;

        public static final int favorit_chekmark = 2130837654;

        public static final int icon = 2130837710;

        public static final int icon_favorite_disabled = 2130837721;

        public static final int icon_favorite_selected = 2130837722;

        public static final int icon_favorite_unselected = 2130837724;

        public static final int top_minor_banner = 2130838323;

        public static final int top_minor_banner_it = 2130838324;
    }

}
