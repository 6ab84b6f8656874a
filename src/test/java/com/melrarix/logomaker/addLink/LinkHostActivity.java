/*
 * Test activity that opens LinkBottomSheetFragment and LinkFragment with the arguments and
 * listener wiring listed below, then records what they report. onLinkAdded appends each call's six
 * arguments as one list. onCustomText counts its calls. onDefineListLink keeps the response and
 * copies its fields into the static AllConstants.selectedLinkData, which the link tests also set
 * directly before opening LinkFragment.
 */
package com.melrarix.logomaker.addLink;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melrarix.logomaker.utils.AllConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test host: opens the link sheets and takes their results the way the editor does. */
public class LinkHostActivity extends AppCompatActivity implements LinkDataAddListener {
    /**
     * Each entry holds linkId, value, icon, prefix, isInputBox and status in that order, so tests
     * compare whole calls with Arrays.asList.
     */
    final List<List<Object>> addedLinks = new ArrayList<>();
    int customTextCalls;
    LinkResponseModel definedLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    /** As the editor's "add link" button. */
    void showAddLinkSheet() {
        LinkBottomSheetFragment sheet = new LinkBottomSheetFragment();
        sheet.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, 0);
        Bundle bundle = new Bundle();
        bundle.putInt("orientation", 1);
        sheet.setCancelable(true);
        // The listener is set on the field before show, so the sheet reports to this host.
        sheet.linkDataAddListener = this;
        sheet.setArguments(bundle);
        sheet.show(getSupportFragmentManager(), LinkBottomSheetFragment.TAG);
    }

    /** As the editor's showLinkFragment for the selected sticker. */
    void showLinkFragment() {
        LinkFragment fragment = new LinkFragment();
        fragment.linkDataAddListener = this;
        // Not cancelable, so the sheet closes only through its own buttons.
        fragment.setCancelable(false);
        fragment.setArguments(new Bundle());
        fragment.setStyle(0, 0);
        fragment.show(getSupportFragmentManager(), LinkFragment.TAG);
    }

    @Override
    public void onLinkAdded(int linkId, String value, String icon, String prefix, Boolean isInputBox, int status) {
        addedLinks.add(Arrays.asList(linkId, value, icon, prefix, isInputBox, status));
    }

    @Override
    public void onCustomText() {
        customTextCalls++;
    }

    @Override
    public void onDefineListLink(LinkResponseModel response) {
        definedLink = response;
        // Only id, icon, type, prefix and value are copied; other LinkDataModel fields keep their
        // defaults.
        LinkDataModel linkDataModel = new LinkDataModel();
        linkDataModel.setLinkId(response.getLinkId());
        linkDataModel.setLinkIcon(response.getLinkIcon());
        linkDataModel.setLinkType(response.getLinkType());
        linkDataModel.setLinkPrefix(response.getLinkPrefix());
        linkDataModel.setLinkValue(response.getLinkValue());
        AllConstants.selectedLinkData = linkDataModel;
    }
}
