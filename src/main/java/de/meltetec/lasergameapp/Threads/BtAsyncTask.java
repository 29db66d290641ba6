/*
 * Runs the Bluetooth connection to a laser gun on a worker thread while a progress dialog on the
 * UI thread reports each step. onPreExecute resets the shared GameData and LgCom and shows the
 * dialog. doInBackground connects, reads the gun's current parameters, then the mission table and,
 * for TacDroid or LaserDroid games, the player table, and reports status codes through
 * publishProgress to onProgressUpdate. parseMissionData decodes the mission string into GameData
 * settings and picks the game type. onPostExecute dismisses the dialog, keeps a connected stream
 * in GameData and asks the player to confirm their name before starting the matching service and
 * callback.
 */
package de.meltetec.lasergameapp.Threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.BtStream;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.GunData.LgCurrentParameter;
import de.meltetec.lasergameapp.service.LaserDroidService;
import de.meltetec.lasergameapp.service.TacDroidService;

import java.util.Date;

public class BtAsyncTask extends AsyncTask<String, Integer, BtStream> {

    private final String TAG = "BtAsyncTask";
    /**
     * These codes serve twice: as the game type returned by parseMissionData and stored in
     * btStream.gameType, and as the progress value passed to onProgressUpdate.
     */
    private final int
            ERROR = 0,      // Konnte nicht verbinden/kein Empfang/usw.
            NOT_STARTED = 1,  // Spiel nicht gestartet
            FORBIDDEN = 2,    // App ist deaktiviert
            TACDROID = 3,
            LASERDROID = 4,
            CONNECTED = 6,    // Für onProgressUpdate()
            RECEIVING_GUNDATA = 7, //  Für onProgressUpdate, "Empfange Spieldaten..."
            STARTING_TACDROID = 8,
            STARTING_LASERDROID = 9;

    /**
     * Created in onPreExecute, retitled by onProgressUpdate and dismissed in onPostExecute, so all
     * three must run in AsyncTask's order on the UI thread.
     */
    private ProgressDialog pd;
    /**
     * Set on the worker thread in doInBackground and also read by the dialogs' Nein buttons, where
     * it is the same stream that onPostExecute receives.
     */
    private BtStream btStream;
    private LgCom lgCom;
    private GameData gameData;

    private TacDroidStartCallback tacDroidStartCallback;
    private LaserDroidStartCallback laserDroidStartCallback;
    private Context context;

    /**
     * The callbacks are only invoked from the Ja button of the confirmation dialog, after the
     * service start has been requested.
     */
    public BtAsyncTask(Context c, TacDroidStartCallback tdsc, LaserDroidStartCallback ldsc) {
        tacDroidStartCallback = tdsc;
        laserDroidStartCallback = ldsc;
        context = c;
        lgCom = LgCom.getInstance();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Game data and LgCom are reset before every connection attempt, and simulation mode is
        // switched off because this task talks to a real gun.
        gameData = GameData.getInstance();
        gameData.reset();
        gameData.setSimulation(false);
        lgCom.clear();
        pd = new ProgressDialog(context);
        pd.setTitle("Bluetooth Verbindung");
        pd.setMessage("Verbindung zur Gun wird hergestellt...");
        pd.show();
    }

