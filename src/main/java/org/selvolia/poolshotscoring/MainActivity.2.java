package org.selvolia.poolshotscoring;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main scoring screen for two players. The current run is built in btnScoring from the keypad or
 * taps, added to the player to play on Enter, and a turn timer runs on the progress bar.
 */
public class MainActivity extends AppCompatActivity {

	LinearLayout mainLinearLayout;
	LinearLayout layoutName_P1;
	LinearLayout layoutName_P2;
	SharedPreferences SharedData;
	Button btnTitle, btnSettings, btnHowTo, btnDistanceMax, btnScoring, btnInningsMax, btnReset, btnScores;
	ImageButton btnFailed_P1;
	ImageButton btnPassed_P1;
	ImageButton btnFailed_P2;
	ImageButton btnPassed_P2;
    My_SQLite_Tools mySQLiteTools;
	Button buttonCancel, buttonEnter, button_1, button_2, button_3, button_4, button_5, button_6, button_7, button_8, button_9, button_0;
	EditText editTextInnings_P1, editTextInnings_P2, editTextScore_P1, editTextScore_P2;
	TextView textViewAverage_P1, textViewAverage_P2, textViewInnings_P1, textViewInnings_P2, textViewBestRun_P1, textViewBestRun_P2;
	ImageView imageViewImage_P1, imageViewImage_P2;
	Button buttonPlayer_P1, buttonPlayer_P2;
	ProgressBar progressBar;
	private Handler handler;
	private Boolean key_valid;
	Integer Score_P1;
	Integer Score_P2;
	Integer Innings_P1;
	Integer Innings_P2;
	Integer NbInnings_P1;
	Integer NbInnings_P2;
	Integer BestRun_P1;
	Integer BestRun_P2;
	Integer Scoring;
	Integer distance;
	Integer playerToPlay;
	boolean showAverage_P1;
	boolean showAverage_P2;
	Integer lastImageViewPlayerSelected;
	Boolean clearScoresInProgress;
	Boolean enableTimer;
	int progressBarMax;
	int progressBarPosition;
    boolean progressBarRunning;
	String averageMethod;
	boolean isLongClick;
	Boolean enableDistance;
	Boolean enableInnings;
	String CR;
	String title;
	String message;
	String textPositiveButton;
	String textNegativeButton;
	int screenWidthPixels;
	int screenHeightPixels;
	boolean versionChecked;
	boolean lastVersionUsed;
    String NewVersion;
	String version;
	Boolean restoreDataInProgress;

