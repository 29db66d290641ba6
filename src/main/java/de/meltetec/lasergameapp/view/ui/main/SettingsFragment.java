/*
 * Shows the preferences from R.xml.preference and keeps each summary in step with its stored
 * value. onCreatePreferences fills the summaries for five keys once. While resumed, the fragment
 * listens for changes on the screen's SharedPreferences, so an edited value updates its summary
 * immediately. List preferences show the chosen entry's label, multi-selects list their values,
 * and the others show the stored string.
 */
package de.meltetec.lasergameapp.view.ui.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v14.preference.MultiSelectListPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

import de.meltetec.lasergameapp.R;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = "SettingsFragment";
    /**
     * Default shared preferences, passed to the initial summary calls.
     */
    SharedPreferences sharedPreferences;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference, rootKey);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The listener only fires on later changes, so calling it by hand sets the starting
        // summaries.
        this.onSharedPreferenceChanged(sharedPreferences, "username");
        this.onSharedPreferenceChanged(sharedPreferences, "homeBase");
        this.onSharedPreferenceChanged(sharedPreferences, "pushSet");
        this.onSharedPreferenceChanged(sharedPreferences, getString(R.string.single_click));
        this.onSharedPreferenceChanged(sharedPreferences, getString(R.string.double_click));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so a paused screen gets no change callbacks.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference pref = findPreference(key);
        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;
            // findIndexOfValue returns −1 when the stored value matches no entry value, e.g. an
            // unset key read as "", and the summary is then left unchanged.
            int prefIndex = listPref.findIndexOfValue(sharedPreferences.getString(key, ""));
            if (prefIndex >= 0) {
                pref.setSummary(listPref.getEntries()[prefIndex]);
            }
        } else if (pref instanceof MultiSelectListPreference) {
            MultiSelectListPreference multiSelectListPreference = (MultiSelectListPreference) pref;
            // An empty selection leaves the summary as it was. Otherwise the values are joined in
            // set order with a trailing space, e.g. {"a","b"} gives "a b ".
            if (multiSelectListPreference.getValues().size() > 0) {
                String val = "";
                for (String v : multiSelectListPreference.getValues()) {
                    val += v + " ";
                }
                multiSelectListPreference.setSummary(val);
            }
        } else {
            // Other preference types show the raw stored string, or an empty summary if the key is
            // unset.
            pref.setSummary(sharedPreferences.getString(key, ""));
        }
    }
}
