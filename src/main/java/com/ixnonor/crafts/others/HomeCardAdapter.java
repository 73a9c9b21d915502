package com.ixnonor.crafts.others;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import easy.airfryer.recipes.R;

import java.util.ArrayList;

/**
 * The cards of the home dashboard's rows: an image (Glide, with the default tile while it loads
 * or when it fails), a heading, a title and a lock; each row's adapter fills them from its items.
 */
public abstract class HomeCardAdapter<T> extends RecyclerView.Adapter<HomeCardAdapter.ViewHolder> {

    protected final Activity activity;
    private final ArrayList<T> items;

    protected HomeCardAdapter(Activity activity, ArrayList<T> items) {
        this.activity = activity;
        this.items = items;
    }

    /** Fills one card from its item. */
    protected abstract void bind(ViewHolder holder, T item);

    protected void show(ViewHolder holder, String heading, String title, String imageUrl) {
        holder.heading.setText(heading);
        holder.title.setText(title);
        Glide.with(activity).load(imageUrl).placeholder(R.drawable.tile_default_diet).into(holder.image);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_home_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bind(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView lock;
        final TextView heading;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.itemImage);
            lock = view.findViewById(R.id.itemLock);
            heading = view.findViewById(R.id.itemHeading);
            title = view.findViewById(R.id.itemTitle);
        }
    }
}
