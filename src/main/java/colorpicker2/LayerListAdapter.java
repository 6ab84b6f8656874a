/*
 * Feeds a drag-and-drop layer list in which each row previews one editor layer and toggles its
 * lock. Items are Pairs: the Long first gives the id that getUniqueItemId returns, and the View
 * second is rendered into the row. Image stickers are previewed by drawing their first child to a
 * bitmap and cropping out the visible image, and text stickers by copying text style and
 * background. The lock icon writes straight back to the layer view, so the list and the canvas
 * share that state.
 */
package colorpicker2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.view.ResizeTextView;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import colorsticker.ColorStickerView;
import helper.DensityUtils;
import sticker.StickerView;

/**
 * Draggable list of layers. Each item is a Pair: first is a Long id and second is the layer View,
 * a ColorStickerView or a StickerView.
 */
public class LayerListAdapter extends DragItemAdapter {
    /**
     * Used to resolve background drawable names against this app's package.
     */
    Activity activity;
    private boolean longPressDrag;
    private int dragHandle;
    private int layoutId;

    class LayerViewHolder extends ViewHolder {
        TextView label;
        ImageView lockIcon, preview, upDownIcon;
        ResizeTextView autoFitText;

        LayerViewHolder(View view) {
            // The drag handle id and long-press flag must be set before any holder is built; the
            // constructor assigns them before calling setItemList.
            super(view, LayerListAdapter.this.dragHandle, LayerListAdapter.this.longPressDrag);
            label = (TextView) view.findViewById(R.id.text);
            preview = (ImageView) view.findViewById(R.id.image1);
            lockIcon = (ImageView) view.findViewById(R.id.img_lock);
            upDownIcon = (ImageView) view.findViewById(R.id.img_updown);
            autoFitText = (ResizeTextView) view.findViewById(R.id.auto_fit_edit_text);
        }

        public void onItemClicked(View view) {
        }

        /**
         * Returning true consumes long clicks on the row.
         */
        public boolean onItemLongClicked(View view) {
            return true;
        }
    }

    public LayerListAdapter(Activity activity, ArrayList itemList, int rowLayoutId, int dragHandleId, boolean dragOnLongPress) {
        layoutId = rowLayoutId;
        dragHandle = dragHandleId;
        this.activity = activity;
        longPressDrag = dragOnLongPress;
        setItemList(itemList);
    }

    public long getUniqueItemId(int position) {
        // Casts first to Long, so every item's first must be a Long.
        return (Long) ((Pair) mItemList.get(position)).first;
    }

