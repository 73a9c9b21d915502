package com.ixnonor.crafts.others;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/** The meals of the plan's day: meal title, dish name and image; a locked meal is dimmed under a lock. */
public class MealPlanAdapter extends HomeCardAdapter<MealItem> {

    public MealPlanAdapter(Activity activity, ArrayList<MealItem> items) {
        super(activity, items);
    }

    @Override
    protected void bind(ViewHolder holder, MealItem item) {
        show(holder, item.getTitle(), item.getName(), item.getImg());
        holder.lock.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
        holder.image.setAlpha(item.isLocked() ? 0.4f : 1f);
    }
}
