/*
 * Shows a list of color strings as tappable swatches in a RecyclerView and reports a tapped color
 * to a ColorPickerDialog. Binding and clicking both parse the string at a position with
 * Color.parseColor, and selectedPosition decides which row draws the selection border and check
 * icon. A tap writes the hex and the index into the dialog, calls its setColor, records the
 * selection, then rebinds every row. The click path reads the attached RecyclerView, so it relies
 * on onAttachedToRecyclerView having run first.
 */
package colorpicker;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.view.solidcolor.ColorPickerDialog;

import java.util.ArrayList;

public class GradientColorAdapter extends RecyclerView.Adapter
{
    ColorPickerDialog listener;
    public RecyclerView recyclerView;
    /**
     * -1 matches no position, so no swatch shows as selected until one is tapped.
     */
    public int selectedPosition = -1;
    /**
     * The caller's list is held as is, not copied; every element is cast to String and given to
     * Color.parseColor, so each must be a color string such as "#FF0000" or binding throws.
     */
    public final ArrayList colors;



    public GradientColorAdapter(ColorPickerDialog listener, ArrayList colorList)
    {
        this.listener = listener;
        colors = colorList;
    }

    public ArrayList getColors()
    {
        return colors;
    }

    @Override
    public int getItemCount()
    {
        return this.colors.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        // Kept so the click handler can query the swatchAdapter position of a clicked view.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        final GradientColorViewHolder itemHolder = (GradientColorViewHolder) holder;
        itemHolder.colorView.setBackgroundColor(Color.parseColor((String) colors.get(position)));
        if (selectedPosition == position)
        {
            itemHolder.selectBorder.setBackgroundResource(R.drawable.picker_select_border);
            itemHolder.selectIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            // Unselected rows are reset explicitly because a recycled holder may still show the
            // look of a row that was selected.
            itemHolder.selectBorder.setBackgroundResource(R.drawable.select_border_transperant);
            itemHolder.selectIcon.setVisibility(View.GONE);
        }
        // Captured so the anonymous listener can refresh this swatchAdapter.
        final GradientColorAdapter swatchAdapter = this;
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                // The tapped row's layout position picks the color, e.g. tapping the third swatch
                // gives 2.
                int selectPosition = recyclerView.getChildLayoutPosition(view);
                recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                itemHolder.selectIcon.setVisibility(View.GONE);
                itemHolder.selectBorder.setBackgroundResource(R.drawable.select_border_transperant);
                int parseColor = Color.parseColor((String) colors.get(selectPosition));
                if (listener != null)
                {
                    // For "#FF0000", parseColor gives 0xFFFF0000 and toHexString gives "ffff0000",
                    // which is then passed through AllConstants.dropAlphaDigits.
                    listener.currentHex = AllConstants.dropAlphaDigits(Integer.toHexString(parseColor));
                    listener.selectedSwatchIndex = selectPosition;
                    // Both fields are assigned first, so they already hold the tapped swatch's
                    // values while setColor runs.
                    listener.setColor(parseColor, true);


                }
                selectedPosition = position;
                itemHolder.selectBorder.setBackgroundResource(R.drawable.picker_select_border);
                itemHolder.selectIcon.setVisibility(View.VISIBLE);
                // Rebinding all rows clears the border and icon on the previously selected row,
                // which this handler never touches directly.
                swatchAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new GradientColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.color_card_gradient, parent, false));
    }

    public static class GradientColorViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView colorView;
        public CardView selectBorder;
        public ImageView selectIcon;


        public GradientColorViewHolder(View view)
        {
            super(view);
            colorView = (ImageView) view.findViewById(R.id.layGradientColor);
            selectBorder = (CardView) view.findViewById(R.id.laySelectGradient);
            selectIcon = (ImageView) view.findViewById(R.id.imgSelectRight);
            ImageView proLabel = (ImageView) view.findViewById(R.id.proLabel);
        }
    }
}
