/*
 * A LabelActivity screen showing only the settings_keto string.
 */
package com.ixnonor.crafts.keto;

import com.ixnonor.crafts.activity.LabelActivity;

public class KetoExplore extends LabelActivity {

    public KetoExplore() {
        super(easy.airfryer.recipes.R.string.settings_keto);
    }
}
