/*
 * Carries one snapshot of a gun's running state as public raw bytes: health and shield, per-slot
 * ammunition for eight gun types numbered 0 to 7, supply counters received and given, respawn
 * counts, and game timing split into minutes and seconds. The class has no logic; whoever fills it
 * sets each field directly and reports the outcome through success and log.
 */
package de.meltetec.lasergameapp.model.GunData;

public class LgCurrentParameter {

    /**
     * log starts empty and success starts false, so an unfilled instance reads as a failed request
     * with no message.
     */
    public String log = "";
    public Boolean success = false;
    public byte gunId;
    public byte errorStatus;
    public byte gameState;
    public byte health;
    public byte shieldTimer;
    public byte healthBefore;
    public byte pttButtonStatus;
    public byte bleedingRate;
    public byte gT0AInClip;
    public byte gT1AInClip;
    public byte gT2AInClip;
    public byte gT3AInClip;
    public byte gT4AInClip;
    public byte gT5AInClip;
    public byte gT6AInClip;
    public byte gT7AInClip;
    public byte gT0AClipSize;
    public byte gT1AClipSize;
    public byte gT2AClipSize;
    public byte gT3AClipSize;
    public byte gT4AClipSize;
    public byte gT5AClipSize;
    public byte gT6AClipSize;
    public byte gT7AClipSize;
    /**
     * Each stock value spans a LowByte and a HighByte field. Read as unsigned and joined as (high
     * & 0xFF) << 8 | (low & 0xFF), a high byte of 0x01 and a low byte of 0x2C give 300.
     */
    public byte gT0AStockLowByte;
    public byte gT1AStockLowByte;
    public byte gT2AStockLowByte;
    public byte gT3AStockLowByte;
    public byte gT4AStockLowByte;
    public byte gT5AStockLowByte;
    public byte gT6AStockLowByte;
    public byte gT7AStockLowByte;
    public byte gT0AStockHighByte;
    public byte gT1AStockHighByte;
    public byte gT2AStockHighByte;
    public byte gT3AStockHighByte;
    public byte gT4AStockHighByte;
    public byte gT5AStockHighByte;
    public byte gT6AStockHighByte;
    public byte gT7AStockHighByte;
    /**
     * The supply counters use the same high and low split, and a byte above 0x7F reads as negative
     * in Java unless masked with 0xFF.
     */
    public byte healthSupReceivedLowByte;
    public byte healthSupGivenLowByte;
    public byte healthSupReceivedHighByte;
    public byte healthSupGivenHighByte;
    public byte gT0ASupReceivedLowByte;
    public byte gT1ASupReceivedLowByte;
    public byte gT2ASupReceivedLowByte;
    public byte gT3ASupReceivedLowByte;
    public byte gT4ASupReceivedLowByte;
    public byte gT5ASupReceivedLowByte;
    public byte gT6ASupReceivedLowByte;
    public byte gT7ASupReceivedLowByte;
    public byte gT0ASupGivenLowByte;
    public byte gT1ASupGivenLowByte;
    public byte gT2ASupGivenLowByte;
    public byte gT3ASupGivenLowByte;
    public byte gT4ASupGivenLowByte;
    public byte gT5ASupGivenLowByte;
    public byte gT6ASupGivenLowByte;
    public byte gT7ASupGivenLowByte;
    public byte gT0ASupReceivedHighByte;
    public byte gT1ASupReceivedHighByte;
    public byte gT2ASupReceivedHighByte;
    public byte gT3ASupReceivedHighByte;
    public byte gT4ASupReceivedHighByte;
    public byte gT5ASupReceivedHighByte;
    public byte gT6ASupReceivedHighByte;
    public byte gT7ASupReceivedHighByte;
    public byte gT0ASupGivenHighByte;
    public byte gT1ASupGivenHighByte;
    public byte gT2ASupGivenHighByte;
    public byte gT3ASupGivenHighByte;
    public byte gT4ASupGivenHighByte;
    public byte gT5ASupGivenHighByte;
    public byte gT6ASupGivenHighByte;
    public byte gT7ASupGivenHighByte;
    public byte gT;
    public byte respawnCounter;
    public byte maxRespawns;
    public byte gameOptions;
    public byte gunsAvailable;
    /**
     * Times come as separate minute and second bytes, so 2 and 30 make 150 seconds in total.
     */
    public byte respawnTimeMinutes;
    public byte respawnTimeSeconds;
    public byte gameDurationMinutes;
    public byte gameDurationSeconds;
    public byte runHideMinutes;
    public byte runHideSeconds;
}
