/*
 * Turns one round's JSON from the score server into a ServerRoundResult. parsePlayerJson reads the
 * round number, start time and skirmish flag. For each entry of _teamList it builds a Team whose
 * player list starts with a pseudo-player standing for the team itself (isTeam true, carrying the
 * team score), followed by the real players. Team extra points are attached to that pseudo-player
 * and may set the round's game type. Finally all player lists are split into the round's team and
 * player collections. A JSON error is logged and the partly filled result is still returned, never
 * null.
 */
package de.meltetec.lasergameapp.Utils;

import android.util.Log;

import de.meltetec.lasergameapp.model.Results.ExtraPoint;
import de.meltetec.lasergameapp.model.ServerResults.Player;
import de.meltetec.lasergameapp.model.ServerResults.ServerRoundResult;
import de.meltetec.lasergameapp.model.ServerResults.Team;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultUtil {

    private final String TAG = ResultUtil.class.getSimpleName();

    public ServerRoundResult parsePlayerJson(JSONObject jsonObject) {
        ServerRoundResult rr = new ServerRoundResult();

        Log.d(TAG, "parsePlayerJson response:" + jsonObject.toString());
        try {
            rr.setRoundNr(jsonObject.getInt("_gameNum"));
            rr.setStartTime(jsonObject.getLong("_startTime"));
            rr.setSkirmish(jsonObject.getBoolean("_isSkirmish"));
            JSONArray jsonArrayTeams = jsonObject.getJSONArray("_teamList");

            List<Team> teams = new ArrayList<>();
            for(int i = 0; i<jsonArrayTeams.length(); i++) {
                JSONObject teamObject = jsonArrayTeams.getJSONObject(i);
                List<Player> playerList = new ArrayList<>();
                JSONArray playerJSONArray = teamObject.getJSONArray("_playerList");
                // The team pseudo-player gets the team name and score and zero or empty values for
                // every per-player statistic, so it can sit in the same list as real players and
                // be told apart only by isTeam.
                Player teamPlayerObject = new Player(teamObject.getString("_name"), true, rr.getRoundNr(), 0, 0, 0, 0, teamObject.getInt("_teamScore"), 0, new ArrayList<Integer>(), new ArrayList<Integer>(), 0, "", new ArrayList(), rr.isSkirmish());
                playerList.add(teamPlayerObject);
                for(int x = 0; x<playerJSONArray.length(); x++) {
                    JSONObject playerObject = playerJSONArray.getJSONObject(x);
                    JSONArray hitCountArray = playerObject.getJSONArray("_hitCountGotList");
                    JSONArray hitsArray = playerObject.getJSONArray("_hitsGotList");
                    JSONArray extraArray = playerObject.getJSONArray("_extraPoints");
                    List<Integer> hitcountList = new ArrayList<>();
                    List<Integer> hitsList = new ArrayList<>();
                    List<ExtraPoint> extraList = new ArrayList<>();
                    // The three arrays are copied element by element; a missing key anywhere
                    // throws a JSONException and stops the whole parse.
                    for (int j = 0; j < hitCountArray.length(); j++) {
                        hitcountList.add(hitCountArray.getInt(j));
                    }
                    for (int j = 0; j < hitsArray.length(); j++) {
                        hitsList.add(hitsArray.getInt(j));
                    }
                    for (int j = 0; j < extraArray.length(); j++) {
                        JSONObject objectExtra = extraArray.getJSONObject(j);
                        extraList.add(new ExtraPoint(objectExtra.getString("extraLabel"), objectExtra.getInt("extraValue")));
                    }
                    Player player = new Player(playerObject.getString("_name"), false, rr.getRoundNr(), playerObject.getInt("_hitsMade"), playerObject.getInt("_hitsGot"), playerObject.getInt("_hitsMadeTk"), playerObject.getInt("_hitsGotTk"), playerObject.getInt("_score"), playerObject.getInt("_shots"), hitcountList, hitsList, playerObject.getInt("_hitSequence"), playerObject.getString("_lastHit"), extraList, rr.isSkirmish());
                    // Each real player's result for this round records the team it belonged to.
                    player.getRoundResultOrGenerate(rr.getRoundNr()).setTeamName(teamObject.getString("_name"));
                    playerList.add(player);
                }
                Team team = new Team(teamObject.getString("_name"), teamObject.getInt("_teamScore"), playerList);
                JSONArray extraArray = teamObject.getJSONArray("_extraPoints");
                List<ExtraPoint> extraList = new ArrayList<>();
                for (int l = 0; l < extraArray.length(); l++) {
                    JSONObject objectExtra = extraArray.getJSONObject(l);
                    extraList.add(new ExtraPoint(objectExtra.getString("extraLabel"), objectExtra.getInt("extraValue")));
                }
                if(extraList.size() > 0) {
                    for (Player playerObject : team.getPlayerList()) {
                        if(playerObject.isTeam()) {
                            playerObject.getRoundResult(rr.getRoundNr()).setExtraPoints(extraList);

                            // Only the type of the first extra point is checked. If several teams
                            // carry a matching type, the team parsed last decides the game type,
                            // and a round with no matching type leaves rr's game type unchanged.
                            if(extraList.get(0).getType().equals(Const.DEFUSE) || extraList.get(0).getType().equals(Const.EXPLODE)) {
                                rr.setGameType(Const.BOMB_DEFUSE);
                            }
                            if(extraList.get(0).getType().equals(Const.CLOCK_TEAM_1) || extraList.get(0).getType().equals(Const.CLOCK_TEAM_2) || extraList.get(0).getType().equals(Const.CLOCK_TEAM_3) || extraList.get(0).getType().equals(Const.CLOCK_TEAM_4)) {
                                rr.setGameType(Const.CLOCK_GAME);
                            }
                        }
                    }
                }
                teams.add(team);
            }
            // Runs only after every team parsed. Each team contributes exactly one pseudo-player,
            // so the teams added here follow the order of _teamList.
            for(Team teamElement : teams) {
                if(teamElement.getPlayerList() != null) {
                    for(Player playerObject : teamElement.getPlayerList()) {
                        if(playerObject.isTeam()) {
                            rr.getTeams().add(playerObject);
                        } else {
                            rr.getPlayers().add(playerObject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure inside the team loop happens before the split above, so no team or player
            // reaches rr. Only the fields set before the failure remain.
            Log.e(TAG, "parsePlayerJson error: ", e);
            e.printStackTrace();
        }

        return rr;
    }

}
