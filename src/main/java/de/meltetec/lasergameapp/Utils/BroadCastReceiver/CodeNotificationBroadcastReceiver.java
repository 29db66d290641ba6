/*
 * Receives broadcasts and does nothing with them, because onReceive returns without reading the
 * context or the intent.
 */
package de.meltetec.lasergameapp.Utils.BroadCastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CodeNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
