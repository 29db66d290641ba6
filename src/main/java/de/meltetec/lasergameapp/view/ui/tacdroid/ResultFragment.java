/*
 * Shows an end-of-game summary in a dialog. It lists the player and team names and the mission
 * table from GameLog, plus up to three hit-table rows built from LgCom's hit and player tables,
 * with a button that closes the dialog.
 */
package de.meltetec.lasergameapp.view.ui.tacdroid;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.Logs.GameLog;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.Results.Hit;

public class ResultFragment extends DialogFragment {



    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tacdroidresult, container);
                // GameLog is a shared instance; the view shows whatever it holds at creation and
                // is not refreshed later.
                GameLog gameLog = GameLog.getInstance();

                // player
                TextView txtView = (TextView) rootView.findViewById(R.id.txt_name_content);
                txtView.setText("neu " + gameLog.getMyPlayerName());

                // team
                txtView = (TextView) rootView.findViewById(R.id.txt_team_content);
                txtView.setText(gameLog.getMyTeamName());

                // mission
                txtView = (TextView) rootView.findViewById(R.id.txt_mission_content);
                txtView.setText(gameLog.getMissionTable());

                //hit Table
                Hit  [] hitTable = new Hit().getHitArrayFromHittable(LgCom.getInstance().hitTable, LgCom.getInstance().playerTable);
                if (hitTable[0] != null) {
                    txtView = (TextView) rootView.findViewById(R.id.txt_hittable0_content);
                    // Each row joins the name, hit count and received count, e.g. "P2 4 / 1".
                    txtView.setText(hitTable[0].getPlayerName() + " " + hitTable[0].getHitCount() + " / " + hitTable[0].getReceived());
                }
                if (hitTable[1] != null) {
                    txtView = (TextView) rootView.findViewById(R.id.txt_hittable1_content);
                    txtView.setText(hitTable[1].getPlayerName() + " " + hitTable[1].getHitCount() + " / " + hitTable[1].getReceived());
                }
                if (hitTable[2] != null) {
                    txtView = (TextView) rootView.findViewById(R.id.txt_hittable2_content);
                    txtView.setText(hitTable[2].getPlayerName() + " " + hitTable[2].getHitCount() + " / " + hitTable[2].getReceived());
                }

                // button dissmiss
                Button dissmissButton = (Button) rootView.findViewById(R.id.dismiss);
                // The button closes the dialog through dismiss(), which removes the dialog
                // fragment.
                dissmissButton.setOnClickListener(new View.OnClickListener()
                {

                    public void onClick(View v)
                    {
                        dismiss();
                    }
                });


        return  rootView;

    }

}
