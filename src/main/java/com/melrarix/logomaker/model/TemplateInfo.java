/*
 * A mutable record of one saved design, with a getter and setter for every field and only the
 * default constructor. A new instance has TEMPLATE_ID, OVERLAY_OPACITY and OVERLAY_BLUR at 0, and
 * every string and both lists null. Callers fill it field by field.
 */
package com.melrarix.logomaker.model;

import java.util.ArrayList;

/**
 * One saved design (a row of DesignDatabase's template table). The two lists are only filled on
 * the editor's undo snapshots; the database keeps texts and elements in their own tables.
 */
public class TemplateInfo {
    /**
     * TEMPLATE_ID is the key that TextInfo and ElementInfo rows repeat in their own TEMPLATE_ID to
     * point back at this design.
     */
    int TEMPLATE_ID;
    String THUMB_URI;
    String FRAME_NAME;
    /**
     * RATIO is kept as text, in the same form as PosterCo.ratio, and is not parsed here.
     */
    String RATIO;
    String PROFILE_TYPE;
    String SEEK_VALUE;
    String TYPE;
    String TEMP_PATH;
    String TEMPCOLOR;
    String OVERLAY_NAME;
    /**
     * OVERLAY_OPACITY and OVERLAY_BLUR are plain ints with no range check; whatever a setter gets
     * is stored.
     */
    int OVERLAY_OPACITY;
    int OVERLAY_BLUR;
    /**
     * Both lists stay null unless set. Code holding a design read from the template table alone
     * must check them before iterating.
     */
    ArrayList<TextInfo> textInfoArrayList;
    ArrayList<ElementInfo> elementInfoArrayList;

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public void setTEMPLATE_ID(int TEMPLATE_ID) {
        this.TEMPLATE_ID = TEMPLATE_ID;
    }

    public String getTHUMB_URI() {
        return THUMB_URI;
    }

    public void setTHUMB_URI(String THUMB_URI) {
        this.THUMB_URI = THUMB_URI;
    }

    public String getFRAME_NAME() {
        return FRAME_NAME;
    }

    public void setFRAME_NAME(String FRAME_NAME) {
        this.FRAME_NAME = FRAME_NAME;
    }

    public String getRATIO() {
        return RATIO;
    }

    public void setRATIO(String RATIO) {
        this.RATIO = RATIO;
    }

    public String getPROFILE_TYPE() {
        return PROFILE_TYPE;
    }

    public void setPROFILE_TYPE(String PROFILE_TYPE) {
        this.PROFILE_TYPE = PROFILE_TYPE;
    }

    public String getSEEK_VALUE() {
        return SEEK_VALUE;
    }

    public void setSEEK_VALUE(String SEEK_VALUE) {
        this.SEEK_VALUE = SEEK_VALUE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getTEMP_PATH() {
        return TEMP_PATH;
    }

    public void setTEMP_PATH(String TEMP_PATH) {
        this.TEMP_PATH = TEMP_PATH;
    }

    public String getTEMPCOLOR() {
        return TEMPCOLOR;
    }

    public void setTEMPCOLOR(String TEMPCOLOR) {
        this.TEMPCOLOR = TEMPCOLOR;
    }

    public String getOVERLAY_NAME() {
        return OVERLAY_NAME;
    }

    public void setOVERLAY_NAME(String OVERLAY_NAME) {
        this.OVERLAY_NAME = OVERLAY_NAME;
    }

    public int getOVERLAY_OPACITY() {
        return OVERLAY_OPACITY;
    }

    public void setOVERLAY_OPACITY(int OVERLAY_OPACITY) {
        this.OVERLAY_OPACITY = OVERLAY_OPACITY;
    }

    public int getOVERLAY_BLUR() {
        return OVERLAY_BLUR;
    }

    public void setOVERLAY_BLUR(int OVERLAY_BLUR) {
        this.OVERLAY_BLUR = OVERLAY_BLUR;
    }

    public ArrayList<TextInfo> getTextInfoArrayList() {
        return textInfoArrayList;
    }

    /**
     * Stores the list itself, not a copy. An undo snapshot built this way therefore changes if the
     * editor keeps editing that same list, so the caller must pass a list it no longer modifies.
     */
    public void setTextInfoArrayList(ArrayList<TextInfo> textInfoArrayList) {
        this.textInfoArrayList = textInfoArrayList;
    }

    public ArrayList<ElementInfo> getElementInfoArrayList() {
        return elementInfoArrayList;
    }

    /**
     * Same by-reference rule as the text list: the snapshot holds whatever list object is passed.
     */
    public void setElementInfoArrayList(ArrayList<ElementInfo> elementInfoArrayList) {
        this.elementInfoArrayList = elementInfoArrayList;
    }
}
