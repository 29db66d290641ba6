/*
 * Shows one player's or team's result for a single round or for all rounds combined. onCreate
 * reads a serialized Player, a round index and a player count from the intent and looks up that
 * round's Result. The Result then fills score, hits, shots, extra points and accuracy. Which rank
 * and name texts are set depends on whether the Player is a team and whether the Result is a
 * session result. Finally the round's hit items are listed in a RecyclerView. When the player has
 * no Result for the round, no view is filled.
 */
package de.meltetec.lasergameapp.view.ui.results;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.Const;
import de.meltetec.lasergameapp.model.Results.ExtraPoint;
import de.meltetec.lasergameapp.model.ServerResults.Player;
import de.meltetec.lasergameapp.model.ServerResults.Result;
import de.meltetec.lasergameapp.view.adapter.HitsAdapter;

import java.util.List;

public class ResultDetailsActivity extends AppCompatActivity {
    @BindView(R.id.result_detail_player_name) TextView tvPlayerName;
    @BindView(R.id.result_detail_roundnr) TextView tvRoundNr;
    @BindView(R.id.result_detail_player_score_value) TextView tvScore;
    @BindView(R.id.result_detail_round_hit) TextView tvHits;
    @BindView(R.id.hits_recycler_view) RecyclerView hitsRecyclerView;
    @BindView(R.id.txt_shots_fired) TextView tvShotsFired;
    @BindView(R.id.txt_last_hit) TextView tvLastHit;
    @BindView(R.id.result_detail_round_rank)TextView tvRank;
    @BindView(R.id.result_detail_session_rank)TextView tvSessionRank;
    @BindView(R.id.result_detail_extrapoints)TextView tvExtrapoints;
    @BindView(R.id.result_detail_medic)TextView tvMedicPoints;
    @BindView(R.id.result_detail_acc)TextView tvAcc;
    @BindView(R.id.tv_shot_detail)TextView tvShotDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_details);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        Player player = (Player) intent.getSerializableExtra("player");
        // Without extras, round is 1, shown as round 2, and playerCount is 99, which appears in
        // the "von" rank texts.
        int round = intent.getIntExtra("round", 1); //per Default gleich auf Index 1 (=Runde 2)
        int playerCount = intent.getIntExtra("playerCount", 99);

        tvShotDetail.setVisibility(View.GONE);

        Result roundResult = player.getRoundResult(round);
        if (roundResult != null) {

            // Setting round nr.
            if (roundResult.isSessionResult()) {
                tvRoundNr.setText(R.string.complete_result_all_rounds);
            } else {
                // The index is shown one higher: round 0 appears as "Runde Nr.: 1".
                tvRoundNr.setText("Runde Nr.: " + (round + 1));
            }

            // Setting round score
            tvScore.setText("Score: " + roundResult.getScore());

            //Setting shots hit +/-:

            StringBuilder hitsTexts = new StringBuilder();

            // Example: hits made 5 with damage 8, hits and damage received both 3, no team damage,
            // gives "Hits (Count): +8(5) | - 3". When all pairs match, e.g. 4/4 and 2/2, it gives
            // "Hits: + 4 | - 2".
            if (roundResult.getHitsMade() == roundResult.getDamageMade()
                    && roundResult.getHitsReceived() == roundResult.getDamageReceived()) {
                hitsTexts.append("Hits: + ");
            } else {
                hitsTexts.append("Hits (Count): +"); //man hat unterschiedliche Trefferzahlen oder Schadenspunkte...
            }

            if(roundResult.getHitsMade()!=roundResult.getDamageMade()){ //es gibt unterschiedliche Trefferzahlen
                hitsTexts.append(roundResult.getDamageMade() + "(" + roundResult.getHitsMade() + ")");
            } else {
                hitsTexts.append(roundResult.getHitsMade()); //normale Ausgabe, identische Trefferzahlen
            }

            // Team damage appears in brackets only when it is not zero, on both the made and the
            // received side.
            if (roundResult.getTaDamageMade() != 0) { //((Teamkameraden getroffen))
                hitsTexts.append(" (Team: " + roundResult.getTaDamageMade() + ")");
            }

            hitsTexts.append(" | - ");

            if(roundResult.getHitsReceived()!=roundResult.getDamageReceived()){ //es gibt unterschiedliche Trefferzahlen
                hitsTexts.append(roundResult.getDamageReceived() + " (" + roundResult.getHitsReceived() + ")");
            } else {
                hitsTexts.append(roundResult.getDamageReceived()); //normale Ausgabe, identische Trefferzahlen
            }

            if (roundResult.getTaDamageReceived() != 0) { //((vom Teamkameraden getroffen))
                hitsTexts.append(" (Team: " + roundResult.getTaDamageReceived() + ")");
            }

            tvHits.setText(hitsTexts.toString());

            // Setting count of shots fired
            tvShotsFired.setText("Schüsse gesamt: " + roundResult.getShotsSum());

            //Setting number of extrapoints:
            if(roundResult.getExtraSum()==0){
                // Hidden when the sum is zero; otherwise only CLOCK and DEFUSE entries add text,
                // and any other type adds nothing.
                tvExtrapoints.setVisibility(View.GONE);
            }else {

                tvExtrapoints.setVisibility(View.VISIBLE);

                List<ExtraPoint> extraPoints = roundResult.getExtraPoints();
                String extraPointDetails = "Extrapunkte:\n";

                for(ExtraPoint ep: extraPoints){
                    if(ep.getType().equals(Const.CLOCK)) extraPointDetails += " - CLOCK erobert: " + ep.getPoints() + " Punkte.";
                    if(ep.getType().equals(Const.DEFUSE)) extraPointDetails += " - BOMBE entschärft: " + ep.getPoints() + " Punkte.";
                }

                tvExtrapoints.setText(extraPointDetails);
            }

            tvMedicPoints.setVisibility(View.GONE);


            // One decimal in the device's default locale, so 12.34 appears as 12.3 or 12,3.
            tvAcc.setText("Treffergenauigkeit: " + String.format("%.1f", roundResult.getAccuracy())+"%");


            //////////////////Ausgabe für Teams
            if(player.isTeam()){

                tvPlayerName.setText("Team: " + player.getName()); //immer, wenn es ein Team ist
                roundResult.getTkMade();
                tvLastHit.setVisibility(View.GONE);

                if (roundResult.isSessionResult()) { //((Case 2: TEAM, All rounds combined))
                    tvRank.setVisibility(View.GONE);
                    tvSessionRank.setText("Gesamtplatzierung dieses Teams: " + roundResult.getRank() + " von " + playerCount); //Gesamtplatzierung
                } else {  //((Case1: TEAM, ONE ROUND))
                    tvRank.setText("Platzierung des Teams in dieser Runde: " + roundResult.getRank() + " von " + playerCount); //Rundenplatzierung

                    //getting session-rank of team:

                    for (Result r : player.getResults()) {
                        if (r.isSessionResult()) {
                            tvSessionRank.setText("Platzierung des Teams Gesamt: " + r.getRank() + " von " + playerCount);
                        }
                    }
                }

            //////////////////Ausgabe für Spieler
            }  else {
                //Case: indivdiual:
                tvLastHit.setVisibility(View.VISIBLE);

                // Individual session results show the bare name, no round rank and no last hit.
                if (roundResult.isSessionResult()) {
                    tvPlayerName.setText(player.getName());
                    tvRank.setVisibility(View.GONE);
                    tvSessionRank.setText("GesamtPlatzierung: " + roundResult.getRank() + " von " + playerCount);

                    tvLastHit.setVisibility(View.GONE); //Ausblenden Text "letzter Treffer"
                //Case: Individual, One Round:
                } else {
                    tvPlayerName.setText(player.getName() + " [Team " + roundResult.getTeamName() + "]");

                    tvRank.setText("Platzierung diese Runde: " + roundResult.getRank() + " von " + playerCount); //Rundenplatzierung
                    //getting session-rank of player:

                    for (Result r : player.getResults()) {
                        if (r.isSessionResult()) {
                            tvSessionRank.setText("Gesamt: " + r.getRank() + " von " + playerCount);
                        }
                    }

                    // The last hitter is shown only when damage was received; otherwise the fixed
                    // no-hits text is shown.
                    if (roundResult.getDamageReceived() != 0) {
                        //wenn es Treffer gab, wird der letzte Treffer angezeigt
                            tvLastHit.setText("Letzter Treffer von: "
                                    + roundResult.getLastHitName() + " [Team " + roundResult.getLastHitTeam() + "]");
                    } else {
                        tvLastHit.setText(R.string.NO_HITS_RECEIVED);
                    }
                }
            }

            // Setting all hits (Recycler View)
            final LinearLayoutManager hitsLayoutManager = new LinearLayoutManager(this); //per Default von oben nach unten
            Result result = player.getRoundResult(round);
            // The adapter also receives the session flag, so it can tell combined hit lists from
            // single rounds.
            HitsAdapter hitsAdapter = new HitsAdapter(result.getHitItems(), result.isSessionResult());
            hitsRecyclerView.setLayoutManager(hitsLayoutManager);
            hitsRecyclerView.setAdapter(hitsAdapter);
            hitsAdapter.notifyDataSetChanged();

        }
    }
}
