/*
 * Calls the player, score and table methods of My_SQLite_Tools directly and checks what they
 * return: lists of maps, lists of names or counts. The assertions expect each test to start from
 * an empty database, so inserted rows get ids 1, 2 and 3 in insert order, and rows are addressed
 * by those ids.
 */
package org.selvolia.poolshotscoring;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.selvolia.poolshotscoring.AppSteps.app;

/** The storage calls of My_SQLite_Tools, as the activities make them. */
@RunWith(RobolectricTestRunner.class)
public class My_SQLite_ToolsTest {

    private final My_SQLite_Tools tools = new My_SQLite_Tools(app());

    /**
     * Reads the arguments as key, value pairs; an odd count throws when the last key has no value.
     */
    private static HashMap<String, String> record(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static ArrayList<String> names(ArrayList<HashMap<String, String>> rows) {
        ArrayList<String> names = new ArrayList<>();
        for (HashMap<String, String> row : rows) {
            names.add(row.get("name"));
        }
        return names;
    }

    @Test
    public void playerRecords() {
        tools.insertPlayer(record("name", "bob", "email", "bob@example.org"));
        tools.insertPlayer(record("name", "Ann"));
        tools.insertPlayer(record("name", "Annabel"));

        // getAllPlayers keeps insert order, while the ordered lists sort the capitalised names
        // before the lowercase one.
        assertEquals(Arrays.asList("bob", "Ann", "Annabel"), names(tools.getAllPlayers()));
        assertEquals(Arrays.asList("Ann", "Annabel", "bob"), tools.getListOrderedPlayers());
        assertEquals(Arrays.asList("Ann", "Annabel", "bob"), names(tools.getListOrderedPlayerAndData()));
        assertEquals(3, tools.getListPlayers().size());
        // Search matches part of a name: nn is found in two of the three names.
        assertEquals(Arrays.asList("Ann", "Annabel"), names(tools.getSearchPlayer("nn")));
        assertEquals("bob@example.org", tools.getOnePlayer("1").get("email"));
        // An unknown id yields an empty map, not null.
        assertTrue(tools.getOnePlayer("9").isEmpty());
        assertEquals("Annabel", tools.getPlayerExists("Anna").get("name"));

        assertTrue(tools.playerExists("Ann"));
        // playerExists needs the exact name including its case, while playerpartNameExists accepts
        // a part of it.
        assertFalse(tools.playerExists("ann"));
        assertTrue(tools.playerpartNameExists("abe"));
        assertFalse(tools.playerpartNameExists("zed"));

        // updatePlayerName changes only the name and keeps the email; updatePlayer rewrites the
        // record, so the email becomes null. Both return the number of rows changed, which is 0
        // for a missing id.
        assertEquals(1, tools.updatePlayerName(record("playerId", "1", "name", "Bob")));
        assertEquals("bob@example.org", tools.getOnePlayer("1").get("email"));
        assertEquals(1, tools.updatePlayer(record("playerId", "1", "name", "Robert")));
        assertEquals("Robert", tools.getOnePlayer("1").get("name"));
        assertNull(tools.getOnePlayer("1").get("email"));
        assertEquals(0, tools.updatePlayer(record("playerId", "9", "name", "Nobody")));

        tools.deletePlayer("2");
        // A non-numeric id deletes nothing; only row 2 is gone afterwards.
        tools.deletePlayer("x");
        assertEquals(Arrays.asList("Robert", "Annabel"), names(tools.getAllPlayers()));
    }

    @Test
    public void scoreRecords() {
        tools.insertScore(record("name", "Match A", "scorep1", "12", "nameplayer1", "Ann"));
        tools.insertScore(record("name", "Match B"));
        tools.insertScore(record("name", "Match A"));

        assertEquals(Arrays.asList("Match A", "Match B", "Match A"), names(tools.getAllScores()));
        assertEquals("12", tools.getOneScoreById("1").get("scorep1"));
        assertEquals("Ann", tools.getOneScoreById("1").get("nameplayer1"));
        assertTrue(tools.getOneScoreById("7").isEmpty());
        assertEquals(1, tools.getSearchScores("B").size());
        // IdScoreExists needs the whole name: Match B gives its id 2, while the part Match gives
        // -1.
        assertEquals(2, tools.IdScoreExists("Match B"));
        assertEquals(-1, tools.IdScoreExists("Match"));

        assertEquals(1, tools.updateScore(record("scoreId", "2", "name", "Match C", "scorep2", "30")));
        assertEquals("30", tools.getOneScoreById("2").get("scorep2"));
        assertEquals(0, tools.updateScore(record("scoreId", "8", "name", "None")));

        // Deleting by name removes every row with that name, here rows 1 and 3.
        tools.deleteScoreByName("Match A");
        assertEquals(Arrays.asList("Match C"), names(tools.getAllScores()));
        tools.deleteScoreById(2);
        assertTrue(tools.getAllScores().isEmpty());
    }

    @Test
    public void databaseTables() {
        // The file lives at the path Android gives for the app's database of that name.
        assertEquals(app().getDatabasePath("poolshotscoring.db").toString(), tools.databasePath());
        assertTrue(tools.isTableExists("scores"));
        // Table names are matched with their case.
        assertFalse(tools.isTableExists("Scores"));
        assertTrue(tools.isTableEmpty("player"));
        tools.insertPlayer(record("name", "Ann"));
        assertFalse(tools.isTableEmpty("player"));

        tools.listTablesDatabase();
        assertTrue(ShadowToast.showedToast("Table Name=> player"));
        assertTrue(ShadowToast.showedToast("Table Name=> scores"));

        // Creating a table that exists is reported and keeps its rows
        tools.createTablePlayer();
        // Only a toast is shown; the table and its one row stay.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("already exists"));
        assertEquals(1, tools.getAllPlayers().size());

        tools.insertScore(record("name", "Match"));
        tools.dropTable("scores");
        assertFalse(tools.isTableExists("scores"));
        tools.createTableScores();
        assertTrue(tools.isTableExists("scores"));
        // Dropping and recreating leaves an empty scores table; the earlier match row is gone.
        assertTrue(tools.getAllScores().isEmpty());
    }
}
