/*
 * Robolectric tests of the photo screens against a local GameServer whose root is a temporary
 * folder. setUp lays out album PH01 with a red and a blue picture and their thumbnails, plus an
 * empty album EMPT. It stores the server's address as the "server" preference, grants storage and
 * location permissions and only then starts MainActivity; tearDown stops the server. Tests move
 * through the app by menu clicks, typed codes and taps, and after each step hand a condition and a
 * limit to Host.until. The content_frame fragment and the colour of centre pixels show what is on
 * screen, and PickerProvider with answerPicker stand in for the system picture picker.
 */
package de.meltetec.lasergameapp;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import de.meltetec.lasergameapp.Utils.Util;
import de.meltetec.lasergameapp.model.CodeItem;
import de.meltetec.lasergameapp.view.ui.foto.FotoCodeFragment;
import de.meltetec.lasergameapp.view.ui.foto.ImageGalleryFragment;
import de.meltetec.lasergameapp.view.ui.foto.ImagePagerFragment;
import de.meltetec.lasergameapp.view.ui.main.MainActivity;
import de.meltetec.lasergameapp.view.ui.results.ResultCodeFragment;
import de.meltetec.lasergameapp.view.ui.results.ResultPageFragment;
import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {

    /**
     * Root of the GameServer; tests create the pictures/<code> and results/<code> directories
     * below it and check uploaded files there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GameServer server;
    private MainActivity main;
    /**
     * Kept so recreate() can rebuild the activity as a device turn does; main must then be
     * reassigned from the new controller.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> activity;

    /** The gallery picker's answer: each content://picker/<path> row names the file at path. */
    public static class PickerProvider extends ContentProvider {
        /**
         * Returning true marks the provider as started, so queries reach it.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * The write operations change nothing: insert gives null, delete and update report 0 rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Writes a 40×40 JPEG filled with one colour at quality 100 and returns its file. JPEG is
     * lossy, so colour checks go through the tolerant blue() rather than exact pixel values.
     */
    static File picture(File dir, String name, int color) throws Exception {
        // Creates missing parents such as the THUMBS directory; an existing directory is left as
        // it is.
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server = new GameServer(folder.getRoot());
        // server.start() gives the base address the app is pointed at; commit() writes it before
        // MainActivity is built below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server", server.start()).commit();
        // Storage is granted here; codeFromResultPageLoadsWithoutStoragePermission denies it again
        // for its own case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Each picture a.jpg has a thumbnail THUMBS/TNa.jpg of the same colour, so a thumbnail and
        // its full picture give the same centre pixel.
        File pics = new File(folder.getRoot(), "pictures/PH01");
        picture(pics, "a.jpg", Color.RED);
        picture(pics, "b.jpg", Color.BLUE);
        picture(new File(pics, "THUMBS"), "TNa.jpg", Color.RED);
        picture(new File(pics, "THUMBS"), "TNb.jpg", Color.BLUE);
        // EMPT exists on the server but holds no pictures; unknownOrEmptyCodeGivesMessage expects
        // it to be answered like an unknown code.
        new File(folder.getRoot(), "pictures/EMPT").mkdirs();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        main = activity.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The centre pixel of what the view shows; of a cross-fade (Glide's thumbnails) its final picture. */
    private static int centre(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) drawable = ((TransitionDrawable) drawable).getDrawable(1);
        if (drawable == null) return 0;
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 40, 40);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(20, 20);
    }

    private static boolean blue(int pixel) {
        // Color.BLUE read back from a JPEG gives roughly blue 255 and red 0 and passes; the red
        // picture and the value 0 both fail.
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
    }

    /**
     * Starts from a screen where the action_fotos menu item can be clicked, types the code,
     * presses the button and allows up to 10000 for the gallery fragment; the grid is returned
     * even before its rows exist.
     */
    private RecyclerView openGallery(String code) {
        shadowOf(main).clickMenuItem(R.id.action_fotos);
        Host.until(() -> shown() instanceof FotoCodeFragment, 2000);
        ((EditText) main.findViewById(R.id.code_edittext)).setText(code);
        main.findViewById(R.id.code_button).performClick();
        Host.until(() -> shown() instanceof ImageGalleryFragment, 10000);
        return main.findViewById(R.id.rv_images);
    }

    private ImageView openPagerOnSecond() {
        RecyclerView grid = openGallery("PH01");
        // Two rows with a blue second thumbnail means the grid shows a.jpg then b.jpg, so tapping
        // row 1 must open the pager on item 1.
        Host.until(() -> grid.getChildCount() == 2 && blue(centre(grid.getChildAt(1).findViewById(R.id.iv_photo))), 10000);
        grid.getChildAt(1).performClick();
        Host.until(() -> shown() instanceof ImagePagerFragment, 2000);
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // A one-element array lets the lambda below hand the found view back.
        ImageView[] page = new ImageView[1];
        Host.until(() -> {
            // The pager can hold the red neighbouring page as well, so each child is checked and
            // only the blue one is taken.
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView image = pager.getChildAt(i).findViewById(R.id.image);
                if (blue(centre(image))) page[0] = image;
            }
            return page[0] != null;
        }, 10000);
        return page[0];
    }

    @Test
    public void codeShowsThumbnailsAndTapOpensThatPicture() {
        openGallery("PH01");
        // Turning the device keeps the gallery's pictures.
        main = activity.recreate().get();
        Host.until(() -> shown() instanceof ImageGalleryFragment, 2000);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        // Back from the gallery leads to the code screen, so the gallery was added on the back
        // stack.
        main.onBackPressed();
        Host.until(() -> shown() instanceof FotoCodeFragment, 2000);
        // Opening the gallery again after Back must again show both pictures and open the pager.
        openPagerOnSecond();
    }

    @Test
    public void saveAndShareThePictureOnScreen() throws Exception {
        openPagerOnSecond();
        // Let the pager also build the neighbouring page before saving.
        Host.until(() -> ((ViewPager) main.findViewById(R.id.pager)).getChildCount() == 2, 5000);
        shadowOf(main).clickMenuItem(R.id.action_save_foto);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/Meltetec").listFiles();
        // Exactly one saved file, and blue: only the page on screen is saved, not the red
        // neighbour built next to it.
        assertEquals(1, saved.length);
        try (InputStream in = new java.io.FileInputStream(saved[0])) {
            assertTrue(blue(BitmapFactory.decodeStream(in).getPixel(20, 20)));
        }

        shadowOf(main).clickMenuItem(R.id.action_share_foto);
        // The started activity is a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("de.meltetec.fileprovider", shared.getAuthority());
        // The FileProvider URI's last segment names a copy in the app's external Pictures
        // directory, which is read back to check its colour.
        File sharedFile = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), shared.getLastPathSegment());
        try (InputStream in = new java.io.FileInputStream(sharedFile)) {
            assertTrue(blue(BitmapFactory.decodeStream(in).getPixel(20, 20)));
        }
    }

    private void answerPicker(Activity activity, File... files) {
        Intent data = new Intent();
        if (files.length == 1) {
            // A single picture comes as the reply's data URI.
            data.setData(Uri.parse("content://picker" + files[0].getPath()));
        } else {
            ClipData clip = ClipData.newRawUri("pictures", Uri.parse("content://picker" + files[0].getPath()));
            for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.parse("content://picker" + files[i].getPath())));
            data.setClipData(clip);
        }
        answerPicker(activity, data);
    }

    private void answerPicker(Activity activity, Intent data) {
        // Must follow the click that started the picker; it takes that request, requires it to be
        // ACTION_PICK and delivers data with RESULT_OK.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void uploadFromGalleryAndResultPage() throws Exception {
        // Registers PickerProvider under the authority "picker" that answerPicker's URIs use.
        Robolectric.setupContentProvider(PickerProvider.class, "picker");
        File phone = folder.newFolder("phone");
        openGallery("PH01");
        shadowOf(main).clickMenuItem(R.id.action_add_foto);
        answerPicker(main, picture(phone, "new1.jpg", Color.GREEN), picture(phone, "new2.jpg", Color.GREEN));
        // Waiting for the second upload only; the first one's thumbnail TNnew1.jpg is then
        // expected in THUMBS as well.
        Host.until(() -> new File(folder.getRoot(), "pictures/PH01/new2.jpg").isFile(), 10000);
        assertTrue(new File(folder.getRoot(), "pictures/PH01/THUMBS/TNnew1.jpg").isFile());
        shadowOf(main).clickMenuItem(R.id.action_add_foto);
        answerPicker(main, picture(phone, "one.jpg", Color.GREEN));
        Host.until(() -> new File(folder.getRoot(), "pictures/PH01/one.jpg").isFile(), 10000);
        // A picture that no provider gives a file for is left out.
        shadowOf(main).clickMenuItem(R.id.action_add_foto);
        // No provider is registered for the authority "cloud".
        answerPicker(main, new Intent().setData(Uri.parse("content://cloud/7")));
        Host.until(() -> true, 0);

        // A stored round for PH01 lets action_show_results open a result page for the same code as
        // the gallery.
        File rounds = new File(folder.getRoot(), "results/PH01");
        rounds.mkdirs();
        java.nio.file.Files.write(new File(rounds, "0.json").toPath(), ResultsTest.round(0, 1).getBytes("UTF-8"));
        shadowOf(main).clickMenuItem(R.id.action_show_results);
        Host.until(() -> shown() instanceof ResultPageFragment, 10000);
        shadowOf(main).clickMenuItem(R.id.action_add_foto_to_result);
        // The result page's own add action uploads into the pictures/PH01 album too.
        answerPicker(main, picture(phone, "new3.jpg", Color.GREEN));
        Host.until(() -> new File(folder.getRoot(), "pictures/PH01/new3.jpg").isFile(), 10000);
        shadowOf(main).clickMenuItem(R.id.action_add_foto_to_result);
        answerPicker(main, new Intent().setData(Uri.parse("content://cloud/8")));
        Host.until(() -> true, 0);

        // The result page came from the gallery with the back stack: Back leads to it again.
        main.onBackPressed();
        // The first Back shows the result code screen and the second the gallery, so both were on
        // the back stack.
        Host.until(() -> shown() instanceof ResultCodeFragment, 2000);
        main.onBackPressed();
        Host.until(() -> shown() instanceof ImageGalleryFragment, 2000);
    }

    @Test
    public void shareAlbumLink() {
        // In the gallery, unlike the pager, the share action sends the album's link as text rather
        // than a picture file.
        openGallery("PH01");
        shadowOf(main).clickMenuItem(R.id.action_share_foto);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("pictures/gallery.php?code=PH01"));
    }

    @Test
    public void storedPhotoCodeSharesItsAlbumAndIsDeleted() {
        // Stores PH01 under "FOTO", the list the photo code screen shows; its row is then the last
        // one.
        Util.saveCode("FOTO", new CodeItem("PH01", "", ""), main);
        shadowOf(main).clickMenuItem(R.id.action_fotos);
        Host.until(() -> shown() instanceof FotoCodeFragment, 2000);
        ResultsTest.lastCodeRow(main).findViewById(R.id.code_share_click).performClick();
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("pictures/gallery.php?code=PH01"));
        // The shared deletion helper from ResultsTest works on the "FOTO" store as well.
        ResultsTest.deleteLastCode(main, "FOTO", "PH01");
    }

    @Test
    public void unknownOrEmptyCodeGivesMessage() {
        shadowOf(main).clickMenuItem(R.id.action_fotos);
        Host.until(() -> shown() instanceof FotoCodeFragment, 2000);
        for (String code : new String[]{"XX00", "EMPT"}) {
            // Clearing old toasts means the wait below can only be met by the toast for this code.
            ShadowToast.reset();
            ((EditText) main.findViewById(R.id.code_edittext)).setText(code);
            main.findViewById(R.id.code_button).performClick();
            Host.until(() -> "Zu diesem Code konnten keine Fotos geladen werden. ".equals(ShadowToast.getTextOfLatestToast()), 10000);
            // After either message the code screen stays in place.
            assertTrue(shown() instanceof FotoCodeFragment);
        }

        // Back before the answer: it is dropped.
        ((EditText) main.findViewById(R.id.code_edittext)).setText("PH01");
        main.findViewById(R.id.code_button).performClick();
        main.onBackPressed();
        // Leaves time for the dropped answer to arrive before checking that no gallery opened.
        Host.pass(2000);
        assertFalse(shown() instanceof ImageGalleryFragment);
    }

    @Test
    public void codeFromResultPageLoadsWithoutStoragePermission() {
        // Denied after setUp's grant, so the app finds storage missing when the fragment starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bundle args = new Bundle();
        // The "code" argument makes the fragment load that album itself, without typing or the
        // button.
        args.putString("code", "PH01");
        FotoCodeFragment fragment = new FotoCodeFragment();
        fragment.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        // Storage is asked for, for saving, and the pictures load all the same.
        Host.until(() -> shown() instanceof ImageGalleryFragment, 10000);
        // The permission asked for last is storage, and the gallery still opened above.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }
}
