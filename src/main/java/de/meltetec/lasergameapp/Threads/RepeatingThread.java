/*
 * Runs a game tick every 2.5 seconds on a Handler bound to the looper of the thread that builds
 * this object. In a live game each tick records the gun and game state into a game log. In
 * simulation each tick instead replays the next entry of a saved log. Each run() reschedules
 * itself, records or replays, then calls navWorker.navigate(). Once GameData reports the game
 * stopped, run() cancels itself, and a live game writes its log to external storage. GameData,
 * LgCom and GameLog are shared singletons, so each tick reads and overwrites state that other
 * components also use.
 */
package de.meltetec.lasergameapp.Threads;

import android.content.Context;
import android.location.Location;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.meltetec.lasergameapp.Utils.LogViewerUtil;
import de.meltetec.lasergameapp.Utils.Logs.GameLog;
import de.meltetec.lasergameapp.Utils.Logs.GameLogEntry;
import de.meltetec.lasergameapp.Utils.Logs.OtherPlayer;
import de.meltetec.lasergameapp.Utils.Util;
import de.meltetec.lasergameapp.Utils.enums.Action;
import de.meltetec.lasergameapp.model.Games.Game;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.Messages.ServiceControlMessage;
import de.meltetec.lasergameapp.model.Messages.VoiceMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;

public class RepeatingThread extends Observable implements Runnable {

    private final String TAG = RepeatingThread.class.getSimpleName();
    /**
     * The no-argument Handler binds to the calling thread's looper, so every tick, and every Toast
     * shown from it, runs on the thread that constructed this object.
     */
    private Handler handler = new Handler();
    private GameData gameData;
    private LgCom lgCom;
    private Context context;

    /**
     * Both fields start as the object GameLog.getInstance() returns. In simulation, loadedLog is
     * replaced by the parsed file and serves as the replay source, while gameLog collects live
     * entries.
     */
    private GameLog loadedLog;
    private GameLog gameLog;

    private NavThread navWorker;

    /**
     * Snapshots taken from the previously replayed entry, so that only changes between two ticks
     * are reported. They stay empty until an entry carries data, so that first entry produces no
     * message.
     */
    private List<OtherPlayer> previousPlayers;
    private List<Integer> previousHits;

    public RepeatingThread(Context context) {
        gameData = GameData.getInstance();
        lgCom = LgCom.getInstance();
        this.context = context;
        loadedLog = GameLog.getInstance();
        gameLog = GameLog.getInstance();
        previousPlayers = new ArrayList<>();
        previousHits = new ArrayList<>();
        // This is the replay index into the loaded entries; resetting it here makes a simulation
        // start from entry 0.
        Util.mockCount = 0;
        if (gameData.isSimulation()) {
            if (gameData.getTacDroidLogFile() != null) {
                loadedLog = loadTacDroidLogFromFile(gameData.getTacDroidLogFile());
            }
            // The navigation clock starts at the first logged timestamp so that replayed positions
            // follow the log's own time, which needs the log to hold at least one entry.
            navWorker = new NavThread(loadedLog.getGameLogEntries().get(0).getTimeStamp());
        } else {
            navWorker = new NavThread(new Date());
        }
        notifyObservers();

    }

    @Override
    public void run() {
        // Scheduling the next tick first keeps the 2.5 s cadence in either branch. In the stopped
        // branch, removeCallbacks cancels exactly this pending post, and that is what ends the
        // loop.
        handler.postDelayed(this, 2500);   //Timer - 2,5sek.

        if (gameData.isGameRunning()) {


            if (gameData.isSimulation()) {
                // The entry at mockCount is applied before the index advances, so entries 0, 1, 2
                // and so on are shown on successive ticks.
                loadGameDataLogEntry();
                Util.mockCount++;
            } else {
                // Live mode stamps the tick with the wall clock before logGameData copies that
                // time into the new entry.
                gameData.setTimeStamp(new Date());
                logGameData();
            }
            navWorker.navigate();
        } else {
            //Hier dann das TacDroidLog speichern
            Log.d(TAG, "removeCallbacks(this) aufgerufen");

            handler.removeCallbacks(this); //Thread stoppen

            //TacDroid Log speichern
            if (!gameData.isSimulation()) {
                Log.d(TAG, "Schreibe gameDataLog");
                writeGameDataLog();
            }

        }
    }

