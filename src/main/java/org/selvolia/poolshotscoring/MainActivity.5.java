package org.selvolia.poolshotscoring;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    // Preference data to save and read properties modifications
    SharedPreferences SharedData;

    Boolean layoutRotation;
    String  CR;

    // Global variable
    TextView textViewHowTo;
    LinearLayout mainLinearLayout;
    Button buttonPlayer_P1;
    Button buttonPlayer_P2;
    int screenHeightPixels;
    int screenWidthPixels;
    int topMarginValue, bottomMarginValue, leftMarginValue, rightMarginValue;
    String topMargin, bottomMargin, leftMargin, rightMargin;
    // Global variable App Informations
    String appExternalFolder = "SelvoLiaScoring";
    private int STORAGE_PERMISSION_CODE;
    boolean permissionOk;

    // Global variable version Informations
    String date;
    public int userNbLaunch;
    String USER_NB_LAUNCH;
    String LAUNCH_DATE;
    String urlApp;
    String version;
    boolean versionChecked;
    private Boolean key_valid;

    // Global variable players scores
    Integer Score_P1;
    Integer NbInnings_P1;
    Integer BestRun_P1;
    Integer Score_P2;
    Integer NbInnings_P2;
    Integer BestRun_P2;

    private void openMyHowToCustomDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View myHowToCustomDialogView = getLayoutInflater().inflate(R.layout.my_howto_custom_dialog, null);

        ImageView logo = (ImageView) myHowToCustomDialogView.findViewById(R.id.imageViewLogo);
        // key_valid and layoutRotation are Boolean objects, and a null in either throws here on
        // unboxing.
        if (key_valid){
            Drawable res = getResources().getDrawable(R.drawable.ic_selvolia);
            logo.setImageDrawable(res);
        } else{
            Drawable res = getResources().getDrawable(R.drawable.ic_selvolia_grey);
            logo.setImageDrawable(res);
        }


        // A 180 rotation keeps the dialog readable from the player's side when the layout is
        // turned.
        if (layoutRotation){
            myHowToCustomDialogView.setRotation(180);
        }else {
            myHowToCustomDialogView.setRotation(0);
        }

        textViewHowTo = (TextView)myHowToCustomDialogView.findViewById(R.id.textViewHowTo);
        String howToText ="How To use SelvoLia Scoring application\n"+CR+
                "1 - Pour fermer l'application: Clic-long sur le Titre de l'application \"SelvoLia Scoring\"\n"+CR +
                "\n"+CR;

        textViewHowTo.setText(howToText);

        dialogBuilder.setView(myHowToCustomDialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // The size is applied after show(). Applied before it, the dialog's own layout would
        // override it. The result is 90% of the stored screen size.
        alertDialog.getWindow().setLayout((int)(0.9*screenWidthPixels), (int) (0.9*screenHeightPixels));

        ImageButton imgbtnexit = (ImageButton) myHowToCustomDialogView.findViewById(R.id.imageButtonExit);
        imgbtnexit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Full screen, rotation and margins are reapplied before dismissing, so the main
                // layout comes back in its configured state.
                setFullScreen();
                setRotation();
                ajustLinearLayoutMargins();
                alertDialog.dismiss();
            }
        });
    }

    public void storagePermission(){
        // Below API 23, permissions are granted at install time. Above it, permissionOk stays
        // unchanged until onRequestPermissionsResult runs.
        if(Build.VERSION.SDK_INT >= 23) {  //Marshmallow and above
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
        final String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // This is true only after the user has already refused once. The explanation is shown
        // first, and the request is sent only when Ok is pressed.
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
                            // Cancelling sends no request, so permissionOk keeps its current
                            // value.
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
            // grantResults follow the order of the requested array, so index 0 is
            // READ_EXTERNAL_STORAGE. An empty array means the request was interrupted before the
            // user answered.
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
                        // permissionOk turns true as soon as any requested permission is granted.
                        // It is never reset to false here.
                        permissionOk = true;
                    } else {
                        stringBuilder.append("UNKNOWN");
                    }

                    stringBuilder.append("\n");
                }

                String contents = stringBuilder.toString();
                Toast.makeText(this, "Thanks for granting", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Builds a one-line title such as "Match - 03.14.2025 - Ann - 25 - 2.500 - 7". A player whose
     * button text is empty after trimming is left out entirely. The score and innings fields are
     * unboxed, so they must be set before this runs.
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
            // The float cast avoids integer division. For example, 25 points over 10 innings gives
            // 2.5, which "#0.000" shows as "2.500". A value under one still gets its leading zero,
            // as in "0.333".
            Float floatValue = (float) Score_P1.intValue() / NbInnings_P1.intValue();
            stringAverage_P1 = new DecimalFormat("#0.000").format(floatValue);
        }
        String stringAverage_P2 = "Avg";
        if (NbInnings_P2 > 0) {
            Float floatValue = (float) Score_P2.intValue() / NbInnings_P2.intValue();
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

    /**
     * Returns the first response with its lines joined and no separators. Every call also counts a
     * launch and may send usage statistics, so call it once per launch.
     */
    public String getUpdateVersion() throws IOException {
        // Network access is done on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Lifts the policy that would otherwise throw NetworkOnMainThreadException when this runs
        // on the UI thread.
        StrictMode.setThreadPolicy(policy);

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
            urlConnection.disconnect();
        }
        // Set only when the first request has completed. Any IOException from it propagates before
        // this line.
        versionChecked = true;

        // The previous launch date is read here, before updateUserNbLaunchPreferencesSettings
        // overwrites it with today. Reversing that order would make the daily check below never
        // pass.
        userNbLaunch = SharedData.getInt(USER_NB_LAUNCH, 0);
        String launchDate = SharedData.getString(LAUNCH_DATE, "05.20.2024");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd.yyyy");
        date = simpleDateFormat.format(new Date());
        userNbLaunch++;
        updateUserNbLaunchPreferencesSettings();

        // Usage statistics are sent at most once a day
        if (!date.equalsIgnoreCase(launchDate)) {
            // The flag reports "yes" or "no" for key_valid. key_valid is a Boolean, so a null
            // value throws on unboxing.
            String KeyValid = "no";
            if (key_valid) {
                KeyValid = "yes";
            }
            String urlString = "http://www.scoring-vendor.example/stat/update_userstat.php?name=" + appExternalFolder + "&key="
                    + KeyValid + "&version=" + version + "&nblaunch=" + String.valueOf(userNbLaunch);
            url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            try {
                InputStream inputStreamStat = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStreamStat, "utf8"));
                // The statistics response is read to the end and discarded. Only the request
                // itself matters.
                while (bufferedReader.readLine() != null) {}
            } finally {
                urlConnection.disconnect();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background. The
     * saved date is what limits statistics to one send per day.
     */
    public void updateUserNbLaunchPreferencesSettings() {
        SharedPreferences.Editor editor = SharedData.edit();
        editor.putInt(USER_NB_LAUNCH, userNbLaunch);
        editor.putString(LAUNCH_DATE, date);
        editor.apply();
    }

    /**
     * Margins are stored as strings and applied as pixels in the order left, top, right, bottom. A
     * stored value that is not an integer makes parseInt throw NumberFormatException. A missing
     * one defaults to 0.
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

        // The layout's params must be MarginLayoutParams, or this cast fails.
        ViewGroup.MarginLayoutParams tableMarginsParams = (ViewGroup.MarginLayoutParams) mainLinearLayout.getLayoutParams();
        tableMarginsParams.setMargins(leftMarginValue, topMarginValue, rightMarginValue, bottomMarginValue);
        // Setting the params again is what triggers a new layout with the changed margins.
        mainLinearLayout.setLayoutParams(tableMarginsParams);
    }

    String title;
    String message;
    String textPositiveButton;
    String textNegativeButton;

    /**
     * The backup runs only when permissionOk is already true. Otherwise it asks for the
     * permission, and the user has to start the backup again.
     */
    private void backupDatabase() {

        //CHECK THE PERMISSION
        if (permissionOk){
            String backupFolder=appExternalFolder+ File.separator+"Database";

            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                    + File.separator + backupFolder);

            // Create Directory if not exist
            if (!mediaStorageDir.exists()) {
                // A mkdirs failure is only reported, and the confirmation dialog is still shown.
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
                    // Source path of the app's private database file. backupFolder is passed
                    // relative to the public Documents directory.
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

    public void showCustomToast(int icon, Integer colorBackGround, String message, int duration) {
        LayoutInflater inflater = getLayoutInflater();
        // The inflated view uses the custom_toast_layout view as its parent for layout params. If
        // that view is not found, the root is null and the view is inflated without one.
        View layout = inflater.inflate(R.layout.my_custom_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));

        // colorBackGround is unboxed here, so it must not be null.
        layout.setBackgroundColor(colorBackGround);

        ImageView custom_toast_image = (ImageView) layout.findViewById(R.id.custom_toast_image);
        custom_toast_image.setImageResource(icon);

        TextView text = (TextView) layout.findViewById(R.id.custom_toast_text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());

        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

}
