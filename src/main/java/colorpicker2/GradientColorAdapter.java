/*
 * Lists gradient presets in a RecyclerView, where a null list entry stands for a static row
 * holding a none card and a plus card. Each bind builds a ShaderGradientDrawable preview from the
 * item's type and colors, and marks the row chosen when isSameGradient matches it against
 * selectedColor. Pro badges appear only in view mode 1 for users who are not pro. Taps go back
 * through ItemSelectionListener: a gradient tap stores it as selectedColor, the none card clears
 * selectedColor, and both rebind every row with notifyDataSetChanged.
 */
package colorpicker2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import applyBorderBackground.ItemSelectionListener;

import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.GradientColor;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.view.gradient.ShaderGradientDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class GradientColorAdapter extends RecyclerView.Adapter {
    public ItemSelectionListener listener;
    /**
     * The gradient drawn as chosen; null means the none option is active, which lights the static
     * row's border instead.
     */
    public GradientColor selectedColor;
    /**
     * Holds GradientColor entries plus null placeholders for the static options row.
     */
    public ArrayList items;

    // Pro badges are only shown when viewMode is 1
    private int viewMode = 1;
    public GradientColorAdapter(Context context, ArrayList itemList, int viewMode) {
        this.items = new ArrayList();
        // The caller's list object itself is kept, so addGradientColor and any outside edits
        // change the same list.
        this.items = itemList;
        this.viewMode = viewMode;
    }


    public GradientColor setSelectedColor(GradientColor gradientColor) {
        Objects.toString(gradientColor);
        this.selectedColor = gradientColor;
        return gradientColor;
    }

    /**
     * Two gradients match when both are non-null, have non-null equal types and equal color
     * arrays; types 0 and 2 then compare angles, any other type compares radii. Example: two type
     * 1 items with the same colors but radii 30 and 40 do not match, whatever their angles.
     */
    public boolean isSameGradient(GradientColor first, GradientColor second) {
        if (first == null || second == null) {
            return false;
        }
        boolean areColorsSame = Arrays.equals(first.getColorList(), second.getColorList());
        if (first.getGradientType() == null || second.getGradientType() == null) {
            return false;
        }
        if (!areColorsSame || !Objects.equals(first.getGradientType(), second.getGradientType())) {
            return false;
        }
        if (first.getGradientType().intValue() == 0 || first.getGradientType().intValue() == 2) {
            return first.getAngle().equals(second.getAngle());
        }
        return first.getGradientRadius().equals(second.getGradientRadius());
    }

    /**
     * Null entries get type 1 and inflate the static options row; every other entry is type 0.
     */
    public int getItemViewType(int position) {
        if (items.get(position) == null) {
            return 1;
        }
        return 0;
    }

    public int getItemCount() {
        return items.size();
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new GradientViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_gradient, viewGroup, false));
        }
        return new StaticOptionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gradient_static_options, viewGroup,false));
    }

    /**
     * Only the gradient type and radius vary here. The caller fills in colors and angle afterwards.
     */
    public ShaderGradientDrawable createGradientDrawable(ShaderGradientDrawable.GradientType gradientType, Float radius) {
        return new ShaderGradientDrawable(gradientType, null, null, 0.0f, null, radius, 0, 94);
    }


    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof GradientViewHolder) {
            GradientViewHolder gradientViewHolder = (GradientViewHolder) viewHolder;
            GradientColor gradientColor = (GradientColor) items.get(position);
            if (gradientColor != null) {
                if (viewMode == 1) {
                    // Pro status is read from preferences on every bind, so a change shows on the
                    // next rebind.
                    Boolean sb = new PreferenceClass(LogoApplication.getInstance()).getIsPro();
                    if (sb) {
                        gradientViewHolder.proBadge.setVisibility(View.GONE);
                    } else if (gradientColor.getIsFree() != null) {
                        if (gradientColor.getIsFree() == 1) {
                            gradientViewHolder.proBadge.setVisibility(View.GONE);
                        } else gradientViewHolder.proBadge.setVisibility(View.VISIBLE);
                    }
                } else gradientViewHolder.proBadge.setVisibility(View.GONE);
                // A preview needs a known type and at least two colors; otherwise the view keeps
                // whatever background it already had.
                if (gradientColor.getGradientType() != null && gradientColor.getColorList() != null && gradientColor.getColorList().length >= 2) {
                    if (gradientColor.getGradientType().intValue() == 0) {
                        ShaderGradientDrawable linearDrawable = createGradientDrawable(ShaderGradientDrawable.GradientType.LINEAR, null);
                        // The angle is forced to 0, so a linear thumbnail does not show the item's
                        // own angle.
                        linearDrawable.angle = 0.0f;
                        linearDrawable.markDirty();
                        linearDrawable.colors = AllConstants.parseColorFromModelToList(gradientColor.getColorList());
                        linearDrawable.markDirty();
                        gradientViewHolder.colorPreview.setBackground(linearDrawable);
                    } else if (gradientColor.getGradientType().intValue() == 1) {
                        // Radial previews use a fixed radius of 30f, whatever the item's own radius
                        // is.
                        ShaderGradientDrawable radialDrawable = createGradientDrawable(ShaderGradientDrawable.GradientType.RADIAL, Float.valueOf(30.0f));
                        radialDrawable.colors = AllConstants.parseColorFromModelToList(gradientColor.getColorList());
                        radialDrawable.markDirty();
                        gradientViewHolder.colorPreview.setBackground(radialDrawable);
                    } else if (gradientColor.getGradientType().intValue() == 2) {
                        ShaderGradientDrawable sweepDrawable = createGradientDrawable(ShaderGradientDrawable.GradientType.SWEEP, null);
                        // Sweep previews also use angle 0 regardless of the item's angle.
                        sweepDrawable.angle = 0.0f;
                        sweepDrawable.markDirty();
                        sweepDrawable.colors = AllConstants.parseColorFromModelToList(gradientColor.getColorList());
                        sweepDrawable.markDirty();
                        gradientViewHolder.colorPreview.setBackground(sweepDrawable);
                    }
                }
                // selectedColor is compared by content, not by reference, so an equal gradient
                // held as a separate object still shows as chosen.
                if (isSameGradient(this.selectedColor, gradientColor)) {
                    gradientViewHolder.selectCard.setBackgroundResource(R.drawable.select_border);
                    gradientViewHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    gradientViewHolder.selectCard.setBackgroundResource(R.drawable.unselect_border);
                    gradientViewHolder.checkIcon.setVisibility(View.GONE);
                }
            }
        } else if (viewHolder instanceof StaticOptionViewHolder) {
            StaticOptionViewHolder staticOptionViewHolder = (StaticOptionViewHolder) viewHolder;
            // The static row marks none as chosen exactly when no gradient is selected.
            if (selectedColor == null) {
                staticOptionViewHolder.borderLayout.setBackgroundResource(R.drawable.select_border);
            } else {
                staticOptionViewHolder.borderLayout.setBackgroundResource(R.drawable.unselect_border);
            }
            // In mode 1 this badge shows for every non-pro user, unlike gradient rows, which also
            // check getIsFree.
            if (viewMode == 1){
                Boolean sb = new PreferenceClass(LogoApplication.getInstance()).getIsPro();
                if (sb){
                    staticOptionViewHolder.proBadge.setVisibility(View.GONE);
                }else staticOptionViewHolder.proBadge.setVisibility(View.VISIBLE);
            } else staticOptionViewHolder.proBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a gradient the user made at the end of the list; the caller refreshes the adapter.
     */
    public void addGradientColor(GradientColor gradientColor) {
        items.add(gradientColor);
    }

    public void setListener(ItemSelectionListener itemSelectionListener) {
        this.listener = itemSelectionListener;
    }

    /**
     * Row for one gradient: a tap on the row selects it, while a tap on the check icon reports a
     * remove request.
     */
    public class GradientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView checkIcon, gradientIcon, colorPreview, proBadge;
        public CardView selectCard;

        public GradientViewHolder(View view) {
            super(view);
            itemView.setOnClickListener(this);
            colorPreview = view.findViewById(R.id.layGradientColor);
            gradientIcon = (ImageView) view.findViewById(R.id.imgSelectGradient);
            selectCard = (CardView) view.findViewById(R.id.laySelectGradient);
            checkIcon = (ImageView) view.findViewById(R.id.imgSelectRight);
            proBadge = (ImageView) view.findViewById(R.id.proLabel);
            checkIcon.setOnClickListener(this);
        }


        public void onClick(View view) {
            // A check-icon tap only calls onRemoveClick and leaves selectedColor unchanged.
            if (view.getId() == R.id.imgSelectRight) {
                ItemSelectionListener itemSelectionListener = GradientColorAdapter.this.listener;
                if (itemSelectionListener != null) {
                    itemSelectionListener.onRemoveClick();
                    return;
                }
                return;
            }
            // The item is read at the absolute adapter position current at tap time.
            GradientColor gradientColor = (GradientColor) items.get(getAbsoluteAdapterPosition());
            GradientColorAdapter gradientColorAdapter = GradientColorAdapter.this;
            ItemSelectionListener selectionListener = gradientColorAdapter.listener;
            // Selection is stored only when a listener is set; without one, gradient taps change
            // nothing.
            if (selectionListener != null) {
                gradientColorAdapter.selectedColor = gradientColor;
                selectionListener.onItemSelected(getAbsoluteAdapterPosition(), gradientColor);
                checkIcon.setVisibility(View.VISIBLE);
                // A full refresh is needed because the previously chosen row, wherever it sits,
                // must lose its border and check.
                GradientColorAdapter.this.notifyDataSetChanged();
            }
        }
    }


    /**
     * Holder for the null entry. The none card clears the selection, and the plus card calls
     * onItemChecked with TRUE.
     */
    public class StaticOptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView noneCard;
        public CardView plusCard;
        public RelativeLayout borderLayout;
        public ImageView proBadge;

        public StaticOptionViewHolder(View view) {
            super(view);
            ImageView gradientImage = (ImageView) view.findViewById(R.id.layGradient);
            noneCard = (CardView) view.findViewById(R.id.cardNone);
            plusCard = (CardView) view.findViewById(R.id.cardPlus);
            borderLayout = (RelativeLayout) view.findViewById(R.id.transBorderlayout);
            proBadge = (ImageView) view.findViewById(R.id.proLabel);
            noneCard.setOnClickListener(this);
            plusCard.setOnClickListener(this);
        }


        public void onClick(View view) {
            if (view.getId() == R.id.cardNone) {
                ItemSelectionListener itemSelectionListener = GradientColorAdapter.this.listener;
                if (itemSelectionListener != null) {
                    // onItemClick runs before selectedColor is cleared; then every row rebinds, so
                    // gradient rows lose their check and the static border lights.
                    itemSelectionListener.onItemClick(getAbsoluteAdapterPosition(), "");
                    GradientColorAdapter gradientColorAdapter = GradientColorAdapter.this;
                    gradientColorAdapter.selectedColor = null;
                    gradientColorAdapter.notifyDataSetChanged();

                }
            } else if (view.getId() == R.id.cardPlus && GradientColorAdapter.this.listener != null) {
                GradientColorAdapter.this.listener.onItemChecked(getAbsoluteAdapterPosition(), Boolean.TRUE);
            }
        }
    }



}
