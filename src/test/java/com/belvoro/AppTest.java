/*
 * Base for the Robolectric tests. Helpers start activities, tap views and run the main looper so
 * posted work and dialogs settle. A tap's result is read as the next activity it started rather
 * than actually launched. openTile and fromDialog chain these from the home screen to a tile's
 * image dialog and its buttons.
 */
package com.belvoro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belvoro.database.DatabaseAccess;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

/** Helpers that tap through the app as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The singletons outlive a test's application, files and database: start each test afresh. */
    @After
    public void reset() throws Exception {
        // Setting the static field to null drops the instance kept from the finished test.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // sCache is FileProvider's static map of path setups per authority; clearing it makes the
        // next share build one for the new test's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Clears the intents started during setup, so tap returns only what the tap itself
        // started.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** Taps the view and returns the activity that this started. */
    static Intent tap(Activity activity, View view) {
        view.performClick();
        // Runs what the click posted, such as dismissals and fragment transactions, before the
        // result is read.
        ShadowLooper.idleMainLooper();
        // null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static View item(View root, int position) {
        // Idles first so a pending layout pass has created the holders.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Home → start → the image dialog of the tile at position. */
    static SelectImage openTile(int position) {
        HomePage home = start(HomePage.class, null);
        // The intent from the home screen's start button is used to launch SelectImage for real.
        SelectImage select = start(SelectImage.class, tap(home, home.findViewById(R.id.btn_start)));
        // A tile click opens the image dialog, which dialog() then finds as the latest.
        item(select.getWindow().getDecorView(), position).performClick();
        return select;
    }

    /** The screen that the image dialog's coloring or drawing button opens for the tile. */
    static Intent fromDialog(int position, int button) {
        SelectImage select = openTile(position);
        return tap(select, dialog().findViewById(button));
    }
}
