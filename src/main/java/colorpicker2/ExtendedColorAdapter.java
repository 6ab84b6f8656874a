/*
 * Backs a color list in which null entries become a static row of picker, canvas-picker and two
 * transparent-option cards, and other entries become swatches. One selectedPosition is shared by
 * all rows. The swatch click and both transparent-card clicks each call clearSelection, which
 * unhighlights the old row through the RecyclerView captured in onAttachedToRecyclerView, then set
 * the new position, light the tapped view, report through ExtendedColorListener and call
 * notifyDataSetChanged. The picker and canvas-picker cards report without changing the selection.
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

public class ExtendedColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null entries mark static rows, and non-null entries are swatch colors.
     */
    public List<Integer> colors;
    /**
     * Null until the adapter is attached, in which case clearSelection skips its lookup.
     */
    public RecyclerView recyclerView;
    /**
     * Starts at 0, so the first row is highlighted at first bind. clearSelection ignores negative
     * values.
     */
    public int selectedPosition = 0;
    ExtendedColorListener listener;

    public ExtendedColorAdapter(List<Integer> colors) {
        this.colors = colors;
    }

    public void setListener(ExtendedColorListener listener) {
        this.listener = listener;
    }

    /**
     * Reports a type code and a color. Swatches send type 0 with their color, the canvas picker
     * and picker send 1 and 2 with -1, and both transparent cards send 3 with 0.
     */
    public interface ExtendedColorListener {
        void onItemSelected(int type, int color);
    }

    // Resets the highlight of the currently selected item, if it is on screen.
    public static void clearSelection(ExtendedColorAdapter adapter) {
        if (adapter.selectedPosition >= 0) {
            RecyclerView recyclerView = adapter.recyclerView;
            if (recyclerView != null) {
                // Yields null when the row is not laid out. Then nothing is changed here and the
                // later rebind repaints that row.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                // The check must match the holder class, since the two view types keep their
                // highlight in different views.
                if (holder instanceof TransparentOptionHolder) {
                    ((TransparentOptionHolder) holder).transSelectLayout.setBackgroundResource(R.drawable.unselect_border);
                } else if (holder instanceof SolidColorHolder) {
                    ((SolidColorHolder) holder).background.setBackgroundResource(R.drawable.unselect_border);
                    ((SolidColorHolder) holder).selectIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public int getItemViewType(int itemPosition) {
        // Example: colors [null, 0xFF00FF00, 0xFF0000FF] gives types 1, 0, 0, so one static row is
        // followed by two swatches.
        return this.colors.get(itemPosition) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        if (viewType == 0) {
            return new SolidColorHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.color_item, group, false));
        }
        return new TransparentOptionHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.color_static_item, group, false));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView attachedTo) {
        this.recyclerView = attachedTo;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SolidColorHolder) {
            final SolidColorHolder solidHolder = (SolidColorHolder) holder;
            // Unboxing is done on non-null values only, because null entries are bound as
            // TransparentOptionHolder.
            solidHolder.colorCard.setCardBackgroundColor(colors.get(position));
            if (selectedPosition == position) {
                solidHolder.background.setBackgroundResource(R.drawable.select_border);
                solidHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                solidHolder.background.setBackgroundResource(R.drawable.unselect_border);
                solidHolder.selectIcon.setVisibility(View.GONE);
            }
            // The listener captures position at bind time. The notifyDataSetChanged at the end of
            // the click rebinds and refreshes it.
            solidHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    clearSelection(ExtendedColorAdapter.this);
                    selectedPosition = position;
                    solidHolder.background.setBackgroundResource(R.drawable.select_border);
                    solidHolder.selectIcon.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        // The cast unboxes a non-null Integer for the int parameter.
                        listener.onItemSelected(0, (Integer) colors.get(position));
                    }
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof TransparentOptionHolder) {
            final TransparentOptionHolder transparentHolder = (TransparentOptionHolder) holder;
            // Made visible on every bind, so a recycled static row always shows the second
            // transparent option.
            transparentHolder.nonSelectLayout.setVisibility(View.VISIBLE);
            if (selectedPosition == position) {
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

            // This card and transNonCard run the same steps: clear the old highlight, select this
            // row and report type 3 with color 0.
            transparentHolder.transCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    clearSelection(ExtendedColorAdapter.this);
                    selectedPosition = position;
                    transparentHolder.transSelectLayout.setBackgroundResource(R.drawable.select_border);
                    if (listener != null) {
                        listener.onItemSelected(3, 0);
                    }
                    notifyDataSetChanged();
                }
            });
            // Shares transSelectLayout with transCard, so either tap lights the same border.
            transparentHolder.transNonCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    clearSelection(ExtendedColorAdapter.this);
                    selectedPosition = position;
                    transparentHolder.transSelectLayout.setBackgroundResource(R.drawable.select_border);
                    if (listener != null) {
                        listener.onItemSelected(3, 0);
                    }
                    notifyDataSetChanged();
                }
            });
            // Opening the picker does not move the selection; only a later swatch or transparent
            // choice does.
            transparentHolder.pickerCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemSelected(2, -1);
                    }
                }
            });
        }
    }

    public class SolidColorHolder extends RecyclerView.ViewHolder {
        public CardView colorCard;
        public RelativeLayout background;
        public ImageView selectIcon;

        public SolidColorHolder(View view) {
            super(view);
            this.colorCard = (CardView) view.findViewById(R.id.color_picker_view);
            this.background = (RelativeLayout) view.findViewById(R.id.layColor);
            this.selectIcon = (ImageView) view.findViewById(R.id.imgSelectRight);
        }
    }

    /**
     * Holds the four cards of the static row, plus the highlight layout and the second-option
     * layout.
     */
    public class TransparentOptionHolder extends RecyclerView.ViewHolder {
        public CardView pickerCard, transCard, transNonCard, canvasPickerCard;
        public RelativeLayout transSelectLayout, nonSelectLayout;

        public TransparentOptionHolder(View view) {
            super(view);
            this.pickerCard = (CardView) view.findViewById(R.id.cardColorPicker);
            this.canvasPickerCard = (CardView) view.findViewById(R.id.cardCanvasColorPicker);
            this.transSelectLayout = (RelativeLayout) view.findViewById(R.id.laySelectTransColor);
            this.nonSelectLayout = (RelativeLayout) view.findViewById(R.id.laySelectNon);
            this.transCard = (CardView) view.findViewById(R.id.cardTrans);
            this.transNonCard = (CardView) view.findViewById(R.id.cardTransNon);
        }
    }
}
