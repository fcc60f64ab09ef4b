/*
 * Manages the player table through one screen: a name field, a list of every player and buttons to
 * add, rename, delete or close. Add, rename and a confirmed delete each write through
 * My_SQLite_Tools and then call displayAllPlayers, which rebuilds the list and clears the
 * selection. A row click stores the row's id in playerIdSelected, copies its name into the field
 * and enables rename and delete. Those two actions therefore act on the last clicked row until the
 * list is rebuilt.
 */
package org.selvolia.poolshotscoring;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The players list (table player): list, add, rename and delete players.
 */
public class List_Player_Activity extends AppCompatActivity {

    /**
     * Built with the activity as its context when the instance is created; every database call of
     * this screen goes through it.
     */
    My_SQLite_Tools mySQLiteTools = new My_SQLite_Tools(this);

    EditText editTextPlayerName;
    TextView textViewPlayersTitle;
    ListView playersListView;
    Button btnAddPlayer, btnRenamePlayer, btnDeletePlayer, btnClosePlayers;
    /**
     * -1 means no row is selected. Rename and delete are enabled only after a row click.
     */
    String playerIdSelected = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_player);

        init();
    }

    private void init() {
        editTextPlayerName = findViewById(R.id.editTextPlayerName);
        textViewPlayersTitle = findViewById(R.id.textViewPlayersTitle);
        playersListView = findViewById(R.id.playersListView);
        btnAddPlayer = findViewById(R.id.buttonAddPlayer);
        btnRenamePlayer = findViewById(R.id.buttonRenamePlayer);
        btnDeletePlayer = findViewById(R.id.buttonDeletePlayer);
        btnClosePlayers = findViewById(R.id.buttonClosePlayers);

        //ADD PLAYER
        btnAddPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the check, so leading or trailing spaces never reach the table
                // and an all-space entry counts as empty.
                String name = editTextPlayerName.getText().toString().trim();
                if (!nameRefused(name)) {
                    HashMap<String, String> queryValuesMap = new HashMap<String, String>();
                    queryValuesMap.put("name", name);
                    mySQLiteTools.insertPlayer(queryValuesMap);
                    displayAllPlayers();
                }
            }
        });

        //RENAME PLAYER
        btnRenamePlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editTextPlayerName.getText().toString().trim();
                if (!nameRefused(name)) {
                    HashMap<String, String> queryValuesMap = new HashMap<String, String>();
                    // playerIdSelected comes from the clicked row; the button is disabled while it
                    // holds -1.
                    queryValuesMap.put("playerId", playerIdSelected);
                    queryValuesMap.put("name", name);
                    mySQLiteTools.updatePlayerName(queryValuesMap);
                    displayAllPlayers();
                }
            }
        });

        //DELETE PLAYER
        btnDeletePlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePlayerSelected();
            }
        });

        //CLOSE THIS ACTIVITY
        btnClosePlayers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        displayAllPlayers();
    }

    /**
     * Add and Rename refuse an empty name or one already in the list, with a message.
     */
    private boolean nameRefused(String name) {
        // Returns true (refused) after showing a toast; only a non-empty name that playerExists
        // does not find yields false.
        if (My_Functions.isEmptyString(name)) {
            My_Functions.message(this, "Please type a player name");
        } else if (mySQLiteTools.playerExists(name)) {
            My_Functions.message(this, "Player " + name + " already exists");
        } else {
            return false;
        }
        return true;
    }

    public void displayAllPlayers() {
        ArrayList<HashMap<String, String>> playerList = mySQLiteTools.getAllPlayers();
        // The title count is the number of maps returned, e.g. three players give List of Players
        // (3).
        textViewPlayersTitle.setText("List of Players" + " (" + playerList.size() + ")");

        // Binds the map keys _Id and name, in that order, to the row's two text views; a key
        // missing from a map leaves its view empty.
        SimpleAdapter adapter = new SimpleAdapter(List_Player_Activity.this,
                playerList, R.layout.list_player_row,
                new String[] {"_Id", "name"}, new int[] {R.id.playerIdTextView, R.id.playerTextView});
        playersListView.setAdapter(adapter);
        playersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is read back from the row's own text view rather than taken from position
                // or the id argument, so it is the database id of that row.
                playerIdSelected = ((TextView) view.findViewById(R.id.playerIdTextView)).getText().toString().trim();
                editTextPlayerName.setText(((TextView) view.findViewById(R.id.playerTextView)).getText().toString().trim());
                // Puts the cursor after the copied name so that typing appends to it.
                editTextPlayerName.setSelection(editTextPlayerName.getText().length());
                btnRenamePlayer.setEnabled(true);
                btnDeletePlayer.setEnabled(true);
            }
        });

        // The list was rebuilt, so any earlier selection is dropped
        playerIdSelected = "-1";
        // Clearing the field here also empties a name that was just added or renamed, ready for
        // the next entry.
        editTextPlayerName.setText("");
        // Stays disabled until the next row click, so rename and delete cannot be clicked while
        // the id is -1.
        btnRenamePlayer.setEnabled(false);
        btnDeletePlayer.setEnabled(false);
    }

    private void deletePlayerSelected() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setIcon(R.drawable.ic_warning);
        dialogBuilder.setTitle("Delete Player");
        // The name shown is the field's current text, which the row click filled; the delete
        // itself uses playerIdSelected, not this text.
        dialogBuilder.setMessage("Do you really want to delete " + editTextPlayerName.getText().toString().trim() + " ?");
        dialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Runs only on YES; NO has an empty handler, so the dialog just closes and the
                // selection stays.
                mySQLiteTools.deletePlayer(playerIdSelected);
                displayAllPlayers();
            }
        });
        dialogBuilder.create().show();
    }
}
