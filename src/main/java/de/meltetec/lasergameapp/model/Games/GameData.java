/*
 * Holds the app's process-wide game state in one lazily created instance. That state covers the
 * demo catalogue, the chosen game and section, timing, location, session and upload flags, other
 * players, and device settings. getInstance creates the instance on first use, and its constructor
 * builds the catalogue right away through Game.createDemoGames. Most members are plain getter and
 * setter pairs used by other parts of the app. reset returns every catalogue game's round state,
 * the player list and the section counter to a fresh start. It leaves the chosen game, timing and
 * session fields alone.
 */
package de.meltetec.lasergameapp.model.Games;

import android.location.Location;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;

import de.meltetec.lasergameapp.Utils.BtStream;
import de.meltetec.lasergameapp.Utils.Logs.OtherPlayer;
import de.meltetec.lasergameapp.Utils.enums.GameName;
import de.meltetec.lasergameapp.model.LaserDroidSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class GameData {
    /**
     * Set once by getInstance and never cleared in this class.
     */
    private static GameData instance;
    /**
     * Public and never assigned here, so it stays null until another part of the app sets it.
     */
    public TextToSpeech tts;

    private Game currentGame;
    private Date startTime;
    private Date timeStamp;
    private long gameDurationInMs;
    private long runHideAtStartInMs;
    private boolean gameRunning = false;
    private boolean uploadRunning;
    private boolean skipSection;
    private boolean readAssignement;
    /**
     * Starts at 0 and goes back to 0 on every reset.
     */
    private int mySectionNumber;
    /**
     * The constructor sets this to "offline"; it stays that way until setSessionId replaces it.
     */
    private String sessionId;
    private Date lastServerUpdate;
    private String actionDoubleClick;
    private String actionSingleClick;

    private Location currentLocation;
    private Date lastLocationUpdate;
    private Location myTarget;
    private Section currentSection;
    private boolean newGame;

    /**
     * These are boxed Booleans, so they are null until set. A caller that unboxes one before any
     * set gets a NullPointerException.
     */
    private Boolean tacDroidEnabled;
    private Boolean laserDroidEnabled;

    private LaserDroidSettings laserDroidSettings;

    private File tacDroidLogFile;

    private String sessionGame;
    private String gpsAccuracy;


    /**
     * Public list built in the constructor and walked by reset.
     */
    public List<Game> games;
    private boolean simulation;
    private List<OtherPlayer> otherPlayers;

    /**
     * Both start at 5000 in the constructor. Both are public, so any caller can change them
     * directly.
     */
    public int currentParamInterval;
    public int hitTableInterval;

    public BtStream btStream;

    /**
     * Synchronized so two threads calling at the same time cannot both see null and create two
     * instances. Every later call returns the same object. Only creation is guarded; the getters
     * and setters have no locking.
     */
    public static synchronized GameData getInstance(){
        if (instance == null){
            instance = new GameData();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance. The catalogue is built from a
     * throwaway Game because createDemoGames ignores its receiver. uploadRunning starts true,
     * while simulation, gameRunning and skipSection start false.
     */
    private GameData(){
        games = new Game(GameName.HS_SHRT1N).createDemoGames();
        gameRunning = false;
        simulation = false;
        uploadRunning = true;
        otherPlayers = new ArrayList<>();
        skipSection = false;
        sessionId = "offline";
        currentParamInterval = 5000;
        hitTableInterval = 5000;
        laserDroidSettings = new LaserDroidSettings();
        btStream = new BtStream();
    }

    /**
     * Scans the list in order and returns the first player whose gun id equals id, so with
     * duplicate ids the earliest entry wins. No match returns null. Needs otherPlayers to be
     * non-null.
     */
    public OtherPlayer getOtherPlayerById(int id){
        for (OtherPlayer otherPlayer: otherPlayers) {
            if (otherPlayer.getGunId() == id){
                return otherPlayer;
            }
        }
        return null;
    }

    /**
     * Clears the other players through the stored list and sets the section counter to 0. Then,
     * for every game, it marks each special object as not reached and sets each timed event in
     * missions 1 to 4 active again. currentGame, currentSection, timing and flags are untouched,
     * so callers must set those separately.
     */
    public void reset(){
        getOtherPlayers().clear();
        mySectionNumber = 0;
        Iterator<Section> iterator;
        // A null games list, a null mission, or a mission whose sections list is null is skipped
        // instead of walked.
        if (games != null){
            for (Game game : games){
                if (game.getSpecialObjects() != null) {
                    for (SpecialObject specialObject : game.getSpecialObjects()) {
                        specialObject.setObjectReached(false);
                    }
                }
                if (game.getTeam1Mission() != null && game.getTeam1Mission().sections != null) {
                    for (Section section : game.getTeam1Mission().sections) {

                        if (section != null) {
                            for (TimedEvent te : section.timedEvents) {
                                te.setActive(true);
                            }
                        }
                    }
                }
                if (game.getTeam2Mission() != null && game.getTeam2Mission().sections != null) {
                    for (Section section : game.getTeam2Mission().sections) {
                        if (section.timedEvents != null) {
                            for (TimedEvent te : section.timedEvents) {
                                te.setActive(true);
                            }
                        }
                    }
                }
                if (game.getTeam3Mission() != null && game.getTeam3Mission().sections != null) {
                    // The single iterator declared above is reused for team 3 and then team 4.
                    iterator = game.getTeam3Mission().sections.iterator();
                    Section section;
                    while (iterator.hasNext()) {
                        section = iterator.next();
                        for (TimedEvent te : section.timedEvents) {
                            te.setActive(true);
                        }
                    }
                }
                if (game.getTeam4Mission() != null && game.getTeam4Mission().sections != null) {
                    iterator = game.getTeam4Mission().sections.iterator();
                    Section section;
                    while (iterator.hasNext()) {
                        section = iterator.next();
                        for (TimedEvent te : section.timedEvents) {
                            te.setActive(true);
                        }
                    }
                }
            }
        }
    }

    public Section getCurrentSection() {
        return currentSection;
    }

    public void setCurrentSection(Section currentSection) {
        this.currentSection = currentSection;
    }

    public String getSessionGame() {
        return sessionGame;
    }

    public void setSessionGame(@NonNull String sessionGame) {
        this.sessionGame = sessionGame;
    }

    public void setTacDroidLogFile(File tacDroidLogFile){
        this.tacDroidLogFile = tacDroidLogFile;
    }

    public File getTacDroidLogFile(){
        return tacDroidLogFile;
    }

    public void setLastLocationUpdate(Date date) {
        lastLocationUpdate = date;
    }

    public void setGpsAccuracy(String accuracy){
        this.gpsAccuracy = accuracy;
    }

    public String getGpsAccuracy(){
        return gpsAccuracy;
    }

    public Location getMyTarget() {
        return myTarget;
    }

    public void setMyTarget(Location myTarget) {
        this.myTarget = myTarget;
    }

    public Game getCurrentGame() {
        return currentGame;
    }

    public void setCurrentGame(Game currentGame) {
        this.currentGame = currentGame;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean isSimulation() {
        return simulation;
    }

    public long getGameDurationInMs() {
        return gameDurationInMs;
    }

    public void setGameDurationInMs(long gameDurationInMs) {
        this.gameDurationInMs = gameDurationInMs;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getRunHideAtStartInMs() {
        return runHideAtStartInMs;
    }

    public void setRunHideAtStartInMs(long runHideAtStartInMs) {
        this.runHideAtStartInMs = runHideAtStartInMs;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws a
     * NullPointerException. The same holds for setNewGame, setUploadRunning, setSkipSection and
     * setReadAssignement.
     */
    public void setGameRunning(Boolean b){
        gameRunning = b;
    }

    public boolean isGameRunning(){
        return gameRunning;
    }

    public boolean isNewGame() {
        return newGame;
    }

    public void setNewGame(Boolean b) {
        newGame = b;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    public Date getLastLocationUpdate() {
        return lastLocationUpdate;
    }

    /**
     * Replaces the stored reference, so reset and getOtherPlayerById then work on the new list.
     */
    public void setOtherPlayers(List<OtherPlayer> otherPlayers){
        this.otherPlayers = otherPlayers;
    }

    public boolean getUploadRunning(){
        return uploadRunning;
    }

    public void setUploadRunning(Boolean b){
        uploadRunning = b;
    }

    /**
     * Returns the live list, so reset's clear empties the list that callers hold too.
     */
    public List<OtherPlayer> getOtherPlayers(){
        return otherPlayers;
    }

    public boolean getSkipSection(){
        return skipSection;
    }

    public void setSkipSection(Boolean b){
        skipSection = b;
    }

    public boolean getReadAssignement(){
        return readAssignement;
    }

    public void setReadAssignement(Boolean b){
        readAssignement = b;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Boolean getTacDroidEnabled() {
        return tacDroidEnabled;
    }

    public void setTacDroidEnabled(Boolean tacDroidEnabled) {
        this.tacDroidEnabled = tacDroidEnabled;
    }

    public Boolean getLaserDroidEnabled() {
        return laserDroidEnabled;
    }

    public void setLaserDroidEnabled(Boolean laserDroidEnabled) {
        this.laserDroidEnabled = laserDroidEnabled;
    }

    /**
     * There is no setter; callers change this one settings object in place, for example through
     * its clear method.
     */
    public LaserDroidSettings getLaserDroidSettings() {
        return laserDroidSettings;
    }

    public void setSimulation(boolean b){
        this.simulation = b;
    }

    public int getMySectionNumber() {
        return mySectionNumber;
    }

    public void setMySectionNumber(int mySectionNumber) {
        this.mySectionNumber = mySectionNumber;
    }

    public Date getLastServerUpdate() {
        return lastServerUpdate;
    }

    public void setLastServerUpdate(Date lastServerUpdate) {
        this.lastServerUpdate = lastServerUpdate;
    }

    public String getActionSingleClick() {
        return actionSingleClick;
    }

    public void setActionSingleClick(String actionSingleClick) {
        this.actionSingleClick = actionSingleClick;
    }

    public String getActionDoubleClick() {
        return actionDoubleClick;
    }

    public void setActionDoubleClick(String actionDoubleClick) {
        this.actionDoubleClick = actionDoubleClick;
    }
}
