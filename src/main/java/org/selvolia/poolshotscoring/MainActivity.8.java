package org.selvolia.poolshotscoring;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Scoring screen for a two-player match. Player photos and the database backup live under
 * Documents/SelvoLiaScoring on external storage, and layout margins come from the SharedData
 * preferences.
 */
public class MainActivity extends AppCompatActivity {

    TextView textViewInnings_P1, textViewInnings_P2, textViewAverage_P1, textViewAverage_P2, textViewBestRun_P1, textViewBestRun_P2;
    EditText editTextScore_P1, editTextScore_P2;
    Integer NbInnings_P1, NbInnings_P2;
    Button buttonCancel, buttonEnter;
    Button btnScores;
    Button btnSettings, btnHowTo, btnReset;
    ImageView imageViewImage_P1;
    ProgressBar progressBar;
    int progressBarPosition = 0;
    boolean progressBarRunning = false;
    Button btnScoring;
    String title, message, textPositiveButton, textNegativeButton;
    Integer source_Image_P1, source_Image_P2;
    String Image_P1, Image_P2;
    Button btnTitle;
    Button buttonPlayer_P1, buttonPlayer_P2;
    Button button_1, button_2, button_3, button_4, button_5, button_6, button_7, button_8, button_9, button_0;
    Integer playerToPlay;
    String topMargin, bottomMargin, leftMargin, rightMargin;
    int topMarginValue, bottomMarginValue, leftMarginValue, rightMarginValue;
    int screenWidthPixels, screenHeightPixels;

    String appExternalFolder = "SelvoLiaScoring";
    String urlApp;
    boolean permissionOk;

    SharedPreferences SharedData;

//region  SET_PHOTO -------------------------------------------------------------------------------
    public void showPhotoP1(String showPhotoFilename) {
        // Get file
        File mp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + appExternalFolder + File.separator + showPhotoFilename);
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
     * Decodes the file at a reduced sample size so that no full-resolution bitmap is ever loaded.
     * For example, a 1200x900 photo with a 300x200 target gives min(4, 4) = 4, so it decodes at
     * about 300x225.
     */
    public Bitmap resizeBitmap(File photoPath, int targetW, int targetH) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the dimensions into
        // outWidth/outHeight and returns no bitmap.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath.getAbsolutePath(), bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        // Determine how much to scale down the image
        int scaleFactor = 1;
        if ((targetW > 0) || (targetH > 0)) {
            // Integer division and the smaller of the two ratios keep the result at least as large
            // as the target on both axes.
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

        // Margins are stored as strings and must hold plain integers, since parseInt throws on
        // anything else. A missing key counts as 0.
        topMarginValue = Integer.parseInt(topMargin = SharedData.getString("TOP_MARGIN", "0"));
        bottomMarginValue = Integer.parseInt(bottomMargin = SharedData.getString("BOTTOM_MARGIN", "0"));
        leftMarginValue = Integer.parseInt(leftMargin = SharedData.getString("LEFT_MARGIN", "0"));
        rightMarginValue = Integer.parseInt(rightMargin = SharedData.getString("RIGHT_MARGIN", "0"));

        float widthPixels = screenWidthPixels - leftMarginValue - rightMarginValue;
        float heightPixels = screenHeightPixels - topMarginValue - bottomMarginValue;
        // A ratio of at least 1 shrinks every text size in proportion. With a 1920 px screen and
        // 120 px top and bottom margins, the ratio is 1920 / 1680 = 1.143, and 34 / 1.143 = 29.75
        // rounds to 30.
        float ratioHeight = (float) screenHeightPixels / heightPixels;

        // Text sizes are scaled down by the share of the screen height taken by the margins
        int textSize = (int) Math.round(34 / ratioHeight);
        btnTitle.setTextSize(textSize);
        textSize = (int) Math.round(60 / ratioHeight);
        buttonPlayer_P1.setTextSize(textSize);
        buttonPlayer_P2.setTextSize(textSize);
        textSize = (int) Math.round(200 / ratioHeight);
        editTextScore_P1.setTextSize(textSize);
        editTextScore_P2.setTextSize(textSize);
        textSize = (int) Math.round(48 / ratioHeight);
        textViewInnings_P1.setTextSize(textSize);
        textViewAverage_P1.setTextSize(textSize);
        textViewBestRun_P1.setTextSize(textSize);
        textViewInnings_P2.setTextSize(textSize);
        textViewAverage_P2.setTextSize(textSize);
        textViewBestRun_P2.setTextSize(textSize);
        textSize = (int) Math.round(24 / ratioHeight);
        btnSettings.setTextSize(textSize);
        btnHowTo.setTextSize(textSize);
        btnReset.setTextSize(textSize);
        btnScores.setTextSize(textSize);
        textSize = (int) Math.round(72 / ratioHeight);
        btnScoring.setTextSize(textSize);
        textSize = (int) Math.round(56 / ratioHeight);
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
        textSize = (int) Math.round(30 / ratioHeight);
        buttonCancel.setTextSize(textSize);
        buttonEnter.setTextSize(textSize);
    }

