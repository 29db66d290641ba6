/*
 * Holds what is known about another player: gun id, player and team numbers, the list of hits, an
 * hp string, a location with its time stamps, and a reached-position counter. The two constructors
 * differ in how much state they share with their source.
 */
package de.meltetec.lasergameapp.Utils.Logs;

import android.location.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OtherPlayer {

    private int gunId;
    private int number;
    private int teamNumber;
    private List<Integer> hits;
    private String hp;
    private Date timeStamp;
    private int posReached;
    private Location location;
    private Date lastServerUpdate;

    /**
     * Starts hits empty, hp as "n.a." and posReached at 0; the numbers default to 0, and the
     * location and dates default to null.
     */
    public OtherPlayer(int gunId) {
        this.gunId = gunId;
        this.hits = new ArrayList<>();
        this.hp = "n.a.";
        this.posReached = 0;
    }

    /**
     * Copies field values but shares the source's hits list, so a hit added through either object
     * appears in both; posReached is not copied and stays 0.
     */
    public OtherPlayer(OtherPlayer player) {
        this.timeStamp = player.timeStamp;
        this.location = player.getLocation();
        this.hp = player.getHp();
        this.gunId = player.getGunId();
        this.number = player.getNumber();
        this.teamNumber = player.getTeamNumber();
        this.hits = player.getHits();
        this.lastServerUpdate = player.getLastServerUpdate();
    }

    public int getPosReached() {
        return posReached;
    }

    public void setPosReached(int posReached) {
        this.posReached = posReached;
    }

    public Location getLocation() {
        return location;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public int getGunId() {
        return gunId;
    }

    public void setGunId(int gunId) {
        this.gunId = gunId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getTeamNumber() {
        return teamNumber;
    }

    public void setTeamNumber(int teamNumber) {
        this.teamNumber = teamNumber;
    }

    public List<Integer> getHits() {
        return hits;
    }

    /**
     * Replaces the contents of this object's own list rather than adopting the argument, so
     * callers keep ownership of theirs; a null argument throws NullPointerException after the list
     * has already been cleared.
     */
    public void setHits(List<Integer> hits) {
        this.hits.clear();
        for(Integer hit : hits) this.hits.add(hit);
    }

    public Date getLastServerUpdate() {
        return lastServerUpdate;
    }

    public void setLastServerUpdate(Date lastServerUpdate) {
        this.lastServerUpdate = lastServerUpdate;
    }
}
