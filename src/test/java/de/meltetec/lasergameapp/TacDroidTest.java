/*
 * End-to-end Robolectric tests of a live TacDroid game against a simulated laser gun, reached over
 * Bluetooth through ShadowGunDevice, and a real MQTT broker on 127.0.0.1. setUp creates the gun,
 * launches MainActivity, gives the gun the mission of the first walkable game, points the app's
 * broker preference at port 1883, hands the app a bound Paho MqttService, and connects a separate
 * peer client that records every "TacDroid" message. Each test then calls start(), which presses
 * the game screen's start button, confirms, runs TacDroidService and waits until GameData reports
 * a running game, before feeding location fixes to the service and waiting on screens, speech and
 * broker traffic. A broker must already listen on port 1883, since peer.connect() throws
 * otherwise, and the broker test also starts a mosquitto process on port 1884.
 */
package de.meltetec.lasergameapp;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.meltetec.lasergameapp.model.Games.Game;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.Games.Section;
import de.meltetec.lasergameapp.Threads.NavRulesTest;
import de.meltetec.lasergameapp.service.TacDroidService;
import de.meltetec.lasergameapp.view.ui.main.GameFunctionFragment;
import de.meltetec.lasergameapp.view.ui.main.MainActivity;
import de.meltetec.lasergameapp.view.ui.tacdroid.TacDroidMainFragment;
import de.meltetec.lasergameapp.view.ui.tacdroid.TacDroidMapFragment;
import lasergun.LaserGun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGunDevice.class)
public class TacDroidTest {

    private LaserGun gun;
    private MainActivity main;
    private ServiceController<TacDroidService> service;
    private Section first;
    private MqttClient peer;
    private final List<String> heard = new CopyOnWriteArrayList<>();

    /** The first game of the catalogue whose team 1 mission starts with a section to walk to. */
    public static Game gameToWalk() {
        // The first match in catalogue order is returned; a team 1 mission counts only if its
        // first section both navigates and has a target, and an AssertionError is thrown when no
        // game qualifies.
        for (Game game : GameData.getInstance().games) {
            if (game.getTeam1Mission() != null && game.getTeam1Mission().sections.get(0).getNavigate()
                    && game.getTeam1Mission().sections.get(0).getTarget() != null) {
                return game;
            }
        }
        throw new AssertionError("no game to walk");
    }

