/*
 * Gathers the static steps the Robolectric tests share: the test application and its SHARED_DATA
 * preferences, permission grants, launching MainActivity, and clicks on views, dialogs and list
 * rows. Each click, confirm and launch step idles the main looper afterwards, so posted tasks such
 * as dialog shows have run before the test asserts.
 */
package org.selvolia.poolshotscoring;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: preferences, launching, dialogs and list rows as a user meets them. */
final class AppSteps {

    private AppSteps() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Mode 0 is private mode, the same file SettingsActivity writes.
        return app().getSharedPreferences("SHARED_DATA", 0);
    }

    static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static ActivityController<MainActivity> startMain() {
        // setup runs the activity through create, start and resume until it is visible; idling
        // then runs whatever those callbacks posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Idles the main looper until the condition holds, at most 5 s: the version check answers on its own thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about 5 s, and returns quietly on timeout, so the caller
        // must assert the condition itself.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    static AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void yes() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void clickRow(ListView list, int position) {
        // A fresh row is built from the adapter with no recycled view, because item-click
        // listeners read text views from the clicked row.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    static boolean hasBackground(View view, int drawableId) {
        // Drawables loaded from the same resource share one ConstantState, so an identity
        // comparison tells which background is set.
        return view.getBackground().getConstantState() == app().getDrawable(drawableId).getConstantState();
    }
}
