/*
 * Base for view models that expose a LiveData list of CodeItem entries, created lazily. getMyCodes
 * calls loadCodes on first access, and subclasses override loadCodes to assign myCodes.
 */
package de.meltetec.lasergameapp.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import de.meltetec.lasergameapp.model.CodeItem;

import java.util.List;

public abstract class CodeViewModel extends AndroidViewModel {
    MutableLiveData<List<CodeItem>> myCodes;

    CodeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Loads only while myCodes is null, so once loadCodes has assigned it, every later call
     * returns the same LiveData instance.
     */
    public MutableLiveData<List<CodeItem>> getMyCodes() {
        if (myCodes == null) {
            loadCodes();
        }
        return myCodes;
    }

    public void loadCodes(){

    }
}
