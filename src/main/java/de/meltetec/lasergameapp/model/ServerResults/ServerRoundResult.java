package de.meltetec.lasergameapp.model.ServerResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Ergebnis einer Runde, wie es vom Server geladen und von ResultUtil geparst wird.
 * Spieler und Team Einträge stehen in getrennten Listen.
 */
public class ServerRoundResult {

    private int roundNr;
    private long startTime;
    private boolean skirmish;
    private String gameType;
    private List<Player> players = new ArrayList<>();
    private List<Player> teams = new ArrayList<>();

    public int getRoundNr() {
        return roundNr;
    }

    public void setRoundNr(int roundNr) {
        this.roundNr = roundNr;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isSkirmish() {
        return skirmish;
    }

    public void setSkirmish(boolean skirmish) {
        this.skirmish = skirmish;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public List<Player> getTeams() {
        return teams;
    }
}
