/*
 * A LabelActivity screen whose only content is the screen_onboarding string on screenLabel.
 */
package com.ixnonor.crafts.onboarding_activity;

import com.ixnonor.crafts.activity.LabelActivity;

public class OnBoardingMainActivity extends LabelActivity {

    public OnBoardingMainActivity() {
        super(easy.airfryer.recipes.R.string.screen_onboarding);
    }
}
