package com.ixnonor.crafts.others;

import android.app.Activity;

import java.util.ArrayList;

/** The home row of article cards: heading, title and image of each article. */
public class ArticleAdapter extends HomeCardAdapter<ArticleItem> {

    public ArticleAdapter(Activity activity, ArrayList<ArticleItem> items) {
        super(activity, items);
    }

    @Override
    protected void bind(ViewHolder holder, ArticleItem item) {
        show(holder, item.getHeading(), item.getTitle(), item.getImgUrl());
    }
}
