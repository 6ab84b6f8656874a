/*
 * Shows a bottom sheet where the user picks a link type, types a value and sees a live preview of
 * the full link, with a dropdown popup that lists the types. onCreate parses the type list from
 * the link_types.json asset. onCreateView starts the current type from the shared
 * AllConstants.selectedLinkData, or else from the asset's last entry. onViewCreated wires the
 * controls to onClick, adds a TextUpdate watcher that keeps the preview and apply button in step
 * with the input, and adds a layout listener that measures the keyboard. populateViewData builds
 * the popup, a row choice returns through onItemClick, and onDoneSave dismisses the sheet and
 * reports the value with a status code to linkDataAddListener.
 */
package com.melrarix.logomaker.addLink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrarix.logomaker.R;
import com.melrarix.logomaker.utils.AllConstants;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as its own click, touch and list-item listener, so every callback reads and writes the same
 * fields: linkDataModel for the current type, popupWindow for the open popup, and the views bound
 * in onCreateView.
 */
public class LinkFragment extends BottomSheetDialogFragment implements View.OnClickListener, OnLinkItemClickListener, View.OnTouchListener {
    public static final String TAG = "LinkFragment";
    /**
     * Receives the result of onDoneSave; clearOnDestroyed nulls it, so no result is delivered
     * after destroy or detach.
     */
    public LinkDataAddListener linkDataAddListener;
    public RecyclerView recyclerView;
    public PopupWindow popupWindow;
    public Context mContext;
    public Activity mActivity;
    public ImageView btnClose, btnSocialIcon, btnControlDownArrow, btnInfo, btnClear, btnCloseLeft, btnControlUpArrow;
    public Button btnApplyLink;
    public EditText edtInputLink;
    public LinkIconListAdapter linkIconListAdapter;
    public TextView txtLink;
    public LinearLayout layPopUpView, inputLinkLayout;
    public CardView popupCard;
    /**
     * Types parsed in onCreate; it feeds the popup adapter and the position search in
     * scrollToIndex, and is empty when the activity check fails.
     */
    public ArrayList<LinkDataModel> linkDataModelArrayList;
    /**
     * Pixels of the window hidden below the visible frame, written by the layout listener in
     * onViewCreated; onClick compares it with rootHeight to decide whether the keyboard is up.
     */
    public int coveredHeight;
    public int rootHeight;

    public Gson gson;
    public TextWatcher textWatcher;
    /**
     * Trimmed input captured by onDoneSave and passed to the listener.
     */
    public String trimText = "";
    /**
     * Currently selected link type; replaced by onItemClick and written back to
     * AllConstants.selectedLinkData on a successful save.
     */
    public LinkDataModel linkDataModel;
    /**
     * Adapter position of the current type, set by scrollToIndex and onItemClick; onItemClick
     * compares it with the tapped row to tell a real type change from a reselect.
     */
    public int itemIndex = 0;

    /**
     * Any view attached to the window gives a usable token, which is why callers pass txtLink or
     * the clicked view rather than the EditText. Nothing happens when the activity check fails.
     */
    public void hideKeyBoard(Activity context, View view) {
        if (AllConstants.checkIsActivityValid(context)) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Keeps the context and host activity for later use; the fragment lifecycle runs this before
     * onCreate, which needs mActivity to read the asset.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (getActivity() != null) {
            mActivity = getActivity();
        }
    }

