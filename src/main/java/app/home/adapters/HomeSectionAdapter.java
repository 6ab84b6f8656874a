/*
 * Feeds a vertical home RecyclerView whose shared items list mixes four kinds of entries.
 * getItemViewType maps each entry to a view type, onCreateViewHolder inflates a layout for that
 * type, and onBindViewHolder fills it. Category rows get a nested horizontal list of at most six
 * poster previews built with PosterTileAdapter. Tapping a tile, the title or the more button asks
 * the host HomeActivity to open the full category. The tools header sends its buttons to
 * HomeActivity tabs or the AI logo screen, and showProgress and hideProgress add and remove a null
 * footer at the end of the same list.
 */
package app.home.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.LogoApplication;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker._h_home.HomeActivity;
import com.melrarix.logomaker.model.PosterThumbFull;
import com.melrarix.logomaker.model.CategoryRow;
import com.melrarix.logomaker.utils.Config;

import java.util.ArrayList;
import java.util.List;

import app.home.listeners.ItemClickListener;

/**
 * Home list that mixes item kinds in one list. A null item is the loading footer, the string "Ads"
 * is an ad slot, and the string "first" is the tools header. Anything else is a CategoryRow category
 * row. The adapter keeps the caller's ArrayList itself, so changes made outside show only after a
 * notify call.
 */
