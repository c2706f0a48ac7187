/*
 * Loads the category's step picture names from the database once and shows them one at a time
 * beside a 512 by 512 white canvas. Finger moves become black line segments drawn into that
 * bitmap. The touch listener keeps the previous bitmap-space point in lastX and lastY, so each
 * move draws from there to the new point. Saving writes a new time-named file to the drawing
 * folder and closes the screen.
 */
package com.belvoro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belvoro.database.DatabaseAccess;
import com.belvoro.util.Constant;

import java.util.List;

/**
 * Draw with a finger on a white page beside the category's step pictures.
 */
public class DrawingActivity extends AppCompatActivity {
    ImageView img, img_step;
    Bitmap bitmap;
    Canvas canvas;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    List<String> steps;
    /**
     * Index into steps of the picture now shown.
     */
    int step;
    /**
     * Last touch point in bitmap pixels. It is updated on every event, including the press that
     * starts a stroke.
     */
    float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        // The database is open only around this one query.
        databaseAccess.open();
        steps = databaseAccess.getSubCategoryData(getIntent().getIntExtra("ref_id", 0));
        databaseAccess.close();
        img_step = findViewById(R.id.img_step);
        // A category seeded with no steps has an empty list, and then the step area is hidden
        // instead of showing step 0.
        if (steps.isEmpty()) {
            findViewById(R.id.steps).setVisibility(View.GONE);
        } else {
            showStep(0);
        }
        // Goes round from the last step to the first.
        findViewById(R.id.btn_next).setOnClickListener(v -> showStep((step + 1) % steps.size()));

        bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        // createBitmap starts fully transparent, so the page is painted white first.
        bitmap.eraseColor(Color.WHITE);
        canvas = new Canvas(bitmap);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(12);
        // Round caps let the short segments of successive move events join without visible gaps.
        paint.setStrokeCap(Paint.Cap.ROUND);
        img = findViewById(R.id.img);
        img.setImageBitmap(bitmap);
        img.setOnTouchListener((v, event) -> {
            float[] point = Constant.toBitmapPoint(img, event);
            // Only moves draw. The press just records the start point below, so a stroke begins
            // where the finger lands; a release only records a point that the next press replaces.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                canvas.drawLine(lastX, lastY, point[0], point[1], paint);
                img.invalidate();
            }
            lastX = point[0];
            lastY = point[1];
            return true;
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // A null path always makes a new file, so drawings are never overwritten.
            Constant.saveBitmap(this, bitmap, Constant.DRAWING, null);
            Toast.makeText(this, "Saved to my work", Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    private void showStep(int index) {
        step = index;
        img_step.setImageBitmap(Constant.getAssetBitmap(this, steps.get(index)));
    }
}
