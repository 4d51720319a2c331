/*
 * Settings screen built from the preference XML resource. Each choice preference in the list shows
 * the text of its chosen entry as its summary, and the summary is refreshed on every change. Two
 * info items open a web page or the license screen when tapped.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

public class Preference extends PreferenceActivity implements android.preference.Preference.OnPreferenceChangeListener,
		android.preference.Preference.OnPreferenceClickListener {

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference);  

        String[] list_prefs = new String[] {
        	"pref_clock_background",
        	"pref_clock_digital_position",
        };
        for(int i = 0; i < list_prefs.length; i++) {
            ListPreference pref = (ListPreference) findPreference(list_prefs[i]);
            pref.setOnPreferenceChangeListener(this);
            // Runs the change handler once with the stored value so the summary is filled in
            // before the user changes anything.
            onPreferenceChange(pref, pref.getValue());
        }

        String[] click_prefs = new String[] {
            	"pref_info_text",
            	"pref_info_license",
            };
        for(int i = 0; i < click_prefs.length; i++) {
            findPreference(click_prefs[i]).setOnPreferenceClickListener(this);
        }
	}

	@Override
	public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
        ListPreference list_preference = (ListPreference) preference;
        //（valueから対応するentryを探し）そのentryをsummaryとして、プリファレンス画面に表示する
        int index = list_preference.findIndexOfValue(newValue.toString());
        CharSequence[] entry_list = list_preference.getEntries();
        // A value with no matching entry, where findIndexOfValue gives -1, falls back to the first
        // entry's text.
        if (index < 0 || index >= entry_list.length) {
        	index = 0;
        }
        list_preference.setSummary(entry_list[index]);

        // Returning true lets the new value be stored.
        return true;
	}
	
	@Override
	public boolean onPreferenceClick(android.preference.Preference preference) {
		String key = preference.getKey();
		// Keys other than these two do nothing but are still reported as handled.
		if (key.equals("pref_info_text")) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/")));
		} else if (key.equals("pref_info_license")) {
			startActivity(new Intent(this, LicenseInfoActivity.class));
		}
		return true;
	}

}
