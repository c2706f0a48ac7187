/*
 * Lists every category from the local database in a two-column grid and opens the shared image
 * dialog on a tap. A tap stores ref_id as the grid position plus one, and the dialog callbacks
 * subtract one to find the same category again, so the list must not change between the tap and
 * the callback. Both the coloring and the drawing choice go through an interstitial ad before the
 * next screen starts, and a banner is requested on every resume.
 */
package com.belvoro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvoro.adapter.SelectImageAdapter;
import com.belvoro.database.DatabaseAccess;
import com.belvoro.model.Category;
import com.belvoro.util.AdsManager;
import com.belvoro.util.Constant;
import com.belvoro.util.ImageDialogInterface;

import hari.bounceview.BounceView;

import java.util.ArrayList;
import java.util.List;

public class SelectImage extends AppCompatActivity implements ImageDialogInterface {
    SelectImageAdapter recMainAdapter;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    ConnectionDetector cd;
    /**
     * A 1-based grid position, not the category's id field: tapping the first cell gives ref_id 1,
     * read back as categories.get(0).
     */
    int ref_id;
    List<Category>categories;
    private void showbanner() {
        AdsManager.getInstance().showBannerMax(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested each time the activity returns to the foreground, not only on
        // creation.
        showbanner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        init();
    }

    private void init() {
        categories =new ArrayList<>();
        progressDialog = new ProgressDialog(SelectImage.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle("");
        ImageView btn_back =findViewById(R.id.btn_back);
        btn_back.setOnClickListener(v -> backIntent());
        BounceView.addAnimTo(btn_back);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager
                = new GridLayoutManager(getApplicationContext(),2);
        recyclerView.setLayoutManager(layoutManager);
        // Called only after recyclerView is found and given its layout manager.
        setMainAdapter();
    }

    public void backIntent() {
        Intent intent = new Intent(this, HomePage.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        backIntent();
    }

    public void setMainAdapter(){
        // The database is opened only for this one read and closed right after; the list is loaded
        // once in onCreate and not refreshed afterwards.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        categories = databaseAccess.getAllCategoryData();
        databaseAccess.close();
        recMainAdapter = new SelectImageAdapter(SelectImage.this, categories, (v,pos,selected_image) -> {
            ref_id=pos+1;
            Constant.showImageDialog(ref_id,SelectImage.this,selected_image,SelectImage.this);
        });
        recyclerView.setAdapter(recMainAdapter);
        recMainAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDialogColoring() {
        // Checks the fill image of the tapped category; null or empty shows a toast and skips the
        // ad.
        if (!TextUtils.isEmpty(categories.get(ref_id-1).fill_image)){
            AdsManager.getInstance().showInterstitialAd(this, () ->
                    passIntent(ColoringActivity.class));
        } else {
            Toast.makeText(SelectImage.this, getString(R.string.img_not_available), Toast.LENGTH_SHORT).show();
        }

    }

    public void passIntent(Class intent_mode) {
        Intent intent = new Intent(this, intent_mode);
        intent.putExtra("ref_id", ref_id);
        // Uses the same ref_id minus one index, so with ref_id 3 the image comes from
        // categories.get(2).
        intent.putExtra("imagePath", categories.get(ref_id-1).fill_image);
        startActivity(intent);
    }

    @Override
    public void onDialogDrawing() {
        // Drawing needs no fill image, so the ad and the screen change follow without any check.
        AdsManager.getInstance().showInterstitialAd(this, () ->
                passIntent(DrawingActivity.class));
    }

    @Override
    public void onDialogDismiss() {

    }
}
