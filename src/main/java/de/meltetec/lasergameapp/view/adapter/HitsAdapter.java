/*
 * Lists per-opponent hit figures in a RecyclerView. onCreateViewHolder inflates hit_item,
 * HitsHolder binds its views with Butter Knife, and onBindViewHolder writes each HitItem's enemy
 * name and a summary of what was dealt and received. The isSessionResult flag decides whether the
 * enemy's team is added to the name. A tap on a row's detail view shows a toast that explains the
 * plus and minus figures.
 */
package de.meltetec.lasergameapp.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.model.ServerResults.HitItem;

import java.util.List;

public class HitsAdapter extends RecyclerView.Adapter<HitsAdapter.HitsHolder> {

    private List<HitItem> hits;
    /**
     * This is unboxed in onBindViewHolder, so it must not be null.
     */
    private Boolean isSessionResult;

    public HitsAdapter(List<HitItem> hits, Boolean isSessionResult) {
        this.hits = hits;
        this.isSessionResult = isSessionResult;
    }

    @NonNull
    @Override
    public HitsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.hit_item, viewGroup, false);
        return new HitsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HitsHolder holder, int i) {
        HitItem hitItem = hits.get(i);
        if (isSessionResult) {
            holder.name.setText(hitItem.getEnemyName());
        } else {
            // Outside a session result, the team follows the name, for example "Red [Team 2]".
            holder.name.setText(hitItem.getEnemyName() + " [Team " + hitItem.getEnemyTeam() + "]");
        }
        // When damage equals the hit count in both directions, the counts add nothing and only
        // damage is shown: 5 from 5 and 3 from 3 gives " + 5 | - 3". Otherwise 8 damage from 5
        // hits and 3 from 2 gives " + 8 (5) | - 3 (2)".
        if (hitItem.getDamageMade() == hitItem.getHitsMade() && hitItem.getDamageReceived() == hitItem.getHitsReceived()) {
            holder.hits.setText(" + " + hitItem.getDamageMade() + " | - " + hitItem.getDamageReceived());
        } else {
            holder.hits.setText(" + " + hitItem.getDamageMade() + " (" + hitItem.getHitsMade() + ") | - " + hitItem.getDamageReceived() + " (" + hitItem.getHitsReceived() + ")");
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because its size is read without a
        // check.
        return hits.size();
    }

    class HitsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.result_enemy_name)
        protected TextView name;

        @BindView(R.id.result_enemy_hits)
        protected TextView hits;

        HitsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.result_detail_hit)
        public void playerResultClick() {
            Toast.makeText(itemView.getContext(), "  +  Die Treffer die Du an den Spieler gemacht hast" +
                    "  |  - Die Treffer die Du von dem Spieler eingesteckt hast", Toast.LENGTH_LONG).show();
        }

    }

}
