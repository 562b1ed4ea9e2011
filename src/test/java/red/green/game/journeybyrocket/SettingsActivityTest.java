/*
 * Opens SettingsActivity and takes its preference fragment from the content frame. It then checks
 * that each list preference's summary shows the label of its current value, changes the level, and
 * checks both the new summary and the stored value.
 */
package red.green.game.journeybyrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void eachListShowsItsChoiceAndANewChoiceIsStoredAndShown() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Accounts.idle();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference country = (ListPreference) fragment.findPreference("game_country");
        ListPreference level = (ListPreference) fragment.findPreference("game_level");
        ListPreference gameWith = (ListPreference) fragment.findPreference("game_with");
        assertEquals("Bangladesh", country.getSummary());
        assertEquals("Normal", level.getSummary());
        assertEquals("Tilting", gameWith.getSummary());

        // The listener is called by hand, as Preference does before storing; setValue then stores
        // "3" under game_level in the default preferences, where the last line reads it.
        assertTrue(level.getOnPreferenceChangeListener().onPreferenceChange(level, "3"));
        level.setValue("3");
        assertEquals("Hard", level.getSummary());
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(settings).getString("game_level", null));
    }
}
