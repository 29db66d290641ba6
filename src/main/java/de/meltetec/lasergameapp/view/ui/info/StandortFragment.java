/*
 * Shows a static location information screen by inflating the fragment_standort layout; the
 * fragment keeps no state.
 */
package de.meltetec.lasergameapp.view.ui.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.meltetec.lasergameapp.R;

public class StandortFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The false flag leaves attaching the view to the container to the fragment manager, which
        // avoids adding it twice.
        return inflater.inflate(R.layout.fragment_standort, container, false);
    }
}
