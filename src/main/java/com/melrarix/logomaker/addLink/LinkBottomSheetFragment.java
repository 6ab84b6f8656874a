/*
 * Shows a bottom sheet dialog that lists the link options read from the asset "link_sticker.json"
 * in a four-column grid, and passes the user's choice to a LinkDataAddListener before dismissing
 * itself. onCreateView finds the views. onViewCreated parses the asset into LinkResponseModel
 * items and gives them to LinkMainViewAdapter. When the dialog shows, it sizes the sheet and sets
 * its peek height. onSlide then moves bottomContainer's top margin as the sheet is dragged. The
 * show listener and the slide callback share state through the three static height fields.
 */
package com.melrarix.logomaker.addLink;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.utils.AllConstants;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = LinkBottomSheetFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public RelativeLayout bottomContainer;
    public LinearLayout.LayoutParams mLayoutParams;
    public Activity mActivity;
    /**
     * Must be set by the caller before a choice is made; if it is null, a selection only closes
     * the sheet.
     */
    public LinkDataAddListener linkDataAddListener;
    public LinkMainViewAdapter mainViewAdapter;
    public ImageView btnClose;
    public ImageView btnHowtoUse;
    public Gson gson;
    /**
     * Written in the show listener and read in onSlide. They are static, so every instance of this
     * fragment shares them.
     */
    public static int bottomSheetHeight = 0;
    public static int bottomSheetHeightMargin = 0;
    public static int bottomSheetFinalHeight = 0;
    public LinearLayout layMainViewPager;
    /**
     * After onViewCreated, slot 0 always holds null, ahead of the entries parsed from the asset.
     */
    public ArrayList<LinkResponseModel> linkResponseModelArrayList = new ArrayList<>();

    /**
     * isAdded() avoids dismissing when the fragment is not attached. dismissAllowingStateLoss lets
     * the sheet close even after its state has been saved.
     */
    public void closeBottomSheet() {
        try {
            if (isAdded()) {
                this.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Used as the context for loading the asset and for the grid layout manager in
        // onViewCreated. Both onDetach and onDestroy set it back to null.
        this.mActivity = getActivity();
    }

    @Override
    public void onClick(View v) {
        // Only btnClose is handled. btnHowtoUse also gets this listener, but clicks on it do
        // nothing here.
        if (v.getId() == R.id.btnClose)
            closeBottomSheet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)
                super.onCreateDialog(savedInstanceState);
        // Runs after onCreateView, so the views exist by then. The null checks still skip all
        // sizing when the sheet or the views were not found.
        bottomSheetDialog.setOnShowListener(dialog -> {
            BottomSheetDialog shownDialog = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = shownDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null && bottomContainer != null && layMainViewPager != null) {
                // The cast requires bottomContainer to sit directly inside a LinearLayout in
                // dialog_fragment_add_link.
                mLayoutParams = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
                ViewGroup.LayoutParams sheetParams = bottomSheet.getLayoutParams();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) requireContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenHeight = displayMetrics.heightPixels;
                // The multiplication happens before the integer division. For example, a 2000 px
                // screen gives a sheet of 2000 * 92 / 100 = 1840 px.
                sheetParams.height = screenHeight * 92 / 100;
                bottomSheetHeight = sheetParams.height;
                // The sheet height divided by 1.7 is the peek height and is also the base for the
                // container offset. For example, 1840 gives 1082 px.
                int peekHeight = (int) (sheetParams.height / 1.7);
                bottomSheet.setLayoutParams(sheetParams);
                BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(peekHeight);
                BottomSheetBehavior.from(bottomSheet).setHideable(true);
                BottomSheetBehavior.from(bottomSheet).setDraggable(true);

                // The container's own height plus a 10 px gap.
                bottomSheetHeightMargin = bottomContainer.getHeight() + 10;
                // This places the container's bottom 10 px above the peek line. For example, a
                // peek of 1082 and a container 150 px tall give a margin of 160 and a top margin
                // of 922.
                bottomSheetFinalHeight = peekHeight - bottomSheetHeightMargin;
                mLayoutParams.topMargin = bottomSheetFinalHeight;
                bottomContainer.setLayoutParams(mLayoutParams);
            }
        });
        bottomSheetDialog.getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (mLayoutParams != null && bottomContainer != null) {
                    // slideOffset runs from 0 at collapsed to 1 at expanded. It goes negative when
                    // the sheet moves toward hidden.
                    if (slideOffset > 0) {

                        // The span left between the collapsed margin and the bottom of the full
                        // sheet. With the numbers above, 1840 - 160 - 922 = 758.
                        int updatedSpace = bottomSheetHeight - bottomSheetHeightMargin;
                        updatedSpace = updatedSpace - bottomSheetFinalHeight;
                        slideOffset = updatedSpace * slideOffset;
                        // An offset of 0.5 gives 922 + 379 = 1301. At 1 the result is 1680, which
                        // is 1840 - 160, so the container stays at the bottom of the expanded
                        // sheet.
                        mLayoutParams.topMargin = (int) (bottomSheetFinalHeight + slideOffset);
                    } else {
                        // At or below the collapsed position, the container stays pinned to its
                        // collapsed margin.
                        mLayoutParams.topMargin = bottomSheetFinalHeight;
                    }
                    bottomContainer.setLayoutParams(mLayoutParams);
                }
            }
        });
        return bottomSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_add_link, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.layLink);
        bottomContainer = (RelativeLayout) view.findViewById(R.id.bottomContainer);
        layMainViewPager = (LinearLayout) view.findViewById(R.id.layMainViewPager);
        btnClose = view.findViewById(R.id.btnClose);
        btnHowtoUse = view.findViewById(R.id.btnHowtoUse);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mActivity != null)
            mActivity = null;
        if (gson != null)
            gson = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mActivity != null)
            mActivity = null;
        if (gson != null)
            gson = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (btnClose != null)
            btnClose.setOnClickListener(this);

        if (btnHowtoUse != null)
            btnHowtoUse.setOnClickListener(this);

        try {
            // Only JSONException is caught. If parsing fails partway, the list keeps the leading
            // null and any entries added before the failure.
            String linksJson = AllConstants.loadFromAsset(mActivity, "link_sticker.json");
            JSONObject root = new JSONObject(linksJson);
            JSONArray jsonArray = root.getJSONArray("links");
            // Clearing first stops a recreated view from appending a second copy of the entries.
            linkResponseModelArrayList.clear();
            linkResponseModelArrayList.add(null);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getInt and getString throw JSONException when a key is missing, which stops
                // parsing of all remaining entries.
                int linkId = jsonObject.getInt("link_id");
                String linkType = jsonObject.getString("link_type");
                String linkPrefix = jsonObject.getString("link_prefix");
                String linkPlaceholder = jsonObject.getString("link_placeholder");
                String linkIcon = jsonObject.getString("link_icon");
                String linkValue = jsonObject.getString("link_value");
                int stickerType = jsonObject.getInt("sticker_type");
                String stickerText = jsonObject.getString("sticker_text");
                // sticker_img becomes an asset URI here, while link_icon is kept as the relative
                // path given in the JSON.
                String stickerImg = "file:///android_asset/" + jsonObject.getString("sticker_img");
                linkResponseModelArrayList.add(new LinkResponseModel(linkId, linkType, linkPrefix, linkPlaceholder, linkIcon, linkValue, stickerType, stickerText, stickerImg));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        int noColumns = 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, noColumns);
        if (recyclerView != null)
            recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter gets the list even when parsing failed. In that case the list may hold only
        // the leading null.
        mainViewAdapter = new LinkMainViewAdapter(mActivity, linkResponseModelArrayList, recyclerView, new LinkListenerAdapterCallBack());
        if (recyclerView != null) {
            recyclerView.setAdapter(mainViewAdapter);
        }
    }

    /**
     * Each choice notifies linkDataAddListener if it is set, then closes the sheet.
     */
    public class LinkListenerAdapterCallBack implements LinkMainViewAdapter.LinkSelectionInput {

        @Override
        public void onCustomText() {
            if (linkDataAddListener != null) {
                linkDataAddListener.onCustomText();
            }
            closeBottomSheet();
        }

        @Override
        public void onPreDefineLinkData(LinkResponseModel linkResponseModel) {
            if (linkDataAddListener != null) {
                linkDataAddListener.onDefineListLink(linkResponseModel);
            }
            closeBottomSheet();
        }
    }

}
