/*
 * Shows a list of background colors in which each null entry becomes a static row of picker,
 * transparent and canvas-picker cards, and every other entry becomes a tappable swatch. The
 * adapter keeps one selectedPosition. Before a tap moves that selection, clearSelection reaches
 * into the attached RecyclerView to unhighlight the previous row, and notifyDataSetChanged then
 * rebinds every row so the highlights match. Choices reach the owner only through
 * ColorPickerListener, which setListener must supply. The check icon on the selected swatch calls
 * onPickerClick.
 */
package colorpicker2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;

import java.util.List;

public class BackgroundColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set only by onAttachedToRecyclerView. Until then clearSelection finds no holder, and
     * highlights are corrected only by the rebind.
     */
    public RecyclerView recyclerView;
    /**
     * Starts at 0, so the first row is drawn highlighted before any tap. clearSelection ignores
     * negative values.
     */
    public int selectedPosition = 0;
    ColorPickerListener listener;
    /**
     * Null entries mark static rows. All other entries are color ints handed to
     * setCardBackgroundColor.
     */
    public List<Integer> colors;

    public BackgroundColorAdapter(List<Integer> colors) {
        this.colors = colors;
    }

    public void setListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Owner callbacks. onItemSelected receives a type code and a color, and onPickerClick comes
     * from the check icon on the selected swatch.
     */
    public interface ColorPickerListener {
        void onItemSelected(int type, int color);

        void onPickerClick();
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public int getItemViewType(int itemPosition) {
        // Example: with colors [null, 0xFFFF0000], position 0 is type 1 and inflates the static
        // row, while position 1 is type 0 and becomes a solid swatch.
        return this.colors.get(itemPosition) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new ColorHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.background_color_view_item, viewGroup, false));
        }
        return new TransparentHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.color_static_item, viewGroup, false));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView attachedTo) {
        this.recyclerView = attachedTo;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int boundPosition) {
        if (viewHolder instanceof ColorHolder) {
            final ColorHolder colorHolder = (ColorHolder) viewHolder;
            // A ColorHolder is only bound for non-null entries, so this unboxing and the later
            // cast never see null.
            colorHolder.colorCard.setCardBackgroundColor(this.colors.get(boundPosition));
            if (this.selectedPosition == boundPosition) {
                colorHolder.background.setBackgroundResource(R.drawable.select_border);
                colorHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                colorHolder.background.setBackgroundResource(R.drawable.unselect_border);
                colorHolder.selectIcon.setVisibility(View.GONE);
            }
            // The icon is VISIBLE only on the selected swatch, and GONE views receive no clicks,
            // so onPickerClick can only come from the current selection.
            colorHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onPickerClick();
                    }
                }
            });
            colorHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Must run before selectedPosition changes, because clearSelection looks up
                    // the holder at the old boundPosition to unhighlight it.
                    clearSelection(BackgroundColorAdapter.this);
                    selectedPosition = boundPosition;
                    colorHolder.background.setBackgroundResource(R.drawable.select_border);
                    colorHolder.selectIcon.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        // Type 0 carries the tapped color. The static row's cards report types 1,
                        // 2 and 3 with -1 as the color.
                        listener.onItemSelected(0, (Integer) colors.get(boundPosition));
                    }
                    // Rebinds every row. This reaches holders that clearSelection could not find
                    // and refreshes the position each click listener captured.
                    notifyDataSetChanged();
                }
            });
        } else if (viewHolder instanceof TransparentHolder) {
            final TransparentHolder transparentHolder = (TransparentHolder) viewHolder;
            // The whole static row shares one highlight layout, lit when the null entry's position
            // is the selection.
            if (selectedPosition == boundPosition) {
                transparentHolder.transSelectLayout.setBackgroundResource(R.drawable.select_border);
            } else {
                transparentHolder.transSelectLayout.setBackgroundResource(R.drawable.unselect_border);
            }
            // The canvas picker and picker cards report types 1 and 2 without touching
            // selectedPosition. Only the transparent card moves the selection.
            transparentHolder.canvasPickerCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemSelected(1, -1);
                    }
                }
            });
            transparentHolder.transCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    clearSelection(BackgroundColorAdapter.this);
                    selectedPosition = boundPosition;
                    transparentHolder.transSelectLayout.setBackgroundResource(R.drawable.select_border);
                    if (listener != null) {
                        listener.onItemSelected(3, -1);
                    }
                    notifyDataSetChanged();
                }
            });
            transparentHolder.pickerCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemSelected(2, -1);
                    }
                }
            });
        }
    }

    public class ColorHolder extends RecyclerView.ViewHolder {
        public CardView colorCard;
        public RelativeLayout background;
        public ImageView selectIcon;

        public ColorHolder(View view) {
            super(view);
            this.colorCard = (CardView) view.findViewById(R.id.color_picker_view);
            this.background = (RelativeLayout) view.findViewById(R.id.layColor);
            this.selectIcon = (ImageView) view.findViewById(R.id.imgSelectRight);
        }
    }

    public class TransparentHolder extends RecyclerView.ViewHolder {
        public CardView pickerCard, transCard, canvasPickerCard;
        public RelativeLayout transSelectLayout;

        public TransparentHolder(View view) {
            super(view);
            this.pickerCard = (CardView) view.findViewById(R.id.cardColorPicker);
            this.canvasPickerCard = (CardView) view.findViewById(R.id.cardCanvasColorPicker);
            this.transSelectLayout = (RelativeLayout) view.findViewById(R.id.laySelectTransColor);
            this.transCard = (CardView) view.findViewById(R.id.cardTrans);
        }
    }

    // Resets the highlight of the currently selected item, if it is on screen.
    public static void clearSelection(BackgroundColorAdapter adapter) {
        if (adapter.selectedPosition >= 0) {
            RecyclerView recyclerView = adapter.recyclerView;
            if (recyclerView != null) {
                // Returns null for a row that is not laid out right now; then neither branch runs
                // and notifyDataSetChanged repaints it later.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (holder instanceof TransparentHolder) {
                    ((TransparentHolder) holder).transSelectLayout.setBackgroundResource(R.drawable.unselect_border);
                } else if (holder instanceof ColorHolder) {
                    ((ColorHolder) holder).background.setBackgroundResource(R.drawable.unselect_border);
                    ((ColorHolder) holder).selectIcon.setVisibility(View.GONE);
                }
            }
        }
    }

}
