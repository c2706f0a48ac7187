/*
 * Tests the fill algorithm on a small bitmap, tapping on the coloring screen, and saving, editing,
 * sharing and deleting colorings through the gallery. NATIVE graphics mode gives real pixel reads
 * and writes, which the fill and the pixel checks need. The tests also check that edits and
 * deletes keep each saved coloring paired with its own category id.
 */
package com.belvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belvoro.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColoringTest extends AppTest {
    /** Taps the picture's pixel (x, y) on the screen. */
    static void touch(ImageView img, int action, float x, float y) {
        float[] point = {x, y};
        // The reverse of Constant.toBitmapPoint: the image matrix takes the bitmap pixel to view
        // coordinates, so the event lands on that pixel.
        img.getImageMatrix().mapPoints(point);
        // Times and meta state are 0; the listeners read only the action and the position.
        img.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point[0], point[1], 0));
    }

    /** Colors the shape of the tile's fill picture with the second swatch and saves. */
    static void colorAndSave(Intent intent) {
        ColoringActivity coloring = start(ColoringActivity.class, intent);
        ((LinearLayout) coloring.findViewById(R.id.palette)).getChildAt(1).performClick();
        // The line above picks COLORS[1]. Pixel (100, 100) lies in the area that
        // tapsFillTheTappedRegionOnly shows being filled.
        touch(coloring.img, MotionEvent.ACTION_DOWN, 100, 100);
        coloring.findViewById(R.id.btn_save).performClick();
        // Saving finishes the screen.
        assertTrue(coloring.isFinishing());
    }

    @Test
    public void floodFillChangesOnlyTheConnectedAreaOfTheTappedColour() {
        Bitmap bitmap = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // A black column at x 2 splits the 5 by 3 white bitmap into two white areas, columns 0 to
        // 1 and 3 to 4.
        for (int y = 0; y < 3; y++) bitmap.setPixel(2, y, Color.BLACK);
        ColoringActivity.floodFill(bitmap, 0, 1, Color.RED);
        // The fill from (0, 1) reaches (1, 0) through edge neighbours but stops at the black
        // column, so the right side stays white.
        assertEquals(Color.RED, bitmap.getPixel(1, 0));
        assertEquals(Color.BLACK, bitmap.getPixel(2, 2));
        assertEquals(Color.WHITE, bitmap.getPixel(4, 2));
        // Filling black with black is the no-op case: target equals the new colour, so nothing
        // changes and the red side stays red.
        ColoringActivity.floodFill(bitmap, 2, 0, Color.BLACK);
        assertEquals(Color.RED, bitmap.getPixel(0, 2));
    }

    @Test
    public void tapsFillTheTappedRegionOnly() {
        ColoringActivity coloring = start(ColoringActivity.class, fromDialog(0, R.id.btn_coloring));
        touch(coloring.img, MotionEvent.ACTION_DOWN, 100, 100);
        // With no swatch chosen the first colour fills; (5, 5) lies in another area and stays
        // white.
        assertEquals(ColoringActivity.COLORS[0], coloring.bitmap.getPixel(100, 100));
        assertEquals(Color.WHITE, coloring.bitmap.getPixel(5, 5));
        ((LinearLayout) coloring.findViewById(R.id.palette)).getChildAt(3).performClick();
        // After child 3 picks COLORS[3], tapping (5, 5) fills the area reaching (195, 195), while
        // the area filled earlier keeps COLORS[0].
        touch(coloring.img, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(ColoringActivity.COLORS[3], coloring.bitmap.getPixel(195, 195));
        assertEquals(ColoringActivity.COLORS[0], coloring.bitmap.getPixel(100, 100));
    }

    @Test
    public void savedColoringsAreEditedAndDeletedWithTheirOwnCategory() {
        // Two new colorings, from Cat (id 1) and then Fish (id 2), so Cat's file comes first in
        // name order.
        colorAndSave(fromDialog(0, R.id.btn_coloring));
        colorAndSave(fromDialog(1, R.id.btn_coloring));
        GalleryActivity gallery = start(GalleryActivity.class, null);
        List<String> saved = Constant.getColoringCreationList(gallery);
        assertEquals(2, saved.size());
        View grid = gallery.findViewById(R.id.container);

        // Item 0 is the Cat coloring, so its edit intent carries id 1 and its own path.
        Intent edit = tap(gallery, item(grid, 0).findViewById(R.id.btn_action));
        assertEquals(1, edit.getIntExtra("ref_id", 0));
        assertEquals(saved.get(0), edit.getStringExtra("imagePath"));
        colorAndSave(edit);
        // The edit overwrote in place, so the file list and every position are unchanged.
        assertEquals(saved, Constant.getColoringCreationList(gallery));

        item(grid, 0).findViewById(R.id.btn_delete).performClick();
        // The item's delete button opens a confirm dialog, and btn_right in it completes the
        // delete.
        dialog().findViewById(R.id.btn_right).performClick();
        assertEquals(saved.subList(1, 2), Constant.getColoringCreationList(gallery));
        // With item 0 gone, the Fish coloring moves to position 0 and still edits as id 2, so its
        // id moved with it.
        assertEquals(2, tap(gallery, item(grid, 0).findViewById(R.id.btn_action)).getIntExtra("ref_id", 0));
    }

    @Test
    public void creationDialogSharesAndDeletes() {
        colorAndSave(fromDialog(0, R.id.btn_coloring));
        ActivityController<GalleryActivity> away = Robolectric.buildActivity(GalleryActivity.class).setup().pause();
        colorAndSave(fromDialog(2, R.id.btn_coloring));
        // The gallery that was in the background must show the file saved meanwhile, two items in
        // all.
        GalleryActivity gallery = away.resume().get();
        View grid = gallery.findViewById(R.id.container);
        RecyclerView recyclerView = grid.findViewById(R.id.recyclerView);
        assertEquals(2, recyclerView.getAdapter().getItemCount());
        item(grid, 1).performClick();
        Intent share = tap(gallery, dialog().findViewById(R.id.btn_share));
        // The chooser wraps the send intent in EXTRA_INTENT. Its stream is a content URI from
        // FileProvider, not a file path.
        Uri uri = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());

        // This dialog's delete removes the House coloring at position 1 at once, with no confirm
        // step.
        dialog().findViewById(R.id.btn_delete).performClick();
        assertEquals(1, Constant.getColoringCreationList(gallery).size());
        // The remaining item is the Cat coloring, id 1.
        assertEquals(1, tap(gallery, item(grid, 0).findViewById(R.id.btn_action)).getIntExtra("ref_id", 0));
    }
}