    @Before
    public void setUp() throws Exception {
        gun = LaserDroidTest.gun("");
        main = LaserDroidTest.launch();
        Game game = gameToWalk();
        first = game.getTeam1Mission().sections.get(0);
        // The gun reports this mission table, and liveGameGuidesPublishesAndEnds checks that the
        // app recovers the game name as its first nine characters.
        gun.mission = game.getName() + "001T";
        // commit() writes the preference synchronously, so the broker address is stored before the
        // game reads it.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("broker", "tcp://127.0.0.1:1883").commit();
        // The host binds Paho's service for the app.
        MqttService mqtt = Robolectric.buildService(MqttService.class).create().get();
        // Robolectric does not bind services by itself, so the binder of a real MqttService is
        // registered for that component and the app's bindService receives it.
        IBinder binder = mqtt.onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(main, MqttService.class), binder);
        // Null persistence gives the peer client no persistence store.
        peer = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), null);
        peer.connect();
        // Paho's callback thread adds messages while the test thread reads them, hence the
        // CopyOnWriteArrayList.
        peer.subscribe("TacDroid", (topic, message) -> heard.add(message.toString()));
    }

    @After
    public void tearDown() throws Exception {
        peer.disconnect();
        // Only a game that still holds the Bluetooth stream is disconnected, so tests that already
        // ended their game skip this step.
        if (GameData.getInstance().btStream.connected) {
            GameData.getInstance().btStream.disconnectBT("test");
        }
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    public static Location fix(double lat, double lng, float accuracy) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        // The fix carries the current time, so the service sees it as fresh.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void start() {
        shadowOf(main).clickMenuItem(R.id.action_game);
        Host.until(() -> shown() instanceof GameFunctionFragment, 2000);
        main.findViewById(R.id.btnStart).performClick();
        // Up to 15 s are allowed for the start confirmation to appear as the latest dialog.
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 15000);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Exactly one queued main-looper task runs after the confirmation, before the started
        // service is run.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        service = Host.runStartedService(main, TacDroidService.class);
        Host.until(() -> shown() instanceof TacDroidMainFragment, 2000);
        Host.until(() -> GameData.getInstance().isGameRunning() && GameData.getInstance().getCurrentGame() != null, 15000);
    }

    private void walkToTarget(Location target) {
        for (int i = 8; i >= 0; i--) {
            // Nine fixes approach from the north: i = 8 puts the player 0.0016 degrees, about 178
            // m, north of the target, and i = 0 puts the fix exactly on the target.
            service.get().onLocationChanged(fix(target.getLatitude() + i * 0.0002, target.getLongitude(), 5));
            // Each fix is followed by 800 ms of host time, so the service processes one position
            // at a time.
            Host.pass(800);
        }
    }

    @Test
    public void liveGameGuidesPublishesAndEnds() throws Exception {
        // A 25 s game lets the timeout below be reached well within its 30 s wait.
        gun.gameDurationMinutes = 0;
        gun.gameDurationSeconds = 25;
        NavRulesTest.Heard voice = new NavRulesTest.Heard();
        start();
        // The listener is registered after start(), so voice.said holds only what is said during
        // the game itself.
        org.greenrobot.eventbus.EventBus.getDefault().register(voice);
        assertEquals("TacDroid läuft", shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.title"));
        // The app derives the game from the gun's mission table, and its name must equal the
        // table's first nine characters.
        assertEquals(gun.mission.substring(0, 9), GameData.getInstance().getCurrentGame().getName());

        walkToTarget(first.getTarget().getLocation());
        // The section's target is reached and the next section begins.
        Host.until(() -> GameData.getInstance().getMySectionNumber() > 0, 5000);
        assertTrue(voice.said.size() > 0);
        // Each tick publishes the player's state on the broker.
        Host.until(() -> heard.stream().anyMatch(m -> m.contains("\"gunId\":1") && m.contains("\"tNr\":1")), 5000);

        // The game time runs out: the game ends and the log is written.
        Host.until(() -> voice.said.contains("Spielzeit ist aus."), 30000);
        Host.until(() -> !GameData.getInstance().isGameRunning(), 5000);
        Host.until(() -> LaserDroidTest.spoken().contains("Spiel beendet."), 3000);
        File logs = new File(Environment.getExternalStorageDirectory(), "tacdroid");
        // The wait ends only when exactly one log file exists in the tacdroid directory.
        Host.until(() -> logs.list() != null && logs.list().length == 1, 5000);
        assertTrue(new String(java.nio.file.Files.readAllBytes(logs.listFiles()[0].toPath()), "UTF-8").contains("\"gameLogEntries\""));
        // The log file's name must contain no colon, a character FAT-formatted storage does not
        // allow in file names.
        assertFalse(logs.list()[0].contains(":"));
    }

    @Test
    public void trainingSectionGoesOnWithTheGunButton() throws Exception {
        gun.mission = "TRAINING1001T";
        start();
        service.get().onLocationChanged(fix(48.1, 11.5, 5));
        // TRAINING1 waits for the button once its description has been spoken.
        Host.until(() -> LaserDroidTest.spoken().stream().anyMatch(s -> s.startsWith("Um weiter zu machen")), 10000);
        // After the description has been spoken, the game has advanced to section 1 and waits
        // there for the button.
        assertEquals(1, GameData.getInstance().getMySectionNumber());
        // Button 1 is pressed on the gun, which must move the game on to section 2.
        LaserDroidTest.pressBetweenPolls(gun, 1);
        Host.until(() -> GameData.getInstance().getMySectionNumber() == 2, 5000);

        // Past the last section the game ends cleanly.
        NavRulesTest.Heard voice = new NavRulesTest.Heard();
        org.greenrobot.eventbus.EventBus.getDefault().register(voice);
        // Setting the section number to the mission's section count puts the game past its last
        // section.
        GameData.getInstance().setMySectionNumber(GameData.getInstance().getCurrentGame().getMyMission(1).sections.size());
        // Losing the Bluetooth stream marks the end of the game.
        Host.until(() -> !GameData.getInstance().btStream.connected, 8000);
        assertTrue(voice.said.contains("Keine weiteren Aufträge. Spiel beendet."));
        // Running past the last section must not be treated as a navigation error.
        assertFalse(voice.said.contains("Fehler Navigation."));
    }

    @Test
    public void gameMessagesArriveOnceTheBrokerIsUp() throws Exception {
        // Port 1884 has no broker when the game starts, so the app's first connection attempt
        // fails.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("broker", "tcp://127.0.0.1:1884").commit();
        start();
        // The broker comes up only after the game's first connection attempt has failed.
        Process broker = new ProcessBuilder("mosquitto", "-p", "1884").start();
        try {
            MqttClient late = new MqttClient("tcp://127.0.0.1:1884", MqttClient.generateClientId(), null);
            Host.until(() -> {
                try {
                    // Connecting is retried until the new broker accepts, or for up to 5000 ms.
                    late.connect();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }, 5000);
            String bob = "{\"latitude\":48.1,\"longitude\":11.5,\"gunId\":2,\"pNr\":1,\"hp\":\"77\",\"tNr\":1,\"time\":"
                    + System.currentTimeMillis() + ",\"posReached\":0}";
            // Retained, so the broker hands it on when the game subscribes.
            late.publish("TacDroid", bob.getBytes("UTF-8"), 0, true);
            // Up to 20 s are allowed, so the game can reconnect to the late broker, subscribe and
            // receive Bob's retained state.
            Host.until(() -> GameData.getInstance().getOtherPlayerById(2) != null
                    && "77".equals(GameData.getInstance().getOtherPlayerById(2).getHp()), 20000);
            late.disconnect();
        } finally {
            // The game is stopped through the event bus and the broker process is destroyed even
            // when an assertion fails, so neither outlives the test.
            org.greenrobot.eventbus.EventBus.getDefault().post(new de.meltetec.lasergameapp.model.Messages.ServiceControlMessage(
                    de.meltetec.lasergameapp.Utils.enums.Action.STOP_GAME));
            Host.until(() -> !GameData.getInstance().btStream.connected, 5000);
            broker.destroy();
        }
    }

    @Test
    public void statusAndMapScreensFollowTheGameAndOtherPlayers() throws Exception {
        start();
        Location target = first.getTarget().getLocation();
        // The first fix lies 0.001 degrees, about 111 m, north of the target.
        service.get().onLocationChanged(fix(target.getLatitude() + 0.001, target.getLongitude(), 5));
        // The own echo from the broker makes the server status ONLINE.
        Host.until(() -> text(R.id.txtServerStatus).equals("ONLINE"), 10000);
        assertEquals("connected", text(R.id.txtGunStatus));
        // The status fields show the simulated gun's data, and txtGpsAccuracyText shows the fix's
        // accuracy of 5 as "5m".
        assertEquals("5", text(R.id.txtGunSerial));
        assertEquals("1", text(R.id.txtGunId));
        assertEquals("Alice", text(R.id.txtPlayerName));
        assertEquals("Blau", text(R.id.txtTeamName));
        assertEquals(String.valueOf(gun.health), text(R.id.txtHP));
        assertEquals("5m", text(R.id.txtGpsAccuracyText));

        // Another gun of the same team reports its state.
        String bob = "{\"latitude\":" + target.getLatitude() + ",\"longitude\":" + target.getLongitude()
                + ",\"gunId\":2,\"pNr\":1,\"hp\":\"77\",\"tNr\":1,\"time\":" + System.currentTimeMillis() + ",\"posReached\":0}";
        // The peer publishes without retain on the 1883 broker the game is already subscribed to,
        // so Bob's state arrives live.
        peer.publish("TacDroid", new MqttMessage(bob.getBytes("UTF-8")));
        Host.until(() -> GameData.getInstance().getOtherPlayerById(2) != null
                && "77".equals(GameData.getInstance().getOtherPlayerById(2).getHp()), 5000);

        shadowOf(main).clickMenuItem(R.id.action_map);
        Host.until(() -> shown() instanceof TacDroidMapFragment, 2000);
        GoogleMap map = ((MapView) main.findViewById(R.id.map_view)).getMap();
        // A second fix, 0.0008 degrees north of the target, gives the map an own position and a
        // trace to draw.
        service.get().onLocationChanged(fix(target.getLatitude() + 0.0008, target.getLongitude(), 5));
        // Target, own position and Bob are circles; the line to the target and the trace are
        // polylines; Bob has his marker.
        Host.until(() -> map.circles.size() >= 3 && map.polylines.size() >= 2 && map.markers.size() >= 1, 10000);
        RecyclerView others = main.findViewById(R.id.other_player_recycler_view);
        // The other-players list must hold at least Bob.
        assertTrue(others.getAdapter().getItemCount() >= 1);
        // The map button gives the map two thirds of the screen, and a second press halves it again.
        android.view.View mapView = main.findViewById(R.id.map_view);
        // The map's initial height is the reference for both toggle steps.
        int half = mapView.getHeight();
        assertTrue(half > 0);
        main.findViewById(R.id.btn_map_toggle).performClick();
        Host.until(() -> mapView.getHeight() > half && main.findViewById(R.id.mapInfoLayout).getHeight() < half, 3000);
        main.findViewById(R.id.btn_map_toggle).performClick();
        Host.until(() -> mapView.getHeight() == half, 3000);

        // Exit on the status screen asks, then ends the game.
        shadowOf(main).clickMenuItem(R.id.action_main);
        Host.until(() -> shown() instanceof TacDroidMainFragment, 2000);
        main.findViewById(R.id.btnExit).performClick();
        Host.until(() -> true, 0);
        // The exit button's confirmation is the latest dialog, and its positive button ends the
        // game.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(() -> !GameData.getInstance().isGameRunning(), 5000);
    }
}
