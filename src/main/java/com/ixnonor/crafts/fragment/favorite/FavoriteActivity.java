/*
 * A LabelActivity screen that shows just the settings_favorites string on screenLabel.
 */
package com.ixnonor.crafts.fragment.favorite;

import com.ixnonor.crafts.activity.LabelActivity;

public class FavoriteActivity extends LabelActivity {

    public FavoriteActivity() {
        super(easy.airfryer.recipes.R.string.settings_favorites);
    }
}
