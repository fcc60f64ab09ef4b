/*
 * Keeps a two-player scoreboard of runs and innings. The run built on btnScoring by the digit keys
 * and taps is added by Enter to the player to play, which books one inning; setNextScoreColored
 * then works out the turn or game over from inning counts, scores and limits. Game state lives in
 * the SHARED_DATA preferences. It is saved through updatePreferencesSettings and reloaded by
 * restoreData in init and on every onResume, while two in-progress flags stop the score watchers
 * from saving during bulk fills. A Handler loop advances the innings timer once a second. Side
 * paths set player images, pick names from the SQLite player table, back up the database and check
 * a server for another version.
 */
package org.selvolia.poolshotscoring;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main scoring screen for two players: score and innings entry, averages, best runs, player images
 * and an innings timer shown as a progress bar. The current run is built in btnScoring from the
 * keypad or taps and added to the player to play on Enter. Player photos and the database backup
 * live under Documents/SelvoLiaScoring on external storage, and layout margins come from the
 * SharedData preferences.
 */
public class MainActivity extends AppCompatActivity {

    // Déclaration des variables
    /* *************************************************************
     * Class variables
     */
    private static final String SHARED_DATA = "SHARED_DATA";
    /**
     * onActivityResult tells the camera result from the gallery result by these two codes, so they
     * must stay distinct. The camera path then reads photoUri from the field, while the gallery
     * path takes the URI from the returned intent.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 10;
    private static final int GALLERY_ACTIVITY_REQUEST_CODE = 20;
    // Preferences SharedData (for settings)
    // Preference data to save and read properties modifications
    SharedPreferences SharedData;
    /**
     * Preference key names. The reads and writes in this class spell the same keys as string
     * literals, not through these constants, so a key renamed here must also be renamed at every
     * literal, or saved games stop loading.
     */
    public  static final String IMAGE_PLAYER1 = "IMAGE_PLAYER1";               // Image Player1
    public  static final String SOURCE_IMAGE_PLAYER1 = "SOURCE_IMAGE_PLAYER1";
    public  static final String NAME_PLAYER1 = "NAME_PLAYER1";
    public  static final String INNINGS_P1 = "INNINGS_P1";
    public  static final String SCORE_P1 = "SCORE_P1";
    public  static final String NBSHOTS_P1 = "NBSHOTS_P1";
    public  static final String BESTRUN_P1 = "BESTRUN_P1";
    public  static final String IMAGE_PLAYER2 = "IMAGE_PLAYER2";               // Image Player2
    public  static final String SOURCE_IMAGE_PLAYER2 = "SOURCE_IMAGE_PLAYER2";
    public  static final String NAME_PLAYER2 = "NAME_PLAYER2";
    public  static final String INNINGS_P2 = "INNINGS_P2";
    public  static final String SCORE_P2 = "SCORE_P2";
    public  static final String NBSHOTS_P2 = "NBSHOTS_P2";
    public  static final String BESTRUN_P2 = "BESTRUN_P2";
    /**
     * This class only reads the limit, timer, average, rotation, enable and margin keys from here
     * down. restoreData, setNextScoreColored, the Enter and timer handlers, setRotation and
     * ajustLinearLayoutMargins fetch them again each time they run, so a changed value takes
     * effect on the next call.
     */
    public  static final String SETSCORE_MAX = "SETSCORE_MAX";
    public  static final String REPRISE_MAX  = "REPRISE_MAX";
    public  static final String TIMER_MAX  = "TIMER_MAX";
    public  static final String AVERAGE_METHOD = "AVERAGE_METHOD";
    public  static final String LAYOUT_ROTATION = "LAYOUT_ROTATION";
    public  static final String ENABLE_DISTANCE = "ENABLE_DISTANCE";
    public  static final String ENABLE_INNINGS  = "ENABLE_INNINGS";
    public  static final String ENABLE_TIMER = "ENABLE_TIMER";
    public  static final String TOP_MARGIN = "TOP_MARGIN";
    public  static final String BOTTOM_MARGIN = "BOTTOM_MARGIN";
    public  static final String LEFT_MARGIN = "LEFT_MARGIN";
    public  static final String RIGHT_MARGIN = "RIGHT_MARGIN";
    /**
     * The backup methods name the same database file as a literal, so the two must change
     * together.
     */
    final   String databaseName = "poolshotscoring.db";  // SQLite Database Name
    /**
     * Assigned in onCreate before init runs; createImageFile creates each camera file inside this
     * directory.
     */
    private File appFilesPicturesDir;                   // Pictures Directory
    private File myExternalStorageDirectory;            // App Directory
    // Global variable App Informations
    String  appExternalFolder = "SelvoLiaScoring";      // Directory name
    /**
     * Built with the activity as its context when the instance is constructed. The two player-name
     * buttons ask it for all players and use each map's "name" entry as one list row.
     */
    My_SQLite_Tools mySQLiteTools = new My_SQLite_Tools(this);  // SQLite tools
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored there.
     */
    private int STORAGE_PERMISSION_CODE = 1;
    /**
     * Gate for the backup path. storagePermission sets it when the write permission is already
     * held or the platform grants it at install. Otherwise only a granted entry in
     * onRequestPermissionsResult sets it, so it can stay false for the whole session.
     */
    boolean permissionOk  = false;
    // Global variable version Informations
    public  int userNbLaunch = 1;
    String  USER_NB_LAUNCH = "USER_NB_LAUNCH";          // Number of program launches by user
    String  LAUNCH_DATE = "LAUNCH_DATE";                // Date of the last launch
    /**
     * Joins toast lines and pads the help text with blank lines.
     */
    String  CR = "\n";                                  // Line break for text
    /**
     * Scratch text for the two reset dialogs, which overwrite all four before building their
     * dialog; the backup method declares locals of the same names instead.
     */
    String  title = "Title";
    String  message = "Message";
    String  textNegativeButton = "NO";
    String  textPositiveButton = "YES";
    /**
     * Opened in a browser chooser at the end of the backup dialog, whichever button is pressed.
     */
    String  urlApp = "http://www.app-host.example/android/app.apk";
    /**
     * Compared case-insensitively with the whole server answer in init, shown in the About dialog,
     * and sent as the version parameter of the usage request.
     */
    String  version = "2025.01.01";
    /**
     * Full text returned by getUpdateVersion: every line of the server page joined with no
     * separator. readLine drops line breaks, so a trailing break still compares equal, but any
     * extra text, even on a second line, makes it differ from version.
     */
    String  NewVersion;
    /**
     * The version check sets versionChecked when the server answers, and clears lastVersionUsed
     * when it names another version. The About dialog reads them each time it opens.
     */
    boolean lastVersionUsed = true;
    /**
     * versionChecked turns the About dialog's version text green. getUpdateVersion sets it as soon
     * as the version page is read, before the usage request, so it can be true even when that
     * later request fails.
     */
    boolean versionChecked = false;
    /**
     * Set to true at the start of init; it chooses the coloured or grey logo in every dialog and
     * the key value sent with the usage statistics.
     */
    private Boolean key_valid = false;        // App keys are valid ?
    DecimalFormat formater2d = new DecimalFormat("#.##");   // 2 decimals format
    /**
     * While either flag is true, both score watchers skip updateScores, so fields being filled in
     * bulk are not saved half-done.
     */
    Boolean clearScoresInProgress  = false;
    /**
     * restoreData sets this one while it copies values from the preferences into the fields one by
     * one.
     */
    Boolean restoreDataInProgress  = false;

    // Settings (initialization of defaults values)
    String  averageMethod = "1";       // Average calculation method
    // Comparison values
    Integer distance = 40;
    /**
     * restoreData replaces distance and inningsMax with values from SETSCORE_MAX and REPRISE_MAX.
     * Comparisons between two of these boxed counters use equals, because == on two Integer
     * objects compares references and fails for values outside the small cached range.
     */
    Integer inningsMax = 30;
    // 0 = No player, 1 = Player 1, 2 = Player 2
    Integer playerToPlay = 1;          // Player to  play (Change Turns)
    /**
     * Toggled by tapping the average view; hiding only blanks the text, and the average is still
     * computed each time.
     */
    boolean showAverage_P1 = true;     // Show/hide AVERAGE view
    boolean showAverage_P2 = true;
    /**
     * The string defaults match distance (40) and inningsMax (30); keep both forms in step when
     * changing a default.
     */
    // Current values
    String  setScoreMax = "40";
    /**
     * Both limit strings are kept as read from the preferences. restoreData parses them into
     * distance and inningsMax and labels btnInningsMax with repriseMax as read.
     */
    String  repriseMax = "30";

    // Layout margins
    String  topMargin;
    /**
     * Margin strings from the preferences and their parsed values. setMargins takes pixels, and
     * the stored strings must hold whole numbers for parseInt.
     */
    String  bottomMargin;
    String  leftMargin;
    String  rightMargin;
    int     topMarginValue;
    int     bottomMarginValue;
    int     leftMarginValue;
    int     rightMarginValue;

    // Layout components
    LinearLayout mainLinearLayout;
    // Red or Black
    LinearLayout layoutName_P1;
    /**
     * Name bars: setNextScoreColored paints the bar of the player to play red and the other black,
     * and both black once the game is over.
     */
    LinearLayout layoutName_P2;
    // btnDistanceMax, btnInningsMax: Current Max to win
    Button  btnTitle, btnSettings, btnReset, btnScores, btnDistanceMax, btnInningsMax, btnHowTo;
    /**
     * A tap opens the image source chooser for that player; a long press swaps names and images
     * while no inning is booked.
     */
    ImageView imageViewImage_P1;       // Player image view
    ImageView imageViewImage_P2;
    // Text to display Player Name
    Button  buttonPlayer_P1;           // Player buttons (change players)
    /**
     * The button text is the player's name, saved as NAME_PLAYER1/2 and swapped by swapNames. A
     * tap opens the player picker and a long press swaps.
     */
    Button  buttonPlayer_P2;
    // Value of score to fill
    EditText editTextScore_P1;         // Edit Score fields
    /**
     * The score field text is the saved score. TYPE_NULL keeps the soft keyboard away so a tap
     * only adds to the run. A long press switches to number input for typing a correction, and
     * Enter, Cancel or a title tap switch back.
     */
    EditText editTextScore_P2;
    /**
     * Innings fields count Failed and Passed presses and are saved as INNINGS_P1/2. They are
     * separate from NbInnings_P1/2, the counters shown in textViewInnings that drive the turn and
     * the per-inning average.
     */
    EditText editTextInnings_P1;       // Edit Innings fields
    EditText editTextInnings_P2;
    // Text to display Player Stats
    TextView textViewInnings_P1;       // Innings fields
    /**
     * The average and best-run views are filled only by updateTextViewAverage and clearScores.
     */
    TextView textViewAverage_P1;
    TextView textViewInnings_P2;
    TextView textViewAverage_P2;
    TextView textViewBestRun_P1;
    TextView textViewBestRun_P2;
    /**
     * Digit keys append to the run shown on btnScoring, up to four digits.
     */
    Button button_0,button_1,button_2,button_3,button_4;    // Input buttons
    Button button_5,button_6,button_7,button_8,button_9;
    /**
     * Cancel discards the run without touching any score; Enter books it to the player to play.
     */
    Button buttonCancel, buttonEnter;
    // White for P1, yellow for P2, grey when the game is over
    Button btnScoring;
    // Global variable
    TextView textViewHowTo;

    /**
     * The innings timer. progressBarMax is its length in one-second steps and progressBarPosition
     * the elapsed steps; taps start or pause it and long presses reset it.
     */
    ProgressBar  progressBar;
    /**
     * A new Handler replaces this one on each timer start, after the old one's queued ticks are
     * removed. It is created in a click handler, so it posts to the UI thread.
     */
    private Handler handler;            // Timer Handler
    // Autocompletion
    ArrayList<String>  countries_list;  // List of countries
    /**
     * setFlagsList fills both lists in onCreate; a flag image is stored as an index into them.
     */
    ArrayList<Integer> flags_list;      // List of flags
    /**
     * Per-player Failed and Passed buttons; both add one to the innings field and restart the
     * timer.
     */
    ImageButton  btnPassed_P1, btnFailed_P1, btnPassed_P2, btnFailed_P2;
    // Layout sizes
    int  screenWidthPixels;     // Screen width (in pixels)
    /**
     * screenDimensions measures these once in init. The dialogs size themselves to 80 or 90
     * percent of them, and the About dialog prints them.
     */
    int  screenHeightPixels;    // Screen height (in pixels)
    double screenRatio;         // Screen ratio
    double screenInches;        // Screen size (diagonal in inches)

    // Images
    // Player 1 and 2 images
    String Image_P1;
    /**
     * Image_P1 and Image_P2 mean different things by source. For source 0 the value is a decimal
     * index into flags_list, for 1 and 2 a URI string, and an empty string shows nothing.
     */
    String Image_P2;
    /**
     * Camera target URI, set by openCameraIntent and read by onActivityResult; each successful
     * gallery pick sets it back to null.
     */
    private Uri photoUri;
    /**
     * Last gallery URI; a successful camera result clears it.
     */
    private Uri galleryPhotoUri;
    /**
     * Today's date as MM.dd.yyyy, set in getUpdateVersion and saved as LAUNCH_DATE so that the
     * next check can tell a new day.
     */
    String date;
    // Global variable players scores
    // Values of player 1
    Integer source_Image_P1 = 0, Innings_P1 = 0, Score_P1 = 0, ScoreTotal_P1 = 0;
    /**
     * source_Image_P1/2 hold 0 for a flag, 1 for the camera and 2 for the gallery. Score_P1/2
     * mirror the score fields, ScoreTotal_P1/2 hold what updateTextViewAverage last copied from
     * them, and NbInnings_P1/2 count the innings Enter has booked.
     */
    Integer ScoreTotal_P2 = 0, NbInnings_P1 = 0;
    /**
     * Only clearScores touches Average_P1/2; the averages on screen are computed fresh by
     * updateTextViewAverage.
     */
    Double  Average_P1 = 0.0;
    Integer BestRun_P1 = 0;

    // Values of player 2
    Integer source_Image_P2 = 0, Innings_P2 = 0, Score_P2 = 0, NbInnings_P2 = 0;
    Double  Average_P2 = 0.0;
    /**
     * Best run is the largest single run booked by Enter; Passed presses and typed scores never
     * change it.
     */
    Integer BestRun_P2 = 0;

