/*
 * Shows saved coloring creations in a two-column grid and lets the user reopen, view or delete
 * them. File paths come from Constant.getColoringCreationList, and a parallel list of
 * StoreColorModel comes from Constant.getStoreColorModel. Both lists are reloaded on each resume
 * and after each deletion, and one adapter position indexes both, so the two must stay in the same
 * order. Deletion goes either through this fragment's confirm dialog or through the creation
 * dialog, which reports back through onCreationDialogDismiss.
 */
package com.belvoro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import com.belvoro.ColoringActivity;
import com.belvoro.R;
import com.belvoro.adapter.ColoringAdapter;
import com.belvoro.model.StoreColorModel;
import com.belvoro.util.Constant;
import com.belvoro.util.CreationDialogInterface;

import hari.bounceview.BounceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Coloringfragment extends Fragment implements ColoringAdapter.SetClickListener, CreationDialogInterface  {


    private View view;
    private RecyclerView recyclerView;
    private ColoringAdapter coloringAdapter;
    private TextView txt_no_data;
    /**
     * File paths shown by the adapter, refreshed from storage after every change.
     */
    private List<String>strings;
    /**
     * Set by OnDeleteClick or OnItemClick and read later, when a dialog confirms or closes, to
     * pick which model to drop.
     */
    private int deletePosition;
    /**
     * Index-aligned with strings; each entry supplies the ref_id used to reopen a creation.
     */
    private List<StoreColorModel> storeColorModel = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.coloring_fragment, container, false);
        init();
        return view;
    }

    private void init() {
        // Needs the fragment attached, because requireNonNull throws if getActivity returns null.
        strings = Constant.getColoringCreationList(Objects.requireNonNull(getActivity()));
        txt_no_data = view.findViewById(R.id.txt_no_data);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    /**
     * Runs on every onResume and reloads the paths and storeColorModel from storage, so creations
     * saved while away appear on return.
     */
    private void setAdapter() {
        // A new adapter is built on each call, so coloringAdapter always refers to the one
        // currently attached.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        strings = Constant.getColoringCreationList(Objects.requireNonNull(getActivity()));
        coloringAdapter = new ColoringAdapter(getActivity(), strings);
        recyclerView.setAdapter(coloringAdapter);
        coloringAdapter.setListener(Coloringfragment.this);
        if (strings.size() > 0) {
            txt_no_data.setVisibility(View.GONE);
        } else {
            txt_no_data.setVisibility(View.VISIBLE);
        }
        storeColorModel = Constant.getStoreColorModel(getContext());

    }

    @Override
    public void OnDeleteClick(String data, int position) {
        // Kept now because the confirm dialog's callback carries only the path.
        deletePosition = position;
        showDeleteDialog(data);
    }

    private void deleteImage(String data) {
        // The file is removed first so that the reloaded path list no longer includes it.
        File file = new File(data);
        file.delete();
        strings = Constant.getColoringCreationList(Objects.requireNonNull(getActivity()));
        coloringAdapter.setArray(strings);
        // Removes by the object at deletePosition. For example, deleting position 1 of three
        // models leaves models 0 and 2, which then sit at positions 0 and 1, matching the
        // shortened path list.
        storeColorModel.remove(storeColorModel.get(deletePosition));
        // Saved and read back so that the in-memory list equals what storage now holds.
        Constant.saveModel(getActivity(), storeColorModel);
        storeColorModel = Constant.getStoreColorModel(getContext());
        Log.e("storeColorModel", "" + storeColorModel.size());


        if (strings.size() > 0) {

            txt_no_data.setVisibility(View.GONE);

        } else {

            txt_no_data.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        setAdapter();
    }

    private void showDeleteDialog(String data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the dialog supplies the container.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_photo, null);
        builder.setView(dialogView);

        ImageView btn_close = dialogView.findViewById(R.id.btn_close);
        ImageView btn_right = dialogView.findViewById(R.id.btn_right);
        BounceView.addAnimTo(btn_close);
        BounceView.addAnimTo(btn_right);
        AlertDialog ad = builder.create();

        // The transparent window background lets the custom layout's own shape show; this needs a
        // window, hence requireNonNull.
        Objects.requireNonNull(ad.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationTheme;
        ad.show();

        // Cancelling only closes the dialog and deletes nothing.
        btn_close.setOnClickListener(view -> ad.dismiss());

        btn_right.setOnClickListener(view -> {
            // Deletes the path captured when the dialog opened, then closes the dialog.
            deleteImage(data);
            ad.dismiss();
        });
    }

    @Override
    public void OnColorClick(String data, int position) {


        Intent intent = new Intent(getContext(), ColoringActivity.class);
        intent.putExtra("imagePath", data);
        intent.putExtra("IsEdit", true);
        // position indexes the model list, which relies on its order matching the paths given to
        // the adapter.
        intent.putExtra("ref_id",  storeColorModel.get(position).ref_id);
        startActivity(intent);
    }

  @Override
    public void OnItemClick(String data, int position) {
        // The creation dialog can delete this picture: onCreationDialogDismiss then drops its model.
        deletePosition = position;
        // Passes false as the second argument, where Drawingfragment passes true; the final this
        // routes the dismiss callback back to onCreationDialogDismiss.
        Constant.showDisplayCreationDialog(getActivity(), false, data, true, this);
    }

    /**
     * Drops the model at deletePosition, the position last passed to OnItemClick or OnDeleteClick,
     * then saves and reloads the list.
     */
    @Override
    public void onCreationDialogDismiss() {
        strings = Constant.getColoringCreationList(Objects.requireNonNull(getActivity()));
        coloringAdapter.setArray(strings);
        // get throws IndexOutOfBoundsException if deletePosition is not a valid index of
        // storeColorModel.
        storeColorModel.remove(storeColorModel.get(deletePosition));
        Constant.saveModel(getActivity(), storeColorModel);
        storeColorModel = Constant.getStoreColorModel(getContext());
        if (strings.size() > 0) {

            txt_no_data.setVisibility(View.GONE);

        } else {

            txt_no_data.setVisibility(View.VISIBLE);

        }
    }
}
