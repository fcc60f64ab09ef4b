package org.selvolia.poolshotscoring;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static helpers shared by the activities and My_SQLite_Tools: messages to the user, the empty
 * string rule, copies of the app's database to and from the public Documents folder, and a wait.
 */
public class My_Functions {

    public static void message(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    // Same rule as MainActivity: null, blank or the text "null"
    public static boolean isEmptyString(String str) {
        return MainActivity.isEmptyString(str);
    }

    /**
     * Copies the app's file to Documents/folder/fileName, creating the folder. extension names the
     * file type only. A failure is reported with message(), not thrown.
     */
    public static void ExportFileToExternalStorage(Context context, String appFilePath, String folder, String fileName, String extension) {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), folder);
        if (!directory.exists() && !directory.mkdirs()) {
            message(context, "Failed to create Directory " + directory.getAbsolutePath());
            return;
        }
        try {
            copyFile(appFile(context, appFilePath), new File(directory, fileName));
        } catch (IOException ex) {
            message(context, "Export of " + fileName + " failed: " + ex);
        }
    }

    /**
     * Copies Documents/folder/fileName back over the app's file. A missing file or a failure is
     * reported with message().
     */
    public static void importFileFromExternalStorage(Context context, String appFilePath, String fileName, String folder) {
        File source = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), folder + File.separator + fileName);
        if (!source.exists()) {
            message(context, source.getAbsolutePath() + " does not exist");
            return;
        }
        try {
            copyFile(source, appFile(context, appFilePath));
        } catch (IOException ex) {
            message(context, "Import of " + fileName + " failed: " + ex);
        }
    }

    public static void tempo(int time) {
        SystemClock.sleep(time);
    }

    /**
     * The callers name the app's file as "//data//" + packageName + "//databases//..." below the
     * system data folder; it is resolved inside the app's own data folder, wherever that lies.
     */
    private static File appFile(Context context, String appFilePath) {
        String path = appFilePath.replaceAll("/+", "/");
        String appDataPrefix = "/data/" + context.getPackageName() + "/";
        if (path.startsWith(appDataPrefix)) {
            return new File(context.getApplicationInfo().dataDir, path.substring(appDataPrefix.length()));
        }
        return new File(Environment.getDataDirectory(), path);
    }

    private static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }
}
