/*
 * Reuses ColoringAdapter's layout and binding for saved drawings, then rebinds the action button
 * as share. All three taps go to its own listener type, and OnItemClick gets only the path. Its
 * listener field is separate from the parent's, so only this class's setListener affects taps.
 */
package com.belvoro.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belvoro.R;

import java.util.List;

/**
 * Saved drawings: the coloring grid's items, with a share control in place of edit.
 */
public class DrawingAdapter extends ColoringAdapter {
    public interface SetClickListener {
        void OnItemClick(String data);

        void OnShareClick(String data, int position);

        void OnDeleteClick(String data, int position);
    }

    /**
     * Hides the parent's private field of the same name.
     */
    private SetClickListener listener;

    public DrawingAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public void setListener(SetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Runs first so the picture is decoded. The lines below then replace the action image and
        // all three click listeners set by the parent, so the parent's listener is never called
        // for these items.
        super.onBindViewHolder(holder, position);
        String path = list.get(position);
        holder.btn_action.setImageResource(R.drawable.btn_share);
        holder.itemView.setOnClickListener(v -> listener.OnItemClick(path));
        holder.btn_action.setOnClickListener(v -> listener.OnShareClick(path, position));
        holder.btn_delete.setOnClickListener(v -> listener.OnDeleteClick(path, position));
    }
}
