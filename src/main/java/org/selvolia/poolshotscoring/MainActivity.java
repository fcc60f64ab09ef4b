package org.selvolia.poolshotscoring;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Main scoring screen for two players: score and innings entry, averages, best runs, player images
 * and an innings timer shown as a progress bar.
 */
public class MainActivity extends AppCompatActivity {

    /* *************************************************************
     * Class variables
     */
    private static final String SHARED_DATA = "SHARED_DATA";
    /**
     * Request codes must stay distinct so camera and gallery results can be told apart when they
     * come back.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 10;
    private static final int GALLERY_ACTIVITY_REQUEST_CODE = 20;
    // Preferences SharedData (for settings)
    SharedPreferences SharedData;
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
    final   String databaseName = "poolshotscoring.db";  // SQLite Database Name
    private File appFilesPicturesDir;                   // Pictures Directory
    private File myExternalStorageDirectory;            // App Directory
    String  appExternalFolder = "SelvoLiaScoring";      // Directory name
    My_SQLite_Tools mySQLiteTools = new My_SQLite_Tools(this);  // SQLite tools
    private int STORAGE_PERMISSION_CODE = 1;
    boolean permissionOk  = false;
    public  int userNbLaunch = 1;
    String  USER_NB_LAUNCH = "USER_NB_LAUNCH";          // Number of program launches by user
    String  LAUNCH_DATE = "LAUNCH_DATE";                // Date of the last launch
    String  CR = "\n";                                  // Line break for text
    String  title = "Title";
    String  message = "Message";
    String  textNegativeButton = "NO";
    String  textPositiveButton = "YES";
    String  urlApp = "http://www.app-host.example/android/app.apk";
    String  version = "2025.01.01";
    String  NewVersion;
    boolean lastVersionUsed = true;
    boolean versionChecked = false;
    private Boolean key_valid = false;        // App keys are valid ?
    /**
     * For example, 1.256 shows as "1.26" and 2.0 as "2"; trailing zeros are dropped.
     */
    DecimalFormat formater2d = new DecimalFormat("#.##");   // 2 decimals format
    Boolean clearScoresInProgress  = false;
    Boolean restoreDataInProgress  = false;

    // Settings (initialization of defaults values)
    String  averageMethod = "1";       // Average calculation method
    Integer distance = 40;
    Integer inningsMax = 30;
    Integer playerToPlay = 1;          // Player to  play (Change Turns)
    boolean showAverage_P1 = true;     // Show/hide AVERAGE view
    boolean showAverage_P2 = true;
    /**
     * The string defaults match distance (40) and inningsMax (30); keep both forms in step when
     * changing a default.
     */
    String  setScoreMax = "40";
    String  repriseMax = "30";

    // Layout margins
    String  topMargin;
    String  bottomMargin;
    String  leftMargin;
    String  rightMargin;
    int     topMarginValue;
    int     bottomMarginValue;
    int     leftMarginValue;
    int     rightMarginValue;

    // Layout components
    LinearLayout mainLinearLayout;
    LinearLayout layoutName_P1;
    LinearLayout layoutName_P2;
    Button  btnTitle, btnSettings, btnReset, btnScores, btnDistanceMax, btnInningsMax, btnHowTo;
    ImageView imageViewImage_P1;       // Player image view
    ImageView imageViewImage_P2;
    Button  buttonPlayer_P1;           // Player buttons (change players)
    Button  buttonPlayer_P2;
    EditText editTextScore_P1;         // Edit Score fields
    EditText editTextScore_P2;
    EditText editTextInnings_P1;       // Edit Innings fields
    EditText editTextInnings_P2;
    TextView textViewInnings_P1;       // Innings fields
    TextView textViewAverage_P1;
    TextView textViewInnings_P2;
    TextView textViewAverage_P2;
    TextView textViewBestRun_P1;
    TextView textViewBestRun_P2;
    Button button_0,button_1,button_2,button_3,button_4;    // Input buttons
    Button button_5,button_6,button_7,button_8,button_9;
    Button buttonCancel, buttonEnter;
    Button btnScoring;
    TextView textViewHowTo;

    ProgressBar  progressBar;
    private Handler handler;            // Timer Handler
    // Autocompletion
    ArrayList<String>  countries_list;  // List of countries
    ArrayList<Integer> flags_list;      // List of flags
    ImageButton  btnPassed_P1, btnFailed_P1, btnPassed_P2, btnFailed_P2;
    // Layout sizes
    int  screenWidthPixels;     // Screen width (in pixels)
    int  screenHeightPixels;    // Screen height (in pixels)
    double screenRatio;         // Screen ratio
    double screenInches;        // Screen size (diagonal in inches)

    // Images
    String Image_P1;
    String Image_P2;
    private Uri photoUri;
    private Uri galleryPhotoUri;
    String date;
    Integer source_Image_P1 = 0, Innings_P1 = 0, Score_P1 = 0, ScoreTotal_P1 = 0;
    Integer ScoreTotal_P2 = 0, NbInnings_P1 = 0;
    Double  Average_P1 = 0.0;
    Integer BestRun_P1 = 0;

    Integer source_Image_P2 = 0, Innings_P2 = 0, Score_P2 = 0, NbInnings_P2 = 0;
    Double  Average_P2 = 0.0;
    Integer BestRun_P2 = 0;

    // Timer Progress Bar
    int progressBarMax = 45;
    int progressBarPosition = 0;
    boolean progressBarRunning = true;
    // Advances the progress bar every 100 ms until it is full or stopped
    Thread  thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Stops when the bar is full or progressBarRunning is cleared. With max 45 and a 100
            // ms sleep per step, a full run takes about 4.5 s.
            while (progressBarPosition < progressBarMax && progressBarRunning) {
                progressBarPosition++;
                try {
                    // An interrupt only cuts this sleep short; the loop carries on until one of
                    // its conditions ends it.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Views may only be touched on the UI thread, so each progress update is posted
                // back to it.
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
    Integer Scoring = 0;        // Scoring Method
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

        // Full Screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set the display Screen
        setContentView(R.layout.activity_main);

        // Set Full Screen
        setFullScreen();
        // Keeps the soft keyboard closed at launch even though the layout holds EditText fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Set data from SharedData
        SharedData = getBaseContext().getSharedPreferences(SHARED_DATA, 0);
        // Set Flags list
        setFlagsList();

        // Initializations
        init();
    }

}
