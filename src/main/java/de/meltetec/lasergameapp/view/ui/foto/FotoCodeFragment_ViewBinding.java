/*
 * Connects FotoCodeFragment's annotated fields to views in a given layout and sends clicks on the
 * code button to onCodeButton. The constructor looks up four required views and throws an
 * exception naming the field if one is missing or has another type. unbind clears those fields and
 * the click listener; it works once and throws IllegalStateException on a second call.
 */
package de.meltetec.lasergameapp.view.ui.foto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.meltetec.lasergameapp.R;

// @formatter:off
public class FotoCodeFragment_ViewBinding implements Unbinder {
  private FotoCodeFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View codeButtonView;

  @UiThread
  public FotoCodeFragment_ViewBinding(final FotoCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.code_button, "field 'codeButton' and method 'onCodeButton'");
    target.codeButton = Utils.castView(view, R.id.code_button, "field 'codeButton'", Button.class);
    codeButtonView = view;
    // The debouncing listener ignores clicks that follow each other too quickly, so one tap starts
    // only one fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCodeButton();
      }
    });
    target.codeDebugText = Utils.findRequiredViewAsType(source, R.id.debugtextview, "field 'codeDebugText'", TextView.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.code_edittext, "field 'codeInput'", EditText.class);
    target.codeRecyclerView = Utils.findRequiredViewAsType(source, R.id.code_recycler_view, "field 'codeRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FotoCodeFragment target = this.target;
    // target is nulled right after this check, which is how a second unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeButton = null;
    target.codeDebugText = null;
    target.codeInput = null;
    target.codeRecyclerView = null;

    codeButtonView.setOnClickListener(null);
    codeButtonView = null;
  }
}
