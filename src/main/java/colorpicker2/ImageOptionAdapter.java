/*
 * Shows a fixed array of drawable resource ids as image tiles loaded through Glide, with one tile
 * marked by a visible overlay. The selection lives in selectedIndex. A tap moves it and rebinds
 * only the old and new positions, so each bind decides the overlay by comparing its own position
 * against that field.
 */
package colorpicker2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrarix.logomaker.R;

import com.bumptech.glide.request.RequestOptions;

public class ImageOptionAdapter extends RecyclerView.Adapter{
    int[] imageIds;
    Context context;
    /**
     * The starting value is compared like any other position, so before any tap only a row at that
     * index would show the overlay.
     */
    int selectedIndex = 500;
    public ImageOptionAdapter(Context hostContext, int[] imageIds){
        this.context = hostContext;
        this.imageIds = imageIds;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView itemImage, viewImage;
        LinearLayout container;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
            viewImage = itemView.findViewById(R.id.view_image);
            container = itemView.findViewById(R.id.lay);
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageViewHolder vh = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_adapter, parent, false));
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    public void bindImage(ImageViewHolder imageViewHolder, final int position) {
        // A 10% thumbnail shows first; no_image covers both the loading and the failed state.
        Glide.with(this.context).load(this.imageIds[position]).thumbnail(0.1f).apply(new RequestOptions().centerCrop().placeholder((int) R.drawable.no_image).error((int) R.drawable.no_image)).into(imageViewHolder.itemImage);
        if (this.selectedIndex == position) {
            imageViewHolder.viewImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the overlay's layout space, so a tile's size is the
            // same whether marked or not.
            imageViewHolder.viewImage.setVisibility(View.INVISIBLE);
        }
        imageViewHolder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The old index is notified first so its overlay is cleared; the captured position
                // then becomes the selection and is rebound.
                notifyItemChanged(selectedIndex);
                selectedIndex = position;
                notifyItemChanged(selectedIndex);

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is never reused for a different
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }
}
