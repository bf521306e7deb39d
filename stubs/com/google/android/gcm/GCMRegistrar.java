/*
 * Stand-in for Google's GCM client library and GCM server (not served): register makes a
 * registration id and hands it to the app's GCMIntentService, as GCM's broadcast would.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
        // Uses only the first sender id, while the library sends all of them comma-joined.
        intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, senderIds[0] + ":" + UUID.randomUUID());
        context.startService(intent);
    }
}
