/*
 * Shows picture URLs as a RecyclerView of images loaded by Glide and opens an ImagePagerFragment
 * at the tapped picture. Each holder registers itself as its row's click listener. onClick puts
 * the pager into the activity's content_frame and adds the change to the back stack, so Back
 * returns to the gallery.
 */
package de.meltetec.lasergameapp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import de.meltetec.lasergameapp.R;
import de.meltetec.lasergameapp.view.ui.foto.ImagePagerFragment;

import java.util.ArrayList;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {

    private ArrayList<String> pics;

    /**
     * Used both for Glide and, after a cast to FragmentActivity, for the fragment transaction, so
     * it must be a FragmentActivity.
     */
    private Context context;

    public ImageGalleryAdapter(Context context, ArrayList<String> pics) {
        this.pics = pics;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        String url = pics.get(position);
        // The error drawable also serves as the placeholder while the URL loads.
        Glide.with(context).load(url).placeholder(R.drawable.ic_error).into(myViewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_photo);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so the pager opens on the picture the row shows
            // now; the whole URL list goes along so the user can swipe to the others.
            int position = getAdapterPosition();
            ImagePagerFragment pagerFragment = ImagePagerFragment.newInstance(pics, position);
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, pagerFragment)
                    .addToBackStack("pager")
                    .commit();
        }
    }
}
