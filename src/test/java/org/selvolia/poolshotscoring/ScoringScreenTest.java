/*
 * Robolectric tests for MainActivity's scoring screen. Each test starts it through start, which
 * keeps the activity in a field that text and tap use to read and press views by id. enterRun
 * types a run digit by digit on the keypad and presses Enter, so each call is one inning for the
 * player to play and passes the turn. Tests preset prefs before start, either to restore a match
 * or to set limits such as SETSCORE_MAX and REPRISE_MAX. They then check texts, background
 * drawables, prefs and the progress-bar timer, advancing the main looper by set times where the
 * timer matters. A yellow background on player 2's score or a white one on player 1's marks who
 * plays, and very light grey on the run button marks a finished match.
 */
package org.selvolia.poolshotscoring;

import android.Manifest;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.selvolia.poolshotscoring.AppSteps.click;
import static org.selvolia.poolshotscoring.AppSteps.dialog;
import static org.selvolia.poolshotscoring.AppSteps.hasBackground;
import static org.selvolia.poolshotscoring.AppSteps.prefs;
import static org.selvolia.poolshotscoring.AppSteps.startMain;
import static org.selvolia.poolshotscoring.AppSteps.yes;

/** The scoring screen as launched: runs, turns, match end, averages, timer, reset, title. */
@RunWith(RobolectricTestRunner.class)
public class ScoringScreenTest {

    /**
     * Set by start or directly by a test; text and tap need it set.
     */
    private MainActivity activity;

    private MainActivity start() {
        activity = startMain().get();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        click(activity.findViewById(id));
    }

    /** Types a run on the keypad and presses Enter. */
    private void enterRun(int run) {
        // Digits come from the run's decimal form, and each one is turned into the view id
        // button_<digit>. A run of 15 therefore taps button_1 then button_5.
        for (char digit : String.valueOf(run).toCharArray()) {
            tap(activity.getResources().getIdentifier("button_" + digit, "id", activity.getPackageName()));
        }
        tap(R.id.buttonEnter);
    }

