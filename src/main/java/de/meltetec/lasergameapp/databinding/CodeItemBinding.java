/*
 * Gives typed access to the views of one code_item row: a RelativeLayout root with a
 * ConstraintLayout first row, three TextViews, a clickable TextView and two ImageViews. Each
 * inflate and bind path ends in the constructor, which resolves views by slot index from the
 * static table and casts them into fields. Nothing is bound to data, so the dirty-flag cycle only
 * tracks whether a rebind was requested.
 */
package de.meltetec.lasergameapp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meltetec.lasergameapp.R;

public class CodeItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow these puts and start at 1 because slot 0 holds the root; codeItemRow
        // has no entry here and is read from slot 0.
        sViewsWithIds.put(R.id.first_row, 1);
        sViewsWithIds.put(R.id.result_code, 2);
        sViewsWithIds.put(R.id.session_description, 3);
        sViewsWithIds.put(R.id.result_session_date, 4);
        sViewsWithIds.put(R.id.code_text_click, 5);
        sViewsWithIds.put(R.id.code_share_click, 6);
        sViewsWithIds.put(R.id.code_delete_click, 7);
    }
    // views
    @NonNull
    public final ImageView codeDeleteClick;
    @NonNull
    public final RelativeLayout codeItemRow;
    @NonNull
    public final ImageView codeShareClick;
    @NonNull
    public final TextView codeTextClick;
    @NonNull
    public final ConstraintLayout firstRow;
    @NonNull
    public final TextView resultCode;
    @NonNull
    public final TextView resultSessionDate;
    @NonNull
    public final TextView sessionDescription;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    public static CodeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CodeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil into the supplied parent gives the row that parent's
        // layout params, and attaches it only when attachToRoot is true.
        return DataBindingUtil.<CodeItemBinding>inflate(inflater, de.meltetec.lasergameapp.R.layout.code_item, root, attachToRoot, bindingComponent);
    }

    public static CodeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CodeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent leaves the row detached and without parent layout params; bind then
        // verifies its tag.
        return bind(inflater.inflate(de.meltetec.lasergameapp.R.layout.code_item, null, false), bindingComponent);
    }

    public static CodeItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CodeItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag; a view from another layout, or one with no
        // tag, throws a RuntimeException.
        if (!"layout/code_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CodeItemBinding(bindingComponent, view);
    }
    public CodeItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: root at 0 and ids 1 to 7; for example code_delete_click was put with 7, so
        // bindings[7] is cast to ImageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.codeDeleteClick = (ImageView) bindings[7];
        this.codeItemRow = (RelativeLayout) bindings[0];
        // Clears the marker tag on the root before setRootTag registers this binding there.
        this.codeItemRow.setTag(null);
        this.codeShareClick = (ImageView) bindings[6];
        this.codeTextClick = (TextView) bindings[5];
        this.firstRow = (ConstraintLayout) bindings[1];
        this.resultCode = (TextView) bindings[2];
        this.resultSessionDate = (TextView) bindings[4];
        this.sessionDescription = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag defined; any non-zero value means a rebind is pending.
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

    /**
     * No variables exist here; the argument is dropped and true is returned for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset in one locked step, so hasPendingBindings turns false after
        // each pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
