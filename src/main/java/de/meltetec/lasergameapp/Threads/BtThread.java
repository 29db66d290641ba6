/*
 * Keeps a Bluetooth link to a laser gun alive, collects the gun's start data once per connection,
 * and then polls the gun during a game. Each pass of run takes one of three branches. If the
 * stream is not connected, it reconnects. While any collected flag is false, it calls
 * getAllGunData. Once all flags are set and the game is running, it polls current parameters and
 * the hit table and works queued BtTodo jobs. Jobs arrive through EventBus BtControlMessage events
 * on the posting thread and wait in a queue until workBtTodos handles them. The cancelled flag
 * ends the loop, after which the thread unregisters from EventBus.
 */
package de.meltetec.lasergameapp.Threads;

import android.util.Log;

import de.meltetec.lasergameapp.Utils.Logs.GameLog;
import de.meltetec.lasergameapp.Utils.enums.BtTodo;
import de.meltetec.lasergameapp.model.Games.Game;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.GunData.LgCurrentParameter;
import de.meltetec.lasergameapp.model.GunData.LgPlayerTableItem;
import de.meltetec.lasergameapp.model.LaserDroidSettings;
import de.meltetec.lasergameapp.model.Messages.BtControlMessage;
import de.meltetec.lasergameapp.model.Messages.BtDataMessage;
import de.meltetec.lasergameapp.model.Messages.VoiceMessage;

