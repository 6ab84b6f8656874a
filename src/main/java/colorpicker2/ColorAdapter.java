/*
 * Lists color swatches plus static rows, where a null entry inflates a row of picker, transparent
 * and canvas-picker cards. selectedPosition marks one highlighted row. A tap on a swatch or on the
 * transparent card first calls clearSelection to unhighlight the old row through the attached
 * RecyclerView, then stores the new position, highlights the tapped view, reports through
 * ColorAdapterListener and rebinds all rows. The picker and canvas-picker cards only report and
 * leave the selection alone.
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

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Assigned in onAttachedToRecyclerView. While it is null, clearSelection does nothing.
     */
    public RecyclerView recyclerView;
    /**
     * Default 0 highlights the first row on first bind.
     */
    public int selectedPosition = 0;
    ColorAdapterListener listener;

    /**
     * A null element selects the static-row view type. Every other element is drawn as a swatch.
     */
    public List<Integer> colors;

    public ColorAdapter(List<Integer> colors) {
        this.colors = colors;
    }


    public void setListener(ColorAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Type 0 carries the tapped swatch color. Types 1, 2 and 3 come from the canvas picker, picker
     * and transparent cards with -1 as the color.
     */
    public interface ColorAdapterListener {
        void onItemSelected(int type, int color);
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to type 1 (static row) and a non-null entry to type 0 (swatch);
        // onCreateViewHolder relies on exactly these two values.
        return this.colors.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new ColorHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.color_item, viewGroup, false));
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
            // Safe to unbox because only non-null entries reach a ColorHolder.
            colorHolder.colorCard.setCardBackgroundColor(colors.get(boundPosition));
            // Both branches always set the border and icon, so a recycled holder never keeps the
            // previous row's highlight.
            if (selectedPosition == boundPosition) {
                colorHolder.background.setBackgroundResource(R.drawable.select_border);
                colorHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                colorHolder.background.setBackgroundResource(R.drawable.unselect_border);
                colorHolder.selectIcon.setVisibility(View.GONE);
            }
            colorHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Has to come before selectedPosition is reassigned, since it unhighlights the
                    // holder at the previous boundPosition.
                    clearSelection(ColorAdapter.this);
                    selectedPosition = boundPosition;
                    colorHolder.background.setBackgroundResource(R.drawable.select_border);
                    colorHolder.selectIcon.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onItemSelected(0, (Integer) colors.get(boundPosition));
                    }
                    // A full rebind repaints every visible row from selectedPosition and rewires
                    // the listeners with current positions.
                    notifyDataSetChanged();
                }
            });
        } else if (viewHolder instanceof TransparentHolder) {
            final TransparentHolder transparentHolder = (TransparentHolder) viewHolder;
            // The static row lights its single highlight layout when its own position is the
            // selected one.
            if (selectedPosition == boundPosition) {
                transparentHolder.transSelectLayout.setBackgroundResource(R.drawable.select_border);
            } else {
                transparentHolder.transSelectLayout.setBackgroundResource(R.drawable.unselect_border);
            }
            transparentHolder.canvasPickerCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemSelected(1, -1);
                    }
                }
            });
            // Choosing transparent moves the selection to this static row, so any swatch highlight
            // is cleared first.
            transparentHolder.transCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    clearSelection(ColorAdapter.this);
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
    public static void clearSelection(ColorAdapter adapter) {
        if (adapter.selectedPosition >= 0) {
            RecyclerView recyclerView = adapter.recyclerView;
            if (recyclerView != null) {
                // Finds the holder only if that row is currently attached. For an off-screen row
                // the result is null and the rebind after the click handles it.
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
