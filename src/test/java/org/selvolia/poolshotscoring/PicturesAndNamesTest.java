/*
 * Robolectric tests that drive MainActivity's player-1 picture chooser and both name buttons. Each
 * test then checks the views, the shared preferences read through AppSteps.prefs, and any activity
 * started for a result. Picture tests go through choosePicture, which opens the picture dialog and
 * clicks one of its items. The @Before step empties FileProvider's static root cache so content
 * Uris resolve against the current test's folders. Name tests seed the player table through
 * My_SQLite_Tools, or seed prefs, before the screen starts.
 */
package org.selvolia.poolshotscoring;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.selvolia.poolshotscoring.AppSteps.app;
import static org.selvolia.poolshotscoring.AppSteps.click;
import static org.selvolia.poolshotscoring.AppSteps.clickRow;
import static org.selvolia.poolshotscoring.AppSteps.dialog;
import static org.selvolia.poolshotscoring.AppSteps.prefs;
import static org.selvolia.poolshotscoring.AppSteps.startMain;

/** Player pictures (flag, camera, gallery) and names (player table, swap) on the scoring screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesAndNamesTest {

    /** FileProvider keeps its roots in a static cache, which outlives each test's own folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection reaches the private static map by its field name. It is emptied before each
        // test so no root built from an earlier test's folders is reused.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Taps player 1's picture and clicks the given item of the dialog that opens. Index 0 is the
     * flag list, 1 the camera, 2 the gallery, and 3 the item that leaves the picture as it is.
     */
    private void choosePicture(MainActivity activity, int choice) {
        click(activity.findViewById(R.id.imageViewImage_P1));
        shadowOf(dialog()).clickOnItem(choice);
    }

    /**
     * Picking the second flag row, labelled France, must show the France drawable at once. It must
     * also store the row index "1" as the image and "0" as the picture source, and reappear when a
     * fresh MainActivity starts from the same prefs.
     */
    @Test
    public void aChosenFlagIsShownSavedAndRestored() {
        MainActivity activity = startMain().get();
        choosePicture(activity, 0);
        ListView flags = dialog().findViewById(R.id.flagsListView);
        // The flag dialog is expected to list 201 rows, so adding or removing a flag breaks this
        // count.
        assertEquals(201, flags.getAdapter().getCount());
        // Builds row 1's view straight from the adapter, which reads its label without needing the
        // list laid out or scrolled.
        TextView row = flags.getAdapter().getView(1, null, flags).findViewById(R.id.flagTextView);
        assertEquals("France", row.getText().toString());
        clickRow(flags, 1);

        assertEquals(R.drawable.flag_france, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.imageViewImage_P1)).getDrawable()).getCreatedFromResId());
        assertEquals("1", prefs().getString("IMAGE_PLAYER1", null));
        assertEquals("0", prefs().getString("SOURCE_IMAGE_PLAYER1", null));

        // A second startMain has only the stored prefs to go on, so the flag must be rebuilt from
        // IMAGE_PLAYER1.
        MainActivity restarted = startMain().get();
        assertEquals(R.drawable.flag_france, shadowOf(((android.widget.ImageView) restarted.findViewById(R.id.imageViewImage_P1)).getDrawable()).getCreatedFromResId());

        // "No change" changes nothing
        choosePicture(restarted, 3);
        assertEquals("1", prefs().getString("IMAGE_PLAYER1", null));
    }

    /**
     * Choosing the camera must start ACTION_IMAGE_CAPTURE for a result, with EXTRA_OUTPUT set to a
     * content Uri under the app's provider authority. A RESULT_OK then stores source "1" and that
     * same Uri string as player 1's image.
     */
    @Test
    public void cameraPictureIsWrittenThroughTheFileProviderAndSaved() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "CameraActivity";
        // Registers a camera activity for the capture intent so the package manager can resolve it
        // during this test.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        choosePicture(activity, 1);

        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("org.selvolia.poolshotscoring.provider", output.getAuthority());

        // The result carries no data Intent, so the stored Uri can only be the one the activity
        // put in EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals("1", prefs().getString("SOURCE_IMAGE_PLAYER1", null));
        assertEquals(output.toString(), prefs().getString("IMAGE_PLAYER1", null));

        // The screen is recreated while the camera is in front: the picture still goes to player 1
        choosePicture(activity, 1);
        // A second capture is started and its output Uri is kept before the activity is destroyed
        // and rebuilt.
        Uri second = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        MainActivity recreated = controller.recreate().get();
        // The result goes straight to the new instance with request code 10. The stored image must
        // be the second Uri, so both the target player and the pending output Uri have to survive
        // recreation.
        shadowOf(recreated).callOnActivityResult(10, Activity.RESULT_OK, null);
        assertEquals(second.toString(), prefs().getString("IMAGE_PLAYER1", null));
    }

    /**
     * A gallery pick answered with RESULT_OK stores source "2" and the returned Uri string. A
     * RESULT_CANCELED answer shows a toast and leaves the earlier Uri stored.
     */
    @Test
    public void galleryPictureIsSavedAndACancelledPickChangesNothing() throws Exception {
        MainActivity activity = startMain().get();
        // Writes a real 4x4 PNG, under a .jpg name, into the app's external pictures folder so a
        // file exists behind the content Uri the pick returns.
        File shared = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(shared)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        choosePicture(activity, 2);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri picture = Uri.parse("content://org.selvolia.poolshotscoring.provider/pictures/shared.jpg");
        // Unlike the camera case, the picked Uri arrives as the data of the result Intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals("2", prefs().getString("SOURCE_IMAGE_PLAYER1", null));
        assertEquals(picture.toString(), prefs().getString("IMAGE_PLAYER1", null));

        choosePicture(activity, 2);
        pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("You cancelled Gallery Activity", ShadowToast.getTextOfLatestToast());
        assertEquals(picture.toString(), prefs().getString("IMAGE_PLAYER1", null));
    }

    /**
     * Ann and Bob, inserted in that order, are expected as rows 0 and 1 of the pick dialog opened
     * from player 2's name. Clicking row 1 must set the button text, save NAME_PLAYER2 and dismiss
     * the dialog.
     */
    @Test
    public void aNameIsPickedFromThePlayerTable() {
        My_SQLite_Tools tools = new My_SQLite_Tools(app());
        for (String name : new String[] {"Ann", "Bob"}) {
            HashMap<String, String> player = new HashMap<>();
            player.put("name", name);
            tools.insertPlayer(player);
        }
        MainActivity activity = startMain().get();
        click(activity.findViewById(R.id.buttonPlayer_P2));
        AlertDialog players = dialog();
        assertEquals("Select a Player (2)", ((TextView) players.findViewById(R.id.textViewTitle)).getText().toString());
        clickRow(players.findViewById(R.id.playersListView), 1);

        assertEquals("Bob", ((TextView) activity.findViewById(R.id.buttonPlayer_P2)).getText().toString());
        assertEquals("Bob", prefs().getString("NAME_PLAYER2", null));
        assertFalse(players.isShowing());

        // "Edit players list" opens the players screen
        click(activity.findViewById(R.id.buttonPlayer_P1));
        // With players stored, the name tap opens the pick dialog instead of the players screen,
        // and its edit button is the way through to List_Player_Activity.
        click(dialog().findViewById(R.id.buttonEditPlayersList));
        assertEquals(List_Player_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With no rows in the player table, a name tap skips the pick dialog and starts
     * List_Player_Activity directly.
     */
    @Test
    public void anEmptyPlayerTableOpensThePlayersScreen() {
        MainActivity activity = startMain().get();
        click(activity.findViewById(R.id.buttonPlayer_P1));
        assertEquals(List_Player_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Player 1 starts as Ann with a flag image, player 2 as Bob with no image. A long press on
     * player 1's name swaps the names and both image keys. After one Enter the match counts as
     * started, and a long press then shows a toast and swaps nothing.
     */
    @Test
    public void namesAndPicturesSwapOnlyBeforeTheMatchStarts() {
        prefs().edit().putString("NAME_PLAYER1", "Ann").putString("NAME_PLAYER2", "Bob")
                .putString("SOURCE_IMAGE_PLAYER1", "0").putString("IMAGE_PLAYER1", "1").commit();
        MainActivity activity = startMain().get();
        activity.findViewById(R.id.buttonPlayer_P1).performLongClick();
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.buttonPlayer_P1)).getText().toString());
        assertEquals("Ann", prefs().getString("NAME_PLAYER2", null));
        assertEquals("1", prefs().getString("IMAGE_PLAYER2", null));
        // Player 2 had no stored image, so the swap writes an empty string to player 1's key
        // rather than leaving the key absent.
        assertEquals("", prefs().getString("IMAGE_PLAYER1", null));

        click(activity.findViewById(R.id.buttonEnter));
        // This long press is on the picture, not the name, and is refused with the same swap
        // message.
        activity.findViewById(R.id.imageViewImage_P2).performLongClick();
        assertEquals("Swap names is not available when match is started !", ShadowToast.getTextOfLatestToast());
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.buttonPlayer_P1)).getText().toString());
        // The prefs still hold the names as swapped before the match started.
        assertTrue(prefs().getString("NAME_PLAYER1", "").equals("Bob"));
    }
}
