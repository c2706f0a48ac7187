/*
 * Binds Category rows to grid tiles, showing each name and decoding its picture from assets by
 * imgName on every bind. The click listener is fixed at construction. Each tile reports the
 * clicked view, its bind-time position and its imgName. setArray replaces the list and rebinds
 * every tile.
 */
package com.belvoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvoro.R;
import com.belvoro.model.Category;
import com.belvoro.util.Constant;

import java.util.List;

/**
 * Category tiles: picture and name. A tap reports the position and the category's picture name.
 */
public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.Holder> {
    public interface OnItemClick {
        /**
         * position is the adapter index, not the category id.
         */
        void onClick(View view, int position, String imageName);
    }

    private final Context context;
    private List<Category> list;
    /**
     * Set once in the constructor, so every tile reports to the same listener.
     */
    private final OnItemClick listener;

    public SelectImageAdapter(Context context, List<Category> list, OnItemClick listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void setArray(List<Category> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Category category = list.get(position);
        // getAssetBitmap returns null when the asset cannot be opened, which leaves the tile
        // without a picture.
        holder.img.setImageBitmap(Constant.getAssetBitmap(context, category.imgName));
        holder.txt_name.setText(category.name);
        // category is captured, so the tile reports the imgName of the row it was bound to.
        holder.itemView.setOnClickListener(v -> listener.onClick(v, position, category.imgName));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView txt_name;

        Holder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            txt_name = view.findViewById(R.id.txt_name);
        }
    }
}
