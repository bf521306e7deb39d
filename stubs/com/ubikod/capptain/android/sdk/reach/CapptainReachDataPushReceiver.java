/*
 * Stand-in for the Capptain SDK's data push receiver (not served): hands a pushed text, or the
 * decoded bytes of a base64 push, to the app and reports the answer as the ordered result code.
 */
package com.ubikod.capptain.android.sdk.reach;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

public abstract class CapptainReachDataPushReceiver extends BroadcastReceiver {

    public static final String ACTION_DATA_PUSH = "com.ubikod.capptain.intent.action.DATA_PUSH";
    public static final String EXTRA_CAMPAIGN_ID = "id";
    public static final String EXTRA_BODY = "body";
    public static final String EXTRA_BASE64 = "base64";

    @Override
    public void onReceive(Context context, Intent intent) {
        String campaignId = intent.getStringExtra(EXTRA_CAMPAIGN_ID);
        String body = intent.getStringExtra(EXTRA_BODY);
        Boolean handled = intent.getBooleanExtra(EXTRA_BASE64, false)
                ? onDataPushBase64Received(context, campaignId, Base64.decode(body, Base64.DEFAULT), body)
                : onDataPushStringReceived(context, campaignId, body);
        if (isOrderedBroadcast()) {
            setResultCode(Boolean.TRUE.equals(handled) ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        }
    }

    protected abstract Boolean onDataPushStringReceived(Context context, String campaignId, String decodedString);

    protected abstract Boolean onDataPushBase64Received(Context context, String campaignId, byte[] decodedBase64,
            String base64);
}
