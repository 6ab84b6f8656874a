/*
 * Binds each poster of a list to a tile whose image Glide loads from the poster's thumbnail URL.
 * Taps are forwarded as positions to an ItemClickListener, so the caller maps them back to its own
 * list.
 */
package app.home.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.PosterThumbFull;

import java.util.ArrayList;

import app.home.listeners.ItemClickListener;

/**
 * The poster tiles of one home category row; a tap reports the tile's position to the listener.
 */
public class PosterTileAdapter extends RecyclerView.Adapter<PosterTileAdapter.TileViewHolder> {
    private final Activity activity;
    private final ArrayList<PosterThumbFull> posters;
    private final ItemClickListener listener;

    public PosterTileAdapter(Activity activity, int catId, boolean horizontal, boolean pager, ArrayList<PosterThumbFull> posters, String ratio, ItemClickListener listener, int mode) {
        this.activity = activity;
        this.posters = posters;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_snap_poster, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TileViewHolder holder, final int position) {
        // Glide ties the load to the activity's lifecycle and sets the image when it arrives, so
        // binding never waits on the network.
        Glide.with(activity).load(posters.get(position).getPost_thumb()).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound, which is an index into
                // posters.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    static class TileViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        TileViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_poster);
        }
    }
}