import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BtThread extends Thread {
    private final String TAG = "BtThread";
    private GameData gameData;
    private GameLog gameLog;
    private LgCom lgCom;
    /**
     * Unbounded queue filled by onEvent and drained through an iterator in workBtTodos. A job
     * stays queued until its handler succeeds or decides it is not needed, so a failed job is
     * retried on a later pass.
     */
    private BlockingQueue<BtTodo> btTodos = new LinkedBlockingQueue<>();

    /**
     * Counts failed getAllGunData passes. It is reset to 0 only when checkGunAndMission accepts
     * the gun, so failures add up across passes until that happens.
     */
    private int gunDataAttempt;

    /**
     * Millisecond timestamps of the last successful polls. They start at 0, so the first poll of
     * each kind runs at once. They are only updated on a non-null reply, so a failed poll is
     * repeated on the next pass.
     */
    private long lastGet = 0;
    private long lastGetHitTable = 0;

    /**
     * Volatile because onEvent writes it on the EventBus posting thread while the run loop reads
     * it on this thread.
     */
    private volatile boolean cancelled;

    /**
     * Each flag is set once its part of the start data has arrived. This lets getAllGunData resume
     * at the first missing piece after a failure instead of fetching everything again.
     * gunAndMissionCheck is the last gate before the game branch of run.
     */
    private boolean startParameterCollected;
    private boolean gunInfoCollected;
    private boolean playerTableCollected;
    private boolean gunTypeTableCollected;
    private boolean missionCollected;
    private boolean gunAndMissionCheck;

    /**
     * Time the shield sound last played; workBtTodos reads it, so run assigns it before the loop
     * starts.
     */
    private Date lastShieldSound;

    /**
     * Registration happens here rather than in run, so BtTodo jobs sent before start() are already
     * queued. The isRegistered guard avoids registering the same instance twice.
     */
    public BtThread() {
        super("BtThread");
        gameData = GameData.getInstance();
        gameLog = GameLog.getInstance();
        lgCom = LgCom.getInstance();
        cancelled = false;
        startParameterCollected = false;
        gunInfoCollected = false;
        playerTableCollected = false;
        gunTypeTableCollected = false;
        missionCollected = false;
        gunAndMissionCheck = false;
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * One message can carry several requests, which are handled in order: cancel, then disconnect,
     * then queueing a job. A disconnect without cancel clears the collected flags, so the loop
     * reconnects and collects the start data again.
     */
    @Subscribe
    public void onEvent(BtControlMessage btControlMessage) {
        if (btControlMessage.cancelBtThread) {
            cancelled = true;
            Log.d(TAG, "cancelled = true empfangen über onEvent");
        }
        if (btControlMessage.disconnectBt) {
            Log.d(TAG, "disconnect empfangen");
            gameData.btStream.disconnectBT("btthread btcontrolmessage mit disc empfangen");
            setStatusDisconnected();
        }
        if (btControlMessage.btTodo != null) {
            // add on an unbounded LinkedBlockingQueue does not block, and duplicates are kept, so
            // two MEDKIT messages produce two medkit jobs.
            btTodos.add(btControlMessage.btTodo);
            Log.d(TAG, "btTodo empfangen: " + btControlMessage.btTodo.toString());
        }
    }

    @Override
    public void run() {

        // If the stream is already connected at start, listening begins here. Otherwise the
        // reconnect branch of the loop starts it after a successful connectBt.
        if (gameData.btStream.connected) {
            Log.d(TAG, "connected, starte Listen-Thread");
            gameData.btStream.beginListenForData();
        }

        lastShieldSound = new Date();

        // Each pass ends with a 500 ms sleep, and the running-game branch adds another 500 ms, so
        // a game pass takes at least about one second plus Bluetooth time.
        while (!cancelled) {
            try {

                // Taken at the start of the pass. LinkedBlockingQueue iterators are weakly
                // consistent, so a job added during the pass may or may not be seen before the
                // next one.
                Iterator<BtTodo> btTodoIterator = btTodos.iterator();

                if (!gameData.btStream.connected) {
                    Log.d(TAG, "Nicht zur Gun verbunden!");
                    // Without an address no reconnect is possible, so the game is stopped, the
                    // link is closed and the loop ends.
                    if (gameData.btStream.getBtAddress() == null) {
                        Log.d(TAG, "Serial ist null. Beende Spiel.");
                        EventBus.getDefault().post(new VoiceMessage("Bluetooth Adresse muss gesetzt werden. Spiel beendet.", true));
                        stopGame();
                        gameData.btStream.disconnectBT("btthread serial null");
                        setStatusDisconnected();
                        cancelled = true;
                    } else {
                        // A failed connectBt only posts an announcement. The next pass tries again
                        // after 500 ms, with no limit on attempts.
                        if (gameData.btStream.connectBt(gameData.btStream.getBtAddress())) {
                            Log.d(TAG, "Verbindung zur Gun hergestellt.");
                            EventBus.getDefault().post(new VoiceMessage("Kommunikation mit Laser hergestellt.", true));
                            gameData.btStream.beginListenForData();
                        } else EventBus.getDefault().post(new VoiceMessage("Kommunikation zum Laser nicht möglich.", true));
                    }
                    // ENDE CONNECTED CHECK
                // sind alle Startdaten der Gun schon gesammelt?
                } else if (!(startParameterCollected && gunInfoCollected && playerTableCollected && gunTypeTableCollected && missionCollected && gunAndMissionCheck)) {
                    // noch nicht alle Startdaten vorhanden
                    if (!getAllGunData()) {
                        // The counter goes up once per failed pass. On the eleventh failure it
                        // becomes 11, which is over 10, and the game ends. When checkGunAndMission
                        // gets no current parameter, getAllGunData still returns true, so that
                        // case repeats without counting.
                        gunDataAttempt++;
                        if (gunDataAttempt > 10) {
                            EventBus.getDefault().post(new VoiceMessage("Startparameter können nicht empfangen werden, habe es 10 mal probiert. Spiel beendet.", true));
                            stopGame();
                            gameData.btStream.disconnectBT("btthread -> startparameter 10x nicht");
                            setStatusDisconnected();
                            cancelled = true;
                        }
                        Log.e(TAG, "getAllGunData hat FALSE zurückgeschickt. Nicht alle Startparameter empfangen !!!");
                    }
                } else {
                    // Spiel läuft, gunAndMissionCheck erfolgreich -> normale Loop-Funktionalität

                    // gameRunning TRUE?
                    if (gameData.isGameRunning()) {
                        // currentParamInterval abgelaufen?
                        if (new Date().getTime() - lastGet > gameData.currentParamInterval) {

                            // Aktuelle Parameter holen
                            lgCom.curParam = gameData.btStream.sendGetCurrentParameter(false);
                            // lastGet only moves on a reply, so a null result is retried on the
                            // next pass. The message below is still built and posted in that case,
                            // just without current HP.
                            if (lgCom.curParam != null)
                                lastGet = new Date().getTime();

                            // The player, team and gun id come from values set in getAllGunData,
                            // which the game branch can only be reached after.
                            BtDataMessage btDataMsg = new BtDataMessage();

                            btDataMsg.setPlayerName(lgCom.getMyPlayerName());
                            btDataMsg.setTeamNr(lgCom.getMyTeamNr());
                            btDataMsg.setTeamName(lgCom.getTeamNameByNumber(lgCom.getMyTeamNr()));
                            btDataMsg.setGunId(lgCom.getMyGunId());

                            // auslesen der aktuellen HP fürs GUI
                            if (lgCom.curParam != null)
                                btDataMsg.setCurrentHP(lgCom.curParam.health);

                            // LastHit aus der Hit Table übernehmen, wenn sie vorhanden ist
                            if (lgCom.hitTable != null)
                                btDataMsg.setLastHitBy(lgCom.hitTable.getLastHit());

                            // MessageEvent fürs GUI
                            EventBus.getDefault().post(btDataMsg);
                        }

                        // Adds a gap between the current-parameter poll and the hit table poll.
                        try {
                            sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // hitTableInterval abgelaufen?
                        if (new Date().getTime() - lastGetHitTable > gameData.hitTableInterval) {
                            // The field is overwritten even with null, so after a failed read the
                            // next data message carries no lastHitBy until a later read succeeds.
                            lgCom.hitTable = gameData.btStream.sendGetHitTable();
                            if (lgCom.hitTable != null) {
                                lastGetHitTable = new Date().getTime();
                                // After each successful hit table read, a fresh BtDataMessage with
                                // no fields set is posted.
                                EventBus.getDefault().post(new BtDataMessage());
                            }
                        }

                        // Jobs are only worked while the game is running and all start data is
                        // present; jobs queued earlier wait in btTodos until then.
                        workBtTodos(btTodoIterator);
                    }
                }

                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Any exception in a pass is logged and the loop continues, so one failing
                // Bluetooth call does not end the thread.
                e.printStackTrace();
                Log.e(TAG, "Fehler: " + e.getLocalizedMessage());
            }
        }
        // END OF WHILE CANCELLED!

        gameData.btStream.setStopListener(true);
        // After the loop exits, later BtControlMessage events no longer reach this instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads fresh current parameters and decides between four outcomes. A null reply changes no
     * flags, so getAllGunData calls this again on the next pass. A gameState of 0 ends the game. A
     * software variant outside the accepted set ends the game. Otherwise the mission is resolved,
     * gunAndMissionCheck and gameRunning are set, and the start message and announcements are
     * posted.
     */
    private void checkGunAndMission() {
        Log.d(TAG, "checkGunAndMission() - Hole Current Parameter...");
        lgCom.curParam = gameData.btStream.sendGetCurrentParameter(false);
        if (lgCom.curParam == null) {
            Log.d(TAG, "checkGunAndMission() - sendGetCurrentParameter nicht erfolgreich");
        } else if (lgCom.curParam.gameState == 0) {
            Log.d(TAG, "checkGunAndMission() - gameState = 0! Disconnect!");
            EventBus.getDefault().post(new VoiceMessage("Mission nicht von Basis freigegeben. Verbindung zum Laser getrennt. Mission beendet.", false));
            stopGame();
            gameData.btStream.disconnectBT("btthread gamestate 0");
            setStatusDisconnected();
            cancelled = true;
        } else {
            // current Parameter erhalten und Status != 0
            Log.d(TAG, "GUN-SW: " + lgCom.gunInfo.SoftwareVariant);

            // SoftwareVariant is compared as a decimal string, and only the three listed values
            // are accepted; any other value ends the game and disconnects.
            if (!String.valueOf(lgCom.gunInfo.SoftwareVariant).equals("-125") && !String.valueOf(lgCom.gunInfo.SoftwareVariant).equals("-124") && !String.valueOf(lgCom.gunInfo.SoftwareVariant).equals("-126")) {
                EventBus.getDefault().post(new VoiceMessage("Dein Laser ist veraltet. " +
                        "Damit kannst du nicht teilnehmen. Spiel beendet.", true));
                Log.e(TAG, "GUN SW != 129: " + lgCom.gunInfo.SoftwareVariant);
                stopGame();
                gameData.btStream.disconnectBT("btthread sw alt");
                setStatusDisconnected();
                cancelled = true;
            } else {
                // A successful check clears the failure counter, so a later reconnect gets a fresh
                // set of ten attempts.
                gunDataAttempt = 0;
                Log.d(TAG, "checkGunAndMission() - getAllGunData = TRUE -> alle Startparameter empfangen !!! Setze jetzt gameRunning auf true.");
                // Cleared first so a game chosen on an earlier connection is not kept when the
                // mission lookup below finds nothing.
                gameData.setCurrentGame(null);

                // Missionname und SessionId bestimmen
                // MissionTable auslesen und entsprechende Game-Id setzen!
                String missionName = null;
                if (lgCom.getMissionTable() != null) {
                    if (lgCom.getMissionTable().length() >= 10) {
                        // The first nine characters are the mission name, and the rest minus its
                        // last character is the session id, so at least ten characters are needed.
                        // For example, "ABCDEFGHI1234X" gives name "ABCDEFGHI" and session "1234".
                        missionName = lgCom.getMissionTable().substring(0, 9);
                        Log.d(TAG, "checkGunAndMission() - MissionName aus Gun: " + missionName);

                        // A mission table shorter than ten characters sets neither session game
                        // nor session id and leaves missionName null.
                        gameData.setSessionGame(missionName);
                        gameData.setSessionId(lgCom.getMissionTable().substring(9, lgCom.getMissionTable().length() - 1));
                    }
                    // In TacDroid mode the nine-character name must equal a game's name exactly.
                    // If several games match, the last one in the list wins, because the loop does
                    // not stop at a match.
                    if (gameData.getTacDroidEnabled()) {
                        for (Game game : gameData.games) {
                            if (missionName != null && missionName.equals(game.getName())) {
                                gameData.setCurrentGame(game);
                                Log.d(TAG, "checkGunAndMission() - CurrentGame gesetzt: " + game.getName());
                            }
                        }
                    } else if (gameData.getLaserDroidEnabled()) {
                        Log.d(TAG, "checkGunAndMission() -> getLaserDroidEnabled ist true.");
                    }
                }

                // Only TacDroid mode needs a matching game; in LaserDroid mode the game starts
                // with currentGame still null.
                if (gameData.getCurrentGame() == null && gameData.getTacDroidEnabled()) {
                    gameData.btStream.setStopListener(true);
                    gameData.setGameRunning(false);
                    Log.e(TAG, "checkGunAndMission() - Mission nicht gefunden. Spiel beendet.");
                    stopGame();
                    EventBus.getDefault().post(new VoiceMessage("Daten für diese Mission nicht verfügbar. Verbindung zum Laser wird getrennt und Spiel wird beendet.", true));
                    gameData.btStream.disconnectBT("btthread mission nicht gefunden");
                    setStatusDisconnected();
                    cancelled = true;
                } else {
                    // Setting this last flag sends run into the game branch on its next pass.
                    gunAndMissionCheck = true;
                    gameData.setGameRunning(true);
                    BtDataMessage btDataMsg = new BtDataMessage();
                    btDataMsg.isNewGame = true;
                    btDataMsg.startTime = new Date();
                    // schau ob RunAndHide aus oder nicht. Wenn aus, ist gameDuration jetzt dauer des spiels.
                    // wenn an, holst du aus runAndHide die dauer im currentpar. sofern es ausgelesen werden kann.
                    if (lgCom.curParam.runHideMinutes <= 0 && lgCom.curParam.runHideSeconds <= 0) {
                        // Example: 5 minutes 30 seconds gives (5*60+30)*1000 = 330000 ms.
                        btDataMsg.gameDurationInMs = ((lgCom.curParam.gameDurationMinutes * 60) + lgCom.curParam.gameDurationSeconds) * 1000;
                        btDataMsg.runHideAtStartInMs = 0;
                    } else {
                        // With run-and-hide active, the total duration comes from the start
                        // parameters and the hiding time from the current ones. For example, 1
                        // minute 15 seconds of hiding gives 75000 ms.
                        btDataMsg.gameDurationInMs = ((lgCom.gunStartParam.gameDurationMinutes * 60) + lgCom.gunStartParam.gameDurationSeconds) * 1000;
                        btDataMsg.runHideAtStartInMs = ((lgCom.curParam.runHideMinutes * 60) + lgCom.curParam.runHideSeconds) * 1000;
                        // The game log only receives the hiding time when run-and-hide is active.
                        gameLog.setRunHideAtStartInMs(btDataMsg.runHideAtStartInMs);
                    }

                    btDataMsg.setPlayerName(lgCom.getMyPlayerName());
                    btDataMsg.setTeamNr(lgCom.getMyTeamNr());
                    btDataMsg.setTeamName(lgCom.getTeamNameByNumber(lgCom.getMyTeamNr()));
                    btDataMsg.setGunId(lgCom.getMyGunId());

                    EventBus.getDefault().post(btDataMsg);

                    EventBus.getDefault().post(new VoiceMessage("Hallo " + lgCom.getMyPlayerName(), false));

                    // A game's custom announce text takes precedence over the generic ready
                    // message.
                    if (gameData.getCurrentGame() != null && gameData.getCurrentGame().getCustomAnnounceText() != null) {
                        EventBus.getDefault().post(new VoiceMessage(gameData.getCurrentGame().getCustomAnnounceText(), false));
                    } else {
                        if (gameData.getTacDroidEnabled())
                            EventBus.getDefault().post(new VoiceMessage("TeckDreud und Laser einsatzbereit.", false));
                        else if (gameData.getLaserDroidEnabled())
                            EventBus.getDefault().post(new VoiceMessage("Laserdroid einsatzbereit.", false));
                    }
                }
            }
        }
    }

    /**
     * First repeats the shield sound while a shield is active, then walks the queued jobs. A job
     * is removed when its Bluetooth call succeeds or when it needs no action. A failed job stays
     * queued for the next pass and counts toward attemptCount.
     */
    private void workBtTodos(Iterator<BtTodo> btTodoIterator) {
        LaserDroidSettings lds = gameData.getLaserDroidSettings();

        // Solange das Shield aktiv ist, wird der Shield-Sound höchstens alle 1,4s abgespielt.
        if ((new Date().getTime() - lds.getShieldLastUse().getTime()) < ((lds.getShieldDuration() * 1000) - 700) &&
                (new Date().getTime() - lastShieldSound.getTime()) > 1400) {
            // Example: with a shield duration of 10 s, the sound may play until 9300 ms after the
            // shield's last use. It repeats only when more than 1400 ms have passed since the
            // previous sound.
            lastShieldSound = new Date();
            gameData.btStream.sendPlayGunSound((byte) 131, (byte) 8); //0x83
        }

        // Counts failures within this call only, so the limit below applies per pass.
        int attemptCount = 0;

        while (btTodoIterator.hasNext()) {
            BtTodo btTodo = btTodoIterator.next();
            // For the health-dependent jobs (HIT, the hit sounds, RADIOACTIVE_DAMAGE and
            // DEACTIVATE), a null curParam leaves the job queued without counting a failure, until
            // a poll fills it in.
            if (btTodo.equals(BtTodo.MEDKIT)) {
                Log.d(TAG, "BtTodo MEDKIT wird jetzt abgearbeitet.");
                if (gameData.btStream.medKit((byte) lds.getMedKitAmount())) {
                    gameData.btStream.sendPlayGunSound((byte) 143, (byte) 5);
                    btTodoIterator.remove();
                }
                else attemptCount++;
            } else if (btTodo.equals(BtTodo.SHIELD)) {
                Log.d(TAG, "BtTodo SHIELD wird jetzt abgearbeitet.");
                if (gameData.btStream.shield(lds.getShieldDuration())) {
                    btTodoIterator.remove();
                }
                else attemptCount++;
            } else if (btTodo.equals(BtTodo.SOUND_WARNING)) {
                // The warning sound is removed whatever sendPlayGunSound returns, so it is never
                // retried.
                gameData.btStream.sendPlayGunSound((byte) 144, (byte) 5);
                btTodoIterator.remove();
            } else if (btTodo.equals(BtTodo.RESPAWN)) {
                Log.d(TAG, "BtTodo RESPAWN wird jetzt abgearbeitet.");
                // RESPAWN passes 1 and false to reSpawn, while RESET below passes the start health
                // and true.
                if (gameData.btStream.reSpawn(1,false)) {
                    btTodoIterator.remove();
                } else attemptCount++;
            } else if (btTodo.equals(BtTodo.HIT)) {
                Log.d(TAG, "BtTodo HIT wird jetzt abgearbeitet.");
                if (lgCom.curParam != null) {
                    // Fall1: Hp momentan schon 0
                    if (lgCom.curParam.health <= 0) {
                        btTodoIterator.remove();
                    } else { // Fall2: hp > 0
                        // Each HIT job deals one point through hitPlayer and plays its sound only
                        // after the hit succeeds.
                        if (gameData.btStream.hitPlayer(1)) {
                            gameData.btStream.sendPlayGunSound((byte) 100, (byte) 0);
                            btTodoIterator.remove();
                        } else attemptCount++;
                    }
                }
            } else if (btTodo.equals(BtTodo.HITSOUND)) {
                Log.d(TAG, "BtTodo HITSOUND wird jetzt abgearbeitet.");
                if (lgCom.curParam != null) {
                    if (lgCom.curParam.health <= 0) {
                        btTodoIterator.remove();
                    } else {
                        gameData.btStream.sendPlayGunSound((byte) 100, (byte) 0);
                        btTodoIterator.remove();
                    }
                }
            } else if (btTodo.equals(BtTodo.HITSOUND_PAFF)) {
                Log.d(TAG, "BtTodo HITSOUND_PAFF wird jetzt abgearbeitet.");
                if (lgCom.curParam != null) {
                    if (lgCom.curParam.health <= 0) {
                        btTodoIterator.remove();
                    } else {
                        gameData.btStream.sendPlayGunSound((byte) 101, (byte) 0);
                        btTodoIterator.remove();
                    }
                }
            } else if (btTodo.equals(BtTodo.HITSOUND_AUU)) {
                Log.d(TAG, "BtTodo HITSOUND_AUU wird jetzt abgearbeitet.");
                if (lgCom.curParam != null) {
                    // Fall1: Hp momentan schon 0
                    if (lgCom.curParam.health <= 0) {
                        btTodoIterator.remove();
                    } else {
                        gameData.btStream.sendPlayGunSound((byte) 104, (byte) 0);
                        btTodoIterator.remove();
                    }
                }
            } else if (btTodo.equals(BtTodo.RADIOACTIVE_DAMAGE)) {
                Log.d(TAG, "BtTodo RADIOACTIVE_DAMAGE wird jetzt abgearbeitet.");
                if (lgCom.curParam != null) {
                    // Fall1: Hp momentan schon 0
                    if (lgCom.curParam.health <= 0) {
                        btTodoIterator.remove();
                    } else {
                        // schaden 1 bei strahlung
                        if (gameData.btStream.hitPlayer(1)) {
                            gameData.btStream.sendPlayGunSound((byte) 103, (byte) 0);
                            btTodoIterator.remove();
                        } else attemptCount++;
                    }
                }
            } else if (btTodo.equals(BtTodo.NEARMISS)) {
                // Unlike the hit jobs, a near miss is removed even when curParam is null, and its
                // sound only plays while health is above 0.
                if (lgCom.curParam != null) {
                    if (lgCom.curParam.health > 0) {
                        gameData.btStream.sendPlayGunSound((byte) 122, (byte) 0);
                    }
                }
                btTodoIterator.remove();
            } else if (btTodo.equals(BtTodo.RESET)) {
                Log.d(TAG, "BtTodo RESET wird jetzt abgearbeitet.");
                // gunStartParam is present here, because the game branch is only reached after
                // getAllGunData has stored it.
                if (gameData.btStream.reSpawn(lgCom.gunStartParam.health, true)) {
                    gameData.btStream.sendPlayGunSound((byte) 143, (byte) 8);
                    btTodoIterator.remove();
                } else attemptCount++;
            } else if (btTodo.equals(BtTodo.DEACTIVATE)) {
                Log.d(TAG, "BtTodo DEACTIVATE wird jetzt abgearbeitet.");
                if (lgCom.curParam != null) {
                    // Fall1: Hp momentan schon 0
                    if (lgCom.curParam.health <= 0) {
                        btTodoIterator.remove();
                    } else {
                        if (gameData.btStream.setHealth(0)) {
                            gameData.btStream.sendPlayGunSound((byte) 144, (byte) 0);
                            btTodoIterator.remove();
                        } else attemptCount++;
                    }
                }
            } else if (btTodo.equals(BtTodo.EMPTY_AMMO)) {
                Log.d(TAG, "BtTodo EMPTY_AMMO wird jetzt abgearbeitet.");
                // currentparameter holen, dann die ammo komplett auf 0 setzen, und dann wieder setzen.
                LgCurrentParameter curPar = gameData.btStream.sendGetCurrentParameter(false);
                if (curPar == null) {
                    Log.e(TAG, "empty_ammo: Parameter = null");
                    attemptCount++;
                } else {
                    Log.d(TAG, "empty_ammo: Parameter empfangen, sende jetzt geänderte curPar");
                    curPar.gT0AInClip = 0;
                    curPar.gT0AStockHighByte = 0;
                    curPar.gT0AStockLowByte = 0;
                    curPar.gT1AInClip = 0;
                    curPar.gT1AStockHighByte = 0;
                    curPar.gT1AStockLowByte = 0;
                    curPar.gT2AInClip = 0;
                    curPar.gT2AStockHighByte = 0;
                    curPar.gT2AStockLowByte = 0;
                    curPar.gT3AInClip = 0;
                    curPar.gT3AStockHighByte = 0;
                    curPar.gT3AStockLowByte = 0;
                    curPar.gT4AInClip = 0;
                    curPar.gT4AStockHighByte = 0;
                    curPar.gT4AStockLowByte = 0;
                    curPar.gT5AInClip = 0;
                    curPar.gT5AStockHighByte = 0;
                    curPar.gT5AStockLowByte = 0;
                    curPar.gT6AInClip = 0;
                    curPar.gT6AStockHighByte = 0;
                    curPar.gT6AStockLowByte = 0;
                    curPar.gT7AInClip = 0;
                    curPar.gT7AStockHighByte = 0;
                    curPar.gT7AStockLowByte = 0;
                    if (!gameData.btStream.sendCurrentParameter(curPar))
                        attemptCount++;
                    else
                        btTodoIterator.remove();
                }
            }
            // Once five failures have happened in this pass, the check runs after every later job,
            // because the count is not reset. Each time it posts a voice message and, if more jobs
            // follow, removes the element last returned by the iterator.
            if (attemptCount >= 5) {
                EventBus.getDefault().post(new VoiceMessage("Fehler, 5 mal Bluetooth probiert, bitte Max Bescheid geben", true));
                Log.d(TAG, "ATTEMPTCOUNT >= 5");
                if (btTodoIterator.hasNext()) {
                    btTodoIterator.remove();
                    Log.d(TAG, "it removed");
                }
            }
        }
    }

    /**
     * Fetches the start data in a fixed order: start parameters, gun info, player table, gun type
     * table, mission table, then the gun and mission check. It returns false at the first missing
     * piece. The flags let the next call skip the pieces already stored. It returns true after
     * calling checkGunAndMission even if that check did not finish.
     */
    private boolean getAllGunData() {
        //Status: Nur connected, NICHT gamestarted

        if (!startParameterCollected) {
            lgCom.gunStartParam = gameData.btStream.sendGetStartParameter();
            if (lgCom.gunStartParam == null)
                return false;

            startParameterCollected = true;
            // The gun id has to be stored before the player table loop, which finds this gun's own
            // entry by comparing against it.
            lgCom.setMyGunId(lgCom.gunStartParam.gunId);
        }

        if (!gunInfoCollected) {
            lgCom.gunInfo = gameData.btStream.sendGetGunInfo();
            if (lgCom.gunInfo == null)
                return false;

            gunInfoCollected = true;
        }

        if(!playerTableCollected) {
            lgCom.playerTable = gameData.btStream.sendGetPlayerTable();
            if (lgCom.playerTable == null)
                return false;

            playerTableCollected = true;
            if (lgCom.gunStartParam != null) {
                // Zero-based position of each entry in the player table; the position of this
                // gun's entry becomes its player number.
                int lfdNrSpieler = 0;
                for (LgPlayerTableItem spieler : lgCom.playerTable.getPlayerTableItems()) {

                    byte[] playerNameAsArray = {spieler.playerChar1, spieler.playerChar2, spieler.playerChar3, spieler.playerChar4, spieler.playerChar5, spieler.playerChar6, spieler.playerChar7, spieler.playerChar8};
                    // The eight fixed name bytes become a String in the platform default charset,
                    // padding included.
                    spieler.playerName = new String(playerNameAsArray);
                    // den eigenen Playername und Teamnumber setzen
                    if (spieler.gunIdPlayer == lgCom.getMyGunId()) {
                        // The stored player name has its spaces removed, while gameLog receives
                        // the name with its padding kept.
                        lgCom.setMyPlayerName(spieler.playerName.replaceAll(" ",""));
                        lgCom.setMyPlayerNumber(lfdNrSpieler);
                        // The low three bits hold the team, so teams run from 0 to 7. For example,
                        // 13 (1101 in binary) & 7 gives 5.
                        lgCom.setMyTeamNr(spieler.teamNumberOfPlayer_Hitability & 7); // 0000 0111
                        gameLog.setMyTeamNr(lgCom.getMyTeamNr());
                        gameLog.setMyPlayerName(spieler.playerName);
                    }
                    lfdNrSpieler++;
                }
            }
        }
        if(!gunTypeTableCollected) {
            lgCom.gunTypeTable = gameData.btStream.sendGetGunTypeTable();
            if (lgCom.gunTypeTable == null)
                return false;

            gunTypeTableCollected = true;
        }

        if(!missionCollected) {
            // Gets mission table
            lgCom.setMissionTable(gameData.btStream.sendGetMissionTable());
            // Without a mission table the pass fails here, and the check below is not reached
            // until the table arrives.
            if (lgCom.getMissionTable() == null) return false;

            missionCollected = true;
        }

        if(!gunAndMissionCheck) {
            checkGunAndMission();
        }

        return true;
    }

    /**
     * Stops the listener and clears gameRunning but keeps the link; each caller in this class
     * disconnects separately afterwards.
     */
    public void stopGame() {
        gameData.btStream.setStopListener(true);
        gameData.setGameRunning(false);
    }

    /**
     * Marks the stream as disconnected so the next pass reconnects. It also clears the
     * start-parameter, gun info, gun type table, mission and check flags, so those are collected
     * again. It is synchronized because onEvent calls it on the posting thread while the run loop
     * calls it on this one.
     */
    private synchronized void setStatusDisconnected() {
        gameData.btStream.connected = false;
        startParameterCollected = false;
        gunInfoCollected = false;
        gunTypeTableCollected = false;
        missionCollected = false;
        gunAndMissionCheck = false;
    }
}
