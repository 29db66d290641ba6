/*
 * Connects a HitsAdapter.HitsHolder to its row view with Butter Knife. The constructor looks up
 * the name and hits text views into the holder's fields and puts a debounced click listener on the
 * detail view that calls playerResultClick. unbind undoes all of this and may run only once.
 */
package de.meltetec.lasergameapp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.meltetec.lasergameapp.R;

public class HitsAdapter$HitsHolder_ViewBinding implements Unbinder {
    private HitsAdapter.HitsHolder target;

    /**
     * Kept so that unbind can remove the listener from the same view.
     */
    private View view2131296499;

    @UiThread
    public HitsAdapter$HitsHolder_ViewBinding(final HitsAdapter.HitsHolder target, View source) {
        this.target = target;

        View view;
        target.name = Utils.findRequiredViewAsType(source, R.id.result_enemy_name, "field 'name'", TextView.class);
        target.hits = Utils.findRequiredViewAsType(source, R.id.result_enemy_hits, "field 'hits'", TextView.class);
        view = Utils.findRequiredView(source, R.id.result_detail_hit, "method 'playerResultClick'");
        view2131296499 = view;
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
        HitsAdapter.HitsHolder target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.hits = null;

        view2131296499.setOnClickListener(null);
        view2131296499 = null;
    }
}
