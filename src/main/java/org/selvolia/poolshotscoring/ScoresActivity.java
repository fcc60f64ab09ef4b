/*
 * Lets the user browse, search, save, reload and delete stored pool matches, and back up, restore
 * or clear the app database. onCreate loads SharedPreferences and calls init, which wires every
 * button, the search field's text watcher and the toolbar menu, then fills the list. Saving copies
 * the current match values from SharedPreferences into a row via mySQLiteTools. Selecting copies a
 * row back into the same preference keys and closes the screen. The selection lives in
 * scoreIdSelected, set by a list tap and read by the delete and select actions. Backup, restore
 * and clear work on the database file inside the app's data folder and on
 * Documents/SelvoLiaScoring/Database in public external storage, after a storage permission check.
 */
package org.selvolia.poolshotscoring;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ScoresActivity extends AppCompatActivity {

	/**
	 * Database helper for this screen. It is created with the activity as its context and shared
	 * by the list, search, save, select, delete and clear actions.
	 */
	My_SQLite_Tools mySQLiteTools = new My_SQLite_Tools(this);
	
    // ========  SharedPreferences  ========
    private static final String SHARED_DATA      = "SHARED_DATA";
 	/**
 	 * Opened in onCreate before init runs, because init reads rotation, margins and match settings
 	 * from it.
 	 */
 	SharedPreferences SharedData;

    /**
     * Folder name under the public Documents directory. Backup, restore and clear append
     * "Database" to it to get the folder that holds database copies.
     */
    String appExternalFolder ="SelvoLiaScoring";
	/**
	 * File name of the app database. It is used to build the in-app path
	 * "//data//<package>//databases//poolshotscoring.db" and the names of the backup copies.
	 */
	final String databaseName = "poolshotscoring.db";
    // CR = line separator
    String CR = "\n", toolbarTitle, title = "Title", message = "Message", textNegativeButton = "NO", textPositiveButton = "YES";
    /**
     * Chooses the icon in openDialog. init sets it to true, so Help shows the coloured icon.
     */
    private Boolean key_valid;

    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private int STORAGE_PERMISSION_CODE = 1;
    /**
     * Gate for backup and restore. It becomes true when storagePermission finds the permission
     * already granted, when the API level is below 23, or when the request result grants the first
     * permission.
     */
    boolean permissionOk = false;

    /**
     *     Shared Data Fields
     */
    public static final String LAYOUT_ROTATION  = "LAYOUT_ROTATION";
    public static final String TOP_MARGIN  = "TOP_MARGIN";
    public static final String BOTTOM_MARGIN  = "BOTTOM_MARGIN";
    public static final String LEFT_MARGIN  = "LEFT_MARGIN";
    public static final String RIGHT_MARGIN  = "RIGHT_MARGIN";
	/**
	 * Raw preference strings and their parsed pixel values, filled by ajustLinearLayoutMargins.
	 */
	String topMargin, bottomMargin, leftMargin, rightMargin;
	int topMarginValue, bottomMarginValue, leftMarginValue, rightMarginValue;
	
	// CLASS   
    EditText searchScore;
	TextView scoreId;
	Button btnSaveScore, btnCloseScores, btnListAllScores, btnSearchScore, btnDeleteScore, btnSelectScore;
    LinearLayout mainLinearLayout, scoresLinearLayout;
    /**
     * Id of the row last tapped in the list, or -1 when nothing is picked. Delete and Select are
     * enabled only while it holds a tapped row's id.
     */
    int scoreIdSelected = -1;
    /**
     * Match name passed by the caller in the NAME_SCORE extra. It becomes the search field's
     * initial text and is the default name when saving.
     */
    String nameScore;

    /**
     *     Shared Data Keys
     */
	public static final String NAME_PLAYER1   	= "NAME_PLAYER1";
	public static final String SOURCE_IMAGE_PLAYER1 	= "SOURCE_IMAGE_PLAYER1";
	public static final String IMAGE_PLAYER1   	= "IMAGE_PLAYER1";
    public static final String REPRISE_MAX = "REPRISE_MAX";

	public static final String INNINGS_P1   = "INNINGS_P1";
	public static final String SCORE_P1   = "SCORE_P1";
	public static final String NBSHOTS_P1   = "NBSHOTS_P1";
	public static final String BESTRUN_P1  	= "BESTRUN_P1";

	public static final String NAME_PLAYER2   	= "NAME_PLAYER2";
	public static final String SOURCE_IMAGE_PLAYER2 	= "SOURCE_IMAGE_PLAYER2";
	public static final String IMAGE_PLAYER2   	= "IMAGE_PLAYER2";
	public static final String INNINGS_P2   = "INNINGS_P2";
	public static final String SCORE_P2   = "SCORE_P2";
	public static final String NBSHOTS_P2   = "NBSHOTS_P2";
	public static final String BESTRUN_P2  	= "BESTRUN_P2";
	/**
	 * Defaults here match the ones init and saveScore use when the preference is absent.
	 */
	String averageMethod = "1";
	public static final String AVERAGE_METHOD = "AVERAGE_METHOD";
	String scoreMax = "40", repriseMax = "30";
	public static final String SETSCORE_MAX   = "SETSCORE_MAX";

    /**
     * These counters start at zero and are returned by the getters further down.
     */
    Integer Innings_P1 = 0, Score_P1 = 0, ScoreTotal_P1 = 0, NbShots_P1 = 0, BestRun_P1 = 0;
    Double Average_P1 = 0.00;
    Integer Innings_P2 = 0, Score_P2 = 0, ScoreTotal_P2 = 0, NbShots_P2 = 0, BestRun_P2 = 0;
    Double Average_P2 = 0.00;

	// END CLASS FIELDS   



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setFullScreen and init, because init looks up its views
		// with findViewById.
		setContentView(R.layout.activity_scores);
	
		setFullScreen();

		// Keeps the soft keyboard closed when the screen opens, even though the search field can
		// take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	

		// Same private preferences file that saveScore and selectScoreSelected reopen by name. All
		// three therefore read and write one set of match values.
		SharedData = getBaseContext().getSharedPreferences(SHARED_DATA, MODE_PRIVATE);
				
				
		// init run and display
		init();		
	}
	

    // ========  METHODS  ========

    private void init() {
    	
    	key_valid = true;
    	
		// Find the Toolbar and set it as the action bar for the given activity
    	Toolbar toolbar = findViewById(R.id.toolbar_scores);
        setSupportActionBar(toolbar);        
        // Initial title from the layout. displayAllScores replaces it with the row count at the
        // end of init.
        toolbarTitle = toolbar.getTitle().toString();
        
		// EXIT
        ImageButton imgbtnexit = findViewById(R.id.imageButtonExit);
        imgbtnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
            	finish();
            }
        });

        /**
    	 *    Contains All Layouts
    	 */
		mainLinearLayout = findViewById(R.id.mainLinearLayout);
        scoresLinearLayout = findViewById(R.id.scoresLinearLayout);
        
        // Needs mainLinearLayout and SharedData already set. It applies the 180° flip stored under
        // LAYOUT_ROTATION.
        setRotation();

        searchScore = findViewById(R.id.editTextSearchScore);
        btnCloseScores = findViewById(R.id.buttonCloseScores);
        btnSearchScore = findViewById(R.id.buttonSearchScore);
        btnListAllScores = findViewById(R.id.buttonListAllScores);
        btnDeleteScore = findViewById(R.id.buttonDeleteScore);
        btnSelectScore = findViewById(R.id.buttonSelectScore);
        btnSaveScore = findViewById(R.id.buttonSaveScore);

        nameScore = getIntent().getStringExtra("NAME_SCORE");
        // The text watcher is attached further down, so these calls do not run it. Save is then
        // enabled below only for a non-blank name. A missing NAME_SCORE extra shows an empty
        // field.
        searchScore.setText(nameScore);
        searchScore.setSelection(searchScore.getText().length());

        btnDeleteScore.setEnabled(false);
        btnSelectScore.setEnabled(false);
        // Save starts enabled only when the passed-in name has non-space text. For example, "  "
        // trims to empty, so Save stays off.
        btnSaveScore.setEnabled(!TextUtils.isEmpty(searchScore.getText().toString().trim()));

        // These copies are loaded on open, but saveScore reads the preferences again on its own
        // instead of using them.
        averageMethod = SharedData.getString(AVERAGE_METHOD, "1");
        scoreMax = SharedData.getString(SETSCORE_MAX, "40");
        repriseMax = SharedData.getString(REPRISE_MAX, "30");

        //CLOSE THIS ACTIVITY
        btnCloseScores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
            	hideKeyboard(v);
            	setFullScreen();
            	finish();
            }
        });
        
        //LIST ALL SCORES
        btnListAllScores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
            	displayAllScores();
                // A fresh list drops the previous tap, so the id and the button labels go back to
                // their unselected state.
                scoreIdSelected = -1;
                btnDeleteScore.setText("Delete");
                btnDeleteScore.setEnabled(false);
                btnSelectScore.setText("Select");
                btnSelectScore.setEnabled(false);
                btnSaveScore.setEnabled(!TextUtils.isEmpty(searchScore.getText().toString().trim()));
            }
        });
        
        //SELECT SCORE
        btnSelectScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
            	selectScoreSelected();
            }
        });
        
     	//DELETE SCORE
        btnDeleteScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
            	deleteScoreSelected();
            }
        });
        
     	//SAVE SCORE
        btnSaveScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
            	// The row is written first. Clearing the field afterwards fires the text watcher,
            	// which turns Save off, and then the reloaded list shows the new row.
            	saveScore();
                hideKeyboard(v);
                setFullScreen();
                searchScore.setText("");
                displayAllScores();
                scoreIdSelected = -1;
                btnDeleteScore.setText("Delete");
                btnDeleteScore.setEnabled(false);
                btnSelectScore.setText("Select");
                btnSelectScore.setEnabled(false);
                btnSaveScore.setEnabled(false);
            }
        });

        // Attached after the initial setText, so it reacts only to later edits, including text set
        // by a list tap.
        searchScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes apostrophes from the name. Each run of one or more ' becomes a single
                // space, so "Bob's game" becomes "Bob s game".
                String checkScore = searchScore.getText().toString().trim().replaceAll("[']+", " ");
                // Both sides are trimmed, so only an apostrophe change makes them differ. The
                // setText inside fires this watcher again, and that second pass finds no
                // apostrophe and stops, so there is no loop.
                if (!checkScore.equalsIgnoreCase(searchScore.getText().toString().trim())) {
                    // setText and place cursor at end of the text
                    searchScore.setText(checkScore);
                    searchScore.setSelection(searchScore.getText().length());
                }
                // Save follows the cleaned text. A name made only of apostrophes or spaces ends up
                // empty, so Save is disabled.
                if (!TextUtils.isEmpty(checkScore.trim())) {
                    btnSaveScore.setEnabled(true);
                } else {
                    btnSaveScore.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //SEARCH (PARTIAL) SCORE
        btnSearchScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
            	// The query uses the trimmed field text. The selection is then cleared as it is
            	// after a full listing.
            	displaySearchScores();
                scoreIdSelected = -1;
                btnDeleteScore.setText("Delete");
                btnDeleteScore.setEnabled(false);
                btnSelectScore.setText("Select");
                btnSelectScore.setEnabled(false);
                btnSaveScore.setEnabled(!TextUtils.isEmpty(searchScore.getText().toString().trim()));
            }
        });

       	// Runs after setRotation. Margins are applied to the same mainLinearLayout that may have
       	// been rotated.
       	ajustLinearLayoutMargins();
        // May show the system permission prompt while the list loads. backupDatabase and
        // restoreDatabase ask again if it was refused.
        storagePermission();
        
     	//CALL INITIAL DISPLAY
        displayAllScores();

	}    

    /**
     * Reloads every row, puts the count in the toolbar title, and binds the "_Id" and "name" keys
     * of each map to the id and name text views of score_single_row.
     */
    public void displayAllScores() {
		ArrayList<HashMap<String, String>> ScoreList =  mySQLiteTools.getAllScores();
		// Set title text
		toolbarTitle = "List of Scores" + " (" + ScoreList.size() + ")";
		getSupportActionBar().setTitle(toolbarTitle);

		scoreId = findViewById(R.id.scoreIdTextView);
    	ListView scoresListView = findViewById(R.id.scoresListView);
    	final SimpleAdapter adapter = new SimpleAdapter( ScoresActivity.this,
                ScoreList, R.layout.score_single_row,
                new String[] { "_Id", "name"}, new int[] {R.id.scoreIdTextView, R.id.scoreTextView });
	     
	     // When the result is empty, a message is shown and the adapter is detached, so rows from
	     // an earlier listing do not stay visible.
	     if (ScoreList.size()!=0) {
	    	 scoresListView.setAdapter(adapter);
	         scoresListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	           @Override
	           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        		TextView scoreTextView = view.findViewById(R.id.scoreTextView);
	        		TextView scoreIdTextView = view.findViewById(R.id.scoreIdTextView);
	        		searchScore.setText(scoreTextView.getText().toString().trim());
                    searchScore.setSelection(searchScore.getText().length());
	        		// The id is read back from the row's displayed text, so the "_Id" value must
	        		// render as a plain integer. Otherwise Integer.valueOf throws
	        		// NumberFormatException.
	        		scoreIdSelected = Integer.valueOf(scoreIdTextView.getText().toString().trim());
	        		// The button labels show the picked id. For example, a tap on row 7 gives
	        		// "Delete 7" and "Select 7".
	        		btnDeleteScore.setText("Delete" + " " + scoreIdSelected);
	        		btnDeleteScore.setEnabled(true);
	        		btnSelectScore.setText("Select" + " " + scoreIdSelected);
	        		btnSelectScore.setEnabled(true);
	           }
	         });
	     } else {
	    	 My_Functions.message(this, "No Score found");
	    	 scoresListView.setAdapter(null);
			 adapter.notifyDataSetChanged();
	     }
    }
    
    /**
     * Same binding and tap handling as displayAllScores, but the rows come from getSearchScores
     * with the trimmed field text.
     */
    public void displaySearchScores() {
		ArrayList<HashMap<String, String>> ScoreList =  mySQLiteTools.getSearchScores(searchScore.getText().toString().trim());
		// Set title text
		toolbarTitle = "List of Scores" + " (" + ScoreList.size() + ")";
		getSupportActionBar().setTitle(toolbarTitle);
		
		scoreId = findViewById(R.id.scoreIdTextView);
    	ListView scoresListView = findViewById(R.id.scoresListView);
    	final SimpleAdapter adapter = new SimpleAdapter( ScoresActivity.this,
               ScoreList, R.layout.score_single_row,
               new String[] { "_Id", "name"}, new int[] {R.id.scoreIdTextView, R.id.scoreTextView });
	     
	     if (ScoreList.size()!=0) {
	    	 scoresListView.setAdapter(adapter);
	         scoresListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	           @Override
	           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        		TextView scoreTextView = view.findViewById(R.id.scoreTextView);
	        		TextView scoreIdTextView = view.findViewById(R.id.scoreIdTextView);
	        		searchScore.setText(scoreTextView.getText().toString().trim());
                    searchScore.setSelection(searchScore.getText().length());
	        		scoreIdSelected = Integer.valueOf(scoreIdTextView.getText().toString().trim());
	        		btnDeleteScore.setText("Delete" + " " + scoreIdSelected);
	        		btnDeleteScore.setEnabled(true);
	        		btnSelectScore.setText("Select" + " " + scoreIdSelected);
	        		btnSelectScore.setEnabled(true);
	           }
	         });
	     } else {
	    	 My_Functions.message(this, "No Score found");
	    	 scoresListView.setAdapter(null);
			 adapter.notifyDataSetChanged();
	     }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_toolbar_scores, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle action bar item clicks here.
		int id = item.getItemId();
		// Help uses openDialog with OK only. The empty negative label means there is no labelled
		// button that would run openDialog's finish handler.
		if (id == R.id.toolbar_scores_help) {
			title = "Help";
			message = "You can search, list, delete, select or save Scores.";
			textNegativeButton = "";
			textPositiveButton = "OK";
			openDialog("Help", message, "", "OK", key_valid); 
			return true;
		}

        if (id == R.id.toolbar_scores_backup_database) {
            // Both backup and restore check permissionOk themselves and ask for storage permission
            // when it is missing.
            backupDatabase();
            return true;
        }

        if (id == R.id.toolbar_scores_restore_database) {
            restoreDatabase();
            return true;
        }

		// Clearing is confirmed first. YES tries to write a dated copy of the database, then drops
		// and recreates the scores table.
		if (id == R.id.toolbar_scores_clear_database) {
		    title = "Clear Database";
			message = "Do you really want to delete all data from Database ?";
			textNegativeButton = "NO";
			textPositiveButton = "YES";
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

	        // set message of alert dialog
			dialogBuilder.setIcon(R.drawable.ic_warning);
	        dialogBuilder.setTitle(title);
	        dialogBuilder.setMessage(message);
	        dialogBuilder.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog,
	                    int id) {
	               
	            }
	        });
	        dialogBuilder.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog,
	                    int id) {
	                // When the user click on Yes button,
	            	// first Backup Database and then clear database
	                Context context = getApplicationContext();
	                String backupFolder = appExternalFolder + File.separator + "Database";
	                String destination;
	                // The folder is Documents/SelvoLiaScoring/Database in public external storage,
	                // the same one used by backup and restore.
	                File fl=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + backupFolder);
	                // This folder is not created here, unlike in backupDatabase. When it is
	                // missing, only a message appears and no dated copy is written.
	                if(!fl.exists()){
	                    My_Functions.message(context, "Directory " + fl.getAbsolutePath() + " does not exist");
	                } else {
		                // DATABASE BACKUP to directory DATABASE
	                    // first perform a dated Backup into DATABASE directory
	                    destination = fl.getAbsolutePath();
	    		        String packageName = context.getPackageName();
	                    // Same in-app path string that backup and restore pass to My_Functions.
	                    String appFilePath = "//data//" + packageName + "//databases//" + databaseName;
	                    Date dateToBeStored=new Date();
	                    // The dated copy's name is the date in year_month_day form with
	                    // zero-padded month and day, then "_" and poolshotscoring.db. A second
	                    // clear on the same day therefore produces the same file name again.
	                    SimpleDateFormat formatter=new SimpleDateFormat("yyyy_MM_dd");
	        		    String datedDatabaseName = formatter.format(dateToBeStored);
	                    String datedBackupDatabaseName = datedDatabaseName + "_" + databaseName;
                        int icon = R.drawable.ic_export;
                        Integer color = getResources().getColor(R.color.greenlight);
                        String mess = "Backup Dated Database " + datedBackupDatabaseName + "\nfrom App to " + destination + "\nin progress...";
                        showCustomToast(icon, color, mess, Toast.LENGTH_SHORT);
	                	My_Functions.ExportFileToExternalStorage(context, appFilePath, backupFolder, datedBackupDatabaseName, "db");
	                }
	                // then database can be clear and restart activity
	                mySQLiteTools.dropTable("scores");
	                mySQLiteTools.createTableScores();
              		// The screen is restarted with its original intent, so the list reloads empty
              		// and the NAME_SCORE extra refills the search field.
              		finish();
              		startActivity(getIntent());
	            }
	        });

	        AlertDialog alertDialog = dialogBuilder.create();
	        alertDialog.show();

			return true;
		}
		
		if (id == R.id.toolbar_scores_close) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds a dialog from the given texts. The key flag picks the coloured or grey icon, the
	 * positive button does nothing extra, and the negative button finishes the activity.
	 */
	private void openDialog(String title, String message, String textNegativeButton,
			String textPositiveButton, Boolean key) {
	    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
	    // Set icon of alert dialog
	    if (key) {
	    	dialogBuilder.setIcon(R.drawable.ic_selvolia);
	    } else {
	    	dialogBuilder.setIcon(R.drawable.ic_selvolia_grey);
	    }
	    dialogBuilder.setTitle(title);
	    // set message of alert dialog
	    dialogBuilder.setMessage(message);
	    // set positive yes button
	    dialogBuilder.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
	       public void onClick(DialogInterface dialog, int which) {
	           // When the user click on Yes button
	       }
	    });
	    // set negative no button to close the current activity
	    dialogBuilder.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog,int which) {
	       //Finish activity when user click on No button
		        finish();
           }
	    });

	    // show alert dialog
	    AlertDialog alertDialog = dialogBuilder.create();
	    alertDialog.show();
	}

    /**
     * Asks before deleting. YES passes scoreIdSelected to deleteScoreById, so this depends on a
     * row having been tapped, which is the only way the Delete button gets enabled.
     */
    private void deleteScoreSelected() {
	    String title = "Delete Match";
	    String message = "Do you really want to delete this match ?";
	    String textNegativeButton = "NO";
	    String textPositiveButton = "YES";
	    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

	    // set message of alert dialog
	    dialogBuilder.setIcon(R.drawable.ic_warning);
	    dialogBuilder.setTitle(title);
	    dialogBuilder.setMessage(message);
	    dialogBuilder.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog,
	        int id) {
	        // if this button is clicked, just close
	        // the dialog box and do nothing
	        }
	    });
	    dialogBuilder.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog,
	        int id) {
	            // When the user click on Yes button
	            mySQLiteTools.deleteScoreById(scoreIdSelected);
                // restart activity
	            finish();
	            startActivity(getIntent());
	        }
	    });

	    AlertDialog alertDialog = dialogBuilder.create();
	    alertDialog.show();
    }

    /**
     * Loads the tapped row and writes its columns back into the match preferences under the same
     * keys saveScore reads. This lets the caller carry on with that match.
     */
    private void selectScoreSelected() {
		SharedPreferences sharedData = getBaseContext().getSharedPreferences(SHARED_DATA, MODE_PRIVATE);
		HashMap<String, String> oneScore = mySQLiteTools.getOneScoreById(String.valueOf(scoreIdSelected));
		// An empty map means no row was found. In that case nothing is written and the screen
		// stays open.
		if (oneScore.size() != 0) {

            SharedPreferences.Editor sharedDataEditor = sharedData.edit();

            sharedDataEditor.putString(AVERAGE_METHOD,      oneScore.get("averagemethod"));
            sharedDataEditor.putString(SETSCORE_MAX,        oneScore.get("scoremax"));
            // The "inningsmax" column maps back to REPRISE_MAX, the reverse of the pairing in
            // saveScore.
            sharedDataEditor.putString(REPRISE_MAX,         oneScore.get("inningsmax"));

            sharedDataEditor.putString(SOURCE_IMAGE_PLAYER1,oneScore.get("sourceimageplayer1"));
            sharedDataEditor.putString(IMAGE_PLAYER1,       oneScore.get("imageplayer1"));
            sharedDataEditor.putString(NAME_PLAYER1,        oneScore.get("nameplayer1"));

            sharedDataEditor.putString(INNINGS_P1,        oneScore.get("inningsp1"));
            sharedDataEditor.putString(SCORE_P1,        oneScore.get("scorep1"));
            sharedDataEditor.putString(NBSHOTS_P1,          oneScore.get("nbshotsp1"));
            sharedDataEditor.putString(BESTRUN_P1,          oneScore.get("bestrunp1"));

            sharedDataEditor.putString(SOURCE_IMAGE_PLAYER2,oneScore.get("sourceimageplayer2"));
            sharedDataEditor.putString(IMAGE_PLAYER2,       oneScore.get("imageplayer2"));
            sharedDataEditor.putString(NAME_PLAYER2,        oneScore.get("nameplayer2"));

            sharedDataEditor.putString(INNINGS_P2,        oneScore.get("inningsp2"));
            sharedDataEditor.putString(SCORE_P2,        oneScore.get("scorep2"));
            sharedDataEditor.putString(NBSHOTS_P2,          oneScore.get("nbshotsp2"));
            sharedDataEditor.putString(BESTRUN_P2,          oneScore.get("bestrunp2"));

            // apply writes the values to memory at once and to disk in the background, so the
            // caller can read them right after finish.
            sharedDataEditor.apply();

            finish();
	    }
    }

    /**
     * Builds a column-to-value map from the trimmed search text and the current match preferences,
     * then hands it to insertScore.
     */
    private void saveScore() {
        SharedPreferences sharedData = getBaseContext().getSharedPreferences(SHARED_DATA, MODE_PRIVATE);
        HashMap<String, String> queryValuesMap = new HashMap<String, String>();
        // The name comes from the field after the watcher has removed apostrophes. The Save button
        // is enabled only when that name is non-empty after trimming.
        queryValuesMap.put("name",                      searchScore.getText().toString().trim());
        queryValuesMap.put("averagemethod",             sharedData.getString(AVERAGE_METHOD,   "1"));
        queryValuesMap.put("scoremax",                  sharedData.getString(SETSCORE_MAX,   "40"));
        queryValuesMap.put("inningsmax",                sharedData.getString(REPRISE_MAX,   "30"));

        // When a key is absent, image sources default to "0" and the other player values default
        // to empty strings. Settings default to "1", "40" and "30".
        queryValuesMap.put("sourceimageplayer1",        sharedData.getString(SOURCE_IMAGE_PLAYER1,        "0"));
        queryValuesMap.put("imageplayer1",              sharedData.getString(IMAGE_PLAYER1,        ""));
        queryValuesMap.put("nameplayer1",               sharedData.getString(NAME_PLAYER1,        ""));

        queryValuesMap.put("inningsp1",                 sharedData.getString(INNINGS_P1,        ""));
        queryValuesMap.put("scorep1",                 sharedData.getString(SCORE_P1,        ""));
        queryValuesMap.put("nbshotsp1",                    sharedData.getString(NBSHOTS_P1,        ""));
        queryValuesMap.put("bestrunp1",                    sharedData.getString(BESTRUN_P1,        ""));

        queryValuesMap.put("sourceimageplayer2",        sharedData.getString(SOURCE_IMAGE_PLAYER2,        "0"));
        queryValuesMap.put("imageplayer2",              sharedData.getString(IMAGE_PLAYER2,        ""));
        queryValuesMap.put("nameplayer2",               sharedData.getString(NAME_PLAYER2,        ""));

        queryValuesMap.put("inningsp2",                 sharedData.getString(INNINGS_P2,        ""));
        queryValuesMap.put("scorep2",                   sharedData.getString(SCORE_P2,        ""));
        queryValuesMap.put("nbshotsp2",                    sharedData.getString(NBSHOTS_P2,        ""));
        queryValuesMap.put("bestrunp2",                   sharedData.getString(BESTRUN_P2,        ""));

        mySQLiteTools.insertScore(queryValuesMap);
    }

    /**
     * Shows a toast with a custom layout: the given background colour, icon and text, centred
     * vertically, for the given Toast duration.
     */
    public void showCustomToast(int icon, Integer color, String mess, int Duration) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with the custom_toast_layout view in this activity as parent, looked up by id.
        // The inflated view is then set as the toast's own view.
        View layout = inflater.inflate(R.layout.my_custom_toast,
                findViewById(R.id.custom_toast_layout));
        // set the background color of the LINEAR LAYOUT by code
        layout.setBackgroundColor(color);
        // set the icon image by code
        ImageView custom_toast_image = layout
                .findViewById(R.id.custom_toast_image);
        custom_toast_image.setImageResource(icon);
        // set the text message by code
        TextView text = layout
                .findViewById(R.id.custom_toast_text);
        text.setText(mess);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Duration);
        toast.setView(layout);
        toast.show();
    }

	
    /**
     * Makes sure the backup folder exists, then asks for confirmation. YES copies the in-app
     * database file into it under its own name.
     */
    private void backupDatabase() {

        if (permissionOk)
        {
            String destination;
            String backupFolder = appExternalFolder + File.separator + "Database";
            File fl=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + backupFolder);
            if(!fl.exists()){
                // If mkdirs fails, only a toast reports it, and the confirmation dialog still
                // opens with the same path.
                if(!fl.mkdirs()){
                    //directory is not created
                    Toast.makeText(ScoresActivity.this, "Failed to create Directory " + fl.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                }
            }
            destination = fl.getAbsolutePath();
            // ==================================================================

            String title = "Backup App Database" + "\n" + "to " + destination;
            String message = "Do you really want to Backup App Database to " + destination + " ?";
            String textNegativeButton = "NO";
            String textPositiveButton = "YES";
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

            // set message of alert dialog
            dialogBuilder.setIcon(R.drawable.ic_export);
            dialogBuilder.setTitle(title);
            dialogBuilder.setMessage(message);
            dialogBuilder.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                        int id) {
                   
                }
            });
            dialogBuilder.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                        int id) {
                    // When the user click on Yes button
                    Context context = getApplicationContext();
                    String packageName = context.getPackageName();
                    // Source path of the live database inside the app's data folder. It is built
                    // the same way as in the restore and clear actions.
                    String appFilePath = "//data//" + packageName + "//databases//" + databaseName;
                    String backupDatabaseName = databaseName;
                    String backupRepertory = appExternalFolder + File.separator + "Database";
                    String fileType = "db";
                    Integer color = getResources().getColor(R.color.greenlight);
                    String mess = "Backup App Database " + databaseName + "\nto " + destination + "\nin progress...";
                    int icon = R.drawable.ic_export;
                    showCustomToast(icon, color, mess, Toast.LENGTH_SHORT);
                    // The copy keeps the name poolshotscoring.db, so each backup takes the same
                    // file name as the one before it in that folder.
                    My_Functions.ExportFileToExternalStorage(context, appFilePath, backupRepertory, backupDatabaseName, fileType);
                    mess = "You can copy the directory '" + destination + "' to your PC or another device";
                    showCustomToast(icon, color, mess, Toast.LENGTH_LONG);
                }
            });

            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
 
        } else
        {
            Toast.makeText(getApplicationContext(), "Permission missing for BackupDatabase", Toast.LENGTH_LONG).show();
            requestStoragePermission();
        }
    }

    /**
     * Restores from the backup folder after confirmation. It first saves the current database as
     * old_poolshotscoring.db, then imports poolshotscoring.db from that folder.
     */
    private void restoreDatabase() {

        if (permissionOk)
        {
            String destination = "";
            String backupFolder = appExternalFolder + File.separator + "Database";
            File fl=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + backupFolder);
            // Unlike backup, this does not create the folder. When the folder is missing, a toast
            // is shown and no dialog opens.
            if(!fl.exists()){
                Toast.makeText(this, "Directory " + fl.getAbsolutePath() + " does not exist", Toast.LENGTH_SHORT).show();
            } else
            {
                destination = fl.getAbsolutePath();
                // ==================================================================

                String title = "Restore Database" + "\n" + "from " + destination;
                String message = "Do you really want to Restore Database from " + destination + " to App ?";
                String textNegativeButton = "NO";
                String textPositiveButton = "YES";
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

                // set message of alert dialog
                dialogBuilder.setIcon(R.drawable.ic_import);
                dialogBuilder.setTitle(title);
                dialogBuilder.setMessage(message);
                dialogBuilder.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {

                    }
                });
                dialogBuilder.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        // When the user click on Yes button
                        Context context;
                        context = getApplicationContext();
                        String packageName = context.getPackageName();
                        String appFilePath = "//data//" + packageName + "//databases//" + databaseName;
                        // make a copy of old database
                        String oldDatabaseName = "old_" + databaseName;
                        String copyDatabaseTo = appExternalFolder + File.separator + "Database";
                        String fileType = "db";
                        // The current database is exported before the import, so the copy that
                        // existed before the restore remains in the backup folder.
                        My_Functions.ExportFileToExternalStorage(context, appFilePath, copyDatabaseTo, oldDatabaseName, fileType);
                        // restore new database
                        String newDatabaseName = databaseName;
                        appFilePath = "//data//" + packageName + "//databases//" + databaseName;
                        // The in-app database path, the file name and the backup folder are passed
                        // to importFileFromExternalStorage.
                        My_Functions.importFileFromExternalStorage(context, appFilePath, newDatabaseName, backupFolder);
                        // tempo is called with 3000 before the list is reloaded from the restored
                        // database.
                        My_Functions.tempo(3000);
                        displayAllScores();
                    }
                });

                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }

        } else
        {
            Toast.makeText(getApplicationContext(), "Permission missing for RestoreDatabase", Toast.LENGTH_LONG).show();
            requestStoragePermission();
        }

    }


	/**
	 * Returns NbShots_P1 as it stands. Nothing in this class changes it from its initial zero.
	 */
	private  Integer getNbShotsP1() {
		return NbShots_P1;
	}	
	
	/**
	 * Returns Score_P1, not ScoreTotal_P1.
	 */
	private  Integer getScoreTotal_P1() {
		return Score_P1;
	}

	private  Integer getNbShotsP2() {
		return NbShots_P2;
	}	
	
	private  Integer getScoreTotal_P2() {
		return Score_P2;
	}

    /**
     * Asks for both storage read and write permissions. When the system says an explanation should
     * be shown for WRITE_EXTERNAL_STORAGE, a dialog explains first and the request starts only
     * from its Ok button.
     */
    private void requestStoragePermission() {

        // This bit defines that for which permission you need to ask for
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };


        // Checks whether an explanation should be shown before asking
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // Explain why the permission is needed
            new AlertDialog.Builder(this)
                    .setTitle("Permission necessary")
                    .setMessage("This permission is necessary to store DataBase into 'External Storage'")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This launches the request
                            ActivityCompat.requestPermissions(ScoresActivity.this, permissions, STORAGE_PERMISSION_CODE);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the explanation. permissionOk stays false, so the
                            // next backup or restore asks again.
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            // ask for permission
            ActivityCompat.requestPermissions(this, permissions, STORAGE_PERMISSION_CODE);
        }
    }


    /**
     * Handles the answer to the request made with STORAGE_PERMISSION_CODE and sets permissionOk
     * when it is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Checks whether the permissions has been granted or not
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Only grantResults[0] is checked. This is READ_EXTERNAL_STORAGE, the first name in
            // the requested array. For example, a result of {GRANTED, DENIED} still sets
            // permissionOk to true.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // appears permission granted!
                permissionOk = true;

                StringBuilder result = new StringBuilder();
                // Builds a line per permission with its grant state. Each index i pairs
                // permissions[i] with grantResults[i].
                for (int i = 0; i < grantResults.length; i++) {
                    result.append(permissions[i]).append(" = ");
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        result.append("PERMISSION_DENIED");
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        result.append("PERMISSION_GRANTED");
                    } else {
                        result.append("UNKNOWN");
                    }
                    result.append("\n");
                }
                Toast.makeText(this, "Thanks for granting", Toast.LENGTH_LONG).show();

            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(this, "WRITE_EXTERNAL_STORAGE = PERMISSION_NON_GRANTED", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sets permissionOk straight away when the permission is already held or the API level is
     * below 23. Otherwise it starts requestStoragePermission, and the outcome arrives later in
     * onRequestPermissionsResult.
     */
    public void storagePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                // appears permission already granted!
                permissionOk = true;

            } else {

                // no permission : have to ask for it !
                requestStoragePermission();
            }
        } else {
            // below API 23 permissions are granted at install time
            permissionOk = true;
        }
    }

    private void ajustLinearLayoutMargins() {

        topMargin = SharedData.getString(TOP_MARGIN, "0");
        // Integer.parseInt throws NumberFormatException if a stored margin is not a whole number.
        // The "0" default applies only when the key is missing.
        topMarginValue = Integer.parseInt(topMargin);
        bottomMargin = SharedData.getString(BOTTOM_MARGIN, "0");
        bottomMarginValue = Integer.parseInt(bottomMargin);
        leftMargin = SharedData.getString(LEFT_MARGIN, "0");
        leftMarginValue = Integer.parseInt(leftMargin);
        rightMargin = SharedData.getString(RIGHT_MARGIN, "0");
        rightMarginValue = Integer.parseInt(rightMargin);

        // TO ADJUST MAIN LAYOUT MARGINS
        ViewGroup.MarginLayoutParams tableMarginsParams = (ViewGroup.MarginLayoutParams) mainLinearLayout.getLayoutParams();
        // The values are pixels in the order left, top, right, bottom. This needs
        // mainLinearLayout's layout params to be MarginLayoutParams, or the cast above throws
        // ClassCastException.
        tableMarginsParams.setMargins(leftMarginValue, topMarginValue, rightMarginValue, bottomMarginValue);
        mainLinearLayout.setLayoutParams(tableMarginsParams);

    }

    /**
     * Hides the status and navigation bars in sticky immersive mode. The close and save handlers
     * apply it again after hiding the keyboard.
     */
    private void setFullScreen () {
	    // Code for Full Screen
	    getWindow().getDecorView().setSystemUiVisibility

	    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	    		| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
	    		| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	    	);
	}
	
	/**
	 * Takes any view for its window token. The keyboard is hidden for the window that view belongs
	 * to.
	 */
	private void hideKeyboard(View v) {
     	InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

    /**
     * Last value read from LAYOUT_ROTATION by setRotation.
     */
    Boolean layoutRotation = false;

	private void setRotation() {

        layoutRotation = SharedData.getBoolean(LAYOUT_ROTATION,  false);

        LinearLayout myLayout = findViewById(R.id.mainLinearLayout);

        // The whole main layout is turned 180° when the flag is set. Otherwise it is turned back
        // to 0, so an earlier flip does not stay applied.
        if (layoutRotation) {
            myLayout.setRotation(180);
        } else {
            myLayout.setRotation(0);
        }
    }

    /**
     * Sizes the layout to the full display in pixels using FrameLayout params, then rotates it
     * 180°.
     */
    private void rotateLayout(LinearLayout myLayout) {


        // Get display Metrics
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Get height and Width of display
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        // With translation at 0, both setTranslation calls leave the layout where it is.
        int translation = 0;

        FrameLayout.LayoutParams moveLayoutPoint = new FrameLayout.LayoutParams(width, height);
        myLayout.setLayoutParams(moveLayoutPoint);
        myLayout.setRotation(180);

        myLayout.setTranslationX(translation);
        myLayout.setTranslationY(-translation);
    }
}
