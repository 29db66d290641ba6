/*
 * Base for the game services: it joins the EventBus, loads the gun address, gun serial and click
 * actions from preferences into the shared GameData instance, and tracks later preference changes.
 * Incoming messages drive the rest. ServiceControlMessage starts or stops a game, PttButtonMessage
 * runs the configured click action, VoiceMessage is shown and spoken on the main thread, and
 * SettingsMessage replaces the gun data. Med kit and shield requests pass through handleAction and
 * the counter and timer checks in actionMedKit and actionShield. On success they post a
 * BtControlMessage, which this class also receives to persist the new state.
 */
package de.meltetec.lasergameapp.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Threads.BtThread;
import de.meltetec.lasergameapp.Threads.RepeatingThread;
import de.meltetec.lasergameapp.Utils.PttUtil;
import de.meltetec.lasergameapp.Utils.Util;
import de.meltetec.lasergameapp.Utils.enums.Action;
import de.meltetec.lasergameapp.Utils.enums.BtTodo;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.LaserDroidSettings;
import de.meltetec.lasergameapp.model.Messages.BtControlMessage;
import de.meltetec.lasergameapp.model.Messages.PttButtonMessage;
import de.meltetec.lasergameapp.model.Messages.ServiceControlMessage;
import de.meltetec.lasergameapp.model.Messages.SettingsMessage;
import de.meltetec.lasergameapp.model.Messages.VoiceMessage;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AbstractService extends Service
        implements SharedPreferences.OnSharedPreferenceChangeListener{

    private final String TAG = "AbstractService";
    protected NotificationManager notificationManager;
    /**
     * Notification id that subclasses pass to startForeground and later cancel.
     */
    protected int NOTIFICATION = 9009;
    protected static final long UPDATE_INTERVAL_IN_MILLIS = 1 * 1000;

    /**
     * Assigned in loadSettings; onCreate and onDestroy use it for the change listener.
     */
    private SharedPreferences pref;
    protected GameData gameData;

    protected LgCom lgCom;

    @Override
    public void onCreate() {

        // Registering an already registered subscriber makes EventBus throw, so onCreate checks
        // first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        //Data holder for the fields
        gameData = GameData.getInstance();

        //Preferences öffnen und die Daten auslesen in btStream und gameData
        loadSettings();

        // Must come after loadSettings, because pref is only assigned there and would still be
        // null before it.
        pref.registerOnSharedPreferenceChangeListener(this);

        lgCom = LgCom.getInstance();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both registrations are undone here, so the bus and the preferences stop calling a
        // destroyed service.
        pref.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Öffnet die Einstellungen aus der Sharedpreferences und speichert die
     * in btStream Objekt. Also BT_Adresse, GunSerial
     * Speichert außerdem die Actions in gameData
     **/
    protected void loadSettings(){

        // The default preferences hold the click actions; if none are stored, single click falls
        // back to shield and double click to med kit.
        pref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        // The gun picker (GameFunctionFragment) stores the gun in the "TACDROID" preferences.
        SharedPreferences gun = getSharedPreferences("TACDROID", MODE_PRIVATE);
        // When no gun has been picked yet, the address and serial fall back to the given defaults.
        gameData.btStream.setBtAddress(gun.getString("btAdress", "00:00:00:00:00:00"));
        gameData.btStream.setGunSerial(gun.getInt("gunSerial", 0));
        gameData.setActionSingleClick(pref.getString(getString(R.string.single_click), getString(R.string.shield)));
        gameData.setActionDoubleClick(pref.getString(getString(R.string.double_click), getString(R.string.med_kit)));

    }

    /**
     * isTeamGame is a boxed Boolean, so passing null throws on unboxing at the team-game check. A
     * running game only gets a toast; otherwise GameData is reset and flagged running and new.
     */
    protected void startGameIfNotRunning(Boolean isTeamGame){

        if (gameData.isGameRunning()) {

            Toast.makeText(this, "Spiel läuft bereits!", Toast.LENGTH_SHORT).show();

        } else {

            Toast.makeText(this, "Game startet...", Toast.LENGTH_SHORT).show();

            //TODO Use constructor instead
            gameData.reset();

            gameData.setGameRunning(true);
            gameData.setNewGame(true);

            // A team game opens the Bluetooth thread only outside simulation, while a solo game
            // always opens it.
            if (isTeamGame) {

                //Wenn keine Simulation, BT Verbindung zum Spiel herstellen
                if (!gameData.isSimulation()) {
                    BtThread btThread = new BtThread();
                    btThread.start();
                }

                //Tasten für TeamGame anders belegen
                gameData.setActionSingleClick(getString(R.string.team_speak));
                gameData.setActionDoubleClick(getString(R.string.read_assignement));

                //Get Other Player data
                gameData.setOtherPlayers(lgCom.generateOtherPlayers());

                //RepeatingThread starten
                Thread repeatingThread = new Thread(new RepeatingThread(getApplicationContext()));
                repeatingThread.start();

            } else {

                //Verbindung zum Spiel herstellen
                BtThread btThread = new BtThread();
                btThread.start();
            }
        }
    }

    @Subscribe
    public void onEvent(ServiceControlMessage msg){

        Log.d(TAG, "ServiceControlMessage empfangen.");

        //MedKit anfordern
        if(msg.getAction().equals(Action.MEDKIT)) {
            // Notification requests take the same health and run-and-hide checks as button clicks.
            handleAction(getString(R.string.med_kit));
        //Shield anfordern
        } else if(msg.getAction().equals(Action.SHIELD)) {
            handleAction(getString(R.string.shield));
        //Spiel starten
        } else if(msg.getAction().equals(Action.START_GAME)) {

            startGameIfNotRunning(false);

        //Spiel beenden
        } else if(msg.getAction() == Action.STOP_GAME) {

            if(gameData.isGameRunning()) {
                //Spielende ansagen. Called directly: an event posted from inside this handler
                // waits until it returns, and by then the stopped service may have unregistered.
                onEvent(new VoiceMessage("Spiel beendet.", true));
            }

            // These flags are cleared and the Bluetooth thread is cancelled even when no game was
            // running.
            gameData.setUploadRunning(false);
            gameData.setGameRunning(false);

            BtControlMessage btControlMessage = new BtControlMessage();
            btControlMessage.cancelBtThread = true;
            btControlMessage.disconnectBt = true;
            EventBus.getDefault().post(btControlMessage);

            // Ending the service leads to onDestroy, which drops the bus and preference
            // registrations.
            stopSelf();

        }

    }

    /** Shows and speaks a VoiceMessage on GameData's text-to-speech engine, in both game modes. */
    @Subscribe
    public void onEvent(VoiceMessage voiceMessage) {
        // The message fields are copied into finals so that the lambda posted below can use them.
        // The utterance id and a volume of 0.1 go with every part spoken.
        final String voiceText = voiceMessage.voiceText;
        final Boolean flush = voiceMessage.flush;
        final HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, voiceMessage.utteranceId);
        params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, "0.1");

        // Work is moved to the main looper, because toasts need a looper thread and EventBus may
        // deliver on the poster's thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {

            Toast toast=Toast.makeText(this,voiceText, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP,0,150);
            toast.show();

            // Without a TTS engine the toast still shows, but nothing is spoken.
            if(gameData.tts != null) {
                // Flush drops any queued speech; queued messages go through the CCC splitting
                // instead.
                if (flush) {
                    gameData.tts.speak(voiceText, TextToSpeech.QUEUE_FLUSH, params);
                } else {

                    if(voiceText.contains("CCC")){
                        // "CCC" marks pauses: "Links CCC Rechts" speaks "Links ", then " Rechts",
                        // with 500 ms of silence after each part. Trailing empty parts are dropped
                        // by split.
                        String[] voiceTextSplits = voiceText.split("CCC");
                        for(int i = 0; i < voiceTextSplits.length; i++){
                            gameData.tts.speak(voiceTextSplits[i], TextToSpeech.QUEUE_ADD, params);
                            gameData.tts.playSilence(500, TextToSpeech.QUEUE_ADD, null);
                        }

                    }else{
                        gameData.tts.speak(voiceText, TextToSpeech.QUEUE_ADD, params);
                        gameData.tts.playSilence(500, TextToSpeech.QUEUE_ADD, null);
                    }
                }
            }
        });
    }

    @Subscribe
    public void onEvent(SettingsMessage settingsMessage){

        // Only the in-memory gun data changes here; nothing is written back to preferences.
        gameData.btStream.setBtAddress(settingsMessage.btAdress);
        gameData.btStream.setGunSerial(settingsMessage.gunSerial);
    }

    /**
     * A granted med kit or shield is kept with its mission in the "LASERDROID" preferences, where
     * BtAsyncTask restores the counts and last uses when the same mission starts again.
     */
    @Subscribe
    public void onEvent(BtControlMessage btControlMessage){
        if (btControlMessage.btTodo == BtTodo.MEDKIT || btControlMessage.btTodo == BtTodo.SHIELD) {
            LaserDroidSettings settings = gameData.getLaserDroidSettings();
            getSharedPreferences("LASERDROID", MODE_PRIVATE).edit()
                    .putString("mission", lgCom.getMissionTable())
                    .putInt("medKitCount", settings.getMedKitCount())
                    .putInt("shieldCount", settings.getShieldCount())
                    .putLong("medKitLastUse", settings.getMedKitLastUse().getTime())
                    .putLong("shieldLastUse", settings.getShieldLastUse().getTime())
                    .apply();
        }
    }

    //Eventbus subscriber
    @Subscribe
    public void onEvent(PttButtonMessage pttButtonEvent){

        //Einfachklick-Aktion ausführen
        if(pttButtonEvent.pressed ==1) {

            handleAction(gameData.getActionSingleClick());
            //PTT in Zello loslassen
        } else if(pttButtonEvent.pressed ==2) {

            String action = gameData.getActionSingleClick();

            // The release only matters when single click means team speak: it ends the
            // push-to-talk press that the single click started.
            if(action.equals(getString(R.string.team_speak))){
                actionTeamSpeak(false);
            }

            //Doppelklick-Aktion ausführen
        } else if(pttButtonEvent.pressed ==4) {

            handleAction(gameData.getActionDoubleClick());

        }

    }

    /**
     * A med kit or shield passes here when run-and-hide is running or health is not zero. During
     * run-and-hide the action methods return at once, so in practice only nonzero health outside
     * run-and-hide gets through.
     */
    protected void handleAction(String action){

        Log.d(TAG, "handleAction: "+action);

        if(action.equals(getString(R.string.med_kit))){
            if(Util.runHideRunning() || lgCom.curParam.health != 0 ){
                actionMedKit();
            }
        }
        if(action.equals(getString(R.string.team_speak))){
            actionTeamSpeak(true);
        }
        if(action.equals(getString(R.string.shield))){
            if(Util.runHideRunning() || lgCom.curParam.health != 0 ){
                actionShield();
            }
        }
        if(action.equals(getString(R.string.read_assignement))){
            Log.d(TAG, "pttButton -> read assignement");
            // Only raises a flag in GameData; nothing is read out here.
            gameData.setReadAssignement(true);
        }
    }

    private void actionMedKit(){

        Log.d(TAG, "actionMedkit() called.");

        // kein Nutzen waehrend RunAndHide
        if(!Util.runHideRunning()) {

            LaserDroidSettings laserDroidSettings = gameData.getLaserDroidSettings();
            // The cooldown is in seconds. Example: last use at 10:00:00.000 with cooldown 30
            // allows the next kit after 10:00:30.000. Health must also be below the start value. Any failed check plays a warning sound instead.
            if (laserDroidSettings.getMedKitCount() > 0
                    && new Date().getTime() - laserDroidSettings.getMedKitLastUse().getTime() > laserDroidSettings.getMedKitCooldown() * 1000
                    && lgCom.curParam.health < lgCom.gunStartParam.health)   // check for health
            {
                // The count drops and the last use is stamped before posting, so the cooldown
                // counts from this grant.
                laserDroidSettings.setMedKitCount(laserDroidSettings.getMedKitCount() - 1);
                laserDroidSettings.setMedKitLastUse(new Date());
                EventBus.getDefault().post(new BtControlMessage(BtTodo.MEDKIT));
            } else {
                EventBus.getDefault().post(new BtControlMessage(BtTodo.SOUND_WARNING));
            }
        }
    }

    private void actionShield(){

        Log.d(TAG, "actionShield() called.");

        // kein Nutzen waehrend RunAndHide
        if(!Util.runHideRunning()){

            LaserDroidSettings laserDroidSettings = gameData.getLaserDroidSettings();
            // Missing settings or no shields left return silently, with no warning sound, unlike
            // the med kit.
            if (laserDroidSettings == null || laserDroidSettings.getShieldCount() <= 0)
                return;
            long dateDiff = new Date().getTime() - laserDroidSettings.getShieldLastUse().getTime();
            // The shield stays active for its duration after the last use, and the cooldown starts
            // when it ends. With duration 10 and cooldown 30, a press at 5 s does nothing. At 25 s
            // the remainder is 15000 ms, which is not above 30000, so a warning sounds. At 41 s
            // the remainder is 31000 ms and a new shield is granted.
            if(dateDiff < laserDroidSettings.getShieldDuration()*1000) {
                // Currently active, do nothing
                return;
            }
            else {
                // Cooldown abgelaufen?
                dateDiff = new Date().getTime() - laserDroidSettings.getShieldLastUse().getTime()
                        - laserDroidSettings.getShieldDuration()*1000;
                if(dateDiff > laserDroidSettings.getShieldCooldown()*1000)
                {

                    laserDroidSettings.setShieldCount(laserDroidSettings.getShieldCount() - 1);
                    laserDroidSettings.setShieldLastUse(new Date());
                    EventBus.getDefault().post(new BtControlMessage(BtTodo.SHIELD));
                }
                else {
                    EventBus.getDefault().post(new BtControlMessage(BtTodo.SOUND_WARNING));
                }
            }
        }

    }

    //TODO verbesserungswuerdig
    private void actionReadHits(){

        String s;

        //Listen für empfangene Hits von den Mitspielern
        if(gameData.getOtherPlayers() != null){

            //Bestätigte Hits Liste als String
            s = PttUtil.getConfirmedHitsText(gameData.getOtherPlayers(), lgCom.getMyPlayerNumber());

            // An empty hits text gets a spoken fallback instead of silence.
            if(!s.equals("")) {

                //Eventbus message to TTS for read confirmed hits
                EventBus.getDefault().post(new VoiceMessage("Bestätigte Treffer: " + s, false));
            }else{
                EventBus.getDefault().post(new VoiceMessage("Keine bestätigten Treffer", false));
            }

        }else{
            // Flush is set, so this notice cuts off any speech still queued.
            EventBus.getDefault().post(new VoiceMessage("Keine Daten von anderen Spielern", true));
        }

    }

    //true = press PTT in Zello ; false = release PTT in Zello
    private void actionTeamSpeak(boolean press){

        // Press and release are separate broadcasts to the push-to-talk app; the stay-hidden extra
        // goes with both.
        if(press) {
            //Press Zello PTT button
            final Intent intent = new Intent("com.zello.ptt.down");
            intent.putExtra("com.zello.stayHidden", true);
            sendBroadcast(intent);
        }else{
            //Release Zello PTT button
            final Intent intent = new Intent("com.zello.ptt.up");
            intent.putExtra("com.zello.stayHidden", true);
            sendBroadcast(intent);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

        // Live updates of the click actions. If a value is missing here, the fallbacks are team
        // speak and shield, not the shield and med kit that loadSettings uses.
        if(key.equals(getString(R.string.single_click))){
            gameData.setActionSingleClick(prefs.getString(getString(R.string.single_click), getString(R.string.team_speak)));
        }
        if(key.equals(getString(R.string.double_click))){
            gameData.setActionDoubleClick(prefs.getString(getString(R.string.double_click), getString(R.string.shield)));
        }
    }
}
