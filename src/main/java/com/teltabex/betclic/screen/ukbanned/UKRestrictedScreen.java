/*
 * Shows the splash artwork as a backdrop and puts a one-button dialog over it carrying a ban
 * message taken from the launching intent. onCreate picks the Italian or default layout and styles
 * the logo, person and legend images from GlobalSettingsManager flags. It then reads the extras,
 * so banMessage and banUrl are set before onPostResume builds the dialog. Pressing the positive
 * button opens banUrl in whatever app handles ACTION_VIEW, cancelling the dialog finishes the
 * activity, and the negative and neutral callbacks do nothing.
 */
package com.teltabex.betclic.screen.ukbanned;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.teltabex.betclic.R;
import com.teltabex.betclic.screen.ContinuousQueryView;
import com.teltabex.betclic.screen.ui.AlertDialogFragment;
import com.teltabex.betclic.screen.ui.DialogFragmentListener;
import com.teltabex.betclic.screen.ui.ScaleImageView;
import com.teltabex.betclic.settings.GlobalSettingsManager;

public class UKRestrictedScreen extends FragmentActivity implements DialogFragmentListener {

    /**
     * Both stay null when the intent lacks their extra; see readBanExtras.
     */
    private String banMessage, banUrl;
    private AlertDialogFragment alertDialog;
    private LinearLayout backgroundLayout;

    private ScaleImageView logoScaleImageView;
    private ImageView logoImageView;
    private ScaleImageView personImageView;
    private ScaleImageView legendImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GlobalSettingsManager.isItalianVersion()) {
            setContentView(R.layout.splash_screen_it);
        } else {
            setContentView(R.layout.splash_screen);
        }

        legendImageView = (ScaleImageView) findViewById(R.id.splash_screen_logo_legend);
        legendImageView.setVisibility(GlobalSettingsManager.isLogoLegendEnabled() ? View.VISIBLE : View.GONE);
        personImageView = (ScaleImageView) findViewById(R.id.splashscreen_image_view_person);
        personImageView.setVisibility(GlobalSettingsManager.isItalianVersion() ? View.VISIBLE : View.GONE);

        if (GlobalSettingsManager.isItalianVersion()) {
            // The same view id is cast to ScaleImageView here and to plain ImageView below, which
            // holds only because each cast follows the layout inflated for that version above.
            logoScaleImageView = ((ScaleImageView) findViewById(R.id.splash_screen_logo));
            logoScaleImageView.setImageResource(R.drawable.splash_screen_logo_it);
            personImageView.setImageResource(R.drawable.splashcreen_homme_it);

        } else {
            logoImageView = (ImageView) findViewById(R.id.splash_screen_logo);
            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.splashscreen_logo));
        }

        if (GlobalSettingsManager.isAlternateBrand()) {
            backgroundLayout = (LinearLayout) findViewById(R.id.splashscreen_background);
            backgroundLayout.setBackgroundResource(R.drawable.splashscreen_image);
        }
        if (GlobalSettingsManager.isLogoLegendEnabled()) {
                legendImageView.setImageResource(R.drawable.splashscreen_logo_legend);

        }
        ((ContinuousQueryView) findViewById(R.id.continuousquery)).setup("", true, View.INVISIBLE);

        readBanExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after every resume, so each return to this screen builds and shows a new dialog
        // with the current banMessage.
        alertDialog = AlertDialogFragment.newInstance(null,
                banMessage,
                getString(R.string.button_ok),
                null,
                null,
                R.drawable.trash,
                true,
                true, false);
        alertDialog.setListener(this);
        alertDialog.show(this);

    }


    private void readBanExtras() {

        Bundle extras = getIntent().getExtras();

        // The message comes from Ban_UK_MES_KEY and the URL from BanUKMES; a missing bundle or key
        // leaves the field unchanged, which is null on first creation.
        if (extras != null && extras.containsKey("Ban_UK_MES_KEY")) {
            banMessage = extras.getString("Ban_UK_MES_KEY");
        }

        if (extras != null && extras.containsKey("BanUKMES")) {
            banUrl = extras.getString("BanUKMES");
        }

    }

    @Override
    public void onDialogFragmentPositiveClick() {
        openUrl(banUrl);
    }

    @Override
    public void onDialogFragmentNegativeClick() {
    }

    @Override
    public void onDialogFragmentNeutralClick() {
    }

    @Override
    public void onDialogFragmentCancelled() {
        // Cancelling the dialog is the only path in this class that closes the screen.
        finish();
    }

    private void openUrl(String url) {
        // Throws NullPointerException when the intent carried no BanUKMES extra, before any Intent
        // is started.
        Preconditions.checkNotNull(url);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

}
