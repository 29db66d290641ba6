package de.meltetec.lasergameapp.model.ServerResults;

import java.util.List;

/**
 * Ein Team einer Runde vom Server, mit Team Punkten und seinen Spielern.
 */
public class Team {

    private String name;
    private int teamScore;
    private List<Player> playerList;

    public Team(String name, int teamScore, List<Player> playerList) {
        this.name = name;
        this.teamScore = teamScore;
        this.playerList = playerList;
    }

    public List<Player> getPlayerList() {
        return playerList;
    }
}
