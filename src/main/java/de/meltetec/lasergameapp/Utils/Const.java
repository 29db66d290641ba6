/*
 * Collects the app's shared constants: game mode names, numeric sound and signal codes, the
 * notification channel and ID, game box and clock team keys, the preference key for saved codes,
 * Geiger levels, and the framing bytes and command codes used with the gun.
 */
package de.meltetec.lasergameapp.Utils;

public class Const {
    public static final String BOMB_DEFUSE = "Bomb-Defuse";
    public static final String CLOCK_GAME = "Clock-Game";
    /**
     * FOTO_ENDPOINT ends in an open code query parameter, so callers append the code string
     * directly to it.
     */
    public static final String FOTO_URL = "http://live.example/pictures/";
    public static final String FOTO_ENDPOINT = "http://live.example/pictures/getPictures.php?code=";
    public static final int POSITIVE_BEEP = 4;
    public static final int PTT_MEDKIT = 9;
    public static final int PTT_SHIELD = 10;
    public static final int FMEDKIT1 = 11;
    public static final String SAVED_CODES = "newcodes";
    public static final int BEEP_BEEP = 6;
    public static final int POSITIVE = 7;
    public static final int NEGATIVE = 8;
    public static final int ERROR = 5;

    public static final String CHANNEL_ID = "LaserDroidChannelID";
    public static final CharSequence CHANNEL_NAME = "LaserDroidChannelName";
    public static final String GAME_BOX_1 = "GameBox1";
    public static final String GAME_BOX_2 = "GameBox2";
    public static final String GAME_BOX_3 = "GameBox3";

    /**
     * Geiger levels rise with intensity from GEIGER_LOW at 1 to GEIGER_EXTREME at 3, so they can
     * be compared numerically.
     */
    public static final int GEIGER_EXTREME = 3;
    public static final int GEIGER_HIGH = 2;
    public static final int GEIGER_LOW = 1;

    public static final String CLOCK_TEAM_1 = "clockteam1";
    public static final String CLOCK_TEAM_2 = "clockteam2";
    public static final String CLOCK_TEAM_3 = "clockteam3";
    public static final String CLOCK_TEAM_4 = "clockteam4";
    public static final String CLOCK = "clock";
    public static final String DEFUSE = "defuse";
    public static final String EXPLODE = "explode";
    public static final String MEDIC = "medic";

    public static final int LASERDROID_NOTIFICATION_ID = 1337303909;



    public static class Config {
        /**
         * While this constant is false, any branch that tests it never runs.
         */
        public final static boolean DEVELOPER_MODE = false;
    }

    //STARTKONSTANTEN
    public final static byte START_BYTE = (byte) 0xC8;
    /**
     * The (byte) casts are needed because these hex values exceed 127, the largest Java byte. Each
     * value is stored as its negative two's-complement counterpart, so compare them as bytes, not
     * against int literals.
     */
    public final static byte END_BYTE = (byte) 0xC9;
    public final static byte ESCAPE_BYTE = (byte) 0xCA;

    public final static byte ERROR_CODE_0 = (byte) 0;
    public final static byte BROADCAST_ID = (byte) 0xFF;

    //COMMANDS

    public final static byte CMD_GET_MISSION_TABLE = (byte) 0xD7;

    /**
     * The command codes use the same cast and are not in numeric order, so refer to them by name.
     */
    public final static byte CMD_GET_GUN_INFO = (byte) 0xD9;
    public final static byte CMD_GET_GUN_TYPE_TABLE = (byte) 0xD5;
    public final static byte CMD_GET_PLAYER_TABLE = (byte) 0xD2;
    public final static byte CMD_GET_HIT_TABLE = (byte) 0xD3;
    public final static byte CMD_PLAY_SOUND = (byte) 0xDD;
    public final static byte CMD_GET_CURRENT_PARAMETER = (byte) 0xCF;
    public final static byte CMD_GET_START_PARAMETER = (byte) 0xCD;


}
