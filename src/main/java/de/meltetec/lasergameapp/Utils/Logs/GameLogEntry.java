/*
 * Captures one snapshot of a game in progress: time stamp and elapsed time, the player's number,
 * team and name, gun parameters and hit table, GPS position and accuracy, and the state of the
 * other players. Scalar fields and the gun objects are stored by reference as given.
 * setOtherPlayers instead builds its own copies, so later changes to the live player objects do
 * not alter an entry already logged.
 */
package de.meltetec.lasergameapp.Utils.Logs;

import de.meltetec.lasergameapp.model.GunData.LgCurrentParameter;
import de.meltetec.lasergameapp.model.GunData.LgHitTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameLogEntry {

    private Date timeStamp;
    private int playerNumber;
    private int teamNumber;
    private String playerName;
    private LgCurrentParameter curPar;
    private LgHitTable hittable;
    /**
     * Latitude and longitude read 0.0 if never set.
     */
    private double latitude;
    private double longitude;
    private String gpsAccuracy;
    private long gameDurationInMs; // msec since game start
    private String lastLocationUpdate;
    private List<OtherPlayer> otherPlayers;
    private Date lastServerStatus;

    /**
     * Only curPar gets an object up front, so getCurPar returns non-null until setCurPar(null) is
     * called; hittable, otherPlayers and the dates stay null until set.
     */
    public GameLogEntry() {
        curPar = new LgCurrentParameter();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public LgHitTable getHittable() {
        return hittable;
    }

    public void setHittable(LgHitTable hittable) {
        this.hittable = hittable;
    }

    public LgCurrentParameter getCurPar() {
        return curPar;
    }

    public void setCurPar(LgCurrentParameter curPar) {
        this.curPar = curPar;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getGpsAccuracy() {
        return gpsAccuracy;
    }

    public void setGpsAccuracy(String gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public String getLastLocationUpdate() {
        return lastLocationUpdate;
    }

    public void setLastLocationUpdate(String lastLocationUpdate) {
        this.lastLocationUpdate = lastLocationUpdate;
    }

    public long getGameDurationInMs() {
        return gameDurationInMs;
    }

    public void setGameDurationInMs(long gameDurationInMs) {
        this.gameDurationInMs = gameDurationInMs;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    public void setPlayerNumber(int playerNumber) {
        this.playerNumber = playerNumber;
    }

    public int getTeamNumber() {
        return teamNumber;
    }

    public void setTeamNumber(int teamNumber) {
        this.teamNumber = teamNumber;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public List<OtherPlayer> getOtherPlayers() {
        return otherPlayers;
    }

    /**
     * Builds a fresh list of new OtherPlayer objects instead of storing the caller's list; a null
     * argument yields an empty list, not null.
     */
    public void setOtherPlayers(List<OtherPlayer> players) {
        List<OtherPlayer> clone = new ArrayList<>();
        if (players != null) {
            for(OtherPlayer player : players) {
                OtherPlayer clonePlayer = new OtherPlayer(player.getGunId());
                // Location and the two dates are copied as references, not duplicated; posReached
                // is not copied, so each copy keeps the 0 set by the constructor.
                clonePlayer.setLocation(player.getLocation());
                clonePlayer.setNumber(player.getNumber());
                clonePlayer.setTimeStamp(player.getTimeStamp());
                clonePlayer.setLastServerUpdate(player.getLastServerUpdate());
                clonePlayer.setHp(player.getHp());
                clonePlayer.setTeamNumber(player.getTeamNumber());
                // Each copy's hits list is filled element by element, so the entry keeps its own
                // list: for a source with hits [3, 5], later adding 7 to the source leaves the
                // copy at [3, 5]. A null source list leaves the copy's list empty.
                List<Integer> hits = player.getHits();
                if (hits != null) {
                    for(Integer hit : hits) clonePlayer.getHits().add(hit);
                }
                clone.add(clonePlayer);
            }
        }
        this.otherPlayers = clone;
    }

    public Date getLastServerStatus() {
        return lastServerStatus;
    }

    public void setLastServerStatus(Date lastServerStatus) {
        this.lastServerStatus = lastServerStatus;

    }
}
