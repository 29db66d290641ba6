/*
 * Binds GameFunctionFragment's gun spinner and wires btnStart and btnStop to startGame() and
 * stopGame() through debounced click listeners. unbind clears the spinner field and both
 * listeners, and may be called only once per binding.
 */
package de.meltetec.lasergameapp.view.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.meltetec.lasergameapp.R;

public class GameFunctionFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private GameFunctionFragment target;

  /**
   * Holds the btnStart view so unbind can remove its listener.
   */
  private View view2131296310;

  /**
   * Holds the btnStop view so unbind can remove its listener.
   */
  private View view2131296311;

  @UiThread
  public GameFunctionFragment_ViewBinding(final GameFunctionFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the spinner id is missing or is not a Spinner.
    target.gunSpinner = Utils.findRequiredViewAsType(source, R.id.gunSpinner, "field 'gunSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'startGame'");
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStop, "method 'stopGame'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopGame();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFunctionFragment target = this.target;
    // A repeated unbind fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gunSpinner = null;

    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