    @Test
    public void startRestoresTheSavedMatchFullScreenAndAsksForStorage() {
        // A saved match: player 1 has 12 points in 4 innings and player 2 has 8 in 3, with a
        // distance of 50 and an innings maximum of 20.
        prefs().edit().putString("NAME_PLAYER1", "Ann").putString("NAME_PLAYER2", "Bob")
                .putString("SCORE_P1", "12").putString("SCORE_P2", "8").putString("NBSHOTS_P1", "4")
                .putString("NBSHOTS_P2", "3").putString("BESTRUN_P1", "5").putString("BESTRUN_P2", "6")
                .putString("SETSCORE_MAX", "50").putString("REPRISE_MAX", "20").commit();
        start();

        assertEquals("Ann", text(R.id.buttonPlayer_P1));
        assertEquals("Bob", text(R.id.buttonPlayer_P2));
        assertEquals("12", text(R.id.editTextScore_P1));
        assertEquals("8", text(R.id.editTextScore_P2));
        assertEquals("4", text(R.id.textViewInnings_P1));
        assertEquals("5", text(R.id.textViewBestRun_P1));
        assertEquals("6", text(R.id.textViewBestRun_P2));
        // The expected averages equal each score over the other's: 12/8 = 1.500 and 8/12 ≈ 0.667.
        assertEquals("1.500", text(R.id.textViewAverage_P1));
        assertEquals("0.667", text(R.id.textViewAverage_P2));
        // Limits are shown with a prefix: D- for distance, I- for innings.
        assertEquals("D-50", text(R.id.buttonDistanceMax));
        assertEquals("I-20", text(R.id.buttonInningsMax));
        // 4 innings against 3: player 2 plays
        assertTrue(hasBackground(activity.findViewById(R.id.editTextScore_P2), R.drawable.custom_btn_yellow));
        // The window must carry the full-screen flag. The last permission request must ask for
        // read and then write external storage, in that order, since assertArrayEquals compares by
        // position.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    /**
     * A run of 7 gives player 1 score, best run and one inning. The run display goes back to 0,
     * the turn passes to player 2, and score and innings are saved.
     */
    @Test
    public void enterAddsTheRunPassesTheTurnAndSaves() {
        start();
        enterRun(7);

        assertEquals("7", text(R.id.editTextScore_P1));
        assertEquals("7", text(R.id.textViewBestRun_P1));
        assertEquals("1", text(R.id.textViewInnings_P1));
        assertEquals("0", text(R.id.buttonScoring));
        assertTrue(hasBackground(activity.findViewById(R.id.editTextScore_P2), R.drawable.custom_btn_yellow));
        assertTrue(hasBackground(activity.findViewById(R.id.buttonScoring), R.drawable.custom_btn_allyellow));
        assertEquals("7", prefs().getString("SCORE_P1", null));
        assertEquals("1", prefs().getString("NBSHOTS_P1", null));
        // Enter restarts the turn timer: one step at once, then one a second
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // One step at Enter plus 2 seconds gives 3.
        assertEquals(3, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());

        // Player 2's run of 3 hands the turn back to player 1.
        enterRun(3);
        assertEquals("3", text(R.id.editTextScore_P2));
        assertEquals("1", text(R.id.textViewInnings_P2));
        assertTrue(hasBackground(activity.findViewById(R.id.editTextScore_P1), R.drawable.custom_btn_white));
    }

    /**
     * The first 0 is dropped, as 0 then 1, 2, 0, 3, 4 is expected as 1203 and not 0120. Only four
     * digits are kept, so the 4 is ignored, and Cancel sets the display back to 0.
     */
    @Test
    public void keypadDropsALoneZeroAndKeepsFourDigits() {
        start();
        tap(R.id.button_0);
        assertEquals("0", text(R.id.buttonScoring));
        tap(R.id.button_1);
        tap(R.id.button_2);
        tap(R.id.button_0);
        tap(R.id.button_3);
        tap(R.id.button_4);
        assertEquals("1203", text(R.id.buttonScoring));
        tap(R.id.buttonCancel);
        assertEquals("0", text(R.id.buttonScoring));
    }

    /**
     * A tap adds one and a long press takes one off, but not below 0. From 9999, two taps reach
     * only 10000, so the count stops there.
     */
    @Test
    public void runButtonCountsUpToTenThousandAndDownToZero() {
        start();
        Button run = activity.findViewById(R.id.buttonScoring);
        click(run);
        assertEquals("1", text(R.id.buttonScoring));
        run.performLongClick();
        run.performLongClick();
        assertEquals("0", text(R.id.buttonScoring));

        run.setText("9999");
        click(run);
        click(run);
        assertEquals("10000", text(R.id.buttonScoring));

        // Tapping the score of the player to play adds one; the other score does not
        run.setText("0");
        tap(R.id.editTextScore_P1);
        tap(R.id.editTextScore_P2);
        assertEquals("1", text(R.id.buttonScoring));
    }

    /**
     * With a distance of 10, a run of 15 caps player 1's score at 10 while best run keeps 15.
     * Player 2 then gets one inning to equal the innings count. After his 3 the match is over, so
     * a further run of 5 changes no score and leaves the timer at 0.
     */
    @Test
    public void distanceCapsTheScoreAndTheOpponentGetsTheEqualisingInning() {
        prefs().edit().putString("SETSCORE_MAX", "10").commit();
        start();
        enterRun(15);
        assertEquals("10", text(R.id.editTextScore_P1));
        assertEquals("15", text(R.id.textViewBestRun_P1));
        // Distance reached with 1 inning against 0: player 2 still plays
        assertTrue(hasBackground(activity.findViewById(R.id.editTextScore_P2), R.drawable.custom_btn_yellow));

        enterRun(3);
        assertTrue(hasBackground(activity.findViewById(R.id.buttonScoring), R.drawable.custom_btn_verylightgrey));
        enterRun(5);
        assertEquals("10", text(R.id.editTextScore_P1));
        assertEquals("3", text(R.id.editTextScore_P2));
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
    }

    /**
     * Innings counts above 127 are preset: 129 against 128, with a maximum of 130, so player 2
     * plays first. After his 3, both stand at 129 and player 1 takes inning 130, his last. Two
     * runs of 0 then bring both players to 130 and end the match.
     */
    @Test
    public void inningsPast127StillGiveTheTurnAndEndTheMatch() {
        prefs().edit().putString("REPRISE_MAX", "130").putString("NBSHOTS_P1", "129").putString("NBSHOTS_P2", "128").commit();
        start();
        enterRun(3);
        // 129-129: player 1 plays his last inning
        assertTrue(hasBackground(activity.findViewById(R.id.editTextScore_P1), R.drawable.custom_btn_last));
        enterRun(0);
        enterRun(0);
        assertTrue(hasBackground(activity.findViewById(R.id.buttonScoring), R.drawable.custom_btn_verylightgrey));
    }

    /**
     * After player 1's 5, player 2's score is opened for typing and emptied. Enter with 4 must
     * treat the empty text as 0 and show 4.
     */
    @Test
    public void enterAfterAClearedTypedScoreAddsTheRunToZero() {
        start();
        enterRun(5);
        EditText score = activity.findViewById(R.id.editTextScore_P2);
        score.performLongClick();
        score.setText("");
        enterRun(4);
        assertEquals("4", text(R.id.editTextScore_P2));
    }

    /**
     * With ENABLE_DISTANCE false, the limit of 10 is ignored: player 1 keeps 15, and after player
     * 2's run the turn comes back to player 1 instead of the match ending.
     */
    @Test
    public void withoutDistanceTheScoreIsNotCapped() {
        prefs().edit().putString("SETSCORE_MAX", "10").putBoolean("ENABLE_DISTANCE", false).commit();
        start();
        enterRun(15);
        enterRun(1);
        assertEquals("15", text(R.id.editTextScore_P1));
        assertTrue(hasBackground(activity.findViewById(R.id.editTextScore_P1), R.drawable.custom_btn_white));
    }

    /**
     * With an innings maximum of 2, the player to play is coloured second_last before his first
     * inning and last before his second. After both second innings, the run button turns very
     * light grey and the scores take the all-white and all-yellow backgrounds.
     */
    @Test
    public void lastInningsAreColouredAndTheInningsMaximumEndsTheMatch() {
        prefs().edit().putString("REPRISE_MAX", "2").commit();
        start();
        EditText p1 = activity.findViewById(R.id.editTextScore_P1);
        EditText p2 = activity.findViewById(R.id.editTextScore_P2);
        assertTrue(hasBackground(p1, R.drawable.custom_btn_second_last));
        enterRun(1);
        assertTrue(hasBackground(p2, R.drawable.custom_btn_second_last));
        enterRun(1);
        assertTrue(hasBackground(p1, R.drawable.custom_btn_last));
        enterRun(1);
        assertTrue(hasBackground(p2, R.drawable.custom_btn_last));
        enterRun(1);
        assertTrue(hasBackground(activity.findViewById(R.id.buttonScoring), R.drawable.custom_btn_verylightgrey));
        assertTrue(hasBackground(p1, R.drawable.custom_btn_allwhite));
        assertTrue(hasBackground(p2, R.drawable.custom_btn_allyellow));
    }

    /**
     * Default averages after runs of 6 and 4 match each score over the other's: 6/4 = 1.500 and
     * 4/6 ≈ 0.667. Tapping player 1's average blanks only that one, and a second tap shows it
     * again.
     */
    @Test
    public void averagesFollowTheMethodAndToggleOnTap() {
        start();
        enterRun(6);
        enterRun(4);
        assertEquals("1.500", text(R.id.textViewAverage_P1));
        assertEquals("0.667", text(R.id.textViewAverage_P2));

        tap(R.id.textViewAverage_P1);
        assertEquals("", text(R.id.textViewAverage_P1));
        assertEquals("0.667", text(R.id.textViewAverage_P2));
        tap(R.id.textViewAverage_P1);
        assertEquals("1.500", text(R.id.textViewAverage_P1));

        // A long press on an innings count takes one inning back
        activity.findViewById(R.id.textViewInnings_P1).performLongClick();
        assertEquals("0", text(R.id.textViewInnings_P1));
        // A second long press at 0 leaves the count at 0 rather than going negative.
        activity.findViewById(R.id.textViewInnings_P1).performLongClick();
        assertEquals("0", text(R.id.textViewInnings_P1));
    }

    /**
     * With AVERAGE_METHOD 2, player 1 has 5 + 2 = 7 in 2 innings, giving 3.500. Player 2 has 0 in
     * 1 inning, giving 0.000.
     */
    @Test
    public void averageMethodTwoIsScorePerInning() {
        prefs().edit().putString("AVERAGE_METHOD", "2").commit();
        start();
        enterRun(5);
        enterRun(0);
        enterRun(2);
        assertEquals("3.500", text(R.id.textViewAverage_P1));
        assertEquals("0.000", text(R.id.textViewAverage_P2));
    }

    /**
     * INNINGS_P1 of 5 is restored into the editable innings field. Failed adds one inning; Passed
     * adds one inning and one point. Player 2's Passed counts from 0.
     */
    @Test
    public void failedAndPassedCountOnFromTheRestoredInnings() {
        prefs().edit().putString("INNINGS_P1", "5").commit();
        start();
        tap(R.id.buttonFailed_P1);
        assertEquals("6", text(R.id.editTextInnings_P1));
        tap(R.id.buttonPassed_P1);
        assertEquals("7", text(R.id.editTextInnings_P1));
        assertEquals("1", text(R.id.editTextScore_P1));
        tap(R.id.buttonPassed_P2);
        assertEquals("1", text(R.id.editTextInnings_P2));
        assertEquals("1", text(R.id.editTextScore_P2));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(3, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
    }

    /**
     * At 2 innings against 1, player 2 is to play. Taking one inning back from player 1 saves 1
     * and gives player 1 the turn again, shown by the white background.
     */
    @Test
    public void inningsLongPressIsSavedAndGivesTheTurnAgain() {
        prefs().edit().putString("NBSHOTS_P1", "2").putString("NBSHOTS_P2", "1").commit();
        start();
        activity.findViewById(R.id.textViewInnings_P1).performLongClick();
        assertEquals("1", prefs().getString("NBSHOTS_P1", null));
        assertTrue(hasBackground(activity.findViewById(R.id.editTextScore_P1), R.drawable.custom_btn_white));
    }

    /**
     * The innings field is typed directly, Failed must count on from 8, and the 9 must still be
     * there after pause and resume.
     */
    @Test
    public void failedCountsOnFromTheTypedInningsAndIsKept() {
        ActivityController<MainActivity> main = startMain();
        activity = main.get();
        ((EditText) activity.findViewById(R.id.editTextInnings_P1)).setText("8");
        tap(R.id.buttonFailed_P1);
        assertEquals("9", text(R.id.editTextInnings_P1));
        main.pause().resume();
        assertEquals("9", text(R.id.editTextInnings_P1));
    }

    /**
     * A long press switches the score to numeric input. A typed 25 is saved without Enter, and the
     * next run adds to it: 25 + 5 = 30. Tapping the title sets the input type back to none.
     */
    @Test
    public void aTypedScoreIsUsedAtOnceAndTheTitleReturnsToTapMode() {
        start();
        EditText score = activity.findViewById(R.id.editTextScore_P1);
        score.performLongClick();
        assertEquals(InputType.TYPE_CLASS_NUMBER, score.getInputType());
        score.setText("25");
        assertEquals("25", prefs().getString("SCORE_P1", null));
        enterRun(5);
        assertEquals("30", text(R.id.editTextScore_P1));

        tap(R.id.buttonTitle);
        assertEquals(InputType.TYPE_NULL, score.getInputType());
    }

    /**
     * TIMER_MAX 20 sets the bar's maximum. After a tap, the bar shows 1 step at once plus 3
     * seconds, so 4. The distance button pauses it with a toast of the elapsed time, and it holds
     * 4 for 5 seconds. The innings button resumes it: 1 step at once plus 3 gives 8 and the
     * warning drawable. Fourteen more seconds would make 22, so the bar stops at its maximum of 20
     * with the end drawable, and a long press resets it to 0.
     */
    @Test
    public void timerRunsPausesChangesColourAndResets() {
        prefs().edit().putString("TIMER_MAX", "20").commit();
        start();
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        click(bar);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(20, bar.getMax());
        assertEquals(4, bar.getProgress());
        assertTrue(shadowOf(bar.getProgressDrawable()).getCreatedFromResId() == R.drawable.my_custom_progressbar);

        tap(R.id.buttonDistanceMax);
        assertEquals("Timer is paused at 0' 4\"", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(4, bar.getProgress());

        tap(R.id.buttonInningsMax);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(8, bar.getProgress());
        assertTrue(shadowOf(bar.getProgressDrawable()).getCreatedFromResId() == R.drawable.my_custom_progressbar_warning);
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertEquals(20, bar.getProgress());
        assertTrue(shadowOf(bar.getProgressDrawable()).getCreatedFromResId() == R.drawable.my_custom_progressbar_end);

        bar.performLongClick();
        assertEquals(0, bar.getProgress());
    }

    /**
     * The bar is started, paused after half a second and run again. One step at the start and one
     * at the restart, plus 3 seconds, give 5, so the quick pause adds or loses no steps.
     */
    @Test
    public void timerKeepsOneStepASecondAfterAQuickPauseAndRun() {
        start();
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        click(bar);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        click(bar);
        click(bar);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(5, bar.getProgress());
    }

    /**
     * Uses real sleeps, not looper time. It reads the progress 150 ms after stopTimer and expects
     * the same value 400 ms later, so nothing started by startProgressBar may keep advancing the
     * bar.
     */
    @Test
    public void stopTimerAlsoStopsTheProgressBarTimer() throws Exception {
        start();
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        activity.startProgressBar();
        Thread.sleep(250);
        activity.stopTimer();
        Thread.sleep(150);
        int stopped = bar.getProgress();
        Thread.sleep(400);
        assertEquals(stopped, bar.getProgress());
    }

    /**
     * With ENABLE_TIMER false, taps neither start nor pause the bar, so progress stays 0 and no
     * pause toast appears.
     */
    @Test
    public void timerIsInertWhenDisabled() {
        prefs().edit().putBoolean("ENABLE_TIMER", false).commit();
        start();
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        click(bar);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        click(bar);
        assertEquals(0, bar.getProgress());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * A short reset, after confirmation, zeroes scores and innings but keeps names. A long reset
     * also brings back the default "Player 1" and saves it.
     */
    @Test
    public void resetClearsScoresAndLongResetAlsoNames() {
        prefs().edit().putString("NAME_PLAYER1", "Ann").commit();
        start();
        enterRun(9);
        tap(R.id.buttonReset);
        yes();
        assertEquals("0", text(R.id.editTextScore_P1));
        assertEquals("0", text(R.id.textViewInnings_P1));
        assertEquals("Ann", text(R.id.buttonPlayer_P1));

        enterRun(4);
        activity.findViewById(R.id.buttonReset).performLongClick();
        yes();
        assertEquals("0", text(R.id.editTextScore_P1));
        assertEquals("Player 1", text(R.id.buttonPlayer_P1));
        assertEquals("Player 1", prefs().getString("NAME_PLAYER1", null));
    }

    /**
     * After player 1's run of 8, the Scores button passes a NAME_SCORE built from today's
     * MM.dd.yyyy date and each player's name and figures.
     */
    @Test
    public void scoresButtonOpensScoresWithTheMatchName() {
        prefs().edit().putString("NAME_PLAYER1", "Ann").putString("NAME_PLAYER2", "Bob").commit();
        start();
        enterRun(8);
        tap(R.id.buttonScores);
        String date = new SimpleDateFormat("MM.dd.yyyy").format(new Date());
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoresActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Match - " + date + " - Ann - 8 - 8.000 - 8 - Bob - 0 - Avg - 0", next.getStringExtra("NAME_SCORE"));
    }

    /**
     * The how-to text starts with a fixed heading, and its exit button closes the dialog. A long
     * press on the title finishes the activity.
     */
    @Test
    public void howToOpensItsDialogAndTitleLongPressCloses() {
        start();
        tap(R.id.buttonHowTo);
        TextView howTo = dialog().findViewById(R.id.textViewHowTo);
        assertTrue(howTo.getText().toString().startsWith("How To use SelvoLia Scoring application"));
        click(dialog().findViewById(R.id.imageButtonExit));
        assertFalse(dialog().isShowing());

        activity.findViewById(R.id.buttonTitle).performLongClick();
        assertTrue(activity.isFinishing());
    }
}