    public void swapNames() {

        // Names and images may only be swapped before either player has played an inning.
        Integer sumInnings = NbInnings_P1 + NbInnings_P2;

        if (sumInnings == 0) {
            String name_P1 = buttonPlayer_P1.getText().toString().trim();
            String name_P2 = buttonPlayer_P2.getText().toString().trim();
            // P1 & P2 swap names
            buttonPlayer_P1.setText(name_P2);
            buttonPlayer_P2.setText(name_P1);
            // P1 & P2 swap images
            if (My_Functions.isEmptyString(SharedData.getString("SOURCE_IMAGE_PLAYER2", "0"))) {
                source_Image_P1 = 0;
            } else {
                source_Image_P1 = Integer.valueOf(SharedData.getString("SOURCE_IMAGE_PLAYER2", "0")); // put in pref. P2 in P1
            }
            // Both players' values are read from preferences before updatePreferencesSettings
            // writes the swapped state back. Moving that call earlier would make the second read
            // see the already-swapped data.
            Image_P1 = SharedData.getString("IMAGE_PLAYER2", "");
            setImageP1(); // source_Image_P1, Image_P1
            if (My_Functions.isEmptyString(SharedData.getString("SOURCE_IMAGE_PLAYER1", "0"))) {
                source_Image_P2 = 0;
            } else {
                source_Image_P2 = Integer.valueOf(SharedData.getString("SOURCE_IMAGE_PLAYER1", "0")); // put in pref. P1 in P2
            }
            Image_P2 = SharedData.getString("IMAGE_PLAYER1", "");
            setImageP2(); // source_Image_P2, Image_P2
            updatePreferencesSettings(); // Update Shared Data ! from new names and images
            btnTitle.requestFocus();
        } else {
            Toast.makeText(getApplicationContext(), "Swap names is not available when match is started !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Picks one shared size from the longer name, so both buttons always show the same size. It is
     * 60 sp when both names are 8 characters or fewer and 56 otherwise. It then drops to 52 above
     * 12, 48 above 16 and 44 above 20, each later check overriding the earlier one. Names of 10
     * and 14 characters give 52.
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
        // playerToPlay must not be null here, because unboxing would throw. Values other than 1
        // and 2 leave the focus unchanged.
        if (playerToPlay == 1) editTextScore_P1.requestFocus();
        else if (playerToPlay == 2) editTextScore_P2.requestFocus();
    }

    public static void restartActivity(Activity activity) {
        // recreate() exists from API 11. Older systems finish the activity and relaunch it with
        // the same intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.recreate();
        } else {
            activity.finish();
            activity.startActivity(activity.getIntent());
        }
    }

    /**
     * Spins until time milliseconds have passed, blocking the calling thread for the whole wait.
     */
    public void tempo(Integer time) {
        long futureTime = System.currentTimeMillis() + time;
        while (System.currentTimeMillis() < futureTime) {
            // Do nothing
        }
    }

//region  PERMISSION ------------------------------------------------------------------------------
    private void backupDatabaseThenUpdate() {
        if (permissionOk) {

            String destinationFolder = appExternalFolder + File.separator + "Database";

            File destination = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + destinationFolder);

            // If the folder cannot be created, the user is only warned and the dialog is still
            // shown.
            if (!destination.exists()) {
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
            // Both answers end by opening urlApp in a browser chooser. NO just skips the export.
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

                    // The in-progress toast is shown before the export call, and the follow-up
                    // toast after it.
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
            // Without storage permission, nothing is exported and permission is requested instead.
            Toast.makeText(getApplicationContext(), "Permission missing for BackupDatabase", Toast.LENGTH_LONG).show();
            // Call Permission Activity
            requestStoragePermission();
        }
    }
//endregion PERMISSION ----------------------------------------------------------------------------

    //region  PROGRESS BAR SLEEP ---------------------------------------------------------------------
    public void startProgressBar() {
        // Each call creates its own Timer. The task runs on the timer's background thread.
        final Timer timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                progressBarPosition++;
                progressBar.setProgress(progressBarPosition);
                // At one step every 100 ms, 45000 steps take 4500 s, which is 75 minutes.
                if (progressBarPosition == 45000) {  // If the max position is reached, stop the timer task.
                    timer.cancel();
                }
            }
        };
        timer.schedule(doAsynchronousTask, 0, 100);   // starting timer, running the task every 100 milliseconds.
    }

    public void stopTimer() {

        progressBarRunning = false;

        progressBarPosition = 0;
        progressBar.setProgress(0);

        // Resetting the drawable restores the bar's normal look after the count is cleared.
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_custom_progressbar));
    }

    public void startTimer() {
        progressBarPosition = 0;
        progressBar.setProgress(0);
        // Clicking the bar through its own handler happens only when it is not already marked as
        // running. In every case the count restarts from 0.
        if (!progressBarRunning) progressBar.performClick();
    }
//endregion PROGRESS BAR SLEEP --------------------------------------------------------------------

    @Override
    public void onResume() {
        // On every resume, the screen mode, rotation and margins are applied before restoreData.
        // Focus then goes to the title rather than a score field.
        super.onResume();
        setFullScreen();
        setRotation();
        ajustLinearLayoutMargins();
        restoreData();
        btnTitle.requestFocus();
    }

}
