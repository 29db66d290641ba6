/*
 * Wires a RoundResultTeamAdapter.ResultHolder to the same row layout ids the player list uses. The
 * constructor stores four required TextViews in the holder and attaches a debounced row click that
 * calls playerResultClick. unbind nulls those fields and removes the listener. A second unbind
 * call throws, because the target is cleared first.
 */
package de.meltetec.lasergameapp.view.ui.results;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.meltetec.lasergameapp.R;

public class RoundResultTeamAdapter$ResultHolder_ViewBinding implements Unbinder {
  private RoundResultTeamAdapter.ResultHolder target;

  /**
   * Kept so that unbind can remove the click listener from this row.
   */
  private View view2131296520;

  @UiThread
  public RoundResultTeamAdapter$ResultHolder_ViewBinding(
      final RoundResultTeamAdapter.ResultHolder target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.result_player_name, "field 'name'", TextView.class);
    target.hits = Utils.findRequiredViewAsType(source, R.id.result_player_hits, "field 'hits'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.result_player_score, "field 'score'", TextView.class);
    target.extra = Utils.findRequiredViewAsType(source, R.id.result_extra, "field 'extra'", TextView.class);
    // The description string appears in the error if the row id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.round_result_row, "method 'playerResultClick'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playerResultClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundResultTeamAdapter.ResultHolder target = this.target;
    // Guards against a repeated unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.hits = null;
    target.score = null;
    target.extra = null;

    view2131296520.setOnClickListener(null);
    view2131296520 = null;
  }
}
