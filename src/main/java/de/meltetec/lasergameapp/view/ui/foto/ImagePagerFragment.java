/*
 * Swipe view of a code's full-size photos, opened at a chosen picture, with menu actions to save
 * or share through the adapter. newInstance derives the URLs of the originals from the thumbnail
 * URLs. It keeps the list and the start position in static fields rather than in arguments, so
 * every instance shows the list from the most recent newInstance call.
 */
package de.meltetec.lasergameapp.view.ui.foto;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.view.adapter.ImagePagerAdapter;

import java.util.ArrayList;

public class ImagePagerFragment extends Fragment {

    private ImagePagerAdapter imagePagerAdapter;
    private static ArrayList<String> pics;
    private static int pos;
    private Context context;

    /**
     * Turns thumbnail URLs into the URLs of the originals. For example,
     * <server>pictures/AB1C/THUMBS/TNIMG_1.jpg becomes <server>pictures/AB1C/IMG_1.jpg.
     */
    public static ImagePagerFragment newInstance(ArrayList<String> pictures, int position) {
        ImagePagerFragment fragment = new ImagePagerFragment();
        pics = new ArrayList<>();
        for (String thumb : pictures){
            String orig = thumb.replace("THUMBS/TN", "");
            pics.add(orig);
        }
        // The position should be an index into pics, so the pager opens on the tapped picture.
        pos = position;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fr_image_pager, container, false);
        ViewPager mViewPager = rootView.findViewById(R.id.pager);

        // Needed so that this fragment's menu methods are called.
        setHasOptionsMenu(true);
        context = getContext();
        imagePagerAdapter = new ImagePagerAdapter(pics, getActivity());
        mViewPager.setAdapter(imagePagerAdapter);
        // Called after setAdapter, because the pager can only move to an item once it has an
        // adapter.
        mViewPager.setCurrentItem(pos);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_fotos, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_add_foto:
                // Uploading is offered only in the gallery; here it just shows a hint.
                Toast.makeText(getContext(), "Gehe bitte zurück zur Galerie zum Upload - kommt hier auch bald.", Toast.LENGTH_LONG).show();
                return true;

            case R.id.action_save_foto:
                // Saving and sharing are delegated to the adapter, which decides which photo is
                // used.
                imagePagerAdapter.saveFoto();
                return true;

            case R.id.action_share_foto:
                Toast.makeText(context, "Bild teilen ... ich kuck mal welche Apps Du dafür hast ... einen kurzen Moment bitte :-)", Toast.LENGTH_SHORT).show();
                imagePagerAdapter.shareFoto();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
