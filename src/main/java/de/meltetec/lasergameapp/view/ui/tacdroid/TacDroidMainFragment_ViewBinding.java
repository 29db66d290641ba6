/*
 * Connects the TacDroidMainFragment fields to the views of its layout and routes clicks on btnExit
 * to stopService; unbind undoes all of it. Each required lookup fails with an exception naming the
 * field or method if the id is missing from the layout.
 */
package de.meltetec.lasergameapp.view.ui.tacdroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.meltetec.lasergameapp.R;

public class TacDroidMainFragment_ViewBinding implements Unbinder {
  private TacDroidMainFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View btnExitView;

  @UiThread
  public TacDroidMainFragment_ViewBinding(final TacDroidMainFragment target, View source) {
    this.target = target;

    target.txtLastLocationUpdate = Utils.findRequiredViewAsType(source, R.id.txt_last_location, "field 'txtLastLocationUpdate'", TextView.class);
    target.txtGunStatus = Utils.findRequiredViewAsType(source, R.id.txtGunStatus, "field 'txtGunStatus'", TextView.class);
    target.txtGunSerial = Utils.findRequiredViewAsType(source, R.id.txtGunSerial, "field 'txtGunSerial'", TextView.class);
    target.txtGunId = Utils.findRequiredViewAsType(source, R.id.txtGunId, "field 'txtGunId'", TextView.class);
    target.txtGpsAccuracy = Utils.findRequiredViewAsType(source, R.id.txtGpsAccuracyText, "field 'txtGpsAccuracy'", TextView.class);
    target.txtPlayerName = Utils.findRequiredViewAsType(source, R.id.txtPlayerName, "field 'txtPlayerName'", TextView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txtTeamName, "field 'txtTeamName'", TextView.class);
    target.txtLastHit = Utils.findRequiredViewAsType(source, R.id.txtLastHit, "field 'txtLastHit'", TextView.class);
    target.txtHP = Utils.findRequiredViewAsType(source, R.id.txtHP, "field 'txtHP'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDur, "field 'txtDuration'", TextView.class);
    target.txtDurationValue = Utils.findRequiredViewAsType(source, R.id.txtDurValue, "field 'txtDurationValue'", TextView.class);
    target.txtServerStatus = Utils.findRequiredViewAsType(source, R.id.txtServerStatus, "field 'txtServerStatus'", TextView.class);
    // The description names the method, so a missing btnExit gives a clear error.
    View view = Utils.findRequiredView(source, R.id.btnExit, "method 'stopService'");
    btnExitView = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread runs
    // again, so a quick double tap opens only one exit dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.stopService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TacDroidMainFragment target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; the fragment must not use them after this.
    target.txtLastLocationUpdate = null;
    target.txtGunStatus = null;
    target.txtGunSerial = null;
    target.txtGunId = null;
    target.txtGpsAccuracy = null;
    target.txtPlayerName = null;
    target.txtTeamName = null;
    target.txtLastHit = null;
    target.txtHP = null;
    target.txtDuration = null;
    target.txtDurationValue = null;
    target.txtServerStatus = null;

    // Removing the listener drops the reference to the fragment that the button held through the
    // anonymous listener.
    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
