/*
 * Holds a fixed table of 64 public byte fields in eight blocks of eight, one block for each team
 * index 0 through 7, with no methods and no constructor logic. Every field starts at 0, and
 * callers read or write the fields directly, one at a time.
 */
package de.meltetec.lasergameapp.model.GunData;

public class LgTeamNameTable {

    /**
     * Team 0 block. Within each block the fields run Char1 to Char8, so the table is ordered by
     * team first and position second. Java bytes are signed, so a value above 127 is stored as a
     * negative number: 200 written here reads back as -56.
     */
    public byte Team0Char1;
    public byte Team0Char2;
    public byte Team0Char3;
    public byte Team0Char4;
    public byte Team0Char5;
    public byte Team0Char6;
    public byte Team0Char7;
    public byte Team0Char8;

    public byte Team1Char1;
    public byte Team1Char2;
    public byte Team1Char3;
    public byte Team1Char4;
    public byte Team1Char5;
    public byte Team1Char6;
    public byte Team1Char7;
    public byte Team1Char8;

    public byte Team2Char1;
    public byte Team2Char2;
    public byte Team2Char3;
    public byte Team2Char4;
    public byte Team2Char5;
    public byte Team2Char6;
    public byte Team2Char7;
    public byte Team2Char8;

    public byte Team3Char1;
    public byte Team3Char2;
    public byte Team3Char3;
    public byte Team3Char4;
    public byte Team3Char5;
    public byte Team3Char6;
    public byte Team3Char7;
    public byte Team3Char8;

    public byte Team4Char1;
    public byte Team4Char2;
    public byte Team4Char3;
    public byte Team4Char4;
    public byte Team4Char5;
    public byte Team4Char6;
    public byte Team4Char7;
    public byte Team4Char8;

    public byte Team5Char1;
    public byte Team5Char2;
    public byte Team5Char3;
    public byte Team5Char4;
    public byte Team5Char5;
    public byte Team5Char6;
    public byte Team5Char7;
    public byte Team5Char8;

    public byte Team6Char1;
    public byte Team6Char2;
    public byte Team6Char3;
    public byte Team6Char4;
    public byte Team6Char5;
    public byte Team6Char6;
    public byte Team6Char7;
    public byte Team6Char8;

    public byte Team7Char1;
    public byte Team7Char2;
    public byte Team7Char3;
    public byte Team7Char4;
    public byte Team7Char5;
    public byte Team7Char6;
    public byte Team7Char7;
    public byte Team7Char8;

}
