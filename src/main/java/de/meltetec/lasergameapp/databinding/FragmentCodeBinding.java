/*
 * Gives typed access to the views of the fragment_code layout: a ConstraintLayout root held in the
 * field linearLayout, an EditText with a Button, three TextViews and a RecyclerView. All inflate
 * and bind overloads end in the constructor, which looks up each view by its slot from the static
 * table and casts it. As no variables or observables exist, invalidateAll and executeBindings only
 * set and clear a pending flag.
 */
package de.meltetec.lasergameapp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltetec.lasergameapp.R;

public class FragmentCodeBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because the root takes slot 0; for example code_recycler_view is slot
        // 6, which the constructor casts to RecyclerView.
        sViewsWithIds.put(R.id.result_code_description, 1);
        sViewsWithIds.put(R.id.code_edittext, 2);
        sViewsWithIds.put(R.id.code_button, 3);
        sViewsWithIds.put(R.id.debugtextview, 4);
        sViewsWithIds.put(R.id.codetextview, 5);
        sViewsWithIds.put(R.id.code_recycler_view, 6);
    }
    // views
    @NonNull
    public final Button codeButton;
    @NonNull
    public final EditText codeEdittext;
    @NonNull
    public final RecyclerView codeRecyclerView;
    @NonNull
    public final TextView codetextview;
    @NonNull
    public final TextView debugtextview;
    @NonNull
    public final ConstraintLayout linearLayout;
    @NonNull
    public final TextView resultCodeDescription;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no notification ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    public static FragmentCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the component returned by getDefaultComponent on to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCodeBinding>inflate(inflater, de.meltetec.lasergameapp.R.layout.fragment_code, root, attachToRoot, bindingComponent);
    }

    public static FragmentCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes through bind so the tag check also covers this
        // path.
        return bind(inflater.inflate(de.meltetec.lasergameapp.R.layout.fragment_code, null, false), bindingComponent);
    }

    public static FragmentCodeBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCodeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root tagged with any other marker, or untagged, throws, so a view from another layout
        // cannot be bound here.
        if (!"layout/fragment_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCodeBinding(bindingComponent, view);
    }
    public FragmentCodeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six ids; the casts below rely on these indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.codeButton = (Button) bindings[3];
        this.codeEdittext = (EditText) bindings[2];
        this.codeRecyclerView = (RecyclerView) bindings[6];
        this.codetextview = (TextView) bindings[5];
        this.debugtextview = (TextView) bindings[4];
        // The root sits at slot 0 and is a ConstraintLayout; its marker tag is cleared before
        // setRootTag.
        this.linearLayout = (ConstraintLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.resultCodeDescription = (TextView) bindings[1];
        setRootTag(root);
        // Starts with bit 0 set, so a rebind is pending until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the single defined flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every variable id is reported as set, though nothing is kept.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock keeps hasPendingBindings
        // consistent with invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
