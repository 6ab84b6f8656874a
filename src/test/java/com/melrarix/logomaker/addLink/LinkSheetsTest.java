/*
 * Exercises both link sheets through LinkHostActivity, reaching into their package-visible views
 * and lists. Before each test the static AllConstants.selectedLinkData is cleared and a fresh host
 * is built. Fragment shows and dismissals run on the main looper, so each open and click is
 * followed by idling it before the sheet is looked up or results are read.
 */
package com.melrarix.logomaker.addLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.utils.AllConstants;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkSheetsTest {
    private LinkHostActivity host;

    @Before
    public void setUp() {
        // The static field survives between tests, and a leftover link would open LinkFragment
        // with an existing link instead of a new one.
        AllConstants.selectedLinkData = null;
        host = Robolectric.buildActivity(LinkHostActivity.class).setup().get();
    }

    private void idle() {
        // Runs the pending main-looper work, such as fragment transactions, popups and dismissals.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View item(RecyclerView list, int position) {
        // Fails with a NullPointerException if the position is not bound yet.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private LinkBottomSheetFragment openAddLinkSheet() {
        host.showAddLinkSheet();
        idle();
        return (LinkBottomSheetFragment) host.getSupportFragmentManager().findFragmentByTag(LinkBottomSheetFragment.TAG);
    }

    private LinkFragment openLinkSheet() {
        host.showLinkFragment();
        idle();
        return (LinkFragment) host.getSupportFragmentManager().findFragmentByTag(LinkFragment.TAG);
    }

    private void apply(LinkFragment sheet, String value) {
        sheet.edtInputLink.setText(value);
        sheet.btnApplyLink.performClick();
        idle();
    }

    @Test
    public void addLinkStickerSheetHandsTheChosenStickerOrCustomTextToTheHost() throws Exception {
        LinkBottomSheetFragment sheet = openAddLinkSheet();
        assertTrue(sheet.getDialog().isShowing());
        // the custom-text tile, then the five stickers of link_sticker.json
        assertEquals(6, sheet.recyclerView.getAdapter().getItemCount());
        // Position 0 is a null entry that stands for the custom-text tile.
        assertNull(sheet.linkResponseModelArrayList.get(0));
        assertEquals("Visit our website", ((android.widget.TextView) item(sheet.recyclerView, 1)).getText().toString());
        // Choosing the sticker at position 3 hands the email sticker to the host. That sets
        // selectedLinkData to id 3, and the sheet is dismissed.
        item(sheet.recyclerView, 3).performClick();
        idle();
        assertEquals("file:///android_asset/link_sticker/email.png", host.definedLink.getStickerImg());
        // A clone must match the original field for field, as compared through toString.
        assertEquals(host.definedLink.toString(), host.definedLink.clone().toString());
        assertEquals(3, AllConstants.selectedLinkData.getLinkId());
        assertFalse(sheet.isAdded());

        sheet = openAddLinkSheet();
        // The custom-text tile reacts through its layClickView child, not the row itself.
        item(sheet.recyclerView, 0).findViewById(R.id.layClickView).performClick();
        idle();
        assertEquals(1, host.customTextCalls);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void choosingALinkTypeAndApplyingAddsANewLink() {
        LinkFragment sheet = openLinkSheet();
        // nothing selected yet: the last type of link_types.json (website) and the "Add" button
        assertEquals(5, sheet.linkDataModel.getLinkId());
        assertEquals(host.getString(R.string.link_add), sheet.btnApplyLink.getText().toString());
        sheet.btnSocialIcon.performClick();
        idle();
        assertTrue(sheet.popupWindow.isShowing());
        assertEquals(5, sheet.recyclerView.getAdapter().getItemCount());
        // Picking Phone switches the hint, the prefix shown in txtLink and the keyboard to
        // numbers.
        item(sheet.recyclerView, 3).performClick();   // "Phone"
        idle();
        assertFalse(sheet.popupWindow.isShowing());
        assertEquals("phone number", sheet.edtInputLink.getHint().toString());
        assertEquals("tel:", sheet.txtLink.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, sheet.edtInputLink.getInputType());

        sheet.edtInputLink.setText("5551234");
        // txtLink previews prefix plus input, and the apply button appears once there is input.
        assertEquals("tel:5551234", sheet.txtLink.getText().toString());
        assertEquals(View.VISIBLE, sheet.btnApplyLink.getVisibility());
        sheet.btnApplyLink.performClick();
        idle();
        // A new link is reported once with id 4, the phone icon, prefix "tel:", isInputBox true
        // and status 1.
        assertEquals(Arrays.asList(Arrays.<Object>asList(4, "5551234", "link/phone.png", "tel:", true, 1)), host.addedLinks);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void aNullEntryInTheLinkTypeListIsAnEmptyRow() {
        LinkFragment sheet = openLinkSheet();
        // The inserted null entry shifts Phone from position 3 to 4, and the null row uses view
        // type 1.
        sheet.linkDataModelArrayList.add(0, null);
        sheet.btnSocialIcon.performClick();
        idle();
        assertEquals(1, sheet.recyclerView.getAdapter().getItemViewType(0));
        item(sheet.recyclerView, 4).performClick();   // "Phone"
        idle();
        assertEquals("tel:", sheet.txtLink.getText().toString());
    }

    @Test
    public void existingLinkPreviewsAndIsKeptChangedOrRemoved() {
        AllConstants.selectedLinkData = new LinkDataModel(5, "www.example.com", "link/website.png", "", 0f, 0f, null, null, 0d);
        LinkFragment sheet = openLinkSheet();
        assertEquals(host.getString(R.string.link_done), sheet.btnApplyLink.getText().toString());
        assertEquals("https://www.example.com", sheet.txtLink.getText().toString());
        sheet.txtLink.performClick();
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com", view.getDataString());
        // Three applies on the same link are recorded in order: unchanged gives status 4, a new
        // value gives status 2, and blank input gives an empty value, isInputBox false and status
        // 3.
        apply(sheet, "www.example.com");

        AllConstants.selectedLinkData = new LinkDataModel(5, "www.example.com", "link/website.png", "", 0f, 0f, null, null, 0d);
        apply(openLinkSheet(), "www.example.org");
        AllConstants.selectedLinkData = new LinkDataModel(5, "www.example.com", "link/website.png", "", 0f, 0f, null, null, 0d);
        apply(openLinkSheet(), "  ");

        assertEquals(Arrays.asList(
                Arrays.<Object>asList(5, "www.example.com", "link/website.png", "", true, 4),
                Arrays.<Object>asList(5, "www.example.org", "link/website.png", "", true, 2),
                Arrays.<Object>asList(5, "", "link/website.png", "", false, 3)), host.addedLinks);
    }

    @Test
    public void blankNewLinkShowsTheErrorBorderAndAddsNothing() {
        LinkFragment sheet = openLinkSheet();
        // With no input the apply button is invisible, so the keyboard's Done action is the only
        // way to submit.
        assertEquals(View.INVISIBLE, sheet.btnApplyLink.getVisibility());
        sheet.edtInputLink.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertTrue(host.addedLinks.isEmpty());
        // Drawables are separate instances, so the error border is compared through its constant
        // state.
        assertEquals(AllConstants.getDrawableFrom(host, R.drawable.border_link_square_box_error).getConstantState(),
                sheet.inputLinkLayout.getBackground().getConstantState());
    }
}