    // Timer Progress Bar
    int progressBarMax = 45;
    /**
     * progressBarMax is reloaded from TIMER_MAX by restoreData and again on each timer start.
     */
    int progressBarPosition = 0;
    /**
     * The running flag starts true, but init sets it false before any click can happen.
     */
    boolean progressBarRunning = true;
    Timer progressBarTimer;             // Timer of startProgressBar, cancelled by stopTimer
    // Advances the progress bar every 100 ms until it is full or stopped
    Thread  thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (progressBarPosition < progressBarMax && progressBarRunning) {
                progressBarPosition++;
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progressBarPosition);
                    }
                });
            }
        }
    });
    Integer scoreSize   = 100;  // Score font size
    Integer averageSize =  64;  // Players Average font size
    // Control variables
    Integer lastImageViewPlayerSelected = 0;
    /**
     * Scoring mirrors btnScoring's number; every handler parses it back from the button text
     * before changing it.
     */
    Integer Scoring = 0;        // Scoring Method
    /**
     * Loaded in init and reloaded before use, so these defaults only hold until the first
     * preference read.
     */
    Boolean enableDistance = true;      // Enable or disable the use of the Distance
    Boolean enableInnings  = true;      // Enable or disable the use of the Innings
    Boolean enableTimer = true;         // Enable Use of the Timer
    Boolean layoutRotation = false;     // Rotate the Main Layout

    boolean isLongClick = false;

    /* *************************************************************
     * onCreate (called when the Activity is created)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's file and the player it is for outlive a recreation while the camera is in front
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
            lastImageViewPlayerSelected = savedInstanceState.getInt("lastImageViewPlayerSelected");
        }

        // Full Screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above has to run before setContentView; the flag hides the status
        // bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set the display Screen
        setContentView(R.layout.activity_main);

        // Set Full Screen
        setFullScreen();
        // The keyboard starts hidden. SharedData and the flag lists set below must exist before
        // init, because restoreData reads the preferences and setImageP1 looks up flags_list by
        // the saved index.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Set data from SharedData
        SharedData = getBaseContext().getSharedPreferences(SHARED_DATA, MODE_PRIVATE);
        // Set Flags list
        setFlagsList();
        // Camera pictures go to the app's pictures folder, which the FileProvider serves
        appFilesPicturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // Initializations
        init();
    }


	/**
	 * Wires the screen in an order that matters. Views are looked up first, then cleared with the
	 * watchers muted, then restoreData fills them from the preferences, and only then are the
	 * listeners attached. The version check thread starts before the listeners but touches the UI
	 * only through runOnUiThread.
	 */
	private void init() {

		// Every logo choice and the key sent with the usage statistics read this flag.
		key_valid = true;

		// ----------- Get screen dimensions --------------------------------

		screenDimensions();

		// ----------- Set Main Layout Rotation --------------------------------

		mainLinearLayout = findViewById(R.id.mainLinearLayout);
        // Rotation is applied at once from LAYOUT_ROTATION; the margins follow through the posted
        // task.
        setRotation();
		// Posted so that the margins are set from the UI queue after onCreate returns; onResume
		// and the dialog exit buttons apply them again.
		mainLinearLayout.post(new Runnable() {
            @Override
            public void run() {
                ajustLinearLayoutMargins();
			}
		});

		// ----------- Option Settings --------------------------------

		enableDistance = SharedData.getBoolean("ENABLE_DISTANCE", true);
		// These three options are read from SharedData again just before use in the handlers
		// below, so a settings change applies without a restart.
		enableInnings  = SharedData.getBoolean("ENABLE_INNINGS",  true);
		enableTimer    = SharedData.getBoolean("ENABLE_TIMER",    true);

		// ----------- Buttons -----------

		btnTitle = findViewById(R.id.buttonTitle);
		btnSettings = findViewById(R.id.buttonSettings);
		btnHowTo = findViewById(R.id.buttonHowTo);
		btnDistanceMax = findViewById(R.id.buttonDistanceMax);
		btnScoring = findViewById(R.id.buttonScoring);
		btnInningsMax = findViewById(R.id.buttonInningsMax);
		btnReset = findViewById(R.id.buttonReset);
		btnScores = findViewById(R.id.buttonScores);
		buttonCancel = findViewById(R.id.buttonCancel);
		buttonEnter = findViewById(R.id.buttonEnter);
		btnFailed_P1 = findViewById(R.id.buttonFailed_P1);
		btnPassed_P1 = findViewById(R.id.buttonPassed_P1);
		btnFailed_P2 = findViewById(R.id.buttonFailed_P2);
		btnPassed_P2 = findViewById(R.id.buttonPassed_P2);
		// Parking focus on the title keeps the score and innings fields from taking it first.
		btnTitle.requestFocus();

		// ----------- Fill player1 name's views -----------

		layoutName_P1 = findViewById(R.id.layoutName_P1);
		imageViewImage_P1 = findViewById(R.id.imageViewImage_P1);
		buttonPlayer_P1 = findViewById(R.id.buttonPlayer_P1);
		textViewInnings_P1 = findViewById(R.id.textViewInnings_P1);
		textViewAverage_P1 = findViewById(R.id.textViewAverage_P1);
		textViewBestRun_P1 = findViewById(R.id.textViewBestRun_P1);
		editTextInnings_P1 = findViewById(R.id.editTextInnings_P1);
		editTextScore_P1   = findViewById(R.id.editTextScore_P1);
		editTextScore_P1.setInputType(InputType.TYPE_NULL);

		// ----------- Fill player2 name's views -----------

		layoutName_P2 = findViewById(R.id.layoutName_P2);
		imageViewImage_P2 = findViewById(R.id.imageViewImage_P2);
		buttonPlayer_P2 = findViewById(R.id.buttonPlayer_P2);
		textViewInnings_P2 = findViewById(R.id.textViewInnings_P2);
		textViewAverage_P2 = findViewById(R.id.textViewAverage_P2);
		textViewBestRun_P2 = findViewById(R.id.textViewBestRun_P2);
		editTextInnings_P2 = findViewById(R.id.editTextInnings_P2);
		editTextScore_P2   = findViewById(R.id.editTextScore_P2);
		editTextScore_P2.setInputType(InputType.TYPE_NULL);

		// Read here for the first average; updateTextViewAverage reads it again on each refresh.
		averageMethod = SharedData.getString("AVERAGE_METHOD", "1");
		
		// ----------- Timer and keyboard views -----------

		progressBar  = findViewById(R.id.progressBar);

		button_1 = findViewById(R.id.button_1);
		button_2 = findViewById(R.id.button_2);
		button_3 = findViewById(R.id.button_3);
		button_4 = findViewById(R.id.button_4);
		button_5 = findViewById(R.id.button_5);
		button_6 = findViewById(R.id.button_6);
		button_7 = findViewById(R.id.button_7);
		button_8 = findViewById(R.id.button_8);
		button_9 = findViewById(R.id.button_9);
		button_0 = findViewById(R.id.button_0);

		// ----------  Clear existing players names  in name's views -----------

		clearPlayers();
		// Both clear calls must come before restoreData. clearScores mutes the watchers itself,
		// and the name buttons have no watcher.
		clearScores();

		// ----------- Permission for reading storage ---------------------

		storagePermission();

		// ----------- Restore saved data ---------------------

		restoreData();
		updateTextViewAverage();
        progressBar.setMax(progressBarMax);
        progressBar.setProgress(progressBarPosition);
        // Without this the flag would stay at its true default, and startTimer, which only clicks
        // the bar when the timer is not running, would never start it.
        progressBarRunning = false;

        // ----------- Check for a new version ------------

        // The check goes over the network on its own thread, so a slow server cannot freeze the
        // screen; its answer is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread on the network. An IOException anywhere in
                    // getUpdateVersion ends the thread with nothing shown.
                    NewVersion = getUpdateVersion();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any difference from the local version, not only a newer one, marks
                            // an update as available and opens the help dialog.
                            if (!NewVersion.equalsIgnoreCase(version)) {
                                lastVersionUsed = false;
                                // The screen may have closed while the check ran
                                if (!isDestroyed()) openMyHowToCustomDialog();
                            } else {
                                versionChecked = true;
                            }
                        }
                    });
                } catch (IOException e){
                }
            }
        }).start();

        // -------------------------------------------------------------------------------------------------
        // ---------- Listeners ------------------------------------------------------------------------
        // -------------------------------------------------------------------------------------------------

        // ----------- Reset focus and input mode ---------------

        btnTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves first, so a score typed in number mode is stored before the fields go back
                // to TYPE_NULL.
                updatePreferencesSettings();
            	editTextInnings_P1.clearFocus();
                editTextInnings_P2.clearFocus();
                editTextScore_P1.clearFocus();
                editTextScore_P2.clearFocus();
                hideKeyboard(v);
                // TYPE_NULL on all four fields ends any number entry started by a long press.
                editTextInnings_P1.setInputType(InputType.TYPE_NULL);
                editTextInnings_P2.setInputType(InputType.TYPE_NULL);
                editTextScore_P1.setInputType(InputType.TYPE_NULL);
                editTextScore_P2.setInputType(InputType.TYPE_NULL);
                btnTitle.requestFocus();
                // Focus returns to the score of the player to play, and then the rotation option
                // is applied again.
                setScoreFocus();
                setRotation();
            }
        });

        // ----------- Close App ---------------

        btnTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the title closes the screen.
                finish();
                return true;
            }
        });

        // ----------- Fix Innings count in long click ---------------

        textViewInnings_P1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
			public boolean onLongClick(View v) {
                // Long press takes one inning back, never below 0, saves it and works out the
                // turn and the average again.
                if (NbInnings_P1 > 0) {
                    NbInnings_P1--;
                    textViewInnings_P1.setText(String.valueOf(NbInnings_P1));
                    // Example: after player 1 books inning 3 against player 2's 2, a long press
                    // brings player 1 back to 2. The counts are equal again, so updateScores hands
                    // the turn back to player 1.
                    updateScores();
                }
                return true;
            }
        });                      
 
        textViewInnings_P2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
			public boolean onLongClick(View v) {
                if (NbInnings_P2 > 0) {
                    NbInnings_P2--;
                    textViewInnings_P2.setText(String.valueOf(NbInnings_P2));
                    // Same for player 2: with counts 3 and 3, taking player 2 back to 2 makes the
                    // counts differ, so the turn returns to player 2.
                    updateScores();
                }
                return true;
            }
        });
                                                  
        // ----------- Show or hide the average value in a click  ---------------
         
        textViewAverage_P1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showAverage_P1) {
                	showAverage_P1 = false;
                } else {
                	showAverage_P1 = true; 
                }
                // Redraws at once, so the toggled state shows without waiting for the next score
                // change.
                updateTextViewAverage();
            }
        });                      
 
        textViewAverage_P2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showAverage_P2) {
                	showAverage_P2 = false;
                } else {
                	showAverage_P2 = true; 
                }
                updateTextViewAverage();
            }
        });
        
        
        // ----------- Run and pause Timer with a click on ProgressBar -------------
            
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// With the timer disabled in settings, taps on the bar do nothing, and so do
            	// startTimer and the Distance and Innings buttons that click the bar.
            	enableTimer = SharedData.getBoolean("ENABLE_TIMER", true);
				if (enableTimer) {
                    // Start branch. progressBarPosition is not reset here, so a start after a
                    // pause resumes from the paused step; startTimer zeroes it before clicking.
                    if (!progressBarRunning) {
                        progressBarRunning = true;
                        // TIMER_MAX is read on every start; for example "60" gives a 60-step,
                        // 60-second run.
                        progressBarMax = Integer.valueOf(SharedData.getString("TIMER_MAX", "45"));
                        progressBar.setMax(progressBarMax);
                        // Back to the normal drawable, in case the last run ended on the end
                        // drawable.
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_custom_progressbar));
                        // A tick still queued from the last run would go on beside the new one
                        if (handler != null) handler.removeCallbacksAndMessages(null);
                        handler = new Handler();
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                // The runnable reposts itself every 1000 ms only while
                                // progressBarRunning is true. Pausing clears the flag, and a new
                                // run first removes the tick still queued, so one position step
                                // equals one second.
                                if (progressBarRunning) {
                                    if (progressBarPosition < progressBarMax) {
                                        progressBarPosition++;
                                        progressBar.setProgress(progressBarPosition);
                                        // Colour by elapsed time. With a maximum of 45, steps 1 to
                                        // 30 use the normal drawable, 31 to 44 the warning one and
                                        // 45 the end one. A maximum of 15 or less shows the
                                        // warning from the first step.
                                        if (progressBarPosition <= progressBarMax - 15) {
                                            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_custom_progressbar));
                                        }
                                        if (progressBarPosition > progressBarMax - 15) {
                                            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_custom_progressbar_warning));
										}
                                        if (progressBarPosition == (progressBarMax)) {
                                            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_custom_progressbar_end));
                                        }
                                        handler.postDelayed(this, 1000);
                                    } else {
                                        // Reached on the tick after the last step. The loop stops
                                        // without reposting, and the position goes back to 0
                                        // without a setProgress call, so the bar stays full in the
                                        // end colour until the next start or reset.
                                        progressBarRunning = false;
                                        progressBarPosition = 0;
                                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_custom_progressbar_end));
                                    }
                                }
                            }
                        });                
                    } else {
                        int minutes;
                        int seconds;
                        progressBarRunning = false;
                        // Pause. Positions count seconds, so 75 shows as 1' 15", and the next
                        // start continues from 75.
                        minutes = progressBarPosition / 60;
                        seconds = progressBarPosition - ( minutes * 60 );
                        Toast.makeText(getApplicationContext(), "Timer is paused at " + minutes + "' " + seconds + "\"" , Toast.LENGTH_SHORT).show();
                    }
				}
            }
        });                      
 
		progressBar.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
                // A long press stops and zeroes the timer but keeps the current drawable; a tick
                // still queued sees the cleared flag and stops reposting.
                progressBarRunning = false;
				progressBarPosition = 0;
                progressBar.setProgress(progressBarPosition);
			    return true;
			}
		});

		// ----------- Picture selection in a simple click, names swap in a long click --- 

		imageViewImage_P1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				hideKeyboard(v);
				btnTitle.requestFocus();   
            	// The player number must be set before the chooser opens, because chooseFlag and
            	// changeImagePlayer route the chosen image by it.
            	lastImageViewPlayerSelected = 1;
            	chooseImageActivity();
            }
        });
                                 
		imageViewImage_P1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				hideKeyboard(v);
				// swapNames refuses once either player has an inning booked and says so in a
				// toast.
				swapNames();
				btnTitle.requestFocus();   
			    return true;
			}
		});

		imageViewImage_P2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				hideKeyboard(v);
				btnTitle.requestFocus();   
            	// Player 2's image tap routes the chosen image to player 2.
            	lastImageViewPlayerSelected = 2;
            	chooseImageActivity();
            }
        });
                                 
		imageViewImage_P2.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				hideKeyboard(v);
				swapNames();
				btnTitle.requestFocus();   
			    return true;
			}
		});

		// ----------- Open About Dialog ---------------

		btnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the About dialog, which is built fresh on each call.
				openMyAboutCustomDialog();
			}
		});

		// ----------- Open How To Custom Dialog ---------------

		btnHowTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMyHowToCustomDialog();
			}
		});

		// ----------  Cancel Score entry ------------------------------------

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				editTextScore_P1.setInputType(InputType.TYPE_NULL);
				editTextScore_P2.setInputType(InputType.TYPE_NULL);
				editTextScore_P1.clearFocus();
				editTextScore_P2.clearFocus();
				// setScoreFocus runs while playerToPlay is unchanged; only the run on btnScoring
				// is discarded.
				setScoreFocus();
                Scoring = 0;
		        btnScoring.setText(String.valueOf(Scoring));
            }
        });

        // -----------  Enter Score entry  ------------------------------------

        buttonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	enableDistance = SharedData.getBoolean("ENABLE_DISTANCE", true);
            	editTextScore_P1.setInputType(InputType.TYPE_NULL);
            	editTextScore_P2.setInputType(InputType.TYPE_NULL);
                // The run comes from btnScoring's text, so digit keys, taps on the button and taps
                // on the player's own score all feed the same value.
                Scoring = Integer.parseInt(btnScoring.getText().toString().trim());
				if (playerToPlay == 1) {
                	// The base is the field text, not Score_P1, so a score typed in number mode
                	// counts. Example: field 12, run 5 and distance 15 with distance enabled give
                	// 17, capped to 15; the best run still becomes 5 if it was lower.
                	Score_P1 = isEmptyString(editTextScore_P1.getText().toString()) ? 0 : Integer.parseInt(editTextScore_P1.getText().toString());
	            	Score_P1 = Score_P1 + Scoring;
                    if (enableDistance) {
                        if (Score_P1 > distance) {
                            Score_P1 = distance;
                        }
                    }
	            	// setText fires the score watcher, so updateScores runs here with the old
	            	// inning counts; setNextScoreColored below settles the turn from the new ones.
	            	editTextScore_P1.setText(String.valueOf(Score_P1));
	            	if (Scoring > BestRun_P1) {
	                    BestRun_P1 = Scoring;
	           	    }
	                Scoring = 0;
	                btnScoring.setText(String.valueOf(Scoring));
	                // An inning is booked even for a run of 0.
	                NbInnings_P1++;
	                textViewInnings_P1.setText(String.valueOf(NbInnings_P1));
	                // Provisional: setNextScoreColored below replaces it from the counters and
	                // sets 0 if the game has just ended.
	                playerToPlay = 2; 
            	} else if (playerToPlay == 2) {
                	// Player 2's branch mirrors player 1's. With playerToPlay 0 (game over)
                	// neither branch runs, so the run stays on btnScoring and no score or inning
                	// changes.
                	Score_P2 = isEmptyString(editTextScore_P2.getText().toString()) ? 0 : Integer.parseInt(editTextScore_P2.getText().toString());
	            	Score_P2 = Score_P2 + Scoring;
                    if (enableDistance) {
                        if (Score_P2 > distance) {
                            Score_P2 = distance;
                        }
                    }
	            	editTextScore_P2.setText(String.valueOf(Score_P2));
	            	if (Scoring > BestRun_P2) {
	                    BestRun_P2 = Scoring;
	           	    }
	                Scoring = 0;
	                btnScoring.setText(String.valueOf(Scoring));
	                NbInnings_P2++;
	                textViewInnings_P2.setText(String.valueOf(NbInnings_P2));
	           	    playerToPlay = 1; 
            	}
            	// Restarts the timer from 0 for the next player.
            	startTimer();
            	setNextScoreColored();
            	updateTextViewAverage();
            	// Saves the new inning count and best run, which the watcher's earlier save did
            	// not hold yet.
            	updatePreferencesSettings();
				setScoreFocus();
            }
        });

        // ----------  Set Failed event  ------------------------------------

        btnFailed_P1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Failed and Passed count on from the innings field (empty counts as 0), which is
            	// separate from the NbInnings_P1 counter that Enter advances. Failed saves it;
            	// Passed also adds one point, with no distance cap, and the score text change
            	// reaches updateScores, which saves, through the watcher.
            	Innings_P1 = (isEmptyString(editTextInnings_P1.getText().toString()) ? 0 : Integer.parseInt(editTextInnings_P1.getText().toString())) + 1;
            	editTextInnings_P1.setText(String.valueOf(Innings_P1));
            	// Needed because the innings field has no text watcher; without this call the new
            	// count would wait for some later save.
            	updatePreferencesSettings();
            	// Each Failed or Passed press restarts the timer from 0.
            	startTimer();
            }
        });
        
        // ----------  Set Passed event  ------------------------------------
 
        btnPassed_P1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Innings_P1 = (isEmptyString(editTextInnings_P1.getText().toString()) ? 0 : Integer.parseInt(editTextInnings_P1.getText().toString())) + 1;
            	editTextInnings_P1.setText(String.valueOf(Innings_P1));
            	// Adds to Score_P1, which updateScores keeps equal to the field text. The new text
            	// fires the watcher, which saves both fields; unlike Enter, there is no distance
            	// cap and the best run is untouched.
            	Score_P1++;
            	editTextScore_P1.setText(String.valueOf(Score_P1));
            	startTimer();
            }
        });
        
        btnFailed_P2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Player 2's Failed runs the same steps as player 1's.
            	Innings_P2 = (isEmptyString(editTextInnings_P2.getText().toString()) ? 0 : Integer.parseInt(editTextInnings_P2.getText().toString())) + 1;
            	editTextInnings_P2.setText(String.valueOf(Innings_P2));
            	updatePreferencesSettings();
            	startTimer();
            }
        });
        
        btnPassed_P2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Player 2's Passed runs the same steps as player 1's.
            	Innings_P2 = (isEmptyString(editTextInnings_P2.getText().toString()) ? 0 : Integer.parseInt(editTextInnings_P2.getText().toString())) + 1;
            	editTextInnings_P2.setText(String.valueOf(Innings_P2));
            	Score_P2++;
            	editTextScore_P2.setText(String.valueOf(Score_P2));
            	startTimer();
            }
        });

        // ----------  Proceed when clicking on a key ------------------------------------

        button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	    // Digit entry. A lone "0" is dropped first so the digit replaces it, then the text
        	    // is cut to four characters. Examples: "0" then 7 gives "7"; "1234" then 5 gives
        	    // "12345", cut back to "1234", so keyed runs top out at 9999.
        	    String strScoring = btnScoring.getText().toString().trim();
        	    if (strScoring.equalsIgnoreCase("0")) {
        	    	strScoring = "";
        	    }
        	    strScoring += "1";
        	    if (strScoring.length() > 4) {
                	strScoring = strScoring.substring(0,4);
        	    }
        	    Scoring = Integer.parseInt(strScoring);
	            btnScoring.setText(String.valueOf(Scoring));
            }
        });
                         
        button_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	    // Same append-and-cut rule as button_1, appending 2.
        	    String strScoring = btnScoring.getText().toString().trim();
        	    if (strScoring.equalsIgnoreCase("0")) {
        	    	strScoring = "";
        	    }
        	    strScoring += "2";
        	    if (strScoring.length() > 4) {
                	strScoring = strScoring.substring(0,4);
        	    }
        	    Scoring = Integer.parseInt(strScoring);
	            btnScoring.setText(String.valueOf(Scoring));
            }
        });  
                                            
        button_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	    // Same rule, appending 3; for example "12" becomes "123".
        	    String strScoring = btnScoring.getText().toString().trim();
        	    if (strScoring.equalsIgnoreCase("0")) {
        	    	strScoring = "";
        	    }
        	    strScoring += "3";
        	    if (strScoring.length() > 4) {
                	strScoring = strScoring.substring(0,4);
        	    }
        	    Scoring = Integer.parseInt(strScoring);
	            btnScoring.setText(String.valueOf(Scoring));
            }
        });  
                                            
        button_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	    String strScoring = btnScoring.getText().toString().trim();
        	    if (strScoring.equalsIgnoreCase("0")) {
        	    	strScoring = "";
        	    }
        	    strScoring += "4";
        	    if (strScoring.length() > 4) {
                	strScoring = strScoring.substring(0,4);
        	    }
        	    Scoring = Integer.parseInt(strScoring);
	            btnScoring.setText(String.valueOf(Scoring));
            }
        });  
                                  
        button_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	    String strScoring = btnScoring.getText().toString().trim();
        	    if (strScoring.equalsIgnoreCase("0")) {
        	    	strScoring = "";
        	    }
        	    strScoring += "5";
        	    if (strScoring.length() > 4) {
                	strScoring = strScoring.substring(0,4);
        	    }
        	    Scoring = Integer.parseInt(strScoring);
	            btnScoring.setText(String.valueOf(Scoring));
            }
        });  
                                            
        button_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	    String strScoring = btnScoring.getText().toString().trim();
        	    if (strScoring.equalsIgnoreCase("0")) {
        	    	strScoring = "";
        	    }
        	    strScoring += "6";
        	    if (strScoring.length() > 4) {
                	strScoring = strScoring.substring(0,4);
        	    }
        	    Scoring = Integer.parseInt(strScoring);
	            btnScoring.setText(String.valueOf(Scoring));
            }
        });  
                                            
        button_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	    String strScoring = btnScoring.getText().toString().trim();
        	    if (strScoring.equalsIgnoreCase("0")) {
        	    	strScoring = "";
        	    }
        	    strScoring += "7";
        	    if (strScoring.length() > 4) {
                	strScoring = strScoring.substring(0,4);
        	    }
        	    Scoring = Integer.parseInt(strScoring);
	            btnScoring.setText(String.valueOf(Scoring));
            }
        });  
		  
        button_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	    String strScoring = btnScoring.getText().toString().trim();
        	    if (strScoring.equalsIgnoreCase("0")) {
        	    	strScoring = "";
        	    }
        	    strScoring += "8";
        	    if (strScoring.length() > 4) {
                	strScoring = strScoring.substring(0,4);
        	    }
        	    Scoring = Integer.parseInt(strScoring);
	            btnScoring.setText(String.valueOf(Scoring));
            }
        });  
                         
        button_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	    String strScoring = btnScoring.getText().toString().trim();
        	    if (strScoring.equalsIgnoreCase("0")) {
        	    	strScoring = "";
        	    }
        	    strScoring += "9";
        	    if (strScoring.length() > 4) {
                	strScoring = strScoring.substring(0,4);
        	    }
        	    Scoring = Integer.parseInt(strScoring);
	            btnScoring.setText(String.valueOf(Scoring));
            }
        });  
                         
        button_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	    // With "0" showing, this key gives "" plus "0", so the run stays 0 rather than
        	    // turning into "00"; after another digit it appends a zero, for example "4"
        	    // becomes "40".
        	    String strScoring = btnScoring.getText().toString().trim();
        	    if (strScoring.equalsIgnoreCase("0")) {
        	    	strScoring = "";
        	    }
        	    strScoring += "0";
        	    if (strScoring.length() > 4) {
                	strScoring = strScoring.substring(0,4);
        	    }
        	    Scoring = Integer.parseInt(strScoring);
	            btnScoring.setText(String.valueOf(Scoring));
            }
        });  
                         
        // ----------  Scoring field - Add 1 on click, remove 1 on long click ------------------------------------

         btnScoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Each tap adds one and restarts the timer. The check lets 9999 become 10000 and
            	// refuses the tap after that. A digit key then cuts "10000" plus its digit back to
            	// four characters, for example "1000".
            	Scoring = Integer.parseInt(btnScoring.getText().toString().trim());
            	if (Scoring < 10000) {
	                Scoring++;
	                btnScoring.setText(String.valueOf(Scoring));
	                startTimer();
            	}
            }
        });      
                                 
         btnScoring.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
			public boolean onLongClick(View v) {
            	// A long press takes one back, never below 0, without touching the timer.
            	Scoring = Integer.parseInt(btnScoring.getText().toString().trim());
            	if (Scoring > 0) {
	                Scoring--;
	                btnScoring.setText(String.valueOf(Scoring));
            	}
                return true;
            }
        });
                       
        // ---------- Reset Scores on a simple click and Names and Scores on a long click ------------------------------------
      
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset Scores keeps names and images; only the eight stats keys are zeroed.
                title = "Reset Scores";
                message = "Do you really want to reset All Scores ?";
                textNegativeButton = "NO";
                textPositiveButton = "YES";
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                dialogBuilder.setIcon(R.drawable.ic_warning);
                dialogBuilder.setTitle(title);
                dialogBuilder.setMessage(message);
                dialogBuilder.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Puts the window back into full-screen mode after the dialog.
                        setFullScreen();
                    }
                });
                dialogBuilder.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						// Order matters. clearScores empties the views with the watchers muted,
						// resetPreferencesSettings zeroes the saved stats, and restoreData reloads
						// from them, which also sets the innings fields that clearScores leaves
						// alone. Reloading before the reset would bring the old stats back.
						playerToPlay = 1;
						clearScores();
                        Scoring = 0;
                        btnScoring.setText(String.valueOf(Scoring));
                        resetPreferencesSettings();
						restoreData();
						setFullScreen();
            			setNextScoreColored();
            			// The timer is stopped and zeroed directly, leaving its drawable as it
            			// was.
            			progressBarRunning = false;
            			progressBarPosition = 0;
            			progressBar.setProgress(progressBarPosition);
            			btnTitle.requestFocus();
                    }
                });
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        });

        btnReset.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                title = "Reset Scores & Names";
                message = "Do you really want to reset All Scores and Names ?";
                textNegativeButton = "NO";
                textPositiveButton = "YES";
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                dialogBuilder.setIcon(R.drawable.ic_warning);
                dialogBuilder.setTitle(title);
                dialogBuilder.setMessage(message);
                dialogBuilder.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setFullScreen();
                    }
                });
                dialogBuilder.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						playerToPlay = 1;
						clearScores();
                        Scoring = 0;
                        btnScoring.setText(String.valueOf(Scoring));
                        // Names go back to the defaults on screen, and resetPreferencesSettingsAll
                        // writes the same defaults plus empty images, so restoreData reloads a
                        // fresh game.
                        buttonPlayer_P1.setText("Player 1");
                        buttonPlayer_P2.setText("Player 2");
						setNameSize();
                        resetPreferencesSettingsAll();
						restoreData();
            			progressBarRunning = false;
            			progressBarPosition = 0;
            			progressBar.setProgress(progressBarPosition);
			            setFullScreen();
            			btnTitle.requestFocus();
                    }
                });
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
                return true;
            }
        });  
         
		// ---------- Open the Scores activity ------------------

        btnScores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activityIntent = new Intent(getApplication(), ScoresActivity.class);
                // The Scores screen receives a one-line summary of the match built from the
                // current state.
                activityIntent.putExtra("NAME_SCORE", makeScoreName());
                startActivity(activityIntent);
            }
        });

		// --------- Get and select a player from the List in My Custom Dialog ---------------

        buttonPlayer_P1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open the table players   
                ArrayList<HashMap<String, String>> playerList = mySQLiteTools.getAllPlayers();
                // Names in the order the database returns them; the list position later picks the
                // name from this array.
                final String[] player_list = new String[playerList.size()];
                for (int i = 0; i < playerList.size(); i++) {
                    player_list[i] = playerList.get(i).get("name");
                }

                // With no player stored, the list editor opens instead of the picker.
                if (playerList.size() == 0) {
                    Intent activityIntent = new Intent(getApplication(), List_Player_Activity.class);
                    startActivity(activityIntent);
                } else {

                    final AlertDialog.Builder myBuilder = new AlertDialog.Builder(MainActivity.this);
                    View mySelectPlayerCustomDialogView = getLayoutInflater().inflate(R.layout.my_players_custom_dialog, null);

                    ImageView logo = mySelectPlayerCustomDialogView.findViewById(R.id.imageViewLogo);
                    TextView textViewTitle = mySelectPlayerCustomDialogView.findViewById(R.id.textViewTitle);
                    ListView myPlayersListView = mySelectPlayerCustomDialogView.findViewById(R.id.playersListView);
                    Button buttonDismiss = mySelectPlayerCustomDialogView.findViewById(R.id.buttonDismiss);
                    Button buttonEditPlayersList = mySelectPlayerCustomDialogView.findViewById(R.id.buttonEditPlayersList);
                    ImageButton imgbtnExit = mySelectPlayerCustomDialogView.findViewById(R.id.imageButtonExit);
                    
                    Drawable res;
                    if (key_valid) {
                        res = getResources().getDrawable(R.drawable.ic_selvolia);
                        logo.setImageDrawable(res);
                    } else {
                        res = getResources().getDrawable(R.drawable.ic_selvolia_grey);
                        logo.setImageDrawable(res);
                    }
                    
                    myBuilder.setView(mySelectPlayerCustomDialogView);
                    final AlertDialog selectPlayerDialog = myBuilder.create();
                    selectPlayerDialog.show();
                    Window window = selectPlayerDialog.getWindow();
                    // The picker window takes 80 percent of the measured screen once it is shown.
                    window.setLayout((int)(screenWidthPixels*0.8), (int)(screenHeightPixels*0.8));
                    
                    if (playerList.size() != 0) {
                        textViewTitle.setText("Select a Player (" + player_list.length + ")");
                        // The adapter gets the same array, so a clicked position maps straight to
                        // player_list.
                        Custom_Select_Player_ListView_Adapter selectPlayersListAdapter = new Custom_Select_Player_ListView_Adapter(getApplicationContext(), player_list);
                        myPlayersListView.setAdapter(selectPlayersListAdapter);
                        myPlayersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                String playerFullName = player_list[position]; 
                                // A blank name leaves the button text as it was; the size update
                                // and the save still run.
                                if (!playerFullName.trim().equalsIgnoreCase("")) {
                                	buttonPlayer_P1.setText(playerFullName);
                                }
                                setNameSize();
                            	// Saves the chosen name under NAME_PLAYER1 at once.
                            	updatePreferencesSettings();
                                selectPlayerDialog.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), "The list of Players is empty." + CR + "Please add a player.", Toast.LENGTH_LONG).show();
                    }
                    buttonDismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectPlayerDialog.dismiss();
                        }
                    });
                    buttonEditPlayersList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker closes before the editor opens; coming back runs
                            // onResume, which reloads the saved state.
                            selectPlayerDialog.dismiss();
                            Intent activityIntent = new Intent(getApplication(), List_Player_Activity.class);
                            startActivity(activityIntent);
                        }
                    });

                    imgbtnExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectPlayerDialog.dismiss();
                        }
                    });
                }
            }
         });
        
        buttonPlayer_P1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
		        // updateScores after the swap saves and recolours; the swap itself has already
		        // saved names and images.
		        swapNames();
				hideKeyboard(v);
				btnTitle.requestFocus();
				setScoreFocus();
		        updateScores();
			    return true;
			}
		});
        
		// -----  Add 1 to the current run when the player to play taps his score ---------------

        editTextScore_P1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Only the player to play can add to the run by tapping their own score, with the
            	// same 10000 limit as btnScoring but without restarting the timer; a tap on the
            	// other score only moves focus.
            	if (playerToPlay == 1) {
                    Scoring = Integer.parseInt(btnScoring.getText().toString().trim());
                    if (Scoring < 10000) {
	                    Scoring++;
	                    btnScoring.setText(String.valueOf(Scoring));
                    }
            	}
        		setScoreFocus();
            }
        });
        
        editTextScore_P1.addTextChangedListener(new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Runs on every change, including setText calls from code, unless one of the two
                // bulk operations is filling fields.
                if (!(clearScoresInProgress) & !(restoreDataInProgress)) {
                    updateScores();
                }
            }
            @Override
            public void 	beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}
            @Override
            public void 	afterTextChanged(Editable editable) {}
        });
       
        // -----  Force number entry if a long click is used ---------------

        editTextScore_P1.setOnLongClickListener(new View.OnLongClickListener() {
        	@Override
        	public boolean onLongClick(View v) {
                // Number input lets a score be typed over; every keystroke fires the watcher and
                // saves.
                isLongClick = true;
                editTextScore_P1.setInputType(InputType.TYPE_CLASS_NUMBER);
        	    return true;
        	}
        });

        // Same picker as player 1's, writing the choice to player 2's button and NAME_PLAYER2.
        buttonPlayer_P2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open the table players   
                ArrayList<HashMap<String, String>> playerList = mySQLiteTools.getAllPlayers();
                final String[] player_list = new String[playerList.size()];
                for (int i = 0; i < playerList.size(); i++) {
                    player_list[i] = playerList.get(i).get("name");
                }

                if (playerList.size() == 0) {
                    Intent activityIntent = new Intent(getApplication(), List_Player_Activity.class);
                    startActivity(activityIntent);
                } else {

                    final AlertDialog.Builder myBuilder = new AlertDialog.Builder(MainActivity.this);
                    View mySelectPlayerCustomDialogView = getLayoutInflater().inflate(R.layout.my_players_custom_dialog, null);

                    ImageView logo = mySelectPlayerCustomDialogView.findViewById(R.id.imageViewLogo);
                    TextView textViewTitle = mySelectPlayerCustomDialogView.findViewById(R.id.textViewTitle);
                    ListView myPlayersListView = mySelectPlayerCustomDialogView.findViewById(R.id.playersListView);
                    Button buttonDismiss = mySelectPlayerCustomDialogView.findViewById(R.id.buttonDismiss);
                    Button buttonEditPlayersList = mySelectPlayerCustomDialogView.findViewById(R.id.buttonEditPlayersList);
                    ImageButton imgbtnExit = mySelectPlayerCustomDialogView.findViewById(R.id.imageButtonExit);
                    
                    Drawable res;
                    if (key_valid) {
                        res = getResources().getDrawable(R.drawable.ic_selvolia);
                        logo.setImageDrawable(res);
                    } else {
                        res = getResources().getDrawable(R.drawable.ic_selvolia_grey);
                        logo.setImageDrawable(res);
                    }
                    
                    myBuilder.setView(mySelectPlayerCustomDialogView);
                    final AlertDialog selectPlayerDialog = myBuilder.create();
                    selectPlayerDialog.show();
                    Window window = selectPlayerDialog.getWindow();
                    window.setLayout((int)(screenWidthPixels*0.8), (int)(screenHeightPixels*0.8));
                    
                    if (playerList.size() != 0) {
                        textViewTitle.setText("Select a Player (" + player_list.length + ")");
                        Custom_Select_Player_ListView_Adapter selectPlayersListAdapter = new Custom_Select_Player_ListView_Adapter(getApplicationContext(), player_list);
                        myPlayersListView.setAdapter(selectPlayersListAdapter);
                        myPlayersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                String playerFullName = player_list[position]; 
                                if (!playerFullName.trim().equalsIgnoreCase("")) {
                                	buttonPlayer_P2.setText(playerFullName);
                                }
                                setNameSize();
                            	// Saves the chosen name under NAME_PLAYER2 at once.
                            	updatePreferencesSettings();
                                selectPlayerDialog.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), "The list of Players is empty." + CR + "Please add a player.", Toast.LENGTH_LONG).show();
                    }
                    buttonDismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectPlayerDialog.dismiss();
                        }
                    });
                    buttonEditPlayersList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectPlayerDialog.dismiss();
                            Intent activityIntent = new Intent(getApplication(), List_Player_Activity.class);
                            startActivity(activityIntent);
                        }
                    });

                    imgbtnExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectPlayerDialog.dismiss();
                        }
                    });
                }
            }
         });
        
        buttonPlayer_P2.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
		        swapNames();
				hideKeyboard(v);
				btnTitle.requestFocus();
				setScoreFocus();
		        updateScores();
			    return true;
			}
		});

        editTextScore_P2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Only player 2 adds to the run by tapping this score, with the same limit.
            	if (playerToPlay == 2) {
                    Scoring = Integer.parseInt(btnScoring.getText().toString().trim());
                    if (Scoring < 10000) {
	                    Scoring++;
	                    btnScoring.setText(String.valueOf(Scoring));
                    }
            	}
            	// Unlike player 1's handler, this one clears focus before setScoreFocus picks a
            	// field again.
            	editTextScore_P2.clearFocus();
        		setScoreFocus();
            }
        });
        
        editTextScore_P2.addTextChangedListener(new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Same guard as player 1's watcher.
                if (!(clearScoresInProgress) & !(restoreDataInProgress)) {
                    updateScores();
                }
            }
            @Override
            public void 	beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}
            @Override
            public void 	afterTextChanged(Editable editable) {}
        });

        editTextScore_P2.setOnLongClickListener(new View.OnLongClickListener() {
        	@Override
        	public boolean onLongClick(View v) {
                isLongClick = true;
                // Same number-entry switch as player 1's score field.
                editTextScore_P2.setInputType(InputType.TYPE_CLASS_NUMBER);
        	    return true;
        	}
        });

        // -----  Distance and Innings buttons run, pause or reset the Timer ---------------

        btnDistanceMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a tap on the bar: start or pause, subject to ENABLE_TIMER.
                progressBar.performClick();
            }
        });

        btnDistanceMax.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press stops and zeroes the timer, like a long press on the bar.
                progressBarRunning = false;
                progressBarPosition = 0;
                progressBar.setProgress(progressBarPosition);
                return true;
            }
        });

        btnInningsMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The innings label works the timer the same way as the distance label.
                progressBar.performClick();
            }
        });

        btnInningsMax.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Same reset as the distance label's long press.
                progressBarRunning = false;
                progressBarPosition = 0;
                progressBar.setProgress(progressBarPosition);
                return true;
            }
        });
	}

 /**
  * Blanks both names; restoreData fills them again from the preferences, defaulting to Player 1
  * and Player 2.
  */
 private void clearPlayers() {
     buttonPlayer_P1.setText("");
     buttonPlayer_P2.setText("");
 }

    private void clearScores() {
        // Muting matters most in init, where a save here would write zeros and the blanked names
        // over the saved game before restoreData reads it.
        clearScoresInProgress = true;

        Innings_P1 = 0;
        Score_P1 = 0;
        editTextScore_P1.setText("0");
        NbInnings_P1 = 0;
        ScoreTotal_P1 = 0;
        Average_P1 = 0.00;
        BestRun_P1 = 0;
        // Double.toString shows 0.0, not the three-decimal form of updateTextViewAverage, until
        // the next average refresh.
        textViewAverage_P1.setText(Double.toString(Average_P1));
        textViewBestRun_P1.setText(String.valueOf(BestRun_P1));

        Innings_P2 = 0;
        Score_P2 = 0;
        editTextScore_P2.setText("0");
        NbInnings_P2 = 0;
        ScoreTotal_P2 = 0;
        Average_P2 = 0.00;
        BestRun_P2 = 0;
        textViewAverage_P2.setText(Double.toString(Average_P2));
        textViewBestRun_P2.setText(String.valueOf(BestRun_P2));

        // With both counters at 0 the turn goes to player 1 and both score backgrounds are reset.
        setNextScoreColored();

        clearScoresInProgress = false;
    }


    /**
     * Base backgrounds for both score fields; setNextScoreColored starts from these and then marks
     * the player to play.
     */
    private void resetScoreColored() {
        editTextScore_P1.setBackground(getResources().getDrawable(R.drawable.custom_btn_allwhite));
        editTextScore_P2.setBackground(getResources().getDrawable(R.drawable.custom_btn_allyellow));
    }

    private void setLastScoreColored() {
        if (playerToPlay == 1) {
            editTextScore_P1.setBackground(getResources().getDrawable(R.drawable.custom_btn_white));
            editTextScore_P2.setBackground(getResources().getDrawable(R.drawable.custom_btn_allyellow));
        } else {
            editTextScore_P1.setBackground(getResources().getDrawable(R.drawable.custom_btn_allwhite));
            editTextScore_P2.setBackground(getResources().getDrawable(R.drawable.custom_btn_yellow));
        }
    }

    /**
     * Decides the game state from scores and inning counts: over, player 1 to play, or player 2 to
     * play. It then paints the score fields, name bars and btnScoring to match.
     */
    private void setNextScoreColored() {

        // Both options are read again here, so a change in settings shows on the next call.
        enableDistance = SharedData.getBoolean("ENABLE_DISTANCE", true);
        enableInnings = SharedData.getBoolean("ENABLE_INNINGS", true);
        resetScoreColored();

        // The distance ending needs equal inning counts, so the second player gets the answering
        // inning. Example with distance 40: player 1 reaches 40 in inning 10 while player 2 has 9;
        // play goes on, and the game ends when player 2 books inning 10. The innings ending needs
        // both counters equal to inningsMax.
        if ((enableDistance && (Score_P1 >= distance || Score_P2 >= distance) && (NbInnings_P1.equals(NbInnings_P2))) // Distance Max
                || (enableInnings && NbInnings_P1.equals(inningsMax) && NbInnings_P2.equals(inningsMax))) // Reprises Max
        {
            // 0 makes Enter and the score taps do nothing until a reset, or a correction that
            // lowers a count.
            playerToPlay = 0;
            btnScoring.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));
            layoutName_P1.setBackgroundColor(getResources().getColor(R.color.black));
            layoutName_P2.setBackgroundColor(getResources().getColor(R.color.black));
            // Stops and zeroes the timer when the game ends.
            stopTimer();
        } else if (NbInnings_P1.equals(NbInnings_P2)) {
            // Equal counts mean a new round, which player 1 always opens; otherwise player 2
            // answers.
            playerToPlay = 1;
            editTextScore_P1.setBackground(getResources().getDrawable(R.drawable.custom_btn_white));
            editTextScore_P2.setBackground(getResources().getDrawable(R.drawable.custom_btn_allyellow));
            layoutName_P1.setBackgroundColor(getResources().getColor(R.color.red));
            layoutName_P2.setBackgroundColor(getResources().getColor(R.color.black));
            btnScoring.setBackground(getResources().getDrawable(R.drawable.custom_btn_allwhite));
            // Focus follows the turn.
            editTextScore_P1.requestFocus();
        } else {
            playerToPlay = 2;
            editTextScore_P2.setBackground(getResources().getDrawable(R.drawable.custom_btn_yellow));
            editTextScore_P1.setBackground(getResources().getDrawable(R.drawable.custom_btn_allwhite));
            layoutName_P1.setBackgroundColor(getResources().getColor(R.color.black));
            layoutName_P2.setBackgroundColor(getResources().getColor(R.color.red));
            btnScoring.setBackground(getResources().getDrawable(R.drawable.custom_btn_allyellow));
            editTextScore_P2.requestFocus();
        }

        // Set Second Last Reprise
        if (enableInnings) {
            // Warning backgrounds for the last two innings. With inningsMax 30, a player with 28
            // booked gets the second-last look and one with 29 the last look. This is skipped when
            // the game is over, since playerToPlay is then 0.
            if (playerToPlay == 1) {
                if (NbInnings_P1 == inningsMax - 2) {
                    editTextScore_P1.setBackground(getResources().getDrawable(R.drawable.custom_btn_second_last));
                }
                if (NbInnings_P1 == inningsMax - 1) {
                    editTextScore_P1.setBackground(getResources().getDrawable(R.drawable.custom_btn_last));
                }
            }
            if (playerToPlay == 2) {
                if (NbInnings_P2 == inningsMax - 2) {
                    editTextScore_P2.setBackground(getResources().getDrawable(R.drawable.custom_btn_second_last));
                }
                if (NbInnings_P2 == inningsMax - 1) {
                    editTextScore_P2.setBackground(getResources().getDrawable(R.drawable.custom_btn_last));
                }
            }
        }
    }

    /**
     * Saves first, then reloads Score_P1/2 from the field text, with an empty field counting as 0,
     * so a typed or Passed score becomes the state. It then recolours and refreshes the averages,
     * and does nothing while either bulk operation runs.
     */
    private void updateScores() {
        if (!clearScoresInProgress && !restoreDataInProgress) {

            // Save text /integer values
            updatePreferencesSettings();

            // Check integer before processing
            Score_P1 = 0;
            if (!isEmptyString(editTextScore_P1.getText().toString())) {
                Score_P1 = Integer.parseInt(editTextScore_P1.getText().toString());
            }
            Score_P2 = 0;
            if (!isEmptyString(editTextScore_P2.getText().toString())) {
                Score_P2 = Integer.parseInt(editTextScore_P2.getText().toString());
            }

            // Color used for current Player
            setNextScoreColored();

            updateTextViewAverage();
        }
    }

    // CHECK FOR VALID ENTRY
    public static boolean isEmptyString(String str) {
        // Null, blank text and the text "null" after trimming all count as empty; "0" does not.
        return str == null || str.trim().equals("null") || str.trim().length() <= 0;
    }

    /**
     * Writes the fourteen game keys in one apply. Names, innings and scores come from the views'
     * text; inning counters and best runs come from the fields. apply updates the in-memory values
     * at once, so a read right after sees them.
     */
    public void updatePreferencesSettings(){

        // on recootient l'editeur
        android.content.SharedPreferences.Editor editor = SharedData.edit();

        // update les valeurs
        editor.putString("SOURCE_IMAGE_PLAYER1", String.valueOf(source_Image_P1));
        editor.putString("IMAGE_PLAYER1", Image_P1);
        editor.putString("NAME_PLAYER1", buttonPlayer_P1.getText().toString().trim());
        // The innings field may be empty; restoreData treats an empty stored value as 0 when it
        // reloads Innings_P1.
        editor.putString("INNINGS_P1", editTextInnings_P1.getText().toString().trim());
        editor.putString("SCORE_P1", editTextScore_P1.getText().toString().trim());
        editor.putString("NBSHOTS_P1", String.valueOf(NbInnings_P1));
        editor.putString("BESTRUN_P1", String.valueOf(BestRun_P1));

        editor.putString("SOURCE_IMAGE_PLAYER2", String.valueOf(source_Image_P2));
        editor.putString("IMAGE_PLAYER2", Image_P2);
        editor.putString("NAME_PLAYER2", buttonPlayer_P2.getText().toString().trim());
        editor.putString("INNINGS_P2", editTextInnings_P2.getText().toString().trim());
        editor.putString("SCORE_P2", editTextScore_P2.getText().toString().trim());
        editor.putString("NBSHOTS_P2", String.valueOf(NbInnings_P2));
        editor.putString("BESTRUN_P2", String.valueOf(BestRun_P2));

        // on commit!!!
        editor.apply();
    }

    /**
     * Zeroes the eight per-game stats keys and leaves names, images and settings alone.
     */
    public void resetPreferencesSettings(){

        android.content.SharedPreferences.Editor editor = SharedData.edit();

        // Reset Stats
        editor.putString("INNINGS_P1", "0");
        editor.putString("SCORE_P1", "0");
        editor.putString("NBSHOTS_P1", "0");
        editor.putString("BESTRUN_P1", "0");
        editor.putString("INNINGS_P2", "0");
        editor.putString("SCORE_P2", "0");
        editor.putString("NBSHOTS_P2", "0");
        editor.putString("BESTRUN_P2", "0");

        // on commit!!!
        editor.apply();
    }

    /**
     * Also resets names and images. setImageP1/P2 then redraw from the in-memory image fields;
     * restoreData, which the long-press reset calls next, loads the cleared values.
     */
    public void resetPreferencesSettingsAll(){
        android.content.SharedPreferences.Editor editor = SharedData.edit();
        // Reset Data
        editor.putString("SOURCE_IMAGE_PLAYER1", "0");
        editor.putString("IMAGE_PLAYER1", "");
        editor.putString("NAME_PLAYER1", "Player 1");
        editor.putString("INNINGS_P1", "0");
        editor.putString("SCORE_P1", "0");
        editor.putString("NBSHOTS_P1", "0");
        editor.putString("BESTRUN_P1", "0");

        editor.putString("SOURCE_IMAGE_PLAYER2", "0");
        editor.putString("IMAGE_PLAYER2", "");
        editor.putString("NAME_PLAYER2", "Player 2");
        editor.putString("INNINGS_P2", "0");
        editor.putString("SCORE_P2", "0");
        editor.putString("NBSHOTS_P2", "0");
        editor.putString("BESTRUN_P2", "0");

        editor.apply();

        // Images to default
        setImageP1();
        setImageP2();
    }

    /**
     * Loads limits, timer length, images, names, innings, scores, inning counters and best runs
     * from the preferences into fields and views, then lets updateScores settle the turn and the
     * averages.
     */
    private void restoreData() {
        // While this is set, the score watchers ignore the setText calls below.
        restoreDataInProgress = true;

        // Saved selvolia Object
        //Retrieve the values

        setScoreMax = SharedData.getString("SETSCORE_MAX", "40");
        // Stored limits must be whole numbers; the defaults give distance 40 and 30 innings.
        distance = Integer.valueOf(setScoreMax);

        repriseMax = SharedData.getString("REPRISE_MAX", "30");
        inningsMax = Integer.valueOf(repriseMax);

        // The timer length is loaded here too, so a changed TIMER_MAX shows on the next start.
        progressBarMax = Integer.valueOf(SharedData.getString("TIMER_MAX", "45"));

        // A blank stored source means 0, a flag.
        String paramIDPlayer1 = SharedData.getString("SOURCE_IMAGE_PLAYER1", "0");
        if (!My_Functions.isEmptyString(paramIDPlayer1)){
            source_Image_P1 = Integer.valueOf(SharedData.getString("SOURCE_IMAGE_PLAYER1", "0"));
        } else {
            source_Image_P1 = 0;
        }
        Image_P1 = SharedData.getString("IMAGE_PLAYER1", "");
        // Needs flags_list, which onCreate fills before init.
        setImageP1();

        buttonPlayer_P1.setText(SharedData.getString("NAME_PLAYER1", "Player 1"));

        // The innings field has no watcher, so it is set directly.
        editTextInnings_P1.setText(SharedData.getString("INNINGS_P1", "0"));
        // Failed and Passed count on from the restored innings
        Innings_P1 = My_Functions.isEmptyString(editTextInnings_P1.getText().toString()) ? 0 : Integer.valueOf(editTextInnings_P1.getText().toString());
        editTextScore_P1.setText(SharedData.getString("SCORE_P1", "0"));

        // NBSHOTS_P1 holds the inning counter NbInnings_P1.
        NbInnings_P1 = Integer.valueOf(SharedData.getString("NBSHOTS_P1", "0"));
        textViewInnings_P1.setText(String.valueOf(NbInnings_P1));

        BestRun_P1 = Integer.valueOf(SharedData.getString("BESTRUN_P1", "0"));

        // Player 2 is loaded with the same steps as player 1.
        String paramIDPlayer2 = SharedData.getString("SOURCE_IMAGE_PLAYER2", "0");
        if (!My_Functions.isEmptyString(paramIDPlayer2)){
            source_Image_P2 = Integer.valueOf(SharedData.getString("SOURCE_IMAGE_PLAYER2", "0"));
        } else {
            source_Image_P2 = 0;
        }
        Image_P2 = SharedData.getString("IMAGE_PLAYER2", "");
        setImageP2();

        buttonPlayer_P2.setText(SharedData.getString("NAME_PLAYER2", "Player 2"));

        editTextInnings_P2.setText(SharedData.getString("INNINGS_P2", "0"));
        Innings_P2 = My_Functions.isEmptyString(editTextInnings_P2.getText().toString()) ? 0 : Integer.valueOf(editTextInnings_P2.getText().toString());
        editTextScore_P2.setText(SharedData.getString("SCORE_P2", "0"));

        NbInnings_P2 = Integer.valueOf(SharedData.getString("NBSHOTS_P2", "0"));
        textViewInnings_P2.setText(String.valueOf(NbInnings_P2));

        BestRun_P2 = Integer.valueOf(SharedData.getString("BESTRUN_P2", "0"));

        // Cleared before updateScores, which returns early while the flag is set.
        restoreDataInProgress = false;

        setNameSize();
        // Saves straight back what was just read, re-parses the scores, sets the turn and
        // refreshes the averages.
        updateScores();

        // The labels read, for example, "D-40" and "I-30".
        btnDistanceMax.setText("D-" + String.valueOf(distance));
        btnInningsMax.setText("I-" + String.valueOf(repriseMax));


    }

    /**
     * Example: 1080 by 1920 pixels at 400 dpi both ways gives the square root of 2.7 squared plus
     * 4.8 squared, about 5.5 inches, and a width-to-height ratio of 0.56.
     */
    private void screenDimensions(){
        // Measure screen size
        DisplayMetrics myDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(myDisplayMetrics);
        screenWidthPixels = myDisplayMetrics.widthPixels;
        screenHeightPixels = myDisplayMetrics.heightPixels;

        //Compute screen size
        screenInches = Math.sqrt(Math.pow(screenWidthPixels / myDisplayMetrics.xdpi, 2) +
                Math.pow(screenHeightPixels / myDisplayMetrics.ydpi, 2));
        screenRatio = (double) screenWidthPixels / (double) screenHeightPixels;
    }

	//Open about dialog

	private void openMyAboutCustomDialog() {

		// Built fresh on each call, so the version state and the screen data are read when the
		// dialog opens.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		final View myAboutCustomDialogView = getLayoutInflater().inflate(R.layout.my_about_custom_dialog, null);
		final ImageView logo = myAboutCustomDialogView.findViewById(R.id.imageViewLogo);
		if (key_valid) {
			Drawable res = getResources().getDrawable(R.drawable.ic_selvolia);
			logo.setImageDrawable(res);
		} else {
			Drawable res = getResources().getDrawable(R.drawable.ic_selvolia_grey);
			logo.setImageDrawable(res);
		}

		// The dialog is its own window, so the main layout's rotation does not reach it; the same
		// option is applied to its view here.
		if (layoutRotation) {
			myAboutCustomDialogView.setRotation(180);
		} else {
			myAboutCustomDialogView.setRotation(0);
		}

		final TextView tvVersion = myAboutCustomDialogView.findViewById(R.id.textViewVersion);
		ImageButton imgbtnSettings = myAboutCustomDialogView.findViewById(R.id.imageButtonSettings);
		ImageButton imgbtnWeblink = myAboutCustomDialogView.findViewById(R.id.imageButtonWeblink);
		ImageButton imgbtnFacebook = myAboutCustomDialogView.findViewById(R.id.imageButtonFacebook);
		ImageButton imgbtnYoutube = myAboutCustomDialogView.findViewById(R.id.imageButtonYoutube);
		ImageButton imgbtnUpdate = myAboutCustomDialogView.findViewById(R.id.imageButtonUpdate);
		ImageView imageViewPDF103 = myAboutCustomDialogView.findViewById(R.id.imageViewpdf103);
		ImageView imageViewProtractor = myAboutCustomDialogView.findViewById(R.id.imageViewProtractor);
		ImageView imageViewPDF104 = myAboutCustomDialogView.findViewById(R.id.imageViewpdf104);
		ImageView imageViewPAC = myAboutCustomDialogView.findViewById(R.id.imageViewPAC);
		ImageView imageViewPDF109 = myAboutCustomDialogView.findViewById(R.id.imageViewpdf109);
		ImageView imageViewPA1BB = myAboutCustomDialogView.findViewById(R.id.imageViewPA1BB);
		ImageView imageViewPA1US = myAboutCustomDialogView.findViewById(R.id.imageViewPA1US);
		ImageView imageViewPA2BB = myAboutCustomDialogView.findViewById(R.id.imageViewPA2BB);
		ImageView imageViewPA2US = myAboutCustomDialogView.findViewById(R.id.imageViewPA2US);
		ImageView imageViewPAPBB = myAboutCustomDialogView.findViewById(R.id.imageViewPAPBB);
		ImageView imageViewPAPUS = myAboutCustomDialogView.findViewById(R.id.imageViewPAPUS);
		ImageView imageViewPBC = myAboutCustomDialogView.findViewById(R.id.imageViewPBC);
		ImageView imageViewPUSC = myAboutCustomDialogView.findViewById(R.id.imageViewPUSC);
		ImageView imageViewP120TS = myAboutCustomDialogView.findViewById(R.id.imageViewP120TS);
		ImageView imageViewPSA1 = myAboutCustomDialogView.findViewById(R.id.imageViewPSA1);
		ImageView imageViewPCB = myAboutCustomDialogView.findViewById(R.id.imageViewPCB);
		ImageView imageViewPCT = myAboutCustomDialogView.findViewById(R.id.imageViewPCT);
		ImageView imageViewP3C = myAboutCustomDialogView.findViewById(R.id.imageViewP3C);
		ImageView imageViewPCC = myAboutCustomDialogView.findViewById(R.id.imageViewPCC);
		ImageView imageViewP5P = myAboutCustomDialogView.findViewById(R.id.imageViewP5P);
		ImageView imageViewP5S = myAboutCustomDialogView.findViewById(R.id.imageViewP5S);
		ImageView imageViewP3CT = myAboutCustomDialogView.findViewById(R.id.imageViewP3CT);
		ImageView imageViewPCA = myAboutCustomDialogView.findViewById(R.id.imageViewPCA);
		ImageView imageViewPCG = myAboutCustomDialogView.findViewById(R.id.imageViewPCG);
		ImageView imageViewPBG = myAboutCustomDialogView.findViewById(R.id.imageViewPBG);
		ImageView imageViewMPD = myAboutCustomDialogView.findViewById(R.id.imageViewMPD);
		ImageView imageViewMCD = myAboutCustomDialogView.findViewById(R.id.imageViewMCD);
		ImageView imageViewPCS = myAboutCustomDialogView.findViewById(R.id.imageViewPCS);
		ImageView imageViewPSC = myAboutCustomDialogView.findViewById(R.id.imageViewPSC);
		ImageView imageViewDTP = myAboutCustomDialogView.findViewById(R.id.imageViewDTP);
		TextView screenInfos = myAboutCustomDialogView.findViewById(R.id.textViewScreenInfos);

		tvVersion.setText("Version " + version);
		if (versionChecked) {
			tvVersion.setTextColor(getResources().getColor(R.color.greendark));
		}

		// This replaces the text set just above but keeps any green colour already applied.
		// lastVersionUsed starts true, so the update note shows only once the version check has
		// found another version.
		if (!lastVersionUsed) {
			tvVersion.setText("Version " + version + " (Update available)");
		}

		//set screen infos
		DecimalFormat formater1d = new DecimalFormat("#.#");
		// Local formats: formater1d prints the diagonal with at most one decimal and formater2d
		// the ratio with at most two.
		DecimalFormat formater2d = new DecimalFormat("#.##");

		double screenRatio = (double) screenWidthPixels / (double) screenHeightPixels;

		// Example text: "Screen: 1920 x 1080. Ratio: 1.78. Size: 5.5"".
		screenInfos.setText("Screen: " + screenWidthPixels + " x " + screenHeightPixels + ". Ratio: " + formater2d.format(screenRatio) + ". Size: " + formater1d.format(screenInches) + "\"");

		// Settings opens over this dialog. On return onResume reloads the options, and the exit
		// button applies rotation and margins to the screen again.
		imgbtnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent activityIntent = new Intent(getApplication(), SettingsActivity.class);
				startActivity(activityIntent);
			}
		});

		// Each link image below opens a fixed address through a browser chooser.
		imgbtnWeblink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://www.cuetools.example";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imgbtnFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "https://www.facebook.com/example-page/";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imgbtnYoutube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "https://www.youtube.com/user/ExampleChannel";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imgbtnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Offers a database backup first; either answer then opens the app download
				// address.
				backupDatabaseThenUpdate();
			}
		});

		imageViewPDF103.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/books_and_tools.php#103_PDF";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imageViewProtractor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/books_and_tools.php#PAP_US";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imageViewPAPUS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/books_and_tools.php#PAP_US";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imageViewPDF104.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/books_and_tools.php#104_PDF";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		imageViewPAC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/books_and_tools.php#PAC";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));
			}
		});

		// From here on the listeners are built as local variables and then set; they work like the
		// inline ones above.
		View.OnClickListener oclpdf109 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/books_and_tools.php#109_PDF";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPDF109.setOnClickListener(oclpdf109);

		// This and the following entries point the browser at .apk files on the same host.
		View.OnClickListener oclpa1bb = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pa1bb.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPA1BB.setOnClickListener(oclpa1bb);

		View.OnClickListener oclpa1us = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pa1us.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPA1US.setOnClickListener(oclpa1us);

		View.OnClickListener oclpa2bb = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pa2bb.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPA2BB.setOnClickListener(oclpa2bb);

		View.OnClickListener oclpa2us = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pa2us.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPA2US.setOnClickListener(oclpa2us);

		View.OnClickListener oclpapbb = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/papbb.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPAPBB.setOnClickListener(oclpapbb);

		imageViewPAPUS.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/papus.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		});

		View.OnClickListener oclpbc = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pbc.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPBC.setOnClickListener(oclpbc);

		View.OnClickListener oclpusc = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pusc.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPUSC.setOnClickListener(oclpusc);

		View.OnClickListener oclp120ts = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/p120ts.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewP120TS.setOnClickListener(oclp120ts);

		View.OnClickListener oclpsa1 = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/psa1.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPSA1.setOnClickListener(oclpsa1);

		View.OnClickListener oclpcb = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pcb.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPCB.setOnClickListener(oclpcb);

		View.OnClickListener oclpct = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pct.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPCT.setOnClickListener(oclpct);

		View.OnClickListener oclp3c = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/p3c.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewP3C.setOnClickListener(oclp3c);

		View.OnClickListener oclpcc = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pcc.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPCC.setOnClickListener(oclpcc);

		View.OnClickListener oclp5p = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/p5p.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewP5P.setOnClickListener(oclp5p);

		View.OnClickListener oclp5s = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/p5s.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewP5S.setOnClickListener(oclp5s);

		View.OnClickListener oclp3ct = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/p3ct.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewP3CT.setOnClickListener(oclp3ct);

		View.OnClickListener oclpca = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pca.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPCA.setOnClickListener(oclpca);

		View.OnClickListener oclpcg = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pcg.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPCG.setOnClickListener(oclpcg);

		View.OnClickListener oclpbg = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pbg.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPBG.setOnClickListener(oclpbg);

		View.OnClickListener oclmpd = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/mpd.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewMPD.setOnClickListener(oclmpd);

		View.OnClickListener oclmcd = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/mcd.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewMCD.setOnClickListener(oclmcd);

		View.OnClickListener oclpcs = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/pcs.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPCS.setOnClickListener(oclpcs);

		View.OnClickListener oclpsc = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				String url = "http://cuetools.example/android/psc.apk";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewPSC.setOnClickListener(oclpsc);

		View.OnClickListener dtpOcl = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String url = "http://www.cuetools.example/pvs/videoprojecteurbillard.pdf";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(Intent.createChooser(i, "Select a Browser"));

			}
		};

		imageViewDTP.setOnClickListener(dtpOcl);

		dialogBuilder.setView(myAboutCustomDialogView);
		final AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();

		Window window = alertDialog.getWindow();
		// 90 percent of the measured screen, set once the dialog is shown.
		window.setLayout((int) (screenWidthPixels * 0.9), (int) (screenHeightPixels * 0.9));

		ImageButton imgbtnexit = myAboutCustomDialogView.findViewById(R.id.imageButtonExit);
		imgbtnexit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exit applies full screen, rotation and margins again, which Settings may have
				// changed while the dialog was open.
				setFullScreen();

				//check the rotation status
				setRotation();
				//ajust layout margins
				ajustLinearLayoutMargins();

				alertDialog.dismiss();
			}
		});
	}


    /**
     * The version check also opens this dialog when the server names another version.
     */
    private void openMyHowToCustomDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View myHowToCustomDialogView = getLayoutInflater().inflate(R.layout.my_howto_custom_dialog, null);

        ImageView logo = myHowToCustomDialogView.findViewById(R.id.imageViewLogo);
        if (key_valid){
            Drawable res = getResources().getDrawable(R.drawable.ic_selvolia);
            logo.setImageDrawable(res);
        } else{
            Drawable res = getResources().getDrawable(R.drawable.ic_selvolia_grey);
            logo.setImageDrawable(res);
        }


        // Turned like the main layout, as in the About dialog.
        if (layoutRotation){
            myHowToCustomDialogView.setRotation(180);
        }else {
            myHowToCustomDialogView.setRotation(0);
        }

        textViewHowTo = myHowToCustomDialogView.findViewById(R.id.textViewHowTo);
        // CR after each line adds a blank line between entries.
        String howToText ="How To use SelvoLia Scoring application\n"+CR+
                "1 - Pour fermer l'application: Clic-long sur le Titre de l'application \"SelvoLia Scoring\"\n"+CR +
                "\n"+CR;

        textViewHowTo.setText(howToText);

        dialogBuilder.setView(myHowToCustomDialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // 90 percent of the measured screen, like the About dialog.
        alertDialog.getWindow().setLayout((int)(0.9*screenWidthPixels), (int) (0.9*screenHeightPixels));

        ImageButton imgbtnexit = myHowToCustomDialogView.findViewById(R.id.imageButtonExit);
        imgbtnexit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setFullScreen();
                setRotation();
                ajustLinearLayoutMargins();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * From Android 6.0 storage access is a runtime permission; earlier versions grant it at
     * install, so permissionOk is set straight away.
     */
    public void storagePermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //Marshmallow and above
            if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED){
                permissionOk = true;
            }else{
                requestStoragePermission();
            }
        }else{                                         //Under MarshMallow
            permissionOk = true;
        }
    }


    private void requestStoragePermission(){
        // Asks for read and write together. Read comes first in the array, which matters in
        // onRequestPermissionsResult.
        final String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // True after the user has refused once without choosing not to be asked again. An
        // explanation is shown first, and the request follows only on Ok; Cancel leaves
        // permissionOk false.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            new AlertDialog.Builder(this)
                    .setTitle("Permission necessary")
                    .setMessage("This permission is necessary to backup Database into 'External Storage'")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Ask again for the permission once the message has been read
                            ActivityCompat.requestPermissions(MainActivity.this, permissions, STORAGE_PERMISSION_CODE);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else{
            ActivityCompat.requestPermissions(this, permissions, STORAGE_PERMISSION_CODE);         //And finally ask for the permission
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == STORAGE_PERMISSION_CODE)
        {
            // Only the first result, the read permission, decides between the refusal toast and
            // the thanks toast; an empty result array counts as refused.
            if (!(grantResults.length > 0) || grantResults[0] != PackageManager.PERMISSION_GRANTED)
            {
                Toast.makeText(this, "WRITE_EXTERNAL_STORAGE = PERMISSION_NON_GRANTED", Toast.LENGTH_LONG).show();
            }
            else
            {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < grantResults.length; i++) {
                    stringBuilder.append(permissions[i] + " = ");
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        stringBuilder.append("PERMISSION_DENIED");
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        stringBuilder.append("PERMISSION_GRANTED");
                        // Any granted entry sets permissionOk.
                        permissionOk = true;
                    } else {
                        stringBuilder.append("UNKNOWN");
                    }

                    stringBuilder.append("\n");
                }

                Toast.makeText(this, "Thanks for granting", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Example with both names set, player 1 at 25 over 10 innings with best run 7 and player 2 at
     * 18 over 10 with best run 5: "Match - <date> - Player 1 - 25 - 2.500 - 7 - Player 2 - 18 -
     * 1.800 - 5". A blank name leaves that player out, and this average is always per inning,
     * whatever averageMethod holds.
     */
    private String makeScoreName() {
        String result = "Match - ";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd.yyyy");
        String dateScore = simpleDateFormat.format(new Date());
        String playerName1 = buttonPlayer_P1.getText().toString().trim();
        String playerName2 = buttonPlayer_P2.getText().toString().trim();

        // Average per inning, "Avg" when no inning has been played yet
        String stringAverage_P1 = "Avg";
        if (NbInnings_P1 > 0) {
            Float floatValue = (float) Score_P1 / NbInnings_P1;
            // DecimalFormat follows the default locale, so some locales print a comma as the
            // decimal mark.
            stringAverage_P1 = new DecimalFormat("#0.000").format(floatValue);
        }
        String stringAverage_P2 = "Avg";
        if (NbInnings_P2 > 0) {
            Float floatValue = (float) Score_P2 / NbInnings_P2;
            stringAverage_P2 = new DecimalFormat("#0.000").format(floatValue);
        }

        result = result + dateScore;
        if (!isEmptyString(playerName1)) {
            result = result + " - " + playerName1 + " - " + Score_P1 + " - " + stringAverage_P1 + " - " + BestRun_P1;
        }
        if (!isEmptyString(playerName2)) {
            result = result + " - " + playerName2 + " - " + Score_P2 + " - " + stringAverage_P2 + " - " + BestRun_P2;
        }
        return result;
    }

    public String getUpdateVersion() throws IOException {
        // Network access is done on the version check's own thread, started by init
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Lifts the policy that would otherwise throw NetworkOnMainThreadException if this ran on
        // the UI thread.
        StrictMode.setThreadPolicy(policy);

        // The page body, lines joined with no separator, is the version text returned to init.
        StringBuilder stringBuilder = new StringBuilder();
        URL url = new URL("http://www.scoring-vendor.example/android/version_pcs.htm");
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        try {
            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf8"));
            String inputLine;
            while ((inputLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(inputLine);
            }
        } finally {
            // The disconnect runs even when reading fails, and the exception still reaches init's
            // thread.
            urlConnection.disconnect();
        }
        // Set before the usage request, so it is true even if that request fails.
        versionChecked = true;

        // The counter is raised and saved with today's date on every successful check, but
        // launchDate was read before that save, so the comparison below still sees the previous
        // check's date.
        userNbLaunch = SharedData.getInt(USER_NB_LAUNCH, 0);
        String launchDate = SharedData.getString(LAUNCH_DATE, "05.20.2024");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd.yyyy");
        date = simpleDateFormat.format(new Date());
        userNbLaunch++;
        updateUserNbLaunchPreferencesSettings();

        // Usage statistics are sent at most once a day
        if (!date.equalsIgnoreCase(launchDate)) {
            String KeyValid = "no";
            if (key_valid) {
                KeyValid = "yes";
            }
            // The query is built by plain concatenation of the folder name, key state, version and
            // launch count.
            String urlString = "http://www.scoring-vendor.example/stat/update_userstat.php?name=" + appExternalFolder + "&key="
                    + KeyValid + "&version=" + version + "&nblaunch=" + String.valueOf(userNbLaunch);
            url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            try {
                InputStream inputStreamStat = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStreamStat, "utf8"));
                // The answer is read to the end and discarded.
                while (bufferedReader.readLine() != null) {}
            } finally {
                urlConnection.disconnect();
            }
        }
        // Only the version text goes back to the caller.
        return stringBuilder.toString();
    }

    /**
     * Stores the counter and the date in one apply; getUpdateVersion must set date before calling
     * this.
     */
    public void updateUserNbLaunchPreferencesSettings() {
        SharedPreferences.Editor editor = SharedData.edit();
        editor.putInt(USER_NB_LAUNCH, userNbLaunch);
        editor.putString(LAUNCH_DATE, date);
        editor.apply();
    }

    /**
     * Reads the four margins and applies them to the main layout in pixels. Example: top "40" with
     * the others "0" moves the layout 40 pixels down.
     */
    private void ajustLinearLayoutMargins() {
        topMargin = SharedData.getString("TOP_MARGIN", "0");
        topMarginValue = Integer.parseInt(topMargin);
        bottomMargin = SharedData.getString("BOTTOM_MARGIN", "0");
        bottomMarginValue = Integer.parseInt(bottomMargin);
        leftMargin = SharedData.getString("LEFT_MARGIN", "0");
        leftMarginValue = Integer.parseInt(leftMargin);
        rightMargin = SharedData.getString("RIGHT_MARGIN", "0");
        rightMarginValue = Integer.parseInt(rightMargin);

        ViewGroup.MarginLayoutParams tableMarginsParams = (ViewGroup.MarginLayoutParams) mainLinearLayout.getLayoutParams();
        tableMarginsParams.setMargins(leftMarginValue, topMarginValue, rightMarginValue, bottomMarginValue);
        // Setting the params back makes the layout run a new pass with the margins.
        mainLinearLayout.setLayoutParams(tableMarginsParams);
    }


    private void backupDatabase() {

        //CHECK THE PERMISSION
        if (permissionOk){
            String backupFolder=appExternalFolder+ File.separator+"Database";

            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                    + File.separator + backupFolder);

            // Create Directory if not exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Toast.makeText(this, "Failed to create Directory " + mediaStorageDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                }
            }
            String sAbsolutePath = mediaStorageDir.getAbsolutePath();

            String title = "Backup App Database\nto " +sAbsolutePath;
            String message = "Do you really want to Backup App Database to "+ sAbsolutePath +" ?";
            String textNegativeButton="NO";
            String textPositiveButton="YES";

            AlertDialog.Builder builderButton = new AlertDialog.Builder(MainActivity.this);

            builderButton.setIcon(R.drawable.ic_export);
            builderButton.setTitle(title);
            builderButton.setMessage(message);
            builderButton.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(urlApp));
                    startActivity(Intent.createChooser(browserIntent, "Select a Browser"));
                }
            });
            builderButton.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Context context = getApplicationContext();
                    String packageName = context.getPackageName();
                    String fromFileName = "poolshotscoring.db";
                    String fromFilePath = "//data//" + packageName + "//databases//" + fromFileName;

                    String sExtension = "db";

                    Integer colorBckGrnd = getResources().getColor(R.color.greenlight);
                    int icon = R.drawable.ic_export;

                    showCustomToast(icon, colorBckGrnd, "Backup App Database " + fromFileName + "\nto " + sAbsolutePath + "\nin progress...", Toast.LENGTH_SHORT);
                    My_Functions.ExportFileToExternalStorage(context, fromFilePath, backupFolder, fromFileName, sExtension);

                    showCustomToast(icon, colorBckGrnd, "You can copy the directory '" + sAbsolutePath + "' to your PC or another device", Toast.LENGTH_LONG);

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(urlApp));
                    startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

                }
            });
            final AlertDialog alertDialog=builderButton.create();
            alertDialog.show();

        }else {
            Toast.makeText(getApplicationContext(), "Permission missing for BackupDatabase", Toast.LENGTH_LONG).show();
            requestStoragePermission();
        }
    }

    /**
     * Toast with the custom layout: the background colour, icon and message are set on the
     * inflated view, centred vertically.
     */
    public void showCustomToast(int icon, Integer colorBackGround, String message, int duration) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.my_custom_toast, findViewById(R.id.custom_toast_layout));

        layout.setBackgroundColor(colorBackGround);

        ImageView custom_toast_image = layout.findViewById(R.id.custom_toast_image);
        custom_toast_image.setImageResource(icon);

        TextView text = layout.findViewById(R.id.custom_toast_text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());

        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }


	private void setFullScreen() {

		// Sticky immersive mode: the bars come back on a swipe and hide again by themselves. It is
		// called again after dialogs and in onResume to put the flags back.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	private void hideKeyboard(View v) {

		// Hides the keyboard of the window that holds v.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void setRotation() {

		// LAYOUT_ROTATION is read on each call, so onResume and the dialog exits pick up a change.
		layoutRotation = SharedData.getBoolean("LAYOUT_ROTATION", false);
		LinearLayout myLayout = findViewById(R.id.mainLinearLayout);

		if (layoutRotation) {
			myLayout.setRotation(180);
		} else {
			myLayout.setRotation(0);
		}

	}


	private void rotateLayout(LinearLayout myLayout) {

		int screen_rotation = 180;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		int offset = 0;

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		myLayout.setLayoutParams(lp);
		myLayout.setRotation(screen_rotation);
		myLayout.setTranslationX(offset);
		myLayout.setTranslationY(-offset);

	}

	private Integer getScoreTotal_P1() {
		return Score_P1;
	}

	private Integer getScoreTotal_P2() {
		return Score_P2;
	}


	public static boolean invert(boolean myBoolean) {
		myBoolean = !myBoolean;
		return myBoolean;
	}

	/**
	 * AVERAGE_METHOD "1" shows each player's score divided by the opponent's: 30 to 20 gives 1.500
	 * and 0.667, and "-" when the opponent has 0. Any other value shows score per booked inning:
	 * 30 over 12 gives 2.500, and "-" before the first inning. Best runs are refreshed either way.
	 */
	private void updateTextViewAverage() {

		averageMethod = SharedData.getString("AVERAGE_METHOD", "1");
		// Always three decimals and at least one integer digit.
		String NumberFormat = "#0.000";

		if (averageMethod.equalsIgnoreCase("1")) {

			String stringAverage_P1 = "-";
			ScoreTotal_P1 = getScoreTotal_P1();
			ScoreTotal_P2 = getScoreTotal_P2();
			if (ScoreTotal_P2 > 0) {
				Float average_P1 = (float) ScoreTotal_P1 / ScoreTotal_P2;
				stringAverage_P1 = new DecimalFormat(NumberFormat).format(average_P1);
			}
			textViewAverage_P1.setText(stringAverage_P1);
			textViewBestRun_P1.setText(String.valueOf(BestRun_P1));


			String stringAverage_P2 = "-";
			ScoreTotal_P1 = getScoreTotal_P1();
			ScoreTotal_P2 = getScoreTotal_P2();
			if (ScoreTotal_P1 > 0) {
				Float average_P2 = (float) ScoreTotal_P2 / ScoreTotal_P1;
				stringAverage_P2 = new DecimalFormat(NumberFormat).format(average_P2);
			}
			textViewAverage_P2.setText(stringAverage_P2);
			textViewBestRun_P2.setText(String.valueOf(BestRun_P2));

		} else {

			String stringAverage_P1 = "-";
			if (NbInnings_P1 > 0) {
				Float average_P1 = (float) (ScoreTotal_P1 = getScoreTotal_P1()) / NbInnings_P1;
				stringAverage_P1 = new DecimalFormat(NumberFormat).format(average_P1);
			}
			textViewAverage_P1.setText(stringAverage_P1);
			textViewBestRun_P1.setText(String.valueOf(BestRun_P1));

			String stringAverage_P2 = "-";
			if (NbInnings_P2 > 0) {
				Float average_P2 = (float) (ScoreTotal_P2 = getScoreTotal_P2()) / NbInnings_P2;
				stringAverage_P2 = new DecimalFormat(NumberFormat).format(average_P2);
			}
			textViewAverage_P2.setText(stringAverage_P2);
			textViewBestRun_P2.setText(String.valueOf(BestRun_P2));

		}
		// A hidden average shows no value; the view stays tappable to show it again.
		if (!showAverage_P1) {
			textViewAverage_P1.setText("");
		}
		if (!showAverage_P2) {
			textViewAverage_P2.setText("");
		}
	}

	private void displayImageP1(Uri displayPhotoUri) {

		// A null URI shows the placeholder on the player's own colour.
		if (displayPhotoUri == null) {
			imageViewImage_P1.setBackground(getResources().getDrawable(R.drawable.custom_btn_allwhite));
			imageViewImage_P1.setImageResource(R.drawable.nophoto);
		} else {
			imageViewImage_P1.setImageURI(displayPhotoUri);
		}
	}

	private void displayImageP2(Uri displayPhotoUri) {

		if (displayPhotoUri == null) {
			imageViewImage_P2.setBackground(getResources().getDrawable(R.drawable.custom_btn_allyellow));
			imageViewImage_P2.setImageResource(R.drawable.nophoto);
		} else {
			imageViewImage_P2.setImageURI(displayPhotoUri);
		}
	}

	/**
	 * Shows Image_P1 by source_Image_P1: a flag index for 0, a URI for 1 and 2, nothing for an
	 * empty value. Any other source number leaves the view untouched.
	 */
	private void setImageP1() {

		switch (source_Image_P1) {
			case 0:
				if (!My_Functions.isEmptyString(Image_P1)) {
					// Example: "1" shows flags_list.get(1). A stored index keeps its meaning only
					// while setFlagsList keeps its order.
					int pos = Integer.parseInt(Image_P1);
					imageViewImage_P1.setImageResource(flags_list.get(pos));
				} else {
					imageViewImage_P1.setImageResource(android.R.color.transparent);
				}
				break;
			case 1:
				if (!My_Functions.isEmptyString(Image_P1)) {
					displayImageP1(Uri.parse(Image_P1));
				} else {
					imageViewImage_P1.setImageResource(android.R.color.transparent);
				}
				break;
			case 2:
				if (!My_Functions.isEmptyString(Image_P1)) {
					displayImageP1(Uri.parse(Image_P1));
				} else {
					imageViewImage_P1.setImageResource(android.R.color.transparent);
				}
				break;
			default:
				//do nothing
		}
	}

	private void setImageP2() {

		// Same rules for player 2.
		switch (source_Image_P2) {
			case 0:
				if (!My_Functions.isEmptyString(Image_P2)) {
					int pos = Integer.parseInt(Image_P2);
					imageViewImage_P2.setImageResource(flags_list.get(pos));
				} else {
					imageViewImage_P2.setImageResource(android.R.color.transparent);
				}
				break;
			case 1:
				if (!My_Functions.isEmptyString(Image_P2)) {
					displayImageP2(Uri.parse(Image_P2));
				} else {
					imageViewImage_P2.setImageResource(android.R.color.transparent);
				}
				break;
			case 2:
				if (!My_Functions.isEmptyString(Image_P2)) {
					displayImageP2(Uri.parse(Image_P2));
				} else {
					imageViewImage_P2.setImageResource(android.R.color.transparent);
				}
				break;
			default:
				//do nothing
		}
	}

	public void chooseImageActivity() {

		String title = "Choose Image";

		// The item position is the which value in the switch below, so the array and the cases
		// must stay in the same order.
		final String[] listSingleChoiceArray = {
				"Flag",
				"Camera",
				"Gallery",
				"No change"};


		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setIcon(R.drawable.ic_select);
		dialogBuilder.setTitle(title);


		dialogBuilder.setItems(listSingleChoiceArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {

					case 0:
						chooseFlag();
						break;

					case 1:
						openCameraIntent();
						break;

					case 2:
						openGalleryIntent();
						break;

					default:
						// "No change": do nothing
				}
			}
		});

		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();

	}


	/**
	 * The adapter gets countries_list and flags_list, so a clicked position indexes both. The
	 * position is stored as a decimal string with source 0.
	 */
	private void chooseFlag() {


		AlertDialog.Builder myBuilder = new AlertDialog.Builder(this);
		View chooseFlagDialogView = getLayoutInflater().inflate(R.layout.choose_flag_dialog, null);
		ImageView logo = chooseFlagDialogView.findViewById(R.id.imageViewLogo);
		TextView textViewTitle = chooseFlagDialogView.findViewById(R.id.textViewTitle);
		ListView flagsListView = chooseFlagDialogView.findViewById(R.id.flagsListView);
		Button buttonClose = chooseFlagDialogView.findViewById(R.id.buttonClose);


		myBuilder.setView(chooseFlagDialogView);
		final AlertDialog selectFlagDialog = myBuilder.create();
		selectFlagDialog.show();
		Window window = selectFlagDialog.getWindow();
		window.setLayout((int) (screenWidthPixels * 0.80), (int) (screenHeightPixels * 0.80));

		Flags_ListView_Adapter flagsListAdapter = new Flags_ListView_Adapter(this.getApplicationContext(), countries_list, flags_list);
		flagsListView.setAdapter(flagsListAdapter);

		flagsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				// Routes by the player whose image was tapped; any other value only closes the
				// dialog.
				switch (lastImageViewPlayerSelected) {
					case 1:
						imageViewImage_P1.setImageResource(flags_list.get(position));
						source_Image_P1 = 0;
						Image_P1 = String.valueOf(position);
						updatePreferencesSettings();
						break;
					case 2:
						imageViewImage_P2.setImageResource(flags_list.get(position));
						source_Image_P2 = 0;
						Image_P2 = String.valueOf(position);
						updatePreferencesSettings();
						break;
					default:
						//do nothing
				}
				selectFlagDialog.dismiss();

			}
		});

		buttonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectFlagDialog.dismiss();
				btnTitle.requestFocus();
			}
		});

	}


	private void openCameraIntent() {
		Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With no camera app to handle the intent, nothing happens.
		if (pictureIntent.resolveActivity(getPackageManager()) != null) {
			//Create a file to store the image
			File photoFile = null;
			try {
				photoFile = createImageFile();
			} catch (IOException ex) {
				Toast.makeText(this, "Error occurred while creating the File for image capture" + ex, Toast.LENGTH_LONG).show();
				return;
			}

			// The URI is kept in a field because the camera returns no data for the file it wrote.
			// onActivityResult reads it back under CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE.
			photoUri = Uri.fromFile(photoFile);

			// From Lollipop the file is shared as a content URI. From Android 7.0 a file URI
			// handed to another app throws, so the authority here must match the provider the app
			// declares.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile);
			}
			// The camera writes to this URI, which is why onActivityResult uses the saved
			// photoUri.
			pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(pictureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}

	private File createImageFile() throws IOException {

		// createTempFile adds its own digits between prefix and suffix, so two photos in the same
		// second still get different names.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		String filename = "IMG_" + timeStamp + "_";
		File image = File.createTempFile(filename, ".jpg", appFilesPicturesDir);
		return image;

	}

	private void openGalleryIntent() {
		Intent galleryIntent = null;
		// Before KitKat a GET_CONTENT chooser is used; after that, a pick from the media store's
		// external images.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			galleryIntent = new Intent();
			galleryIntent.setType("image/*");
			galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(galleryIntent, "Select Image"), GALLERY_ACTIVITY_REQUEST_CODE);
		} else {
			galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			galleryIntent.setType("image/*");
			startActivityForResult(Intent.createChooser(galleryIntent, "Select Image"), GALLERY_ACTIVITY_REQUEST_CODE);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Check which request we're responding to
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
			// Make sure the request was successful
			if (resultCode == RESULT_OK) {
				// Camera results are source 1, and the image goes to the player in
				// lastImageViewPlayerSelected.
				changeImagePlayer(1, photoUri);
				galleryPhotoUri = null;
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "You cancelled Capture Image Activity", Toast.LENGTH_SHORT).show();
			}
		} else
		if (requestCode == GALLERY_ACTIVITY_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// Gallery results come back in the intent's data as source 2. A null or empty URI
				// is reported and nothing changes.
				galleryPhotoUri = data.getData();
				if (galleryPhotoUri != null) {
					if (!galleryPhotoUri.equals(Uri.EMPTY)) {
						changeImagePlayer(2, galleryPhotoUri);
						photoUri = null;
					} else {
						My_Functions.message(getApplicationContext(), "galleryPhotoUri is empty");
					}
				} else {
					My_Functions.message(getApplicationContext(), "galleryPhotoUri is null");
				}
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "You cancelled Gallery Activity", Toast.LENGTH_SHORT).show();
			}
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera target and the player through a recreation; onCreate reads both back.
		outState.putParcelable("photoUri", photoUri);
		outState.putInt("lastImageViewPlayerSelected", lastImageViewPlayerSelected);
	}

	// code source_Image_Player: 1 = Camera, 2 = Gallery
	public void changeImagePlayer(Integer sourceImage, Uri imageUri) {

		// Shows the image, records the source and URI text for the chosen player, and saves them
		// at once; with no player selected nothing happens.
		switch (lastImageViewPlayerSelected) {
			case 1:
				displayImageP1(imageUri);
				source_Image_P1 = sourceImage;
				Image_P1 = imageUri.toString();
				updatePreferencesSettings();
				break;

			case 2:
				displayImageP2(imageUri);
				source_Image_P2 = sourceImage;
				Image_P2 = imageUri.toString();
				updatePreferencesSettings();
				break;

			default:
				//do nothing
		}
	}



	// Both lists are filled in step: the name at an index goes with the flag drawable at the same index.
	private void setFlagsList() {

		// Saved flag images are indexes into these lists, so new entries belong at the end;
		// inserting one earlier would shift the flag that every later saved index shows.
		countries_list = new ArrayList<String>();

		flags_list = new ArrayList<Integer>();
		countries_list.add("No flag");
		flags_list.add(R.drawable.flag_none);

		// France and the three named clubs come before the alphabetical run, so the list as a
		// whole is not alphabetical. Index 1 is France, index 2 SelvoLia, 3 and 4 the clubs.
		countries_list.add("France");
		flags_list.add(R.drawable.flag_france);
		countries_list.add("SelvoLia");
		flags_list.add(R.drawable.flag_selvolia);
		countries_list.add("Académie Toulousaine de Billard");
		flags_list.add(R.drawable.flag_atb);
		countries_list.add("Billard Club Castanet-Tolosan");
		flags_list.add(R.drawable.flag_bcct);
		// The alphabetical run starts at index 5.
		countries_list.add("Afghanistan");
		flags_list.add(R.drawable.flag_afghanistan);
		countries_list.add("Albania");
		flags_list.add(R.drawable.flag_albania);
		countries_list.add("Algeria");
		flags_list.add(R.drawable.flag_algeria);
		countries_list.add("Andorra");
		flags_list.add(R.drawable.flag_andorra);
		countries_list.add("Angola");
		flags_list.add(R.drawable.flag_angola);
		countries_list.add("Antigua & Barbuda");
		flags_list.add(R.drawable.flag_antigua_barbuda);
		countries_list.add("Argentina");
		flags_list.add(R.drawable.flag_argentina);
		countries_list.add("Armenia");
		flags_list.add(R.drawable.flag_armenia);
		countries_list.add("Australia");
		flags_list.add(R.drawable.flag_australia);
		countries_list.add("Austria");
		flags_list.add(R.drawable.flag_austria);
		countries_list.add("Azerbaijan");
		flags_list.add(R.drawable.flag_azerbaijan);
		countries_list.add("Bahamas");
		flags_list.add(R.drawable.flag_bahamas);
		countries_list.add("Bahrain");
		flags_list.add(R.drawable.flag_bahrain);
		countries_list.add("Bangladesh");
		flags_list.add(R.drawable.flag_bangladesh);
	    countries_list.add("Barbados");
		flags_list.add(R.drawable.flag_barbados);
		countries_list.add("Belarus");
		flags_list.add(R.drawable.flag_belarus);
		countries_list.add("Belgium");
		flags_list.add(R.drawable.flag_belgium);
		countries_list.add("Belize");
		flags_list.add(R.drawable.flag_belize);
		countries_list.add("Benin");
		flags_list.add(R.drawable.flag_benin);
	    countries_list.add("Bhután");
		flags_list.add(R.drawable.flag_bhutan);
		countries_list.add("Bolivia");
		flags_list.add(R.drawable.flag_bolivia);
		countries_list.add("Bosnia & Herzegovina");
		flags_list.add(R.drawable.flag_bosnia);
		countries_list.add("Botswana");
		flags_list.add(R.drawable.flag_botswana);
		countries_list.add("Brazil");
		flags_list.add(R.drawable.flag_brazil);
		countries_list.add("Brunei");
		flags_list.add(R.drawable.flag_brunei);
		countries_list.add("Bulgaria");
		flags_list.add(R.drawable.flag_bulgaria);
	    countries_list.add("Burkina Faso");
		flags_list.add(R.drawable.flag_burkinafaso);
		countries_list.add("Burundi");
		flags_list.add(R.drawable.flag_burundi);
		countries_list.add("Cambodia");
		flags_list.add(R.drawable.flag_cambodia);
		countries_list.add("Cameroon");
		flags_list.add(R.drawable.flag_cameroon);
		countries_list.add("Canada");
		flags_list.add(R.drawable.flag_canada);
	    countries_list.add("Cape Verde");
		flags_list.add(R.drawable.flag_capeverde);
		countries_list.add("Central African Republic");
		flags_list.add(R.drawable.flag_centralafricanrepublic);
		countries_list.add("Chad");
		flags_list.add(R.drawable.flag_chad);
		countries_list.add("Chile");
		flags_list.add(R.drawable.flag_chile);
		countries_list.add("China");
		flags_list.add(R.drawable.flag_china);
		countries_list.add("Colombia");
		flags_list.add(R.drawable.flag_colombia);
		countries_list.add("Comoros");
		flags_list.add(R.drawable.flag_comoros);
	    countries_list.add("Congo-Brazzaville");
		flags_list.add(R.drawable.flag_congobrazzaville);
	    countries_list.add("Congo-Kinshasa");
		flags_list.add(R.drawable.flag_congokinshasa);
		countries_list.add("Costa Rica");
		flags_list.add(R.drawable.flag_costarica);
	    countries_list.add("Côte d’Ivoire");
		flags_list.add(R.drawable.flag_cotedivoire);
		countries_list.add("Croatia");
		flags_list.add(R.drawable.flag_crotia);
		countries_list.add("Cuba");
		flags_list.add(R.drawable.flag_cuba);
		countries_list.add("Cyprus");
		flags_list.add(R.drawable.flag_cyprus);
		countries_list.add("The Czech Republic");
		flags_list.add(R.drawable.flag_theczechrepublic);
		countries_list.add("Denmark");
		flags_list.add(R.drawable.flag_denmark);
		countries_list.add("Djibouti");
		flags_list.add(R.drawable.flag_djibouti);
		countries_list.add("Dominica");
		flags_list.add(R.drawable.flag_dominica);
	    countries_list.add("Dominican Republic");
		flags_list.add(R.drawable.flag_dominicanrepublic);
		countries_list.add("Ecuador");
		flags_list.add(R.drawable.flag_ecuador);
		countries_list.add("Egypt");
		flags_list.add(R.drawable.flag_egypt);
		countries_list.add("El Salvador");
		flags_list.add(R.drawable.flag_elsalvador);
	    countries_list.add("Equatorial Guinea");
		flags_list.add(R.drawable.flag_equatorialguinea);
		countries_list.add("Eritrea");
		flags_list.add(R.drawable.flag_eritrea);
		countries_list.add("Estonia");
		flags_list.add(R.drawable.flag_estonia);
		countries_list.add("Ethiopia");
		flags_list.add(R.drawable.flag_ethiopia);
		countries_list.add("Fiji");
		flags_list.add(R.drawable.flag_fiji);
		countries_list.add("Finland");
		flags_list.add(R.drawable.flag_finland);
		countries_list.add("France");
		flags_list.add(R.drawable.flag_france);
		countries_list.add("Gabon");
		flags_list.add(R.drawable.flag_gabon);
	    countries_list.add("The Gambia");
		flags_list.add(R.drawable.flag_gambia);
		countries_list.add("Georgia");
		flags_list.add(R.drawable.flag_georgia);
		countries_list.add("Germany");
		flags_list.add(R.drawable.flag_germany);
		countries_list.add("Ghana");
		flags_list.add(R.drawable.flag_ghana);
		countries_list.add("Greece");
		flags_list.add(R.drawable.flag_greece);
		countries_list.add("Grenada");
		flags_list.add(R.drawable.flag_grenada);
		countries_list.add("Guatemala");
		flags_list.add(R.drawable.flag_guatemala);
		countries_list.add("Guinea");
		flags_list.add(R.drawable.flag_guinea);
		countries_list.add("Guinea-Bissau");
		flags_list.add(R.drawable.flag_guineabissau);
		countries_list.add("Guyana");
		flags_list.add(R.drawable.flag_guyana);
		countries_list.add("Haiti");
		flags_list.add(R.drawable.flag_haiti);
		countries_list.add("Honduras");
		flags_list.add(R.drawable.flag_honduras);
		countries_list.add("Hungary");
		flags_list.add(R.drawable.flag_hungary);
		countries_list.add("Iceland");
		flags_list.add(R.drawable.flag_iceland);
		countries_list.add("India");
		flags_list.add(R.drawable.flag_india);
		countries_list.add("Indonesia");
		flags_list.add(R.drawable.flag_indonesia);
		countries_list.add("Irân");
		flags_list.add(R.drawable.flag_iran);
		countries_list.add("Iraq");
		flags_list.add(R.drawable.flag_iraq);
		countries_list.add("Ireland");
		flags_list.add(R.drawable.flag_ireland);
		countries_list.add("Israel");
		flags_list.add(R.drawable.flag_israel);
		countries_list.add("Italy");
		flags_list.add(R.drawable.flag_italy);
		countries_list.add("Jamaica");
		flags_list.add(R.drawable.flag_jamaica);
		countries_list.add("Japan");
		flags_list.add(R.drawable.flag_japan);
		countries_list.add("Jordan");
		flags_list.add(R.drawable.flag_jordan);
		countries_list.add("Kazakhstan");
		flags_list.add(R.drawable.flag_kazakhstan);
		countries_list.add("Kenya");
		flags_list.add(R.drawable.flag_kenya);
		countries_list.add("Kiribati");
		flags_list.add(R.drawable.flag_kiribati);
		countries_list.add("Kosovo");
		flags_list.add(R.drawable.flag_kosovo);
		countries_list.add("Kuwait");
		flags_list.add(R.drawable.flag_kuwait);
		countries_list.add("Kyrgyzstan");
		flags_list.add(R.drawable.flag_kyrgyzstan);
		countries_list.add("Laos");
		flags_list.add(R.drawable.flag_laos);
		countries_list.add("Latvia");
		flags_list.add(R.drawable.flag_latvia);
		countries_list.add("Lebanon");
		flags_list.add(R.drawable.flag_lebanon);
		countries_list.add("Lesotho");
		flags_list.add(R.drawable.flag_lesotho);
		countries_list.add("Liberia");
		flags_list.add(R.drawable.flag_liberia);
		countries_list.add("Libya");
		flags_list.add(R.drawable.flag_libya);
		countries_list.add("Liechtenstein");
		flags_list.add(R.drawable.flag_liechtenstein);
		countries_list.add("Lithuania");
		flags_list.add(R.drawable.flag_lithuania);
		countries_list.add("Luxembourg");
		flags_list.add(R.drawable.flag_luxembourg);
		countries_list.add("Macedonia");
		flags_list.add(R.drawable.flag_macedonia);
		countries_list.add("Madagascar");
		flags_list.add(R.drawable.flag_madagascar);
		countries_list.add("Malawi");
		flags_list.add(R.drawable.flag_malawi);
		countries_list.add("Malaysia");
		flags_list.add(R.drawable.flag_malaysia);
		countries_list.add("Maldives");
		flags_list.add(R.drawable.flag_maldives);
		countries_list.add("Mali");
		flags_list.add(R.drawable.flag_mali);
		countries_list.add("Malta");
		flags_list.add(R.drawable.flag_malta);
	    countries_list.add("Marshall Islands");
		flags_list.add(R.drawable.flag_marshallislands);
		countries_list.add("Mauritania");
		flags_list.add(R.drawable.flag_mauritania);
		countries_list.add("Mauritius");
		flags_list.add(R.drawable.flag_mauritius);
		countries_list.add("México");
		flags_list.add(R.drawable.flag_mexico);
		countries_list.add("Micronesia");
		flags_list.add(R.drawable.flag_micronesia);
		countries_list.add("Moldova");
		flags_list.add(R.drawable.flag_moldova);
		countries_list.add("Monaco");
		flags_list.add(R.drawable.flag_monaco);
		countries_list.add("Mongolia");
		flags_list.add(R.drawable.flag_mongolia);
		countries_list.add("Montenegro");
		flags_list.add(R.drawable.flag_montenegro);
		countries_list.add("Morocco");
		flags_list.add(R.drawable.flag_morocco);
		countries_list.add("Mozambique");
		flags_list.add(R.drawable.flag_mozambique);
		countries_list.add("Myanmar");
		flags_list.add(R.drawable.flag_myanmar);
		countries_list.add("Namibia");
		flags_list.add(R.drawable.flag_namibia);
		countries_list.add("Nauru");
		flags_list.add(R.drawable.flag_nauru);
		countries_list.add("Nepal");
		flags_list.add(R.drawable.flag_nepal);
		countries_list.add("The Netherlands");
		flags_list.add(R.drawable.flag_netherlands);
		countries_list.add("New Zealand");
		flags_list.add(R.drawable.flag_newzealand);
		countries_list.add("Nicaragua");
		flags_list.add(R.drawable.flag_nicaragua);
		countries_list.add("Niger");
		flags_list.add(R.drawable.flag_niger);
		countries_list.add("Nigeria");
		flags_list.add(R.drawable.flag_nigeria);
	    countries_list.add("North Korea");
		flags_list.add(R.drawable.flag_northkorea);
		countries_list.add("Norway");
		flags_list.add(R.drawable.flag_norway);
		countries_list.add("Oman");
		flags_list.add(R.drawable.flag_oman);
		countries_list.add("Pakistan");
		flags_list.add(R.drawable.flag_pakistan);
		countries_list.add("Palau");
		flags_list.add(R.drawable.flag_palau);
		countries_list.add("Panamá");
		flags_list.add(R.drawable.flag_panama);
	    countries_list.add("Papua New Guinea");
		flags_list.add(R.drawable.flag_papuanewguinea);
		countries_list.add("Paraguay");
		flags_list.add(R.drawable.flag_paraguay);
		countries_list.add("Perú");
		flags_list.add(R.drawable.flag_peru);
		countries_list.add("Philippines");
		flags_list.add(R.drawable.flag_philippines);
		countries_list.add("Poland");
		flags_list.add(R.drawable.flag_poland);
		countries_list.add("Portugal");
		flags_list.add(R.drawable.flag_portugal);
		countries_list.add("Qatar");
		flags_list.add(R.drawable.flag_qatar);
		countries_list.add("România");
		flags_list.add(R.drawable.flag_romania);
	    countries_list.add("Russian Federation");
		flags_list.add(R.drawable.flag_russianfederation);
		countries_list.add("Rwanda");
		flags_list.add(R.drawable.flag_rwanda);
		countries_list.add("St. Kitts & Nevis");
		flags_list.add(R.drawable.flag_stkittsnevis);
		countries_list.add("Saint Lucia");
		flags_list.add(R.drawable.flag_saintlucia);
	    countries_list.add("St. Vincent & the Grenadines");
		flags_list.add(R.drawable.flag_stvincentthegrenadines);
		countries_list.add("Samoa");
		flags_list.add(R.drawable.flag_samoa);
		countries_list.add("San Marino");
		flags_list.add(R.drawable.flag_sanmarino);
	    countries_list.add("São Tomé & Príncipe");
		flags_list.add(R.drawable.flag_saotomeprincipe);
	    countries_list.add("Saudi Arabia");
		flags_list.add(R.drawable.flag_saudiarabia);
		countries_list.add("Senegal");
		flags_list.add(R.drawable.flag_senegal);
		countries_list.add("Serbia");
		flags_list.add(R.drawable.flag_serbia);
		countries_list.add("Seychelles");
		flags_list.add(R.drawable.flag_seychelles);
	    countries_list.add("Sierra Leone");
		flags_list.add(R.drawable.flag_sierraleone);
		countries_list.add("Singapore");
		flags_list.add(R.drawable.flag_singapore);
		countries_list.add("Slovakia");
		flags_list.add(R.drawable.flag_slovakia);
		countries_list.add("Slovenia");
		flags_list.add(R.drawable.flag_slovenia);
		countries_list.add("Solomon Islands");
		flags_list.add(R.drawable.flag_solomonislands);
		countries_list.add("Somalia");
		flags_list.add(R.drawable.flag_somalia);
		countries_list.add("South Africa");
		flags_list.add(R.drawable.flag_southafrica);
		countries_list.add("South Korea");
		flags_list.add(R.drawable.flag_southkorea);
		countries_list.add("South Sudan");
		flags_list.add(R.drawable.flag_southsudan);
		countries_list.add("Spain");
		flags_list.add(R.drawable.flag_spain);
		countries_list.add("Sri Lanka");
		flags_list.add(R.drawable.flag_srilanka);
		countries_list.add("The Sudan");
		flags_list.add(R.drawable.flag_sudan);
		countries_list.add("Suriname");
		flags_list.add(R.drawable.flag_suriname);
		countries_list.add("Swaziland");
		flags_list.add(R.drawable.flag_swaziland);
		countries_list.add("Sweden");
		flags_list.add(R.drawable.flag_sweden);
		countries_list.add("Switzerland");
		flags_list.add(R.drawable.flag_switzerland);
		countries_list.add("Syria");
		flags_list.add(R.drawable.flag_syria);
		countries_list.add("Taiwan");
		flags_list.add(R.drawable.flag_taiwan);
		countries_list.add("Tajikistan");
		flags_list.add(R.drawable.flag_tajikistan);
		countries_list.add("Tanzania");
		flags_list.add(R.drawable.flag_tanzania);
		countries_list.add("Thailand");
		flags_list.add(R.drawable.flag_thailand);
		countries_list.add("Tibet");
		flags_list.add(R.drawable.flag_tibet);
	    countries_list.add("Timor-Leste");
		flags_list.add(R.drawable.flag_timorleste);
		countries_list.add("Togo");
		flags_list.add(R.drawable.flag_togo);
		countries_list.add("Tonga");
		flags_list.add(R.drawable.flag_tonga);
	    countries_list.add("Trinidad & Tobago");
		flags_list.add(R.drawable.flag_trinidadtobago);
		countries_list.add("Tunisia");
		flags_list.add(R.drawable.flag_tunisia);
		countries_list.add("Turkey");
		flags_list.add(R.drawable.flag_turkey);
		countries_list.add("Turkmenistan");
		flags_list.add(R.drawable.flag_turkmenistan);
		countries_list.add("Tuvalu");
		flags_list.add(R.drawable.flag_tuvalu);
		countries_list.add("Uganda");
		flags_list.add(R.drawable.flag_uganda);
		countries_list.add("Ukraine");
		flags_list.add(R.drawable.flag_ukraine);
		countries_list.add("United Arab Emirates");
		flags_list.add(R.drawable.flag_unitedarabemirates);
		countries_list.add("United Kingdom");
		flags_list.add(R.drawable.flag_unitedkingdom);
		countries_list.add("United States");
		flags_list.add(R.drawable.flag_unitedstates);
		countries_list.add("Uruguay");
		flags_list.add(R.drawable.flag_uruguay);
		countries_list.add("Uzbekistan");
		flags_list.add(R.drawable.flag_uzbekistan);
		countries_list.add("Vanuatu");
		flags_list.add(R.drawable.flag_vanuatu);
		countries_list.add("Venezuela");
		flags_list.add(R.drawable.flag_venezuela);
		countries_list.add("Viêt Nam");
		flags_list.add(R.drawable.flag_vietnam);
		countries_list.add("Yemen");
		flags_list.add(R.drawable.flag_yemen);
		countries_list.add("Zambia");
		flags_list.add(R.drawable.flag_zambia);
		countries_list.add("Zimbabwe");
		flags_list.add(R.drawable.flag_zimbabwe);


	}