	private void init() {

		key_valid = true;

		// ----------- Get screen dimensions --------------------------------

		screenDimensions();

		// ----------- Set Main Layout Rotation --------------------------------

		mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
        setRotation();
		// Margins are adjusted in a posted runnable so they run after the layout has been
		// measured, not during init.
		mainLinearLayout.post(new Runnable() {
            @Override
            public void run() {
                ajustLinearLayoutMargins();
			}
		});

		// ----------- Option Settings --------------------------------

		enableDistance = SharedData.getBoolean("ENABLE_DISTANCE", true);
		enableInnings  = SharedData.getBoolean("ENABLE_INNINGS",  true);
		enableTimer    = SharedData.getBoolean("ENABLE_TIMER",    true);

		// ----------- Buttons -----------

		btnTitle = (Button) findViewById(R.id.buttonTitle);
		btnSettings = (Button) findViewById(R.id.buttonSettings);
		btnHowTo = (Button) findViewById(R.id.buttonHowTo);
		btnDistanceMax = (Button) findViewById(R.id.buttonDistanceMax);
		btnScoring = (Button) findViewById(R.id.buttonScoring);
		btnInningsMax = (Button) findViewById(R.id.buttonInningsMax);
		btnReset = (Button) findViewById(R.id.buttonReset);
		btnScores = (Button) findViewById(R.id.buttonScores);
		buttonCancel = (Button) findViewById(R.id.buttonCancel);
		buttonEnter = (Button) findViewById(R.id.buttonEnter);
		btnFailed_P1 = (ImageButton) findViewById(R.id.buttonFailed_P1);
		btnPassed_P1 = (ImageButton) findViewById(R.id.buttonPassed_P1);
		btnFailed_P2 = (ImageButton) findViewById(R.id.buttonFailed_P2);
		btnPassed_P2 = (ImageButton) findViewById(R.id.buttonPassed_P2);
		// Focus starts on the title so that no score field holds focus at launch.
		btnTitle.requestFocus();

		// ----------- Fill player1 name's views -----------

		layoutName_P1 = (LinearLayout) findViewById(R.id.layoutName_P1);
		imageViewImage_P1 = (ImageView) findViewById(R.id.imageViewImage_P1);
		buttonPlayer_P1 = (Button) findViewById(R.id.buttonPlayer_P1);
		textViewInnings_P1 = (TextView) findViewById(R.id.textViewInnings_P1);
		textViewAverage_P1 = (TextView) findViewById(R.id.textViewAverage_P1);
		textViewBestRun_P1 = (TextView) findViewById(R.id.textViewBestRun_P1);
		editTextInnings_P1 = (EditText) findViewById(R.id.editTextInnings_P1);
		editTextScore_P1   = (EditText) findViewById(R.id.editTextScore_P1);
		// TYPE_NULL keeps the soft keyboard from opening when a score field is tapped. A long
		// click switches it to number input, and a tap on the title switches it back.
		editTextScore_P1.setInputType(InputType.TYPE_NULL);

		// ----------- Fill player2 name's views -----------

		layoutName_P2 = (LinearLayout) findViewById(R.id.layoutName_P2);
		imageViewImage_P2 = (ImageView) findViewById(R.id.imageViewImage_P2);
		buttonPlayer_P2 = (Button) findViewById(R.id.buttonPlayer_P2);
		textViewInnings_P2 = (TextView) findViewById(R.id.textViewInnings_P2);
		textViewAverage_P2 = (TextView) findViewById(R.id.textViewAverage_P2);
		textViewBestRun_P2 = (TextView) findViewById(R.id.textViewBestRun_P2);
		editTextInnings_P2 = (EditText) findViewById(R.id.editTextInnings_P2);
		editTextScore_P2   = (EditText) findViewById(R.id.editTextScore_P2);
		editTextScore_P2.setInputType(InputType.TYPE_NULL);

		// The average method is kept as a string, default "1".
		averageMethod = SharedData.getString("AVERAGE_METHOD", "1");
		
		// ----------- Timer and keyboard views -----------

		progressBar  = (ProgressBar) findViewById(R.id.progressBar);

		button_1 = (Button) findViewById(R.id.button_1);
		button_2 = (Button) findViewById(R.id.button_2);
		button_3 = (Button) findViewById(R.id.button_3);
		button_4 = (Button) findViewById(R.id.button_4);
		button_5 = (Button) findViewById(R.id.button_5);
		button_6 = (Button) findViewById(R.id.button_6);
		button_7 = (Button) findViewById(R.id.button_7);
		button_8 = (Button) findViewById(R.id.button_8);
		button_9 = (Button) findViewById(R.id.button_9);
		button_0 = (Button) findViewById(R.id.button_0);

		// ----------  Clear existing players names  in name's views -----------

		clearPlayers();
		// Scores are cleared before restoring, so anything not found in saved data starts from the
		// cleared values. The text watchers are attached further down, so neither call triggers
		// updateScores.
		clearScores();

		// ----------- Permission for reading storage ---------------------

		storagePermission();

		// ----------- Restore saved data ---------------------

		restoreData();
		updateTextViewAverage();
        // After a restart the bar shows the restored position but stays paused until it is tapped.
        progressBar.setMax(progressBarMax);
        progressBar.setProgress(progressBarPosition);
        progressBarRunning = false;

        // ----------- Check for a new version ------------

        try {
            // A newer version than the running one opens the How To dialog once with
            // lastVersionUsed cleared. If the check throws IOException, both versionChecked and
            // lastVersionUsed keep their values.
            NewVersion = getUpdateVersion();
			// A null version compares unequal here, so it is treated as out of date.
			if (!NewVersion.equalsIgnoreCase(version)) {
				lastVersionUsed = false;
				openMyHowToCustomDialog();
			} else {
				versionChecked = true;
            }
        } catch (IOException e){
        }

        // -------------------------------------------------------------------------------------------------
        // ---------- Listeners ------------------------------------------------------------------------
        // -------------------------------------------------------------------------------------------------

        // ----------- Reset focus and input mode ---------------

        btnTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings are saved before the edit fields lose focus. Every field then goes back
                // to TYPE_NULL, and focus returns to the title so no field keeps keyboard input.
                updatePreferencesSettings();
            	editTextInnings_P1.clearFocus();
                editTextInnings_P2.clearFocus();
                editTextScore_P1.clearFocus();
                editTextScore_P2.clearFocus();
                hideKeyboard(v);
                editTextInnings_P1.setInputType(InputType.TYPE_NULL);
                editTextInnings_P2.setInputType(InputType.TYPE_NULL);
                editTextScore_P1.setInputType(InputType.TYPE_NULL);
                editTextScore_P2.setInputType(InputType.TYPE_NULL);
                btnTitle.requestFocus();
                setScoreFocus();
                setRotation();
            }
        });

        // ----------- Close App ---------------

        btnTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the title closes the activity.
                finish();
                return true;
            }
        });

        // ----------- Fix Innings count in long click ---------------

        textViewInnings_P1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
			public boolean onLongClick(View v) {
                // Long press takes one inning back, never below 0, and recomputes the average.
                if (NbInnings_P1 > 0) {
                    NbInnings_P1--;
                    textViewInnings_P1.setText(String.valueOf(NbInnings_P1));
                    updateTextViewAverage();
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
                    updateTextViewAverage();
                }
                return true;
            }
        });
                                                  
        // ----------- Show or hide the average value in a click  ---------------
         
        textViewAverage_P1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles whether the average is shown.
                if (showAverage_P1) {
                	showAverage_P1 = false;
                } else {
                	showAverage_P1 = true; 
                }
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
            	// ENABLE_TIMER is re-read on each tap, so turning the timer off in settings takes
            	// effect without restarting. When it is off, taps do nothing.
            	enableTimer = SharedData.getBoolean("ENABLE_TIMER", true);
				if (enableTimer) {
                    if (!progressBarRunning) {
                        progressBarRunning = true;
                        // TIMER_MAX is stored as a string of seconds, default 45, and must parse
                        // as an integer. It is re-read on every start, so a changed setting
                        // applies at the next run.
                        progressBarMax = Integer.valueOf(SharedData.getString("TIMER_MAX", "45"));
                        progressBar.setMax(progressBarMax);
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_custom_progressbar));
                        handler = new Handler();
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                // The runnable reposts itself every 1000 ms only while
                                // progressBarRunning is true. Pausing just clears the flag, and
                                // the tick already queued then returns without reposting, so one
                                // position step equals one second.
                                if (progressBarRunning) {
                                    if (progressBarPosition < progressBarMax) {
                                        progressBarPosition++;
                                        progressBar.setProgress(progressBarPosition);
                                        // Colour bands for a maximum of 45: positions 1 to 30 use
                                        // the normal drawable, 31 to 44 the warning drawable (the
                                        // last 15 seconds), and 45 the end drawable, which is set
                                        // last so it wins over the warning.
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
                        // The position counts seconds, so 75 is shown as 1' 15".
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
                // A long press stops the timer and sets the position to 0 without changing the
                // drawable, so the colour stays until the next start.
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
            	lastImageViewPlayerSelected = 1;
            	chooseImageActivity();
            }
        });
                                 
		imageViewImage_P1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				hideKeyboard(v);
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
				setScoreFocus();
                // Cancel discards the run being entered; the turn does not pass and no innings are
                // counted.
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
                Scoring = Integer.parseInt(btnScoring.getText().toString().trim());
				if (playerToPlay == 1) {
                	// The score is read back from the text field rather than from Score_P1, so a
                	// value typed after a long click is what the run is added to.
                	Score_P1 = Integer.parseInt(editTextScore_P1.getText().toString());
	            	Score_P1 = Score_P1 + Scoring;
                    if (enableDistance) {
                        // With distance enabled, the score is capped at the distance: 95 plus 8
                        // with a distance of 100 gives 100.
                        if (Score_P1 > distance) {
                            Score_P1 = distance;
                        }
                    }
	            	editTextScore_P1.setText(String.valueOf(Score_P1));
	            	// Best run compares the raw run entered, before clamping. With distance 100,
	            	// score 95 and a run of 8, the score becomes 100 but the best run can still
	            	// become 8.
	            	if (Scoring > BestRun_P1) {
	                    BestRun_P1 = Scoring;
	           	    }
	                // Reset the run only after the best-run comparison, which needs the entered
	                // value.
	                Scoring = 0;
	                btnScoring.setText(String.valueOf(Scoring));
	                // The innings count goes up on every Enter, even for a run of 0.
	                NbInnings_P1++;
	                textViewInnings_P1.setText(String.valueOf(NbInnings_P1));
	                // Enter hands the turn to the other player. If playerToPlay is neither 1 nor
	                // 2, no score changes but the timer, colouring and saving below still run.
	                playerToPlay = 2; 
            	} else if (playerToPlay == 2) {
                	Score_P2 = Integer.parseInt(editTextScore_P2.getText().toString());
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
            	// Every Enter restarts the turn timer and saves the match state to preferences.
            	startTimer();
            	setNextScoreColored();
            	updateTextViewAverage();
            	updatePreferencesSettings();
				setScoreFocus();
            }
        });

        // ----------  Set Failed event  ------------------------------------

        btnFailed_P1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Failed and Passed count on Innings_P1 and its own field, which is separate from
            	// the NbInnings_P1 counter that Enter advances. Passed also adds one point, with
            	// no distance cap; the score text change reaches updateScores through the watcher.
            	Innings_P1++;
            	editTextInnings_P1.setText(String.valueOf(Innings_P1));
            	startTimer();
            }
        });
        
        // ----------  Set Passed event  ------------------------------------
 
        btnPassed_P1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Innings_P1++;
            	editTextInnings_P1.setText(String.valueOf(Innings_P1));
            	Score_P1++;
            	editTextScore_P1.setText(String.valueOf(Score_P1));
            	startTimer();
            }
        });
        
        btnFailed_P2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Innings_P2++;
            	editTextInnings_P2.setText(String.valueOf(Innings_P2));
            	startTimer();
            }
        });
        
        btnPassed_P2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Innings_P2++;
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
        	    String strScoring = btnScoring.getText().toString().trim();
        	    if (strScoring.equalsIgnoreCase("0")) {
        	    	strScoring = "";
        	    }
        	    // Digits are appended to the current run, with a lone "0" dropped first so that 0
        	    // then 7 gives 7, not 07. Only the first four characters are kept: 1234 then 5
        	    // stays 1234, so the keypad alone never goes past 9999.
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
            	Scoring = Integer.parseInt(btnScoring.getText().toString().trim());
            	// The tap counter stops at 10000: at 9999 a tap gives 10000, at 10000 it does
            	// nothing. A keypad digit pressed after that sees "100001" and keeps "1000".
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
            	Scoring = Integer.parseInt(btnScoring.getText().toString().trim());
            	// The run never goes below 0.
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
                        // Both answers call setFullScreen, so the screen mode is restored
                        // whichever button closes the dialog.
                        setFullScreen();
                    }
                });
                dialogBuilder.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						// Reset starts over with player 1. Keep resetPreferencesSettings ahead of
						// restoreData: the reload must follow the reset, not bring back the old
						// scores.
						playerToPlay = 1;
						clearScores();
                        Scoring = 0;
                        btnScoring.setText(String.valueOf(Scoring));
                        resetPreferencesSettings();
						restoreData();
						setFullScreen();
            			setNextScoreColored();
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
                        // The long-press reset also puts back the default names, resizes them to
                        // fit, and resets every setting rather than only the scores.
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
            	String NAME_SCORE = makeScoreName();
                activityIntent.putExtra("NAME_SCORE", NAME_SCORE);
                startActivity(activityIntent);
            }
        });

		// --------- Get and select a player from the List in My Custom Dialog ---------------

        buttonPlayer_P1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open the table players   
                ArrayList<HashMap<String, String>> playerList = mySQLiteTools.getAllPlayers();
                final String[] player_list = new String[playerList.size()];
                for (int i = 0; i < playerList.size(); i++) {
                    String playerShortNameTemp = playerList.get(i).get("name");
                    player_list[i] = playerShortNameTemp;
                }

                if (playerList.size() == 0) {
                    Intent activityIntent = new Intent(getApplication(), List_Player_Activity.class);
                    startActivity(activityIntent);
                } else {

                    final AlertDialog.Builder myBuilder = new AlertDialog.Builder(MainActivity.this);
                    View mySelectPlayerCustomDialogView = getLayoutInflater().inflate(R.layout.my_players_custom_dialog, null);

                    ImageView logo = (ImageView) mySelectPlayerCustomDialogView.findViewById(R.id.imageViewLogo);
                    TextView textViewTitle = (TextView) mySelectPlayerCustomDialogView.findViewById(R.id.textViewTitle);
                    ListView myPlayersListView = (ListView) mySelectPlayerCustomDialogView.findViewById(R.id.playersListView);
                    Button buttonDismiss = (Button) mySelectPlayerCustomDialogView.findViewById(R.id.buttonDismiss);
                    Button buttonEditPlayersList = (Button) mySelectPlayerCustomDialogView.findViewById(R.id.buttonEditPlayersList);
                    ImageButton imgbtnExit = (ImageButton) mySelectPlayerCustomDialogView.findViewById(R.id.imageButtonExit);
                    
                    Drawable res;
                    // key_valid picks the coloured logo over the grey one. init always sets it
                    // true.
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
                    // The dialog is sized to 80% of the screen after show(), when its window
                    // exists; sizing set earlier would be replaced by the dialog's own layout.
                    window.setLayout((int)(screenWidthPixels*0.8), (int)(screenHeightPixels*0.8));
                    
                    if (playerList.size() != 0) {
                        textViewTitle.setText("Select a Player (" + player_list.length + ")");
                        Custom_Select_Player_ListView_Adapter selectPlayersListAdapter = new Custom_Select_Player_ListView_Adapter(getApplicationContext(), player_list);
                        myPlayersListView.setAdapter(selectPlayersListAdapter);
                        myPlayersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // The position indexes player_list, which the adapter shows in the
                                // same order. A blank name leaves the current name in place, but
                                // the size and preferences are still updated.
                                String playerFullName = player_list[position]; 
                                if (!playerFullName.trim().equalsIgnoreCase("")) {
                                	buttonPlayer_P1.setText(playerFullName);
                                }
                                setNameSize();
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
        
        buttonPlayer_P1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
		        // A long press on either name swaps the two names and then recomputes the scores
		        // for the new order.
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
            	// Tapping a score adds one to the run only for the player whose turn it is, with
            	// the same 10000 cap as the run button. Tapping the other player's score only
            	// moves focus.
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
                // Skip updateScores while scores are being cleared or restored, so that text set
                // by code does not feed back into the stored scores. Both flags are Boolean
                // objects unboxed here, so they must be non-null before the first text change; the
                // single & evaluates both sides.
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
                isLongClick = true;
                // A long click allows typing a score directly. isLongClick records that this mode
                // was entered.
                editTextScore_P1.setInputType(InputType.TYPE_CLASS_NUMBER);
        	    return true;
        	}
        });

        buttonPlayer_P2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open the table players   
                ArrayList<HashMap<String, String>> playerList = mySQLiteTools.getAllPlayers();
                final String[] player_list = new String[playerList.size()];
                for (int i = 0; i < playerList.size(); i++) {
                    String playerShortNameTemp = playerList.get(i).get("name");
                    player_list[i] = playerShortNameTemp;
                }

                if (playerList.size() == 0) {
                    Intent activityIntent = new Intent(getApplication(), List_Player_Activity.class);
                    startActivity(activityIntent);
                } else {

                    final AlertDialog.Builder myBuilder = new AlertDialog.Builder(MainActivity.this);
                    View mySelectPlayerCustomDialogView = getLayoutInflater().inflate(R.layout.my_players_custom_dialog, null);

                    ImageView logo = (ImageView) mySelectPlayerCustomDialogView.findViewById(R.id.imageViewLogo);
                    TextView textViewTitle = (TextView) mySelectPlayerCustomDialogView.findViewById(R.id.textViewTitle);
                    ListView myPlayersListView = (ListView) mySelectPlayerCustomDialogView.findViewById(R.id.playersListView);
                    Button buttonDismiss = (Button) mySelectPlayerCustomDialogView.findViewById(R.id.buttonDismiss);
                    Button buttonEditPlayersList = (Button) mySelectPlayerCustomDialogView.findViewById(R.id.buttonEditPlayersList);
                    ImageButton imgbtnExit = (ImageButton) mySelectPlayerCustomDialogView.findViewById(R.id.imageButtonExit);
                    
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
            	if (playerToPlay == 2) {
                    Scoring = Integer.parseInt(btnScoring.getText().toString().trim());
                    if (Scoring < 10000) {
	                    Scoring++;
	                    btnScoring.setText(String.valueOf(Scoring));
                    }
            	}
            	editTextScore_P2.clearFocus();
        		setScoreFocus();
            }
        });
        
        editTextScore_P2.addTextChangedListener(new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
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
                editTextScore_P2.setInputType(InputType.TYPE_CLASS_NUMBER);
        	    return true;
        	}
        });

        // -----  Distance and Innings buttons run, pause or reset the Timer ---------------

        btnDistanceMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Distance and Innings buttons forward a tap to the progress bar, so run and
                // pause behave exactly as a tap on the bar.
                progressBar.performClick();
            }
        });

        btnDistanceMax.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press stops and rewinds the timer the same way a long press on the bar
                // does; the bar's colour is left unchanged.
                progressBarRunning = false;
                progressBarPosition = 0;
                progressBar.setProgress(progressBarPosition);
                return true;
            }
        });

        btnInningsMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.performClick();
            }
        });

        btnInningsMax.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                progressBarRunning = false;
                progressBarPosition = 0;
                progressBar.setProgress(progressBarPosition);
                return true;
            }
        });
	}
}
