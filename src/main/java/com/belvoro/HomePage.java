/*
 * Acts as the app's main menu: on creation it initialises the ad manager, asks for storage read
 * and write permission if either is missing, and wires six image buttons to one click handler.
 * Taps are routed by view id to the image picker behind an interstitial ad, the favourites list,
 * the gallery, a share chooser, the privacy-policy link or the rating dialog. Pressing back opens
 * a custom exit dialog instead of leaving, and confirming it closes every activity in the task
 * affinity.
 */
package com.belvoro;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belvoro.util.AdsManager;
import com.belvoro.util.Constant;

import hari.bounceview.BounceView;

import java.util.Objects;

public class HomePage extends AppCompatActivity implements View.OnClickListener {
    ImageView btn_start, btn_fav, btn_mywork, btn_share, btn_rate, btn_privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        // Initialised before any button is wired, since the start button goes through AdsManager
        // to show an interstitial.
        AdsManager.getInstance().init(this);
        if (!checkPermission(getApplicationContext())){
            requestPermission();
        }
        init();
    }

    /**
     * Returns true only when both storage permissions are granted; if either one is missing,
     * onCreate asks for both.
     */
    public boolean checkPermission(Context context) {
        int readResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission() {
        // The user's answer comes back tagged with request code 2.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                2);
    }
    private void init() {
        btn_start = findViewById(R.id.btn_start);
        btn_fav = findViewById(R.id.btn_fav);
        btn_mywork = findViewById(R.id.btn_mywork);
        btn_share = findViewById(R.id.btn_share);
        btn_privacy = findViewById(R.id.btn_privacy);
        btn_rate = findViewById(R.id.btn_rate);
        setClick(btn_start);
        setClick(btn_fav);
        setClick(btn_mywork);
        setClick(btn_share);
        setClick(btn_rate);
        setClick(btn_privacy);

        // Only the start button gets the play animation; every button gets the bounce effect
        // through setClick.
        Animation play = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.play);
        btn_start.startAnimation(play);
    }
    private void setClick(View view) {
        view.setOnClickListener(this);
        BounceView.addAnimTo(view);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // SelectImage is started inside the callback, so it opens only when AdsManager
                // invokes that callback after its ad step.
                AdsManager.getInstance().showInterstitialAd(this, () ->
                        startActivity(new Intent(HomePage.this, SelectImage.class)));
                break;
            case R.id.btn_fav:
                startActivity(new Intent(HomePage.this, FavImageActivity.class));
                break;
            case R.id.btn_mywork:
                startActivity(new Intent(HomePage.this, GalleryActivity.class));
                break;
            case R.id.btn_share:
                share();
                break;
            case R.id.btn_privacy:
                // The policy URL comes from a string resource and is opened with ACTION_VIEW,
                // handing it to whichever app handles the link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link))));
                break;
            case R.id.btn_rate:
                Constant.showRatingDialog(HomePage.this);
                break;


        }
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Xyz");
        // The shared text is the SHARE_APP_LINK string with this app's package name appended
        // directly, with no separator added.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK) + getPackageName());
        startActivity(Intent.createChooser(intent, "Share Link!"));
    }

    public void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_exit, null);
        dialogBuilder.setView(view);
        ImageView btn_cross = view.findViewById(R.id.btn_close);
        ImageView btn_yes = view.findViewById(R.id.btn_right);
        BounceView.addAnimTo(btn_cross);
        BounceView.addAnimTo(btn_yes);

        final AlertDialog alertDialog = dialogBuilder.create();
        // The window background is made transparent so only the custom layout shows;
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        // The animation style is set before show so it applies when the dialog appears.
        wmlp.windowAnimations = R.style.DialogAnimationTheme;
        alertDialog.show();

        btn_cross.setOnClickListener(v -> alertDialog.dismiss());
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity.
        btn_yes.setOnClickListener(v -> ActivityCompat.finishAffinity(this));
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }
}
