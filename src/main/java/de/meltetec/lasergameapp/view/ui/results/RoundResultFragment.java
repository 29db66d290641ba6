/*
 * Shows one round's results, or the all-rounds summary when the round is null, as two lists that
 * the user switches between. The player and team lists come from the adapters passed to
 * newInstance; the header line is built from the round's type, skirmish flag, start time and
 * result overview. initView selects the player list first, and the two result labels then swap
 * which list is visible. The view fields are filled by RoundResultFragment_ViewBinding through
 * ButterKnife.bind.
 */
package de.meltetec.lasergameapp.view.ui.results;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.Const;
import de.meltetec.lasergameapp.model.ServerResults.Round;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RoundResultFragment extends Fragment {
    @BindView(R.id.result_recycler_team)
    RecyclerView recyclerViewTeam;
    @BindView(R.id.result_recycler_view)
    RecyclerView recyclerViewPlayer;
    @BindView(R.id.tv_round_details)
    TextView tvRoundDetails;
    @BindView(R.id.tv_round_details_win)
    TextView tvRoundDetailsWin;
    @BindView(R.id.txt_player_result)
    TextView txtPlayerResult;

    @BindView(R.id.txt_team_result)
    TextView txtTeamResult;


    /**
     * The caller creates and owns these adapters; this fragment only attaches them to its
     * RecyclerViews.
     */
    private RoundResultPlayerAdapter roundResultPlayerAdapter;
    private RoundResultTeamAdapter roundResultTeamAdapter;
    private Round round;
    private String code;

    public RoundResultFragment() {
    }

    /**
     * State is kept in plain fields rather than arguments, so only this factory fills them; a null
     * round selects the summary layout.
     */
    public static RoundResultFragment newInstance(String code, Round round, RoundResultPlayerAdapter roundResultPlayerAdapter, RoundResultTeamAdapter roundResultTeamAdapter) {
        RoundResultFragment fragment = new RoundResultFragment();
        fragment.roundResultPlayerAdapter = roundResultPlayerAdapter;
        fragment.roundResultTeamAdapter = roundResultTeamAdapter;
        fragment.round = round;
        fragment.code = code;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_roundresult, container, false);
        ButterKnife.bind(this, view);

        // Each RecyclerView needs its own LayoutManager, because one manager cannot serve two
        // views.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewPlayer.setLayoutManager(linearLayoutManager);
        recyclerViewPlayer.setAdapter(roundResultPlayerAdapter);


        LinearLayoutManager linearLayoutManagerT = new LinearLayoutManager(getContext());
        recyclerViewTeam.setLayoutManager(linearLayoutManagerT);
        recyclerViewTeam.setAdapter(roundResultTeamAdapter);

        // A null round is the summary page: the heading is the all-rounds text and the win line is
        // hidden.
        if (round == null) {
            tvRoundDetails.setText(R.string.RESULTS_ALL_ROUNDS);
            tvRoundDetailsWin.setVisibility(View.GONE);
        } else {
            // The kk pattern shows hours 1 to 24, so midnight appears as 24. The German locale
            // fixes the format of the date.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy kk:mm", Locale.GERMANY);
            // A round with no type is labelled by its skirmish flag. Skirmish rounds also hide the
            // win line and the team label, so the team list cannot be opened.
            if (round.getType() == null) {
                if (round.isSkirmish()) {
                    // The start time is multiplied by 1000L because Date takes milliseconds; the
                    // long literal keeps the product from overflowing int.
                    tvRoundDetails.setText("SKIRMISH  " + sdf.format(new Date(round.getStartTime()*1000L)));
                    tvRoundDetailsWin.setVisibility(View.GONE);
                    txtTeamResult.setVisibility(View.GONE);
                } else {
                    tvRoundDetails.setText("Team VS Team   " + sdf.format(new Date(round.getStartTime()*1000L)));
                }
            } else {
                tvRoundDetails.setText(round.getType() + "  " + sdf.format(new Date(round.getStartTime()*1000L)));
                if (round.getType().equals(Const.BOMB_DEFUSE)) {

                } else if (round.getType().equals(Const.CLOCK_GAME)) {
                }
            }
            // The win line keeps its layout text when the round has no overview.
            if (round.getResultOverview() != null) {
                tvRoundDetailsWin.setText(round.getResultOverview());
            }

        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has bound the views, so the player list is selected by default
        // on every new view.
        initView();
    }

    @OnClick(R.id.result_info)
    protected void infoClick() {
        Toast.makeText(getContext(), "Round Info coming soon", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.txt_team_result)
    protected void onTeamResultClick() {
        // The selected label gets GRAY and the other DKGRAY, and only the matching list stays
        // visible.
        txtPlayerResult.setBackgroundColor(Color.DKGRAY);
        txtTeamResult.setBackgroundColor(Color.GRAY);
        recyclerViewTeam.setVisibility(View.VISIBLE);
        recyclerViewPlayer.setVisibility(View.GONE);
    }

    @OnClick(R.id.txt_player_result)
    protected void onPlayerResultClick() {
        txtPlayerResult.setBackgroundColor(Color.GRAY);
        txtTeamResult.setBackgroundColor(Color.DKGRAY);
        recyclerViewTeam.setVisibility(View.GONE);
        recyclerViewPlayer.setVisibility(View.VISIBLE);
    }

    private void initView() {
        txtPlayerResult.setBackgroundColor(Color.GRAY);
        recyclerViewPlayer.setVisibility(View.VISIBLE);
        txtTeamResult.setBackgroundColor(Color.DKGRAY);
        recyclerViewTeam.setVisibility(View.GONE);
    }
}