    @Override
    protected BtStream doInBackground(String... strings) {
        btStream = new BtStream();
        // strings[0] must be the gun's MAC address; calling execute with no argument fails here
        // with an index error.
        String macAdresse = strings[0];
        btStream.connectBt(macAdresse);
        if (btStream.connected) {
            publishProgress(CONNECTED);
            btStream.beginListenForData();

            // The returned game state decides the path: zero means no game is running, any other
            // value leads on to the mission table.
            LgCurrentParameter currentParameter = btStream.sendGetCurrentParameter(false);

            // Verbindung schlägt fehl
            if (currentParameter == null) {
                Log.e(TAG, "currentParameter is null!");
                publishProgress(ERROR);
                btStream.disconnectBT("btasynctask -> curpar null");
                return btStream;
            }
            // Verbindung funktioniert
            else if (currentParameter != null) {
                Log.d(TAG, "##### GAME STATE = " + currentParameter.gameState);
                // GAMESTATE CHECK (läuft kein Spiel?)
                if (!(currentParameter.gameState == 0)) {

                    // The raw mission string is logged before parsing, so an unexpected reply from
                    // the gun can be seen in the log.
                    String missionLetzterVersuch = btStream.sendGetMissionTable();
                    publishProgress(RECEIVING_GUNDATA);
                    Log.d(TAG, "Mission erhalten: " + missionLetzterVersuch);
                    // Mission verarbeiten in parseMissionData
                    btStream.gameType = parseMissionData(missionLetzterVersuch);

                    // The player table is read here, off the UI thread, for the dialogs in
                    // onPostExecute.
                    if (btStream.gameType == TACDROID || btStream.gameType == LASERDROID)
                        lgCom.playerTable = btStream.sendGetPlayerTable();

                    // Wenn App auf TacDroid geschaltet ist
                    if (btStream.gameType == TACDROID) {
                        // The stream is not disconnected on this path; onPostExecute shows the
                        // confirmation dialog instead.
                        publishProgress(STARTING_TACDROID);
                        Log.d(TAG, "parseMission sendet starte TacDroid");
                    }

                    // Wenn App auf LaserDroid geschaltet ist
                    else if (btStream.gameType == LASERDROID) {
                        publishProgress(STARTING_LASERDROID);
                        Log.d(TAG, "parseMission sendet starte LaserDroid");
                    }

                    // App deaktiviert
                    else if (btStream.gameType == FORBIDDEN) {
                        Log.d(TAG, "parseMission sendet forbidden");
                        publishProgress(FORBIDDEN);
                        btStream.disconnectBT("btasynctask -> forbidden");
                    }

                    // Fehler
                    else {
                        Log.d(TAG, "parseMission sendet false");
                        publishProgress(ERROR);
                        btStream.disconnectBT("btasynctask -> parsemission false");
                    }
                }

                // WENN KEIN SPIEL LÄUFT
                else {
                    Log.d(TAG, "Spiel läuft nicht!");
                    publishProgress(NOT_STARTED);
                    btStream.disconnectBT("btasynctastk -> gamestate 0");
                    // The worker sleeps six seconds so the not-started message stays readable
                    // before onPostExecute dismisses the dialog.
                    sleep(6000);
                    return btStream;
                }
            }
        } else {
            // Connection failed: the dialog shows the generic could-not-connect message, because
            // ERROR falls into the last branch of onProgressUpdate.
            publishProgress(ERROR);
        }
        // The remaining paths pause one second so the last progress message is visible before the
        // dialog closes.
        sleep(1000);
        return btStream;
    }

