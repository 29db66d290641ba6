package de.meltetec.lasergameapp.Utils.BroadCastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.meltetec.lasergameapp.Utils.enums.Action;
import de.meltetec.lasergameapp.model.Messages.ServiceControlMessage;

import org.greenrobot.eventbus.EventBus;

public class MedKitBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MedKitBroadcast", "intent empfangen, schicke ServiceControlMessage MEDKIT");
        EventBus.getDefault().post(new ServiceControlMessage(Action.MEDKIT));
    }
}
