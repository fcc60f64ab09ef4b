/*
 * Launches MainActivity under Robolectric with native graphics on an 800 by 480 dp landscape
 * screen, with plain HTTP routed to a local VersionServer through the JVM proxy properties. It
 * then draws the window into target/screen.png. The server and proxy settings are in place before
 * the activity starts and are undone in finally, so later tests in the same JVM are not routed
 * through the server.
 */
package org.selvolia.poolshotscoring;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import versionserver.VersionServer;

/**
 * Starts the app as its launcher does: MainActivity under Robolectric, with the version server
 * stand-in of stubs/ behind the JVM's HTTP proxy setting, then writes target/screen.png.
 * Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        VersionServer server = new VersionServer(0, Paths.get("stubs/published_version.txt"), Paths.get("target/statistics.log"));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The server's port is read back after start, since the server was created with port 0.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            View screen = activity.getWindow().getDecorView();
            // NATIVE graphics mode is what makes this drawing yield real pixels; the bitmap takes
            // the decor view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Scoring screen written to " + png.getAbsolutePath());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
        }
    }
}