    /**
     * Interruption is only logged; the task then continues without the rest of the delay.
     */
    private void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(BtStream btStream) {

        // The dialog is dismissed on every outcome; when btStream.connected is false nothing else
        // happens.
        pd.dismiss();

        if (btStream.connected) {
            // Merken des btStreams
            gameData.btStream = btStream;
            //LaserDroid
            if (btStream.gameType == LASERDROID) {
                // The name comes from the player table read in doInBackground, looked up by this
                // gun's id, so the player can confirm it is their gun.
                String myName = lgCom.getPlayerNameFromGunId(lgCom.getMyGunId());
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The dialog cannot be cancelled, so the player must answer: Ja starts
                // LaserDroidService and then the callback, Nein closes the Bluetooth connection.
                builder.setMessage("Bist Du es wirklich, " + myName + "?").setCancelable(false).setPositiveButton("Ja", (dialog, id) -> {
                            Intent intent = new Intent(context, LaserDroidService.class);
                            context.startService(intent);
                            laserDroidStartCallback.onLaserDroidStart();
                        }
                ).setNegativeButton("Nein", (dialog, id) -> {
                    // Inside the lambda this is the task, so this.btStream is the field set in
                    // doInBackground, the same object passed in as the parameter.
                    this.btStream.disconnectBT("btasynctask -> nein geklickt");
                });

                final AlertDialog alert = builder.create();
                alert.setTitle("Meltetec -> LaserDroid-Service");
                alert.setIcon(R.drawable.abc_btn_radio_material);
                alert.show();
            }
            //TacDroid
            else if (btStream.gameType == TACDROID) {
                String myName = lgCom.getPlayerNameFromGunId(lgCom.getMyGunId());
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Bist Du es wirklich, " + myName + "?").setCancelable(false).setPositiveButton("Ja", (dialog, id) -> {
                            Intent intent = new Intent(context, TacDroidService.class);
                            // From API 26 Android restricts starting background services, so on
                            // those versions the service is started with startForegroundService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Log.d(TAG, "###### API 26 oder höher, starte FOREGROUND ######");
                                context.startForegroundService(intent);
                            } else {
                                Log.d(TAG, "###### API 25 oder niedriger, starte FOREGROUND ######");
                                context.startService(intent);
                            }
                            tacDroidStartCallback.onTacDroidStart();
                        }
                ).setNegativeButton("Nein", (dialog, id) -> {
                    this.btStream.disconnectBT("btasynctask -> nein geklickt");
                });
                final AlertDialog alert = builder.create();
                alert.setTitle("Meltetec -> LaserDroid-Service");
                alert.setIcon(R.drawable.abc_btn_radio_material);
                alert.show();
            } else {
                // Any other game type shows no dialog; only this log entry records it.
                Log.e(TAG, "FEHLER: unbekannter GameType!");
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only the first published value is read; ERROR and any code without its own branch end in
        // the final could-not-connect message.
        if (values[0] == CONNECTED) {
            pd.setTitle("Gun verbunden!");
            pd.setMessage("Hole Spieldaten von der Gun...");
        } else if (values[0] == RECEIVING_GUNDATA) {
            pd.setMessage("Empfange Spieldaten...");
        } else if (values[0] == NOT_STARTED) {
            pd.setTitle("Es läuft momentan kein Spiel!");
            pd.setMessage("Bitte warte bis der Spielleiter das Spiel startet und drücke anschließend auf Start.");
        } else if (values[0] == TACDROID) {
            pd.setTitle("FEHLER");
            pd.setMessage("App vom Spielleiter nicht freigegeben!");
        } else if (values[0] == LASERDROID) {
            pd.setTitle("FEHLER!");
            pd.setMessage("Spiel läuft nicht!");
        } else if (values[0] == STARTING_LASERDROID) {
            pd.setTitle("### LASER-DROID ###");
            pd.setMessage("Spiel wird gestartet ...");
        } else if (values[0] == STARTING_TACDROID) {
            pd.setTitle("### TAC-DROID ###");
            pd.setMessage("Spiel wird gestartet ...");
        } else if (values[0] == FORBIDDEN) {
            pd.setTitle("APP-Nutzung deaktiviert");
            pd.setMessage("Der Spielleiter hat die App-Nutzung ausgeschaltet.");
        } else {
            pd.setTitle("FEHLER");
            pd.setMessage("Konnte nicht mit der Gun verbinden!");
        }
    }

    /**
     * Expects at least 13 characters: index 12 is the mode letter L, T or F, and for L the first
     * twelve are six two-digit fields. The preference values are read up front, with defaults of
     * "notfound", zero counts and a last-use time of epoch zero when nothing is stored.
     */
    private int parseMissionData(String s) {
        SharedPreferences prefs;
        prefs = context.getSharedPreferences("LASERDROID", Context.MODE_PRIVATE);
        // Mission holen, Startwert notfound
        String mission = prefs.getString("mission", "notfound");
        int medKitAnzahl = prefs.getInt("medKitCount", 0);
        int shieldAnzahl = prefs.getInt("shieldCount", 0);
        Date medKitLetzterEinsatz = new Date(prefs.getLong("medKitLastUse", 0));
        Date shieldLetzterEinsatz = new Date(prefs.getLong("shieldLastUse", 0));
        // Fewer than 13 characters, or null, returns ERROR.
        if (s == null || s.length() < 13) {
            Log.d(TAG, "parseMissionData: String kleiner 13 wird nicht akzeptiert.");
            return ERROR;
        } else {
            //Laserdroid
            if (s.charAt(12) == 'L') {
                // Worked example: "030510021530L" gives medkit count 3, amount 5, cooldown 10,
                // shield count 2, duration 15 and cooldown 30. If the string equals the stored
                // mission, the two counts and both last-use dates come from the preferences
                // instead; otherwise the last-use dates are not set here. The other four values
                // are always taken from the string.
                Log.d(TAG, "Zeichen 12 = L -> Laserdroid");

                // Wenn nicht nur Zahlen drin sind (ungültiger String von Gun)
                for (int i = 0; i < 12; i++) {

                    // Only the LaserDroid branch checks these twelve characters. The
                    // stored-mission comparison covers the whole reply, so any extra characters
                    // after index 12 make it count as a new mission.
                    if (!Character.isDigit(s.charAt(i))) {
                        Log.d(TAG, "parseMissionData: String enthält Buchstaben -> wird nicht akzeptiert");
                        return ERROR;
                    }
                }


                // Wenn gleiche Mission wie gespeichert
                if (mission.equals(s)) {
                    // Setzt MedKitCount auf den gespeicherten Wert
                    gameData.getLaserDroidSettings().setMedKitCount(medKitAnzahl);
                    // Setzt ShieldCount auf den gespeicherten Wert
                    gameData.getLaserDroidSettings().setShieldCount(shieldAnzahl);
                    // Setzt MedKitLastUse auf den gespeicherten Wert
                    gameData.getLaserDroidSettings().setMedKitLastUse(medKitLetzterEinsatz);
                    // setzt ShieldLastUse auf den gespeicherten Wert
                    gameData.getLaserDroidSettings().setShieldLastUse(shieldLetzterEinsatz);
                }
                // Andere Mission, also aus neuem String setzen
                else {
                    // Setzt Mediziner Anzahl aus String
                    gameData.getLaserDroidSettings().setMedKitCount(Character.getNumericValue(s.charAt(0)) * 10 + Character.getNumericValue(s.charAt(1)));
                    // Setzt Shield Anzahl aus String
                    gameData.getLaserDroidSettings().setShieldCount(Character.getNumericValue(s.charAt(6)) * 10 + Character.getNumericValue(s.charAt(7)));
                }

                // Setzt Mediziner Ammo per Einsatz
                gameData.getLaserDroidSettings().setMedKitAmount(Character.getNumericValue(s.charAt(2)) * 10 + Character.getNumericValue(s.charAt(3)));
                // Setzt Mediziner Cooldown
                gameData.getLaserDroidSettings().setMedKitCooldown(Character.getNumericValue(s.charAt(4)) * 10 + Character.getNumericValue(s.charAt(5)));
                // Setzt Shield Duration
                gameData.getLaserDroidSettings().setShieldDuration(Character.getNumericValue(s.charAt(8)) * 10 + Character.getNumericValue(s.charAt(9)));
                // Setzt Shield Cooldown
                gameData.getLaserDroidSettings().setShieldCooldown(Character.getNumericValue(s.charAt(10)) * 10 + Character.getNumericValue(s.charAt(11)));

                // Setzt LaserDroidEnabled auf true, unterstützt App Feature
                gameData.setLaserDroidEnabled(true);
                // Setzt TacDroidEnabled auf false, App unterstützt kein TacDroid Feature
                gameData.setTacDroidEnabled(false);
                // Rückgabe, dass Laserdroid
                return LASERDROID;


            }
            // TacDroid
            else if (s.charAt(12) == 'T') {
                // TacDroid needs no settings from the string; only the two feature flags are set.
                Log.d(TAG, "Zeichen 12 = T -> Tacdroid");

                // Setzt TacDroidEnabled auf true, unterstützt App Feature
                gameData.setTacDroidEnabled(true);
                // Setzt LaserDroidEnabled auf false, App unterstützt kein LaserDroid Feature
                gameData.setLaserDroidEnabled(false);
                // Rückgabe, dass TacDroid
                return TACDROID;
            }
            // Forbidden
            else if (s.charAt(12) == 'F') {
                Log.d(TAG, "Zeichen 12 = F -> Forbidden");
                // Setzt LaserDroidEnabled auf false, App unterstützt kein LaserDroid Feature
                gameData.setLaserDroidEnabled(false);
                // Setzt TacDroidEnabled auf false, App unterstützt kein TacDroid Feature
                gameData.setTacDroidEnabled(false);
                // Rückgabe, dass die App deaktiviert ist
                return FORBIDDEN;
            } else {
                // Any other letter logs the character and clears both flags, the same state as F,
                // but returns ERROR so the task disconnects with the generic error.
                Log.e(TAG, "Zeichen 12 ungleich L,T,F, sondern: " + s.charAt(12));
                gameData.setLaserDroidEnabled(false);
                gameData.setTacDroidEnabled(false);
                // Rückgabe, dass ein Fehler vorliegt
                return ERROR;
            }
        }
    }

    /**
     * Implemented by the caller to react once TacDroidService has been requested after the player
     * confirms.
     */
    public interface TacDroidStartCallback {
        void onTacDroidStart();
    }

    /**
     * Called after LaserDroidService has been started from the confirmation dialog.
     */
    public interface LaserDroidStartCallback {
        void onLaserDroidStart();
    }
}
