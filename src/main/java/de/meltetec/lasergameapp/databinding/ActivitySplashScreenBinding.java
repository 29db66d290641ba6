/*
 * Gives typed access to the views of the activity_splash_screen layout: a RelativeLayout root
 * holding a VideoView and an ImageView. Every static inflate and bind path ends in the
 * constructor, which finds each view through the static id table and casts it into a field. There
 * are no layout variables or observable fields, so the dirty flag only records that a rebind was
 * requested. executeBindings then clears that flag without touching any view.
 */
package de.meltetec.lasergameapp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import de.meltetec.lasergameapp.R;

public class ActivitySplashScreenBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so
        // the video lands at index 1 and the logo at index 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.splashvideo, 1);
        sViewsWithIds.put(R.id.logo, 2);
    }
    // views
    @NonNull
    public final ImageView logo;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final VideoView splashvideo;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every notification returns false and never schedules a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySplashScreenBinding>inflate(inflater, de.meltetec.lasergameapp.R.layout.activity_splash_screen, root, attachToRoot, bindingComponent);
    }

    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is detached and gets no parent layout params; bind
        // then checks its tag.
        return bind(inflater.inflate(de.meltetec.lasergameapp.R.layout.activity_splash_screen, null, false), bindingComponent);
    }

    public static ActivitySplashScreenBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashScreenBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker string is accepted; any other tag, null
        // included, throws before a binding is built.
        if (!"layout/activity_splash_screen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashScreenBinding(bindingComponent, view);
    }
    public ActivitySplashScreenBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two table entries; the casts below depend on these
        // indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.logo = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the marker tag from the root before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        this.splashvideo = (VideoView) bindings[1];
        setRootTag(root);
        // Sets bit 0, so hasPendingBindings reports true until the first executeBindings pass
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
     * The layout declares no variables: the value is not stored and every id reports true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock invalidateAll uses, so hasPendingBindings
        // is false once this pass ends.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
