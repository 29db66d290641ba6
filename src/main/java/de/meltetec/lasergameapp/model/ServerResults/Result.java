/*
 * Holds one player's statistics for one round, or a running total across rounds. Player creates it
 * through the package-private constructor, and sumResults folds another Result into this one by
 * adding its counters, appending its extra points and merging its hit items by enemy name through
 * getHitItemByEnemyName. Most other members are plain accessors whose values are set by callers.
 */
package de.meltetec.lasergameapp.model.ServerResults;

import android.util.Log;

import de.meltetec.lasergameapp.model.Results.ExtraPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Result implements Serializable {

    /**
     * Key used by Player.getRoundResult and getRoundResultOrGenerate to find this result.
     */
    private int roundNr;
    private String teamName;
    private int hitsMade;
    private int shotsSum;
    private int hitsReceived;
    private int tkMade;
    private int tkReceived;
    private int score;
    /**
     * Seven separate shot counters; sumResults does not add any of them.
     */
    private int shots1;
    private int shots2;
    private int shots3;
    private int shots4;
    private int shots5;
    private int shots6;
    private int shots7;
    /**
     * Both lists stay null until their setters are called; the constructor does not create them.
     */
    private List<Integer> hitsGotArray, damageGotArray;
    private int rank;
    /**
     * One HitItem per enemy name, kept unique as long as items are added through
     * getHitItemByEnemyName.
     */
    private List<HitItem> hitItems;
    private int hitSequence;
    private String lastHitName;
    private String lastHitTeam;
    private int damageMade,damageReceived;
    private int taHitsMade;
    private int taDamageMade;
    private int taHitsReceived;
    private int taDamageReceived;
    private int extraSum;
    /**
     * Only stored and returned here; the Player constructor's own sessionResult flag does not set
     * it.
     */
    private boolean isSessionResult;
    private double accuracy;
    private int hitScore;
    private List<ExtraPoint> extraPoints;

    /**
     * Starts with empty hit item and extra point lists so sumResults and getHitItemByEnemyName can
     * add to them without a null check.
     */
    Result(int roundNr) {
        this.roundNr = roundNr;
        hitItems = new ArrayList<>();
        extraPoints = new ArrayList<>();
    }

    /**
     * Find-or-create: returns the first item whose name equals enemyName, otherwise appends a new
     * item carrying only that name, so a lookup alone can grow the list.
     */
    public HitItem getHitItemByEnemyName(String enemyName) {
        for (HitItem item : hitItems) {
            if (item.getEnemyName().equals(enemyName)) {
                return item;
            }
        }
        //generate new HitItem
        HitItem item = new HitItem();
        item.setEnemyName(enemyName);
        hitItems.add(item);
        return item;
    }

    public void sumResults(Result res) {
        // Logged before adding, so the score shown is the value before this call.
        Log.d("sumResults:","Score aktuell: " + score + " dazu kommt: " + res.getScore() + " EXTRA: " + res.getExtraSum() + " HITS: " + res.getHitsMade() + " (TA "+res.getTaDamageMade()+") / " + res.getHitsReceived());

        // Only the counters below are added; taHitsMade, taHitsReceived, the shots1 to shots7
        // counters, rank, accuracy, hitScore and hitSequence keep this result's own values.
        hitsMade += res.getHitsMade();
        hitsReceived += res.getHitsReceived();

        damageMade += res.getDamageMade();
        damageReceived += res.getDamageReceived();

        tkReceived += res.getTkReceived();

        tkMade += res.getTkMade();
        taDamageMade += res.getTaDamageMade();
        taDamageReceived += res.getTaDamageReceived();
        shotsSum += res.getShotsSum();
        extraSum += res.getExtraSum();
        // score and extraSum are added independently; nothing here recomputes score from extra
        // points.
        score += res.getScore();

        // Appends without removing duplicates, so summing the same result twice lists its extra
        // points twice.
        extraPoints.addAll(res.getExtraPoints());

        // Merges by enemy name: if this has A with 3 hits made and res has A with 2 and B with 1,
        // this ends with A at 5 and a new B at 1. New items get no gun id, team or number.
        for (HitItem item : res.getHitItems()) {
            HitItem thisItem = getHitItemByEnemyName(item.getEnemyName());
            thisItem.setHitsMade(thisItem.getHitsMade() + item.getHitsMade());
            thisItem.setHitsReceived(thisItem.getHitsReceived() + item.getHitsReceived());
            thisItem.setDamageMade(thisItem.getDamageMade() + item.getDamageMade());
            thisItem.setDamageReceived(thisItem.getDamageReceived() + item.getDamageReceived());
        }
    }

    public String getLastHitTeam() {
        return lastHitTeam;
    }

    public void setLastHitTeam(String lastHitTeam) {
        this.lastHitTeam = lastHitTeam;
    }

    public int getHitScore() {
        return hitScore;
    }

    public void setHitScore(int hitScore) {
        this.hitScore = hitScore;
    }

    public int getTaHitsMade() {
        return taHitsMade;
    }

    public void setTaHitsMade(int taHitsMade) {
        this.taHitsMade = taHitsMade;
    }

    public int getTaDamageMade() {
        return taDamageMade;
    }

    public void setTaDamageMade(int taDamageMade) {
        this.taDamageMade = taDamageMade;
    }

    public int getTaHitsReceived() {
        return taHitsReceived;
    }

    public void setTaHitsReceived(int taHitsReceived) {
        this.taHitsReceived = taHitsReceived;
    }

    public int getTaDamageReceived() {
        return taDamageReceived;
    }

    public void setTaDamageReceived(int taDamageReceived) {
        this.taDamageReceived = taDamageReceived;
    }

    public int getExtraSum() {
        return extraSum;
    }

    public void setExtraSum(int extraSum) {
        this.extraSum = extraSum;
    }

    public boolean isSessionResult() {
        return isSessionResult;
    }

    public void setSessionResult(boolean sessionResult) {
        isSessionResult = sessionResult;
    }

    /**
     * Held as a double; nothing here derives it from shots or hits.
     */
    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setRoundNr(int roundNr) {
        this.roundNr = roundNr;
    }


    public int getRoundNr() {
        return roundNr;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getHitsMade() {
        return hitsMade;
    }

    public void setHitsMade(int hitsMade) {
        this.hitsMade = hitsMade;
    }

    public int getHitsReceived() {
        return hitsReceived;
    }

    public void setHitsReceived(int hitsReceived) {
        this.hitsReceived = hitsReceived;
    }

    public int getTkReceived() {
        return tkReceived;
    }

    public void setTkReceived(int tkReceived) {
        this.tkReceived = tkReceived;
    }

    public int getTkMade() {
        return tkMade;
    }

    public void setTkMade(int tkMade) {
        this.tkMade = tkMade;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getShotsSum() {
        return shotsSum;
    }

    public void setShotsSum(int shotsSum) {
        this.shotsSum = shotsSum;
    }

    public int getShots7() {
        return shots7;
    }

    public void setShots7(int shots7) {
        this.shots7 = shots7;
    }

    public int getShots6() {
        return shots6;
    }

    public void setShots6(int shots6) {
        this.shots6 = shots6;
    }

    public int getShots5() {
        return shots5;
    }

    public void setShots5(int shots5) {
        this.shots5 = shots5;
    }

    public int getShots4() {
        return shots4;
    }

    public void setShots4(int shots4) {
        this.shots4 = shots4;
    }

    public int getShots3() {
        return shots3;
    }

    public void setShots3(int shots3) {
        this.shots3 = shots3;
    }

    public int getShots2() {
        return shots2;
    }

    public void setShots2(int shots2) {
        this.shots2 = shots2;
    }

    public int getShots1() {
        return shots1;
    }

    public void setShots1(int shots1) {
        this.shots1 = shots1;
    }

    public List<Integer> getHitsGotArray() {
        return hitsGotArray;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setHitsGotArray(List<Integer> hitsGotArray) {
        this.hitsGotArray = hitsGotArray;
    }

    /**
     * Rank is not computed in this class; callers set it.
     */
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }


    public List<HitItem> getHitItems() {
        return hitItems;
    }

    /**
     * Replaces the list wholesale; getHitItemByEnemyName and sumResults then work on the list
     * passed in.
     */
    public void setHitItems(List<HitItem> hitItems) {
        this.hitItems = hitItems;
    }

    public int getHitSequence() {
        return hitSequence;
    }

    public void setHitSequence(int hitSequence) {
        this.hitSequence = hitSequence;
    }

    public String getLastHitName() {
        return lastHitName;
    }

    public void setLastHitName(String lastHitName) {
        this.lastHitName = lastHitName;
    }

    public int getDamageMade() {
        return damageMade;
    }

    public void setDamageMade(int damageMade) {
        this.damageMade = damageMade;
    }

    public int getDamageReceived() {
        return damageReceived;
    }

    public void setDamageReceived(int damageReceived) {
        this.damageReceived = damageReceived;
    }


    public List<ExtraPoint> getExtraPoints() {
        return extraPoints;
    }

    /**
     * Stored by reference; sumResults on another result appends this list's contents to its own.
     */
    public void setExtraPoints(List<ExtraPoint> extraPoints) {
        this.extraPoints = extraPoints;
    }


    public List<Integer> getDamageGotArray() {
        return damageGotArray;
    }

    public void setDamageGotArray(List<Integer> damageGotArray) {
        this.damageGotArray = damageGotArray;
    }


}
