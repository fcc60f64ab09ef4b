package org.selvolia.poolshotscoring;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    // Déclaration des variables
    android.content.SharedPreferences SharedData;

    int screenWidthPixels, screenHeightPixels;
    double screenInches, screenRatio;

    Button
            btnDistanceMax, btnInningsMax, // Current Max to win
            btnScoring, // White for P1, yellow for P2, grey when the game is over
            buttonPlayer_P1, buttonPlayer_P2; // Text to display Player Name

    LinearLayout
            layoutName_P1, layoutName_P2; // Red or Black

    TextView
            textViewInnings_P1, textViewAverage_P1, textViewBestRun_P1, // Text to display Player Stats
            textViewInnings_P2, textViewAverage_P2, textViewBestRun_P2;

    EditText
            editTextInnings_P1, editTextScore_P1, // Value of score to fill
            editTextInnings_P2, editTextScore_P2;

    String
            Image_P1, Image_P2, // Player 1 and 2 images
            setScoreMax, repriseMax; // Current values

    Integer
            distance, inningsMax, // Comparison values
            playerToPlay, // 0 = No player, 1 = Player 1, 2 = Player 2
            source_Image_P1, Innings_P1, Score_P1, ScoreTotal_P1, NbInnings_P1, BestRun_P1, // Values of player 1
            source_Image_P2, Innings_P2, Score_P2, ScoreTotal_P2, NbInnings_P2, BestRun_P2; // Values of player 2

    Double Average_P1, Average_P2;

    int progressBarMax;

    Boolean enableDistance, enableInnings, clearScoresInProgress, restoreDataInProgress;

 private void clearPlayers() {
     buttonPlayer_P1.setText("");
     buttonPlayer_P2.setText("");
 }

    private void clearScores() {
        // updateScores does nothing while this flag is set, so the score fields can be rewritten
        // here without saving or recolouring half-reset values.
        clearScoresInProgress = true;

        Innings_P1 = 0;
        Score_P1 = 0;
        editTextScore_P1.setText("0");
        NbInnings_P1 = 0;
        ScoreTotal_P1 = 0;
        Average_P1 = 0.00;
        BestRun_P1 = 0;
        String stringAverage_P1 = Double.toString(Average_P1);
        textViewAverage_P1.setText(stringAverage_P1);
        String stringBestRun_P1 = Double.toString(BestRun_P1);
        textViewBestRun_P1.setText(stringBestRun_P1);

        Innings_P2 = 0;
        Score_P2 = 0;
        editTextScore_P2.setText("0");
        NbInnings_P2 = 0;
        ScoreTotal_P2 = 0;
        Average_P2 = 0.00;
        BestRun_P2 = 0;
        String stringAverage_P2 = Double.toString(Average_P2);
        textViewAverage_P2.setText(stringAverage_P2);
        String stringBestRun_P2 = Double.toString(BestRun_P2);
        textViewBestRun_P2.setText(stringBestRun_P2);

        // Runs after all counters are zero, so both innings counts are equal and player 1 becomes
        // the player to play unless the end rules already apply.
        setNextScoreColored();

        clearScoresInProgress = false;
    }


    private void resetScoreColored() {
        editTextScore_P1.setBackground(getResources().getDrawable(R.drawable.custom_btn_allwhite));
        editTextScore_P2.setBackground(getResources().getDrawable(R.drawable.custom_btn_allyellow));
    }

    /**
     * Highlights the score of the player whose turn it is. Any value other than 1, including 0,
     * highlights player 2.
     */
    private void setLastScoreColored() {
        if (playerToPlay == 1) {
            editTextScore_P1.setBackground(getResources().getDrawable(R.drawable.custom_btn_white));
            editTextScore_P2.setBackground(getResources().getDrawable(R.drawable.custom_btn_allyellow));
        } else {
            editTextScore_P1.setBackground(getResources().getDrawable(R.drawable.custom_btn_allwhite));
            editTextScore_P2.setBackground(getResources().getDrawable(R.drawable.custom_btn_yellow));
        }
    }

    private void setNextScoreColored() {

        enableDistance = SharedData.getBoolean("ENABLE_DISTANCE", true);
        enableInnings = SharedData.getBoolean("ENABLE_INNINGS", true);
        // Clears the previous player's highlight first, so only the branch below decides which
        // score field is marked.
        resetScoreColored();

        // The game ends when distance is reached but only once both players have the same number
        // of innings, so player 2 always gets the equalising innings. For example, with distance
        // 40, if P1 reaches 40 with 10 innings against P2's 9, P2 still plays.
        if ((enableDistance && (Score_P1 >= distance || Score_P2 >= distance) && (NbInnings_P1 == NbInnings_P2)) // Distance Max
                || (enableInnings && NbInnings_P1 == inningsMax && NbInnings_P2 == inningsMax)) // Reprises Max
        {
            playerToPlay = 0;
            btnScoring.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));
            layoutName_P1.setBackgroundColor(getResources().getColor(R.color.black));
            layoutName_P2.setBackgroundColor(getResources().getColor(R.color.black));
            stopTimer();
        } else if (NbInnings_P1 == NbInnings_P2) {
            playerToPlay = 1;
            editTextScore_P1.setBackground(getResources().getDrawable(R.drawable.custom_btn_white));
            editTextScore_P2.setBackground(getResources().getDrawable(R.drawable.custom_btn_allyellow));
            layoutName_P1.setBackgroundColor(getResources().getColor(R.color.red));
            layoutName_P2.setBackgroundColor(getResources().getColor(R.color.black));
            btnScoring.setBackground(getResources().getDrawable(R.drawable.custom_btn_allwhite));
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

    private void updateScores() {
        // Skipped while a reset or restore is rewriting the fields, so partial states are neither
        // saved nor used for colouring.
        if (!clearScoresInProgress && !restoreDataInProgress) {

            // Save text /integer values
            updatePreferencesSettings();

            // Check integer before processing
            Score_P1 = 0;
            // An empty field counts as 0. Non-numeric text makes parseInt throw.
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
        // The literal "null" also counts as empty. String.valueOf of a null Integer, as saved in
        // updatePreferencesSettings, produces exactly that text.
        return str == null || str.trim().equals("null") || str.trim().length() <= 0;
    }

    /**
     * Every value is stored as a string, so restoreData has to parse them back. apply() writes
     * asynchronously.
     */
    public void updatePreferencesSettings(){

        // on recootient l'editeur
        android.content.SharedPreferences.Editor editor = SharedData.edit();

        // update les valeurs
        editor.putString("SOURCE_IMAGE_PLAYER1", String.valueOf(source_Image_P1));
        editor.putString("IMAGE_PLAYER1", Image_P1);
        editor.putString("NAME_PLAYER1", buttonPlayer_P1.getText().toString().trim());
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
     * Clears only the game statistics. Player names and images are kept.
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
     * Restores names and image ids to their defaults as well as the statistics. The images are
     * then applied again so the screen matches the stored values.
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

    private void restoreData() {
        // Keeps updateScores inert while the setText calls below fill the fields.
        restoreDataInProgress = true;

        // Saved selvolia Object
        //Retrieve the values

        setScoreMax = SharedData.getString("SETSCORE_MAX", "40");
        // Integer.valueOf throws NumberFormatException if a stored value is not a whole number.
        // The same applies to the other parsed keys below.
        distance = Integer.valueOf(setScoreMax);

        repriseMax = SharedData.getString("REPRISE_MAX", "30");
        inningsMax = Integer.valueOf(repriseMax);

        String timerMax = SharedData.getString("TIMER_MAX", "45");
        progressBarMax = Integer.valueOf(timerMax);

        String paramIDPlayer1 = SharedData.getString("SOURCE_IMAGE_PLAYER1", "0");
        if (!My_Functions.isEmptyString(paramIDPlayer1)){
            source_Image_P1 = Integer.valueOf(SharedData.getString("SOURCE_IMAGE_PLAYER1", "0"));
        } else {
            source_Image_P1 = 0;
        }
        Image_P1 = SharedData.getString("IMAGE_PLAYER1", "");
        setImageP1();

        buttonPlayer_P1.setText(SharedData.getString("NAME_PLAYER1", "Player 1"));

        editTextInnings_P1.setText(SharedData.getString("INNINGS_P1", "0"));
        editTextScore_P1.setText(SharedData.getString("SCORE_P1", "0"));

        NbInnings_P1 = Integer.valueOf(SharedData.getString("NBSHOTS_P1", "0"));
        textViewInnings_P1.setText(String.valueOf(NbInnings_P1));

        BestRun_P1 = Integer.valueOf(SharedData.getString("BESTRUN_P1", "0"));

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
        editTextScore_P2.setText(SharedData.getString("SCORE_P2", "0"));

        NbInnings_P2 = Integer.valueOf(SharedData.getString("NBSHOTS_P2", "0"));
        textViewInnings_P2.setText(String.valueOf(NbInnings_P2));

        BestRun_P2 = Integer.valueOf(SharedData.getString("BESTRUN_P2", "0"));

        // Must be cleared before updateScores below, otherwise that call would be skipped and no
        // turn or colours would be set.
        restoreDataInProgress = false;

        setNameSize();
        updateScores();

        btnDistanceMax.setText("D-" + String.valueOf(distance));
        // Shows the stored string as it is rather than the parsed inningsMax.
        btnInningsMax.setText("I-" + String.valueOf(repriseMax));


    }

    private void screenDimensions(){
        // Measure screen size
        DisplayMetrics myDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(myDisplayMetrics);
        screenWidthPixels = myDisplayMetrics.widthPixels;
        screenHeightPixels = myDisplayMetrics.heightPixels;

        //Compute screen size
        screenInches = Math.sqrt(Math.pow(screenWidthPixels / myDisplayMetrics.xdpi, 2) +
                Math.pow(screenHeightPixels / myDisplayMetrics.xdpi, 2));
        // Width over height, for example 1080 by 1920 pixels gives 0.5625. The casts keep the
        // division from being truncated to an integer.
        screenRatio = (double) screenWidthPixels / (double) screenHeightPixels;
    }
}
