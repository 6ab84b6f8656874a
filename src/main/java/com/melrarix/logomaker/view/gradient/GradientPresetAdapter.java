/*
 * Shows each preset as a gradient preview card with a selection border and a tick. A tap writes
 * the chosen preset and its index into the dialog and hands the dialog a copy of the colours.
 * selectedPosition is the only selection state here: -1 highlights nothing, and a tap rebinds
 * every row so the old highlight is cleared. gradientType takes effect only at bind time, so
 * changing it needs the rows to be rebound.
 */
package com.melrarix.logomaker.view.gradient;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.ColorGradientListLocal;
import com.melrarix.logomaker.utils.PreferenceClass;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Preset gradients of GradientPickerDialog, drawn as the dialog's current type (0 linear, 1
 * radial, 2 sweep). A tap selects the preset and loads its colours into the dialog. In mode 1 a
 * preset that is not free shows the pro badge while the user is not pro.
 */
public class GradientPresetAdapter extends RecyclerView.Adapter<GradientPresetAdapter.PresetViewHolder> {
    public GradientPickerDialog dialog;
    public PresetClickListener clickListener;
    public ArrayList<ColorGradientListLocal> presets;
    public int mode;
    public RecyclerView recyclerView;
    public int selectedPosition = -1;
    public int gradientType = 0;

    public GradientPresetAdapter(GradientPickerDialog dialog, PresetClickListener clickListener, ArrayList<ColorGradientListLocal> presets, int mode) {
        this.dialog = dialog;
        this.clickListener = clickListener;
        this.presets = presets;
        this.mode = mode;
    }

    /**
     * Matches by content and order with Arrays.equals and returns the first equal preset, or -1;
     * the same colours in reverse order do not match.
     */
    public int findPresetIndex(int[] colors) {
        for (int i = 0; i < presets.size(); i++) {
            if (Arrays.equals(presets.get(i).getColorList(), colors)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    @Override
    public PresetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PresetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.color_card_gradient, parent, false));
    }

    @Override
    public void onBindViewHolder(PresetViewHolder holder, int position) {
        ColorGradientListLocal preset = presets.get(position);
        // Any type value other than 1 or 2 draws linear.
        ShaderGradientDrawable.GradientType type = gradientType == 1 ? ShaderGradientDrawable.GradientType.RADIAL
                : gradientType == 2 ? ShaderGradientDrawable.GradientType.SWEEP : ShaderGradientDrawable.GradientType.LINEAR;
        // Builds a new drawable on every bind; only the radial type gets the 30f argument.
        ShaderGradientDrawable drawable = new ShaderGradientDrawable(type, null, null, 0f, null, gradientType == 1 ? 30f : null, 0, 94);
        drawable.colors = preset.getColorList();
        drawable.markDirty();
        holder.previewView.setBackground(drawable);
        boolean selected = position == selectedPosition;
        holder.borderView.setBackgroundResource(selected ? R.drawable.select_border : R.drawable.select_border_transperant);
        holder.selectionIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        // Reads the pro flag from a new PreferenceClass on every bind, so rebinding after a
        // purchase hides the badge; modes other than 1 never show it.
        boolean badge = mode == 1 && preset.getIsFree() != 1 && !new PreferenceClass(LogoApplication.getInstance()).getIsPro();
        holder.proBadge.setVisibility(badge ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> {
            // Reads the position at tap time rather than the bound position, so it stays correct
            // after items move.
            int pos = holder.getAbsoluteAdapterPosition();
            selectedPosition = pos;
            dialog.selectedGradient = presets.get(pos);
            dialog.selectedPresetIndex = pos;
            // Passes a clone, so edits the dialog makes to its colours neither change the preset's
            // array nor break later findPresetIndex matches.
            dialog.applyColorList(presets.get(pos).getColorList().clone(), false);
            notifyDataSetChanged();
        });
    }

    public static class PresetViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewView;
        public View borderView;
        public View selectionIcon;
        public ImageView proBadge;

        public PresetViewHolder(View view) {
            super(view);
            // Each view is looked up once per holder and reused on every bind.
            previewView = view.findViewById(R.id.layGradientColor);
            borderView = view.findViewById(R.id.laySelectGradient);
            selectionIcon = view.findViewById(R.id.imgSelectRight);
            proBadge = view.findViewById(R.id.proLabel);
        }
    }

    /** Taps are handled by the adapter itself. */
    public interface PresetClickListener {
    }
}
