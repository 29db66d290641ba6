/*
 * Builds text describing hit changes between two replayed log entries so they can be shown as
 * Toasts. Both methods take player names from the LgCom singleton and treat a list index as a
 * player number.
 */
package de.meltetec.lasergameapp.Utils;

import android.util.Log;

import de.meltetec.lasergameapp.Utils.Logs.OtherPlayer;
import de.meltetec.lasergameapp.model.GunData.LgCom;

import java.util.List;
import java.util.Objects;

public class LogViewerUtil {
    private static final String TAG = LogViewerUtil.class.getSimpleName();

    /**
     * Diffs LgCom's current hit list against previousHits slot by slot. For example, previous
     * [0,2] and current [1,2] give "1 hits kassiert von " plus player 0's name. Returns an empty
     * string when nothing changed or the two lists differ in size.
     */
    public static String whoHitMe(List<Integer> previousHits) {
        String alarmMessage = "";
        LgCom gun = LgCom.getInstance();

        List<Integer> currentHits = gun.getHittableList();
        if (currentHits.size() == previousHits.size()) {
            for (int i = 0; i < currentHits.size(); i++) {
                if (!Objects.equals(currentHits.get(i), previousHits.get(i))) {
                    alarmMessage += String.valueOf(currentHits.get(i) - previousHits.get(i)) + " hits kassiert von " + gun.getPlayerNameByNumber(i) + "\n";
                }
            }

        } else {
            Log.e(TAG, "different size of curHits and previousHits");
        }
        return alarmMessage;
    }

    /**
     * For each player found in both lists by gun ID, reports the increase in hits per attacker
     * index. The index runs over the previous list's length, and the result is empty when nothing
     * changed.
     */
    public static String whoHitWho(List<OtherPlayer> previousOtherPlayers, List<OtherPlayer> otherPlayers) {
        String statusMeldung = "";
        LgCom gun = LgCom.getInstance();
        for (OtherPlayer previousOtherPlayer : previousOtherPlayers) {
            for (OtherPlayer otherPlayer : otherPlayers) {
                if (previousOtherPlayer.getGunId() == otherPlayer.getGunId()) {
                    for (int i = 0; i < previousOtherPlayer.getHits().size(); i++) {
                        if (!Objects.equals(previousOtherPlayer.getHits().get(i), otherPlayer.getHits().get(i))) {
                            statusMeldung += gun.getPlayerNameFromGunId(previousOtherPlayer.getGunId()) + " hit by " + gun.getPlayerNameByNumber(i) + ": " + String.valueOf(otherPlayer.getHits().get(i) - previousOtherPlayer.getHits().get(i)) + "\n";
                        }
                    }
                }
            }
        }
        return statusMeldung;
    }
}