    /**
     * Most controls share this one handler; ids with no case, such as btnInfo and
     * btnControlUpArrow, reach default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnSocialIcon:
            case R.id.layPopUpView:
            case R.id.btnControlDownArrow:
                // Hides the keyboard only when it covers more than 15% of the root height, so the
                // popup is not opened under it; for example, with rootHeight 2000 the threshold is
                // 300 px.
                if (coveredHeight != 0 && rootHeight != 0 && coveredHeight > (rootHeight * 0.15)) {
                    if (AllConstants.checkIsActivityValid(mActivity)) {
                        hideKeyBoard(mActivity, v);
                    }
                }
                // Toggles the popup: a missing or hidden popup is rebuilt from scratch, with a new
                // window and adapter, and a showing one is dismissed.
                if (popupWindow == null) {
                    populateViewData();
                } else if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    populateViewData();
                }
                break;

            case R.id.btnClose:
            case R.id.btnCloseLeft:
                if (popupWindow != null) {
                    closePopupWindow(popupWindow);
                }
                removeFragment();
                break;
            // Clear has no break and falls into the edit-text case, so clearing the input also
            // closes the popup.
            case R.id.btnClear:
                if (edtInputLink != null) {
                    edtInputLink.setText("");
                }
            case R.id.edtInputLink:

                if (popupWindow != null) {
                    closePopupWindow(popupWindow);
                }
                break;
            case R.id.btnApplyLink:
                onDoneSave();
                break;

            // Opens the preview text, not the raw input, as a URL, and only while the input is
            // non-empty; failure to resolve an app is caught and shown as a toast.
            case R.id.txtLink:
                if (txtLink != null && AllConstants.checkIsActivityValid(mActivity) && isAdded()) {
                    if (edtInputLink != null && edtInputLink.getText().toString().length() > 0) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String url = txtLink.getText().toString();
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (Throwable th) {
                            Toast.makeText(mActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                        }
                    }
                }

                break;

            default:
                // Do nothing

        }
    }

    /**
     * getGson is built here first so later parses reuse one instance; the parsed list becomes the
     * source for both the popup and scrollToIndex.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getGson();
        if (AllConstants.checkIsActivityValid(mActivity)) {
            HyperLinkModel hyperLinks = getGson().fromJson(AllConstants.loadFromAsset(mActivity, "link_types.json"), HyperLinkModel.class);
            linkDataModelArrayList = hyperLinks.getHyperLinkTypes();
        } else {
            linkDataModelArrayList = new ArrayList<>();
        }

    }

    /**
     * Binds all views before choosing the current type, because setDataToView and setInputType
     * below read both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View rootView = inflater.inflate(R.layout.text_link_opt_fragment, container, false);
        edtInputLink = rootView.findViewById(R.id.edtInputLink);
        btnApplyLink = rootView.findViewById(R.id.btnApplyLink);
        btnClose = rootView.findViewById(R.id.btnClose);
        btnCloseLeft = rootView.findViewById(R.id.btnCloseLeft);
        btnSocialIcon = rootView.findViewById(R.id.btnSocialIcon);
        btnControlDownArrow = rootView.findViewById(R.id.btnControlDownArrow);
        btnControlUpArrow = rootView.findViewById(R.id.btnControlUpArrow);
        inputLinkLayout = rootView.findViewById(R.id.layInputLink);
        txtLink = rootView.findViewById(R.id.txtLink);
        btnClear = rootView.findViewById(R.id.btnClear);
        layPopUpView = rootView.findViewById(R.id.layPopUpView);
        btnInfo = rootView.findViewById(R.id.btnInfo);
        btnClear.setVisibility(View.GONE);

        // Shared static state: whatever type was last saved through onDoneSave becomes the
        // starting type for this sheet.
        linkDataModel = AllConstants.selectedLinkData;

        if (linkDataModel == null) {
            if (AllConstants.checkIsActivityValid(mActivity)) {
                // fall back to the last link type from the asset list
                HyperLinkModel hyperLinks = getGson().fromJson(AllConstants.loadFromAsset(mActivity, "link_types.json"), HyperLinkModel.class);
                // The asset is parsed a second time here rather than reusing
                // linkDataModelArrayList.
                linkDataModel = hyperLinks.getHyperLinkTypes().get(hyperLinks.getHyperLinkTypes().size() - 1);
            } else {
                linkDataModel = null;
            }
        }

        // The button reads done when the type already holds a value and add otherwise.
        if (btnApplyLink != null && btnClear != null) {
            if (linkDataModel != null && !linkDataModel.getLinkValue().isEmpty()) {
                btnApplyLink.setText(getString(R.string.link_done));
            } else {
                btnApplyLink.setText(getString(R.string.link_add));
            }
        }
        setDataToView();
        setInputType();

        return rootView;
    }

    /**
     * Both onDestroy and onDetach drop the listener; doing it twice is harmless because
     * clearOnDestroyed only nulls the field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearOnDestroyed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearOnDestroyed();
    }

    /**
     * Reached from the apply button and from the keyboard's Done action. The listener gets status
     * 3 when an existing link is blanked, 1 for a new value, 2 for a changed one and 4 for an
     * unchanged one.
     */
    public final void onDoneSave() {

        // The popup is closed, the keyboard hidden and the sheet dismissed before the listener is
        // called. A blank input with no existing link keeps the sheet open for the error border.
        if (popupWindow != null) {
            closePopupWindow(popupWindow);
        }
        hideKeyBoard(mActivity, txtLink);
        if (edtInputLink == null || !edtInputLink.getText().toString().trim().isEmpty()
                || (linkDataModel != null && !linkDataModel.getLinkValue().isEmpty())) {
            removeFragment();
        }

        // Existing value plus blank input means the link is being removed: the listener receives
        // an empty text, the flag false and status 3.
        if (linkDataModel != null && !linkDataModel.getLinkValue().isEmpty()
                && edtInputLink != null &&
                edtInputLink.getText().toString().trim().equals("")) {

            trimText = edtInputLink.getText().toString().trim();
            if (linkDataAddListener != null) {
                linkDataAddListener.onLinkAdded(linkDataModel.getLinkId(), trimText, linkDataModel.getLinkIcon(), linkDataModel.getLinkPrefix(), false, 3);
            }
            edtInputLink.clearFocus();

        } else {
            // A blank input here always means the type had no previous value, so the sheet was not
            // dismissed above and the error border is shown in its place.
            if (edtInputLink != null && edtInputLink.getText().toString().trim().isEmpty()) {

                if (inputLinkLayout != null) {
                    inputLinkLayout.setBackground(AllConstants.getDrawableFrom(mActivity, R.drawable.border_link_square_box_error));
                }

            } else {
                if (inputLinkLayout != null) {
                    inputLinkLayout.setBackground(AllConstants.getDrawableFrom(mActivity, R.drawable.border_link_square_box));
                }

                // Stores the chosen type globally so the next sheet opens on it, as read in
                // onCreateView.
                AllConstants.selectedLinkData = linkDataModel;

                int checkLinkStatus = -1;

                if (edtInputLink != null) {
                    trimText = edtInputLink.getText().toString().trim();
                }

                // For example, a stored value of "abc" and an input of "abd" give status 2, and an
                // input of "abc" gives status 4.
                if (linkDataModel.getLinkValue().equals("")) {
                    // no previous value: link is added
                    checkLinkStatus = 1;
                } else if (!linkDataModel.getLinkValue().equals(trimText)) {
                    // previous value differs: link is updated
                    checkLinkStatus = 2;
                } else {
                    // value unchanged
                    checkLinkStatus = 4;
                }


                // The earlier blank check already guarantees a non-empty trimText, so a non-blank
                // save always reaches the listener when one is set.
                if (trimText != null && !trimText.isEmpty() && edtInputLink != null) {

                    if (linkDataAddListener != null) {
                        linkDataAddListener.onLinkAdded(linkDataModel.getLinkId(), trimText, linkDataModel.getLinkIcon(), linkDataModel.getLinkPrefix(), true, checkLinkStatus);
                    }
                    edtInputLink.clearFocus();
                }


            }
        }

    }

