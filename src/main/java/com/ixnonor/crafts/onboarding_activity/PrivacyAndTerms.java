package com.ixnonor.crafts.onboarding_activity;

import com.ixnonor.crafts.activity.LabelActivity;

/**
 * Shows the privacy policy for the extra "privacy" and the terms of use for "termsofuse".
 */
public class PrivacyAndTerms extends LabelActivity {

    public PrivacyAndTerms() {
        super(easy.airfryer.recipes.R.string.privacy_policy_text);
    }

    @Override
    protected int label() {
        if (getIntent().hasExtra("termsofuse")) {
            return easy.airfryer.recipes.R.string.terms_of_use_text;
        }
        return super.label();
    }
}
