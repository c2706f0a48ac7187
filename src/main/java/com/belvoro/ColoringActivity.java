/*
 * Loads a picture into a mutable ARGB_8888 copy and shows it. On each touch-down it maps the touch
 * to a bitmap pixel and flood-fills that pixel's connected area with the selected colour. The
 * palette row is built from COLORS, and selectColor keeps the color field and the swatch alphas in
 * step. Saving goes through Constant.saveBitmap. A new coloring also appends its category id to
 * the stored model list, so that list grows in the same order as the files. An edit overwrites its
 * own file and leaves the list alone.
 */
package com.belvoro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belvoro.model.StoreColorModel;
import com.belvoro.util.Constant;

import java.util.ArrayDeque;
import java.util.List;

/**
 * Fills the tapped region of a picture with the chosen colour. imagePath is an asset name, or with
 * IsEdit the path of a saved coloring, which saving then overwrites.
 */
public class ColoringActivity extends AppCompatActivity {
    /**
     * Swatch i in palette is built from COLORS[i], and selectColor relies on that order to match
     * children to values.
     */
    static final int[] COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA, 0xFF6D4C41};
    ImageView img;
    LinearLayout palette;
    Bitmap bitmap;
    /**
     * Before any swatch is tapped, fills use the first entry.
     */
    int color = COLORS[0];
    int ref_id;
    String imagePath;
    boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coloring);
        ref_id = getIntent().getIntExtra("ref_id", 0);
        imagePath = getIntent().getStringExtra("imagePath");
        isEdit = getIntent().getBooleanExtra("IsEdit", false);
        // An edit reads the saved file from disk; otherwise imagePath names a file in the app's
        // assets.
        Bitmap source = isEdit ? BitmapFactory.decodeFile(imagePath) : Constant.getAssetBitmap(this, imagePath);
        // BitmapFactory results are immutable by default, and floodFill's setPixels needs a
        // mutable bitmap. So this copy is the bitmap that is shown, filled and saved.
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        img = findViewById(R.id.img);
        img.setImageBitmap(bitmap);
        img.setOnTouchListener((v, event) -> {
            // Only the press fills. Moves and the release are consumed by returning true but do
            // nothing, so one tap fills once.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float[] point = Constant.toBitmapPoint(img, event);
                int x = (int) point[0], y = (int) point[1];
                // The mapped point can fall outside the bitmap where the view is larger than the
                // scaled picture, giving negative or too-large coordinates; such taps are ignored.
                if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
                    floodFill(bitmap, x, y, color);
                    // floodFill changed the bitmap in place, so the view only needs redrawing.
                    img.invalidate();
                }
            }
            return true;
        });
        palette = findViewById(R.id.palette);
        // 40 dp in pixels: at density 2.0 each swatch is 80 by 80 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int c : COLORS) {
            View swatch = new View(this);
            swatch.setBackgroundColor(c);
            // c is this iteration's own value, so each swatch's lambda selects its own colour.
            swatch.setOnClickListener(v -> selectColor(c));
            palette.addView(swatch, size, size);
        }
        // Runs after every swatch is added, because selectColor reads palette children 0 to
        // COLORS.length - 1.
        selectColor(color);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    /** The chosen swatch is shown solid, the others faded. */
    private void selectColor(int c) {
        color = c;
        for (int i = 0; i < COLORS.length; i++) {
            // Matching is by colour value, not by index.
            palette.getChildAt(i).setAlpha(COLORS[i] == c ? 1f : 0.3f);
        }
    }

    /**
     * Gives the connected area of the pixel's colour at (x, y) the new colour; nothing changes
     * when it already has it.
     */
    static void floodFill(Bitmap bitmap, int x, int y, int newColor) {
        // Works on one int array holding the whole bitmap and writes it back once, so the cost
        // includes w*h reads and writes however small the area is.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Row-major index of (x, y): in a 5-wide bitmap, (0, 1) is 5. The caller must pass
        // coordinates inside the bitmap.
        int target = pixels[y * w + x];
        // Without this return a same-colour fill would never end: pixels set to newColor would
        // still equal target and be pushed again.
        if (target == newColor) return;
        // An explicit stack instead of recursion, so large areas cannot overflow the call stack. A
        // pixel may be pushed several times; the check after pop skips those already filled.
        ArrayDeque<Integer> stack = new ArrayDeque<>();
        stack.push(y * w + x);
        while (!stack.isEmpty()) {
            int i = stack.pop();
            if (pixels[i] != target) continue;
            pixels[i] = newColor;
            // i % w is the column, so no left push from column 0 and no right push from column w -
            // 1. i >= w leaves out the top row, and i < w * (h - 1) the bottom row. Only edge
            // neighbours are pushed, so areas touching at a corner stay apart.
            if (i % w > 0) stack.push(i - 1);
            if (i % w < w - 1) stack.push(i + 1);
            if (i >= w) stack.push(i - w);
            if (i < w * (h - 1)) stack.push(i + w);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private void save() {
        // An edit passes its own path, so the file is overwritten and keeps its place in name
        // order. A new coloring passes null and gets a new time-named file.
        Constant.saveBitmap(this, bitmap, Constant.COLORING, isEdit ? imagePath : null);
        // An edited coloring already has its entry; adding another would push later entries out of
        // line with their files.
        if (!isEdit) {
            List<StoreColorModel> models = Constant.getStoreColorModel(this);
            models.add(new StoreColorModel(ref_id));
            Constant.saveModel(this, models);
        }
        Toast.makeText(this, "Saved to my work", Toast.LENGTH_SHORT).show();
        // Closes the screen straight after writing.
        finish();
    }
}
