/*
 * Activity that only shows the about_dialog layout and has no behavior of its own.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import android.app.Activity;
import android.os.Bundle;

public class LicenseInfoActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_dialog);
    }
}
