/*
 * Shows the stored match settings in editable fields, radio buttons and check boxes, and writes
 * them back to the SHARED_DATA preferences only when Save passes its check. init fills every
 * widget from the preferences, falling back to defaults when a key is absent, and wires the two
 * buttons. saveSettings refuses the whole save if any number field is empty; otherwise it stores
 * each value under MainActivity's key and closes the screen. Close leaves without writing.
 */
package org.selvolia.poolshotscoring;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

/**
 * Match settings kept in SHARED_DATA under MainActivity's keys: distance, innings maximum, timer,
 * average method, rotation, the three enable switches and the layout margins.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * The preference file name; other readers of these settings open the same name in private
     * mode.
     */
    private static final String SHARED_DATA = "SHARED_DATA";
    SharedPreferences SharedData;

    EditText editTextSetScoreMax, editTextRepriseMax, editTextTimerMax;
    EditText editTextTopMargin, editTextBottomMargin, editTextLeftMargin, editTextRightMargin;
    RadioButton radioAverageMethod1, radioAverageMethod2;
    CheckBox checkBoxLayoutRotation, checkBoxEnableDistance, checkBoxEnableInnings, checkBoxEnableTimer;
    Button btnSaveSettings, btnCloseSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Opened in onCreate before init, because init reads every widget's starting value from
        // it.
        SharedData = getBaseContext().getSharedPreferences(SHARED_DATA, MODE_PRIVATE);

        init();
    }

    private void init() {
        editTextSetScoreMax = findViewById(R.id.editTextSetScoreMax);
        editTextRepriseMax = findViewById(R.id.editTextRepriseMax);
        editTextTimerMax = findViewById(R.id.editTextTimerMax);
        editTextTopMargin = findViewById(R.id.editTextTopMargin);
        editTextBottomMargin = findViewById(R.id.editTextBottomMargin);
        editTextLeftMargin = findViewById(R.id.editTextLeftMargin);
        editTextRightMargin = findViewById(R.id.editTextRightMargin);
        radioAverageMethod1 = findViewById(R.id.radioAverageMethod1);
        radioAverageMethod2 = findViewById(R.id.radioAverageMethod2);
        checkBoxLayoutRotation = findViewById(R.id.checkBoxLayoutRotation);
        checkBoxEnableDistance = findViewById(R.id.checkBoxEnableDistance);
        checkBoxEnableInnings = findViewById(R.id.checkBoxEnableInnings);
        checkBoxEnableTimer = findViewById(R.id.checkBoxEnableTimer);
        btnSaveSettings = findViewById(R.id.buttonSaveSettings);
        btnCloseSettings = findViewById(R.id.buttonCloseSettings);

        // Show the stored values, with MainActivity's defaults
        editTextSetScoreMax.setText(SharedData.getString(MainActivity.SETSCORE_MAX, "40"));
        // Numbers are kept as strings and shown as saved; an empty preference file shows 40, 30
        // and 45 for these three fields and 0 for each margin.
        editTextRepriseMax.setText(SharedData.getString(MainActivity.REPRISE_MAX, "30"));
        editTextTimerMax.setText(SharedData.getString(MainActivity.TIMER_MAX, "45"));
        editTextTopMargin.setText(SharedData.getString(MainActivity.TOP_MARGIN, "0"));
        editTextBottomMargin.setText(SharedData.getString(MainActivity.BOTTOM_MARGIN, "0"));
        editTextLeftMargin.setText(SharedData.getString(MainActivity.LEFT_MARGIN, "0"));
        editTextRightMargin.setText(SharedData.getString(MainActivity.RIGHT_MARGIN, "0"));
        // Any stored value other than 1 (compared ignoring case) checks the second method;
        // saveSettings only ever writes back 1 or 2.
        if (SharedData.getString(MainActivity.AVERAGE_METHOD, "1").equalsIgnoreCase("1")) {
            radioAverageMethod1.setChecked(true);
        } else {
            radioAverageMethod2.setChecked(true);
        }
        // Rotation defaults to off, while the three enable switches default to on.
        checkBoxLayoutRotation.setChecked(SharedData.getBoolean(MainActivity.LAYOUT_ROTATION, false));
        checkBoxEnableDistance.setChecked(SharedData.getBoolean(MainActivity.ENABLE_DISTANCE, true));
        checkBoxEnableInnings.setChecked(SharedData.getBoolean(MainActivity.ENABLE_INNINGS, true));
        checkBoxEnableTimer.setChecked(SharedData.getBoolean(MainActivity.ENABLE_TIMER, true));

        //SAVE SETTINGS
        btnSaveSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
            }
        });

        //CLOSE WITHOUT SAVING
        btnCloseSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * MainActivity parses the numbers with Integer.valueOf, so an empty field is refused and
     * nothing is saved.
     */
    private void saveSettings() {
        // Lists every text field of the screen; a new number setting must be added here too, or an
        // empty entry of it would be saved.
        EditText[] numberFields = {editTextSetScoreMax, editTextRepriseMax, editTextTimerMax,
                editTextTopMargin, editTextBottomMargin, editTextLeftMargin, editTextRightMargin};
        for (EditText field : numberFields) {
            // isEmptyString also treats blank text and the literal text null as empty, so a field
            // holding only spaces or the word null is refused as well.
            if (My_Functions.isEmptyString(field.getText().toString())) {
                My_Functions.message(this, "Please fill every number before saving");
                // Returning before edit() means a refused save writes none of the values, not even
                // the ones that were filled.
                return;
            }
        }

        SharedPreferences.Editor editor = SharedData.edit();
        // Values are trimmed, so an entry of 50 with surrounding spaces is stored as 50.
        editor.putString(MainActivity.SETSCORE_MAX, editTextSetScoreMax.getText().toString().trim());
        editor.putString(MainActivity.REPRISE_MAX, editTextRepriseMax.getText().toString().trim());
        editor.putString(MainActivity.TIMER_MAX, editTextTimerMax.getText().toString().trim());
        editor.putString(MainActivity.TOP_MARGIN, editTextTopMargin.getText().toString().trim());
        editor.putString(MainActivity.BOTTOM_MARGIN, editTextBottomMargin.getText().toString().trim());
        editor.putString(MainActivity.LEFT_MARGIN, editTextLeftMargin.getText().toString().trim());
        editor.putString(MainActivity.RIGHT_MARGIN, editTextRightMargin.getText().toString().trim());
        // Stored as the string 1 or 2 to match the check in init.
        editor.putString(MainActivity.AVERAGE_METHOD, radioAverageMethod1.isChecked() ? "1" : "2");
        editor.putBoolean(MainActivity.LAYOUT_ROTATION, checkBoxLayoutRotation.isChecked());
        editor.putBoolean(MainActivity.ENABLE_DISTANCE, checkBoxEnableDistance.isChecked());
        editor.putBoolean(MainActivity.ENABLE_INNINGS, checkBoxEnableInnings.isChecked());
        editor.putBoolean(MainActivity.ENABLE_TIMER, checkBoxEnableTimer.isChecked());
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a reader that opens them right after finish already sees the new values.
        editor.apply();

        // Closes only after a successful save; a refused save keeps the screen open for
        // correction.
        finish();
    }
}
