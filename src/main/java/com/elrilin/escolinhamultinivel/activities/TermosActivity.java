/*
 * Shows the static terms text from its layout, with an up arrow that returns to the previous
 * screen.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.elrilin.escolinhamultinivel.R;

/**
 * Shows the terms of use.
 */
public class TermosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termos);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, goes back.
        onBackPressed();
        return true;
    }
}
