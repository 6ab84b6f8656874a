/*
 * Shows sticker thumbnails, locks some of them for non-pro users, and on tap opens the full
 * sticker image from a local cache, downloading it first when needed. Pages are appended with
 * addItems. While a page loads, addProgress appends an empty CategoryList that getItemViewType
 * reports as type 1 so it is drawn as a loading row, and removeProgress takes it off again. A tap
 * on an open row builds a cache path from the stored sdcard path, the sticker id and the file name
 * in its image URL, then opens that file or downloads it there. The ready flag allows one download
 * at a time across all rows, and both download callbacks reset it and rebind.
 */
package app.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import network.NetworkHelper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.bumptech.glide.Glide;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._b_edit.st_and_bg.StickerForActivity;
import com.melrarix.logomaker.model.CategoryList;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class StickerAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList stickers;
    /**
     * False while a download is running. It is cleared by the tap that starts it and set back by
     * either callback, so other taps meanwhile only show a wait message.
     */
    private boolean ready = true;
    /**
     * True while the last entry in stickers is the loading placeholder.
     */
    private boolean hasProgress = false;
    private PreferenceClass preference;

    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
        }
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        CardView card = (CardView) this.itemView.findViewById(R.id.cv_category);
        ImageView thumbnail;
        public ProgressBar progressBar;
        ImageView lockIcon;

        public StickerViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.img_thumb_st);
            this.progressBar = (ProgressBar) this.itemView.findViewById(R.id.progressBar1);
            lockIcon = (ImageView) this.itemView.findViewById(R.id.iv_lock);

        }
    }

    public StickerAdapter(Context context) {
        this.context = context;
        this.stickers = new ArrayList();
        this.preference = new PreferenceClass(this.context);
    }

    /**
     * Takes the text after the last '/' (character code 47) and strips any query or fragment, so
     * ".../cat/s.png?v=1#top" yields "s.png". A string without '/' gives lastIndexOf -1, so the
     * whole string goes on to the splits.
     */
    public static String getFileName(String urlString) {
        return urlString.substring(urlString.lastIndexOf(47) + 1).split("\\?")[0].split("#")[0];
    }

    private RecyclerView.ViewHolder createStickerViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new StickerViewHolder(inflater.inflate(R.layout.item_st_image, parent, false));
    }

    /**
     * Saves the download as directory/fileName, the same path the tap handler passes as
     * requestFile. Completion checks that file again, so the sticker is opened only if it was
     * actually written.
     */
    public void downloadFile(String downloadURL, String directory, String fileName, final File requestFile) {
        AndroidNetworking.download(downloadURL, directory, fileName).build().startDownload(new DownloadListener() {
            public void onError(ANError error) {
                StickerAdapter.this.ready = true;
                // rebinds the rows, which hides the download's progress bar
                StickerAdapter.this.notifyDataSetChanged();
                Toast.makeText(StickerAdapter.this.context, "Network Error", Toast.LENGTH_SHORT).show();
            }

            public void onDownloadComplete() {
                StickerAdapter.this.ready = true;
                // rebinds the rows, which hides the download's progress bar
                StickerAdapter.this.notifyDataSetChanged();
                if (requestFile.exists()) {
                    StickerAdapter.this.openSticker(requestFile.getPath());
                }
            }
        });
    }

    public void addItem(CategoryList sticker) {
        this.stickers.add(sticker);
        // Announces just the new last row, leaving existing rows unbound.
        notifyItemInserted(this.stickers.size() - 1);
    }

    /**
     * Goes through addItem, so each sticker is inserted and announced one at a time.
     */
    public void addItems(ArrayList newStickers) {
        Iterator it = newStickers.iterator();
        while (it.hasNext()) {
            addItem((CategoryList) it.next());
        }
    }

    public int getItemCount() {
        // The count includes the loading placeholder while hasProgress is set.
        return this.stickers == null ? 0 : this.stickers.size();
    }

    // The last row is the loading indicator while a page is being fetched
    public int getItemViewType(int position) {
        if (position == this.stickers.size() - 1 && this.hasProgress) {
            return 1;
        }
        return 0;
    }

    public void addProgress() {
        this.hasProgress = true;
        // The empty CategoryList stands in for the loading row. Its row reports type 1, so its
        // missing image fields are never read.
        addItem(new CategoryList());
    }

    /**
     * Forwards the local file path to the hosting activity. The cast fails if the adapter was
     * created with another context.
     */
    public void openSticker(String path) {
        ((StickerForActivity) this.context).onStickerSelected(path);
    }

    /**
     * Negative positions return null, which lets removeProgress do nothing on an empty list.
     */
    public CategoryList getItem(int position) {
        CategoryList sticker = null;
        if (position >= 0) {
            try {
                sticker = (CategoryList) this.stickers.get(position);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return sticker;
    }

    public void removeProgress() {
        this.hasProgress = false;
        // Removes whatever entry is last, which is the placeholder only when nothing was appended
        // after addProgress. With no entries the position is -1 and nothing is removed.
        int position = this.stickers.size() - 1;
        if (getItem(position) != null) {
            this.stickers.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int i = position;
        final CategoryList sticker = (CategoryList) this.stickers.get(position);
        // Type 1 rows are the loading placeholder and receive no binding.
        if (getItemViewType(position) == 0) {
            final StickerViewHolder stickerHolder = (StickerViewHolder) holder;
            LogoApplication app = LogoApplication.getInstance();

            // For non-pro users, items after the first seven are locked except every third one
            PreferenceClass preference = new PreferenceClass(app);
            if (!preference.getIsPro()) {
                // Worked positions: 0 to 6 are open, and from 7 on only multiples of three stay
                // open, so 9 and 12 are open while 7, 8, 10 and 11 show the lock.
                if (i <= 6 || i % 3 == 0) {
                    stickerHolder.lockIcon.setVisibility(View.GONE);
                } else {
                    stickerHolder.lockIcon.setVisibility(View.VISIBLE);
                }
            } else {
                stickerHolder.lockIcon.setVisibility(View.GONE);
            }

            // The base URL is kept Base64-encoded in native code
            Glide.with(this.context).load(new String(Base64.decode(LogoApplication.getInstance().getNative4(), 0)) + sticker.getStikerThumb()).into(stickerHolder.thumbnail);
            // Reset on every bind, so the progress bar is visible only from a tap until a download
            // callback rebinds the rows.
            stickerHolder.progressBar.setVisibility(View.GONE);
            stickerHolder.card.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Repeats the lock test from binding. For a locked position and a non-pro user
                    // the tap calls showAd and returns, while open positions skip the pro check.
                    if (i <= 6 || i % 3 == 0) {
                    } else {
                        PreferenceClass preference = new PreferenceClass(LogoApplication.getInstance());
                        if (!preference.getIsPro()) {
                            ((StickerForActivity) StickerAdapter.this.context).showAd();
                            return;
                        }
                    }
                    try {
                        // Cache location is sdcardPath/cat/id/file name from the sticker image
                        // URL. The download below uses the same directory and name, so a later tap
                        // opens the file directly.
                        final File imgFile = new File(StickerAdapter.this.preference.getString(AllConstants.sdcardPath) + "/cat/" + sticker.getId() + "/" + StickerAdapter.getFileName(sticker.getStikerImage()));
                        if (imgFile.exists()) {
                            openSticker(imgFile.getPath());
                        } else if (!NetworkHelper.isOnline()) {
                            Toast.makeText(StickerAdapter.this.context, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else if (ready) {
                            // Cleared before the download starts so taps on any row are refused
                            // until a callback sets it back.
                            ready = false;
                            stickerHolder.progressBar.setVisibility(View.VISIBLE);
                            String downloadURL = new String(Base64.decode(LogoApplication.getInstance().getNative4(), 0)) + sticker.getStikerImage();
                            File file = new File(StickerAdapter.this.preference.getString(AllConstants.sdcardPath) + "/cat/" + sticker.getId() + "/");
                            downloadFile(downloadURL, file.getPath(), StickerAdapter.getFileName(sticker.getStikerImage()), imgFile);
                        } else {
                            Toast.makeText(StickerAdapter.this.context, "Please wait..", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(StickerAdapter.this.context, "Back and Retry!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Only types 0 and 1 come from getItemViewType, so the null default is never returned for this
     * adapter's rows.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rowHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                rowHolder = createStickerViewHolder(parent, inflater);
                break;
            case 1:
                rowHolder = new ProgressViewHolder(inflater.inflate(R.layout.item_progress, parent, false));
                break;
            default:
                rowHolder = null;
                break;
        }
        return rowHolder;
    }
}
