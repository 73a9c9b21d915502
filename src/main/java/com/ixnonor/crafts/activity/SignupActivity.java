/*
 * Shows the screen_signup string through LabelActivity, which sets it on screenLabel.
 */
package com.ixnonor.crafts.activity;

public class SignupActivity extends LabelActivity {

    public SignupActivity() {
        super(easy.airfryer.recipes.R.string.screen_signup);
    }
}
