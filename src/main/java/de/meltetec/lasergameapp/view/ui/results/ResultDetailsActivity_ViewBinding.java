/*
 * Connects the ResultDetailsActivity fields to the views of its layout by id, and unbind clears
 * them again. Every field is looked up as a required view of the given type, so a missing or
 * mistyped view fails while binding instead of later in onCreate.
 */
package de.meltetec.lasergameapp.view.ui.results;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.meltetec.lasergameapp.R;

public class ResultDetailsActivity_ViewBinding implements Unbinder {
  private ResultDetailsActivity target;

  @UiThread
  public ResultDetailsActivity_ViewBinding(ResultDetailsActivity target) {
    // Without an explicit root, lookups search the activity window's decor view, so the content
    // view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultDetailsActivity_ViewBinding(ResultDetailsActivity target, View source) {
    this.target = target;

    // Each field is set right after its own lookup, so a failing lookup leaves the fields before
    // it set and the rest unset.
    target.tvPlayerName = Utils.findRequiredViewAsType(source, R.id.result_detail_player_name, "field 'tvPlayerName'", TextView.class);
    target.tvRoundNr = Utils.findRequiredViewAsType(source, R.id.result_detail_roundnr, "field 'tvRoundNr'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.result_detail_player_score_value, "field 'tvScore'", TextView.class);
    target.tvHits = Utils.findRequiredViewAsType(source, R.id.result_detail_round_hit, "field 'tvHits'", TextView.class);
    target.hitsRecyclerView = Utils.findRequiredViewAsType(source, R.id.hits_recycler_view, "field 'hitsRecyclerView'", RecyclerView.class);
    target.tvShotsFired = Utils.findRequiredViewAsType(source, R.id.txt_shots_fired, "field 'tvShotsFired'", TextView.class);
    target.tvLastHit = Utils.findRequiredViewAsType(source, R.id.txt_last_hit, "field 'tvLastHit'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.result_detail_round_rank, "field 'tvRank'", TextView.class);
    target.tvSessionRank = Utils.findRequiredViewAsType(source, R.id.result_detail_session_rank, "field 'tvSessionRank'", TextView.class);
    target.tvExtrapoints = Utils.findRequiredViewAsType(source, R.id.result_detail_extrapoints, "field 'tvExtrapoints'", TextView.class);
    target.tvMedicPoints = Utils.findRequiredViewAsType(source, R.id.result_detail_medic, "field 'tvMedicPoints'", TextView.class);
    target.tvAcc = Utils.findRequiredViewAsType(source, R.id.result_detail_acc, "field 'tvAcc'", TextView.class);
    target.tvShotDetail = Utils.findRequiredViewAsType(source, R.id.tv_shot_detail, "field 'tvShotDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultDetailsActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws here rather than clearing
    // them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayerName = null;
    target.tvRoundNr = null;
    target.tvScore = null;
    target.tvHits = null;
    target.hitsRecyclerView = null;
    target.tvShotsFired = null;
    target.tvLastHit = null;
    target.tvRank = null;
    target.tvSessionRank = null;
    target.tvExtrapoints = null;
    target.tvMedicPoints = null;
    target.tvAcc = null;
    target.tvShotDetail = null;
  }
}
