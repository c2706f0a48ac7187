/*
 * Shows two tabs over one container. Each tab click swaps in a new fragment for saved colorings or
 * saved drawings and marks which tab label is selected. The coloring tab is shown first. Back,
 * from both the button and the system, starts the home screen as a new activity.
 */
package com.belvoro;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvoro.fragment.Coloringfragment;
import com.belvoro.fragment.Drawingfragment;

import hari.bounceview.BounceView;

/**
 * My work: saved colorings and saved drawings, one tab at a time.
 */
public class GalleryActivity extends AppCompatActivity {
    TextView tab_coloring, tab_drawing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        tab_coloring = findViewById(R.id.tab_coloring);
        tab_drawing = findViewById(R.id.tab_drawing);
        tab_coloring.setOnClickListener(v -> showTab(true));
        tab_drawing.setOnClickListener(v -> showTab(false));
        ImageView btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(v -> onBackPressed());
        BounceView.addAnimTo(btn_back);
        showTab(true);
    }

    private void showTab(boolean coloring) {
        tab_coloring.setSelected(coloring);
        tab_drawing.setSelected(!coloring);
        // replace removes whatever fragment was in the container, so a tab switch always shows a
        // newly created fragment rather than the earlier one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, coloring ? new Coloringfragment() : new Drawingfragment())
                .commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not just finish this screen; it starts HomePage
        // instead.
        startActivity(new Intent(this, HomePage.class));
    }
}
