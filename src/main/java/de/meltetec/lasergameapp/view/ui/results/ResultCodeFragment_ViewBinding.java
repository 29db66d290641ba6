/*
 * Connects ResultCodeFragment's fields to the views of its layout by id and routes clicks on the
 * code button to onCodeButton. unbind undoes all of this and may run only once per binding.
 */
package de.meltetec.lasergameapp.view.ui.results;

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

public class ResultCodeFragment_ViewBinding implements Unbinder {
  private ResultCodeFragment target;

  private View codeButtonView;

  @UiThread
  public ResultCodeFragment_ViewBinding(final ResultCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.code_button, "field 'codeButton' and method 'onCodeButton'");
    target.codeButton = Utils.castView(view, R.id.code_button, "field 'codeButton'", Button.class);
    codeButtonView = view;
    // The debouncing listener passes the click to onCodeButton; unbind removes it again through
    // codeButtonView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    ResultCodeFragment target = this.target;
    // A second unbind fails here, because the first sets target to null.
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
