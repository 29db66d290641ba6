/*
 * Supplies result codes: loadCodes fills myCodes from Util using the RESULT category and the
 * application's base context.
 */
package de.meltetec.lasergameapp.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import de.meltetec.lasergameapp.Utils.Util;

public class ResultCodeViewModel extends CodeViewModel {

    public ResultCodeViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadCodes(){
        this.myCodes = Util.loadLiveDataCodes(Util.RESULT,getApplication().getBaseContext());
    }
}
