/*
 * Models one playable game as a name, four team mission slots, a list of special objects and an
 * announce text, and also builds the fixed catalogue of demo games. createDemoGames chains
 * builders so positions feed sections and sections feed missions. getDemoGames then looks missions
 * up by name and puts them into team slots. At runtime getMyMission picks a slot by team code. The
 * catalogue fills only slots 1 and 2, and the last game fills only slot 1.
 */
package de.meltetec.lasergameapp.model.Games;

import android.support.annotation.NonNull;

import de.meltetec.lasergameapp.Utils.enums.GameName;
import de.meltetec.lasergameapp.Utils.enums.MisName;
import de.meltetec.lasergameapp.Utils.enums.PosName;
import de.meltetec.lasergameapp.Utils.enums.SectionName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable so a Game can travel as serialized data; this works only if the objects
 * in its fields can be serialized too.
 */
public class Game implements Serializable {
    private GameName name;
    /**
     * Team slots 1 to 4 start null and stay null unless assigned. Every demo game leaves slots 3
     * and 4 null.
     */
    private Mission team1Mission;
    private Mission team2Mission;
    private Mission team3Mission;
    private Mission team4Mission;
    /**
     * The constructor creates this list empty. getSpecialObjects hands it out by reference, so
     * GameData.reset changes these same objects.
     */
    private List<SpecialObject> specialObjects;
    private String customAnnounceText;

    /**
     * Team code 1 returns team1Mission, and so on up to 4. Any other code falls through the switch
     * to null, so getMyMission(0) and getMyMission(5) both give null. getMyMission(3) also gives
     * null for every demo game.
     */
    public Mission getMyMission(int myTeamCode) {
        switch (myTeamCode) {
            case 1:
                return team1Mission;
            case 2:
                return team2Mission;
            case 3:
                return team3Mission;
            case 4:
                return team4Mission;
        }
        return null;
    }

    /**
     * Only the name is set here. Missions stay null until getDemoGames assigns them.
     */
    public Game(@NonNull GameName name) {
        this.name = name;
        this.specialObjects = new ArrayList<>();
    }

    /**
     * Reads no fields of its receiver, so any Game can be used; GameData uses a throwaway one.
     * Each stage's output is the next stage's input, so the order must be positions, then
     * sections, then missions.
     */
    public List<Game> createDemoGames() {

        List<Position> positions = new PositionBuilder().setName(PosName.posHelper).createPosition().createPositions();

        List<Section> sections = new SectionBuilder().setSecname(SectionName.secHelper).createSection().createSections(positions);

        // This list is the only pool getDemoGames searches for each MisName.
        List<Mission> missions = new Mission(MisName.misHelper).createDemoMissions(sections);

        return getDemoGames(missions);
    }


