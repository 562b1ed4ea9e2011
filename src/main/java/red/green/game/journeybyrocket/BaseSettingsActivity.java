package red.green.game.journeybyrocket;

import android.preference.PreferenceActivity;

/**
 * Superclass of SettingsActivity: a framework preference screen.
 */
public class BaseSettingsActivity extends PreferenceActivity {
}
