/*
 * Binds the row views of an OtherPlayerViewHolder to their layout ids, and releases them again
 * through unbind.
 */
package de.meltetec.lasergameapp.view.ui.tacdroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.meltetec.lasergameapp.R;

public class OtherPlayerAdapter$OtherPlayerViewHolder_ViewBinding implements Unbinder {
  private OtherPlayerAdapter.OtherPlayerViewHolder target;

  /**
   * Each lookup finds the id in source and casts it to the given class. If the view is missing, it
   * fails with an exception that names the field.
   */
  @UiThread
  public OtherPlayerAdapter$OtherPlayerViewHolder_ViewBinding(OtherPlayerAdapter.OtherPlayerViewHolder target,
      View source) {
    this.target = target;

    target.status_icon = Utils.findRequiredViewAsType(source, R.id.player_status, "field 'status_icon'", ImageView.class);
    target.hp = Utils.findRequiredViewAsType(source, R.id.other_player_health, "field 'hp'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.other_player_name, "field 'name'", TextView.class);
    target.acc = Utils.findRequiredViewAsType(source, R.id.other_player_acc, "field 'acc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPlayerAdapter.OtherPlayerViewHolder target = this.target;
    // A second unbind call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder from keeping the row views.
    target.status_icon = null;
    target.hp = null;
    target.name = null;
    target.acc = null;
  }
}
