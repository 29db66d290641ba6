/*
 * Shows the thumbnail URLs of one code in a two-column grid. Its options menu uploads photos from
 * the device, shares the album link or opens the results screen for the code. newInstance puts the
 * pictures and the code into the arguments, and onCreateView reads them from there. code is a
 * static field, so all instances share the value set last by onCreateView or uploadPics. An upload
 * runs through the system image picker with request code 303. onActivityResult turns the picked
 * content URIs into file paths through MediaStore and passes the files to FotoUploadAsyncTask,
 * which reports back through onFotosUploaded.
 */
package de.meltetec.lasergameapp.view.ui.foto;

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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.Utils.FotoUploadAsyncTask;
import de.meltetec.lasergameapp.Utils.Util;
import de.meltetec.lasergameapp.view.adapter.ImageGalleryAdapter;
import de.meltetec.lasergameapp.view.ui.results.ResultCodeFragment;

import java.io.File;
import java.util.ArrayList;

public class ImageGalleryFragment extends Fragment implements FotoUploadAsyncTask.FotoUploadCallback {

    /**
     * Thumbnail URLs as FotoCodeFragment builds them, read from the arguments.
     */
    protected ArrayList<String> pictures;
    private static String code;

    private String TAG = ImageGalleryFragment.class.getSimpleName();

    /**
     * The list is a raw type and goes into putStringArrayList unchecked, so callers must pass
     * strings only.
     */
    public static ImageGalleryFragment newInstance(ArrayList pictures, String code) {
        ImageGalleryFragment fragment = new ImageGalleryFragment();
        // Kept in the arguments, which a fragment that Android makes again after a restart also gets.
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("pictures", pictures);
        arguments.putString("code", code);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fr_image_grid, container, false);
        // Works only for instances made through newInstance; otherwise getArguments is null.
        pictures = getArguments().getStringArrayList("pictures");
        code = getArguments().getString("code");

        // Without this, neither onCreateOptionsMenu nor onOptionsItemSelected is called for this
        // fragment.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        RecyclerView mRecyclerView = getActivity().findViewById(R.id.rv_images);

        mRecyclerView.setHasFixedSize(true); //  Sets whether the RecyclerView should assume that the contents of the adapter itself will not change sizes
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives the same list that was read from the arguments.
        mRecyclerView.setAdapter(new ImageGalleryAdapter(getContext(), pictures));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_add_foto:
                // Passes the static code, the value set last by onCreateView or uploadPics.
                uploadPics(code);
                return true;
            case R.id.action_save_foto:
                Toast.makeText(getContext(), "Funktion zum Speichern aller Fotos folgt noch, bitte vorerst einzeln speichern.", Toast.LENGTH_LONG).show();
                return true;
            case R.id.action_share_foto:
                Toast.makeText(getContext(), "Ich schau mal welche Apps du hast um das Album zu teilen...", Toast.LENGTH_SHORT).show();
                Util.shareAlbumLink(code, getContext());
                return true;
            case R.id.action_show_results:
                // Opens the results screen for the same code under the "code" argument. The
                // back-stack entry "result" lets Back return to the grid.
                Bundle arguments = new Bundle();
                arguments.putString("code", code);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                ResultCodeFragment fragment = new ResultCodeFragment();
                fragment.setArguments(arguments);
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack("result")
                        .commit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_fotos, menu);
    }

    @Override
    public void onFotosUploaded(String result) {
        // A null result means success; any other value is shown as the failure message.
        Toast.makeText(getContext(), result == null ? "Fotos raufgeladen." : "Nicht raufgeladen: " + result, Toast.LENGTH_SHORT).show();
    }

    protected void uploadPics(String code){
        this.code = code;
        // Below KitKat there is no picker; only a toast is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Toast.makeText(getContext(), "Deine Android-Version ist für diese Funktion zu alt :( - das wird hier bald gefixt.", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra("code", code);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // 303 must match the check in onActivityResult. EXTRA_ALLOW_MULTIPLE lets the picker
            // return several images at once.
            startActivityForResult(intent, 303);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored.
        if (requestCode == 303 && resultCode == Activity.RESULT_OK) {

            ArrayList<File> imageFiles = new ArrayList<>();
            // Several picked images arrive as ClipData and a single one through getData, so
            // ClipData is checked first.
            ClipData clipData = data.getClipData();
            if (clipData != null) { // when multiple pics are selected
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    String realPath = getRealPathFromURI(getContext(), uri);
                    // URIs without a file path are dropped silently. For example, if three images
                    // are picked and one has no path, two are uploaded.
                    if (realPath != null) imageFiles.add(new File(realPath));
                }
                // No upload task starts when none of the URIs resolved to a path.
                if (imageFiles.size() > 0) {
                    new FotoUploadAsyncTask(getContext(), code, this).execute(imageFiles);
                }
            } else if (data.getData() != null) { // when single picture is selected
                String realPath = getRealPathFromURI(getContext(), data.getData());
                if (realPath != null) {
                    imageFiles.add(new File(realPath));
                    new FotoUploadAsyncTask(getContext(), code, this).execute(imageFiles);
                }
            } else {
                // Reached when the picker returned neither ClipData nor a URI.
                Toast.makeText(getContext(), "Da ist was schiefgegangen :(", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Asks only for the DATA column and reads the first row.
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // null when the provider gives no row or no path
            if (cursor == null || !cursor.moveToFirst()) return null;
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the
            // column; the finally block still closes the cursor.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
