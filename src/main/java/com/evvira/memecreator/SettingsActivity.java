package com.evvira.memecreator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;

/**
 * The settings: whether a meme is recorded among the saved ones when it is shared.
 */
public class SettingsActivity extends AppCompatActivity {

    private SharedPreferences preferences;
    private CheckBox sharedSavedBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedSavedBox = (CheckBox) findViewById(R.id.cb_shared_saved);
        sharedSavedBox.setChecked(preferences.getBoolean("sharedSaved", false));
        findViewById(R.id.button_close).setOnClickListener(new CloseClickListener(this));
    }

    /** The option is stored whichever way the screen is left. */
    @Override
    protected void onPause() {
        super.onPause();
        preferences.edit().putBoolean("sharedSaved", sharedSavedBox.isChecked()).commit();
    }
}
