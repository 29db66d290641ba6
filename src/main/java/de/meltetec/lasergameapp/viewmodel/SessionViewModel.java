/*
 * Holds a Session LiveData for the UI. The field stays null until setSession stores one. loadData
 * can also fill it: it builds a new MutableLiveData on a background thread, then stores it through
 * setSession in onPostExecute, which runs on the main thread.
 */
package de.meltetec.lasergameapp.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import de.meltetec.lasergameapp.model.ServerResults.Session;

public class SessionViewModel extends AndroidViewModel {

    MutableLiveData<Session> session;


    public SessionViewModel(@NonNull Application application) {
        super(application);

    }

    public MutableLiveData<Session> getSession() {
        return session;
    }

    public void setSession(MutableLiveData<Session> session) {
        this.session = session;
    }
    /**
     * Each call replaces the session object with a fresh, valueless MutableLiveData, so observers
     * attached to an earlier instance receive nothing from the new one.
     */
    private void loadData(){
        new AsyncTask<Void,Void,MutableLiveData<Session>>(){

            @Override
            protected MutableLiveData<Session> doInBackground(Void... voids) {

                MutableLiveData<Session> sessions = new MutableLiveData<>();

                return  sessions;
            }

            @Override
            protected void onPostExecute(MutableLiveData<Session> sessions) {
                SessionViewModel.this.setSession(sessions);
            }
        }.execute();
    }
}
