/*
 * Drives the About dialog and the settings screen under Robolectric the way a user would, through
 * the clicks of AppSteps. Links and the update are checked by reading the next intent the activity
 * started, because Robolectric records started activities instead of launching them. The settings
 * tests open SettingsActivity from the recorded intent, change fields, and save or close. They
 * then pause and resume MainActivity and check the scoring screen and the stored preferences.
 */
package org.selvolia.poolshotscoring;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.selvolia.poolshotscoring.AppSteps.app;
import static org.selvolia.poolshotscoring.AppSteps.click;
import static org.selvolia.poolshotscoring.AppSteps.dialog;
import static org.selvolia.poolshotscoring.AppSteps.grantStorage;
import static org.selvolia.poolshotscoring.AppSteps.prefs;
import static org.selvolia.poolshotscoring.AppSteps.startMain;
import static org.selvolia.poolshotscoring.AppSteps.yes;

/** The About dialog (version, links, Settings, Update) and the settings screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndSettingsTest {

    /**
     * Consumes the next recorded start, so calls must follow the clicks in the same order; it
     * asserts that the start is a chooser and returns the data of the intent wrapped inside it.
     */
    private static String browsedUrl(MainActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }

    @Test
    public void aboutShowsVersionScreenAndOpensLinksInABrowserChooser() {
        MainActivity activity = startMain().get();
        click(activity.findViewById(R.id.buttonSettings));
        assertEquals("Version 2025.01.01", ((TextView) dialog().findViewById(R.id.textViewVersion)).getText().toString());
        // Only the prefix is asserted; the rest of the text is left open.
        assertTrue(((TextView) dialog().findViewById(R.id.textViewScreenInfos)).getText().toString().startsWith("Screen: "));

        click(dialog().findViewById(R.id.imageViewpdf103));
        assertEquals("http://cuetools.example/books_and_tools.php#103_PDF", browsedUrl(activity));
        click(dialog().findViewById(R.id.imageViewPAPUS));
        assertEquals("http://cuetools.example/android/papus.apk", browsedUrl(activity));
        click(dialog().findViewById(R.id.imageButtonYoutube));
        assertEquals("https://www.youtube.com/user/ExampleChannel", browsedUrl(activity));

        // Exit closes the dialog, so the dialog fetched afterwards reports that it is not showing.
        click(dialog().findViewById(R.id.imageButtonExit));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void updateBacksUpTheDatabaseThenOpensTheDownloadAddress() throws Exception {
        HashMap<String, String> player = new HashMap<>();
        player.put("name", "Ann");
        // A player row is inserted first so that the database file exists with content before the
        // backup copies it.
        new My_SQLite_Tools(app()).insertPlayer(player);
        // Without both storage permissions, the update takes the path checked in the next test
        // instead.
        grantStorage();
        MainActivity activity = startMain().get();
        click(activity.findViewById(R.id.buttonSettings));
        click(dialog().findViewById(R.id.imageButtonUpdate));
        // Confirms the dialog opened by the update button; the backup and the browser start happen
        // after YES.
        yes();

        File backup = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOCUMENTS),
                "SelvoLiaScoring/Database/poolshotscoring.db");
        // Byte-for-byte equality with the app's database proves a full copy, not merely that a
        // file was written.
        assertArrayEquals(Files.readAllBytes(app().getDatabasePath("poolshotscoring.db").toPath()), Files.readAllBytes(backup.toPath()));
        assertEquals("http://www.app-host.example/android/app.apk", browsedUrl(activity));
    }

    @Test
    public void updateWithoutStoragePermissionAsksForIt() {
        MainActivity activity = startMain().get();
        click(activity.findViewById(R.id.buttonSettings));
        click(dialog().findViewById(R.id.imageButtonUpdate));
        assertTrue(ShadowToast.showedToast("Permission missing for BackupDatabase"));
        // No permission was granted, so the activity requests it with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    private SettingsActivity openSettings(MainActivity activity) {
        click(activity.findViewById(R.id.buttonSettings));
        // Two steps: the settings button opens the About dialog, whose own settings image starts
        // SettingsActivity.
        click(dialog().findViewById(R.id.imageButtonSettings));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch the recorded intent, so the screen is built here with it and
        // run through setup.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void savedSettingsApplyWhenTheScoringScreenResumes() {
        ActivityController<MainActivity> main = startMain();
        MainActivity activity = main.get();
        SettingsActivity settings = openSettings(activity);
        // No settings are stored yet, so the field shows the default 40.
        assertEquals("40", ((EditText) settings.findViewById(R.id.editTextSetScoreMax)).getText().toString());
        ((EditText) settings.findViewById(R.id.editTextSetScoreMax)).setText("50");
        ((EditText) settings.findViewById(R.id.editTextRepriseMax)).setText("20");
        ((EditText) settings.findViewById(R.id.editTextTimerMax)).setText("30");
        click(settings.findViewById(R.id.radioAverageMethod2));
        ((CheckBox) settings.findViewById(R.id.checkBoxLayoutRotation)).setChecked(true);
        click(settings.findViewById(R.id.buttonSaveSettings));
        assertTrue(settings.isFinishing());

        // The scoring screen is checked only after a pause and resume, the point at which the
        // saved values are expected to apply.
        main.pause().resume();
        assertEquals("D-50", ((TextView) activity.findViewById(R.id.buttonDistanceMax)).getText().toString());
        assertEquals("I-20", ((TextView) activity.findViewById(R.id.buttonInningsMax)).getText().toString());
        // The rotation box turns the main layout by 180 degrees.
        assertEquals(180f, activity.findViewById(R.id.mainLinearLayout).getRotation(), 0f);
        activity.findViewById(R.id.button_6).performClick();
        click(activity.findViewById(R.id.buttonEnter));
        // With the second average method chosen, one entry of 6 shows an average of 6.000.
        assertEquals("6.000", ((TextView) activity.findViewById(R.id.textViewAverage_P1)).getText().toString());
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        // The progress bar's maximum follows the timer value of 30.
        assertEquals(30, bar.getMax());

        // An empty number is refused and nothing is saved
        settings = openSettings(activity);
        ((EditText) settings.findViewById(R.id.editTextSetScoreMax)).setText("");
        ((EditText) settings.findViewById(R.id.editTextRepriseMax)).setText("25");
        click(settings.findViewById(R.id.buttonSaveSettings));
        assertFalse(settings.isFinishing());
        assertEquals("Please fill every number before saving", ShadowToast.getTextOfLatestToast());
        // Both keys keep the earlier save: the 25 typed into the innings field was not written,
        // because the empty distance field refused the whole save.
        assertEquals("50", prefs().getString("SETSCORE_MAX", null));
        assertEquals("20", prefs().getString("REPRISE_MAX", null));

        // Close leaves without saving
        click(settings.findViewById(R.id.buttonCloseSettings));
        assertTrue(settings.isFinishing());
        // Close finishes without writing, so the typed 25 is still absent.
        assertEquals("20", prefs().getString("REPRISE_MAX", null));
    }

    @Test
    public void aNumberTooLongToParseCannotReachTheScoringScreen() {
        ActivityController<MainActivity> main = startMain();
        SettingsActivity settings = openSettings(main.get());
        ((EditText) settings.findViewById(R.id.editTextSetScoreMax)).setText("99999999999");
        click(settings.findViewById(R.id.buttonSaveSettings));
        main.pause().resume();
        // After the resume, the distance label shows nine 9s rather than the eleven digits typed.
        assertEquals("D-999999999", ((TextView) main.get().findViewById(R.id.buttonDistanceMax)).getText().toString());
    }
}