    /**
     * Hides the keyboard before pausing so it does not stay up over the host once the sheet loses
     * focus.
     */
    @Override
    public void onPause() {
        if (AllConstants.checkIsActivityValid(mActivity) && txtLink != null) {
            hideKeyBoard(mActivity, txtLink);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * dismissAllowingStateLoss lets this run after state is saved; calls when the fragment is not
     * added are ignored, and exceptions are only printed.
     */
    public void removeFragment() {
        try {
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the views from linkDataModel each time the fragment becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setDataToView();
        }
    }

    /**
     * The touch listener set on the EditText only closes the popup and never claims the touch,
     * which is why the accessibility warning is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view != null && view.getViewTreeObserver() != null) {
            // Runs on every layout pass, so the height fields always reflect the latest keyboard
            // state before onClick reads them.
            view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

                Rect visibleFrame = new Rect();
                view.getWindowVisibleDisplayFrame(visibleFrame);

                rootHeight = view.getRootView().getHeight();

                // height covered below the visible area, e.g. by the keyboard
                int heightDifference = rootHeight - visibleFrame.bottom;

                // For example, rootHeight 2000 and a visible bottom of 1200 give 800 px covered,
                // which counts as the keyboard shown.
                coveredHeight = heightDifference;

                if (coveredHeight > 100) {//keyboard shown

                } else {

                    //keyboard hidden
                    if (popupWindow != null && popupWindow.isShowing()) {
                        // When the keyboard closes, the popup is dismissed and rebuilt so it
                        // re-anchors below the input at its new position.
                        popupWindow.dismiss();
                        populateViewData();
                    }
                }

            });
        }

        if (btnApplyLink != null) {
            btnApplyLink.setOnClickListener(this);
        }

        if (btnClose != null) {
            btnClose.setOnClickListener(this);
        }
        if (btnCloseLeft != null) {
            btnCloseLeft.setOnClickListener(this);
        }
        if (btnControlDownArrow != null) {
            btnControlDownArrow.setOnClickListener(this);
        }
        if (btnControlUpArrow != null) {
            btnControlUpArrow.setOnClickListener(this);
        }
        if (btnSocialIcon != null) {
            btnSocialIcon.setOnClickListener(this);
        }
        if (edtInputLink != null) {
            edtInputLink.setOnClickListener(this);
        }
        if (txtLink != null) {
            txtLink.setOnClickListener(this);
        }
        if (layPopUpView != null) {
            layPopUpView.setOnClickListener(this);
        }

        if (btnInfo != null) {
            btnInfo.setOnClickListener(this);
        }
        // The value held when the sheet opens decides the starting visibility of the apply button,
        // and TextUpdate keeps the same rule as the text changes.
        String existingValue = "";
        if (linkDataModel != null) {
            existingValue = linkDataModel.getLinkValue();
        }
        if (existingValue.isEmpty()) {
            if (btnApplyLink != null) {
                btnApplyLink.setVisibility(View.INVISIBLE);
            }
        } else {
            if (btnApplyLink != null) {
                btnApplyLink.setVisibility(View.VISIBLE);
            }
        }
        // The watcher captures existingValue now, so later type changes in onItemClick do not
        // change its empty-input rule.
        textWatcher = new TextUpdate(existingValue);
        if (edtInputLink != null) {
            edtInputLink.addTextChangedListener(textWatcher);
            edtInputLink.setOnTouchListener(this);
            // The keyboard's Done action saves like the apply button; other actions return false
            // and keep their default handling.
            edtInputLink.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onDoneSave();
                    return true;
                }
                return false;
            });
        }

        if (getDialog() != null) {
            // Back closes the popup and dismisses the sheet, and is consumed so the dialog's own
            // back handling does not also run.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null) {
                        closePopupWindow(popupWindow);
                    }
                    removeFragment();
                    return true;
                }
                return false;
            });
        }
        // On first creation no popup exists, so recyclerView is usually null and this only takes
        // effect once populateViewData has run.
        scrollToIndex(linkDataModel);

    }


    /**
     * Each call inflates a new popup under inputLinkLayout with a fresh adapter over
     * linkDataModelArrayList, and the previous popupWindow reference is replaced.
     */
    public final void populateViewData() {

        if (AllConstants.checkIsActivityValid(mActivity)) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View popupView = inflater.inflate(R.layout.popup_link_window, null);
            this.popupCard = (CardView) popupView.findViewById(R.id.lay_popup_card_view);
            this.recyclerView = (RecyclerView) popupView.findViewById(R.id.layRecyclerLinkOption);
            if (popupCard != null) {
                popupCard.setCardElevation(5f);

            }
            Point size = new Point();
            mActivity.getWindowManager().getDefaultDisplay().getSize(size);
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            int popupHeightDp = 310;
            DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
            // popup height in dp converted to pixels
            int popupHeight = (int) ((displayMetrics.densityDpi / 160f) * popupHeightDp);
            // For example, at 480 dpi the height is 3.0 × 310 = 930 px; the width wraps the
            // content.
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, popupHeight, true);
            popupWindow.showAsDropDown(inputLinkLayout, 0, 0);
            if (popupWindow != null) {
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(false);
                popupWindow.setElevation(5f);
            }

            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // The adapter reports taps back through this fragment's onItemClick and is given
                // the current type id in mLinkId.
                linkIconListAdapter = new LinkIconListAdapter(mContext, linkDataModelArrayList);
                recyclerView.addItemDecoration(new RecyclerViewItemDecoration(AllConstants.getDrawableFrom(mContext, R.drawable.divider)));
                if (linkIconListAdapter != null) {
                    linkIconListAdapter.linkItemClickListener = this;

                    // A null current type falls back to AllConstants.defaultLinkData before its id
                    // is handed to the adapter and before the scroll.
                    if (linkDataModel == null) {
                        linkDataModel = AllConstants.defaultLinkData;
                    }
                    if (linkDataModel != null) {
                        linkIconListAdapter.mLinkId = linkDataModel.getLinkId();
                    }
                    recyclerView.setAdapter(linkIconListAdapter);
                    scrollToIndex(linkDataModel);
                }

            }
        }


    }

    /**
     * Linear search by link id: the first match scrolls the list there and records itemIndex, then
     * stops. Neither the scroll nor itemIndex changes while recyclerView is null.
     */
    public final void scrollToIndex(LinkDataModel linkDataModel) {
        for (int i = 0; i < linkDataModelArrayList.size(); i++) {

            // A null list entry or a null target scrolls to the top and resets itemIndex to 0, and
            // the loop keeps going.
            if (linkDataModelArrayList.get(i) != null && linkDataModel != null) {
                if (linkDataModel.getLinkId() == linkDataModelArrayList.get(i).getLinkId()) {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(i);
                        itemIndex = i;
                    }
                    break;
                }
            } else {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    itemIndex = 0;
                }
            }
        }
    }

    /**
     * Fills the input, icon and preview from linkDataModel; any error is caught and printed, so a
     * failure leaves the views partly filled.
     */
    @SuppressLint("SetTextI18n")
    public void setDataToView() {
        try {
            // Outside portrait the views keep their current content.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Objects.toString(linkDataModel);
                if (edtInputLink != null) {
                    edtInputLink.setText(linkDataModel != null ? linkDataModel.getLinkValue() : "");
                    edtInputLink.setSelection(edtInputLink.getText().length());

                }
                String iconPath = "";
                if (linkDataModel != null) {
                    iconPath = linkDataModel.getLinkIcon();
                }


                // Icons are asset paths, loaded through Glide from the android_asset URL; an empty
                // path leaves the current icon in place.
                if (!iconPath.isEmpty()) {
                    Glide.with(btnSocialIcon.getContext()).load("file:///android_asset/" + iconPath).into(btnSocialIcon);
                }

                if (txtLink != null) {
                    if (linkDataModel != null) {
                        if (!linkDataModel.getLinkPrefix().isEmpty()) {
                            if (linkDataModel.getLinkValue().startsWith("https://") || linkDataModel.getLinkValue().startsWith("http://")) {
                                txtLink.setText(linkDataModel.getLinkValue());

                            } else {
                                txtLink.setText(linkDataModel.getLinkPrefix() + linkDataModel.getLinkValue());

                            }
                        } else {
                            if (linkDataModel.getLinkValue().startsWith("https://") || linkDataModel.getLinkValue().startsWith("http://")) {
                                txtLink.setText(linkDataModel.getLinkValue());

                            } else {
                                txtLink.setText("https://" + linkDataModel.getLinkValue());
                            }
                        }
                    }

                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Of the item callbacks, only onItemClick(int, LinkDataModel) does anything; the others are
     * empty.
     */
    @Override
    public void onItemClick(int position, LinkDataModel linkDataModel, boolean isChecked) {

    }


    @Override
    public void onItemChecked(int position, Boolean isChecked, LinkDataModel linkDataModel) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }


    @Override
    public void onItemChecked(int position, Boolean isChecked) {

    }

    /**
     * Handles a row tap in the popup: it makes the row's type current, updates the icon and input
     * type, and closes the popup. Errors are caught and printed.
     */
    @Override
    public void onItemClick(int position, LinkDataModel linkDataModel) {

        try {
            this.linkDataModel = linkDataModel;
            String iconPath = linkDataModel.getLinkIcon();

            if (!iconPath.isEmpty()) {
                Glide.with(btnSocialIcon.getContext()).load("file:///android_asset/" + iconPath).into(btnSocialIcon);
            }

            // Only a different row resets the input; for example, with itemIndex 2, tapping row 5
            // clears the text and shows the new placeholder and prefix, and tapping row 2 keeps
            // the typed text.
            if (itemIndex != position) {
                edtInputLink.setText("");
                edtInputLink.setHint(linkDataModel.getLinkPlaceholder());
                txtLink.setText(linkDataModel.getLinkPrefix());
            }
            itemIndex = position;

            // Must follow the linkDataModel assignment above, since the input type is derived from
            // the new type's id.
            setInputType();


            closePopupWindow(popupWindow);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onItemClick(int position, String linkType) {

    }

    /**
     * Any type other than the two numeric ids gets plain text input; nothing changes while the
     * EditText or the type is null.
     */
    public final void setInputType() {
        boolean isNumeric = false;

        if (edtInputLink != null && linkDataModel != null) {

            // link types 4 and 6 take numeric input
            if (linkDataModel.getLinkId() == 4 || linkDataModel.getLinkId() == 6) {
                isNumeric = true;
                edtInputLink.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            if (!isNumeric) {
                edtInputLink.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }

    }

    public final void clearOnDestroyed() {
        if (this.linkDataAddListener != null) {
            this.linkDataAddListener = null;
        }
    }

    /**
     * Dismisses only a showing popup, so it is safe to call repeatedly or on an already hidden
     * window.
     */
    public final void closePopupWindow(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Created lazily on first use and reused; only fields with the Expose annotation are read, and
     * nulls are written out.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
        }
        return gson;
    }



    /**
     * Touching the input closes the popup; returning false lets the EditText still handle focus
     * and cursor placement.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (popupWindow != null)
            closePopupWindow(popupWindow);
        return false;
    }

    /**
     * Watches the input to keep the apply button and the preview in step with what is typed.
     */
    public class TextUpdate implements TextWatcher {

        /**
         * Value the type held when the sheet opened; empty means there was no link to remove.
         */
        public final String initialValue;

        public TextUpdate(String linkValue) {
            initialValue = linkValue;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) return;

            if (btnApplyLink != null) {
                // The button shows whenever the text is non-empty, and also when it is empty but a
                // link existed, so saving a blank input can remove that link.
                if (s.toString().isEmpty()) {

                    if (!initialValue.isEmpty()) {

                        btnApplyLink.setVisibility(View.VISIBLE);

                    } else {
                        btnApplyLink.setVisibility(View.INVISIBLE);
                    }
                } else {
                    btnApplyLink.setVisibility(View.VISIBLE);
                }
            }
            // Any typed text resets the error border from onDoneSave and rebuilds the preview with
            // the same prefix rule as setDataToView.
            if (s.length() > 0) {
                if (inputLinkLayout != null) {
                    inputLinkLayout.setBackground(AllConstants.getDrawableFrom(mActivity, R.drawable.border_link_square_box));
                }
                String typedText = String.valueOf(s);
                if (txtLink != null && linkDataModel != null) {
                    if (!linkDataModel.getLinkPrefix().isEmpty()) {
                        if (typedText.startsWith("https://") || typedText.startsWith("http://")) {
                            txtLink.setText(s);
                        } else {
                            txtLink.setText(linkDataModel.getLinkPrefix() + s);
                        }
                    } else {
                        if (typedText.startsWith("https://") || typedText.startsWith("http://")) {
                            txtLink.setText(s);
                        } else {
                            txtLink.setText("https://" + s);
                        }
                    }
                }

            } else {
                // With empty input the preview falls back to the bare prefix; when the prefix is
                // empty, the preview is left as it was.
                if (txtLink != null) {
                    if (linkDataModel != null && linkDataModel.getLinkPrefix() != null && !linkDataModel.getLinkPrefix().isEmpty()) {
                        txtLink.setText(linkDataModel.getLinkPrefix());
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
