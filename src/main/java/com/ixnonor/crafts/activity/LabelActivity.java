package com.ixnonor.crafts.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that only shows its name: the screens the app opens but does not build yet.
 */
public abstract class LabelActivity extends AppCompatActivity {

    private final int label;

    protected LabelActivity(int label) {
        this.label = label;
    }

    protected int label() {
        return label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(easy.airfryer.recipes.R.layout.activity_label);
        ((TextView) findViewById(easy.airfryer.recipes.R.id.screenLabel)).setText(label());
    }
}
