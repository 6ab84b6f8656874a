/*
 * Callbacks for link choices. LinkBottomSheetFragment calls onCustomText and onDefineListLink, but
 * not onLinkAdded.
 */
package com.melrarix.logomaker.addLink;

public interface LinkDataAddListener {
    void onLinkAdded(int previousLinkId, String linkType, String linkIcon, String linkPrefix, Boolean isInputBox, int newLinkId);
    void onCustomText();
    void onDefineListLink(LinkResponseModel linkResponseModel);
}
