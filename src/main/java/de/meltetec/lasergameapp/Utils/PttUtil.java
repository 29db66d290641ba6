/*
 * Formats a one-line summary of the other players who registered hits at a given index in their
 * hit lists.
 */
package de.meltetec.lasergameapp.Utils;

import de.meltetec.lasergameapp.Utils.Logs.OtherPlayer;
import de.meltetec.lasergameapp.model.GunData.LgCom;

import java.util.List;

public class PttUtil {

    /**
     * requiredConfirmedHits is used as an index into each hit list, and players whose list is too
     * short are skipped. Example: index 2 and hits [0,1,3] append "Name: 3. ". An empty player
     * list gives "".
     */
    public static String getConfirmedHitsText(List<OtherPlayer> otherPlayers, int requiredConfirmedHits) {
        String outputText = "";
        for (OtherPlayer otherPlayer : otherPlayers) {
            if (otherPlayer.getHits().size() > requiredConfirmedHits) {
                if (otherPlayer.getHits().get(requiredConfirmedHits) > 0) {
                    //HIT by OtherPlayer gefunden
                    int gunId = otherPlayer.getGunId();
                    String playerName = LgCom.getInstance().getPlayerNameFromGunId(gunId);

                    outputText += playerName + ": " + otherPlayer.getHits().get(requiredConfirmedHits) + ". ";
                }
            }
        }
        return outputText;
    }




    public static void readAssignementInfo() {
    }
}
