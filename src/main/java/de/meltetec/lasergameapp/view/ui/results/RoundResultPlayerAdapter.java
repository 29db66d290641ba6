/*
 * Lists each player who was active in one round as a row showing rank, name, hits, score and any
 * extra points. It uses the Session and round number given to the constructor. The constructor
 * fetches the player list once, and that list fixes the row count. onBindViewHolder picks a
 * skirmish layout or a team layout for each row. Tapping a row opens ResultDetailsActivity for
 * that row's player, together with the player count and the round number.
 */
package de.meltetec.lasergameapp.view.ui.results;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.Const;
import de.meltetec.lasergameapp.model.Results.ExtraPoint;
import de.meltetec.lasergameapp.model.ServerResults.Player;
import de.meltetec.lasergameapp.model.ServerResults.Result;
import de.meltetec.lasergameapp.model.ServerResults.Round;
import de.meltetec.lasergameapp.model.ServerResults.Session;

import java.util.List;

public class RoundResultPlayerAdapter extends RecyclerView.Adapter<RoundResultPlayerAdapter.ResultHolder> {
    private final String TAG = "RoundResultPlayerAdapt";

    /**
     * Row holder; the views are filled in by ButterKnife.bind in the constructor.
     */
    class ResultHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.result_player_name)
        protected TextView name;
        @BindView(R.id.result_player_hits)
        protected TextView hits;
        @BindView(R.id.result_player_score)
        protected TextView score;
        @BindView(R.id.result_extra)
        protected TextView extra;
        /**
         * Set on every bind so that a click sends the player currently shown, not the player this
         * recycled holder showed before.
         */
        Player playerResult;

        public ResultHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Passes the Player as an extra, so Player must be Parcelable or Serializable; playerCount
         * is the number of rows in this list.
         */
        @OnClick(R.id.round_result_row)
        public void playerResultClick(){
            Intent intent = new Intent(this.itemView.getContext(),ResultDetailsActivity.class);
            intent.putExtra("player",playerResult);
            intent.putExtra("playerCount",activePlayers.size());
            intent.putExtra("round",roundNr);
            this.itemView.getContext().startActivity(intent);

        }
    }

    private int roundNr;
    private List<Player> activePlayers;
    private Session session;
    private Boolean skirmish;

    /**
     * If the round cannot be found, skirmish stays false and an error is logged instead of thrown.
     */
    public RoundResultPlayerAdapter(Session session, int roundNr) {
        super();
        this.session = session;
        this.roundNr = roundNr;
        this.activePlayers = this.session.getActivePlayersByRound(roundNr);
        skirmish = false;
        Round rnd = this.session.getRoundByNr(roundNr);
        if(rnd != null)
            skirmish = rnd.isSkirmish();
        else
            Log.e(TAG,"rnd is null bei runde " + roundNr );

    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.d(TAG,"ResultHolder onCreateViewHolder");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View resultPlayerSession = inflater.inflate(R.layout.rount_result_player_item, viewGroup, false);
        return new ResultHolder(resultPlayerSession);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder resultHolder, int i) {
        // i ranges from 0 to getItemCount() - 1, so it always indexes activePlayers.
        Player playerResult = activePlayers.get(i);
        String s = "";
        Log.d(TAG, "onBindViewHolder pos: " + i + " Player: " + playerResult.getName() + " Round " + roundNr);
        resultHolder.playerResult = playerResult;
        Result result = playerResult.getRoundResult(roundNr);
        // Skirmish is looked up again on each bind; a missing round is treated as a team round.
        skirmish = false;
        Round rnd = session.getRoundByNr(roundNr);
        if(rnd != null)
            skirmish = rnd.isSkirmish();
        Log.e(TAG,"roundNr: " + roundNr + " skirmish: " + skirmish.toString());

        // The team suffix appears only for team rounds, for example "Platz 2: X [Team Red]";
        // skirmish and session results show just "Platz 2: X".
        if (result.isSessionResult() || skirmish) {
            resultHolder.name.setText("Platz " + playerResult.getRoundResult(roundNr).getRank() + ": " + playerResult.getName());

        } else {
            resultHolder.name.setText("Platz " + playerResult.getRoundResult(roundNr).getRank() + ": " + playerResult.getName() + " [Team " + result.getTeamName() + "]");
        }

        // In a skirmish the score is damage made minus damage received: 12 made and 5 received
        // gives "Score: 7".
        if (skirmish){
            resultHolder.hits.setText("Hits: + " + result.getDamageMade() + " | - " + result.getDamageReceived());
            resultHolder.score.setText("Score: " + String.valueOf(result.getDamageMade() - result.getDamageReceived()));
        } else {
        // Team damage is added only when it is nonzero: made 10 with team 2 and received 4 with
        // team 0 gives "Hits: + 10 (Team: 2) | - 4".
        s = "Hits: + " + result.getDamageMade();
        if (result.getTaDamageMade() != 0){
            s += " (Team: " + result.getTaDamageMade() +")";
        }
        s += " | - " + result.getDamageReceived();
        if (result.getTaDamageReceived() != 0){
            s +=  " (Team: " + result.getTaDamageReceived() +")";
        }

            resultHolder.hits.setText(s);
            resultHolder.score.setText("Score: " + String.valueOf(result.getScore()));
        }

        // Visibility is set in both branches because recycled holders keep the state of the row
        // they showed before.
        if(result.getExtraSum() == 0){
            resultHolder.extra.setVisibility(View.GONE);
        } else {
            resultHolder.extra.setVisibility(View.VISIBLE);
            s="";
            // Session results show only the total, for example "ExtraPoints: 30".
            if (result.isSessionResult()) {
                s = "ExtraPoints: " + result.getExtraSum();
            } else {
                // Round results list each clock, defuse and medic entry, each on its own line. Any
                // other type adds nothing, and s can stay empty.
                for (ExtraPoint ep : result.getExtraPoints()) {
                    // The newline is added only once s holds text, so the first entry has no
                    // leading line break.
                    if (ep.getType().equals(Const.CLOCK))
                        s += (s.equals("") ? "" : "\n") + "CLOCK erobert: +" + ep.getPoints();
                    if (ep.getType().equals(Const.DEFUSE))
                        s += (s.equals("") ? "" : "\n") + "BOMBE entschärft: +" + ep.getPoints();
                    if (ep.getType().equals(Const.MEDIC)){
                        if(!s.equals(""))
                          s+=  "\n";
                        s += "MEDIC: +" + ep.getPoints();
                    }
                }
            }
            resultHolder.extra.setText(s);
        }
    }

    /**
     * Follows the list fetched in the constructor; later session changes do not alter the count.
     */
    @Override
    public int getItemCount() {
        return activePlayers.size();
    }
}
