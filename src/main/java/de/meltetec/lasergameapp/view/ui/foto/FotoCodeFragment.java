/*
 * Screen where the user types a code or picks a saved one, and then sees the photos the server
 * holds for it. A code can come from the "code" argument, from the input button or from a tap in
 * the saved-code list, and all three end in enterCode. enterCode hides the keyboard and calls
 * fetchImages, which sends one Volley JSON-array request. fetchImages keeps only the entries that
 * end in .jpg and turns them into thumbnail URLs, stores the code through Util.saveCode, and then
 * either opens ImageGalleryFragment or shows an error toast. The saved codes live in the view
 * model's LiveData list, which the adapter observes. The request queue and the progress dialog are
 * created on the first fetch, reused after that, and released in onDetach.
 */
package de.meltetec.lasergameapp.view.ui.foto;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.Util;
import de.meltetec.lasergameapp.databinding.FragmentCodeBinding;
import de.meltetec.lasergameapp.model.CodeItem;
import de.meltetec.lasergameapp.view.adapter.CodeRecyclerViewAdapter;
import de.meltetec.lasergameapp.view.callback.CodeCallback;
import de.meltetec.lasergameapp.view.ui.results.ResultCodeFragment;
import de.meltetec.lasergameapp.viewmodel.FotoCodeViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FotoCodeFragment extends Fragment implements CodeCallback {

    private final String TAG = ResultCodeFragment.class.getName();
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage request.
     */
    private final int REQUEST_WRITE_STORAGE = 24276;

    @BindView(R.id.code_edittext)
    public EditText codeInput;
    @BindView(R.id.code_button)
    public Button codeButton;
    @BindView(R.id.debugtextview)
    public TextView codeDebugText;
    @BindView(R.id.code_recycler_view)
    public RecyclerView codeRecyclerView;

    /**
     * Scoped to this fragment with ViewModelProviders.of(this), so the saved-code list survives
     * configuration changes.
     */
    private FotoCodeViewModel viewModel;

    private ProgressDialog pDialog;
    /**
     * Reused by every fetch. It is cleared at the start of each response and then handed to the
     * success callback.
     */
    List<String> images = new ArrayList<>();
    RequestQueue requestQueue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(FotoCodeViewModel.class);

        // Checked on every creation while the permission is missing. Because requestPermissions is
        // called on the fragment, the answer arrives in this fragment's
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Fehlende Berechtigung
            Toast.makeText(getContext(), "Gewähre Schreibberechtigung um Fotos auf Deinem Handy zu speichern!", Toast.LENGTH_SHORT).show();
            // Only saving pictures needs it: a handed code is stored and loaded below all the same.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE);
        }

        // With no arguments, param stays empty and nothing is stored or loaded.
        String param = "";
        if (getArguments() != null) {
            param = getArguments().getString("code");
        }
        if (!param.equals("")) {
            // Code als Begegnung speichern, falls noch nicht vorhanden:
            Boolean alreadyExists = false;

            // Duplicates are found by the code text alone. A new item is appended straight into
            // the LiveData's list without setValue, and the observer attached in onCreateView
            // receives that list when it becomes active.
            for (CodeItem ci : viewModel.getMyCodes().getValue()) {
                if (ci.getCode().equals(param)) {
                    alreadyExists = true;
                    break;
                }
            }
            if (!alreadyExists) {
                viewModel.getMyCodes().getValue().add(new CodeItem(param, "xx.xx.2017", ""));
            }
        }

        // Loading starts already in onCreate, before any view exists, so enterCode skips the
        // keyboard step for a code passed in.
        if (!param.equals("")) {
            enterCode(param);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        FragmentCodeBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_code, container, false);

        // Starts with an empty list. The observer below replaces the items once the view model's
        // list is delivered.
        CodeRecyclerViewAdapter adapter = new CodeRecyclerViewAdapter(new ArrayList<CodeItem>(), true, this);
        binding.codeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.codeRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Tied to the view's lifecycle, so a recreated view does not leave an old observer active.
        viewModel.getMyCodes().observe(getViewLifecycleOwner(), adapter::setCodeItems);
        // hier werden die IDs für ButterKnife gebunden mit den Layoutelementen :-)
        ButterKnife.bind(this, binding.getRoot().getRootView());
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (true) { // if input always capital letters
            EditText editText;
            try {
                // Forces capitals and at most four characters while typing. setFilters replaces
                // any filters set in the layout.
                editText = getView().findViewById(R.id.code_edittext);
                InputFilter allCaps = new InputFilter.AllCaps();
                InputFilter lengthFilter = new InputFilter.LengthFilter(4);
                editText.setFilters(new InputFilter[]{allCaps, lengthFilter});
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * OnClick for the code button which sends the code to the server
     */
    @OnClick(R.id.code_button)
    public void onCodeButton() {
        // The filter caps input at four characters, so only exactly four get through. For example,
        // "AB1" shows the toast and "AB1C" loads.
        if (codeInput.getText().toString().equals("") || codeInput.getText().toString().length() != 4) {
            Toast.makeText(getContext(), "Bitte 4-stelligen Code eingeben!", Toast.LENGTH_SHORT).show();
        } else {
            enterCode(codeInput.getText().toString());

            // The analytics event is sent only for typed codes, not for taps in the list or for
            // codes passed as arguments.
            Answers.getInstance().logCustom(new CustomEvent("Code manuell eingegeben")
                    .putCustomAttribute("Code", codeInput.getText().toString()));
        }
    }

    @Override
    public void onCodeClicked(@NonNull String code) {
        Log.d(TAG, "onCodeCallback clicked, code: " + code);
        // Codes tapped in the list take the same path as typed ones, but without the length check.
        enterCode(code);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareClicked(String code) {
        Util.shareAlbumLink(code, getContext());
    }

    @Override
    public void onDeleteClicked(CodeItem codeItem, int position) {
        new AlertDialog.Builder(getContext())
                .setMessage("Möchtest Du den Code " + codeItem.getCode() + " löschen?")
                .setPositiveButton("Ja", (dialog, id) -> {
                    // Removes by index from both the in-memory list and the stored FOTO list, so
                    // both must keep the same order. setValue with the same list object then
                    // notifies the observer, so the adapter redraws.
                    viewModel.getMyCodes().getValue().remove(position);
                    Util.deleteCode(Util.FOTO, position, getContext());
                    viewModel.getMyCodes().setValue(viewModel.getMyCodes().getValue());
                })
                .setNegativeButton("Nein", null)
                .show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stopping and dropping the queue means a later fetchImages builds a fresh one. Cancelling
        // the dialog keeps it from outliving the activity.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        if (pDialog != null) {
            pDialog.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only hidden here, not dismissed, because the next fetch reuses the same dialog.
        if (pDialog != null) {
            pDialog.hide();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        Log.d("FotoCodeFragment", " #################### on RequestPersimissionsResult ######");

        // Other request codes are ignored. A denial only shows a toast and changes nothing else.
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // An interrupted request (another one still open) answers with empty arrays.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("MainActivity", "#############   write storage permission granted   ####");
                } else {
                    Toast.makeText(getContext(), "Ohne Schreibberechtigung kannst Du die Fotos nicht speichern!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    public void enterCode(String code) {
        // The view is null while onCreate runs, so the keyboard is hidden only for codes entered
        // after the screen exists.
        View view = getView();
        if (view != null){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        fetchImages(code, new Util.FetchCallback() {
            @Override
            public void onSuccess(ArrayList<String> pictures) {
                ImageGalleryFragment imageGalleryFragment = ImageGalleryFragment.newInstance(pictures, code);

                // The success callback arrives asynchronously, possibly after the activity has
                // saved its state, where a plain commit would throw IllegalStateException. The
                // back-stack entry "foto" lets Back return to this screen.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                                R.anim.slide_out_right, R.anim.slide_in_right)
                        .replace(R.id.content_frame, imageGalleryFragment)
                        .addToBackStack("foto")
                        .commitAllowingStateLoss();
                // Uses the application context, which stays valid after the fragment has left.
                Util.saveCode(Util.FOTO, new CodeItem(code, "__.__.18", ""), getActivity().getApplicationContext());
            }

            @Override
            public void onError(String message) {
                Toast.makeText(getContext(), "Zu diesem Code konnten keine Fotos geladen werden. ", Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void fetchImages(String code, Util.FetchCallback callback) {

        // Both the queue and the dialog are created lazily on the first fetch and reused later.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        if (pDialog == null){
            pDialog = new ProgressDialog(getContext());

        }
        pDialog.setMessage("Downloading pics...");
        pDialog.show();

        // laden der Fotos vom Server:
        JsonArrayRequest req = new JsonArrayRequest(Util.serverUrl(getContext()) + "pictures/getPictures.php?code=" + Uri.encode(code),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        // An answer after the user has left this screen is dropped.
                        if (!isAdded()) return;
                        // Clearing keeps pictures of an earlier code from mixing into this result.
                        images.clear();

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                String file = response.get(i).toString();
                                // An entry "IMG_1.jpg" for code "AB1C" becomes
                                // <server>pictures/AB1C/THUMBS/TNIMG_1.jpg. The check is
                                // case-sensitive, so ".JPG" or ".png" entries are skipped.
                                if (file.endsWith(".jpg")){
                                    images.add(Util.serverUrl(getContext()) + "pictures/" + Uri.encode(code) + "/THUMBS/" + "TN" + Uri.encode(file));
                                }
                            } catch (JSONException e) {
                                // A bad entry shows a toast and is skipped, and the loop goes on
                                // with the next one.
                                Toast.makeText(getContext(), "Fehler beim Herunterladen der Fotos: " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                            }
                        }

                        pDialog.hide();

                        // The code is stored whenever the server answers, even when no .jpg came
                        // back.
                        Util.saveCode(Util.FOTO, new CodeItem(code, "xx.xx.18", ""), getContext());
                        // An empty result counts as failure, so the user stays on this screen with
                        // a toast.
                        if (images.isEmpty()) callback.onError("no pictures for " + code);
                        else callback.onSuccess((ArrayList) images);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                // The error is always logged, but the toast, the dialog and the callback are
                // touched only while the fragment is attached.
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Fehler beim Herunterladen der Fotos: " + error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                pDialog.hide();
                callback.onError(error.getMessage());
            }
        });

        // Volley delivers both listeners on the main thread, so they can touch the dialog and
        // start fragment transactions directly.
        requestQueue.add(req);
    }

}
