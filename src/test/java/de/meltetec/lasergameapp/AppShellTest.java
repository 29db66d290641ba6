package de.meltetec.lasergameapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import de.meltetec.lasergameapp.service.MyFirebaseInstanceIDService;
import de.meltetec.lasergameapp.view.ui.foto.FotoCodeFragment;
import de.meltetec.lasergameapp.view.ui.info.SpielvariantenFragment;
import de.meltetec.lasergameapp.view.ui.info.StandortFragment;
import de.meltetec.lasergameapp.view.ui.info.TechnikFragment;
import de.meltetec.lasergameapp.view.ui.main.GameFunctionFragment;
import de.meltetec.lasergameapp.view.ui.main.LegalFragment;
import de.meltetec.lasergameapp.view.ui.main.MainActivity;
import de.meltetec.lasergameapp.view.ui.main.MainFragment;
import de.meltetec.lasergameapp.view.ui.main.SettingsFragment;
import de.meltetec.lasergameapp.view.ui.results.ResultCodeFragment;
import de.meltetec.lasergameapp.view.ui.tacdroid.FileOpenFragment;
import de.meltetec.lasergameapp.view.ui.tacdroid.ResultFragment;
import de.meltetec.lasergameapp.view.ui.tacdroid.SplashscreenActivity;
import de.meltetec.lasergameapp.view.ui.tacdroid.TacDroidMainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /** The player has granted the location permission that MainActivity asks for. */
    @org.junit.Before
    public void setUp() {
        Host.reset();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static Fragment shown(MainActivity main) {
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void splashOpensMainActivityWithStartPage() {
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(shown(main) instanceof MainFragment);
        assertEquals(main.getString(R.string.app_version), main.getTitle().toString());
    }

    @Test
    public void menuOpensEveryScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[][] entries = {
                {R.id.action_game, GameFunctionFragment.class}, {R.id.action_results, ResultCodeFragment.class},
                {R.id.action_fotos, FotoCodeFragment.class}, {R.id.action_settings, SettingsFragment.class},
                {R.id.action_spielvarianten, SpielvariantenFragment.class}, {R.id.action_standort, StandortFragment.class},
                {R.id.action_technik, TechnikFragment.class}, {R.id.action_legal, LegalFragment.class}};
        for (Object[] entry : entries) {
            assertTrue(shadowOf(main).clickMenuItem((Integer) entry[0]));
            Fragment fragment = shown(main);
            assertEquals(entry[1], fragment.getClass());
            assertTrue(fragment.getView().isShown());
        }
        // The last page opened, legal, shows its text.
        assertEquals(main.getString(R.string.legal_text), findText(main).getText().toString());

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_simulation));
        ShadowLooper.idleMainLooper();
        assertTrue(((FileOpenFragment) main.getFragmentManager().findFragmentByTag("fileopen")).getDialog().isShowing());

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_tacdroid_result));
        ShadowLooper.idleMainLooper();
        ResultFragment result = (ResultFragment) main.getFragmentManager().findFragmentByTag("tacdroidresult");
        assertTrue(result.getDialog().isShowing());
        result.getDialog().findViewById(R.id.dismiss).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(result.getDialog() == null || !result.getDialog().isShowing());
    }

    private static TextView findText(MainActivity main) {
        android.view.ViewGroup frame = main.findViewById(R.id.content_frame);
        android.view.ViewGroup page = (android.view.ViewGroup) frame.getChildAt(frame.getChildCount() - 1);
        return (TextView) page.getChildAt(0);
    }

    @Test
    public void tacdroidExtraOpensStatusScreen() {
        Intent intent = new Intent().putExtra("fragment", "tacdroid");
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        org.robolectric.android.controller.ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = activity.get();
        assertTrue(shown(main) instanceof TacDroidMainFragment);
        // Bluetooth is off: the screen asks to switch it on, and once declined it does not ask again.
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivity().getAction());
        activity.pause();
        // While it is not on screen, it takes no map updates.
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(shown(main)));
        activity.resume();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(shown(main)));
    }

    @Test
    public void settingsSummaryFollowsChange() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsFragment settings = (SettingsFragment) shown(main);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        prefs.edit().putString("username", "Alice").commit();
        assertEquals("Alice", settings.findPreference("username").getSummary().toString());
        prefs.edit().putString(main.getString(R.string.single_click), main.getString(R.string.team_speak)).commit();
        assertEquals("Team-Funk", settings.findPreference(main.getString(R.string.single_click)).getSummary().toString());
    }

    @Test
    public void tokenRefreshReachesService() {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage("de.meltetec.lasergameapp");
        String service = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(event, 0).serviceInfo.name;
        assertEquals(MyFirebaseInstanceIDService.class.getName(), service);
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseIIDService").stream().anyMatch(l -> l.msg.contains("Refreshed token")));
    }
}
