/*
 * A LabelActivity screen whose only shown text is the screen_aerobic string.
 */
package com.ixnonor.crafts.fragment.aerobic;

import com.ixnonor.crafts.activity.LabelActivity;

public class AerobicActivity extends LabelActivity {

    public AerobicActivity() {
        super(easy.airfryer.recipes.R.string.screen_aerobic);
    }
}
