/*
 * Shows image files from one folder as a list of thumbnails, each named in the items array, and
 * reports the tapped file's name to an optional listener. onBindViewHolder delegates to bindItem,
 * which loads the thumbnail from the folder path joined with the name and installs the click
 * handler. setItems swaps the array and redraws every row.
 */
package com.melrarix.logomaker.ai;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;

import java.io.File;

public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * Joined with each item name through File.separator to form the image path.
     */
    private String folderPath;
    private Context context;
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private String[] items;

    public HistoryAdapter(String folderPath, String[] items, Context context) {
        this.context = context;
        this.items = items;
        this.folderPath = folderPath;
    }
    public void setItems(String[] items) {
        this.items = items;
        // The whole array is replaced, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public void bindItem(final HistoryViewHolder holder, final int position) {
        final String fileName = items[position];
        // The image is loaded from a file Uri, so a name not in the folder gives an empty image.
        holder.imageView.setImageURI(Uri.fromFile(new File(folderPath + File.separator + fileName)));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The file name is reported, and fromHistory is always true from
                    // this adapter.
                    listener.onItemClick(fileName, true);
                }
            }
        });
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_history, parent, false);
        return new HistoryViewHolder(itemView);
    }

    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener listener = null;

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.length;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HistoryViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder made for one
        // position is never reused for another.
        return position;
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.img_load);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped file name without its folder path.
     */
    public static interface OnItemClickListener {
        void onItemClick(String fileName, boolean fromHistory);
    }
}
