/*
 * Lets the user pick or type a four-character result code, downloads the rounds for it and opens a
 * results page. Codes come from a ResultCodeViewModel list shown in a RecyclerView. A code passed
 * in the arguments is added to that list in onCreate and downloaded in onCreateView. The button, a
 * list click, a refresh and the arguments all go through enterCode, which starts a new Session and
 * a ResultAsyncTask. onResultsDownloaded then adds each round to the session, builds a player and
 * a team adapter per round, updates and stores the code's date, and replaces this fragment with
 * ResultPageFragment.
 */
package de.meltetec.lasergameapp.view.ui.results;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.ResultAsyncTask;
import de.meltetec.lasergameapp.Utils.Util;
import de.meltetec.lasergameapp.databinding.FragmentCodeBinding;
import de.meltetec.lasergameapp.model.CodeItem;
import de.meltetec.lasergameapp.model.ServerResults.ServerRoundResult;
import de.meltetec.lasergameapp.model.ServerResults.Session;
import de.meltetec.lasergameapp.view.adapter.CodeRecyclerViewAdapter;
import de.meltetec.lasergameapp.view.callback.CodeCallback;
import de.meltetec.lasergameapp.view.callback.RefreshCallback;
import de.meltetec.lasergameapp.viewmodel.ResultCodeViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Passed as CodeCallback to the code list adapter, as download callback to ResultAsyncTask and as
 * RefreshCallback to ResultPageFragment.
 */
public class ResultCodeFragment extends Fragment implements CodeCallback, ResultAsyncTask.ResultDownloadCallback, RefreshCallback {
    @BindView(R.id.code_button)
    Button codeButton;
    @BindView(R.id.debugtextview)
    TextView codeDebugText;
    @BindView(R.id.code_edittext)
    EditText codeInput;
    @BindView(R.id.code_recycler_view)
    RecyclerView codeRecyclerView;

    private CodeRecyclerViewAdapter codeRecyclerViewAdapter;
    private ResultCodeViewModel viewModel;
    private String code;
    /**
     * Same LiveData as viewModel.getMyCodes(). Its list is changed in place, which does not make
     * LiveData notify observers, so the code calls notifyDataSetChanged itself after such changes.
     */
    private MutableLiveData<List<CodeItem>> myCodes;
    private final String TAG = ResultCodeFragment.class.getName();


    /**
     * Filled by generateAdapters in round order, plus one entry for the all-rounds result when
     * there is more than one round; enterCode replaces both lists with empty ones before each
     * download.
     */
    private List<RoundResultPlayerAdapter> roundResultPlayerAdapters;
    private List<RoundResultTeamAdapter> roundResultTeamAdapters;
    private RoundResultPlayerAdapter roundResultPlayerAdapter;
    private RoundResultTeamAdapter roundResultTeamAdapter;
    /**
     * Null until enterCode runs; onCreateView uses null to tell a first creation from a return via
     * Back.
     */
    private Session session;
    /**
     * Round number used for the combined result: round count plus one, set only when more than one
     * round arrived, otherwise 0 from enterCode.
     */
    private int checkRoundNr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        codeRecyclerViewAdapter = new CodeRecyclerViewAdapter(new ArrayList<>(), false, this);

        // The adapter is created before this so the observer has a target for each new list value.
        viewModel = ViewModelProviders.of(this).get(ResultCodeViewModel.class);
        viewModel.getMyCodes().observe(this, codeItems -> codeRecyclerViewAdapter.setCodeItems(codeItems));


        myCodes = viewModel.getMyCodes();

