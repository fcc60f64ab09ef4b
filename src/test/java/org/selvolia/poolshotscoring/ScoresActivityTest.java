/*
 * Robolectric tests for ScoresActivity, the list of saved matches. The screen is built through
 * open, with a NAME_SCORE extra of "Match", or from the Intent MainActivity starts. Helpers read
 * the search field, the list rows and the action-bar title, whose "(n)" count is how most tests
 * see the number of listed matches. The database menu tests call grantStorage first and compare
 * files in the folder backupFolder names with the app's own database. The last test shows that
 * without that call, backup and restore stop at a permission toast.
 */
package org.selvolia.poolshotscoring;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.selvolia.poolshotscoring.AppSteps.app;
import static org.selvolia.poolshotscoring.AppSteps.click;
import static org.selvolia.poolshotscoring.AppSteps.clickRow;
import static org.selvolia.poolshotscoring.AppSteps.dialog;
import static org.selvolia.poolshotscoring.AppSteps.grantStorage;
import static org.selvolia.poolshotscoring.AppSteps.prefs;
import static org.selvolia.poolshotscoring.AppSteps.startMain;
import static org.selvolia.poolshotscoring.AppSteps.yes;

/** Saved matches: list, search, save, delete, select, and the database menu. */
@RunWith(RobolectricTestRunner.class)
public class ScoresActivityTest {

