/*
 * Robolectric tests of the drawing screen and of the gallery that lists saved drawings. The
 * drawAndSave helper strokes a line from (100,100) to (400,100) with a down, move and up gesture
 * on the drawing view, checks the pixels, and saves. One test cycles the step images with the next
 * button and checks that another position hides the steps panel. The other saves a drawing, opens
 * a gallery, pauses it while a second drawing is saved, and on resume checks listing, sharing,
 * preview, deletion and the way back home.
 */
package com.belvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native graphics make bitmaps hold real drawn pixels, so the getPixel checks below read what was
 * actually painted.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest extends AppTest {
    /**
     * The cast assumes img_step shows a BitmapDrawable; any other drawable would throw
     * ClassCastException here.
     */
    static Bitmap step(DrawingActivity drawing) {
        return ((BitmapDrawable) drawing.img_step.getDrawable()).getBitmap();
    }

    /** Draws a stroke across the page and saves. */
    static void drawAndSave(int position) {
        DrawingActivity drawing = start(DrawingActivity.class, fromDialog(position, R.id.btn_drawing));
        ColoringTest.touch(drawing.img, MotionEvent.ACTION_DOWN, 100, 100);
        ColoringTest.touch(drawing.img, MotionEvent.ACTION_MOVE, 400, 100);
        ColoringTest.touch(drawing.img, MotionEvent.ACTION_UP, 400, 100);
        // The point (250,100) lies midway along the stroke and (250,300) lies 200 pixels below it,
        // so the line was drawn without flooding the white page.
        assertEquals(Color.BLACK, drawing.bitmap.getPixel(250, 100));
        assertEquals(Color.WHITE, drawing.bitmap.getPixel(250, 300));
        drawing.findViewById(R.id.btn_save).performClick();
        // The screen finishes only once the save has run, so this shows that saving completed and
        // closed it.
        assertTrue(drawing.isFinishing());
    }

    @Test
    public void nextStepGoesRoundAndCategoryWithoutStepsHidesThem() {
        DrawingActivity drawing = start(DrawingActivity.class, fromDialog(0, R.id.btn_drawing));
        Bitmap first = step(drawing);
        drawing.findViewById(R.id.btn_next).performClick();
        // Pixel (64,30) serves as a sample point: a different value there shows that next replaced
        // the step image.
        assertNotEquals(first.getPixel(64, 30), step(drawing).getPixel(64, 30));
        drawing.findViewById(R.id.btn_next).performClick();
        // After two clicks the first bitmap matches again, so position 0 has exactly two steps and
        // next wraps from the last step back to the first.
        assertTrue(first.sameAs(step(drawing)));

        drawing = start(DrawingActivity.class, fromDialog(3, R.id.btn_drawing));
        // The whole steps panel is GONE, not merely empty, for this position.
        assertEquals(View.GONE, drawing.findViewById(R.id.steps).getVisibility());
    }

    @Test
    public void savedDrawingsAreListedSharedOpenedAndDeleted() {
        drawAndSave(0);
        ActivityController<GalleryActivity> away = Robolectric.buildActivity(GalleryActivity.class).setup();
        away.get().findViewById(R.id.tab_drawing).performClick();
        // Running queued main-looper work lets the drawing tab finish loading while only the first
        // drawing exists.
        ShadowLooper.idleMainLooper();
        away.pause();
        drawAndSave(1);
        // The count of 2 below is reached only if the list reloads on resume, because the second
        // drawing was saved while the gallery was paused.
        GalleryActivity gallery = away.resume().get();
        View grid = gallery.findViewById(R.id.container);
        RecyclerView recyclerView = grid.findViewById(R.id.recyclerView);
        assertEquals(2, recyclerView.getAdapter().getItemCount());

        Intent share = tap(gallery, item(grid, 1).findViewById(R.id.btn_action));
        // The started intent wraps the real send intent in EXTRA_INTENT, and that inner intent
        // carries the PNG type and the stream URI.
        assertEquals("image/png", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        Uri uri = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());

        item(grid, 0).performClick();
        assertTrue(((ImageView) dialog().findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);
        dialog().findViewById(R.id.btn_close).performClick();
        // Each pass deletes the top row and confirms with the right button, so two passes empty a
        // list of two.
        for (int i = 0; i < 2; i++) {
            item(grid, 0).findViewById(R.id.btn_delete).performClick();
            dialog().findViewById(R.id.btn_right).performClick();
        }
        assertEquals(View.VISIBLE, grid.findViewById(R.id.txt_no_data).getVisibility());
        gallery.onBackPressed();
        assertEquals(HomePage.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}
