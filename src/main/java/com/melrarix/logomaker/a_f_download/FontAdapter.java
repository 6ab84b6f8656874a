/*
 * Holds the fetched fonts in one list and appends an empty FontEntry as the loading footer while
 * hasProgress is set. Real rows bind to a name, a lock icon and a spinner. A tap first reuses a
 * file already in the font folder; otherwise it checks connectivity and the single-download flag,
 * downloads from a decoded base URL plus the font's relative URL, and passes the saved path to
 * whichever of the two host activities owns the adapter.
 */
package com.melrarix.logomaker.a_f_download;

import android.app.Activity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.FontEntry;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;

import java.io.File;
import java.util.ArrayList;

import network.NetworkHelper;

/**
 * Paged grid of the server's fonts for both font screens (_f_download.FontActivity, which the
 * editor starts, and this package's FontActivity). While a page loads, the last item is a
 * placeholder row of view type 1. A tap downloads the font file into <sdcardPath>/font/, the
 * folder colorpicker2.FontAdapter lists, and hands its path to the screen. The editor's screen,
 * which offers the purchase, locks fonts for non-pro users as the sticker and background grids do.
 */
public class FontAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private ArrayList<FontEntry> fontList = new ArrayList<>();
    private boolean hasProgress = false;
    /** One download at a time; set again by both download callbacks. */
    private boolean ready = true;

    public FontAdapter(Activity activity) {
        this.activity = activity;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView lockIcon;
        ProgressBar progressBar;

        public FontViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_font_name);
            lockIcon = view.findViewById(R.id.iv_lock);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Appends at the end, so the footer has to be removed first; otherwise the empty entry stays
     * in the middle and is bound as a normal font row.
     */
    public void addAll(ArrayList<FontEntry> list) {
        int start = fontList.size();
        fontList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** The placeholder is an empty fonts item, counted in getItemCount until it is removed. */
    public void addLoadingFooter() {
        hasProgress = true;
        fontList.add(new FontEntry());
        notifyItemInserted(fontList.size() - 1);
    }

    /**
     * Removes whatever is last, which is the footer only if addLoadingFooter made the latest
     * insertion; an empty list is left alone.
     */
    public void removeLoadingFooter() {
        hasProgress = false;
        int position = fontList.size() - 1;
        if (position >= 0) {
            fontList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return fontList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 applies only to the last row and only while a footer is present, so after
        // removeLoadingFooter every row binds as a font.
        return position == fontList.size() - 1 && hasProgress ? 1 : 0;
    }

    /**
     * Locks only on the editor's font screen and only for non-pro users. Positions 0 to 6 are
     * free, after which only multiples of 3 stay free; e.g. 7 and 8 are locked, 9 is free, and 10
     * and 11 are locked. Pro status is read from preferences on every call.
     */
    private boolean isLocked(int position) {
        return activity instanceof com.melrarix.logomaker._f_download.FontActivity && position > 6 && position % 3 != 0
                && !new PreferenceClass(LogoApplication.getInstance()).getIsPro();
    }

    /**
     * The activity must be one of the two FontActivity classes; any other type fails the cast.
     */
    private void select(String path) {
        if (activity instanceof com.melrarix.logomaker._f_download.FontActivity) {
            ((com.melrarix.logomaker._f_download.FontActivity) activity).selectFont(path);
        } else {
            ((FontActivity) activity).onFontSelected(path);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_progress, parent, false)) {
            };
        }
        return new FontViewHolder(inflater.inflate(R.layout.font_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The footer row has nothing to bind.
        if (getItemViewType(position) != 0) {
            return;
        }
        final FontViewHolder holder = (FontViewHolder) viewHolder;
        final FontEntry font = fontList.get(position);
        holder.name.setText(font.getFont_name());
        holder.lockIcon.setVisibility(isLocked(position) ? View.VISIBLE : View.GONE);
        // Hidden on every bind so a recycled row does not keep the spinner of a download started
        // from another row.
        holder.progressBar.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLocked is true only on the editor's screen, so this cast holds.
                if (isLocked(position)) {
                    ((com.melrarix.logomaker._f_download.FontActivity) activity).showPurchaseDialog();
                    return;
                }
                String folder = new PreferenceClass(activity).getString(AllConstants.sdcardPath) + "/font/";
                // The local name is the last path segment of font_url, so the same font always
                // maps to the same file and a second tap finds it without the network.
                final File fontFile = new File(folder, new File(font.getFont_url()).getName());
                if (fontFile.exists()) {
                    select(fontFile.getPath());
                } else if (!NetworkHelper.isOnline()) {
                    Toast.makeText(activity, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
                } else if (ready) {
                    ready = false;
                    holder.progressBar.setVisibility(View.VISIBLE);
                    // The server base is Base64-decoded from the application value, and font_url
                    // is appended to it.
                    String url = new String(Base64.decode(LogoApplication.getInstance().getNative4(), 0)) + font.getFont_url();
                    AndroidNetworking.download(url, folder, fontFile.getName()).build().startDownload(new DownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            ready = true;
                            holder.progressBar.setVisibility(View.GONE);
                            select(fontFile.getPath());
                        }

                        @Override
                        public void onError(ANError error) {
                            ready = true;
                            holder.progressBar.setVisibility(View.GONE);
                            Toast.makeText(activity, "Network Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(activity, "Please wait..", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
