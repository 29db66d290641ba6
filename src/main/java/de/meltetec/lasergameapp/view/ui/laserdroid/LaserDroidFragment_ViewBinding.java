/*
 * Connects LaserDroidFragment to its inflated layout. The constructor finds six TextViews and two
 * buttons in the source view, stores the text views in the fragment's package-visible fields and
 * routes button clicks to medKit() and shield(). unbind reverses all of this by clearing those
 * fields and listeners, and a binding can be unbound only once.
 */
package de.meltetec.lasergameapp.view.ui.laserdroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.meltetec.lasergameapp.R;

public class LaserDroidFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are cleared.
   */
  private LaserDroidFragment target;

  /**
   * Holds the btnMedKit view so unbind can detach its click listener.
   */
  private View view2131296308;

  /**
   * Holds the btnShield view so unbind can detach its click listener.
   */
  private View view2131296309;

  @UiThread
  public LaserDroidFragment_ViewBinding(final LaserDroidFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the quoted field if the id is missing from the layout or is
    // not a TextView.
    target.tvHp = Utils.findRequiredViewAsType(source, R.id.textViewHPvalue, "field 'tvHp'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.textStatus, "field 'tvStatus'", TextView.class);
    target.tvMedKitCount = Utils.findRequiredViewAsType(source, R.id.textViewMKvalue, "field 'tvMedKitCount'", TextView.class);
    target.tvShieldCount = Utils.findRequiredViewAsType(source, R.id.textShieldCount, "field 'tvShieldCount'", TextView.class);
    target.tvMkCooldown = Utils.findRequiredViewAsType(source, R.id.tvMedKitCooldown, "field 'tvMkCooldown'", TextView.class);
    target.tvShieldCooldown = Utils.findRequiredViewAsType(source, R.id.tvShieldCooldown, "field 'tvShieldCooldown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnMedKit, "method 'medKit'");
    view2131296308 = view;
    // The debouncing listener filters rapid repeated taps, so one quick double tap does not use a
    // medkit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.medKit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShield, "method 'shield'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shield();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LaserDroidFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHp = null;
    target.tvStatus = null;
    target.tvMedKitCount = null;
    target.tvShieldCount = null;
    target.tvMkCooldown = null;
    target.tvShieldCooldown = null;

    // Removing the listeners stops the buttons from keeping a reference to the fragment through
    // the click handlers.
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
  }
}
