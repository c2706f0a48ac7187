/*
 * Lists saved drawings in a two-column grid, reusing the coloring layout, and lets the user view,
 * share or delete each one. Paths come from Constant.getDrawingCreationList. setAdapter rereads
 * them and builds a fresh adapter at creation, on each resume, after a confirmed delete and after
 * the creation dialog closes. No per-item model is kept, so position plays no part in deletion.
 */
package com.belvoro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvoro.R;
import com.belvoro.adapter.DrawingAdapter;
import com.belvoro.util.Constant;
import com.belvoro.util.CreationDialogInterface;
import com.belvoro.util.ShareDialogInterface;

import hari.bounceview.BounceView;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class Drawingfragment extends Fragment implements DrawingAdapter.SetClickListener, ShareDialogInterface, CreationDialogInterface {

    private View view;
    private RecyclerView recyclerView;
    private List<String> strings;
    private TextView txt_no_data;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same layout as Coloringfragment, so the same txt_no_data and recyclerView ids are looked
        // up.
        view = inflater.inflate(R.layout.coloring_fragment, container, false);
        init();
        return view;
    }

    private void init() {
        txt_no_data = view.findViewById(R.id.txt_no_data);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The layout manager is set once here; later setAdapter calls only swap the adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Runs from onCreateView, and onResume calls setAdapter again, so the list is built twice
        // on first display.
        setAdapter();
    }


    private void setAdapter() {

        // requireNonNull throws if the fragment is detached when this runs.
        strings = Constant.getDrawingCreationList(Objects.requireNonNull(getActivity()));
        DrawingAdapter drawingAdapter = new DrawingAdapter(getActivity(), strings);
        recyclerView.setAdapter(drawingAdapter);
        drawingAdapter.setListener(Drawingfragment.this);
        if (strings.size() > 0) {
            txt_no_data.setVisibility(View.GONE);
        } else {
            txt_no_data.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reloads on return, so drawings saved while away appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAdapter();
    }

    @Override
    public void OnItemClick(String data) {
        // Passes true as the second argument, unlike Coloringfragment; this fragment receives
        // onCreationDialogDismiss when the dialog closes.
        Constant.showDisplayCreationDialog(getActivity(), true, data, true, this);
    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    public void onDialogShare() {

    }

    @Override
    public void OnDeleteClick(String data, int position) {
        // The path alone identifies the file to remove, so position is not passed on.
        showDeleteDialog(data);
    }

    private void deleteImage(String data) {
        File file = new File(data);
        // Removing the file before rereading is what makes the reloaded list shorter.
        file.delete();
        strings = Constant.getDrawingCreationList(Objects.requireNonNull(getActivity()));

        if (strings.size() > 0) {

            txt_no_data.setVisibility(View.GONE);

        }
        // Rebuilds the adapter from storage, which also shows txt_no_data when the list is now
        // empty.
        setAdapter();

    }

    private void showDeleteDialog(String data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_photo, null);
        builder.setView(dialogView);

        ImageView btn_close = dialogView.findViewById(R.id.btn_close);
        ImageView btn_right = dialogView.findViewById(R.id.btn_right);
        BounceView.addAnimTo(btn_close);
        BounceView.addAnimTo(btn_right);
        AlertDialog ad = builder.create();

        // Needs the dialog's window to exist; requireNonNull throws otherwise.
        Objects.requireNonNull(ad.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationTheme;
        ad.show();

        btn_close.setOnClickListener(view -> ad.dismiss());

        // Confirming deletes the captured path, then closes the dialog.
        btn_right.setOnClickListener(view -> {
            deleteImage(data);
            ad.dismiss();
        });
    }


    @Override
    public void OnShareClick(String data, int position) {
        // Only the path is passed on to Constant.shareImage.
        Constant.shareImage(data, getActivity());
    }

    @Override
    public void onCreationDialogDismiss() {
        // Rereads the drawings so that any file removed through the creation dialog drops out
        // before the grid is rebuilt.
        strings = Constant.getDrawingCreationList(Objects.requireNonNull(getActivity()));

        if (strings.size() > 0) {

            txt_no_data.setVisibility(View.GONE);

        }
        setAdapter();
    }
}
