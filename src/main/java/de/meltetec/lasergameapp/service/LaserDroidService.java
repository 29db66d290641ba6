package de.meltetec.lasergameapp.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.Const;
import de.meltetec.lasergameapp.Utils.BroadCastReceiver.ExitLaserDroidBroadcastReceiver;
import de.meltetec.lasergameapp.Utils.BroadCastReceiver.MedKitBroadcastReceiver;
import de.meltetec.lasergameapp.Utils.BroadCastReceiver.ShieldBroadcastReceiver;
import de.meltetec.lasergameapp.model.Messages.BtControlMessage;
import de.meltetec.lasergameapp.model.Messages.BtDataMessage;
import de.meltetec.lasergameapp.view.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Service zum starten und stoppen für LaserDroid
 * MedKit Button in der Notification
 * Shield Button in der Notification
 * Exit Button in der Notification
 * LD App starten durch Klick auf die Notification
 * **/
public class LaserDroidService extends AbstractService{

    private final String TAG = "LaserDroidService";

    public LaserDroidService() {
    }

    /**
     * These flags are set after super.onCreate(), since gameData and lgCom are assigned there.
     * newGame = true lets the first all-zero timer message pass without stopping the service.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        gameData.setLaserDroidEnabled(true);
        gameData.setTacDroidEnabled(false);
        lgCom.newGame = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Intent um den MedKit Button zu starten
        Intent medKit = new Intent(this, MedKitBroadcastReceiver.class);
        // All three PendingIntents use request code 0 but target different receiver classes. They
        // stay distinct, so one does not replace another.
        PendingIntent medKitIntent = PendingIntent.getBroadcast(getApplicationContext(),0,
                medKit, PendingIntent.FLAG_UPDATE_CURRENT);

        // Intent um den Shield Button zu starten
        Intent shield = new Intent(this, ShieldBroadcastReceiver.class);
        PendingIntent shieldIntent = PendingIntent.getBroadcast(getApplicationContext(),0,
                shield, PendingIntent.FLAG_UPDATE_CURRENT);

        // Intent um den Exit Button zu starten
        Intent exit = new Intent(this, ExitLaserDroidBroadcastReceiver.class);
        PendingIntent exitIntent = PendingIntent.getBroadcast(getApplicationContext(),0,
                exit, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notBuilder =   new NotificationCompat.Builder(this, Const.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_ic_launcher_web)
                .setContentTitle("LaserDroid aktiv!")
                .setContentText("Klicke hier um in die App zu kommen.")
                .addAction(R.drawable.ic_local_hospital_black_72dp,"MedKit",medKitIntent)
                .addAction(R.drawable.shield,"Shield",shieldIntent)
                .addAction(R.drawable.ic_error,"EXIT",exitIntent);


        // Generiert ein PendingIntent bei klick auf Notification
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,
                new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        notBuilder.setContentIntent(pendingIntent);

        //Es wird gesagt dass in der Vordergrund gestartet werden soll.
        startForeground(NOTIFICATION, notBuilder.build());

        //Spiel starten, falls es noch nicht läuft
        startGameIfNotRunning(false);

        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //Thread beenden
        BtControlMessage btControlMessage = new BtControlMessage();
        btControlMessage.cancelBtThread = true;
        btControlMessage.disconnectBt = true;
        EventBus.getDefault().post(btControlMessage);
        // The game ends with the service, so the next Start begins a new one.
        gameData.setGameRunning(false);

        // The base onDestroy has already unregistered, so the check keeps this from unregistering
        // twice.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        notificationManager.cancel(NOTIFICATION);

        Toast.makeText(this, "LaserDroid-Service beendet.", Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe
    public void onEvent(BtDataMessage btDataEvent) {
        gameData.setStartTime(btDataEvent.startTime);
        gameData.setRunHideAtStartInMs(btDataEvent.runHideAtStartInMs);
        gameData.setGameDurationInMs(btDataEvent.gameDurationInMs);
        if (btDataEvent.isNewGame)
        { }
        // Without current gun parameters, only the times are stored and the service keeps running.
        if(lgCom.curParam != null)
        {
            // wenn kein Timer laeuft: Ende
            if (lgCom.curParam.runHideMinutes <= 0 && lgCom.curParam.runHideSeconds <= 0 &&
                    lgCom.curParam.gameDurationMinutes <= 0 && lgCom.curParam.gameDurationSeconds <= 0) {
                if(lgCom.newGame)
                    lgCom.newGame = false;
                else {
                    Log.d(TAG, "Spielzeit ist aus. Service wird beendet. ");
                    this.stopSelf();
                }
            }
            if(lgCom.newGame && lgCom.curParam.runHideMinutes <= 0 && lgCom.curParam.runHideSeconds <= 0)
            {
                if(lgCom.curParam.gameDurationMinutes > 0 || lgCom.curParam.gameDurationSeconds > 0)
                    // Spielzeit laeuft schon
                    lgCom.newGame = false;
            }
        }
    }
}
