/*
 * Connects a TacDroidMapFragment to the views of its inflated layout. The constructor looks up
 * each required view by id, casts it, and stores it in the fragment's fields. It also attaches
 * debounced click listeners to the log-back, log-forward and map-toggle buttons, and those
 * listeners call the fragment's handler methods. The three button views are also kept here so that
 * unbind can detach their listeners. unbind must run exactly once after the constructor: it nulls
 * every field the constructor set and throws on a second call.
 */
package de.meltetec.lasergameapp.view.ui.tacdroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.meltetec.lasergameapp.R;

public class TacDroidMapFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; set to null by unbind, which marks the
   * bindings as already cleared.
   */
  private TacDroidMapFragment target;

  /**
   * Held apart from target.btnLogBack because unbind nulls the fragment field before it removes
   * the listener, so this reference is the only way left to reach the view.
   */
  private View btnLogBackView;

  private View btnLogFwdView;

  private View btnMapToggleView;

  @UiThread
  public TacDroidMapFragment_ViewBinding(final TacDroidMapFragment target, View source) {
    this.target = target;

    // If no view has this id or it is not a TextView, the lookup throws, and the quoted field name
    // appears in the error message; a layout missing any of these ids therefore fails here rather
    // than later with a null field.
    target.myHealth = Utils.findRequiredViewAsType(source, R.id.my_player_health, "field 'myHealth'", TextView.class);
    target.myName = Utils.findRequiredViewAsType(source, R.id.my_player_name, "field 'myName'", TextView.class);
    target.myStatus = Utils.findRequiredViewAsType(source, R.id.my_player_status, "field 'myStatus'", ImageView.class);
    target.myAcc = Utils.findRequiredViewAsType(source, R.id.my_player_acc, "field 'myAcc'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tvTimeLeft, "field 'tvTimeLeft'", TextView.class);
    target.tvWalkDistance = Utils.findRequiredViewAsType(source, R.id.tvWalkDistance, "field 'tvWalkDistance'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tvGameName, "field 'tvGameName'", TextView.class);
    target.tvGameDurationMin = Utils.findRequiredViewAsType(source, R.id.tvGameDurationMin, "field 'tvGameDurationMin'", TextView.class);
    target.tvGameDurationSec = Utils.findRequiredViewAsType(source, R.id.tvGameDurationSec, "field 'tvGameDurationSec'", TextView.class);
    target.tvSectionNr = Utils.findRequiredViewAsType(source, R.id.tvSectionNr, "field 'tvSectionNr'", TextView.class);
    target.tvSectionText = Utils.findRequiredViewAsType(source, R.id.tvSectionText, "field 'tvSectionText'", TextView.class);
    target.tvGameDuration = Utils.findRequiredViewAsType(source, R.id.tv_gameduration, "field 'tvGameDuration'", TextView.class);
    View view;
    // The view is looked up once and then cast, so the same instance is stored in the fragment
    // field and receives the listener; the description names both the field and the handler that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.btn_log_back, "field 'btnLogBack' and method 'btnLogBackClick'");
    target.btnLogBack = Utils.castView(view, R.id.btn_log_back, "field 'btnLogBack'", Button.class);
    btnLogBackView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap calls btnLogBackClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_log_fwd, "field 'btnLogFwd' and method 'btnLogFwdClick'");
    target.btnLogFwd = Utils.castView(view, R.id.btn_log_fwd, "field 'btnLogFwd'", Button.class);
    btnLogFwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogFwdClick();
      }
    });
    target.tvLastHit = Utils.findRequiredViewAsType(source, R.id.tv_txtlasthit, "field 'tvLastHit'", TextView.class);
    target.tvInClip3 = Utils.findRequiredViewAsType(source, R.id.tvInClip3, "field 'tvInClip3'", TextView.class);
    target.tvAmmoStock3 = Utils.findRequiredViewAsType(source, R.id.tvAmmoStock3, "field 'tvAmmoStock3'", TextView.class);
    target.tvInClip4 = Utils.findRequiredViewAsType(source, R.id.tvInClip4, "field 'tvInClip4'", TextView.class);
    target.tvAmmoStock4 = Utils.findRequiredViewAsType(source, R.id.tvAmmoStock4, "field 'tvAmmoStock4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_map_toggle, "field 'btnMapToggle' and method 'btnMapToggleClick'");
    target.btnMapToggle = Utils.castView(view, R.id.btn_map_toggle, "field 'btnMapToggle'", Button.class);
    btnMapToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnMapToggleClick();
      }
    });
    target.otherPlayerRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_player_recycler_view, "field 'otherPlayerRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TacDroidMapFragment target = this.target;
    // A second unbind call fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHealth = null;
    target.myName = null;
    target.myStatus = null;
    target.myAcc = null;
    target.tvDistance = null;
    target.tvTimeLeft = null;
    target.tvWalkDistance = null;
    target.tvGameName = null;
    target.tvGameDurationMin = null;
    target.tvGameDurationSec = null;
    target.tvSectionNr = null;
    target.tvSectionText = null;
    target.tvGameDuration = null;
    target.btnLogBack = null;
    target.btnLogFwd = null;
    target.tvLastHit = null;
    target.tvInClip3 = null;
    target.tvAmmoStock3 = null;
    target.tvInClip4 = null;
    target.tvAmmoStock4 = null;
    target.btnMapToggle = null;
    target.otherPlayerRecyclerView = null;

    // Each anonymous listener captures the fragment, so removing the listeners releases that
    // reference; the button views stored in the fields are used because the fragment's own fields
    // were nulled above.
    btnLogBackView.setOnClickListener(null);
    btnLogBackView = null;
    btnLogFwdView.setOnClickListener(null);
    btnLogFwdView = null;
    btnMapToggleView.setOnClickListener(null);
    btnMapToggleView = null;
  }
}
