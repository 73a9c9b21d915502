/*
 * A LabelActivity screen that shows just the settings_language string on screenLabel.
 */
package com.ixnonor.crafts.fragment.lanugage;

import com.ixnonor.crafts.activity.LabelActivity;

public class LanguageActivity extends LabelActivity {

    public LanguageActivity() {
        super(easy.airfryer.recipes.R.string.settings_language);
    }
}
