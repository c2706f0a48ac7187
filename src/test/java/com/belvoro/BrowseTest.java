/*
 * Checks the category grid, the image dialog's buttons and favourites against the database seeded
 * by DatabaseOpenHelper. Positions 0 to 3 are the seeded Cat, Fish, House and Sun rows in that
 * order. So position p stands for category id p + 1 and that row's own file names.
 */
package com.belvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BrowseTest extends AppTest {
    @Test
    public void gridShowsEverySeededCategoryAndBackGoesHome() {
        SelectImage select = openTile(1);
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        // Four seeded rows, so four tiles.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Fish", ((TextView) item(grid, 1).findViewById(R.id.txt_name)).getText().toString());
        // Back starts HomePage rather than only finishing the screen.
        select.onBackPressed();
        assertEquals(HomePage.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialogOpensColoringAndDrawingOfTheTappedRow() {
        Intent coloring = fromDialog(1, R.id.btn_coloring);
        assertEquals(ColoringActivity.class.getName(), coloring.getComponent().getClassName());
        // Tile 1 is Fish, seeded with id 2 and fill image fish_fill.png, which reach
        // ColoringActivity as ref_id and imagePath.
        assertEquals(2, coloring.getIntExtra("ref_id", 0));
        assertEquals("fish_fill.png", coloring.getStringExtra("imagePath"));
        assertEquals(DrawingActivity.class.getName(), fromDialog(2, R.id.btn_drawing).getComponent().getClassName());
    }

    @Test
    public void rowWithoutFillImageShowsToast() {
        // Tile 3 is Sun, seeded without a fill image, so the coloring button starts nothing and
        // shows the not-available toast.
        assertNull(fromDialog(3, R.id.btn_coloring));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.img_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesFollowTheDialog() {
        FavImageActivity fav = start(FavImageActivity.class, null);
        View txt_no_data = fav.findViewById(R.id.txt_no_data);
        // A fresh database has no favourites, so the empty message shows.
        assertEquals(View.VISIBLE, txt_no_data.getVisibility());

        openTile(0);
        View btn_fav = dialog().findViewById(R.id.btn_fav);
        assertFalse(btn_fav.isSelected());
        // The click writes the flag and reads it back, so the selected state reflects what was
        // stored.
        btn_fav.performClick();
        assertTrue(btn_fav.isSelected());
        // Cat and House, ids 1 and 3, are now favourites.
        openTile(2);
        dialog().findViewById(R.id.btn_fav).performClick();

        fav = start(FavImageActivity.class, null);
        RecyclerView grid = fav.findViewById(R.id.recyclerView);
        // Two favourites; item 1 is House, as the ref_id 3 check below confirms.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, fav.findViewById(R.id.txt_no_data).getVisibility());
        item(grid, 1).performClick();
        btn_fav = dialog().findViewById(R.id.btn_fav);
        assertTrue(btn_fav.isSelected());
        btn_fav.performClick();
        assertFalse(btn_fav.isSelected());
        // The dialog opened from the favourites screen still carries House's id 3 to the coloring
        // screen.
        Intent coloring = tap(fav, dialog().findViewById(R.id.btn_coloring));
        assertEquals(3, coloring.getIntExtra("ref_id", 0));
        // Unmarking House in the dialog shrinks the favourites grid once the dialog is gone.
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