//region  SET_PHOTO -------------------------------------------------------------------------------
    public void showPhotoP1(String showPhotoFilename) {
        // Get file
        File mp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + appExternalFolder + File.separator + showPhotoFilename);
        // Looks the file up under Documents and the app's folder; a missing file is reported
        // through My_Functions.message.
        if (mp.exists()) {
            // Resize and set bitmap
            Bitmap bitmap = resizeBitmap(mp, 300, 200);
            imageViewImage_P1.setImageBitmap(bitmap);
        } else {
            // If picture doesn't exist, tell it
            My_Functions.message(this, showPhotoFilename + " doesn't exist");
        }
    }

    /**
     * Reads the image size first without decoding pixels, then decodes with inSampleSize set to
     * the smaller of the two size ratios. Example: 3000 by 2000 to 300 by 200 gives 10, which the
     * decoder rounds down to a power of two, 8.
     */
    public Bitmap resizeBitmap(File photoPath, int targetW, int targetH) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath.getAbsolutePath(), bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        // Determine how much to scale down the image
        int scaleFactor = 1;
        if ((targetW > 0) || (targetH > 0)) {
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        }
        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath.getAbsolutePath(), bmOptions);
        return bitmap;
    }
//endregion SET_PHOTO -----------------------------------------------------------------------------

    public void setTextSize() {

        // Scales fixed base sizes by the height left after the top and bottom margins. Example:
        // 1080 pixels high with margins of 60 and 60 leaves 960, so ratioHeight is 1.125 and the
        // score size 200 becomes 178.
        topMarginValue = Integer.parseInt(topMargin = SharedData.getString("TOP_MARGIN", "0"));
        bottomMarginValue = Integer.parseInt(bottomMargin = SharedData.getString("BOTTOM_MARGIN", "0"));
        leftMarginValue = Integer.parseInt(leftMargin = SharedData.getString("LEFT_MARGIN", "0"));
        rightMarginValue = Integer.parseInt(rightMargin = SharedData.getString("RIGHT_MARGIN", "0"));

        float widthPixels = screenWidthPixels - leftMarginValue - rightMarginValue;
        float heightPixels = screenHeightPixels - topMarginValue - bottomMarginValue;
        float ratioHeight = screenHeightPixels / heightPixels;

        // Text sizes are scaled down by the share of the screen height taken by the margins
        int textSize = Math.round(34 / ratioHeight);
        btnTitle.setTextSize(textSize);
        textSize = Math.round(60 / ratioHeight);
        buttonPlayer_P1.setTextSize(textSize);
        buttonPlayer_P2.setTextSize(textSize);
        textSize = Math.round(200 / ratioHeight);
        editTextScore_P1.setTextSize(textSize);
        editTextScore_P2.setTextSize(textSize);
        textSize = Math.round(48 / ratioHeight);
        textViewInnings_P1.setTextSize(textSize);
        textViewAverage_P1.setTextSize(textSize);
        textViewBestRun_P1.setTextSize(textSize);
        textViewInnings_P2.setTextSize(textSize);
        textViewAverage_P2.setTextSize(textSize);
        textViewBestRun_P2.setTextSize(textSize);
        textSize = Math.round(24 / ratioHeight);
        btnSettings.setTextSize(textSize);
        btnHowTo.setTextSize(textSize);
        btnReset.setTextSize(textSize);
        btnScores.setTextSize(textSize);
        textSize = Math.round(72 / ratioHeight);
        btnScoring.setTextSize(textSize);
        textSize = Math.round(56 / ratioHeight);
        button_1.setTextSize(textSize);
        button_2.setTextSize(textSize);
        button_3.setTextSize(textSize);
        button_4.setTextSize(textSize);
        button_5.setTextSize(textSize);
        button_6.setTextSize(textSize);
        button_7.setTextSize(textSize);
        button_8.setTextSize(textSize);
        button_9.setTextSize(textSize);
        button_0.setTextSize(textSize);
        textSize = Math.round(30 / ratioHeight);
        buttonCancel.setTextSize(textSize);
        buttonEnter.setTextSize(textSize);
    }

    public void swapNames() {

        // Swapping is allowed only before either player has booked an inning.
        Integer sumInnings = NbInnings_P1 + NbInnings_P2;

        if (sumInnings == 0) {
            String name_P1 = buttonPlayer_P1.getText().toString().trim();
            String name_P2 = buttonPlayer_P2.getText().toString().trim();
            // P1 & P2 swap names
            buttonPlayer_P1.setText(name_P2);
            buttonPlayer_P2.setText(name_P1);
            // P1 & P2 swap images
            if (My_Functions.isEmptyString(SharedData.getString("SOURCE_IMAGE_PLAYER2", "0"))) {
                // Images are swapped through the saved preferences, not the fields: player 1 gets
                // player 2's saved source and image, then player 2 gets player 1's. The save comes
                // last, so the second read still sees player 1's old values.
                source_Image_P1 = 0;
            } else {
                source_Image_P1 = Integer.valueOf(SharedData.getString("SOURCE_IMAGE_PLAYER2", "0")); // put in pref. P2 in P1
            }
            Image_P1 = SharedData.getString("IMAGE_PLAYER2", "");
            setImageP1(); // source_Image_P1, Image_P1
            if (My_Functions.isEmptyString(SharedData.getString("SOURCE_IMAGE_PLAYER1", "0"))) {
                source_Image_P2 = 0;
            } else {
                source_Image_P2 = Integer.valueOf(SharedData.getString("SOURCE_IMAGE_PLAYER1", "0")); // put in pref. P1 in P2
            }
            Image_P2 = SharedData.getString("IMAGE_PLAYER1", "");
            setImageP2(); // source_Image_P2, Image_P2
            // Stores the swapped names and images in one go.
            updatePreferencesSettings(); // Update Shared Data ! from new names and images
            btnTitle.requestFocus();
        } else {
            Toast.makeText(getApplicationContext(), "Swap names is not available when match is started !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both names always get the same size, set by the longer name: 60 sp when both have at most 8
     * characters, otherwise 56, then 52 above 12, 48 above 16 and 44 above 20. Example: 8 and 14
     * characters give 52.
     */
    public void setNameSize() {
        String name_P1 = buttonPlayer_P1.getText().toString().trim();
        String name_P2 = buttonPlayer_P2.getText().toString().trim();

        Integer L1 = name_P1.length();
        Integer L2 = name_P2.length();
        if (L1 <= 8 && L2 <= 8) {
            buttonPlayer_P1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
            buttonPlayer_P2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
        } else if (L1 >= L2) {
            buttonPlayer_P1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
            buttonPlayer_P2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        } else {
            buttonPlayer_P1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
            buttonPlayer_P2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        }
        if (L1 > 12 || L2 > 12) {
            if (L1 >= L2) {
                buttonPlayer_P1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 52);
                buttonPlayer_P2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 52);
            } else {
                buttonPlayer_P1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 52);
                buttonPlayer_P2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 52);
            }
        }
        if (L1 > 16 || L2 > 16) {
            if (L1 >= L2) {
                buttonPlayer_P1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
                buttonPlayer_P2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
            } else {
                buttonPlayer_P1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
                buttonPlayer_P2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
            }
        }
        if (L1 > 20 || L2 > 20) {
            if (L1 >= L2) {
                buttonPlayer_P1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 44);
                buttonPlayer_P2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 44);
            } else {
                buttonPlayer_P1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 44);
                buttonPlayer_P2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 44);
            }
        }
    }

    private void setScoreFocus() { // playerToPlay in P1 ou P2
        // With playerToPlay 0, focus stays where it is.
        if (playerToPlay == 1) editTextScore_P1.requestFocus();
        else if (playerToPlay == 2) editTextScore_P2.requestFocus();
    }

    public static void restartActivity(Activity activity) {
        // recreate is used from Honeycomb on; earlier versions finish and start the same intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.recreate();
        } else {
            activity.finish();
            activity.startActivity(activity.getIntent());
        }
    }

    public void tempo(Integer time) {
        long futureTime = System.currentTimeMillis() + time;
        while (System.currentTimeMillis() < futureTime) {
            // Do nothing
        }
    }

