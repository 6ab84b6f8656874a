/*
 * Shows TemplateInfo thumbnails in a RecyclerView grid. With source "MY_TEMP", each THUMB_URI is
 * treated as a file path and a delete icon is shown; with any other source, it names a drawable in
 * the app's package. Tapping a thumbnail opens the design in WorkDesignActivity when the context
 * is one. The delete icon opens a confirmation dialog that removes the template from
 * DesignDatabase, deletes its thumbnail file, updates the list and reports an empty list to
 * OnEmptyListener.
 */
package thumbs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._g_design.WorkDesignActivity;
import com.melrarix.logomaker.model.TemplateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import database.DesignData;
import database.DesignDatabase;

import com.bumptech.glide.request.RequestOptions;

public class TemplateAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The list passed in is kept, not copied, so deletions also shrink the caller's list.
     */
    ArrayList<TemplateInfo> templates;
    /**
     * Must not be null, since bindItem calls equals on it.
     */
    String source;
    int position;
    /**
     * Optional; checked for null before it is called.
     */
    private OnEmptyListener emptyListener;

    public interface OnEmptyListener {
        void onListEmpty();
    }

    public TemplateAdapter(Context context, ArrayList<TemplateInfo> templates, String src, int pos, OnEmptyListener listener) {
        this.context = context;
        this.source = src;
        this.position = pos;
        this.templates = templates;
        this.emptyListener = listener;
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView deleteIcon;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            deleteIcon = itemView.findViewById(R.id.imgDeletePoster);

        }
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        view = layoutInflater.inflate(R.layout.grid_itemthumb, parent, false);

        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((TemplateViewHolder) holder, position);
    }

    public void bindItem(final TemplateViewHolder holder, final int position) {

        TemplateInfo info = templates.get(position);


        if (source.equals("MY_TEMP")) {

            holder.deleteIcon.setVisibility(View.VISIBLE);

            // A null THUMB_URI also throws NullPointerException in contains and ends in the catch,
            // which shows no_image; a path with neither "thumb" nor "raw" sets no image.
            try {
                if (info.getTHUMB_URI().contains("thumb")) {
                    Glide.with(context)
                            .load(new File(info.getTHUMB_URI()))
                            .thumbnail(0.1f)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.no_image)
                                    .error(R.drawable.no_image))
                            .into(holder.thumbnail);
                } else if (info.getTHUMB_URI().contains("raw")) {
                    Glide.with(context);
                    //deserialize designData Object
                    readSerializedFile(Uri.parse(info.getTHUMB_URI()).getPath());

                    // no design data comes back, so the placeholder below is shown
                    throw new NullPointerException();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                holder.thumbnail.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image));
            }


        } else {
            // getIdentifier looks up THUMB_URI as a drawable name in the app's package; a name
            // with no match yields 0.
            Glide.with(context)
                    .load(context.getResources()
                            .getIdentifier(info.getTHUMB_URI(),
                                    "drawable",
                                    context.getPackageName()))
                    .thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image))
                    .into(holder.thumbnail);


        }

        // Both handlers capture the position given at bind time; notifyDataSetChanged after a
        // delete rebinds them with current indexes.
        holder.deleteIcon.setOnClickListener(view -> showDeleteDialog(position));

        holder.thumbnail.setOnClickListener(view -> {

            // Taps do nothing when the adapter was built with any other context.
            if (context instanceof WorkDesignActivity) {
                ((WorkDesignActivity) context).openDesign(position);
            }

        });


    }

    //deserializing raw file
    private DesignData readSerializedFile(String fileName) {
        // try-with-resources closes both streams; a missing file, a read error or an unknown class
        // is printed and not rethrown.
        DesignData designData = null;
        try (FileInputStream file = new FileInputStream(new File(fileName));
             ObjectInputStream input = new ObjectInputStream(file)) {

            try {
                designData = (DesignData) input.readObject();
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //method to show dialog asking user to confirm delete
    private void showDeleteDialog(final int position) {
        // Not cancelable, so only the Cancel and Delete buttons close the dialog.
        final Dialog dialog = new Dialog(context, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.delete_popup);
        dialog.setCancelable(false);

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnDelete = dialog.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(view -> {
            //fetching template info at the given position
            TemplateInfo template = templates.get(position);

            //access DB to delete
            DesignDatabase db = DesignDatabase.getInstance(context);
            // The database row goes first; the file and the list entry are removed only when it
            // reports success.
            boolean deleted = db.deleteTemplate(template.getTEMPLATE_ID());
            db.close();

            if (deleted) {

                //delete thumbnail from local directory if exists
                deleteThumbnail(Uri.parse(template.getTHUMB_URI()));


                //remove from the list
                templates.remove(position);

                // Rebinds every item rather than one, which also refreshes the positions captured
                // by the remaining click handlers.
                notifyDataSetChanged();
                dialog.dismiss();

                // Fires only when this delete leaves the list empty.
                if (templates.isEmpty()) {
                    if (emptyListener != null)
                        emptyListener.onListEmpty();
                }


            } else {
                // On failure, the dialog stays open and a toast is shown.
                Toast.makeText(context, context.getResources().getString(R.string.del_error_toast), Toast.LENGTH_SHORT).show();
            }
        });

        btnCancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }


    //method to delete thumbnail from device
    private boolean deleteThumbnail(Uri uri) {
        // Tries up to three deletions, each only while the file still exists: the plain path, then
        // its canonical path, then context.deleteFile with the bare name, which acts on the app's
        // private files directory. The result is that of the last attempt.
        boolean result = false;
        try {
            File file = new File(uri.getPath());
            result = file.delete();
            if (file.exists()) {
                result = file.getCanonicalFile().delete();
                if (file.exists()) {
                    result = context.deleteFile(file.getName());
                }
            }
            // The media scan broadcast uses a FileProvider URI under the package name plus
            // ".provider". An exception here, or a null path from the URI, is printed, and the
            // deletion result so far is returned.
            context.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProvider.getUriForFile(
                            context,
                            context.getPackageName() + ".provider",
                            file
                    )));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
