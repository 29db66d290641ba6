/*
 * Checks the spoken and sounded guidance NavThread gives on the first section of team 1's mission
 * in a walkable game. setUp resets Host, fills the GameData and LgCom singletons with a running
 * ten-minute game, team 1 and full health, and registers a Heard collector on the default
 * EventBus. Each test builds a guide with guide(), moves the fix north of the section's target,
 * calls navigate() once per step and then looks for exact phrases or sound ids among what was
 * heard. One test instead checks each team's first section name and a serialization round trip of
 * Position.
 */
package de.meltetec.lasergameapp.Threads;

import android.location.Location;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.meltetec.lasergameapp.Host;
import de.meltetec.lasergameapp.TacDroidTest;
import de.meltetec.lasergameapp.model.Games.Game;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.Games.Position;
import de.meltetec.lasergameapp.model.Games.Section;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.GunData.LgCurrentParameter;
import de.meltetec.lasergameapp.model.Messages.SoundMessage;
import de.meltetec.lasergameapp.model.Messages.VoiceMessage;
import de.meltetec.lasergameapp.Utils.enums.PosName;
import de.meltetec.lasergameapp.Utils.enums.SectionName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules NavThread's guidance rests on, on the first section of a game to walk. */
@RunWith(RobolectricTestRunner.class)
public class NavRulesTest {

    /**
     * Collects the VoiceMessage texts and SoundMessage ids posted while the tests run.
     * Copy-on-write lists let the assertions read them while subscribers add to them.
     */
    public static class Heard {
        public final List<String> said = new CopyOnWriteArrayList<>();
        public final List<Integer> sounds = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(VoiceMessage message) {
            said.add(message.voiceText);
        }

        @Subscribe
        public void onEvent(SoundMessage message) {
            sounds.add(message.playSoundId);
        }
    }

    /**
     * A new collector for each test, registered at the end of setUp.
     */
    private final Heard heard = new Heard();
    private GameData gameData;
    private Section first;
    private Location target;

    @Before
    public void setUp() {
        Host.reset();
        gameData = GameData.getInstance();
        // Every fix below is measured from this section's target, so target must be read before
        // any navigation.
        Game game = TacDroidTest.gameToWalk();
        first = game.getTeam1Mission().sections.get(0);
        target = first.getTarget().getLocation();
        gameData.setCurrentGame(game);
        // The game starts now, lasts 600000 ms (ten minutes) and has no run-hide phase.
        gameData.setStartTime(new Date());
        gameData.setGameDurationInMs(600000);
        gameData.setRunHideAtStartInMs(0);
        LgCom lgCom = LgCom.getInstance();
        // Team 1 matches the mission whose first section the fixes are placed around.
        lgCom.setMyTeamNr(1);
        // A fresh parameter set at full health; healthWarnings lowers it step by step.
        lgCom.curParam = new LgCurrentParameter();
        lgCom.curParam.health = 100;
        EventBus.getDefault().register(heard);
    }

    /** A fix metres north of the section's target. */
    private Location north(double metres, float accuracy) {
        // One degree of latitude is taken as 111320 m. For example, 200 m adds about 0.0017966
        // degrees to the latitude with the longitude unchanged, so the fix lies due north.
        return TacDroidTest.fix(target.getLatitude() + metres / 111320.0, target.getLongitude(), accuracy);
    }

    /** A new guide whose first tick took the player into the section at 200 m from its target. */
    private NavThread guide() {
        // Each call makes a new guide whose first tick sees a 5 m-accurate fix 200 m from the
        // target. The callers then change the fix and tick again.
        NavThread nav = new NavThread(new Date());
        gameData.setCurrentLocation(north(200, 5));
        nav.navigate();
        return nav;
    }

    @Test
    public void eachTeamGetsItsOwnSectionsAndPositionsSerialize() throws Exception {
        // get() throws if no loaded game is named SH_SHORT3.
        Game shortThree = gameData.games.stream().filter(game -> game.getName().equals("SH_SHORT3")).findFirst().get();
        assertEquals(SectionName.SH_S3_T1S0, shortThree.getTeam1Mission().sections.get(0).getName());
        assertEquals(SectionName.SH_S3_T2S0, shortThree.getTeam2Mission().sections.get(0).getName());

        Position position = new Position(PosName.HS_BASE_00);
        position.setLocation(target);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Round-trips the Position through Java serialization. A delta of 0 requires the latitude
        // and longitude to come back exactly.
        new java.io.ObjectOutputStream(bytes).writeObject(position);
        Position copy = (Position) new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(target.getLatitude(), copy.getLocation().getLatitude(), 0);
        assertEquals(target.getLongitude(), copy.getLocation().getLongitude(), 0);
    }

    @Test
    public void gpsCheckAnnouncesNoFixStaleFixAndInaccurateFix() {
        NavThread nav = guide();
        // With no fix at all, the next tick must say "Kein G P S".
        gameData.setCurrentLocation(null);
        nav.navigate();
        assertTrue(heard.said.contains("Kein G P S"));

        nav = guide();
        // The same 200 m, 5 m fix the guide's first tick already saw; sound id 8 is expected.
        gameData.setCurrentLocation(north(200, 5));
        nav.navigate();
        assertTrue(heard.sounds.contains(8));

        nav = guide();
        // Accuracy of 60 m must be announced as too imprecise for navigation.
        gameData.setCurrentLocation(north(190, 60));
        nav.navigate();
        assertTrue(heard.said.contains("G P S zu ungenau zur Navigation."));
    }

    @Test
    public void distanceAnnouncementNearTheTarget() {
        NavThread nav = guide();
        // Clears what the guide's first tick said, so only the next tick can satisfy the
        // assertion.
        heard.said.clear();
        // The fix lies 5 m beyond the section's proximity distance. The failure message lists
        // everything that was said.
        gameData.setCurrentLocation(north(first.getProximityDistance() + 5, 5));
        nav.navigate();
        assertTrue(heard.said.toString(), heard.said.contains("Du bist nah am Ziel."));
    }

    @Test
    public void healthWarnings() {
        NavThread nav = guide();
        LgCom.getInstance().curParam.health = 8;
        // Each health step also moves the fix 10 m closer (190, 180, 170 m), so every tick gets a
        // new position. Since said keeps accumulating, each assertion looks for its own phrase.
        gameData.setCurrentLocation(north(190, 5));
        nav.navigate();
        assertTrue(heard.said.contains("Warnung, Lebenspunkte niedrig."));
        LgCom.getInstance().curParam.health = 4;
        gameData.setCurrentLocation(north(180, 5));
        nav.navigate();
        assertTrue(heard.said.contains("Warnung, Lebenspunkte sehr kritisch"));
        LgCom.getInstance().curParam.health = 0;
        gameData.setCurrentLocation(north(170, 5));
        nav.navigate();
        assertTrue(heard.said.contains("Warnung, Waffensystem ausgefallen. Du kannst nichts mehr tun."));
    }
}