//region  PERMISSION ------------------------------------------------------------------------------
    private void backupDatabaseThenUpdate() {
        // Asks before copying the database file into the Database subfolder of the app's Documents
        // folder, then opens the app download address whichever button is pressed. Without storage
        // permission it asks for the permission instead.
        if (permissionOk) {

            String destinationFolder = appExternalFolder + File.separator + "Database";

            File destination = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + destinationFolder);

            if (!destination.exists()) {
                // A failed mkdirs only shows a toast; the dialog still opens with the same path.
                if (!destination.mkdirs()) {
                    Toast.makeText(this, "Failed to create Directory " + destination.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                }
            }
            String dirDocuments = destination.getAbsolutePath();

            String title = "Backup App Database\nto " + dirDocuments;
            String message = "After installing the updated application,\nyou will be able to restore the database\nStat - Restore Scores\n\nClick YES if you want to backup the database";
            String textNegativeButton = "NO";
            String textPositiveButton = "YES";

            // Ask for backup ...........................................................................
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.ic_export);
            builder.setTitle(title);
            builder.setMessage(message);
            // NO skips the backup but still opens the download address.
            builder.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urlApp));
                    startActivity(Intent.createChooser(intent, "Select a Browser"));
                }
            });
            builder.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Backup database ...........................................................................
                    Context context = getApplicationContext();

                    String packageName = context.getPackageName();  // get packageName
                    String path = "//data//" + packageName + "//databases//poolshotscoring.db";  // path database

                    String exportFileName = "poolshotscoring.db";
                    String type = "db";

                    Integer color = getResources().getColor(R.color.greenlight);
                    int icon = R.drawable.ic_export;

                    // The progress toast is shown before the copy call and the copy hint after it.
                    showCustomToast(icon, color, "Backup App Database " + exportFileName + "\nto " + dirDocuments + "\nin progress...", Toast.LENGTH_SHORT);

                    My_Functions.ExportFileToExternalStorage(context, path, destinationFolder, exportFileName, type);

                    showCustomToast(icon, color, "You can copy the directory '" + dirDocuments + "' to your PC", Toast.LENGTH_LONG);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urlApp));
                    startActivity(Intent.createChooser(intent, "Select a Browser"));
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Toast.makeText(getApplicationContext(), "Permission missing for BackupDatabase", Toast.LENGTH_LONG).show();
            // Call Permission Activity
            requestStoragePermission();
        }
    }
