/*
 * A RecyclerView adapter that shows a list of link models as three kinds of row. A null entry
 * becomes a "custom text" row, an entry with sticker type 1 becomes an underlined text link, and
 * any other entry becomes a square image cell loaded with Glide. The constructor installs a span
 * lookup on the grid's layout manager and computes the cell size once, from display width, density
 * and orientation. onBindViewHolder then applies that size to each image cell it binds. Taps are
 * passed to the LinkSelectionInput: onCustomText for the custom row, and onPreDefineLinkData with
 * the tapped model for the other rows.
 */
package com.melrarix.logomaker.addLink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.utils.AllConstants;

import java.util.ArrayList;

public class LinkMainViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<LinkResponseModel> linkResponseModelArrayList;
    public LinkSelectionInput selectionInput;
    public float paddingPort = 40;
    public float paddingLand = 48;
    public float widthPixels = 0;
    public float density = 0;
    public float cellHeight = 0;
    public float cellWidth = 0;

    public LinkMainViewAdapter(Activity activity, ArrayList<LinkResponseModel> linkResponseModelArrayList, RecyclerView recyclerView, LinkSelectionInput selectionInput) {
        this.activity = activity;
        this.linkResponseModelArrayList = linkResponseModelArrayList;
        this.selectionInput = selectionInput;
        linkResponseModelArrayList.size();
        if (recyclerView != null) {
            // The RecyclerView must already have a GridLayoutManager set; any other kind of layout
            // manager makes this cast throw ClassCastException, and a null one skips the span
            // setup.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (gridLayoutManager != null) {
                // Custom-text and text-link rows span the full width of the grid
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int viewType = getItemViewType(position);
                        // View types 0 and 2 take span 4; image cells take span 1, so they pack
                        // side by side.
                        return (viewType == 0 || viewType == 2) ? 4 : 1;
                    }
                });
            }
        }
        // If the activity check fails, cellWidth and cellHeight stay 0 and onBindViewHolder leaves
        // image cells at their inflated size.
        if (AllConstants.checkIsActivityValid(this.activity)) {
            this.widthPixels = AllConstants.getDisplayWidth(activity);
            this.density = AllConstants.getDensity(activity);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (this.widthPixels > 0) {
                    // Example: portrait, 1080 px wide, density 2.75 gives 40 * 2.75 = 110 px of
                    // padding, and (1080 - 110) / 4 = 242.5 px per cell. Landscape at 2340 px
                    // gives (2340 - 132) / 5 = 441.6 px.
                    this.cellWidth = calculateWidth(paddingPort, this.density, this.widthPixels, 4);
                }
            } else {
                if (this.widthPixels > 0) {
                    this.cellWidth = calculateWidth(paddingLand, this.density, this.widthPixels, 5);
                }
            }
            // Cells are square: the height copies the computed width.
            this.cellHeight = this.cellWidth;
        }
    }

    @Override
    public int getItemCount() {
        return this.linkResponseModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        LinkResponseModel linkResponseModel = this.linkResponseModelArrayList.get(position);
        // The null test must run before getStickerType, which would throw on a null entry; null
        // entries mark the custom-text row.
        if (this.linkResponseModelArrayList.get(position) == null) {
            return 2;
        } else {
            // Only sticker type 1 maps to a text link; every other value, including 0, falls to
            // the image cell.
            if (linkResponseModel.getStickerType() == 1) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2)
            return new CustomTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_link_text, null));
        else if (viewType == 0)
            return new TextLinkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_link_text_sticker, null));
        else
            return new StickerLinkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_link_sticker, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For the custom-text row this model is null, so only the other two branches read it.
        LinkResponseModel linkResponseModel = this.linkResponseModelArrayList.get(position);
        if (holder instanceof LinkMainViewAdapter.CustomTextViewHolder) {
            ((CustomTextViewHolder) holder).layClickView.setOnClickListener(view -> {
                if (selectionInput != null) {
                    selectionInput.onCustomText();
                }

            });
        } else if (holder instanceof LinkMainViewAdapter.TextLinkViewHolder) {
            ((TextLinkViewHolder) holder).txtLink.setText(linkResponseModel.getStickerText());
            ((TextLinkViewHolder) holder).txtLink.getPaint().setUnderlineText(true);
            ((TextLinkViewHolder) holder).txtLink.setOnClickListener(view -> {
                if (selectionInput != null) {
                    selectionInput.onPreDefineLinkData(linkResponseModel);
                }

            });
        } else {
            // The float size is truncated to whole pixels (242.5 becomes 242); it is skipped while
            // either dimension is still 0.
            if (cellHeight > 0 && cellWidth > 0) {
                // findViewById returns null if the inflated layout has no view with this id, hence
                // the check.
                if (((StickerLinkViewHolder) holder).layMain != null) {
                    ((StickerLinkViewHolder) holder).layMain.getLayoutParams().width = (int) cellWidth;
                    ((StickerLinkViewHolder) holder).layMain.getLayoutParams().height = (int) cellHeight;
                    ((StickerLinkViewHolder) holder).layMain.requestLayout();
                    ((StickerLinkViewHolder) holder).layMain.invalidate();
                }
            }
            // Loads the image path or URL from the model into the cell through Glide, bound to the
            // image view's context.
            Glide.with(((StickerLinkViewHolder) holder).imgLinkSticker.getContext())
                    .load(linkResponseModel.getStickerImg())
                    .into(((StickerLinkViewHolder) holder).imgLinkSticker);
            // The whole cell is the tap target for image links, not just the image.
            holder.itemView.setOnClickListener(view -> {
                if (selectionInput != null) {
                    selectionInput.onPreDefineLinkData(linkResponseModel);
                }

            });
        }
    }

    public class StickerLinkViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgLinkSticker;
        public RelativeLayout layMain;

        public StickerLinkViewHolder(View view) {
            super(view);
            imgLinkSticker = view.findViewById(R.id.imgLinkSticker);
            layMain = view.findViewById(R.id.layMain);
        }
    }

    public static class CustomTextViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layClickView;

        public CustomTextViewHolder(View view) {
            super(view);
            layClickView = view.findViewById(R.id.layClickView);
        }
    }

    public static class TextLinkViewHolder extends RecyclerView.ViewHolder {
        public TextView txtLink;

        public TextLinkViewHolder(View view) {
            super(view);
            txtLink = view.findViewById(R.id.txtLink);
        }
    }

    /**
     * Callback receiver for row taps; a null receiver makes every tap a no-op.
     */
    public interface LinkSelectionInput {
        void onCustomText();

        void onPreDefineLinkData(LinkResponseModel linkResponseModel);
    }

    /**
     * Converts padding from dp to px, subtracts it from the screen width, and divides by the
     * column count.
     */
    public float calculateWidth(float padding, float density, float widthPixels, float columns) {
        float width = (widthPixels - (padding * density));
        return width / columns;
    }
}