    /**
     * Builds 19 games, and the construction order becomes the list order. In each pair ending in N
     * and R, the two teams swap the same two missions. For example, HS_SHRT1N gives team 1
     * HS_SHORT1_MIS1 and team 2 HS_SHORT1_MIS2, and HS_SHRT1R gives the reverse.
     */
    private List<Game> getDemoGames(List<Mission> missions) {

        List<Game> allDemoGames = new ArrayList<>();

        // This helper Mission serves only as the receiver for getMissionByName against the
        // supplied list.
        Mission helper = new Mission(MisName.misHelper);

        // One variable is reused for every game. Each add stores the current object before the
        // next new Game replaces the reference, so earlier entries keep their own missions.
        Game game;

        game = new Game(GameName.SH_2018_0);
        game.team1Mission = helper.getMissionByName(MisName.SH_2018_G0_T1, missions);
        game.team2Mission = helper.getMissionByName(MisName.SH_2018_G0_T2, missions);
        allDemoGames.add(game);

        game = new Game(GameName.SH_2018_1);
        game.team1Mission = helper.getMissionByName(MisName.SH_2018_G1_T1, missions);
        game.team2Mission = helper.getMissionByName(MisName.SH_2018_G1_T2, missions);
        allDemoGames.add(game);

        game = new Game(GameName.SH_2018_2);
        game.team1Mission = helper.getMissionByName(MisName.SH_2018_G2_T1, missions);
        game.team2Mission = helper.getMissionByName(MisName.SH_2018_G2_T2, missions);
        allDemoGames.add(game);

        game = new Game(GameName.SH_SHORT0);
        game.team1Mission = helper.getMissionByName(MisName.SH_SHORT0_T1, missions);
        game.team2Mission = helper.getMissionByName(MisName.SH_SHORT0_T2, missions);
        allDemoGames.add(game);

        game = new Game(GameName.SH_SHORT1);
        game.team1Mission = helper.getMissionByName(MisName.SH_SHORT1_T1, missions);
        game.team2Mission = helper.getMissionByName(MisName.SH_SHORT1_T2, missions);
        allDemoGames.add(game);

        game = new Game(GameName.SH_SHORT2);
        game.team1Mission = helper.getMissionByName(MisName.SH_SHORT2_T1, missions);
        game.team2Mission = helper.getMissionByName(MisName.SH_SHORT2_T2, missions);
        allDemoGames.add(game);

        game = new Game(GameName.SH_SHORT3);
        game.team1Mission = helper.getMissionByName(MisName.SH_SHORT3_T1, missions);
        game.team2Mission = helper.getMissionByName(MisName.SH_SHORT3_T2, missions);
        allDemoGames.add(game);

        game = new Game(GameName.TRAINING1);
        game.team1Mission = helper.getMissionByName(MisName.TRAINING1_MIS1, missions);
        game.team2Mission = helper.getMissionByName(MisName.TRAINING1_MIS2, missions);
        allDemoGames.add(game);

        game = new Game(GameName.WINZERER1);
        game.team1Mission = helper.getMissionByName(MisName.WINZERER_MIS1, missions);
        game.team2Mission = helper.getMissionByName(MisName.WINZERER_MIS1, missions);
        allDemoGames.add(game);

        game = new Game(GameName.WINZ_HH_1);
        game.team1Mission = helper.getMissionByName(MisName.WINZERER_HINTEHALT_MIS_T1, missions);
        game.team2Mission = helper.getMissionByName(MisName.WINZERER_HINTEHALT_MIS_T2, missions);
        allDemoGames.add(game);

        game = new Game(GameName.HS_SHRT1N);
        game.team1Mission = helper.getMissionByName(MisName.HS_SHORT1_MIS1, missions);
        game.team2Mission = helper.getMissionByName(MisName.HS_SHORT1_MIS2, missions);
        allDemoGames.add(game);

        game = new Game(GameName.HS_SHRT1R);
        game.team1Mission = helper.getMissionByName(MisName.HS_SHORT1_MIS2, missions);
        game.team2Mission = helper.getMissionByName(MisName.HS_SHORT1_MIS1, missions);
        allDemoGames.add(game);

        game = new Game(GameName.HS_SHRT2N);
        game.team1Mission = helper.getMissionByName(MisName.HS_SHORT2_MIS1, missions);
        game.team2Mission = helper.getMissionByName(MisName.HS_SHORT2_MIS2, missions);
        allDemoGames.add(game);

        game = new Game(GameName.HS_SHRT2R);
        game.team1Mission = helper.getMissionByName(MisName.HS_SHORT2_MIS2, missions);
        game.team2Mission = helper.getMissionByName(MisName.HS_SHORT2_MIS1, missions);
        allDemoGames.add(game);

        game = new Game(GameName.HS_SHRT3N);
        game.team1Mission = helper.getMissionByName(MisName.HS_SHORT3_MIS1, missions);
        game.team2Mission = helper.getMissionByName(MisName.HS_SHORT3_MIS2, missions);
        allDemoGames.add(game);

        game = new Game(GameName.HS_SHRT3R);
        game.team1Mission = helper.getMissionByName(MisName.HS_SHORT3_MIS2, missions);
        game.team2Mission = helper.getMissionByName(MisName.HS_SHORT3_MIS1, missions);
        allDemoGames.add(game);

        game = new Game(GameName.HS_TEST1N);
        game.team1Mission = helper.getMissionByName(MisName.HS_TEST1_MIS1, missions);
        game.team2Mission = helper.getMissionByName(MisName.HS_TEST1_MIS2, missions);
        allDemoGames.add(game);

        game = new Game(GameName.HS_TEST1R);
        game.team1Mission = helper.getMissionByName(MisName.HS_TEST1_MIS2, missions);
        game.team2Mission = helper.getMissionByName(MisName.HS_TEST1_MIS1, missions);
        allDemoGames.add(game);

        // Only team 1 is filled here, so getMyMission(2) returns null for this game.
        game = new Game(GameName.HS_TEST2N);
        game.team1Mission = helper.getMissionByName(MisName.HS_TEST2_MIS1, missions);
        allDemoGames.add(game);

        return allDemoGames;
    }

    public Mission getTeam4Mission() {
        return team4Mission;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SpecialObject> getSpecialObjects() {
        return specialObjects;
    }

    public Mission getTeam3Mission() {
        return team3Mission;
    }

    public Mission getTeam2Mission() {
        return team2Mission;
    }

    public Mission getTeam1Mission() {
        return team1Mission;
    }

    /**
     * The text comes from the enum's toString.
     */
    public String getName() {
        return name.toString();
    }

    public String getCustomAnnounceText() {
        return customAnnounceText;
    }

}