    /**
     * Applies one replay tick. It restores the log's header data (current game, tables, own
     * serial, team, name, run-hide and start time) into GameData and LgCom, then applies the entry
     * at Util.mockCount. Once the index passes the last entry, it ends the game instead. The
     * header is reapplied on every tick, which overwrites any change made to those values in
     * between.
     */
    private void loadGameDataLogEntry() {
        for (Game g : gameData.games) {
            // When several games match, the last matching one in gameData.games wins, because each
            // match overwrites the current game.
            if (loadedLog.getMissionTable() != null && loadedLog.getMissionTable().contains(g.getName())) {
                gameData.setCurrentGame(g);
            }
        }

        lgCom.gunStartParam = loadedLog.getStartParameter();
        lgCom.playerTable = loadedLog.getPlayerTable();
        lgCom.teamNameTable = loadedLog.getTeamNameTable();
        lgCom.gunTypeTable = loadedLog.getGunTypeTable();

        lgCom.setSerial(loadedLog.getMySerial());
        lgCom.setMyTeamNr(loadedLog.getMyTeamNr());

        lgCom.setMyPlayerName(loadedLog.getMyPlayerName());
        gameData.setRunHideAtStartInMs(loadedLog.getRunHideAtStartInMs());
        gameData.setStartTime(loadedLog.getStartTime());


        // Example: with 3 entries, the ticks with mockCount 0, 1 and 2 replay them, and the tick
        // with mockCount 3 takes the else branch and stops the game.
        if (loadedLog.getGameLogEntries().size() > Util.mockCount) {
            GameLogEntry mockEntry = loadedLog.getGameLogEntries().get(Util.mockCount); //Pointer auf aktuellen Log setzen.
            // An entry with either coordinate at 0.0 counts as having no fix, and the location
            // from an earlier tick stays current.
            if (mockEntry.getLongitude() == 0.0 || mockEntry.getLatitude() == 0.0) {
                Log.e(TAG, "###########  Log GPS Position ist NULL oder 0.0 ############");
            } else {
                Location mocked = new Location("gameLog");
                mocked.setLongitude(mockEntry.getLongitude());
                mocked.setLatitude(mockEntry.getLatitude());
                gameData.setCurrentLocation(mocked);
            }
            gameData.setGameDurationInMs(mockEntry.getGameDurationInMs());
            gameData.setTimeStamp(mockEntry.getTimeStamp());
            gameData.setLastServerUpdate(mockEntry.getLastServerStatus());
            lgCom.curParam = mockEntry.getCurPar();
            lgCom.hitTable = mockEntry.getHittable();

            // The hit table is stored in LgCom before the comparison because whoHitMe reads the
            // current list from the LgCom singleton and diffs it against previousHits.
            // previousHits is refreshed afterwards, so the next tick compares against this entry.
            if (mockEntry.getHittable() != null) {
                if (previousHits.size() > 0) {
                    //Vergleiche die HitTable
                    String whoHitMeMessage = LogViewerUtil.whoHitMe(previousHits);
                    if (!whoHitMeMessage.equals("")) {
                        Toast.makeText(context, whoHitMeMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                previousHits.clear();
                previousHits.addAll(lgCom.getHittableList());
            }

            if (mockEntry.getOtherPlayers() != null && mockEntry.getOtherPlayers().size() > 0) {
                if (mockEntry.getOtherPlayers() != null) {
                    if (previousPlayers.size() > 0) {
                        String whoHitWhoMessage = LogViewerUtil.whoHitWho(previousPlayers, mockEntry.getOtherPlayers());
                        if (!whoHitWhoMessage.equals("")) {
                            Toast.makeText(context, whoHitWhoMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The snapshot is built with OtherPlayer's copy constructor instead of keeping
                    // the entry's own objects, which are also handed to GameData below.
                    previousPlayers.clear();
                    for (OtherPlayer p : mockEntry.getOtherPlayers()) {
                        previousPlayers.add(new OtherPlayer(p));
                    }
                }
                gameData.setOtherPlayers(mockEntry.getOtherPlayers());
            }


        } else { //Also Mockcount >= LogEinträge
            // Reaching the end posts a spoken notice and a STOP_GAME request. Because the game is
            // now flagged as not running, the next tick cancels the loop and writes no file.
            EventBus.getDefault().post(new VoiceMessage("Log beendet.", true));
            gameData.setGameRunning(false);
            EventBus.getDefault().post(new ServiceControlMessage(Action.STOP_GAME));
        }
    }

    /**
     * Live recording: copies the gun's identity and tables into the log header, then appends one
     * entry with position, duration, timestamp, server status, current parameters, hit table and
     * other players. Null values are skipped, so header fields keep their last non-null value and
     * entry fields stay unset.
     */
    private void logGameData() {

        //MissionTable
        if (lgCom.curParam != null) {
            // The identity fields are only taken once the gun has reported its current parameters.
            gameLog.setMissionTable(lgCom.getMissionTable());
            gameLog.setMyTeamNr(lgCom.getMyTeamNr());
            gameLog.setMyPlayerName(lgCom.getMyPlayerName());
            gameLog.setMyGunId(lgCom.getMyGunId());
            gameLog.setMyPlayerNumber(lgCom.getMyPlayerNumber());
            gameLog.setMySerial(lgCom.getSerial());
        }

        //Gunstartparams

        if (lgCom.gunStartParam != null) {
            gameLog.setStartParameter(lgCom.gunStartParam);
        }

        //PlayerTable
        if (lgCom.playerTable != null) {
            gameLog.setPlayerTable(lgCom.playerTable);
        }

        //GunTypeTable
        if (lgCom.gunTypeTable != null) {
            gameLog.setGunTypeTable(lgCom.gunTypeTable);
        }

        //TeamNameTable
        if (lgCom.teamNameTable != null) {
            gameLog.setTeamNameTable(lgCom.teamNameTable);
        }


        gameLog.setRunHideAtStartInMs(gameData.getRunHideAtStartInMs());
        //Curparams
        GameLogEntry entry = new GameLogEntry();
        if (gameData.getCurrentLocation() != null) {
            entry.setLatitude(gameData.getCurrentLocation().getLatitude());
            entry.setLongitude(gameData.getCurrentLocation().getLongitude());
        }
        entry.setGameDurationInMs(gameData.getGameDurationInMs());
        entry.setTimeStamp(gameData.getTimeStamp());
        entry.setLastServerStatus(gameData.getLastServerUpdate());

        if (lgCom.curParam != null) {
            entry.setCurPar(lgCom.curParam);
        }

        if (lgCom.hitTable != null) {
            entry.setHittable(lgCom.hitTable);
        }

        if (gameData.getOtherPlayers() != null) {
            entry.setOtherPlayers(gameData.getOtherPlayers());
        }

        // One entry is appended per 2.5 s tick, so this list grows for the whole game until
        // writeGameDataLog clears it.
        gameLog.getGameLogEntries().add(entry);


    }

    /**
     * Serializes the whole gameLog with Gson into a file inside a tacdroid folder on external
     * storage. The file name is the local time in the pattern yyyy-MM-dd_HH-mm-ss followed by
     * _td-log.txt.
     */
    private void writeGameDataLog() {
        Gson gson = new Gson();
        Type type = new TypeToken<GameLog>() {
        }.getType();

        String json = gson.toJson(gameLog, type);

        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/tacdroid");
            // The result of mkdir is ignored: a folder that already exists is fine, and a real
            // failure surfaces when the output stream opens.
            dir.mkdir();

            Date date = new Date();

            // No colons: shared external storage refuses them in file names.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.GERMAN);
            String dateFormat = sdf.format(date);

            File f = new File(dir, dateFormat + "_td-log.txt");


            try (FileOutputStream os = new FileOutputStream(f)) {
                // getBytes() encodes with the platform default charset, which is UTF-8 on Android.
                os.write(json.getBytes());
            }
            // Entries are cleared only after the write has finished, so a failed save keeps them
            // in memory. The header fields are kept in both cases.
            gameLog.getGameLogEntries().clear();
            Toast.makeText(context, "TacDroid LOG gespeichert.", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "TacDroid LOG KONNTE NICHT gespeichert werden: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private GameLog loadTacDroidLogFromFile(File file) {
        GameLog log = null;
        Gson gson = new Gson();
        // Returns null when the file is missing. The reader is closed either way.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            log = gson.fromJson(reader, GameLog.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return log;
    }


}
