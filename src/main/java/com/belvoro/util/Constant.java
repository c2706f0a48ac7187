/*
 * Static helpers used across screens: asset decoding, the dialog for a category and the one for a
 * saved picture, sharing through FileProvider, and mapping touches to bitmap pixels. Saved
 * pictures are PNG files in per-kind folders of the app's external files directory, listed in name
 * order. Coloring category ids are kept as one JSON list in shared preferences. Dialogs report
 * back through ImageDialogInterface and CreationDialogInterface.
 */
package com.belvoro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.belvoro.R;
import com.belvoro.database.DatabaseAccess;
import com.belvoro.model.StoreColorModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialogs, sharing and the saved pictures shared by the screens.
 */
public class Constant {
    /**
     * Folder names under the external files directory, passed by the activities to saveBitmap.
     */
    public static final String COLORING = "Coloring";
    public static final String DRAWING = "Drawing";

    /**
     * Returns null when the asset cannot be opened. try-with-resources closes the stream either
     * way.
     */
    public static Bitmap getAssetBitmap(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Common frame for both picture dialogs; the inflated view must contain btn_close.
     */
    private static AlertDialog showDialog(Activity activity, View view) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        // Set before show, so the animation style applies to this showing.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationTheme;
        dialog.show();
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /**
     * Shows the picture of category ref_id with its favourite state; every way out calls
     * onDialogDismiss.
     */
    public static void showImageDialog(int ref_id, Activity activity, String imageName, ImageDialogInterface listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_image, null);
        ((ImageView) view.findViewById(R.id.img)).setImageBitmap(getAssetBitmap(activity, imageName));
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(activity);
        databaseAccess.open();
        View btn_fav = view.findViewById(R.id.btn_fav);
        // The database is opened and closed around each access, here and in the click below.
        btn_fav.setSelected(databaseAccess.getFav(ref_id) == 1);
        databaseAccess.close();
        AlertDialog dialog = showDialog(activity, view);
        // Set after showDialog. btn_close, back and the two buttons below all dismiss, so all of
        // them reach this listener.
        dialog.setOnDismissListener(d -> listener.onDialogDismiss());
        btn_fav.setOnClickListener(v -> {
            databaseAccess.open();
            databaseAccess.updateFav(ref_id);
            // The state is read back after updateFav instead of flipped locally, so the button
            // shows what the database holds.
            btn_fav.setSelected(databaseAccess.getFav(ref_id) == 1);
            databaseAccess.close();
        });
        view.findViewById(R.id.btn_coloring).setOnClickListener(v -> {
            // Dismissed first so the dialog is closed before the listener opens another screen.
            dialog.dismiss();
            listener.onDialogColoring();
        });
        view.findViewById(R.id.btn_drawing).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onDialogDrawing();
        });
    }

    public static void showRatingDialog(Activity activity) {
        // The link is the SHARE_APP_LINK string resource with this package name appended.
        new AlertDialog.Builder(activity)
                .setMessage("Do you enjoy the app? Please rate it.")
                .setPositiveButton("Rate", (d, w) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.SHARE_APP_LINK) + activity.getPackageName()))))
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * Shows a saved picture full size. isDrawing and flag are taken as the callers give them and
     * change nothing. Delete removes the file, closes the dialog and calls onCreationDialogDismiss.
     */
    public static void showDisplayCreationDialog(Activity activity, boolean isDrawing, String path, boolean flag, CreationDialogInterface listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_creation, null);
        ((ImageView) view.findViewById(R.id.img)).setImageBitmap(BitmapFactory.decodeFile(path));
        AlertDialog dialog = showDialog(activity, view);
        view.findViewById(R.id.btn_share).setOnClickListener(v -> shareImage(path, activity));
        view.findViewById(R.id.btn_delete).setOnClickListener(v -> {
            // File.delete reports failure by returning false, not by throwing, so dismiss and the
            // callback always run.
            new File(path).delete();
            dialog.dismiss();
            listener.onCreationDialogDismiss();
        });
    }

    public static void shareImage(String path, Activity activity) {
        // The authority is the package name plus .provider and must match the app's declared
        // FileProvider. The read-grant flag below lets the receiving app open the content URI.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        // A chooser lists every app that accepts an image/png send.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share Image"));
    }

    /**
     * The bitmap pixel under a touch on an ImageView that shows the bitmap with no padding.
     */
    public static float[] toBitmapPoint(ImageView view, MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap pixels to view coordinates, so its inverse maps a touch
        // back to a pixel. Example: a picture scaled by 2 and shifted 10 px right turns a touch at
        // x 110 into x 50.
        view.getImageMatrix().invert(inverse);
        // A new Matrix is the identity. If invert fails it leaves inverse untouched, so the point
        // comes back unchanged.
        inverse.mapPoints(point);
        return point;
    }

    private static File getFolder(Context context, String folder) {
        // App-specific external storage. mkdirs runs on every access and does nothing when the
        // folder already exists.
        File dir = new File(context.getExternalFilesDir(null), folder);
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes the bitmap as PNG over path, or when path is null into a new file of folder named by
     * the save time, so that name order is save order.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String folder, String path) {
        File file = path != null ? new File(path) : null;
        if (file == null) {
            // If time.png already exists from a save in the same millisecond, time + 1 is tried
            // next, so two saves never share a file.
            long time = System.currentTimeMillis();
            while ((file = new File(getFolder(context, folder), time + ".png")).exists()) time++;
        }
        // FileOutputStream truncates an existing file, so an edit fully replaces the old picture.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static List<String> getCreationList(Context context, String folder) {
        List<String> list = new ArrayList<>();
        // Only .png names count. listFiles returns null when the folder cannot be read, which
        // yields an empty list.
        File[] files = getFolder(context, folder).listFiles((dir, name) -> name.endsWith(".png"));
        if (files != null) {
            // File order compares path strings, so the list is in file-name order.
            Arrays.sort(files);
            for (File file : files) list.add(file.getPath());
        }
        return list;
    }

    public static List<String> getColoringCreationList(Activity activity) {
        return getCreationList(activity, COLORING);
    }

    public static List<String> getDrawingCreationList(Activity activity) {
        return getCreationList(activity, DRAWING);
    }

    public static List<StoreColorModel> getStoreColorModel(Context context) {
        String json = context.getSharedPreferences("creations", Context.MODE_PRIVATE).getString("models", null);
        // Gson returns null for a null string, as when nothing has been stored yet, and that
        // becomes a new empty list.
        List<StoreColorModel> list = new Gson().fromJson(json, new TypeToken<List<StoreColorModel>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void saveModel(Context context, List<StoreColorModel> list) {
        // The whole list is rewritten each time. apply writes in the background, but reads through
        // the same preferences see the new value at once.
        context.getSharedPreferences("creations", Context.MODE_PRIVATE).edit().putString("models", new Gson().toJson(list)).apply();
    }
}
