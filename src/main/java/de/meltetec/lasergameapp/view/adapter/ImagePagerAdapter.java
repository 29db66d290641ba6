/*
 * Pages through picture URLs in a ViewPager. Each page shows a zoomable PhotoView that Glide loads
 * as a bitmap, and the picture on screen can be shared or saved. instantiateItem builds and adds
 * each page, destroyItem removes it, and setPrimaryItem stores the current page's PhotoView in the
 * shared imageView field. shareFoto and saveFoto read that field, so they work only after a page
 * has become primary. shareFoto writes a JPEG to the app's own pictures storage and passes a
 * FileProvider URI to a share chooser; saveFoto writes a PNG to public external storage.
 */
package de.meltetec.lasergameapp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import de.meltetec.lasergameapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<String> picUrls;
    /**
     * The page on screen, set by setPrimaryItem, so shareFoto and saveFoto use the picture shown
     * and not a neighbouring page that ViewPager built later. Null before the first page exists.
     */
    private PhotoView imageView;
    private LayoutInflater inflater;
    private Context context;

    public ImagePagerAdapter(ArrayList<String> picUrls, Context context) {
        this.picUrls = picUrls;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null URL list gives a pager with no pages.
        return picUrls == null ? 0 : picUrls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.item_pager_image, container, false);
        PhotoView imageView = itemView.findViewById(R.id.image);
        // Loading as a bitmap is what lets the BitmapDrawable checks in shareFoto and saveFoto
        // succeed; if loading fails, the error drawable appears and those checks fail.
        Glide.with(context).load(picUrls.get(position)).asBitmap().error(R.drawable.ic_error).into(imageView);
        container.addView(itemView);
        imageView.setOnClickListener(view -> {
        });
        return itemView;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        imageView = ((View) object).findViewById(R.id.image);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key, so matching a view to its key
        // is plain equality.
        return view.equals(o);
    }

    @Override
    public Parcelable saveState() {
        // No state is kept, so the ViewPager rebuilds pages from picUrls after recreation.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public void shareFoto() {
        Uri shareFilesUri = getLocalBitmapUri(imageView);

        // A null URI means there was no bitmap or the write failed, and in that case only the
        // toast is shown.
        if (shareFilesUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareFilesUri);
            shareIntent.setType("image/*");
            context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } else
            Toast.makeText(context, "Das kann ich so nicht teilen... sorry weiß auch nicht was da los ist :(", Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes a PNG under Pictures/Meltetec on external storage. Returns silently if there is no
     * bitmap or the folder cannot be created.
     */
    public void saveFoto() {
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            FileOutputStream out = null;
            try {
                File meltetec = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Meltetec/");
                if (!meltetec.exists()) { // Create the storage directory if it does not exist
                    if (!meltetec.mkdirs()) {
                        return;
                    }
                }
                // The millisecond timestamp keeps names distinct, e.g.
                // Meltetec_Share_1700000000000.png.
                File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Meltetec/", "Meltetec_Share_" + System.currentTimeMillis() + ".png");
                out = new FileOutputStream(f);
                // The quality value of 100 has no effect on PNG, which is lossless.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                Toast.makeText(context, "Foto gespeichert :-)", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "Konnte leider nicht speichern :-(", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Uri getLocalBitmapUri(ImageView imageView) {
        Uri bmpUri = null;
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bmp = bmpDrawable.getBitmap();
            try {
                // The timestamp keeps each shared file distinct, for example
                // share_image_1700000000000.jpg, inside the app-specific external pictures
                // directory.
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                // The authority must match a FileProvider declared in the app manifest, or
                // getUriForFile throws IllegalArgumentException, which this catch does not handle.
                bmpUri = FileProvider.getUriForFile(context, "de.meltetec.fileprovider", file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when the view holds no bitmap or the JPEG could not be written.
        return bmpUri;
    }

}
