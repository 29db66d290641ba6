/*
 * Shows the static legal information screen by inflating the fragment_legal layout. The fragment
 * keeps no state of its own.
 */
package de.meltetec.lasergameapp.view.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.meltetec.lasergameapp.R;

public class LegalFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // The view is not attached to viewGroup here, because the fragment manager attaches it.
        return layoutInflater.inflate(R.layout.fragment_legal, viewGroup, false);
    }

}