    public LayerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new LayerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindLayer((LayerViewHolder) viewHolder, position);
    }

    public void bindLayer(LayerViewHolder layerViewHolder, int position) {
        super.onBindViewHolder(layerViewHolder, position);
        View view = (View) ((Pair) super.mItemList.get(position)).second;
        try {
            if (view instanceof ColorStickerView) {
                View stickerImage = ((ColorStickerView) view).getChildAt(0);
                // The child is drawn at its full view size, so the bitmap includes any empty
                // margin around the scaled image.
                Bitmap bitmap = Bitmap.createBitmap(stickerImage.getWidth(), stickerImage.getHeight(), Bitmap.Config.ARGB_8888);
                stickerImage.draw(new Canvas(bitmap));
                float[] matrixValues = new float[9];
                ((ImageView) stickerImage).getImageMatrix().getValues(matrixValues);
                // Entries 0 and 4 of the 3x3 image matrix are the x and y scale factors.
                float scaleX = matrixValues[0];
                float scaleY = matrixValues[4];
                Drawable drawable = ((ImageView) stickerImage).getDrawable();
                // Crops a centered region the size of the drawable times its scale. Example: a 200
                // by 200 child showing a 100 by 50 drawable at scale 1.5 gives a 150 by 75 crop
                // starting at (25, 62), with integer division dropping the half pixel.
                layerViewHolder.preview.setImageBitmap(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - Math.round(((float) drawable.getIntrinsicWidth()) * scaleX)) / 2, (bitmap.getHeight() - Math.round(((float) drawable.getIntrinsicHeight()) * scaleY)) / 2, Math.round(((float) drawable.getIntrinsicWidth()) * scaleX), Math.round(((float) drawable.getIntrinsicHeight()) * scaleY)));
                // Copying rotationY keeps a mirrored sticker mirrored in the preview.
                layerViewHolder.preview.setRotationY(stickerImage.getRotationY());
                layerViewHolder.preview.setTag(super.mItemList.get(position));
                layerViewHolder.preview.setAlpha(1.0f);
                // A single space blanks any text a recycled text row left behind.
                layerViewHolder.autoFitText.setText(" ");
            }
            if (view instanceof StickerView) {
                // Child 1 of a StickerView must be a ResizeTextView.
                layerViewHolder.autoFitText.setText(((ResizeTextView) ((StickerView) view).getChildAt(1)).getText());
                layerViewHolder.autoFitText.setTypeface(((ResizeTextView) ((StickerView) view).getChildAt(1)).getTypeface());
                layerViewHolder.autoFitText.setTextColor(((ResizeTextView) ((StickerView) view).getChildAt(1)).getTextColors());
                layerViewHolder.autoFitText.setGravity(Gravity.CENTER);
                layerViewHolder.autoFitText.setMinTextSize(10.0f);
                // A non-zero background color wins over any drawable name. The 150 by 150 swatch
                // takes its opacity from BG_ALPHA, so 128 gives about 0.5.
                if (((StickerView) view).getTextInfo().getBG_COLOR() != 0) {
                    Bitmap background = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
                    new Canvas(background).drawColor(((StickerView) view).getTextInfo().getBG_COLOR());
                    layerViewHolder.preview.setImageBitmap(background);
                    layerViewHolder.preview.setAlpha(((float) ((StickerView) view).getTextInfo().getBG_ALPHA()) / 255.0f);
                } else if (((StickerView) view).getTextInfo().getBG_DRAWABLE().equals("0")) {
                    layerViewHolder.preview.setAlpha(1.0f);
                    layerViewHolder.preview.setImageResource(R.drawable.trans);
                } else {
                    ImageView previewView = layerViewHolder.preview;
                    Context context = activity;
                    // Any other name is looked up as a drawable in this app's package and loaded
                    // at 150 by 150.
                    previewView.setImageBitmap(DensityUtils.loadBitmap(context, context.getResources().getIdentifier(((StickerView) view).getTextInfo().getBG_DRAWABLE(), "drawable", activity.getPackageName()), 150, 150));
                    layerViewHolder.preview.setAlpha(((float) ((StickerView) view).getTextInfo().getBG_ALPHA()) / 255.0f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A layer that cannot be drawn shows no preview rather than a recycled row's.
            if (view instanceof ColorStickerView) {
                layerViewHolder.preview.setImageDrawable(null);
                layerViewHolder.autoFitText.setText(" ");
            }
        }
        // A locked sticker shows ic_lock. For text layers, touchEnabled shows ic_unlock.
        if (view instanceof ColorStickerView) {
            if (((ColorStickerView) view).locked) {
                layerViewHolder.lockIcon.setImageResource(R.drawable.ic_lock);
            } else {
                layerViewHolder.lockIcon.setImageResource(R.drawable.ic_unlock);
            }
        }
        if (view instanceof StickerView) {
            if (((StickerView) view).touchEnabled) {
                layerViewHolder.lockIcon.setImageResource(R.drawable.ic_unlock);
            } else {
                layerViewHolder.lockIcon.setImageResource(R.drawable.ic_lock);
            }
        }
        // A new listener is attached on each bind, so it acts on the layer view currently bound to
        // this holder.
        layerViewHolder.lockIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View clicked) {
                if (view instanceof ColorStickerView) {
                    if (((ColorStickerView) view).locked) {
                        ((ColorStickerView) view).locked = ((ColorStickerView) view).setLocked(false);
                        layerViewHolder.lockIcon.setImageResource(R.drawable.ic_unlock);
                    } else {
                        ((ColorStickerView) view).locked = ((ColorStickerView) view).setLocked(true);
                        layerViewHolder.lockIcon.setImageResource(R.drawable.ic_lock);
                    }
                }
                if (view instanceof StickerView) {
                    if (((StickerView) view).touchEnabled) {
                        ((StickerView) view).touchEnabled = ((StickerView) view).setTouchEnabled(false);
                        layerViewHolder.lockIcon.setImageResource(R.drawable.ic_lock);
                    } else {
                        ((StickerView) view).touchEnabled = ((StickerView) view).setTouchEnabled(true);
                        layerViewHolder.lockIcon.setImageResource(R.drawable.ic_unlock);
                    }
                }
            }
        });
    }

}
