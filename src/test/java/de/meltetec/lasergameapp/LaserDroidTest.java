package de.meltetec.lasergameapp;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;

import de.meltetec.lasergameapp.Utils.BroadCastReceiver.ExitLaserDroidBroadcastReceiver;
import de.meltetec.lasergameapp.Utils.BroadCastReceiver.MedKitBroadcastReceiver;
import de.meltetec.lasergameapp.Utils.BroadCastReceiver.ShieldBroadcastReceiver;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.LaserDroidSettings;
import de.meltetec.lasergameapp.service.LaserDroidService;
import de.meltetec.lasergameapp.service.TacDroidService;
import de.meltetec.lasergameapp.view.ui.laserdroid.LaserDroidFragment;
import de.meltetec.lasergameapp.view.ui.main.GameFunctionFragment;
import de.meltetec.lasergameapp.view.ui.main.MainActivity;
import lasergun.LaserGun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGunDevice.class)
public class LaserDroidTest {

    static final String GUN_5 = "00:12:6F:09:8A:88";
    private LaserGun gun;
    private MainActivity main;
    private ServiceController<LaserDroidService> service;

    /** A gun with serial 5 in a running game of Alice (team 1, this gun) against Bob. */
    static LaserGun gun(String mission) {
        LaserGun gun = new LaserGun();
        gun.address = GUN_5;
        gun.serial = 5;
        gun.players.add(new LaserGun.Player(1, 1, "Alice"));
        gun.players.add(new LaserGun.Player(2, 2, "Bob"));
        gun.mission = mission;
        ShadowGunDevice.gun = gun;
        return gun;
    }

