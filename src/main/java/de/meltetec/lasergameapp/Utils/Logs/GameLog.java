/*
 * Keeps one shared, process-wide record of a game session: who the local player is, when the game
 * started, the gun data tables in use, and a growing list of GameLogEntry snapshots. Because the
 * constructor is private, every reader and writer reaches the same object through getInstance.
 * Apart from that accessor, the members are plain getters and setters with no checks or copying,
 * so callers hand in and get back the very list and table objects stored here.
 */
package de.meltetec.lasergameapp.Utils.Logs;

import de.meltetec.lasergameapp.model.GunData.LgGunTypeTable;
import de.meltetec.lasergameapp.model.GunData.LgPlayerTable;
import de.meltetec.lasergameapp.model.GunData.LgStartParameter;
import de.meltetec.lasergameapp.model.GunData.LgTeamNameTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameLog {

    /**
     * Created lazily on the first getInstance call and then kept for the life of the process.
     */
    private static GameLog instance;
    /**
     * Starts as an empty list rather than null, so entries can be added straight away;
     * setGameLogEntries can still replace it with any list, including null.
     */
    private List<GameLogEntry> gameLogEntries = new ArrayList<>();
    private String missionTable;
    private long runHideAtStartInMs;
    private int myPlayerNumber;
    private int myTeamNr;
    private String myTeamName;
    private int myGunId;
    private Date startTime;
    private String myPlayerName;
    private int walkingDistance;
    private LgGunTypeTable gunTypeTable;
    private LgStartParameter startParameter;
    private LgPlayerTable playerTable;
    private LgTeamNameTable teamNameTable;
    private int mySerial;

    private GameLog() {
    }

    /**
     * Synchronized so that two threads calling it before any instance exists cannot both create
     * one; only this method is synchronized, and the setters are not.
     */
    public static synchronized GameLog getInstance() {
        if (instance == null) {

            instance = new GameLog();
        }
        return instance;
    }

    public int getMyPlayerNumber() {
        return myPlayerNumber;
    }

    public void setMyPlayerNumber(int myPlayerNumber) {
        this.myPlayerNumber = myPlayerNumber;
    }

    public String getMyTeamName() {
        return myTeamName;
    }

    public int getMyGunId() { return myGunId; }

    public void setMyGunId(int gunId) { myGunId = gunId; }

    public void setMyTeamName(String myTeamName) {
        this.myTeamName = myTeamName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setMyPlayerName(String myPlayerName) {
        this.myPlayerName = myPlayerName;
    }

    /**
     * Returns the stored list itself, so anything the caller adds becomes part of the log.
     */
    public List<GameLogEntry> getGameLogEntries() {
        return gameLogEntries;
    }

    /**
     * Keeps the given reference, so later changes to that list show up here.
     */
    public void setGameLogEntries(List<GameLogEntry> gameLogEntries) {
        this.gameLogEntries = gameLogEntries;
    }

    public long getRunHideAtStartInMs() {
        return runHideAtStartInMs;
    }

    public void setRunHideAtStartInMs(long runHideAtStartInMs) {
        this.runHideAtStartInMs = runHideAtStartInMs;
    }

    public String getMissionTable() {
        return missionTable;
    }

    public void setMissionTable(String missionTable) {
        this.missionTable = missionTable;
    }

    public int getMyTeamNr() { return myTeamNr; }

    public void setMyTeamNr(int teamNr) { myTeamNr = teamNr; }

    public String getMyPlayerName() { return myPlayerName; }

    public int getWalkingDistance() {
        return walkingDistance;
    }

    public void setWalkingDistance(int walkingDistance) {
        this.walkingDistance = walkingDistance;
    }

    public LgGunTypeTable getGunTypeTable() { return gunTypeTable; }

    public void setGunTypeTable(LgGunTypeTable gunTypeTable) { this.gunTypeTable = gunTypeTable; }

    public LgStartParameter getStartParameter() { return startParameter; }

    public void setStartParameter(LgStartParameter startParameter) { this.startParameter = startParameter; }

    public LgPlayerTable getPlayerTable() { return playerTable; }

    public void setPlayerTable(LgPlayerTable playerTable) { this.playerTable = playerTable; }

    public LgTeamNameTable getTeamNameTable() { return teamNameTable; }

    public void setTeamNameTable(LgTeamNameTable teamNameTable) { this.teamNameTable = teamNameTable; }

    public int getMySerial() { return mySerial; }

    public void setMySerial(int mySerial) { this.mySerial = mySerial; }


}
