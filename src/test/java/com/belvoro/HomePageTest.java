/*
 * Robolectric tests of the home screen: the storage request and button animation at start, the
 * intent each button starts, the rate dialog leading to the store, and the confirmation shown
 * before leaving. JUnit builds a new test instance for every test, so each test gets its own
 * freshly started HomePage in the home field.
 */
package com.belvoro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;

public class HomePageTest extends AppTest {
    final HomePage home = start(HomePage.class, null);

    /**
     * Taps the view with this id on the home screen and returns what the shared tap helper
     * returns, the intent that was started.
     */
    Intent tap(int id) {
        return tap(home, home.findViewById(id));
    }

    @Test
    public void startAsksForStorageAndAnimates() {
        // Both storage permissions must be asked in one request, in this order.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertNotNull(home.findViewById(R.id.btn_start).getAnimation());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        assertEquals(SelectImage.class.getName(), tap(R.id.btn_start).getComponent().getClassName());
        assertEquals(FavImageActivity.class.getName(), tap(R.id.btn_fav).getComponent().getClassName());
        assertEquals(GalleryActivity.class.getName(), tap(R.id.btn_mywork).getComponent().getClassName());
        // Share starts a chooser, and its inner intent's text is the store link prefix followed by
        // the package name.
        Intent share = tap(R.id.btn_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.SHARE_APP_LINK) + "com.belvoro", share.getStringExtra(Intent.EXTRA_TEXT));
        Intent privacy = tap(R.id.btn_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(home.getString(R.string.privacy_policy_link), privacy.getDataString());

        tap(R.id.btn_rate);
        // The rate button only opens a dialog, and its positive button leads to the same store
        // link.
        Intent store = tap(home, ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(home.getString(R.string.SHARE_APP_LINK) + "com.belvoro", store.getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // The first back press only opens a dialog, and closing it leaves the home screen running.
        // The second press, confirmed with the right button, finishes it.
        home.onBackPressed();
        tap(home, dialog().findViewById(R.id.btn_close));
        assertFalse(dialog().isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        tap(home, dialog().findViewById(R.id.btn_right));
        assertTrue(home.isFinishing());
    }
}
