package com.ixnonor.crafts.others;

import android.app.Activity;

import helper.AppDataHelper;

import java.util.ArrayList;

/** The home row of diet plans: tag, name and cover image of each. */
public class RecentPlanAdapter extends HomeCardAdapter<PlanItem> {

    public RecentPlanAdapter(Activity activity, ArrayList<PlanItem> items, AppDataHelper appDataHelper) {
        super(activity, items);
    }

    @Override
    protected void bind(ViewHolder holder, PlanItem item) {
        show(holder, item.getTag(), item.getName(), item.getCoverImage());
    }
}
