/*
 * Converts a gun's hit table into Hit entries, one per table item, naming each from the player
 * table entry at the same index. Only getHitArrayFromHittable fills the fields, as there are no
 * setters.
 */
package de.meltetec.lasergameapp.model.Results;

import de.meltetec.lasergameapp.Utils.Util;
import de.meltetec.lasergameapp.model.GunData.LgHitTable;
import de.meltetec.lasergameapp.model.GunData.LgHitTableItem;
import de.meltetec.lasergameapp.model.GunData.LgPlayerTable;

public class Hit {

    private String playerName;
    private int hitCount;
    private int received;

    public Hit()
    {

    }

    public String getPlayerName() {
        return playerName;
    }

    public int getHitCount() {
        return hitCount;
    }

    public int getReceived() {
        return received;
    }

    public Hit[] getHitArrayFromHittable(LgHitTable hitTable, LgPlayerTable playerTable){
        // Always 20 slots; those past the last item stay null, and a null hitTable returns 20
        // nulls.
        Hit[] hits = new Hit[20];
        if(hitTable != null){
            int index = 0;
            for (LgHitTableItem item:
                    hitTable.getHitTableItems() ) {

                Hit hit = new Hit();
                hit.playerName = "unbek.";
                if(playerTable.getPlayerTableItems() != null && playerTable.getPlayerTableItems().get(index) != null){
                    hit.playerName = playerTable.getPlayerTableItems().get(index).playerName;
                }
                hit.hitCount = -1;
                // High byte times 256 plus low byte: converted bytes 1 and 44 give 300.
                hit.received = 256 * Util.byteToInt(item.damageDoneHighByte) + Util.byteToInt(item.damageDoneLowByte);
                hits[index] = hit;
                index++;
            }
        }

        return hits;
    }




}
