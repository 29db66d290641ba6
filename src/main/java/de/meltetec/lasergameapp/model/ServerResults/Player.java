/*
 * Holds one player or team and its per-round Result list, and orders players for ranking. The main
 * constructor builds the first Result through getRoundResultOrGenerate, which finds or appends a
 * Result for a round number; getRoundResult only looks one up. Sorting depends on shared state:
 * compareTo reads tempRound, so each player's setTempRound must be called with the same round
 * before a sort.
 */
package de.meltetec.lasergameapp.model.ServerResults;

import android.support.annotation.NonNull;
import android.util.Log;

import de.meltetec.lasergameapp.Utils.Const;
import de.meltetec.lasergameapp.model.Results.ExtraPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Player implements Serializable, Comparable<Player> {
    private String name;
    private boolean isTeam;
    private List<Result> results;
    /**
     * Round whose score compareTo uses; stays 0 until setTempRound is called.
     */
    private int tempRound;

    /**
     * Generate new Player and Results for one Round
     * @param playerName
     * @param isTeam
     * @param roundNr
     * @param hitsMade
     * @param hitsReceived
     * @param tkMade
     * @param tkReceived
     * @param score
     * @param shotsSum
     */
    public Player(String playerName, boolean isTeam, int roundNr, int hitsMade, int hitsReceived, int tkMade, int tkReceived, int score, int shotsSum, List<Integer> hitsGotArray,List<Integer> damageGotArray, int hitSequence, String lastHitName, List<ExtraPoint> extraPoints, Boolean sessionResult) {
        // results is new here, so the next call always creates a fresh Result with the placeholder
        // team name.
        name = playerName;
        results = new ArrayList<>();
        this.isTeam = isTeam;

        Result result = getRoundResultOrGenerate(roundNr);
        result.setHitsMade(hitsMade);
        result.setHitsReceived(hitsReceived);
        // For a session result, team-kill counts are zeroed and the passed score is ignored: score
        // becomes hitsMade minus hitsReceived, so 12 and 5 give 7.
        if(!sessionResult) {
            result.setTkMade(tkMade);
            result.setTkReceived(tkReceived);
            result.setScore(score);
        }else{
            result.setTkMade(0);
            result.setTkReceived(0);
            result.setScore(hitsMade-hitsReceived);
        }
        result.setShotsSum(shotsSum);
        result.setHitSequence(hitSequence);
        result.setLastHitName(lastHitName);
        result.setRoundNr(roundNr);
        result.setHitsGotArray(hitsGotArray);
        result.setDamageGotArray(damageGotArray);
        result.setExtraPoints(extraPoints);
        // Leaves the round with no hit items; sumResults and getHitItemByEnemyName add to this
        // list.
        result.setHitItems(new ArrayList<HitItem>());
    }

    public Player(){
        results = new ArrayList<>();
    }



    /**
     * Linear search returning the first Result with that round number, or null if there is none.
     */
    public Result getRoundResult(int roundnumber) {
        for (Result res : results) {
            if (res.getRoundNr() == roundnumber) {
                return res;
            }
        }
        return null;
    }

    public Result getRoundResultOrGenerate(int roundnumber) {
        for (Result res : results) {
            if (res.getRoundNr() == roundnumber) {
                return res;
            }
        }

        // Only reached when no Result has this round, so repeated calls for one round return the
        // same object rather than adding duplicates.
        Result res = new Result(roundnumber);
        res.setTeamName("unbekannt");
        results.add(res);
        return res;
    }

    /**
     * Sorts by score in tempRound, highest first, so setTempRound must be called on every player
     * before sorting. Players named GameBox1 to GameBox3 sort after all others, and so do players
     * without a result in that round; each missing result is logged.
     */
    @Override
    public int compareTo(@NonNull Player player) {

        if(isGameBox(this)){
            return isGameBox(player) ? 0 : 1;
        }
        if(isGameBox(player)){
            return -1;
        }

        if(player.getRoundResult(tempRound) == null){
            Log.e("Player.java","compareTo result null bei player "+player.getName() + " in round: "+tempRound);
            // Both missing compare equal; otherwise this, having a result, sorts first.
            return this.getRoundResult(tempRound) == null ? 0 : -1;
        }
        if(this.getRoundResult(tempRound) == null){
            Log.e("Player.java","compareTo result null bei THIS player "+this.getName() + " in round: "+tempRound);
            return 1;
        }

        // Other minus this gives descending order: scores 10 here and 15 there return 5, placing
        // this after the other.
        return player.getRoundResult(tempRound).getScore() - this.getRoundResult(tempRound).getScore();
    }

    /**
     * Matches the name exactly against the three GameBox constants.
     */
    static boolean isGameBox(Player player) {
        return player.getName().equals(Const.GAME_BOX_1) || player.getName().equals(Const.GAME_BOX_2) || player.getName().equals(Const.GAME_BOX_3);
    }

    public void setTeam(boolean team) {
        isTeam = team;
    }

    public void setTempRound(int tempRound) {
        this.tempRound = tempRound;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTeam() {
        return isTeam;
    }

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }
}
