/*
 * Shows the user's favourite categories from the local database in a two-column grid and opens the
 * shared image dialog when one is tapped. Every load goes through getAllFavData, which swaps in a
 * fresh list and switches between the grid and the empty-state text, so it can only run after
 * those views are looked up. The tapped item's id and fill image are kept in fields because the
 * dialog reports back through the ImageDialogInterface callbacks, which then start the coloring or
 * drawing screen with those values. The list is reloaded when the dialog closes and when the
 * activity restarts.
 */
package com.belvoro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.belvoro.util.Constant;
import com.belvoro.util.ImageDialogInterface;

import hari.bounceview.BounceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of favourite categories. It is also the image dialog's callback target, so ref_id and
 * fill_image carry the tapped item from the click to the dialog callbacks.
 */
public class FavImageActivity extends AppCompatActivity implements ImageDialogInterface {
    SelectImageAdapter recMainAdapter;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Set on each tap from the tapped category's id field, not its grid position, and passed on as
     * the ref_id extra.
     */
    int ref_id;
    TextView txt_no_data;
    /**
     * May be null or empty; onDialogColoring checks it before opening the coloring screen.
     */
    String fill_image;
    List<Category> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_image);
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void init() {
        categories =new ArrayList<>();
        progressDialog = new ProgressDialog(FavImageActivity.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle("");
        ImageView btn_back =findViewById(R.id.btn_back);
        btn_back.setOnClickListener(v -> backIntent());
        recyclerView = findViewById(R.id.recyclerView);
        txt_no_data = findViewById(R.id.txt_no_data);

        LinearLayoutManager layoutManager
                = new GridLayoutManager(getApplicationContext(),2);
        recyclerView.setLayoutManager(layoutManager);
        // Runs last because getAllFavData changes the visibility of recyclerView and txt_no_data,
        // which are looked up above.
        setMainAdapter();

        BounceView.addAnimTo(btn_back);
    }

    /**
     * Starts HomePage as a new activity rather than finishing this one.
     */
    public void backIntent() {
        Intent intent = new Intent(this, HomePage.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        backIntent();
    }

    public void setMainAdapter(){
        getAllFavData();
        Log.e("categories",""+categories.size());
        // The click lambda reads the categories field at tap time, so after a reload it indexes
        // the newest list, the same one handed to the adapter through setArray.
        recMainAdapter = new SelectImageAdapter(FavImageActivity.this, categories, (v,pos,selected_image) -> {
            ref_id=categories.get(pos).id;
            fill_image=categories.get(pos).fill_image;
            Constant.showImageDialog(ref_id,FavImageActivity.this,selected_image,FavImageActivity.this);
        });
        recyclerView.setAdapter(recMainAdapter);
        recMainAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDialogColoring() {
        // TextUtils.isEmpty treats both null and "" as missing, so either case shows the toast
        // instead of opening the coloring screen.
        if (!TextUtils.isEmpty(fill_image)){
            passIntent(ColoringActivity.class);
        } else {
            Toast.makeText(FavImageActivity.this, getString(R.string.img_not_available), Toast.LENGTH_SHORT).show();
        }

    }

    public void passIntent(Class intent_mode) {
        Intent intent = new Intent(this, intent_mode);
        intent.putExtra("ref_id", ref_id);
        intent.putExtra("imagePath", fill_image);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The null check skips the reload if no adapter has been built yet; otherwise returning
        // from coloring or drawing refreshes the favourites.
        if (recMainAdapter != null) {
            getAllFavData();
            recMainAdapter.setArray(categories);
        }
    }

    @Override
    public void onDialogDrawing() {
        passIntent(DrawingActivity.class);
    }

    @Override
    public void onDialogDismiss() {
        // Reloads from the database so the grid matches what is stored once the dialog closes.
        getAllFavData();
        recMainAdapter.setArray(categories);
    }
    public void getAllFavData(){
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        categories = databaseAccess.getAllFavCategoryData();
        databaseAccess.close();

        // An empty result hides the grid and shows the no-data text; any item reverses that.
        if (categories.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            txt_no_data.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.VISIBLE);
        }
    }
}
