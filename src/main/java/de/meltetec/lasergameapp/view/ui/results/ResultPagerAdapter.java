/*
 * Supplies the round pages for the results ViewPager. Page i gets round i and the i-th player and
 * team adapters; pages beyond the rounds list get a null round, which RoundResultFragment shows as
 * the all-rounds summary.
 */
package de.meltetec.lasergameapp.view.ui.results;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import de.meltetec.lasergameapp.model.ServerResults.Round;

import java.util.List;

public class ResultPagerAdapter extends FragmentStatePagerAdapter {
    private List<RoundResultPlayerAdapter> roundResultPlayerAdapters;
    private List<RoundResultTeamAdapter> roundResultTeamAdapters;
    private int roundCount;
    private List<Round> rounds;
    private String code;
    private final String TAG = "ResultPagerAdapter";

    public ResultPagerAdapter(String code, FragmentManager fm, List<Round> rounds, List<RoundResultPlayerAdapter> roundResultPlayerAdapters, List<RoundResultTeamAdapter> roundResultTeamAdapters, int roundCount) {
        super(fm);
        Log.d(TAG, "CTOR");
        this.roundResultPlayerAdapters = roundResultPlayerAdapters;
        this.roundResultTeamAdapters = roundResultTeamAdapters;
        this.roundCount = roundCount;
        this.rounds = rounds;
        this.code = code;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(TAG, "getItem mit Position "+position);
        // For example, with two rounds and a roundCount of 3, positions 0 and 1 get their Round
        // and position 2 falls to the null-round branch.
        if(rounds.size() > position) {
            // Both adapters are notified before the page is built, so a recreated page shows their
            // current data.
            roundResultPlayerAdapters.get(position).notifyDataSetChanged();
            roundResultTeamAdapters.get(position).notifyDataSetChanged();
            return RoundResultFragment.newInstance(code, rounds.get(position), roundResultPlayerAdapters.get(position), roundResultTeamAdapters.get(position));
        } else {
            // A null round makes RoundResultFragment show the all-rounds heading and hide the win
            // line.
            return RoundResultFragment.newInstance(code, null, roundResultPlayerAdapters.get(position), roundResultTeamAdapters.get(position));
        }

    }


    @Override
    public CharSequence getPageTitle(int position) {
        int pos = position+1;
        // The last page is titled TOTAL only when there is more than one player adapter. With
        // three adapters, position 2 gives pos 3 and "TOTAL"; with one adapter, position 0 gives
        // "GAME 1".
        if(roundResultPlayerAdapters.size() > 1 && roundResultPlayerAdapters.size() == pos)
            return "TOTAL";
        return "GAME "+pos;

    }

    @Override
    public int getCount() {
        // The page count comes only from roundCount, so the adapter lists must cover every
        // position below it.
        return roundCount;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
