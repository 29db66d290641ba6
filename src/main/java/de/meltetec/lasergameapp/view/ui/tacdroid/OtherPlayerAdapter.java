/*
 * Feeds the RecyclerView of other players straight from the GameData singleton: getItemCount and
 * onBindViewHolder both read getOtherPlayers. Each row shows the name looked up by gun id in
 * LgCom, the health, an online or offline icon and the GPS accuracy. Row views are bound by
 * ButterKnife in OtherPlayerViewHolder.
 */
package de.meltetec.lasergameapp.view.ui.tacdroid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.Logs.OtherPlayer;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.GunData.LgCom;

/**
 * OtherPlayerAdapter
 * <p>
 * Stellt die Liste der {@link OtherPlayer} dar.
 */

public class OtherPlayerAdapter extends RecyclerView.Adapter<OtherPlayerAdapter.OtherPlayerViewHolder> {
    private final String TAG = "OtherPlayerAdapter";

    private Context context;
    private Boolean simulation;
    private GameData gameData;

    public OtherPlayerAdapter(Context context) {
        this.context = context;
        gameData = GameData.getInstance();
    }

    @NonNull
    @Override
    public OtherPlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_player_row, parent, false);
        OtherPlayerViewHolder vh = new OtherPlayerViewHolder(rowView);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull OtherPlayerViewHolder holder, int position) {
        // Position indexes the same list that getItemCount sizes, so the list must not shrink
        // without the adapter being notified.
        OtherPlayer otherPlayer = gameData.getOtherPlayers().get(position);

        String playerName = LgCom.getInstance().getPlayerNameFromGunId(otherPlayer.getGunId());
        holder.name.setText(playerName);
        holder.hp.setText(otherPlayer.getHp());

        // A player shows as online when the last server update lies under 5 s before GameData's
        // timestamp. Integer division makes 4999 ms give 4 (online) and 5000 ms give 5 (offline).
        // A missing time on either side counts as offline.
        if (otherPlayer.getLastServerUpdate() != null && gameData.getTimeStamp() != null && ((gameData.getTimeStamp().getTime() - otherPlayer.getLastServerUpdate().getTime())/1000 < 5) ){
            holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.online));
        } else{
            holder.status_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.offline));
        }

        if(otherPlayer.getLocation() != null){
            holder.acc.setText(otherPlayer.getLocation().getAccuracy() + "m");
        } else {
            // Rows are recycled, so the text is cleared rather than left over from another player.
            holder.acc.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return gameData.getOtherPlayers().size();
    }


    /**
     * Holds the row views so onBindViewHolder can fill them without looking them up again.
     */
    class OtherPlayerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.other_player_name)
        protected TextView name;
        @BindView(R.id.other_player_health)
        protected TextView hp;
        @BindView(R.id.player_status)
        protected ImageView status_icon;
        @BindView(R.id.other_player_acc)
        protected TextView acc;

        OtherPlayerViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

}
