/*
 * Lists the teams that were active in one round, reusing the player row layout, with one row per
 * team. Team results come from session.getActiveTeamsByRound as Player objects. onBindViewHolder
 * fills rank, name, hits including team hits, score and the extra-point total from that team's
 * round Result. Tapping a row opens ResultDetailsActivity with the team entry, the team count and
 * the round number, the same extras the player list sends.
 */
package de.meltetec.lasergameapp.view.ui.results;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.model.ServerResults.Player;
import de.meltetec.lasergameapp.model.ServerResults.Result;
import de.meltetec.lasergameapp.model.ServerResults.Session;

import java.util.List;

public class RoundResultTeamAdapter extends RecyclerView.Adapter<RoundResultTeamAdapter.ResultHolder> {
    private final String TAG = "RoundResultTeamAdapt";
    class ResultHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.result_player_name)
        protected TextView name;
        @BindView(R.id.result_player_hits)
        protected TextView hits;
        @BindView(R.id.result_player_score)
        protected TextView score;
        @BindView(R.id.result_extra)
        protected TextView extra;

        Player playerResult;

        ResultHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
        /**
         * Same extra keys as the player adapter, so ResultDetailsActivity can read a team entry
         * like a player entry.
         */
        @OnClick(R.id.round_result_row)
        public void playerResultClick(){
            Intent intent = new Intent(this.itemView.getContext(),ResultDetailsActivity.class);
            intent.putExtra("player",playerResult);

            // Here playerCount carries the number of teams in the list.
            intent.putExtra("playerCount",activeTeams.size());
            intent.putExtra("round",roundNr);
            this.itemView.getContext().startActivity(intent);
        }
    }

    private int roundNr;
    /**
     * Each team is a Player object; its round Result holds the team's figures.
     */
    private List<Player> activeTeams;

    public RoundResultTeamAdapter(Session session, int roundNr) {
        super();
        this.roundNr = roundNr;
        this.activeTeams = session.getActiveTeamsByRound(roundNr);

    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View resultPlayerSession = inflater.inflate(R.layout.rount_result_player_item, viewGroup, false);
        return new ResultHolder(resultPlayerSession);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder resultHolder, int i) {
        // Storing the entry on the holder lets the click handler open details for whichever team
        // is currently shown.
        Player playerResult = activeTeams.get(i);
        resultHolder.playerResult = playerResult;
        Result result = playerResult.getRoundResult(roundNr);
        // When the team has no result for this round, the row's views keep whatever text a
        // recycled holder showed before.
        if (result != null) {
            resultHolder.name.setText("Platz " + playerResult.getRoundResult(roundNr).getRank() + ": " + playerResult.getName());
            // For example, 20 made, 8 received and 3 team hits gives "Hits: + 20 | - 8 (TeamHits:
            // 3)".
            resultHolder.hits.setText("Hits: + " + result.getDamageMade() + " | - " + result.getDamageReceived() + " (TeamHits: " + result.getTaDamageMade() + ")");
            resultHolder.score.setText("Score: " + String.valueOf(result.getScore()));
            // Only a positive sum is shown; zero or negative sums hide the line.
            if(result.getExtraSum()>0) {
                resultHolder.extra.setVisibility(View.VISIBLE);
                resultHolder.extra.setText("Extrapoints: " + result.getExtraSum());
            }else {
                resultHolder.extra.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public int getItemCount() {
        return activeTeams.size();
    }
}
