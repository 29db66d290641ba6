/*
 * Robolectric tests of result downloads and the result screens, plus direct checks of Session
 * scoring, Player sorting and DatabaseHandler. setUp stores two rounds for code AB12 as
 * results/AB12/0.json and 1.json under the temporary folder served by GameServer, points the
 * "server" preference at it and starts MainActivity. round() and player() build the round JSON as
 * strings; in it, each player's per-hit lists are indexed by the other players' _hitSequence.
 * Tests type or store codes, step through the pager, menus and stored-code list, and check toasts,
 * titles and row texts. PhotosTest reuses round, lastCodeRow and deleteLastCode.
 */
package de.meltetec.lasergameapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import de.meltetec.lasergameapp.Utils.DatabaseHandler;
import de.meltetec.lasergameapp.Utils.ResultUtil;
import de.meltetec.lasergameapp.Utils.Util;
import de.meltetec.lasergameapp.model.CodeItem;
import de.meltetec.lasergameapp.model.ServerResults.DatabaseResult;
import de.meltetec.lasergameapp.model.ServerResults.Player;
import de.meltetec.lasergameapp.model.ServerResults.Session;
import de.meltetec.lasergameapp.view.ui.main.MainActivity;
import de.meltetec.lasergameapp.view.ui.results.ResultCodeFragment;
import de.meltetec.lasergameapp.view.ui.results.ResultDetailsActivity;
import de.meltetec.lasergameapp.view.ui.results.ResultPageFragment;
import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GameServer server;
    private MainActivity main;
    private org.robolectric.android.controller.ActivityController<MainActivity> activity;

    /** A player: name, hit sequence, hits got from each sequence, damage got from each sequence. */
    static String player(String name, int seq, String hitsGot, String damageGot, int shots, String extra) {
        // hitsGot and damageGot become the two lists as given and extra becomes the _extraPoints
        // array's contents, so "" gives an empty array; the totals, _score and _lastHit are the
        // same for every player.
        return "{\"_name\":\"" + name + "\",\"_hitSequence\":" + seq + ",\"_hitCountGotList\":[" + hitsGot + "],\"_hitsGotList\":["
                + damageGot + "],\"_extraPoints\":[" + extra + "],\"_hitsMade\":0,\"_hitsGot\":0,\"_hitsMadeTk\":0,\"_hitsGotTk\":0,"
                + "\"_score\":0,\"_shots\":" + shots + ",\"_lastHit\":\"Carol\"}";
    }

    /** Two teams: Red (Alice, Bob) and Blue (Carol, Dave); Alice hits Carol 3 times for 30, Dave hits his teammate Carol once. */
    static String round(int nr, int aliceOnCarol) {
        // Sequences are Alice 0, Bob 1, Carol 2, Dave 3, and list entry i counts what came from
        // sequence i. Carol's lists get aliceOnCarol hits and ten times that in damage at index 0,
        // so round(0, 3) gives "3,0,0,1" and "30,0,0,10". nr becomes _gameNum, and Red carries a
        // team extra of 50 labelled defuse.
        return "{\"_gameNum\":" + nr + ",\"_startTime\":1700000000,\"_isSkirmish\":false,\"_teamList\":["
                + "{\"_name\":\"Red\",\"_teamScore\":0,\"_extraPoints\":[{\"extraLabel\":\"defuse\",\"extraValue\":50}],\"_playerList\":["
                + player("Alice", 0, "0,0,2,0", "0,0,20,0", 10, "{\"extraLabel\":\"clock\",\"extraValue\":5}") + ","
                + player("Bob", 1, "0,0,0,1", "0,0,0,10", 4, "") + "]},"
                + "{\"_name\":\"Blue\",\"_teamScore\":0,\"_extraPoints\":[],\"_playerList\":["
                + player("Carol", 2, aliceOnCarol + ",0,0,1", aliceOnCarol * 10 + ",0,0,10", 8, "") + ","
                + player("Dave", 3, "0,1,0,0", "0,10,0,0", 2, "") + "]}]}";
    }

    /**
     * File names come from the array position, not from _gameNum: the first string is always
     * 0.json.
     */
    void storeRounds(String code, String... rounds) throws Exception {
        File dir = new File(folder.getRoot(), "results/" + code);
        dir.mkdirs();
        for (int i = 0; i < rounds.length; i++) {
            Files.write(new File(dir, i + ".json").toPath(), rounds[i].getBytes("UTF-8"));
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server = new GameServer(folder.getRoot());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server", server.start()).commit();
        // Round 0 has Alice hitting Carol three times, round 1 once.
        storeRounds("AB12", round(0, 3), round(1, 1));
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        main = activity.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Does not wait for the answer, so codeRules can read the rejection toast right after the
     * click.
     */
    private void typeCode(String code) {
        shadowOf(main).clickMenuItem(R.id.action_results);
        Host.until(() -> shown() instanceof ResultCodeFragment, 2000);
        ((EditText) main.findViewById(R.id.code_edittext)).setText(code);
        main.findViewById(R.id.code_button).performClick();
    }

    private RecyclerView visibleList() {
        // Child 0 is the fallback; the child whose left edge equals the pager's scroll offset is
        // the page in view.
        ViewPager pager = main.findViewById(R.id.viewpager);
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        }
        RecyclerView players = page.findViewById(R.id.result_recycler_view);
        // Gives the player list while it is visible, otherwise the team list that txt_team_result
        // switches to.
        return players.getVisibility() == View.VISIBLE ? players : page.findViewById(R.id.result_recycler_team);
    }

    private static String rowName(RecyclerView list, int row) {
        // Measuring and laying out at 480×1600 without a window makes the RecyclerView create its
        // rows; the row index counts laid-out children, not adapter positions.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return ((TextView) list.getChildAt(row).findViewById(R.id.result_player_name)).getText().toString();
    }

    @Test
    public void typedCodeShowsRoundPagesAndStoresCode() {
        typeCode("AB12");
        Host.until(() -> shown() instanceof ResultPageFragment, 10000);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Two stored rounds plus TOTAL give three pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("GAME 1", pager.getAdapter().getPageTitle(0));
        assertEquals("TOTAL", pager.getAdapter().getPageTitle(2));
        assertEquals("Platz 1: Alice [Team Red]", rowName(visibleList(), 0));
        // The team toggle switches the list to teams, with Red first.
        main.findViewById(R.id.txt_team_result).performClick();
        assertEquals("Platz 1: Red", rowName(visibleList(), 0));

        // TOTAL lists each team with its rank over all rounds.
        pager.setCurrentItem(2, false);
        Host.until(() -> true, 0);
        main.findViewById(R.id.content_frame).requestLayout();
        RecyclerView total = visibleList();
        // If the TOTAL page still shows players, its own toggle is found through the list's
        // parent.
        if (total.getId() != R.id.result_recycler_team) {
            ((View) total.getParent()).findViewById(R.id.txt_team_result).performClick();
            total = visibleList();
        }
        assertEquals(2, total.getAdapter().getItemCount());
        assertEquals("Platz 1: Red", rowName(total, 0));
        assertEquals("Platz 2: Blue", rowName(total, 1));

        // Turning the device keeps the pages.
        main = activity.recreate().get();
        Host.until(() -> shown() instanceof ResultPageFragment, 2000);
        main.findViewById(R.id.content_frame).requestLayout();
        Host.until(() -> true, 0);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(rowName(visibleList(), 0).startsWith("Platz 1: "));

        List<CodeItem> stored = Util.loadLiveDataCodes("RESULT", main).getValue();
        // The typed code is saved as the last "RESULT" entry, with the date taken from the rounds.
        assertEquals("AB12", stored.get(stored.size() - 1).getCode());
        assertEquals("14.11.2023", stored.get(stored.size() - 1).getGameDate());
    }

    @Test
    public void playerRowOpensDetails() {
        typeCode("AB12");
        Host.until(() -> shown() instanceof ResultPageFragment, 10000);
        RecyclerView players = visibleList();
        // Called only for its layout, so row 0 exists before the tap.
        rowName(players, 0);
        players.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen is built from the intent the tap started, so it shows only what that
        // intent carries.
        ResultDetailsActivity activity = Robolectric.buildActivity(ResultDetailsActivity.class, details).setup().get();
        assertEquals("Score: 15", ((TextView) activity.findViewById(R.id.result_detail_player_score_value)).getText().toString());
        assertEquals("Alice [Team Red]", ((TextView) activity.findViewById(R.id.result_detail_player_name)).getText().toString());
        RecyclerView hits = activity.findViewById(R.id.hits_recycler_view);
        assertEquals(1, hits.getAdapter().getItemCount());
    }

    @Test
    public void resultMenuSharesRefreshesAndShowsPhotosOnlyWhenListed() throws Exception {
        typeCode("AB12");
        Host.until(() -> shown() instanceof ResultPageFragment, 10000);
        // The photo action stays hidden while the server has no pictures/AB12.
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.action_foto).isVisible());

        shadowOf(main).clickMenuItem(R.id.action_share_result);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Util.serverUrl(main) + "results/getResult.php?code=AB12", send.getStringExtra(Intent.EXTRA_TEXT));

        new File(folder.getRoot(), "pictures/AB12").mkdirs();
        Files.write(new File(folder.getRoot(), "pictures/AB12/a.jpg").toPath(), new byte[]{1});
        Fragment first = shown();
        shadowOf(main).clickMenuItem(R.id.action_refresh_result);
        // Refresh puts a new ResultPageFragment in place; comparing with first tells it apart from
        // the old one.
        Host.until(() -> shown() != first && shown() instanceof ResultPageFragment, 10000);
        Host.until(() -> shadowOf(main).getOptionsMenu().findItem(R.id.action_foto).isVisible(), 5000);

        // The photo page and Back: the round pages show their tables again.
        Fragment results = shown();
        shadowOf(main).clickMenuItem(R.id.action_foto);
        Host.until(() -> shown() instanceof de.meltetec.lasergameapp.view.ui.foto.ImageGalleryFragment, 10000);
        // One Back at a time, each followed by a Host.until step, until the earlier result
        // fragment is shown again.
        while (shown() != results) {
            main.onBackPressed();
            Host.until(() -> true, 0);
        }
        main.findViewById(R.id.content_frame).requestLayout();
        Host.until(() -> true, 0);
        assertEquals("Platz 1: Alice [Team Red]", rowName(visibleList(), 0));
        // The pages belong to the result page, not to the activity beside it.
        assertFalse(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof de.meltetec.lasergameapp.view.ui.results.RoundResultFragment));
    }

    @Test
    public void storedCodeReloadsAndShares() {
        // A stored code shows as the last row of the code list.
        Util.saveCode("RESULT", new CodeItem("AB12", "", ""), main);
        shadowOf(main).clickMenuItem(R.id.action_results);
        Host.until(() -> shown() instanceof ResultCodeFragment, 2000);
        View row = lastCodeRow(main);
        row.findViewById(R.id.code_share_click).performClick();
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("getResult.php?code=AB12"));
        Host.until(() -> true, 0);
        // Tapping the code text downloads again and opens the result page.
        row.findViewById(R.id.code_text_click).performClick();
        Host.until(() -> shown() instanceof ResultPageFragment, 10000);
    }

    /** Lays out the stored-code list and gives its last row. */
    static View lastCodeRow(MainActivity main) {
        RecyclerView codes = main.findViewById(R.id.code_recycler_view);
        codes.measure(0, 0);
        // Rows exist only after this layout at 480×800; the last child is the last row laid out.
        codes.layout(0, 0, 480, 800);
        return codes.getChildAt(codes.getChildCount() - 1);
    }

    /** Taps the last stored code's delete icon and answers "Ja": the row and the stored code go. */
    static void deleteLastCode(MainActivity main, String store, String code) {
        View row = lastCodeRow(main);
        RecyclerView codes = (RecyclerView) row.getParent();
        // Taken before the delete so the count after it can be compared.
        int rows = codes.getChildCount();
        row.findViewById(R.id.code_delete_click).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Möchtest Du den Code " + code + " löschen?", ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(() -> true, 0);
        // Lays the list out again so the removed row is gone from the children.
        lastCodeRow(main);
        assertEquals(rows - 1, codes.getChildCount());
        assertFalse(Util.loadLiveDataCodes(store, main).getValue().stream().anyMatch(c -> c.getCode().equals(code)));
    }

    @Test
    public void storedCodeIsDeletedAfterTheQuestion() {
        // Two stored codes, so deleting the last one leaves AB12 at the end.
        Util.saveCode("RESULT", new CodeItem("AB12", "", ""), main);
        Util.saveCode("RESULT", new CodeItem("CD34", "", ""), main);
        shadowOf(main).clickMenuItem(R.id.action_results);
        Host.until(() -> shown() instanceof ResultCodeFragment, 2000);
        deleteLastCode(main, "RESULT", "CD34");
        List<CodeItem> stored = Util.loadLiveDataCodes("RESULT", main).getValue();
        assertEquals("AB12", stored.get(stored.size() - 1).getCode());
    }

    @Test
    public void codeArgumentDownloadsOnceAndBackStaysOnCodeList() {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("code", "AB12");
        ResultCodeFragment fragment = new ResultCodeFragment();
        fragment.setArguments(args);
        // The "code" argument starts a download when the fragment is shown; the back-stack entry
        // lets Back return to the code list.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("r").commit();
        Host.until(() -> shown() instanceof ResultPageFragment, 10000);
        main.onBackPressed();
        Host.until(() -> shown() == fragment, 2000);
        // Waits long enough for a second download to show up, had the argument started one again
        // on return.
        Host.pass(4000);
        assertTrue(shown() == fragment);
        RecyclerView codes = main.findViewById(R.id.code_recycler_view);
        long rows = Util.loadLiveDataCodes("RESULT", main).getValue().stream().filter(c -> c.getCode().equals("AB12")).count();
        assertEquals(1, rows);
        // The assertion expects the adapter to count one item more than the single AB12 code row.
        assertEquals(1, ((de.meltetec.lasergameapp.view.adapter.CodeRecyclerViewAdapter) codes.getAdapter()).getItemCount() - 1);

        // Back before a download has ended: its answer is dropped.
        ((EditText) main.findViewById(R.id.code_edittext)).setText("AB12");
        main.findViewById(R.id.code_button).performClick();
        main.onBackPressed();
        Host.pass(3000);
        assertFalse(shown() instanceof ResultPageFragment);
    }

    @Test
    public void codeRules() throws Exception {
        typeCode("AB1");
        // A three-character code is rejected at once, before any request.
        assertEquals("Bitte 4-stelligen Code eingeben!", ShadowToast.getTextOfLatestToast());
        Host.until(() -> true, 0);
        ((EditText) main.findViewById(R.id.code_edittext)).setText("ZZ99");
        main.findViewById(R.id.code_button).performClick();
        // ZZ99 has no results directory on the server, so the download fails with this message and
        // the code screen stays.
        Host.until(() -> "Zu diesem Code konnten keine Ergebnisse heruntergeladen werden!".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(shown() instanceof ResultCodeFragment);
        Host.until(() -> true, 0);

        // The server counts three rounds but round 1 is missing: what arrived is shown.
        storeRounds("CD34", round(0, 3), round(1, 1), round(2, 1));
        // Round 1 is hidden by renaming, and an empty 3.json is added, so not all expected rounds
        // can arrive.
        new File(folder.getRoot(), "results/CD34/1.json").renameTo(new File(folder.getRoot(), "results/CD34/1.json.x"));
        new File(folder.getRoot(), "results/CD34/3.json").createNewFile();
        ((EditText) main.findViewById(R.id.code_edittext)).setText("CD34");
        main.findViewById(R.id.code_button).performClick();
        Host.until(() -> shown() instanceof ResultPageFragment, 10000);
        // The result page still opens with what arrived, with a toast asking for Refresh.
        assertEquals("Nicht alle Runden erhalten. Bitte klicke auf Refresh", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slowRoundsAreAllAwaited() throws Exception {
        // A server whose rounds 1 and 2 take 2 s each, under the request timeout but 4 s together.
        com.sun.net.httpserver.HttpServer slow = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // A getGameCount=1 query answers 3; any other takes the number after gameNum= as the
            // round, so "...gameNum=2" gives round(2, 1).
            String body = query.contains("getGameCount=1") ? "3" : round(Integer.parseInt(query.replaceAll(".*gameNum=(\\d+).*", "$1")), 1);
            // Only rounds 1 and 2 wait 2000 each, 4000 together.
            if (!query.contains("getGameCount=1") && !query.contains("gameNum=0")) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // The handler may only throw IOException, so the interruption is wrapped.
                    throw new java.io.IOException(e);
                }
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        slow.start();
        try {
            // Switched after setUp, so this test's requests go to the slow server instead of
            // GameServer.
            PreferenceManager.getDefaultSharedPreferences(main).edit()
                    .putString("server", "http://127.0.0.1:" + slow.getAddress().getPort() + "/").commit();
            typeCode("SL01");
            // The 15000 limit leaves room for both delayed rounds.
            Host.until(() -> shown() instanceof ResultPageFragment, 15000);
            // Three rounds and TOTAL.
            assertEquals(4, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            slow.stop(0);
        }
    }

    @Test
    public void sessionComputesHitsAndRanks() throws Exception {
        Session session = new Session(new CodeItem("AB12", "", ""));
        // Feeds round(0, 3) through the JSON parser and adds it as round 0 of the session.
        session.addRoundAndCalc(new ResultUtil().parsePlayerJson(new JSONObject(round(0, 3))));
        Player alice = session.getActivePlayersByRound(0).stream().filter(p -> p.getName().equals("Alice")).findFirst().get();
        assertEquals(3, alice.getRoundResult(0).getHitsMade());
        // Damage made 30 comes from index 0 of Carol's list; damage received 20 is Carol's entry
        // in Alice's list.
        assertEquals(30, alice.getRoundResult(0).getDamageMade());
        assertEquals(20, alice.getRoundResult(0).getDamageReceived());
        // 3 hits from 10 shots gives an accuracy of 30.0 percent.
        assertEquals(30.0, alice.getRoundResult(0).getAccuracy(), 0.001);
        assertEquals(1, alice.getRoundResult(0).getRank());
        // Hits between teammates count for neither: Dave's 10 on Carol, and Carol's 10 from Dave.
        assertEquals(0, session.getActivePlayersByRound(0).stream().filter(p -> p.getName().equals("Dave")).findFirst().get().getRoundResult(0).getHitScore());
        // The values fit damage dealt to opponents minus damage taken from opponents: Dave 10 on
        // Bob minus 10 from Bob is 0, Carol 20 on Alice minus 30 from Alice is -10.
        assertEquals(-10, session.getActivePlayersByRound(0).stream().filter(p -> p.getName().equals("Carol")).findFirst().get().getRoundResult(0).getHitScore());
        List<Player> teams = session.getActiveTeamsByRound(0);
        assertEquals("Red", teams.get(0).getName());
        assertEquals(1, teams.get(0).getRoundResult(0).getRank());
        // Red's team extra labelled defuse gives this round overview.
        assertEquals("Bombe entschärft von Team Red", session.getRoundByNr(0).getResultOverview());
    }

    @Test
    public void playersSortByScoreWithGameBoxesAndAbsentPlayersLast() {
        List<Player> players = new java.util.ArrayList<>();
        players.add(new Player("Alice", false, 0, 0, 0, 0, 0, 10, 0, new java.util.ArrayList<>(), new java.util.ArrayList<>(), 0, "", new java.util.ArrayList<>(), false));
        players.add(new Player("GameBox1", false, 0, 0, 0, 0, 0, 90, 0, new java.util.ArrayList<>(), new java.util.ArrayList<>(), 4, "", new java.util.ArrayList<>(), false));
        players.add(new Player("Bob", false, 0, 0, 0, 0, 0, 20, 0, new java.util.ArrayList<>(), new java.util.ArrayList<>(), 1, "", new java.util.ArrayList<>(), false));
        players.add(new Player("Carl", false, 1, 0, 0, 0, 0, 50, 0, new java.util.ArrayList<>(), new java.util.ArrayList<>(), 5, "", new java.util.ArrayList<>(), false));
        players.forEach(p -> p.setTempRound(0));
        java.util.Collections.sort(players);
        // Expected order: Bob's 20 before Alice's 10 in the eighth argument, then Carl, whose
        // third argument is 1, despite his 50, and GameBox1 last despite 90.
        assertEquals(java.util.Arrays.asList("Bob", "Alice", "Carl", "GameBox1"),
                players.stream().map(Player::getName).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void databaseKeepsCodeJson() {
        DatabaseHandler db = new DatabaseHandler(main);
        // A code and JSON string saved must read back with both values equal to what was stored.
        db.saveResult(new DatabaseResult("AB12", "{\"x\":1}"));
        DatabaseResult read = db.getDatabaseResult("AB12");
        assertEquals("AB12", read.getCodeString());
        assertEquals("{\"x\":1}", read.getJson());
    }
}
