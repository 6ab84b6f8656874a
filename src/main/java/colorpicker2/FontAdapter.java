/*
 * Shows font names in a grid, each drawn in its own typeface and recolored when selected. The
 * constructor appends the file names found in the sd card font folder to the given list, so the
 * list mixes asset fonts and stored fonts. getView tries the asset copy "font/<name>" first and
 * falls back to the sd card file when the asset cannot be opened. Taps go to the
 * FileClickListener, which must be set before any item is tapped. setSelectedPosition and addFont
 * both trigger a redraw.
 */
package colorpicker2;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applyBorderBackground.FileClickListener;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import onViewSelected.FontNameReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FontAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * -1 means nothing is selected; getView only recolors when the value is 0 or more.
     */
    int selectedPosition = -1;
    /**
     * Holds plain file names such as "Lobster.ttf". It is the caller's list, which this adapter
     * adds to.
     */
    ArrayList<String> fonts;
    File[] fontArray;
    private boolean isAssets = true;
    private FileClickListener listener;
    private PreferenceClass preferences;

    /**
     * Caches row views in the convertView tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        ProgressBar progressBar;
        RelativeLayout relLayItem;
        ImageView tvDownload;
        TextView tvGrid;

        public ViewHolder() {
        }
    }

    public FontAdapter(Activity activity, ArrayList<String> fonts) {
        this.activity = activity;
        this.fonts = fonts;
        this.preferences = new PreferenceClass(activity);
        try {
            // Append the file names of fonts stored on the sd card
            File font = new File(this.preferences.getString(AllConstants.sdcardPath) + "/font/");
            if (font.exists()) {
                this.fontArray = font.listFiles();
                for (int i = 0; i < this.fontArray.length; i++) {
                    String strFont = this.fontArray[i].getAbsolutePath().substring(this.fontArray[i].getAbsolutePath().lastIndexOf("/") + 1);
                    fonts.add(strFont);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void addFont(String fontName) {
        try {
            // The contains check keeps duplicates out, so adding an existing name only redraws the
            // list.
            if (!this.fonts.contains(fontName)) {
                this.fonts.add(fontName);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void setListener(FileClickListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Pass -1 to clear the highlight.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the grid supplies the layout parameters.
            convertView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.fonts_text_grid, null);
            holder = new ViewHolder();
            holder.relLayItem = (RelativeLayout) convertView.findViewById(R.id.layItem);
            holder.tvGrid = (TextView) convertView.findViewById(R.id.grid_text);
            holder.tvDownload = (ImageView) convertView.findViewById(R.id.txtDownloadFont);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.downloadProgress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.progressBar.setVisibility(View.INVISIBLE);
        if (position < this.fonts.size()) {
            holder.tvDownload.setVisibility(View.GONE);
            MimeTypeMap.getFileExtensionFromUrl(this.fonts.get(position));
            try {
                try {
                    // Shows the name read from the font data, or the file name when that name is
                    // empty. A missing asset throws IOException and moves to the sd card branch.
                    String assetFontName = FontNameReader.read(this.activity.getAssets().open("font/" + this.fonts.get(position))).getName();
                    if (!assetFontName.equals("")) {
                        holder.tvGrid.setText(assetFontName);
                    } else {
                        holder.tvGrid.setText(this.fonts.get(position));
                    }
                } catch (IOException e) {
                    // Not in the assets: fall back to the font file on the sd card
                    holder.tvGrid.setText(this.fonts.get(position));
                    if (this.fonts != null) {
                        File file = new File(this.preferences.getString(AllConstants.sdcardPath) + "/font/" + this.fonts.get(position));
                        try {
                            String storedFontName = FontNameReader.read(new FileInputStream(file)).getName();
                            if (!storedFontName.equals("")) {
                                holder.tvGrid.setText(storedFontName);
                            } else {
                                holder.tvGrid.setText("" + this.fonts.get(position));
                            }
                        } catch (IOException readError) {
                            holder.tvGrid.setText("" + this.fonts.get(position));
                            readError.printStackTrace();
                        }
                        // For an sd card font, the typeface is set from the file. The asset call
                        // after this block then throws and is swallowed, leaving this typeface in
                        // place.
                        if (file.exists()) {
                            holder.tvDownload.setVisibility(View.GONE);
                            try {
                                holder.tvGrid.setTypeface(Typeface.createFromFile(file));
                            } catch (RuntimeException fileTypefaceError) {
                                holder.tvGrid.setTypeface(Typeface.DEFAULT);
                            }
                        }
                    }
                    e.printStackTrace();
                }
                // For an asset font, this sets its typeface. For any other font it throws into the
                // empty catch below.
                holder.tvGrid.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "font/" + this.fonts.get(position)));
            } catch (Exception assetTypefaceError) {
            }
        }
        // Reset to black on every call, because a recycled view may still carry the selected
        // color.
        holder.tvGrid.setTextColor(this.activity.getResources().getColor(R.color.black));
        int selected = this.selectedPosition;
        if (selected >= 0 && position == selected) {
            holder.tvGrid.setTextColor(this.activity.getResources().getColor(R.color.crop_selected_color));
        }
        holder.tvDownload.setVisibility(View.GONE);
        holder.tvGrid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes null as the first argument together with the position, the font file name
                // and the activity.
                FontAdapter.this.listener.onFileClick(null, position, FontAdapter.this.fonts.get(position), FontAdapter.this.activity);
            }
        });
        return convertView;
    }
}
