package com.ixnonor.crafts.others;

import android.app.Activity;

import java.util.ArrayList;

/** The home row of recipe categories: name and image of each. */
public class CategoryAdapter extends HomeCardAdapter<CategoryItem> {

    public CategoryAdapter(Activity activity, ArrayList<CategoryItem> items) {
        super(activity, items);
    }

    @Override
    protected void bind(ViewHolder holder, CategoryItem item) {
        show(holder, "", item.getName(), item.getImgUrl());
    }
}
