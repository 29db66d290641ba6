/*
 * Robolectric tests of three TacDroid screens: replaying a saved game log through the simulation
 * menu, a map update that arrives before the map and the gun's current parameters exist, and the
 * result dialog built from LgCom's player and hit tables. Each test starts from a MainActivity
 * launched by LaserDroidTest.launch(), drives it through menu clicks and view clicks, and waits
 * with Host.until on conditions the app reaches asynchronously. The tests share state with the app
 * only through the singletons GameLog, GameData and LgCom and the default EventBus, so each test
 * sets the fields it depends on before acting.
 */
package de.meltetec.lasergameapp;

import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import de.meltetec.lasergameapp.Utils.Logs.GameLog;
import de.meltetec.lasergameapp.Utils.Logs.GameLogEntry;
import de.meltetec.lasergameapp.model.Games.Game;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.GunData.LgCurrentParameter;
import de.meltetec.lasergameapp.model.GunData.LgHitTable;
import de.meltetec.lasergameapp.model.GunData.LgHitTableItem;
import de.meltetec.lasergameapp.model.GunData.LgPlayerTable;
import de.meltetec.lasergameapp.model.GunData.LgPlayerTableItem;
import de.meltetec.lasergameapp.model.GunData.LgStartParameter;
import de.meltetec.lasergameapp.model.Messages.MapUpdateMessage;
import de.meltetec.lasergameapp.service.TacDroidService;
import de.meltetec.lasergameapp.view.ui.main.MainActivity;
import de.meltetec.lasergameapp.view.ui.tacdroid.FileOpenFragment;
import de.meltetec.lasergameapp.view.ui.tacdroid.ResultFragment;
import de.meltetec.lasergameapp.view.ui.tacdroid.TacDroidMainFragment;
import de.meltetec.lasergameapp.view.ui.tacdroid.TacDroidMapFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimulationTest {

    private MainActivity main;

    @Before
    public void setUp() {
        main = LaserDroidTest.launch();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** A game log in RepeatingThread's format: three fixes walking north, 10 m apart. */
    private File writeLog(double lat, double lng) throws Exception {
        // The log names a game that exists in the catalogue, so its mission table, the game name
        // plus "001T", can be resolved when the file is replayed.
        Game game = TacDroidTest.gameToWalk();
        GameLog log = GameLog.getInstance();
        log.setMissionTable(game.getName() + "001T");
        log.setMyTeamNr(1);
        log.setMyPlayerName("Alice");
        log.setStartTime(new Date());
        log.setStartParameter(new LgStartParameter());
        log.setPlayerTable(new LgPlayerTable());
        for (int i = 0; i < 3; i++) {
            GameLogEntry entry = new GameLogEntry();
            // Each fix is 0.0001 degrees further north, so lat 48.1 gives 48.1, 48.1001 and
            // 48.1002, with the longitude unchanged.
            entry.setLatitude(lat + i * 0.0001);
            entry.setLongitude(lng);
            // Timestamps run 0, 2500 and 5000 ms after now, giving the replay a time gap between
            // its fixes.
            entry.setTimeStamp(new Date(System.currentTimeMillis() + i * 2500));
            entry.setGameDurationInMs(600000);
            LgCurrentParameter curPar = new LgCurrentParameter();
            curPar.health = 100;
            curPar.gameDurationMinutes = 10;
            entry.setCurPar(curPar);
            log.getGameLogEntries().add(entry);
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "tacdroid");
        dir.mkdirs();
        File file = new File(dir, "game_td-log.txt");
        // The singleton is serialized whole with Gson, which is the form the file-open dialog's
        // pick is expected to read back.
        Files.write(file.toPath(), new Gson().toJson(log).getBytes("UTF-8"));
        // GameLog is shared with the app, so the three entries are cleared once they are in the
        // file and only the file carries them into the replay.
        log.getGameLogEntries().clear();
        return file;
    }

    @Test
    public void pickedLogReplaysToItsEnd() throws Exception {
        File file = writeLog(48.1, 11.5);
        shadowOf(main).clickMenuItem(R.id.action_simulation);
        Host.until(() -> true, 0);
        // The picker is a framework fragment found by its tag "fileopen", so it is looked up in
        // getFragmentManager rather than the support manager that holds content_frame.
        Dialog dialog = ((FileOpenFragment) main.getFragmentManager().findFragmentByTag("fileopen")).getDialog();
        assertFalse(((Button) dialog.findViewById(R.id.button_up)).isEnabled());
        ListView list = dialog.findViewById(R.id.dialoglist);
        // The directory holds only the written log, so it is the first entry, listed with a
        // leading slash.
        assertEquals("/" + file.getName(), list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Host.until(() -> true, 0);
        // Picking the file starts TacDroidService, which Host.runStartedService then runs so the
        // replay actually begins.
        Host.runStartedService(main, TacDroidService.class);
        Host.until(() -> shown() instanceof TacDroidMainFragment, 2000);
        shadowOf(main).clickMenuItem(R.id.action_map);
        Host.until(() -> shown() instanceof TacDroidMapFragment, 2000);
        GoogleMap map = ((MapView) main.findViewById(R.id.map_view)).getMap();

        // Tick by tick the own position follows the log's fixes.
        for (int i = 1; i < 3; i++) {
            double lat = 48.1 + i * 0.0001;
            // lat is declared inside the loop so the lambda captures a fresh value each pass; i =
            // 1 waits for 48.1001 and i = 2 for 48.1002, matched to within 1e-9 degrees.
            Host.until(() -> map.circles.stream().anyMatch(c -> Math.abs(c.center.latitude - lat) < 1e-9), 8000);
        }
        Host.until(() -> "Log beendet.".equals(ShadowToast.getTextOfLatestToast()) || !GameData.getInstance().isGameRunning(), 8000);
        assertFalse(GameData.getInstance().isGameRunning());
        // Only the log that was picked is in the directory afterwards, so the replay adds no log
        // file of its own.
        assertEquals(1, file.getParentFile().list().length);
    }

    /** What subscribers threw; the event bus only logs it. */
    public static class Failures {
        /**
         * A CopyOnWriteArrayList lets the bus add from its posting thread while the test reads the
         * list.
         */
        public final List<Throwable> seen = new java.util.concurrent.CopyOnWriteArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(org.greenrobot.eventbus.SubscriberExceptionEvent event) {
            seen.add(event.throwable);
        }
    }

    @Test
    public void mapUpdateBeforeTheMapAndTheGunDataAreThere() {
        Failures failures = new Failures();
        org.greenrobot.eventbus.EventBus.getDefault().register(failures);
        GameData.getInstance().setSimulation(true);
        // With no current parameters, the fragment has no gun data to show, which the first post
        // exercises.
        LgCom.getInstance().curParam = null;
        // commitNow attaches the map fragment and builds its views synchronously, so
        // my_player_health can be read straight after the post.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new TacDroidMapFragment()).commitNow();
        // The map comes with the next turn of the looper; this update is earlier.
        MapUpdateMessage update = new MapUpdateMessage();
        update.setSimulation(true);
        update.setLocTrace(java.util.Arrays.asList(new LatLng(48.1, 11.5), new LatLng(48.1001, 11.5)));
        org.greenrobot.eventbus.EventBus.getDefault().post(update);
        // Without current parameters, the health field shows "n.a.".
        assertEquals("n.a.", ((TextView) main.findViewById(R.id.my_player_health)).getText().toString());
        LgCom.getInstance().curParam = new LgCurrentParameter();
        org.greenrobot.eventbus.EventBus.getDefault().post(update);
        // Comparing to an empty list, rather than asserting isEmpty, puts any collected throwables
        // into the failure message.
        assertEquals(java.util.Collections.emptyList(), failures.seen);
    }

    @Test
    public void resultDialogShowsHitRows() {
        LgCom lgCom = LgCom.getInstance();
        lgCom.playerTable = new LgPlayerTable();
        lgCom.hitTable = new LgHitTable();
        for (String name : new String[]{"Alice", "Bob"}) {
            LgPlayerTableItem player = new LgPlayerTableItem();
            player.playerName = name;
            lgCom.playerTable.getPlayerTableItems().add(player);
            LgHitTableItem hits = new LgHitTableItem();
            hits.damageDoneHighByte = 1;
            // The cast stores -56 in Java's signed byte; only reading it as unsigned gives 1 * 256
            // + 200 = 456.
            hits.damageDoneLowByte = (byte) 200;
            lgCom.hitTable.getHitTableItems().add(hits);
        }
        // The own player is Alice, so of the two rows only Bob's is expected in the dialog and the
        // second hit row stays empty.
        GameLog.getInstance().setMyPlayerName("Alice");
        GameLog.getInstance().setMyTeamName("Blau");
        GameLog.getInstance().setMissionTable("TRAINING1001T");
        shadowOf(main).clickMenuItem(R.id.action_tacdroid_result);
        Host.until(() -> true, 0);
        // The result dialog is a framework fragment found by its tag "tacdroidresult".
        Dialog dialog = ((ResultFragment) main.getFragmentManager().findFragmentByTag("tacdroidresult")).getDialog();
        assertEquals("Blau", ((TextView) dialog.findViewById(R.id.txt_team_content)).getText().toString());
        assertEquals("TRAINING1001T", ((TextView) dialog.findViewById(R.id.txt_mission_content)).getText().toString());
        // The damage bytes are unsigned: 256 + 200.
        assertEquals("Bob -1 / 456", ((TextView) dialog.findViewById(R.id.txt_hittable1_content)).getText().toString());
        assertEquals("", ((TextView) dialog.findViewById(R.id.txt_hittable2_content)).getText().toString());
        // The dismiss button must close the dialog within 2000 ms.
        dialog.findViewById(R.id.dismiss).performClick();
        Host.until(() -> !dialog.isShowing(), 2000);
    }
}