    /**
     * Public Documents subfolder where backup, restore and clear are expected to put their copies
     * of poolshotscoring.db.
     */
    private static File backupFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "SelvoLiaScoring/Database");
    }

    /**
     * Set by open or by a test that builds the screen itself. name, save, list, row and title all
     * read it.
     */
    private ScoresActivity scores;

    private ScoresActivity open() {
        // The extra becomes the initial search text, as the first test checks.
        scores = Robolectric.buildActivity(ScoresActivity.class, new Intent(app(), ScoresActivity.class).putExtra("NAME_SCORE", "Match")).setup().get();
        return scores;
    }

    private EditText name() {
        return scores.findViewById(R.id.editTextSearchScore);
    }

    /**
     * Types a match name and taps save. The first test shows save is disabled for empty text and
     * for text of only spaces and quotes.
     */
    private void save(String matchName) {
        name().setText(matchName);
        click(scores.findViewById(R.id.buttonSaveScore));
    }

    private ListView list() {
        return scores.findViewById(R.id.scoresListView);
    }

    private String row(int position) {
        return (String) ((java.util.Map<?, ?>) list().getAdapter().getItem(position)).get("name");
    }

    private String title() {
        return scores.getSupportActionBar().getTitle().toString();
    }

    /**
     * Opening with no rows shows the empty toast. "Joe''s match" is expected to be listed as "Joe
     * s match", with the doubled apostrophe turned into one space. Each save empties the field,
     * which disables save again.
     */
    @Test
    public void listsSavesAndSearchesMatches() {
        open();
        assertEquals("Match", name().getText().toString());
        assertEquals("List of Scores (0)", title());
        assertEquals("No Score found", ShadowToast.getTextOfLatestToast());

        save("Match");
        save("Joe''s match");
        assertEquals("List of Scores (2)", title());
        assertEquals("Joe s match", row(1));
        assertEquals("", name().getText().toString());
        assertFalse(scores.findViewById(R.id.buttonSaveScore).isEnabled());

        name().setText("  '' ");
        assertFalse(scores.findViewById(R.id.buttonSaveScore).isEnabled());

        // Searching for "Joe" lists one row. Selecting it enables select and relabels the delete
        // button.
        name().setText("Joe");
        click(scores.findViewById(R.id.buttonSearchScore));
        assertEquals("List of Scores (1)", title());
        clickRow(list(), 0);
        assertEquals("Delete 2", ((Button) scores.findViewById(R.id.buttonDeleteScore)).getText().toString());
        assertTrue(scores.findViewById(R.id.buttonSelectScore).isEnabled());

        // Listing all rows clears the selection, so delete is disabled again.
        click(scores.findViewById(R.id.buttonListAllScores));
        assertEquals("List of Scores (2)", title());
        assertFalse(scores.findViewById(R.id.buttonDeleteScore).isEnabled());
    }

    /**
     * Deleting row 0 after confirmation closes the screen, and the database, read afresh through
     * My_SQLite_Tools, holds one match: Second.
     */
    @Test
    public void deletesTheSelectedMatchAfterConfirmation() {
        open();
        save("First");
        save("Second");
        clickRow(list(), 0);
        click(scores.findViewById(R.id.buttonDeleteScore));
        yes();
        assertTrue(scores.isFinishing());
        java.util.ArrayList<java.util.HashMap<String, String>> left = new My_SQLite_Tools(app()).getAllScores();
        assertEquals(1, left.size());
        assertEquals("Second", left.get(0).get("name"));
    }

    /**
     * Seeds a match in prefs and saves it under the name MainActivity passes. It then raises
     * player 1's score to 17 by entering a run of 5 on top of 12. Selecting the saved row closes
     * the scores screen, and after pause and resume the scoring screen shows the saved 12, 3
     * innings and Ann again.
     */
    @Test
    public void aSelectedMatchIsLoadedIntoTheScoringScreen() {
        prefs().edit().putString("NAME_PLAYER1", "Ann").putString("SCORE_P1", "12").putString("NBSHOTS_P1", "3").putString("NBSHOTS_P2", "3").commit();
        ActivityController<MainActivity> main = startMain();
        click(main.get().findViewById(R.id.buttonScores));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        scores = Robolectric.buildActivity(ScoresActivity.class, intent).setup().get();
        // The search field already holds the name MainActivity built, so save is tapped without
        // typing.
        click(scores.findViewById(R.id.buttonSaveScore));

        main.get().findViewById(R.id.button_5).performClick();
        click(main.get().findViewById(R.id.buttonEnter));
        assertEquals("17", ((TextView) main.get().findViewById(R.id.editTextScore_P1)).getText().toString());

        clickRow(list(), 0);
        click(scores.findViewById(R.id.buttonSelectScore));
        assertTrue(scores.isFinishing());
        // The loaded values are checked only after the scoring screen has passed through pause and
        // resume.
        main.pause().resume();
        assertEquals("12", ((TextView) main.get().findViewById(R.id.editTextScore_P1)).getText().toString());
        assertEquals("3", ((TextView) main.get().findViewById(R.id.textViewInnings_P1)).getText().toString());
        assertEquals("Ann", ((TextView) main.get().findViewById(R.id.buttonPlayer_P1)).getText().toString());
    }

    @Test
    public void helpAndCloseMenu() {
        open();
        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_help);
        assertEquals("Help", shadowOf(dialog()).getTitle().toString());
        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_close);
        assertTrue(scores.isFinishing());
    }

    /**
     * After one saved match, the backup must be a byte-for-byte copy of the app's database file.
     */
    @Test
    public void backupCopiesTheDatabaseToDocuments() throws Exception {
        grantStorage();
        open();
        save("Kept");
        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_backup_database);
        yes();
        assertArrayEquals(Files.readAllBytes(app().getDatabasePath("poolshotscoring.db").toPath()),
                Files.readAllBytes(new File(backupFolder(), "poolshotscoring.db").toPath()));
    }

    /**
     * Restore with no backup folder shows a toast naming the missing path. Then First and Second
     * are backed up and First is deleted from the live database. Restore must bring First back,
     * and the replaced database, holding only Second, is kept as old_poolshotscoring.db beside the
     * backup.
     */
    @Test
    public void restoreBringsBackTheBackupAndKeepsTheReplacedDatabase() {
        grantStorage();
        open();
        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_restore_database);
        assertEquals("Directory " + backupFolder().getAbsolutePath() + " does not exist", ShadowToast.getTextOfLatestToast());

        save("First");
        save("Second");
        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_backup_database);
        yes();
        new My_SQLite_Tools(app()).deleteScoreByName("First");

        // A fresh screen is built so its list reflects the deletion made directly through
        // My_SQLite_Tools.
        open();
        assertEquals("List of Scores (1)", title());
        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_restore_database);
        yes();
        assertEquals("List of Scores (2)", title());
        assertEquals("First", row(0));

        // Opened read-only so the check cannot alter the kept copy.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(new File(backupFolder(), "old_poolshotscoring.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (android.database.Cursor names = old.rawQuery("SELECT name FROM scores", null)) {
            assertEquals(1, names.getCount());
            names.moveToFirst();
            assertEquals("Second", names.getString(0));
        } finally {
            old.close();
        }
    }

    /**
     * mkdirs must return true, so the folder is new here. Clear then writes a non-empty copy named
     * with today's yyyy_MM_dd prefix, empties the scores and closes the screen.
     */
    @Test
    public void clearMakesADatedBackupThenEmptiesTheScores() {
        grantStorage();
        assertTrue(backupFolder().mkdirs());
        open();
        save("Gone");
        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_clear_database);
        yes();
        String dated = new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + "_poolshotscoring.db";
        assertTrue(new File(backupFolder(), dated).length() > 0);
        assertTrue(new My_SQLite_Tools(app()).getAllScores().isEmpty());
        assertTrue(scores.isFinishing());
    }

    /**
     * Without grantStorage, each menu item shows a permission toast naming its action, and no
     * confirmation dialog opens.
     */
    @Test
    public void databaseMenuWithoutStoragePermissionAsksForIt() {
        open();
        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_backup_database);
        assertTrue(ShadowToast.showedToast("Permission missing for BackupDatabase"));
        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_restore_database);
        assertTrue(ShadowToast.showedToast("Permission missing for RestoreDatabase"));
        assertNull(dialog());
    }
}
