/*
 * Binds a list of saved picture paths to grid items. Each item decodes its file into the picture
 * and sends three taps (item, action button, delete button) to one listener with the path and
 * position. The listener must be set before any tap, because the click lambdas call it directly.
 * setArray swaps the whole list and rebinds every item. DrawingAdapter reuses this binding but
 * replaces the action image and the listeners.
 */
package com.belvoro.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvoro.R;

import java.util.List;

/**
 * Saved colorings: each picture with an edit and a delete control.
 */
public class ColoringAdapter extends RecyclerView.Adapter<ColoringAdapter.Holder> {
    /**
     * The action button fires OnColorClick, and the rest of the item fires OnItemClick.
     */
    public interface SetClickListener {
        void OnItemClick(String data, int position);

        void OnColorClick(String data, int position);

        void OnDeleteClick(String data, int position);
    }

    private final Context context;
    /**
     * Package-visible so DrawingAdapter can read the paths it binds.
     */
    List<String> list;
    private SetClickListener listener;

    public ColoringAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(SetClickListener listener) {
        this.listener = listener;
    }

    public void setArray(List<String> list) {
        this.list = list;
        // A full refresh with no diff, so every visible item is rebound and its file decoded
        // again.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String path = list.get(position);
        // Decoded at full size on every bind, on the main thread.
        holder.img.setImageBitmap(BitmapFactory.decodeFile(path));
        holder.btn_action.setImageResource(R.drawable.btn_edit);
        // position is captured at bind time, so it matches list only until the list changes;
        // setArray rebinds every item.
        holder.itemView.setOnClickListener(v -> listener.OnItemClick(path, position));
        holder.btn_action.setOnClickListener(v -> listener.OnColorClick(path, position));
        holder.btn_delete.setOnClickListener(v -> listener.OnDeleteClick(path, position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView img, btn_action, btn_delete;

        Holder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            btn_action = view.findViewById(R.id.btn_action);
            btn_delete = view.findViewById(R.id.btn_delete);
        }
    }
}
