/*
 * Holds one snapshot of state passed between components: connection status, a message, timing
 * values, and player, team, gun, med kit and shield figures. It only stores values: no setter
 * checks or converts its input, and no field is computed from another. Three fields are public and
 * also have accessors, so both routes read and write the same storage. Unset ints read 0 and unset
 * object fields read null.
 */
package de.meltetec.lasergameapp.model.Messages;

import java.util.Date;

public class BtDataMessage {
    /**
     * Public, but also exposed through getNewGame and setNewGame. Both constructors set it to
     * false, so it is never null right after construction.
     */
    public Boolean isNewGame;
    /**
     * Only the two-argument constructor assigns this field. After the no-argument constructor it
     * is null, and unboxing getConnected() into a boolean then throws NullPointerException.
     */
    private Boolean connected;
    /**
     * Separate from messageText: setting one leaves the other untouched.
     */
    public String message;

    /**
     * getStartTime returns this same Date object, so changing it through the returned reference
     * also changes the stored value.
     */
    public Date startTime;
    /**
     * Kept apart from the minute and second pairs. Setting 90000 here does not fill
     * gameDurationMin with 1 or gameDurationSec with 30, so callers must keep these fields
     * consistent themselves.
     */
    public long gameDurationInMs;
    public long runHideAtStartInMs;
    /**
     * A signed byte, with a range of -128 to 127.
     */
    private byte currentHP;
    private String lastHitBy;
    private int medKitCount;
    private int medKitCooldown;
    private int medKitAmount;
    private int shieldCount;
    private int shieldDuration;
    /**
     * runHideMin and runHideSec are independent of runHideAtStartInMs, in the same way as the game
     * duration fields.
     */
    private int runHideMin;
    private int runHideSec;
    private int gameDurationMin;
    private int gameDurationSec;
    private String messageText;
    private String playerName;
    /**
     * teamNr and teamName are separate fields, and nothing here keeps them matched.
     */
    private int teamNr;
    private String teamName;
    private int gunId;
    private int gunSerial;
    private int shieldCooldown;

    public int getShieldCooldown() {
        return shieldCooldown;
    }

    public void setShieldCooldown(int shieldCooldown) {
        this.shieldCooldown = shieldCooldown;
    }


    public byte getCurrentHP() {
        return currentHP;
    }

    public void setCurrentHP(byte currentHP) {
        this.currentHP = currentHP;
    }

    public String getLastHitBy() {
        return lastHitBy;
    }

    public void setLastHitBy(String lastHitBy) {
        this.lastHitBy = lastHitBy;
    }

    public int getMedKitCount() {
        return medKitCount;
    }

    public void setMedKitCount(int medKitCount) {
        this.medKitCount = medKitCount;
    }

    public int getMedKitCooldown() {
        return medKitCooldown;
    }

    public void setMedKitCooldown(int medKitCooldown) {
        this.medKitCooldown = medKitCooldown;
    }

    public int getMedKitAmount() {
        return medKitAmount;
    }

    public void setMedKitAmount(int medKitAmount) {
        this.medKitAmount = medKitAmount;
    }

    public int getShieldCount() {
        return shieldCount;
    }

    public void setShieldCount(int shieldCount) {
        this.shieldCount = shieldCount;
    }

    public int getShieldDuration() {
        return shieldDuration;
    }

    public void setShieldDuration(int shieldDuration) {
        this.shieldDuration = shieldDuration;
    }

    public int getGameDurationSec() {
        return gameDurationSec;
    }

    public void setGameDurationSec(int gameDurationSec) {
        this.gameDurationSec = gameDurationSec;
    }

    public int getGameDurationMin() {
        return gameDurationMin;
    }

    public void setGameDurationMin(int gameDurationMin) {
        this.gameDurationMin = gameDurationMin;
    }


    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public long getGameDurationInMs() {
        return gameDurationInMs;
    }

    public void setGameDurationInMs(long gameDurationInMs) {
        this.gameDurationInMs = gameDurationInMs;
    }

    public long getRunHideAtStartInMs() {
        return runHideAtStartInMs;
    }

    public void setRunHideAtStartInMs(long runHideAtStartInMs) {
        this.runHideAtStartInMs = runHideAtStartInMs;
    }

    public Boolean getNewGame() {
        return isNewGame;
    }

    public void setNewGame(Boolean newGame) {
        isNewGame = newGame;
    }

    public Boolean getConnected() {
        return connected;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRunHideMin() {
        return runHideMin;
    }

    public void setRunHideMin(int runHideMin) {
        this.runHideMin = runHideMin;
    }

    public int getRunHideSec() {
        return runHideSec;
    }

    public void setRunHideSec(int runHideSec) {
        this.runHideSec = runHideSec;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public int getTeamNr() {
        return teamNr;
    }

    public void setTeamNr(int teamNr) {
        this.teamNr = teamNr;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getGunId() {
        return gunId;
    }

    public void setGunId(int gunId) {
        this.gunId = gunId;
    }

    public int getGunSerial() {
        return gunSerial;
    }

    public void setGunSerial(int gunSerial) {
        this.gunSerial = gunSerial;
    }

    /**
     * Sets only isNewGame, so connected stays null.
     */
    public BtDataMessage() {
        isNewGame = false;
    }

    /**
     * Fills the connection status and the message; every other field keeps its default.
     */
    public BtDataMessage(Boolean connected, String message) {
        this.connected = connected;
        this.message = message;
        isNewGame = false;
    }
}
