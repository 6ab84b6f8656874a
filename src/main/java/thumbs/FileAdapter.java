/*
 * Shows a grid of Glide-loaded thumbnails in a RecyclerView, taken from content URIs on Android 10
 * and later or from a file array on earlier versions. The source that is read depends on the
 * running SDK level, not on which constructor built the adapter, so the constructor must match the
 * device. A tap on a thumbnail or on its delete icon goes to the FileClickListener with the item's
 * position.
 */
package thumbs;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrarix.logomaker.R;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import applyBorderBackground.FileClickListener;

public class FileAdapter extends RecyclerView.Adapter {
    Context context;
    int viewMode;
    File[] files;

    /**
     * Read on Android 10 and later; each element is cast to Uri when it is bound.
     */
    ArrayList uriList;

    /**
     * Must be set before the first tap, since both click handlers call it without a null check.
     */
    private FileClickListener clickListener;


    public FileAdapter(Context context, File[] files, int viewMode) {
        this.context = context;
        // uriList stays null here, so this constructor fits only devices below Android 10.
        this.files = files;
        this.viewMode = viewMode;
    }

    public FileAdapter(Context context, ArrayList uriList, int viewMode) {
        this.context = context;
        this.uriList = uriList;
        this.viewMode = viewMode;
    }

    public void setClickListener(FileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holds the thumbnail and delete icon found once in grid_itemthumb, so binding reuses them.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView deleteIcon;

        public FileViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            deleteIcon = itemView.findViewById(R.id.imgDeletePoster);
        }
    }

    @Override
    public int getItemCount() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return uriList.size();
        } else {
            // A null file array shows as an empty grid.
            if (files == null)
                return 0;

            return files.length;
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        view = layoutInflater.inflate(R.layout.grid_itemthumb, parent, false);

        return new FileViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((FileViewHolder) holder, position);
    }

    public void bindItem(final FileViewHolder holder, final int position) {
        // The thumbnail takes its position as its view id, replacing the layout id on every bind.
        holder.thumbnail.setId(position);
        holder.deleteIcon.setVisibility(View.VISIBLE);

        // Android 10 and later list content URIs instead of files
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            holder.deleteIcon.setVisibility(View.GONE);
            // thumbnail(0.1f) first shows a copy at a tenth of the size, and no_image covers both
            // loading and failure.
            Glide.with(context)
                    .load((Uri) uriList.get(position))
                    .thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image))
                    .into(holder.thumbnail);

        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(files[position])
                    .thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image))
                    .into(holder.thumbnail);
        }

        // position is captured at bind time, so a click reports the index the item had when it was
        // last bound.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onFileClick(null, position, "", context);
            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onFileClick(null, position, "", context);
            }
        });
    }
}
