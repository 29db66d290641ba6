/*
 * Describes one player in a player table: gun id, eight name bytes plus a name String, a team byte
 * and team name, health, and hit and damage counts split into high and low bytes.
 */
package de.meltetec.lasergameapp.model.GunData;

public class LgPlayerTableItem {

    public byte gunIdPlayer;
    public byte playerChar1;
    public byte playerChar2;
    public byte playerChar3;
    public byte playerChar4;
    public byte playerChar5;
    public byte playerChar6;
    public byte playerChar7;
    public byte playerChar8;
    public String playerName;
    public byte teamNumberOfPlayer_Hitability;
    public String teamName;
    public byte health;
    public byte hitsDoneByPlayerHigh;
    public byte hitsDoneByPlayerLow;
    public byte damageDoneByPlayerHigh;
    public byte damageDoneByPlayerLow;
}
