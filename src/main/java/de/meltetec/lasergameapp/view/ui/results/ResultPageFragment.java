/*
 * Shows one game's results as a strip of tabs, one round page per tab, with a menu to view, upload
 * and share photos and to refresh results. newInstance fills the fields, and onCreateView hands
 * them to a ResultPagerAdapter behind a ViewPager linked to a TabLayout. onViewCreated asks
 * Util.fetchImages whether photos exist for the code and shows or hides the photo item in the menu
 * saved by onCreateOptionsMenu. Uploading runs uploadPics, then the gallery picker, then
 * onActivityResult, then getRealPathFromURI for each picture, then FotoUploadAsyncTask, which
 * reports back through onFotosUploaded. The field code is shared by every one of these paths.
 */
package de.meltetec.lasergameapp.view.ui.results;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.FotoUploadAsyncTask;
import de.meltetec.lasergameapp.Utils.Util;
import de.meltetec.lasergameapp.model.ServerResults.Round;
import de.meltetec.lasergameapp.view.callback.RefreshCallback;
import de.meltetec.lasergameapp.view.ui.foto.FotoCodeFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResultPageFragment extends Fragment implements FotoUploadAsyncTask.FotoUploadCallback {
    /**
     * Request code that ties the gallery picker started in uploadPics to its reply;
     * onActivityResult ignores replies with any other request code.
     */
    private static final int PICK_FROM_GALLERY = 606;
    /**
     * Indexed by page position: the pager reads entry i for page i, so this list and the team list
     * need at least roundCount entries.
     */
    private List<RoundResultPlayerAdapter> roundResultPlayerAdapters;
    private List<RoundResultTeamAdapter> roundResultTeamAdapters;
    private RefreshCallback refreshCallback;
    private List<Round> rounds;
    /**
     * Number of pages the pager shows; it may exceed rounds.size(), and the extra pages get no
     * Round.
     */
    private int roundCount;
    /**
     * Result code used for the image lookup, the photo screen, uploads, sharing and refresh;
     * uploadPics overwrites it with its argument.
     */
    private String code;
    /**
     * Null until onCreateOptionsMenu runs; the image lookup callbacks check it before touching the
     * photo item.
     */
    private Menu menu;

    public ResultPageFragment() {
    }

    /**
     * State is held in plain fields, not in the arguments bundle, so this factory is the only path
     * that fills them; onCreate keeps the instance across a configuration change.
     */
    public static ResultPageFragment newInstance(String code, List<Round> rounds, List<RoundResultPlayerAdapter> roundResultPlayerAdapters, List<RoundResultTeamAdapter> roundResultTeamAdapters, int roundCount, RefreshCallback refreshCallback) {
        Log.d("ResultPageFragment", "newInstance CTOR aufgerufen mit roundNumber: " + roundCount );
        ResultPageFragment fragment = new ResultPageFragment();
        fragment.roundResultPlayerAdapters = roundResultPlayerAdapters;
        fragment.roundResultTeamAdapters = roundResultTeamAdapters;
        fragment.roundCount = roundCount;
        fragment.rounds = rounds;
        fragment.refreshCallback = refreshCallback;
        fragment.code = code;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields below hold the only copy of the results: the instance is kept when the
        // device turns.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_result_page, container, false);
        ButterKnife.bind(this, view);
        // Without this, onCreateOptionsMenu is never called and the menu field stays null, so the
        // photo item never changes.
        setHasOptionsMenu(true);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // The child fragment manager ties the round pages to this fragment's lifetime instead of
        // the activity's.
        ResultPagerAdapter adapter = new ResultPagerAdapter(code, getChildFragmentManager(), rounds, roundResultPlayerAdapters, roundResultTeamAdapters, roundCount);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        // Tab labels come from the adapter's getPageTitle, for example "GAME 1" or "TOTAL".
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The photo item is shown only when images exist for this code. The callbacks read
        // this.menu, so an answer before onCreateOptionsMenu changes nothing.
        Util.fetchImages(code, getContext(), new Util.FetchCallback() {
            @Override
            public void onSuccess(ArrayList<String> response) {
                // An answer for a fragment that has left, or that came before the menu, is dropped.
                if (getContext() == null || menu == null) return;
                Toast.makeText(getContext(), R.string.CODE_PICS_AVAILABLE, Toast.LENGTH_LONG).show();
                menu.findItem(R.id.action_foto).setVisible(true);
            }

            @Override
            public void onError(String response) {
                if (menu == null) return;
                menu.findItem(R.id.action_foto).setVisible(false);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_results, menu);
        // Stored after inflating, so findItem(R.id.action_foto) in the lookup callbacks finds the
        // item.
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_foto:
                // The photo screen reads the result code from its arguments under the key "code".
                Bundle b = new Bundle();
                b.putString("code", code);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FotoCodeFragment fragment = new FotoCodeFragment();
                fragment.setArguments(b);
                // Putting the transaction on the back stack lets Back return from the photo screen
                // to these results.
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack("result")
                        .commit();
                return true;
            case R.id.action_add_foto_to_result:
                uploadPics(code);
                return true;
            case R.id.action_share_result:
                Toast.makeText(getContext(), "Ich schau mal welche Apps Du hast um die Ergebnisse zu teilen...", Toast.LENGTH_SHORT).show();
                Util.shareResultLink(code, getContext());
                return true;
            case R.id.action_refresh_result:
                // The refresh is delegated with the current code to the callback given to
                // newInstance.
                refreshCallback.refreshResults(code);
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onFotosUploaded(String response) {
        // A null response means the upload succeeded; any other text is shown as the reason it
        // failed.
        Toast.makeText(getContext(), response == null ? "Fotos raufgeladen." : "Nicht raufgeladen: " + response, Toast.LENGTH_SHORT).show();

    }

    protected void uploadPics(String code) {
        this.code = code;
        int currApiVersion = Build.VERSION.SDK_INT;
        // Below API level 19 only a toast is shown and no picker opens, so nothing gets uploaded.
        if (currApiVersion >= 19) {
            Intent getMultipleImages = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            getMultipleImages.putExtra("code", code);
            // Allowing multiple picks lets the reply carry ClipData with several items, which
            // onActivityResult loops over.
            getMultipleImages.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // Started from the fragment rather than the activity, so the reply reaches this
            // fragment's onActivityResult.
            startActivityForResult(getMultipleImages, PICK_FROM_GALLERY);

        } else {
            Toast.makeText(getContext(), "Deine Android-Version ist für diese Funktion zu alt :( - das wird hier bald gefixt.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (reqCode == PICK_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            ArrayList<File> selectedFiles = new ArrayList<>();
            // Several pictures come as ClipData, a single one as the reply's data URI. A picture
            // without a file path is left out.
            ClipData clipData = data.getClipData();

            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {

                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    String realPath = getRealPathFromURI(getContext(), uri);
                    if (realPath != null) selectedFiles.add(new File(realPath));
                }
                // The upload runs only if at least one path resolved. For example, if three
                // pictures are picked and one has no path, one task uploads the other two.
                if (selectedFiles.size() > 0) {
                    // Passing this as the callback sends the outcome to onFotosUploaded.
                    FotoUploadAsyncTask fotoUploadAsyncTask = new FotoUploadAsyncTask(getContext(), code, this);
                    fotoUploadAsyncTask.execute(selectedFiles);
                }
            } else if (data.getData() != null) {
                String realPath = getRealPathFromURI(getContext(), data.getData());
                if (realPath != null) {
                    selectedFiles.add(new File(realPath));
                    new FotoUploadAsyncTask(getContext(), code, this).execute(selectedFiles);
                }
            } else {
                // The reply held neither ClipData nor a data URI, so there is nothing to upload.
                Toast.makeText(getContext(), "Da ist was schiefgegangen :(", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Maps a content URI to a file path through the MediaStore DATA column of the first row, or
     * gives null when there is no row or path. The finally block closes the cursor even when the
     * lookup throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // No cursor or no first row gives null, and onActivityResult then leaves that picture
            // out.
            if (cursor == null || !cursor.moveToFirst()) return null;
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


}
