/*
 * Handles the two consumable power-ups, medkit and shield, triggered with the shared GameData and
 * LgCom. Both refuse while the gun's current parameters show run-hide time left or no game time
 * remaining, then check the remaining count and timing in LaserDroidSettings. On success they
 * decrement the count, stamp the use time and post a BtControlMessage on the default EventBus.
 * Refusals are shown as Toasts, while missing gun parameters are only logged.
 */
package de.meltetec.lasergameapp.Utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import de.meltetec.lasergameapp.Utils.enums.BtTodo;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.LaserDroidSettings;
import de.meltetec.lasergameapp.model.Messages.BtControlMessage;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class GameFunctionUtil {

    /**
     * Grants a medkit only if one is left, current health is below the start health, and more than
     * the cooldown (in seconds) has passed since the last use.
     */
    public static void medKit(Context context, GameData gameData, LgCom gun, String TAG) {
        if (gun.curParam != null && gun.gunStartParam != null) {
            // The game counts as running only when run-hide has counted down to zero and some game
            // duration remains. For example, 0:15 of run-hide left, or a duration of 0:00, both
            // refuse.
            if (gun.curParam.runHideMinutes > 0 || gun.curParam.runHideSeconds > 0 || (gun.curParam.gameDurationMinutes <= 0 && gun.curParam.gameDurationSeconds <= 0)) {
                Toast.makeText(context, "Spiel l\u00e4uft (noch) nicht!", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            LaserDroidSettings ldSettings = gameData.getLaserDroidSettings();

            if (ldSettings != null && ldSettings.getMedKitCount() > 0) {
                if (gun.curParam.health < gun.gunStartParam.health) {

                    // Example: with a cooldown of 60 and the last use 45 s ago, 45000 > 60000 is
                    // false, so the cooldown Toast shows. At exactly 60000 ms the medkit is still
                    // refused, because the test is strict.
                    if (new Date().getTime() - ldSettings.getMedKitLastUse().getTime() > ldSettings.getMedKitCooldown() * 1000) {
                        // The count and last-use time are updated before the message is posted.
                        ldSettings.setMedKitCount(ldSettings.getMedKitCount() - 1);
                        ldSettings.setMedKitLastUse(new Date());

                        BtControlMessage btMessage = new BtControlMessage();
                        btMessage.btTodo = BtTodo.MEDKIT;
                        EventBus.getDefault().post(btMessage);
                    } else {
                        Toast.makeText(context, "MedKit Cooldown! Bitte warten...", Toast.LENGTH_SHORT)
                                .show();
                    }

                } else {
                    Toast.makeText(context, "Du bist schon auf maximalem Health!", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(context, "Kein Medkit verf\u00fcgbar.", Toast.LENGTH_SHORT)
                        .show();
            }

        } else {
            Log.e(TAG, "curParam oder gunStartParm null! Kein Medkit m\u00f6glich.");
        }
    }

    /**
     * Unlike the medkit, the shield has no health check, and it tells a still-active shield apart
     * from one in cooldown.
     */
    public static void shield(Context context, GameData gameData, LgCom gun, String TAG) {
        if (gun.curParam != null && gun.gunStartParam != null) {
            if (gun.curParam.runHideMinutes > 0 || gun.curParam.runHideSeconds > 0 || (gun.curParam.gameDurationMinutes <= 0 && gun.curParam.gameDurationSeconds <= 0)) {
                Toast.makeText(context, "Spiel l\u00e4uft nicht!", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            LaserDroidSettings ldSettings = gameData.getLaserDroidSettings();

            if (ldSettings != null && ldSettings.getShieldCount() > 0) {
                // The cooldown counts from the end of the shield. With duration 30 and cooldown
                // 120, 20 s after use reports active, 50 s reports cooldown, and 151 s activates
                // again.
                if (new Date().getTime() - ldSettings.getShieldLastUse().getTime() < ldSettings.getShieldDuration() * 1000) {
                    Toast.makeText(context, "Shield ist bereits aktiv!", Toast.LENGTH_SHORT)
                            .show();
                } else if(new Date().getTime() - ldSettings.getShieldLastUse().getTime() - ldSettings.getShieldDuration() * 1000 > ldSettings.getShieldCooldown() * 1000){
                    // Each use stamps the shield's start time, and both the active window and the
                    // following cooldown are measured from it.
                    ldSettings.setShieldCount(ldSettings.getShieldCount() - 1);
                    ldSettings.setShieldLastUse(new Date());

                    BtControlMessage btMessage = new BtControlMessage();
                    btMessage.btTodo = BtTodo.SHIELD;
                    EventBus.getDefault().post(btMessage);
                }else{
                    Toast.makeText(context, "Shield Cooldown! Bitte warten...", Toast.LENGTH_SHORT)
                            .show();
                }

            } else {
                Toast.makeText(context, "Kein Shield verf\u00fcgbar.", Toast.LENGTH_SHORT)
                        .show();
            }

        } else {
            Log.e(TAG, "curParam oder gunStartParm null! Kein Shield m\u00f6glich.");
        }
    }
}
