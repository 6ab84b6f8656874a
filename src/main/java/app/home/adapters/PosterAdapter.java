/*
 * Binds a category's poster grid from an items list that may also hold null loading footers and
 * "Ads" slots. Each poster tile is reshaped to the category ratio and loads its thumbnail with a
 * progress bar. Non-pro users see a lock on most positions past the first seven. A tap on an
 * unlocked tile, or on any tile for a pro user, selects the poster in HomeActivity, while a locked
 * tap records it there as pending instead.
 */
package app.home.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._h_home.HomeActivity;
import com.melrarix.logomaker.handler.ProgressImageLoader;
import com.melrarix.logomaker.model.PosterThumbFull;
import com.melrarix.logomaker.utils.PreferenceClass;

import java.util.ArrayList;
import java.util.List;


public class PosterAdapter extends RecyclerView.Adapter {
    /**
     * Must be a HomeActivity, because onBindViewHolder casts it.
     */
    private Activity activity;
    /**
     * The caller's list, and positions in it are the adapter positions that the lock rule tests.
     */
    private ArrayList items ;
    /**
     * Passed with the post id to every selection call.
     */
    int categoryId;
    /**
     * Dimension ratio applied to each tile's main layout, as a ConstraintLayout ratio string.
     */
    String ratio;

    RecyclerView recyclerView;

    public PosterAdapter(int catId, ArrayList data, String ratio, Activity activity, RecyclerView recyclerView) {
        items = data;
        this.activity = activity;
        this.categoryId = catId;
        this.ratio = ratio;
        this.recyclerView = recyclerView;

    }


    public void updateItems(List<PosterThumbFull> thumbFulls){
    }

    /**
     * Posted, so the add and notify run after the current callback, and the inserted index is the
     * new last position.
     */
    public void showProgress(){
        android.os.Handler handler = new android.os.Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                items.add(null);
                notifyItemInserted(getItems(PosterAdapter.this).size()-1);
            }
        });

    }
    /**
     * Removes the last item, which must be the footer from a showProgress call whose posted add
     * has already run; notifying with the new size gives the removed index.
     */
    public void hideProgress(){
        items.remove(items.size()-1);
        notifyItemRemoved(items.size());
    }

    static ArrayList getItems(PosterAdapter adapter) {
        return adapter.items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {

        // Null is checked before equals so the footer never reaches a method call, and any
        // non-null item other than "Ads" is cast to PosterThumbFull when bound.
        if(items.get(position)==null)
            return 0;
        else if(items.get(position).equals("Ads"))
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int adapterPosition) {

        switch (getItemViewType(adapterPosition)){
            case 1:
                PosterViewHolder itemViewHolder = (PosterViewHolder) holder;
                final int position = adapterPosition;
                final PosterThumbFull thumb = (PosterThumbFull) items.get(position);
                RequestOptions options  = new RequestOptions().fitCenter().priority(Priority.HIGH);
                ConstraintSet constraintSet = new ConstraintSet();
                // Copies the tile's current constraints, sets the ratio on mainLayout, and writes
                // them back, so every bind reapplies the category ratio.
                constraintSet.clone(itemViewHolder.ratioLayout);
                constraintSet.setDimensionRatio(itemViewHolder.mainLayout.getId(),ratio);
                constraintSet.applyTo(itemViewHolder.ratioLayout);



                // The loader is given the image and its progress bar, and the thumbnail is loaded
                // with fit-center scaling at high Glide priority.
                ProgressImageLoader progressImageLoader = new ProgressImageLoader(itemViewHolder.imageView, itemViewHolder.progressBar);
                progressImageLoader.load(thumb.getPost_thumb(), options);

                // Non-pro users get a lock on items past the sixth, except every fifth one
                boolean buyApp = false;
                PreferenceClass preferenceClass = new PreferenceClass(LogoApplication.getInstance());
                // Pro status is read from preferences on every bind, so a rebind picks up any
                // change.
                if (!preferenceClass.getIsPro()){
                    buyApp = true;
                }
                if (!buyApp){

                    itemViewHolder.lockView.setVisibility(View.GONE);

                }else {
                    // For non-pro users, positions 0 to 6 and every multiple of 5 stay unlocked:
                    // position 7 is locked, 10 is unlocked and 11 is locked.
                    if (position <= 6 || position % 5 == 0)
                        itemViewHolder.lockView.setVisibility(View.GONE); else
                        itemViewHolder.lockView.setVisibility(View.VISIBLE);
                }

                HomeActivity homeActivity = (HomeActivity) activity;
                itemViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pro status is read again at tap time, so a purchase made after binding
                        // unlocks the tap even while the lock icon is still drawn.
                        boolean buyApp1 = false;
                        PreferenceClass preferenceClass = new PreferenceClass(LogoApplication.getInstance());
                        if (!preferenceClass.getIsPro()){
                            buyApp1 = true;
                        }
                        if (!buyApp1){

                            homeActivity.onPosterSelected(thumb.getPost_id(),categoryId);

                        }else {
                            // Uses the same rule as the lock icon, and a locked tap passes the
                            // category, post id and thumbnail to setPendingSelectionWithLabel
                            // instead of opening the poster.
                            if (position <= 6 || position % 5 == 0)
                                homeActivity.onPosterSelected(thumb.getPost_id(),categoryId);
                            else
                                homeActivity.setPendingSelectionWithLabel(categoryId, thumb.getPost_id(), thumb.getPost_thumb());
                        }
                    }
                });

                break;
            case 2:
                // Nothing is bound into the ad slot here.
                PosterAdViewHolder adViewHolder = (PosterAdViewHolder) holder;
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // getItemViewType produces only types 0 to 2, so the null return after these branches is
        // not reached for them.
        if (viewType==0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_view, parent, false);
            return new PosterProgressViewHolder(view);
        }else if (viewType==1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_poster, parent, false);
            return new PosterViewHolder(view);
        }else if (viewType==2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_recyclerview, parent, false);
            return new PosterAdViewHolder(view);
        }

        return null;
    }

    public class PosterProgressViewHolder extends RecyclerView.ViewHolder{
        public PosterProgressViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * Static, unlike the other holders, so it keeps no reference to the adapter.
     */
    public static class PosterViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView, lockView, rateUsView;
        CardView cardView;
        ProgressBar progressBar;
        RelativeLayout mainLayout;
        ConstraintLayout ratioLayout;
        public PosterViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_image);
            rateUsView = itemView.findViewById(R.id.iv_rate_us);
            lockView = itemView.findViewById(R.id.iv_lock);
            cardView = itemView.findViewById(R.id.cv_image);
            progressBar = itemView.findViewById(R.id.progressBar1);
            mainLayout = itemView.findViewById(R.id.rl_main);
            ratioLayout = itemView.findViewById(R.id.cost_main);
        }
    }

    public class PosterAdViewHolder extends RecyclerView.ViewHolder{
        FrameLayout adContainer;
        PosterAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.frameLayout);
        }
    }
}
