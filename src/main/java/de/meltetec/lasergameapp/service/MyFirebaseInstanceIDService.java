/*
 * Handles Firebase instance ID token refreshes by fetching the current token and logging that it
 * arrived; this code neither stores the token nor passes it on.
 */
package de.meltetec.lasergameapp.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received.");
    }

    // Token wird derzeit nicht übertragen
    private void sendRegistrationToServer(String token) {
    }
}