    static MainActivity launch() {
        Host.reset();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.getSharedPreferences("TACDROID", Context.MODE_PRIVATE).edit().putInt("gunSerial", 5).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Before
    public void setUp() {
        gun = gun("030510021530L");
        main = launch();
    }

    @After
    public void tearDown() {
        if (GameData.getInstance().btStream.connected) {
            GameData.getInstance().btStream.disconnectBT("test");
        }
        if (service != null) {
            service.destroy();
        }
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** A tap, then the looper runs (ButterKnife takes one tap per frame). */
    private void click(int id) {
        main.findViewById(id).performClick();
        Host.until(() -> true, 0);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps Start and waits for the progress dialog to close. */
    private void pressStart() {
        if (!(shown() instanceof GameFunctionFragment)) {
            shadowOf(main).clickMenuItem(R.id.action_game);
            Host.until(() -> shown() instanceof GameFunctionFragment, 2000);
        }
        click(R.id.btnStart);
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 2000);
        Dialog progress = ShadowDialog.getLatestDialog();
        Host.until(() -> !progress.isShowing(), 15000);
    }

    static String progressTitle() {
        return String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    /** Start, confirm "Ja", and let the host run LaserDroidService; the status screen shows. */
    private void start() {
        pressStart();
        confirmAndRun();
    }

    /** Confirms "Ja" in the dialog that Start left open, and the game starts. */
    private void confirmAndRun() {
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bist Du es wirklich, Alice?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the button's answer: Android lists a started service as running at once.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        service = Host.runStartedService(main, LaserDroidService.class);
        Host.until(() -> shown() instanceof LaserDroidFragment, 2000);
        // BtThread collects the gun's tables and then polls it.
        Host.until(() -> GameData.getInstance().isGameRunning() && LgCom.getInstance().gunStartParam != null
                && text(R.id.textViewMKvalue).equals("3"), 10000);
    }

    /** What GameData's text-to-speech engine has spoken. */
    static java.util.List<String> spoken() {
        return shadowOf(GameData.getInstance().tts).getSpokenTextList();
    }

    /** The BtThreads subscribed to the event bus. */
    private static long btThreadsSubscribed() {
        try {
            java.lang.reflect.Field subscribers = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            return ((java.util.Map<?, ?>) subscribers.get(org.greenrobot.eventbus.EventBus.getDefault())).keySet().stream()
                    .filter(s -> s instanceof de.meltetec.lasergameapp.Threads.BtThread).count();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private int commands(int command) {
        return commands(gun, command);
    }

    static int commands(LaserGun gun, int command) {
        synchronized (gun.received) {
            return (int) gun.received.stream().filter(c -> (c[1] & 0xFF) == command).count();
        }
    }

    /**
     * Presses the gun's button just after a hit-table poll, while the app sends nothing: the app
     * drops a button frame that it reads together with a reply.
     */
    static void pressBetweenPolls(LaserGun gun, int code) throws java.io.IOException {
        int polls = commands(gun, 0xD3);
        Host.until(() -> commands(gun, 0xD3) > polls, 8000);
        Host.pass(300);
        gun.pressButton(code);
    }

    @Test
    public void gunPickerSavesAndRestoresSerial() {
        shadowOf(main).clickMenuItem(R.id.action_game);
        Host.until(() -> shown() instanceof GameFunctionFragment, 2000);
        Spinner spinner = main.findViewById(R.id.gunSpinner);
        assertEquals(5, spinner.getSelectedItemPosition());
        assertEquals(234, spinner.getCount());
        spinner.setSelection(233);
        Host.until(() -> true, 0);
        SharedPreferences prefs = main.getSharedPreferences("TACDROID", Context.MODE_PRIVATE);
        assertEquals(233, prefs.getInt("gunSerial", 0));
        spinner.setSelection(5);
        Host.until(() -> true, 0);
        assertEquals(GUN_5, prefs.getString("btAdress", ""));

        shadowOf(main).clickMenuItem(R.id.action_results);
        shadowOf(main).clickMenuItem(R.id.action_game);
        Host.until(() -> shown() instanceof GameFunctionFragment && ((Spinner) main.findViewById(R.id.gunSpinner)).getSelectedItemPosition() == 5, 2000);
    }

    @Test
    public void startShowsStatusScreenAndServiceNotification() {
        start();
        assertEquals("Spiel läuft: 10:0", text(R.id.textStatus));
        assertEquals("100 HP", text(R.id.textViewHPvalue));
        assertEquals("MEDKIT READY", text(R.id.tvMedKitCooldown));
        assertEquals("2", text(R.id.textShieldCount));
        assertEquals("SHIELD READY", text(R.id.tvShieldCooldown));
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(Arrays.asList("MedKit", "Shield", "EXIT"), Arrays.asList(
                notification.actions[0].title.toString(), notification.actions[1].title.toString(), notification.actions[2].title.toString()));

        // The service reconnects to the picked gun.
        assertEquals(GUN_5, GameData.getInstance().btStream.getBtAddress());

        // The gun is polled every 5 s: a hit shows on the screen, and the poll's hit table names
        // the hitter.
        gun.lastHitBy = 2;
        gun.health = 80;
        int polls = commands(0xCF);
        Object table = LgCom.getInstance().hitTable;
        Host.until(() -> commands(0xCF) > polls && text(R.id.textViewHPvalue).equals("80 HP (max:100 HP)"), 8000);
        Host.until(() -> LgCom.getInstance().hitTable != table, 3000);
        assertEquals("Bob", LgCom.getInstance().hitTable.getLastHit().trim());

        // The game's end stops the service.
        gun.gameDurationMinutes = 0;
        Host.until(() -> shadowOf(service.get()).isStoppedBySelf(), 8000);
    }

    @Test
    public void startEndsInItsMessageWithoutGameForbiddenMissionOrGun() {
        gun.gameState = 0;
        pressStart();
        assertEquals("Es läuft momentan kein Spiel!", progressTitle());

        gun.gameState = 1;
        gun.mission = "030510021530F";
        pressStart();
        assertEquals("APP-Nutzung deaktiviert", progressTitle());

        gun.mission = "03051002153XL";
        pressStart();
        assertEquals("FEHLER", progressTitle());

        ShadowGunDevice.gun = null;
        pressStart();
        assertEquals("Konnte nicht mit der Gun verbinden!", String.valueOf(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage()));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() == null);
    }

    @Test
    public void stopDisconnectsAndALaterStartWorks() {
        for (int round = 0; round < 2; round++) {
            start();
            // LaserDroidFragment has no Stop: Back leads to the game screen.
            main.onBackPressed();
            Host.until(() -> shown() instanceof GameFunctionFragment, 2000);
            click(R.id.btnStop);
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("LaserDroid-Service beenden?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.until(() -> true, 0);
            assertFalse(GameData.getInstance().btStream.connected);
            Intent stopped1 = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            Intent stopped2 = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            assertEquals(LaserDroidService.class.getName(), stopped1.getComponent().getClassName());
            assertEquals(TacDroidService.class.getName(), stopped2.getComponent().getClassName());
            service.destroy();
            service = null;
        }

        int starts = commands(0xCD);
        start();
        Host.until(() -> commands(0xCD) > starts, 5000);
        // The finished games' BtThreads have left the event bus.
        Host.until(() -> btThreadsSubscribed() == 1, 5000);
    }

    @Test
    public void medKitAndShieldReachTheGunFromButtonsNotificationAndGunButton() throws Exception {
        start();
        gun.health = 50;
        Host.until(() -> LgCom.getInstance().curParam.health == 50, 8000);

        // Screen button: the med kit heals by 5, the count drops and the cooldown starts.
        click(R.id.btnMedKit);
        Host.until(() -> gun.health == 55, 5000);
        LaserDroidSettings settings = GameData.getInstance().getLaserDroidSettings();
        assertEquals(2, settings.getMedKitCount());
        click(R.id.btnMedKit);
        assertEquals("MedKit Cooldown! Bitte warten...", ShadowToast.getTextOfLatestToast());

        // Gun button: a double click runs the configured med kit once its cooldown is over.
        settings.setMedKitLastUse(new Date(0));
        LgCom.getInstance().curParam.health = 55;
        pressBetweenPolls(gun, 4);
        Host.until(() -> gun.health == 60, 5000);
        assertEquals(1, settings.getMedKitCount());

        // Notification action: the shield reaches the gun with its duration.
        new ShieldBroadcastReceiver().onReceive(main, new Intent());
        Host.until(() -> gun.shieldTimer == 15, 5000);
        assertEquals(1, settings.getShieldCount());
        click(R.id.btnShield);
        assertEquals("Shield ist bereits aktiv!", ShadowToast.getTextOfLatestToast());

        // The counts survive a restart with the same mission.
        SharedPreferences saved = main.getSharedPreferences("LASERDROID", Context.MODE_PRIVATE);
        assertEquals("030510021530L", saved.getString("mission", ""));
        assertEquals(1, saved.getInt("medKitCount", 0));
        assertEquals(1, saved.getInt("shieldCount", 0));
    }

    @Test
    public void medKitAndShieldRules() {
        start();
        LgCom lgCom = LgCom.getInstance();
        LaserDroidSettings settings = GameData.getInstance().getLaserDroidSettings();
        click(R.id.btnMedKit);
        assertEquals("Du bist schon auf maximalem Health!", ShadowToast.getTextOfLatestToast());
        gun.health = 40;
        Host.until(() -> lgCom.curParam.health == 40, 8000);
        settings.setMedKitCount(0);
        click(R.id.btnMedKit);
        assertEquals("Kein Medkit verfügbar.", ShadowToast.getTextOfLatestToast());
        settings.setShieldCount(1);
        settings.setShieldLastUse(new Date(new Date().getTime() - 40000));
        click(R.id.btnShield);
        // 40 s ago a 15 s shield ended 25 s ago; its 30 s cooldown counts from that end.
        assertEquals("Shield Cooldown! Bitte warten...", ShadowToast.getTextOfLatestToast());
        settings.setShieldCount(0);
        click(R.id.btnShield);
        assertEquals("Kein Shield verfügbar.", ShadowToast.getTextOfLatestToast());
        gun.runHideSeconds = 30;
        Host.until(() -> lgCom.curParam.runHideSeconds == 30, 8000);
        click(R.id.btnMedKit);
        assertEquals("Spiel läuft (noch) nicht!", ShadowToast.getTextOfLatestToast());

        // The service's own rule, from the notification: a med kit in its cooldown is refused
        // with the warning sound, not sent.
        gun.runHideSeconds = 0;
        Host.until(() -> lgCom.curParam.runHideSeconds == 0, 8000);
        settings.setMedKitCount(2);
        settings.setMedKitLastUse(new Date(new Date().getTime() - 5000));
        int sets = commands(0xCE);
        int sounds = commands(0xDD);
        new MedKitBroadcastReceiver().onReceive(main, new Intent());
        Host.until(() -> commands(0xDD) > sounds, 5000);
        assertEquals(sets, commands(0xCE));
        assertEquals(2, settings.getMedKitCount());
    }

    @Test
    public void gunButtonRunsConfiguredActions() throws Exception {
        start();
        GameData gameData = GameData.getInstance();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        prefs.edit().putString(main.getString(R.string.single_click), main.getString(R.string.team_speak))
                .putString(main.getString(R.string.double_click), main.getString(R.string.read_assignement)).commit();
        assertEquals(main.getString(R.string.team_speak), gameData.getActionSingleClick());
        pressBetweenPolls(gun, 1);
        Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.zello.ptt.down".equals(i.getAction())), 3000);
        gun.pressButton(2);
        Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.zello.ptt.up".equals(i.getAction())), 3000);
        gun.pressButton(4);
        Host.until(gameData::getReadAssignement, 3000);
    }

    @Test
    public void exitActionEndsTheGame() {
        pressStart();
        // The service reads the mission table again, and now it is only nine characters long.
        gun.mission = "030510021";
        confirmAndRun();
        Host.until(() -> spoken().contains("Laserdroid einsatzbereit."), 3000);
        assertTrue(spoken().contains("Hallo Alice"));
        new ExitLaserDroidBroadcastReceiver().onReceive(main, new Intent());
        Host.until(() -> shadowOf(service.get()).isStoppedBySelf(), 3000);
        assertFalse(GameData.getInstance().isGameRunning());
        Host.until(() -> !GameData.getInstance().btStream.connected, 3000);
        Host.until(() -> spoken().contains("Spiel beendet."), 3000);
    }

    @Test
    public void frameEscapesControlBytesAndEndsWithChecksum() throws Exception {
        byte[] frame = LgCom.getInstance().formatSendData(Arrays.asList((byte) 0x01, (byte) 0xC9));
        // 01 C9 is sent as C8 01 CA D3; 1 + 202 + 211 = 414 folds to 1 + 158 = 159, and 255 - 159 = 96.
        assertEquals(Arrays.toString(new byte[]{(byte) 0xC8, 0x01, (byte) 0xCA, (byte) 0xD3, 96, (byte) 0xC9}), Arrays.toString(frame));

        // The checksum is sent unmasked: setting health 104 sums to 565, folds to 55 and gives C8,
        // and the gun still applies the frame.
        de.meltetec.lasergameapp.model.GunData.LgCurrentParameter parameter = new de.meltetec.lasergameapp.model.GunData.LgCurrentParameter();
        parameter.health = 104;
        frame = LgCom.getInstance().formatSendData(LgCom.getInstance().setCurrentParameters(parameter));
        assertEquals((byte) 0xC8, frame[frame.length - 2]);
        java.io.PipedOutputStream toGun = new java.io.PipedOutputStream();
        gun.connect(new java.io.PipedInputStream(toGun), new java.io.ByteArrayOutputStream());
        toGun.write(frame);
        Host.until(() -> gun.health == 104, 3000);

        // Damage bytes are unsigned: high 1 and low 200 are 456.
        LgCom lgCom = LgCom.getInstance();
        lgCom.hitTable = new de.meltetec.lasergameapp.model.GunData.LgHitTable();
        de.meltetec.lasergameapp.model.GunData.LgHitTableItem item = new de.meltetec.lasergameapp.model.GunData.LgHitTableItem();
        item.damageDoneHighByte = 1;
        item.damageDoneLowByte = (byte) 200;
        lgCom.hitTable.getHitTableItems().add(item);
        assertEquals(Arrays.asList(456), lgCom.getHittableList());
    }
}
