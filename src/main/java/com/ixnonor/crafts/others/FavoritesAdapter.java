package com.ixnonor.crafts.others;

import android.app.Activity;

import org.json.JSONObject;

import java.util.ArrayList;

/** The home row of saved favourites: title and image ("title", "imgurl") of each. */
public class FavoritesAdapter extends HomeCardAdapter<JSONObject> {

    public FavoritesAdapter(Activity activity, ArrayList<JSONObject> items) {
        super(activity, items);
    }

    @Override
    protected void bind(ViewHolder holder, JSONObject item) {
        show(holder, "", item.optString("title"), item.optString("imgurl"));
    }
}
