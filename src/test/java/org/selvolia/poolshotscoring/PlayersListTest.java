/*
 * Robolectric tests for List_Player_Activity. One test reaches it from MainActivity's name button
 * and ends back at the pick dialog; the other builds it with no Intent. Both drive the screen
 * through add, which types a name and taps the add button, and row, which reads a row's "name"
 * entry from the list adapter. Both helpers read the players field, so each test must set it
 * first. Results are checked through the title count, toasts and row text.
 */
package org.selvolia.poolshotscoring;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.selvolia.poolshotscoring.AppSteps.click;
import static org.selvolia.poolshotscoring.AppSteps.clickRow;
import static org.selvolia.poolshotscoring.AppSteps.dialog;
import static org.selvolia.poolshotscoring.AppSteps.startMain;
import static org.selvolia.poolshotscoring.AppSteps.yes;

/** The players screen, opened from a name on the scoring screen: add, rename, delete, then pick. */
@RunWith(RobolectricTestRunner.class)
public class PlayersListTest {

    /**
     * Screen under test, shared by add and row. It stays null until a test builds the activity.
     */
    private List_Player_Activity players;

    private void add(String name) {
        ((EditText) players.findViewById(R.id.editTextPlayerName)).setText(name);
        click(players.findViewById(R.id.buttonAddPlayer));
    }

    /**
     * Adapter items are maps, and the displayed player name sits under the "name" key.
     */
    private String row(int position) {
        ListView list = players.findViewById(R.id.playersListView);
        return (String) ((Map<?, ?>) list.getAdapter().getItem(position)).get("name");
    }

    @Test
    public void playersAreAddedRenamedDeletedAndThenPicked() {
        MainActivity activity = startMain().get();
        click(activity.findViewById(R.id.buttonPlayer_P1));
        // The empty player table makes the name tap start the players screen. That Intent is
        // reused so the screen is built as MainActivity launched it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        players = Robolectric.buildActivity(List_Player_Activity.class, intent).setup().get();
        TextView title = players.findViewById(R.id.textViewPlayersTitle);
        assertEquals("List of Players (0)", title.getText().toString());
        // Renaming needs a selected row, so the button starts disabled.
        assertFalse(players.findViewById(R.id.buttonRenamePlayer).isEnabled());

        add("Ann");
        add("Bob");
        // A second Ann and a blank name are both refused, each with its own toast, so the title
        // stays at 2 players.
        add("Ann");
        assertEquals("Player Ann already exists", ShadowToast.getTextOfLatestToast());
        add("   ");
        assertEquals("Please type a player name", ShadowToast.getTextOfLatestToast());
        assertEquals("List of Players (2)", title.getText().toString());

        ListView list = players.findViewById(R.id.playersListView);
        // Selecting a row copies its name into the text field, where it is edited and applied with
        // rename.
        clickRow(list, 1);
        EditText name = players.findViewById(R.id.editTextPlayerName);
        assertEquals("Bob", name.getText().toString());
        name.setText("Bobby");
        click(players.findViewById(R.id.buttonRenamePlayer));
        assertEquals("Bobby", row(1));

        clickRow(list, 0);
        // Delete waits for the confirmation that yes accepts. After it Ann is gone and Bobby moves
        // to row 0.
        click(players.findViewById(R.id.buttonDeletePlayer));
        yes();
        assertEquals("List of Players (1)", title.getText().toString());
        assertEquals("Bobby", row(0));

        click(players.findViewById(R.id.buttonClosePlayers));
        assertTrue(players.isFinishing());

        // Back on the scoring screen the table is no longer empty, so the same tap now opens the
        // pick dialog holding the one remaining player.
        click(activity.findViewById(R.id.buttonPlayer_P1));
        AlertDialog pick = dialog();
        ListView names = pick.findViewById(R.id.playersListView);
        assertEquals(1, names.getAdapter().getCount());
        clickRow(names, 0);
        assertEquals("Bobby", ((TextView) activity.findViewById(R.id.buttonPlayer_P1)).getText().toString());
    }

    /**
     * Rename must reject blank text and a name another row already has, leaving both rows as they
     * were.
     */
    @Test
    public void renameRefusesAnEmptyOrExistingName() {
        players = Robolectric.buildActivity(List_Player_Activity.class).setup().get();
        add("Ann");
        add("Bob");
        clickRow((ListView) players.findViewById(R.id.playersListView), 1);
        EditText name = players.findViewById(R.id.editTextPlayerName);
        name.setText("  ");
        click(players.findViewById(R.id.buttonRenamePlayer));
        assertEquals("Please type a player name", ShadowToast.getTextOfLatestToast());
        name.setText("Ann");
        click(players.findViewById(R.id.buttonRenamePlayer));
        assertEquals("Player Ann already exists", ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", row(0));
        assertEquals("Bob", row(1));
    }
}
