/*
 * Shows text background patterns from the app's shader asset folder, with a null entry standing
 * for a more tile. The selected row is kept in selectedPosition, which starts at -1 for none.
 * Pattern taps rebind only the old and new rows; the more tile instead clears the old border
 * directly through the RecyclerView saved in onAttachedToRecyclerView and then refreshes all rows.
 * In mode 1, non-pro users see a pro badge on every pattern after the first four.
 */
package colorpicker2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.utils.PreferenceClass;

import java.util.List;

public class PatternAdapter extends RecyclerView.Adapter {
    OnPatternSelectedListener listener;

    /**
     * -1 means nothing is selected; each bind compares its own position against this value.
     */
    private int selectedPosition = -1;
    public RecyclerView recyclerView;
    /**
     * Asset file names, with null marking the more tile.
     */
    public List patterns;
    private int mode;

    public PatternAdapter(List list, int mode) {
        patterns = list;
        this.mode = mode;
    }

    public int getItemCount() {
        return patterns.size();
    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public int getItemViewType(int itemPosition) {
        if (patterns.get(itemPosition) == null) {
            return 1;
        }
        return 0;
    }

    public void onAttachedToRecyclerView(RecyclerView attachedRecyclerView) {
        recyclerView = attachedRecyclerView;
    }

    /**
     * Clears the highlight directly on the visible holder. An off-screen row, or a missing
     * RecyclerView, yields no holder, and that row is fixed on its next bind, which reads
     * selectedPosition.
     */
    public static void resetSelectedBorder(PatternAdapter patternAdapter) {
        int selected = patternAdapter.selectedPosition;
        if (selected >= 0) {
            RecyclerView attachedRecyclerView = patternAdapter.recyclerView;
            RecyclerView.ViewHolder holder = attachedRecyclerView != null ? attachedRecyclerView.findViewHolderForAdapterPosition(selected) : null;
            if (holder instanceof PatternMoreViewHolder) {
                ((PatternMoreViewHolder) holder).moreLayout.setBackgroundResource(R.drawable.unselect_border);
            } else if (holder instanceof PatternViewHolder) {
                PatternViewHolder patternViewHolder = (PatternViewHolder) holder;
                patternViewHolder.selectCard.setBackgroundResource(R.drawable.unselect_border);
                patternViewHolder.selectIcon.setVisibility(View.GONE);
            }
        }
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new PatternViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pattern_item, viewGroup, false));
        }
        return new PatternMoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.patter_static_item, viewGroup, false));
    }

    public interface OnPatternSelectedListener {
        void onPatternSelected(int position, String name);
    }

    public static class PatternViewHolder extends RecyclerView.ViewHolder {
        public ImageView patternView, proBadge;
        public ImageView selectGradientView;
        public CardView selectCard;
        public ImageView selectIcon;

        public PatternViewHolder(View view) {
            super(view);
            patternView = (ImageView) view.findViewById(R.id.layGradient);
            selectGradientView = (ImageView) view.findViewById(R.id.imgSelectGradient);
            selectCard = (CardView) view.findViewById(R.id.laySelectGradient);
            selectIcon = (ImageView) view.findViewById(R.id.imgSelectRight);
            proBadge = (ImageView) view.findViewById(R.id.proLabel);
        }
    }

    private static class PatternMoreViewHolder extends RecyclerView.ViewHolder {
        CardView moreCard;
        public RelativeLayout moreLayout;

        public PatternMoreViewHolder(View view) {
            super(view);
            moreCard = (CardView) view.findViewById(R.id.cardSelectMore);
            moreLayout = (RelativeLayout) view.findViewById(R.id.transPatternlayout);
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int boundPosition) {
        if (viewHolder instanceof PatternViewHolder) {
            PatternViewHolder patternViewHolder = (PatternViewHolder) viewHolder;
            // Each name is a path relative to the assets shader folder.
            String path = "file:///android_asset/shader/" + ((String) patterns.get(boundPosition));
            Glide.with(((ImageView) patternViewHolder.patternView).getContext()).load(path).thumbnail(0.5f).into(patternViewHolder.patternView);
            if (selectedPosition == boundPosition) {
                patternViewHolder.selectCard.setBackgroundResource(R.drawable.select_border);
                patternViewHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                patternViewHolder.selectCard.setBackgroundResource(R.drawable.unselect_border);
                patternViewHolder.selectIcon.setVisibility(View.GONE);
            }
            if (mode == 1){
                Boolean isPro = new PreferenceClass(LogoApplication.getInstance()).getIsPro();
                if (isPro){
                    patternViewHolder.proBadge.setVisibility(View.GONE);
                } else if (boundPosition > 3){
                    patternViewHolder.proBadge.setVisibility(View.VISIBLE);
                }else patternViewHolder.proBadge.setVisibility(View.GONE);
            } else patternViewHolder.proBadge.setVisibility(View.GONE);
            ((PatternViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int previousPosition = selectedPosition;
                    selectedPosition = boundPosition;
                    // The listener is called without a null check, so setListener must have run
                    // before any pattern is tapped.
                    listener.onPatternSelected(boundPosition, (String) patterns.get(boundPosition));
                    // Only the old and new rows rebind; with no earlier selection the old position
                    // is -1.
                    notifyItemChanged(previousPosition);
                    notifyItemChanged(boundPosition);
                }
            });
            return;
        }
        if (viewHolder instanceof PatternMoreViewHolder) {
            PatternMoreViewHolder moreHolder = (PatternMoreViewHolder) viewHolder;
            // The highlight follows selectedPosition, so a pattern tap after "more" clears it.
            moreHolder.moreLayout.setBackgroundResource(selectedPosition == boundPosition ? R.drawable.select_border : R.drawable.unselect_border);
            moreHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                // The "more" tile becomes selected and the pro text pattern flag is cleared. The
                // listener receives -1 as both boundPosition and name.
                public void onClick(View view) {
                    // The old border is cleared at once, ahead of the full refresh that rebinds
                    // every row.
                    PatternAdapter.resetSelectedBorder(PatternAdapter.this);
                    selectedPosition = boundPosition;
                    moreHolder.moreLayout.setBackgroundResource(R.drawable.select_border);
                    if ((PatternAdapter.this.listener != null)) {
                        PreferenceClass preferenceClass = new PreferenceClass(viewHolder.itemView.getContext());
                        // The pro text pattern flag is cleared in preferences only when a listener
                        // is set.
                        preferenceClass.setProTextPattern(false);
                        listener.onPatternSelected(-1, String.valueOf(-1));
                    }
                    // The refresh runs even without a listener, so the selection still moves to
                    // the more tile.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setListener(OnPatternSelectedListener onPatternSelectedListener) {
        listener = onPatternSelectedListener;
    }


}
