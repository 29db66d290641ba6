/*
 * Sets the activity title on each resume, turns on an options menu and inflates fragment_main.
 * LaserDroidFragment returns here by replacing content_frame, and the back-stack popping drops the
 * game screens that GameFunctionFragment pushed.
 */
package de.meltetec.lasergameapp.view.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.meltetec.lasergameapp.R;

/**
 * Start screen of the app; clears the back stack when its view is created.
 */

public class MainFragment extends Fragment {

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getActivity().setTitle(getString(R.string.app_version));
        } catch (Exception e) {
            // Fallback title if the resource lookup throws, for example when the fragment is not
            // attached.
            getActivity().setTitle("LG-APP 1.00");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        FragmentManager fm = getFragmentManager();
        int count = fm.getBackStackEntryCount();
        // popBackStack is asynchronous, and each call queues one pop. Calling it count times
        // therefore removes every entry present now, e.g. two entries need two pops.
        for (int i = 0; i < count; ++i) {
            fm.popBackStack();
        }
        return layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);
    }
    

}
