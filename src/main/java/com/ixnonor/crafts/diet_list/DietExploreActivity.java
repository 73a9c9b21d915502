/*
 * Opens as a LabelActivity screen whose only content is the screen_diet_explore string.
 */
package com.ixnonor.crafts.diet_list;

import com.ixnonor.crafts.activity.LabelActivity;

public class DietExploreActivity extends LabelActivity {

    public DietExploreActivity() {
        super(easy.airfryer.recipes.R.string.screen_diet_explore);
    }
}
