package com.ixnonor.crafts.others;

import android.app.Activity;

import java.util.ArrayList;

/** The home row of recent videos: channel, title and image of each. */
public class RecentVideoAdapter extends HomeCardAdapter<RecentVideoItem> {

    public RecentVideoAdapter(Activity activity, ArrayList<RecentVideoItem> items) {
        super(activity, items);
    }

    @Override
    protected void bind(ViewHolder holder, RecentVideoItem item) {
        show(holder, item.getChannel(), item.getTitle(), item.getImgUrl());
    }
}
