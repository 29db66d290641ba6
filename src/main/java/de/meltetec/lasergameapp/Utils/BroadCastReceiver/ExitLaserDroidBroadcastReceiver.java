/*
 * On any broadcast it receives, it asks the system to close open system dialogs such as the
 * notification shade, then asks the game to stop.
 */
package de.meltetec.lasergameapp.Utils.BroadCastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.meltetec.lasergameapp.Utils.enums.Action;
import de.meltetec.lasergameapp.model.Messages.ServiceControlMessage;

import org.greenrobot.eventbus.EventBus;

public class ExitLaserDroidBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ExitLaserDroidBroadcast", "intent empfangen, schicke ServiceControlMessage STOP_GAME");
        Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(i);
        // Posting on the default EventBus reaches only subscribers registered at that moment; if
        // none are registered, the STOP_GAME message is not delivered.
        EventBus.getDefault().post(new ServiceControlMessage(Action.STOP_GAME));
    }
}