        if (getArguments() != null) {
            String argumentCode = this.getArguments().getString("code");


            // An empty code skips this block; otherwise the code is added only if no list item
            // already has it, so reopening with the same code adds no duplicate.
            if (!"".equals(argumentCode)) {
                this.code = argumentCode;

                Boolean codeFound = false;
                for (CodeItem ci : myCodes.getValue()) {
                    if (ci.getCode().equals(argumentCode)) {
                        codeFound = true;
                        break;
                    }

                }

                if (!codeFound) {
                    // onResultsDownloaded later overwrites the date and description of this item
                    // once rounds arrive.
                    viewModel.getMyCodes().getValue().add(new CodeItem(argumentCode, "xx.xx.2018", ""));
                }

            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentCodeBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_code, container, false);


        dataBinding.codeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataBinding.codeRecyclerView.setAdapter(codeRecyclerViewAdapter);

        View view = dataBinding.getRoot();

        // Needed because onCreate may have added an entry in place without a LiveData
        // notification.
        codeRecyclerViewAdapter.notifyDataSetChanged();

        ButterKnife.bind(this, dataBinding.getRoot().getRootView());

        if (getArguments() != null ) {
            Log.d(TAG, "getArguments in onCreateView!");

            String argumentCode = this.getArguments().getString("code");

            // onCreate has already put the code in the list; it is downloaded once, not again
            // when Back returns to this fragment.
            if(argumentCode != null && session == null){
                Log.d(TAG, " on createView code: " + argumentCode);
                enterCode(argumentCode);
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        try {
            EditText edittext = (EditText) getView().findViewById(R.id.code_edittext);

            // Input is upper-cased and cut to four characters, matching the length checks in
            // onCodeButton and enterCode; this replaces any filters set in the layout.
            InputFilter[] filters = new InputFilter[2];
            filters[0] = new InputFilter.AllCaps();
            filters[1] = new InputFilter.LengthFilter(4);

            edittext.setFilters(filters);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.code_button)
    public void onCodeButton() {
        // Only exactly four characters start a download; anything else shows a toast and leaves
        // code unchanged.
        if (!codeInput.getText().toString().equals("") && codeInput.getText().toString().length() == 4) {
            enterCode(codeInput.getText().toString());
            Answers.getInstance().logCustom(new CustomEvent("Code manuell eingegeben")
                    .putCustomAttribute("Code", codeInput.getText().toString()));
            code = codeInput.getText().toString();
        } else {
            Toast.makeText(getContext(), "Bitte 4-stelligen Code eingeben!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCodeClicked(String code) {
        Log.d(TAG, "onCodeCallback clicked, code: " + code);
        enterCode(code);
        this.code= code;
    }


    public void enterCode(String enteredCode) {
        if (enteredCode == null) {
            Toast.makeText(getContext(), "Fehler: kein Code! Sorry... wir arbeiten daran!", Toast.LENGTH_SHORT).show();

        } else if (enteredCode.length() == 4) {
            //Hide the keyboard
            View view = this.getView();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // A new CodeItem and Session for every request, so rounds of an earlier code or
            // refresh are not added to this session; the adapter lists and checkRoundNr are reset
            // for the same reason.
            CodeItem ci = new CodeItem(enteredCode, "xx.xx.2017", "");
            session = new Session(ci);

            roundResultPlayerAdapters = new ArrayList<>();
            roundResultTeamAdapters = new ArrayList<>();
            checkRoundNr=0;

            ResultAsyncTask resultAsyncTask = new ResultAsyncTask(getContext(), this);
            resultAsyncTask.execute(enteredCode);

        } else {
            Toast.makeText(getContext(), "Code muss 4 Stellen haben.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResultsDownloaded(List<ServerRoundResult> roundResultsFromServer, int gamecode) {
        //prozessiere die Antwort, erstelle Adapter und switch zum ResultPageFragment:
        // A download that ends after the user has left this screen is dropped.
        if (getActivity() == null) return;

        // addRoundAndCalc is called for a round before its adapters are built from the session.
        for (ServerRoundResult serverRoundResult : roundResultsFromServer) {
            session.addRoundAndCalc(serverRoundResult);
            generateAdapters(session, serverRoundResult.getRoundNr());
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
        if (roundResultsFromServer.size() > 0) {
            // Fewer rounds than gamecode only warns: with 2 rounds and gamecode 3 the toast
            // appears, and the page still opens with those 2 rounds.
            if (roundResultsFromServer.size() < gamecode) {
                Toast.makeText(getContext(), "Nicht alle Runden erhalten. Bitte klicke auf Refresh", Toast.LENGTH_SHORT).show();
            }

            // The start time of the first round is taken as seconds; 1000L keeps the
            // multiplication in long arithmetic for Date's milliseconds, formatted as
            // day.month.year.
            session.getCodeItem().setGameDate(dateFormat.format(new Date(roundResultsFromServer.get(0).getStartTime() * 1000L)));
            Boolean codeFound = false;

            // Every item with the same code gets the new date and description; the session's
            // CodeItem is saved in any case and appended only when nothing matched.
            for (CodeItem ci: myCodes.getValue()) {
                if (ci.getCode().equals(session.getCodeItem().getCode())) {
                    ci.setGameDate(session.getCodeItem().getGameDate());
                    ci.setDescription(session.getCodeItem().getDescription());
                    codeFound = true;
                }
            }

            Util.saveCode(Util.RESULT, session.getCodeItem(), getContext());

            if(!codeFound) {
                myCodes.getValue().add(session.getCodeItem());
            }

            codeRecyclerViewAdapter.notifyDataSetChanged();

        } else {
            Toast.makeText(getContext(), "Zu diesem Code konnten keine Ergebnisse heruntergeladen werden!", Toast.LENGTH_SHORT).show();
        }

        // Example: three rounds give checkRoundNr 4, so calcSessionResults(4) and
        // generateAdapters(session, 4) add a fourth adapter pair for the combined result. One
        // round gets no combined entry.
        if (session.getRounds().size() > 1) { //falls mehr als 1 Runde existiert
            checkRoundNr = session.getRounds().size() + 1;
            session.calcSessionResults(checkRoundNr);  //dann berechne noch das Ergebnis über alle Runden hinweg
            generateAdapters(session, checkRoundNr);  //und generate adapter für die Session
        }


        // With no adapters, as after an empty download, the screen stays. The page receives this
        // fragment as refresh callback, and the back stack entry lets Back return here.
        if(roundResultPlayerAdapters != null && roundResultPlayerAdapters.size() > 0) {

            this.getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right)
                    .replace(R.id.content_frame, ResultPageFragment.newInstance(code, session.getRounds(),
                            roundResultPlayerAdapters, roundResultTeamAdapters, roundResultPlayerAdapters.size(), this))
                    .addToBackStack("rounds")
                    .commit();
        }

    }

    /**
     * Appends one player and one team adapter for the round, at the same index of both lists,
     * keeping the lists in step.
     */
    private void generateAdapters(Session session, int roundNr) {
        roundResultPlayerAdapter = new RoundResultPlayerAdapter(session, roundNr);
        roundResultPlayerAdapter.notifyDataSetChanged();
        roundResultPlayerAdapters.add(roundResultPlayerAdapter);

        roundResultTeamAdapter = new RoundResultTeamAdapter(session, roundNr);
        roundResultTeamAdapter.notifyDataSetChanged();
        roundResultTeamAdapters.add(roundResultTeamAdapter);
    }

    private void deleteCode(final CodeItem ci, int position){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Möchtest Du den Code " + ci.getCode() + " löschen?")
                .setCancelable(false)
                .setPositiveButton("Ja", (dialog, id) -> {
                    // Removes by position from both the in-memory list and the stored codes, so
                    // both must keep the same order.
                    viewModel.getMyCodes().getValue().remove(position);
                    Util.deleteCode(Util.RESULT, position, getContext());
                    codeRecyclerViewAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "Code " + ci + " gelöscht.", Toast.LENGTH_SHORT).show();
                })

                .setNegativeButton("Nein", (dialog, id) -> {

                });
        AlertDialog alert = builder.create();
        alert.setTitle("Code Löscher");
        alert.setIcon(android.support.v7.appcompat.R.drawable.abc_btn_radio_material);
        alert.show();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void refreshResults(String code) {
        Toast.makeText(getContext(), "Ergebnisse werden aktualisiert", Toast.LENGTH_SHORT).show();
        // Starts a full new download via enterCode; on success another ResultPageFragment replaces
        // the current one.
        this.enterCode(code);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteClicked(CodeItem codeItem, int position) {
        deleteCode(codeItem, position);
    }

    @Override
    public void onShareClicked(String code) {
        Toast.makeText(getContext(), "Ich schau mal welche Apps du hast um das Album zu teilen...", Toast.LENGTH_SHORT).show();
        Util.shareResultLink(code, getContext());
    }
}
