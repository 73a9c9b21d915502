/*
 * Binds a list of titles to RecyclerView rows, inflating item_search_result as a bare TextView and
 * setting each row's text to the title at its position; the row count is the list's size, so a
 * list swapped in through updateItems changes both.
 */
package com.ixnonor.crafts.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import easy.airfryer.recipes.R;

/**
 * Shows one row per title.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.ViewHolder> {

    ArrayList<String> items;
    Context context;

    public SearchResultsAdapter(ArrayList<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    // The caller notifies the change itself.
    public void updateItems(ArrayList<String> items) {
        // The reference itself is kept, so later changes the caller makes to that list show up on
        // the next bind.
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires item_search_result's root view to be a TextView; any other root fails
        // here with ClassCastException.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