public class HomeSectionAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller, and view types are read from it by position, so its order is the
     * on-screen order.
     */
    private ArrayList items;


    /**
     * Cast to HomeActivity at bind time and click time, so it must be a HomeActivity or those
     * casts throw ClassCastException.
     */
    Activity activity;

    /**
     * Stops the parent from intercepting the rest of the gesture so a nested scrolling child keeps
     * it, and returning false leaves the touch unconsumed for the view's own handling.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener(){

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };
    /**
     * Passed unchanged to each row's PosterTileAdapter.
     */
    int mode = 0;

    public HomeSectionAdapter(Activity activity, ArrayList data, int mode) {
        items = data;
        this.activity = activity;
        this.mode = mode;

    }

    /**
     * Rebinds every item from items as it stands now, so new rows must already be in items, for
     * example through addAll.
     */
    public void refresh(List<CategoryRow> rows) {
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying, so the caller must follow with refresh or another notify call
     * before the new rows appear.
     */
    public void addAll(ArrayList rows) {
        items.addAll(rows);
    }


    /**
     * Handler with no argument uses the calling thread's Looper, so this must be called on a
     * Looper thread, and the add and notify run only after the current callback returns.
     */
    public void showProgress(){
        android.os.Handler handler = new android.os.Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                items.add(null);
                // Uses the size after the add, so the index is the new last position: with 10
                // items, the footer lands at 10.
                notifyItemInserted(getItems(HomeSectionAdapter.this).size()-1);
            }
        });

    }
    /**
     * Removes whatever is last, so it must run after the add posted by showProgress has executed
     * and before anything else is appended. Notifying with the new size gives the old last index:
     * from 11 items, position 10 is removed.
     */
    public void hideProgress(){
        items.remove(items.size()-1);
        notifyItemRemoved(items.size());
    }

    /**
     * Category row holding the title, the more button, the nested horizontal list, and the layout
     * that is hidden when the category is empty.
     */
    public class SnapViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public RecyclerView recyclerView;
        ImageView moreButton;
        LinearLayout itemLayout;
        SnapViewHolder(View itemView) {
            super(itemView);


            titleView = itemView.findViewById(R.id.snapTextView);
            moreButton = itemView.findViewById(R.id.img_more);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            itemLayout = itemView.findViewById(R.id.ll_item);
        }
    }
    /**
     * Tools header whose five buttons are wired in case 3 of onBindViewHolder.
     */
    public class FirstItemViewHolder extends RecyclerView.ViewHolder {


        ImageView logoView, aiLogoView, posterView, bcardView, inviteView;
        FirstItemViewHolder(View itemView) {
            super(itemView);


            logoView = itemView.findViewById(R.id.app_logo);
            aiLogoView = itemView.findViewById(R.id.app_logo_ai);
            posterView = itemView.findViewById(R.id.app_poster);

            bcardView = itemView.findViewById(R.id.app_bcard);
            inviteView = itemView.findViewById(R.id.app_invite);


        }
    }
    /**
     * Ad slot, and onBindViewHolder binds nothing into adContainer.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder{
        FrameLayout adContainer;
        NativeAdViewHolder(View itemView){
            super(itemView);
            adContainer = itemView.findViewById(R.id.frameLayout);
        }
    }
    /**
     * Footer with no bound data, shown for null items.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder{

        public ProgressViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The null check comes first so equals is never called on the footer entry. Strings
        // compare by content, so any "Ads" or "first" string matches, and every other non-null
        // item is treated as a category row and later cast to CategoryRow.
        if(items.get(position)==null)
            return 0;
        else if(items.get(position).equals("Ads"))
            return 2;
        else if(items.get(position).equals("first"))
            return 3;
        else
            return 1;
    }

    /**
     * Static accessor for the adapter's list, used by the posted Runnable in showProgress.
     */
    static ArrayList getItems(HomeSectionAdapter adapter) {
        return adapter.items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Each case casts holder to the class that onCreateViewHolder made for the same type
        // number.
        switch (getItemViewType(position)){
            case 1:
                SnapViewHolder snapViewHolder = (SnapViewHolder) holder;
                final CategoryRow snap = (CategoryRow) items.get(position);

                // Hides the row's layout for a category with no posters, while the title text
                // below is still set.
                if (snap.getPosterThumbFulls().size()==0)
                    snapViewHolder.itemLayout.setVisibility(View.GONE);
                else
                    snapViewHolder.itemLayout.setVisibility(View.VISIBLE);
                snapViewHolder.titleView.setText(Config.capitalize(snap.getText()));
                // Clears any fling listener left on a recycled row's nested list before that list
                // is set up again.
                snapViewHolder.recyclerView.setOnFlingListener(null);
                // A new horizontal, non-reversed layout manager is set on every bind.
                snapViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(snapViewHolder.recyclerView.getContext(),RecyclerView.HORIZONTAL,false));
                // Only the first six posters are previewed in the row
                ArrayList<PosterThumbFull> previewPosters = new ArrayList<>();
                // With ten posters, the first six are copied into a new list; with four, the
                // category's own list is passed as it is.
                if(snap.getPosterThumbFulls().size()>=6) {
                    for (int j = 0; j < 6; j++)
                        previewPosters.add(snap.getPosterThumbFulls().get(j));
                } else
                    previewPosters = snap.getPosterThumbFulls();




                // The third argument is true for START, END or CENTER_HORIZONTAL gravity and the
                // fourth only for CENTER, so any other gravity makes both false. A tile tap
                // ignores its position and opens the category's full poster list, not the six-item
                // preview.
                snapViewHolder.recyclerView.setAdapter(new PosterTileAdapter(activity, snap.getCat_id(), snap.getGravity() == Gravity.START|| snap.getGravity() == Gravity.END ||snap.getGravity() == Gravity.CENTER_HORIZONTAL, snap.getGravity()==Gravity.CENTER, previewPosters, snap.getRatio(), new ItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        HomeActivity host = (HomeActivity) activity;
                        host.showCategoryFragment(snap.getPosterThumbFulls(),snap.getCat_id(),snap.getText(), snap.getRatio());
                    }
                }, mode));

                // The more button and the title open the same category screen as a tile tap, with
                // the full list, id, text and ratio.
                snapViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomeActivity host = (HomeActivity) activity;
                        host.showCategoryFragment(snap.getPosterThumbFulls(),snap.getCat_id(),snap.getText(), snap.getRatio());
                    }
                });

                snapViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomeActivity host = (HomeActivity) activity;
                        host.showCategoryFragment(snap.getPosterThumbFulls(),snap.getCat_id(),snap.getText(), snap.getRatio());
                    }
                });
                break;
            case 2:
                // Nothing is bound, so the slot shows whatever the inflated layout holds.
                NativeAdViewHolder adViewHolder = (NativeAdViewHolder) holder;
                break;

            case 3:
                FirstItemViewHolder firstItemViewHolder = (FirstItemViewHolder) holder;
                // Cast once here and captured by the five click listeners below.
                HomeActivity homeActivity = (HomeActivity) activity;

                firstItemViewHolder.logoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The setSelectedTab indexes follow the header views: 0 logo, 1 poster, 2 bcard,
                        // 3 invite.
                        homeActivity.setSelectedTab(0);
                    }
                });

                // The AI logo button is hidden when the application's appState string equals "0".
                if (LogoApplication.appState.equals("0"))
                    firstItemViewHolder.aiLogoView.setVisibility(View.GONE);

                // Opens the AI logo screen instead of switching tabs.
                firstItemViewHolder.aiLogoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homeActivity.openAiLogo();
                    }
                });

                firstItemViewHolder.posterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homeActivity.setSelectedTab(1);
                    }
                });





                firstItemViewHolder.bcardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homeActivity.setSelectedTab(2);
                    }
                });



                firstItemViewHolder.inviteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homeActivity.setSelectedTab(3);
                    }
                });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 to 3 match getItemViewType, and the default branch covers type 0, the null
        // loading footer.
        switch (viewType){
            case 1:
                View snapView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap, parent,false);
                return new SnapViewHolder(snapView);
            case 2:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_recyclerview, parent,false);
                return new NativeAdViewHolder(adView);
            case 3:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_layout_new, parent,false);
                return new FirstItemViewHolder(headerView);



            default:
                View viewProgress = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_view, parent,false);
                return new ProgressViewHolder(viewProgress);
        }
    }
}
