/*
 * Holds the shared state of one connection to a laser tag gun and builds the byte frames sent to
 * it. The single instance from getInstance carries the latest tables and parameters read from the
 * gun, plus the local player's gun id, name and team. Calling clear resets most of this state
 * between sessions. Name lookups join the eight name bytes of a player table entry into a string,
 * store it on the entry and return it with all spaces removed. Sending takes two steps:
 * setCurrentParameters lays out the raw payload in a fixed order, and formatSendData wraps it with
 * a start byte, escape pairs, a checksum and an end byte.
 */
package de.meltetec.lasergameapp.model.GunData;

import android.util.Log;

import de.meltetec.lasergameapp.Utils.Const;
import de.meltetec.lasergameapp.Utils.Logs.OtherPlayer;
import de.meltetec.lasergameapp.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class LgCom {
    /**
     * Created lazily by getInstance and kept for the life of the process, so every caller of
     * getInstance shares these tables and settings.
     */
    private static LgCom instance;
    public LgCurrentParameter     curParam;         //Parameter die die Waffe schickt
    public LgStartParameter       gunStartParam;    //Parameter um die Waffe zu starten
    public LgGunInfo               gunInfo;         //Infos von der Waffe
    public LgPlayerTable          playerTable;      //Information der anderen Player
    public LgHitTable              hitTable;        //Infos ob getroffen wurde
    public LgGunTypeTable          gunTypeTable;    //Informationen ob es eine andere Waffe ist
    /**
     * Only set to false by the constructor here; clear leaves it unchanged.
     */
    public boolean                  newGame;        //Eine neue Runde wurde gestartet
    /**
     * Not assigned anywhere in this class, so it stays null unless outside code sets the public
     * field.
     */
    public LgTeamNameTable       teamNameTable;     //um Namen von Teams zu erhalten, z.z nicht verwendet

    /**
     * Null until setBTAddress runs; every path of that method assigns it.
     */
    private String btAddress;

    private final String TAG;

    /**
     * Null means no mission table has been stored; the constructor and clear both reset it to
     * null.
     */
    private String missionTable;

    /**
     * Compared against each player entry's gun id in generateOtherPlayers to leave out the local
     * player's own entry; with the default 0, only entries with gun id 0 are left out.
     */
    private int myGunId = 0;

    private String myPlayerName = "unbekannt";
    /**
     * The default 9 matches neither 1 nor 2, so a caller that passes this value to
     * getTeamNameByNumber gets myTeamName back.
     */
    private int    myTeamNr     = 9;             //1=blau, 2=rot
    /**
     * Neither the constructor nor clear sets this, so it is 0 until setMyPlayerNumber is called
     * and keeps its value across clear.
     */
    private int  myPlayerNumber;

    private String myTeamName = "unbekannt";

    /**
     * Only stored and returned here; clear does not reset it.
     */
    private int serial;

    /**
     * Synchronized so that two threads calling this for the first time cannot each create an
     * instance. The constructor is public, so an object made with new is separate and does not
     * share this instance's state.
     */
    public static synchronized LgCom getInstance() {
        if (instance == null)
        {
            instance = new LgCom();
        }
        return instance ;
    }

    /**
     * Repeats the field initial values and creates empty tables, so a fresh object starts in the
     * same state clear produces. teamNameTable, btAddress, myPlayerNumber and serial are left at
     * their defaults.
     */
    public LgCom(){

        TAG = "LgCom";

        Log.d(TAG, "CTOR aufruf, setze Team Nr. 9");

        newGame         = false ;
        curParam        = new LgCurrentParameter();
        gunStartParam   = new LgStartParameter();
        gunInfo         = new LgGunInfo();
        playerTable     = new LgPlayerTable() ;
        hitTable        = new LgHitTable() ;
        gunTypeTable    = new LgGunTypeTable() ;

        missionTable = null;

        myGunId = 0;
        myPlayerName = "unbekannt";
        myTeamNr     = 9;             //1=blau, 2=rot
        myTeamName   = "unbekannt";

    }

    /**
     * Replaces each table with a new object instead of emptying it, so any code still holding a
     * reference to an old table keeps seeing the old data. newGame, teamNameTable, btAddress,
     * myPlayerNumber and serial are not touched.
     */
    public void clear() {
        Log.d(TAG, "Clear aufruf, setze Team Nr. 9");
        curParam        = new LgCurrentParameter();
        gunStartParam   = new LgStartParameter();
        gunInfo         = new LgGunInfo();
        playerTable     = new LgPlayerTable() ;
        hitTable        = new LgHitTable() ;
        gunTypeTable    = new LgGunTypeTable() ;

        missionTable = null;

        myGunId = 0;
        myPlayerName = "unbekannt";
        myTeamNr     = 9;             //1=blau, 2=rot
        myTeamName   = "unbekannt";
    }

    /**
     * Only 1 and 2 have fixed names; every other number, including the default 9, returns the
     * stored myTeamName, which is "unbekannt" until set.
     */
    public String getTeamNameByNumber(int nr)
    {
        if (nr == 1) {
            return "Blau";
        } else if (nr == 2) {
            return "Rot";
        } else return myTeamName;
    }

    /**
     * Scans the player table in order and returns the name of the first entry whose gun id
     * matches, so if two entries share a gun id, the later one is never reached.
     */
    public String getPlayerNameFromGunId(int gunId)
    {
        if(playerTable != null){
            for (LgPlayerTableItem item: playerTable.getPlayerTableItems()) {
                if(item.gunIdPlayer == gunId) {
                    // The eight name bytes are copied in the fixed order char1 to char8 and
                    // decoded with the platform default charset.
                    byte[] tempByte = new byte [8];
                    tempByte[0] = item.playerChar1;
                    tempByte[1] = item.playerChar2;
                    tempByte[2] = item.playerChar3;
                    tempByte[3] = item.playerChar4;
                    tempByte[4] = item.playerChar5;
                    tempByte[5] = item.playerChar6;
                    tempByte[6] = item.playerChar7;
                    tempByte[7] = item.playerChar8;
                    // The decoded name is stored on the entry before spaces are removed, so
                    // item.playerName keeps its padding while the returned value does not.
                    // replaceAll also removes spaces inside a name, so "Max Mu  " becomes "MaxMu".
                    item.playerName = new String(tempByte);
                    return item.playerName.replaceAll(" ", "");
                }
            }
        }
        // Reached both when the table is null and when no entry has the given gun id; the same
        // message is logged in either case.
        Log.e(TAG, "getPlayerNameFromGunId -> playerTable is null");
        // "n.a." is also the placeholder hit point text used in generateOtherPlayers.
        return "n.a.";
    }

    /**
     * playerNr is a position in the item list, not a gun id, and it is not range checked here, so
     * the caller must pass an index that exists in the list.
     */
    public String getPlayerNameByNumber(int playerNr)
    {
        if(playerTable != null){
            LgPlayerTableItem item = (playerTable.getPlayerTableItems().get(playerNr));

            byte[] tempByte = new byte [8];
            tempByte[0] = item.playerChar1;
            tempByte[1] = item.playerChar2;
            tempByte[2] = item.playerChar3;
            tempByte[3] = item.playerChar4;
            tempByte[4] = item.playerChar5;
            tempByte[5] = item.playerChar6;
            tempByte[6] = item.playerChar7;
            tempByte[7] = item.playerChar8;
            // As in getPlayerNameFromGunId, the stored name keeps its spaces and only the returned
            // copy has them removed.
            item.playerName = new String(tempByte);
            return item.playerName.replaceAll(" ", "");
        }
        else Log.e(TAG, "getPlayerNameByNumber -> playerTable is null");
        return "n.a.";
    }

    /**
     * Returns a new list on every call. The list is empty when the table or its items are null, or
     * when every entry belongs to the local gun.
     */
    public List<OtherPlayer> generateOtherPlayers()
    {
        List<OtherPlayer> otherPlayers = new ArrayList<>();

        if(playerTable != null){
            if(playerTable.getPlayerTableItems() != null){
                int number = 0;
                for (LgPlayerTableItem item: playerTable.getPlayerTableItems()) {
                    // Entries are kept in table order. For entries with gun ids 3, 5 and 7 and
                    // myGunId 5, the list holds the players for 3 and 7.
                    if(item.gunIdPlayer != myGunId)
                    {
                        byte[] tempByte = new byte [8];
                        tempByte[0] = item.playerChar1;
                        tempByte[1] = item.playerChar2;
                        tempByte[2] = item.playerChar3;
                        tempByte[3] = item.playerChar4;
                        tempByte[4] = item.playerChar5;
                        tempByte[5] = item.playerChar6;
                        tempByte[6] = item.playerChar7;
                        tempByte[7] = item.playerChar8;
                        // The decoded name is only stored on the table entry; the OtherPlayer
                        // object receives the gun id, a running number and the hit point text, but
                        // not the name.
                        item.playerName = new String(tempByte);

                        OtherPlayer otherPlayer = new OtherPlayer(item.gunIdPlayer);
                        // The counter advances only for players that are added, so in the example
                        // above, gun 3 gets number 0 and gun 7 gets number 1, with no gap for the
                        // skipped own entry.
                        otherPlayer.setNumber(number);
                        number++;
                        // Hit points are not known at this point, so each player starts with the
                        // "n.a." placeholder text.
                        otherPlayer.setHp("n.a.");

                        otherPlayers.add(otherPlayer);
                    }
                }
            }
        }
        return otherPlayers;
    }



    /**
     * Builds one number per hit table entry, in table order. The list is empty when hitTable is
     * null.
     */
    public List<Integer> getHittableList()
    {
        List<Integer> hittables = new ArrayList<>();

        if(hitTable != null)
        {
            for (LgHitTableItem item: hitTable.getHitTableItems()) {
                // The damage value is taken as two bytes, high byte before low. If byteToInt
                // yields 1 for the high byte and 44 for the low byte, the entry is 256 * 1 + 44 =
                // 300.
                hittables.add(256 * Util.byteToInt(item.damageDoneHighByte) + Util.byteToInt(item.damageDoneLowByte));
            }
        }
        return  hittables;
    }

    /**
     * Sums the bytes as values from 0 to 255, subtracts 200, and folds every overflow past 255
     * back in as a carry. It then complements the result against 255. Example: bytes summing to
     * 500 give 300 after the subtraction. The loop turns this into 44 with one carry, so the total
     * is 45. The method returns 255 - 45 = 210, which as a signed byte is -46.
     */
    private byte calcCheckSum(List<Byte> data)
    {
        int summe0 = 0;
        int returnValue = 0;
        for (Byte item : data)
            summe0 += 0x00FF & item;

        // When the byte sum is below 200, this makes the value negative, the loop is skipped, and
        // the negative value goes on to the complement step.
        summe0 -= 200;

        // Each pass removes 256 and counts one carry, which is added back below, so the result is
        // the low byte of the sum plus the number of times the sum passed 255.
        while (summe0 > 0xFF){
           summe0 -= 0xFF + 1;
            returnValue++;
        }

        returnValue+=summe0;
        // For a carried total of 300, the else branch gives 255 - (300 - 255) = 210. For a sum of
        // 150, the value is -50 and the first branch gives 255 + 50 = 305.
        if (returnValue < 0xFF + 1) returnValue = 0xFF - returnValue;
        else returnValue = 0xFF - (returnValue - 0xFF);

            // The cast keeps only the low eight bits, so 305 from the example above is sent as 49.
            return (byte) returnValue;
    }

    public Boolean verifyCheckSum()
    {
        // todo prüfe checksumme mit berechneter
        Boolean isOk = false;
        return isOk;
    }

    /**
     * Produces a frame laid out as start byte, escaped payload, checksum byte and end byte. For an
     * empty list, the frame is just start byte, checksum and end byte. Any exception gives null.
     */
    public byte[] formatSendData(List<Byte> sendData)
    {
        List<Byte> toSend = new ArrayList<>();
        try
        {
            // The start byte goes in first and is never escaped, because the loop below only looks
            // at the payload.
            toSend.add(Const.START_BYTE);

            // Steuerzeichen 0xC8..0xCA im Datenteil werden mit 0xCA maskiert
            byte specialByte;
            // The switch unboxes each element, so a null element throws inside the try and the
            // method returns null. The case labels compare against the three frame bytes from
            // Const.
            for (Byte item: sendData) {
                switch (item){
                    case Const.START_BYTE:
                        toSend.add(Const.ESCAPE_BYTE);
                        specialByte = item;
                        // A frame control byte in the payload becomes two bytes: the escape byte,
                        // then the original value plus 10. The byte cast wraps the sum within
                        // eight bits, so the pair still fits one byte each.
                        toSend.add((byte)(specialByte+10));
                        break;
                    case Const.END_BYTE:
                        toSend.add(Const.ESCAPE_BYTE);
                        specialByte = item;
                        toSend.add((byte)(specialByte+10));
                        break;
                    case Const.ESCAPE_BYTE:
                        toSend.add(Const.ESCAPE_BYTE);
                        specialByte = item;
                        toSend.add((byte)(specialByte+10));
                        break;
                    default: toSend.add(item);
                }
            }

            // Two extra slots hold the checksum and the end byte after the escaped content.
            byte[] returnData = new byte[toSend.size() + 2];

            int i = 0;
            for (Byte item: toSend) {
                returnData[i] = item;
                i++;
            }
            // The checksum covers toSend, which already includes the start byte and any escape
            // pairs, not the raw input list. A one-byte payload equal to the start byte is
            // checksummed over three bytes (start, escape, shifted value), and the finished frame
            // is five bytes long.
            returnData[i] = calcCheckSum(toSend);
            i++;
            // The checksum and end byte are written after the escape pass, so they are placed as
            // they are.
            returnData[i] = Const.END_BYTE;

            return returnData;
        }
        catch (Exception e)
        {
            Log.e("LgCom.formatSendData", "Fehler: " + e.getLocalizedMessage());
            // Failures are only logged; the caller gets null instead of an exception.
            return null;
        }
    }

    /**
     * Lays out the full current parameter set as an unframed payload in a fixed order. The order
     * of the adds is the wire order, so moving, adding or removing a line shifts every later field
     * in the message.
     */
    public  List<Byte> setCurrentParameters(LgCurrentParameter parameter)
    {
        try
        {
            List<Byte> toSend = new ArrayList<>();

            // The first two bytes are the receiver id from Const and a fixed command value. The
            // parameter fields follow them.
            toSend.add(Const.BROADCAST_ID);
            toSend.add((byte)0xCE);

            // Eight gun type blocks, numbered 0 to 7, follow in the same eight-field order: stock,
            // clip size, rounds in clip, supply given and supply received. Each two-byte count is
            // sent high byte first. The blocks take 64 bytes in total.
            toSend.add(parameter.gT0AStockHighByte     );
            toSend.add(parameter.gT0AStockLowByte      );
            toSend.add(parameter.gT0AClipSize          );
            toSend.add(parameter.gT0AInClip            );
            toSend.add(parameter.gT0ASupGivenHighByte  );
            toSend.add(parameter.gT0ASupGivenLowByte   );
            toSend.add(parameter.gT0ASupReceivedHighByte  );
            toSend.add(parameter.gT0ASupReceivedLowByte   );
            toSend.add(parameter.gT1AStockHighByte     );
            toSend.add(parameter.gT1AStockLowByte      );
            toSend.add(parameter.gT1AClipSize          );
            toSend.add(parameter.gT1AInClip            );
            toSend.add(parameter.gT1ASupGivenHighByte  );
            toSend.add(parameter.gT1ASupGivenLowByte   );
            toSend.add(parameter.gT1ASupReceivedHighByte  );
            toSend.add(parameter.gT1ASupReceivedLowByte   );
            toSend.add(parameter.gT2AStockHighByte     );
            toSend.add(parameter.gT2AStockLowByte      );
            toSend.add(parameter.gT2AClipSize          );
            toSend.add(parameter.gT2AInClip            );
            toSend.add(parameter.gT2ASupGivenHighByte  );
            toSend.add(parameter.gT2ASupGivenLowByte   );
            toSend.add(parameter.gT2ASupReceivedHighByte  );
            toSend.add(parameter.gT2ASupReceivedLowByte   );
            toSend.add(parameter.gT3AStockHighByte     );
            toSend.add(parameter.gT3AStockLowByte      );
            toSend.add(parameter.gT3AClipSize          );
            toSend.add(parameter.gT3AInClip            );
            toSend.add(parameter.gT3ASupGivenHighByte  );
            toSend.add(parameter.gT3ASupGivenLowByte   );
            toSend.add(parameter.gT3ASupReceivedHighByte  );
            toSend.add(parameter.gT3ASupReceivedLowByte   );
            toSend.add(parameter.gT4AStockHighByte     );
            toSend.add(parameter.gT4AStockLowByte      );
            toSend.add(parameter.gT4AClipSize          );
            toSend.add(parameter.gT4AInClip            );
            toSend.add(parameter.gT4ASupGivenHighByte  );
            toSend.add(parameter.gT4ASupGivenLowByte   );
            toSend.add(parameter.gT4ASupReceivedHighByte  );
            toSend.add(parameter.gT4ASupReceivedLowByte   );
            toSend.add(parameter.gT5AStockHighByte     );
            toSend.add(parameter.gT5AStockLowByte      );
            toSend.add(parameter.gT5AClipSize          );
            toSend.add(parameter.gT5AInClip            );
            toSend.add(parameter.gT5ASupGivenHighByte  );
            toSend.add(parameter.gT5ASupGivenLowByte   );
            toSend.add(parameter.gT5ASupReceivedHighByte  );
            toSend.add(parameter.gT5ASupReceivedLowByte   );
            toSend.add(parameter.gT6AStockHighByte     );
            toSend.add(parameter.gT6AStockLowByte      );
            toSend.add(parameter.gT6AClipSize          );
            toSend.add(parameter.gT6AInClip            );
            toSend.add(parameter.gT6ASupGivenHighByte  );
            toSend.add(parameter.gT6ASupGivenLowByte   );
            toSend.add(parameter.gT6ASupReceivedHighByte  );
            toSend.add(parameter.gT6ASupReceivedLowByte   );
            toSend.add(parameter.gT7AStockHighByte     );
            toSend.add(parameter.gT7AStockLowByte      );
            toSend.add(parameter.gT7AClipSize          );
            toSend.add(parameter.gT7AInClip            );
            toSend.add(parameter.gT7ASupGivenHighByte  );
            toSend.add(parameter.gT7ASupGivenLowByte   );
            toSend.add(parameter.gT7ASupReceivedHighByte  );
            toSend.add(parameter.gT7ASupReceivedLowByte   );
            // Eighteen single and paired game settings follow the gun type blocks. The health
            // supply counts are also sent high byte first.
            toSend.add(parameter.health                );
            toSend.add(parameter.respawnCounter        );
            toSend.add(parameter.gT             );
            toSend.add(parameter.gunsAvailable         );
            toSend.add(parameter.gameOptions           );
            toSend.add(parameter.gameDurationMinutes   );
            toSend.add(parameter.gameDurationSeconds   );
            toSend.add(parameter.respawnTimeMinutes    );
            toSend.add(parameter.respawnTimeSeconds    );
            toSend.add(parameter.maxRespawns           );
            toSend.add(parameter.bleedingRate          );
            toSend.add(parameter.shieldTimer           );
            toSend.add(parameter.healthSupGivenHighByte   );
            toSend.add(parameter.healthSupGivenLowByte    );
            toSend.add(parameter.healthSupReceivedHighByte);
            toSend.add(parameter.healthSupReceivedLowByte );
            toSend.add(parameter.runHideMinutes           );
            toSend.add(parameter.runHideSeconds           );

            // The list holds 2 + 64 + 18 = 84 bytes, with no start byte, checksum or end byte; the
            // list type matches the input of formatSendData.
            return toSend;
        }
        catch(Exception e)
        {
            Log.e("LgCom.setCurPar", "Fehler: " + e.getLocalizedMessage());
            // A null parameter is caught here and yields null. Passing that null to formatSendData
            // would in turn throw inside its try and return null as well.
            return null;
        }
    }

    /**
     * Maps a gun id to a fixed device address string with a switch. Any id without its own case,
     * including 0 and negative values, takes the default entry. Every branch assigns btAddress, so
     * the previous value is always replaced.
     */
    public void setBTAddress(int gunId)
    {
        switch (gunId) {
            case   1: btAddress = "00:12:6F:09:89:B2"; break;
            case   2: btAddress = "00:12:6F:09:8A:48"; break;
            case   3: btAddress = "00:12:6F:09:8A:DD"; break;
            case   4: btAddress = "00:12:6F:09:8A:49"; break;
            case   5: btAddress = "00:12:6F:09:8A:88"; break;
            case   6: btAddress = "00:12:6F:09:8B:3B"; break;
            case   7: btAddress = "00:12:6F:09:8B:28"; break;
            case   8: btAddress = "00:12:6F:09:89:A5"; break;
            case   9: btAddress = "00:12:6F:09:89:AF"; break;
            case  10: btAddress = "00:12:6F:09:8A:40"; break;
            case  11: btAddress = "00:12:6F:25:05:F8"; break;
            case  12: btAddress = "00:12:6F:25:06:A8"; break;
            case  13: btAddress = "00:12:6F:25:06:A2"; break;
            case  14: btAddress = "00:12:6F:25:05:EF"; break;
            case  15: btAddress = "00:12:6F:25:06:A3"; break;
            case  16: btAddress = "00:12:6F:25:05:FA"; break;
            case  17: btAddress = "00:12:6F:25:01:25"; break;
            case  18: btAddress = "00:12:6F:25:06:8A"; break;
            case  19: btAddress = "00:12:6F:25:06:A9"; break;
            case  20: btAddress = "00:12:6F:25:05:FB"; break;
            case  21: btAddress = "00:12:6F:25:06:F9"; break;
            case  22: btAddress = "00:12:6F:25:01:3A"; break;
            case  23: btAddress = "00:12:6F:25:06:AC"; break;
            case  24: btAddress = "00:12:6F:25:06:A1"; break;
            case  25: btAddress = "00:12:6F:25:06:F4"; break;
            case  26: btAddress = "00:12:6F:25:06:89"; break;
            case  27: btAddress = "00:12:6F:25:06:AA"; break;
            case  28: btAddress = "00:12:6F:25:06:9E"; break;
            case  29: btAddress = "00:12:6F:25:05:F9"; break;
            case  30: btAddress = "00:12:6F:25:06:DD"; break;
            case  31: btAddress = "00:12:6F:25:06:D9"; break;
            case  32: btAddress = "00:12:6F:25:4A:A8"; break;
            case  33: btAddress = "00:12:6F:26:7D:37"; break;
            case  34: btAddress = "00:12:6F:25:4B:78"; break;
            case  35: btAddress = "00:12:6F:25:4A:A5"; break;
            case  36: btAddress = "00:12:6F:26:7B:87"; break;
            case  37: btAddress = "00:12:6F:25:4B:6D"; break;
            case  38: btAddress = "00:12:6F:25:4B:29"; break;
            case  39: btAddress = "00:12:6F:25:4B:88"; break;
            case  40: btAddress = "00:12:6F:25:4B:4C"; break;
            case  41: btAddress = "00:12:6F:25:4B:A9"; break;
            case  42: btAddress = "00:12:6F:26:7D:33"; break;
            case  43: btAddress = "00:12:6F:25:4A:81"; break;
            case  44: btAddress = "00:12:6F:25:4B:3D"; break;
            case  45: btAddress = "00:12:6F:25:4B:62"; break;
            case  46: btAddress = "00:12:6F:25:4C:D9"; break;
            case  47: btAddress = "00:12:6F:26:7D:53"; break;
            case  48: btAddress = "00:12:6F:25:4B:5C"; break;
            case  49: btAddress = "00:12:6F:25:4C:B5"; break;
            case  50: btAddress = "00:12:6F:25:4B:74"; break;
            case  51: btAddress = "00:12:6F:25:4B:03"; break;
            case  52: btAddress = "00:12:6F:25:4B:73"; break;
            case  53: btAddress = "00:12:6F:25:4C:BF"; break;
            case  54: btAddress = "00:12:6F:25:4B:5A"; break;
            case  55: btAddress = "00:12:6F:25:4B:7F"; break;
            case  56: btAddress = "00:12:6F:25:4D:1F"; break;
            case  57: btAddress = "00:12:6F:26:7D:3A"; break;
            case  58: btAddress = "00:12:6F:25:4C:8A"; break;
            case  59: btAddress = "00:12:6F:25:4C:BC"; break;
            case  60: btAddress = "00:12:6F:25:4B:96"; break;
            case  61: btAddress = "00:12:6F:26:7D:43"; break;
            case  62: btAddress = "00:12:6F:25:4C:BB"; break;
            case  63: btAddress = "00:12:6F:25:4B:A0"; break;
            case  64: btAddress = "00:12:6F:25:4B:55"; break;
            case  65: btAddress = "00:12:6F:25:4E:36"; break;
            case  66: btAddress = "00:12:6F:26:7B:95"; break;
            case  67: btAddress = "00:12:6F:25:4A:82"; break;
            case  68: btAddress = "00:12:6F:25:4B:90"; break;
            case  69: btAddress = "00:12:6F:25:4B:A4"; break;
            case  70: btAddress = "00:12:6F:26:7D:4B"; break;
            case  71: btAddress = "00:12:6F:26:7D:49"; break;
            case  72: btAddress = "00:12:6F:25:4A:6F"; break;
            case  73: btAddress = "00:12:6F:25:4C:BA"; break;
            case  74: btAddress = "00:12:6F:26:7B:8C"; break;
            case  75: btAddress = "00:12:6F:25:4B:8D"; break;
            case  76: btAddress = "00:12:6F:25:4B:79"; break;
            case  77: btAddress = "00:12:6F:25:4B:8F"; break;
            case  78: btAddress = "00:12:6F:25:4C:72"; break;
            case  79: btAddress = "00:12:6F:25:4B:3F"; break;
            case  80: btAddress = "00:12:6F:25:4B:83"; break;
            case  81: btAddress = "00:12:6F:25:4B:76"; break;
            case  82: btAddress = "00:12:6F:25:4B:6F"; break;
            case  83: btAddress = "00:12:6F:25:4B:71"; break;
            case  84: btAddress = "00:12:6F:25:4B:77"; break;
            case  85: btAddress = "00:12:6F:25:4C:B6"; break;
            case  86: btAddress = "00:12:6F:25:4C:3C"; break;
            case  87: btAddress = "00:12:6F:25:4B:72"; break;
            case  88: btAddress = "00:12:6F:25:4B:6B"; break;
            case  89: btAddress = "00:12:6F:25:4B:6E"; break;
            case  90: btAddress = "00:12:6F:25:4B:64"; break;
            case  91: btAddress = "00:12:6F:25:4B:52"; break;
            case  92: btAddress = "00:12:6F:26:7D:39"; break;
            case  93: btAddress = "00:12:6F:26:7D:46"; break;
            case  94: btAddress = "00:12:6F:25:4A:7F"; break;
            case  95: btAddress = "00:12:6F:25:4B:A5"; break;
            case  96: btAddress = "00:12:6F:26:7D:46"; break;
            case  97: btAddress = "00:12:6F:25:4B:87"; break;
            case  98: btAddress = "00:12:6F:25:4C:AE"; break;
            case  99: btAddress = "00:12:6F:25:4C:73"; break;
            case 100: btAddress = "00:12:6F:25:4B:7D"; break;
            case 101: btAddress = "00:12:6F:25:4C:FB"; break;
            case 102: btAddress = "00:12:6F:26:7D:50"; break;
            case 103: btAddress = "00:12:6F:26:7D:35"; break;
            case 104: btAddress = "00:12:6F:25:4B:3B"; break;
            case 105: btAddress = "00:12:6F:25:4B:60"; break;
            case 106: btAddress = "00:12:6F:25:4B:75"; break;
            case 107: btAddress = "00:12:6F:25:4B:44"; break;
            case 108: btAddress = "00:12:6F:26:7D:4A"; break;
            case 109: btAddress = "00:12:6F:25:4B:8E"; break;
            case 110: btAddress = "00:12:6F:25:4B:7A"; break;
            case 111: btAddress = "00:12:6F:25:4C:B1"; break;
            case 112: btAddress = "00:12:6F:25:4C:5B"; break;
            case 113: btAddress = "00:12:6F:25:4A:A6"; break;
            case 114: btAddress = "00:12:6F:25:4B:5E"; break;
            case 115: btAddress = "00:12:6F:25:4B:5D"; break;
            case 116: btAddress = "00:12:6F:25:4D:39"; break;
            case 117: btAddress = "00:12:6F:25:4D:A2"; break;
            case 118: btAddress = "00:12:6F:26:7B:7E"; break;
            case 119: btAddress = "00:12:6F:26:7D:36"; break;
            case 120: btAddress = "00:12:6F:25:4B:50"; break;
            case 121: btAddress = "00:12:6F:26:7D:45"; break;
            case 122: btAddress = "00:12:6F:25:4B:3A"; break;
            case 123: btAddress = "00:12:6F:26:7D:3D"; break;
            case 124: btAddress = "00:12:6F:25:4B:54"; break;
            case 125: btAddress = "00:12:6F:26:7B:E0"; break;
            case 126: btAddress = "00:12:6F:25:4B:46"; break;
            case 127: btAddress = "00:12:6F:25:4B:4D"; break;
            case 128: btAddress = "00:12:6F:36:EF:FD"; break;
            case 129: btAddress = "00:12:6F:25:4A:73"; break;
            case 130: btAddress = "00:12:6F:26:7B:CC"; break;
            case 131: btAddress = "00:00:00:00:00:00"; break;
            case 132: btAddress = "00:12:6F:36:F3:B2"; break;
            case 133: btAddress = "00:12:6F:36:F1:AD"; break;
            case 134: btAddress = "00:12:6F:36:F2:59"; break;
            case 135: btAddress = "00:12:6F:36:F3:EA"; break;
            case 136: btAddress = "00:12:6F:36:F5:64"; break;
            case 137: btAddress = "00:12:6F:36:EF:DD"; break;
            case 138: btAddress = "00:12:6F:36:EF:BE"; break;
            case 139: btAddress = "00:12:6F:36:F6:93"; break;

            case 140: btAddress = "00:12:6F:25:4B:92"; break;
            case 141: btAddress = "00:12:6F:36:F6:81"; break;
            case 142: btAddress = "00:12:6F:36:F0:D1"; break;
            case 143: btAddress = "00:12:6F:36:EF:87"; break;
            case 144: btAddress = "00:12:6F:36:EF:FD"; break;
            case 145: btAddress = "00:12:6F:36:F4:B5"; break;
            case 146: btAddress = "00:00:00:00:00:00"; break;
            case 147: btAddress = "00:12:6F:36:F0:DC"; break;
            case 148: btAddress = "00:00:00:00:00:00"; break;
            case 149: btAddress = "00:12:6F:36:F1:2C"; break;
            case 150: btAddress = "00:12:6F:36:F1:D3"; break;
            case 151: btAddress = "00:12:6F:36:EF:86"; break;
            case 152: btAddress = "00:12:6F:36:F1:47"; break;
            case 153: btAddress = "00:12:6F:36:F0:C4"; break;
            case 154: btAddress = "00:12:6F:36:EF:ED"; break;
            case 155: btAddress = "00:12:6F:36:F6:75"; break;

            case 156: btAddress = "00:12:6F:36:F1:75"; break;
            case 157: btAddress = "00:12:6F:36:F6:68"; break;
            case 158: btAddress = "00:12:6F:36:F1:8A"; break;
            case 159: btAddress = "00:12:6F:36:EF:E8"; break;
            case 160: btAddress = "00:12:6F:36:F6:8D"; break;
            case 161: btAddress = "00:12:6F:36:EF:CE"; break;
            case 162: btAddress = "00:12:6F:36:F1:5C"; break;
            case 163: btAddress = "00:12:6F:36:EF:C1"; break;
            case 164: btAddress = "00:12:6F:36:EF:CF"; break;
            case 165: btAddress = "00:12:6F:36:F1:90"; break;


            case 166: btAddress = "00:12:6F:36:F2:A1"; break;
            case 167: btAddress = "00:12:6F:36:EF:DF"; break;
            case 168: btAddress = "00:12:6F:36:F0:F5"; break;
            case 169: btAddress = "00:12:6F:36:EF:FC"; break;
            case 170: btAddress = "00:12:6F:36:EF:D1"; break;
            case 171: btAddress = "00:12:6F:36:F2:72"; break;
            case 172: btAddress = "00:12:6F:36:EF:E9"; break;
            case 173: btAddress = "00:12:6F:36:EF:DC"; break;
            case 174: btAddress = "00:12:6F:36:F2:83"; break;
            case 175: btAddress = "00:12:6F:36:F1:42"; break;

            case 176: btAddress = "00:12:6F:36:F5:C5"; break;
            case 177: btAddress = "00:12:6F:36:F1:76"; break;
            case 178: btAddress = "00:12:6F:36:F1:44"; break;
            case 179: btAddress = "00:12:6F:36:F0:DF"; break;
            case 180: btAddress = "00:12:6F:36:F4:86"; break;
            case 181: btAddress = "00:12:6F:36:F2:96"; break;
            case 182: btAddress = "00:12:6F:36:F1:74"; break;
            case 183: btAddress = "00:12:6F:36:F1:80"; break;
            case 184: btAddress = "00:12:6F:36:F1:8B"; break;
            case 185: btAddress = "00:12:6F:36:EF:EB"; break;

            case 186: btAddress = "00:12:6F:36:F3:B4"; break;
            case 187: btAddress = "00:12:6F:36:F2:FA"; break;
            case 188: btAddress = "00:12:6F:36:EF:D7"; break;
            case 189: btAddress = "00:12:6F:36:EF:68"; break;
            case 190: btAddress = "00:12:6F:36:F1:A3"; break;
            case 191: btAddress = "00:12:6F:36:F2:74"; break;
            case 192: btAddress = "00:12:6F:36:F1:B4"; break;
            case 193: btAddress = "00:12:6F:36:F2:A0"; break;
            case 194: btAddress = "00:12:6F:36:EF:AE"; break;
            case 195: btAddress = "00:12:6F:36:EF:8A"; break;

            case 196: btAddress = "00:12:6F:36:F3:C5"; break;
            case 197: btAddress = "00:00:00:00:00:00"; break;
            case 198: btAddress = "00:12:6F:36:F0:D0"; break;
            case 199: btAddress = "00:12:6F:36:EF:D8"; break;
            case 200: btAddress = "00:12:6F:36:EF:83"; break;
            case 201: btAddress = "00:12:6F:36:EF:F4"; break;
            case 202: btAddress = "00:12:6F:36:F2:67"; break;
            case 203: btAddress = "00:12:6F:36:F0:C6"; break;
            case 204: btAddress = "00:12:6F:36:F0:F8"; break;
            case 205: btAddress = "00:12:6F:36:F1:96"; break;

            case 206: btAddress = "00:12:6F:36:F1:6B"; break;
            case 207: btAddress = "00:12:6F:36:F1:95"; break;
            case 208: btAddress = "00:12:6F:36:EF:7F"; break;
            case 209: btAddress = "00:12:6F:36:EF:EA"; break;
            case 210: btAddress = "00:12:6F:36:EF:F9"; break;
            case 211: btAddress = "00:12:6F:36:F3:A0"; break;
            case 212: btAddress = "00:12:6F:36:F1:58"; break;
            case 213: btAddress = "00:12:6F:36:EF:C7"; break;
            case 214: btAddress = "00:12:6F:36:F1:4C"; break;
            case 215: btAddress = "00:12:6F:36:F1:18"; break;

            case 216: btAddress = "00:12:6F:36:F2:80"; break;
            case 217: btAddress = "00:12:6F:36:F0:D6"; break;
            case 218: btAddress = "00:12:6F:36:F6:6D"; break;
            case 219: btAddress = "00:12:6F:36:F1:89"; break;
            case 220: btAddress = "00:00:00:00:00:00"; break;
            case 221: btAddress = "00:12:6F:36:F2:98"; break;
            case 222: btAddress = "00:12:6F:36:F2:C9"; break;
            case 223: btAddress = "00:00:00:00:00:00"; break;
            case 224: btAddress = "00:12:6F:36:F6:A2"; break;
            case 225: btAddress = "00:12:6F:36:F0:BC"; break;

            case 226: btAddress = "00:12:6F:36:EF:F5"; break;
            case 227: btAddress = "00:12:6F:36:F1:93"; break;
            case 228: btAddress = "00:12:6F:36:F3:49"; break;
            case 229: btAddress = "00:12:6F:36:F3:C4"; break;
            case 230: btAddress = "00:12:6F:36:F4:5C"; break;
            case 231: btAddress = "00:12:6F:36:EF:CD"; break;
            case 232: btAddress = "00:12:6F:36:F3:94"; break;
            case 233: btAddress = "00:12:6F:36:F1:6D"; break;

            default: btAddress="00:00:00:00:00:00";break;
        }
    }

    /**
     * Returns null if setBTAddress has not been called yet on this instance.
     */
    public String getBtAddress() {
        return btAddress;
    }

    /**
     * Stores the string as given; nothing in this class reads or checks its contents.
     */
    public void setMissionTable(String missionTable) {
        this.missionTable = missionTable;
    }

    public String getMissionTable() {
        return missionTable;
    }

    public int getMyGunId() {
        return myGunId;
    }

    /**
     * Changing this changes which player table entry generateOtherPlayers leaves out.
     */
    public void setMyGunId(int myGunId) {
        this.myGunId = myGunId;
    }

    public String getMyPlayerName() {
        return myPlayerName;
    }

    /**
     * Stored only; the name lookups above read names from the player table, not from this field.
     */
    public void setMyPlayerName(String myPlayerName) {
        this.myPlayerName = myPlayerName;
    }

    public int getMyTeamNr() {
        return myTeamNr;
    }

    /**
     * No range check is made; getTeamNameByNumber has fixed names only for 1 and 2.
     */
    public void setMyTeamNr(int myTeamNr) {
        this.myTeamNr = myTeamNr;
    }

    public int getMyPlayerNumber() {
        return myPlayerNumber;
    }

    /**
     * Stored only, with no link to the list positions used by getPlayerNameByNumber unless callers
     * keep them in step.
     */
    public void setMyPlayerNumber(int myPlayerNumber) {
        this.myPlayerNumber = myPlayerNumber;
    }

    public int getSerial() {
        return serial;
    }

    /**
     * Kept across clear, unlike the tables and the player settings.
     */
    public void setSerial(int serial) {
        this.serial = serial;
    }
}
