/*
 * Shows LinkDataModel entries as rows, each with a type label and an icon loaded from the app
 * assets. The row whose link id equals mLinkId is highlighted. A click reports the position and
 * the model to linkItemClickListener, then stores that id as the selection and rebinds every row
 * so the highlight moves. Null entries get view type 1 and bind nothing.
 */
package com.melrarix.logomaker.addLink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrarix.logomaker.R;

import java.util.ArrayList;

public class LinkIconListAdapter extends RecyclerView.Adapter{

    public static final String TAG = LinkIconListAdapter.class.getSimpleName();
    public Context mContext;
    /**
     * Starts at 0, so an entry whose id is 0 shows as highlighted before any click.
     */
    public int mLinkId = 0;

    public ArrayList<LinkDataModel> mLinkDataList;

    public LinkIconListAdapter(Context mContext, ArrayList<LinkDataModel> mLinkDataList) {
        this.mContext = mContext;
        this.mLinkDataList = mLinkDataList;
    }

    @Override
    public int getItemCount() {
        return mLinkDataList.size();
    }

    /**
     * A null entry gets type 1 and any other entry type 0. onCreateViewHolder inflates the same
     * layout for both types.
     */
    @Override
    public int getItemViewType(int position) {
        {
            if (mLinkDataList.get(position) == null) {
                return 1;
            }
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // A null entry (view type 1) has nothing to show.
        if (!(holder instanceof LinkItemViewHolder) || mLinkDataList.get(position) == null) {
            return;
        }
        LinkItemViewHolder linkHolder = (LinkItemViewHolder) holder;
        LinkDataModel linkData = mLinkDataList.get(position);
        try {
            String text = linkData.getLinkType();
            linkData.getLinkIcon();
            linkHolder.textLabel.setText(text);
            // Only the row whose id matches mLinkId gets the highlight colour. Every other row is
            // reset to white, because recycled holders keep their old background.
            if (mLinkId==linkData.getLinkId()){
                linkHolder.layoutMain.setBackgroundColor(mContext.getResources().getColor(R.color.color_hylink_popup_selected));
            }else {
                linkHolder.layoutMain.setBackgroundColor(Color.WHITE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        Glide.with(linkHolder.imageIcon.getContext())
                .load("file:///android_asset/"+linkData.getLinkIcon())
                .into(linkHolder.imageIcon);

        linkHolder.itemView.setOnClickListener(view -> {
            // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound. The position
            // passed on is the one captured when this row was bound.
            if (linkItemClickListener != null && linkHolder.getBindingAdapterPosition() != -1) {
                linkItemClickListener.onItemClick(position, linkData);
                mLinkId=linkData.getLinkId();
                // Rebinding every row clears the old highlight and applies the new one.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lay_link_option, parent, false);

        return new LinkItemViewHolder(view);
    }

    public class LinkItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textLabel;
        public ImageView imageIcon;
        public LinearLayout layoutMain;

        public LinkItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIcon = itemView.findViewById(R.id.imgSocialIcon);
            textLabel = itemView.findViewById(R.id.txt_op_most_popular);
            layoutMain=itemView.findViewById(R.id.layMain);
        }
    }

    /**
     * Assigned from outside. If it is null, clicks are ignored and the selection does not change.
     */
    public OnLinkItemClickListener linkItemClickListener;

}