//endregion PERMISSION ----------------------------------------------------------------------------

    //region  PROGRESS BAR SLEEP ---------------------------------------------------------------------
    public void startProgressBar() {
        // Each call creates its own Timer and cancels the one before. The task runs on the
        // timer's background thread.
        final Timer timer = new Timer();
        if (progressBarTimer != null) progressBarTimer.cancel();
        progressBarTimer = timer;
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                progressBarPosition++;
                progressBar.setProgress(progressBarPosition);
                if (progressBarPosition == 45000) {  // If the max position is reached, stop the timer task.
                    timer.cancel();
                }
            }
        };
        timer.schedule(doAsynchronousTask, 0, 100);   // starting timer, running the task every 100 milliseconds.
    }

    public void stopTimer() {

        // Used when the game ends. Clearing the running flag stops the Handler tick from
        // reposting; any Timer is cancelled and the bar is zeroed in the normal drawable.
        progressBarRunning = false;
        if (progressBarTimer != null) progressBarTimer.cancel();

        progressBarPosition = 0;
        progressBar.setProgress(0);

        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_custom_progressbar));
    }

    public void startTimer() {
        // Zeroes the position, so a running timer keeps ticking from there: Enter at step 37 makes
        // the next tick show 1. A stopped timer is started through the bar's click handler, which
        // does nothing when the timer is disabled.
        progressBarPosition = 0;
        progressBar.setProgress(0);
        if (!progressBarRunning) progressBar.performClick();
    }
//endregion PROGRESS BAR SLEEP --------------------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and after every return from Settings, Scores, the player list, the
        // camera or the gallery. restoreData reloads the limits and the game, so settings changed
        // elsewhere apply here; onActivityResult runs before this, so the image it saved is
        // reloaded too.
        setFullScreen();
        setRotation();
        ajustLinearLayoutMargins();
        restoreData();
        btnTitle.requestFocus();
    }


} //End of MainActivity Class
