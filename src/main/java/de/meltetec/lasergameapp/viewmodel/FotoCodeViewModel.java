/*
 * Supplies photo codes by overriding loadCodes to fill myCodes from Util using the FOTO category
 * and the application's base context.
 */
package de.meltetec.lasergameapp.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import de.meltetec.lasergameapp.Utils.Util;

public class FotoCodeViewModel extends CodeViewModel {


    public FotoCodeViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadCodes(){
        this.myCodes = Util.loadLiveDataCodes(Util.FOTO,getApplication().getBaseContext());
    }



    public void onDeleteFotoCode() {}
}
