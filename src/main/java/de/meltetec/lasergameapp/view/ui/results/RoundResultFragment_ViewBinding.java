/*
 * Links RoundResultFragment's annotated fields and click handlers to views in its inflated layout.
 * The constructor looks up each view by id, casts it onto the target's field and sets debouncing
 * click listeners that call onTeamResultClick, onPlayerResultClick and infoClick. It keeps the
 * clicked views so that unbind can remove their listeners and null the target's fields. Binding
 * must happen after the layout is inflated, which is why ButterKnife.bind is called in
 * onCreateView.
 */
package de.meltetec.lasergameapp.view.ui.results;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.meltetec.lasergameapp.R;

public class RoundResultFragment_ViewBinding implements Unbinder {
  private RoundResultFragment target;

  private View view7f09009e;

  private View view7f09009a;

  private View view7f090008;

  @UiThread
  public RoundResultFragment_ViewBinding(final RoundResultFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing from
    // the layout, instead of leaving the field null.
    target.tvRoundDetails = Utils.findRequiredViewAsType(source, R.id.tv_round_details, "field 'tvRoundDetails'", TextView.class);
    target.tvRoundDetailsWin = Utils.findRequiredViewAsType(source, R.id.tv_round_details_win, "field 'tvRoundDetailsWin'", TextView.class);
    target.recyclerViewPlayer = Utils.findRequiredViewAsType(source, R.id.result_recycler_view, "field 'recyclerViewPlayer'", RecyclerView.class);
    target.recyclerViewTeam = Utils.findRequiredViewAsType(source, R.id.result_recycler_team, "field 'recyclerViewTeam'", RecyclerView.class);
    // This one view serves both as the txtTeamResult field and as the click source for
    // onTeamResultClick.
    view = Utils.findRequiredView(source, R.id.txt_team_result, "field 'txtTeamResult' and method 'onTeamResultClick'");
    target.txtTeamResult = Utils.castView(view, R.id.txt_team_result, "field 'txtTeamResult'", TextView.class);
    view7f09009e = view;
    // A DebouncingOnClickListener ignores further clicks that arrive right after one has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeamResultClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_player_result, "field 'txtPlayerResult' and method 'onPlayerResultClick'");
    target.txtPlayerResult = Utils.castView(view, R.id.txt_player_result, "field 'txtPlayerResult'", TextView.class);
    view7f09009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayerResultClick();
      }
    });
    // result_info is only a click source; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.result_info, "method 'infoClick'");
    view7f090008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundResultFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoundDetails = null;
    target.tvRoundDetailsWin = null;
    target.recyclerViewPlayer = null;
    target.recyclerViewTeam = null;
    target.txtTeamResult = null;
    target.txtPlayerResult = null;

    // The listeners are removed so the views no longer hold a reference to the fragment through
    // the listener classes.
    view7f09009e.setOnClickListener(null);
    view7f09009e = null;
    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
    view7f090008.setOnClickListener(null);
    view7f090008 = null;
  }
}
