/*
 * A plain mutable record of one image sticker. Fields are package-private, so classes in this
 * package can reach them directly. Most fields have a getter and setter; the four progress fields
 * are set only through the long constructor, and stickerLink is public. The empty constructor
 * leaves numbers at 0 and strings, bitmap and link null, so code that fills an instance by setters
 * must set every field it later reads.
 */
package com.melrarix.logomaker.model;

import android.graphics.Bitmap;

/**
 * One image sticker: what colorsticker.ColorStickerView.getComponentInfo() gives and
 * setComponentInfo() shows, and a row of DesignDatabase's element table. The image is the file at
 * STKR_PATH, else BITMAP, else the drawable named RES_ID. Y_ROTATION is the flip (0 or 180).
 * STC_COLOR 0 means no colour; then STC_HUE (degrees) tints the image. Lock is 1 locked, 2
 * unlocked.
 */
public class ElementInfo {
    /**
     * TEMPLATE_ID is the id of the saved design this element belongs to, the same key
     * TemplateInfo.TEMPLATE_ID holds.
     */
    int TEMPLATE_ID;
    int ORDER;
    String TYPE;
    float POS_X;
    float POS_Y;
    int WIDTH;
    int HEIGHT;
    float ROTATION;
    /**
     * Only 0 and 180 are expected here, so code reading it can treat any non-zero value as
     * flipped.
     */
    float Y_ROTATION;
    String RES_ID;
    Bitmap BITMAP;
    String COLORTYPE;
    String STKR_PATH;
    /**
     * Because 0 is the no-colour marker, fully transparent black, which is also the int 0 in ARGB,
     * cannot be kept as a tint colour. A sticker with STC_COLOR 0 is tinted by STC_HUE instead.
     */
    int STC_COLOR;
    int STC_OPACITY;
    int STC_HUE;
    /**
     * These four progress values have no getter or setter in this class. They are set only by the
     * long constructor and can otherwise be reached only from this package.
     */
    int XRotateProg;
    int YRotateProg;
    int ZRotateProg;
    int ScaleProg;
    int FIELD_ONE;
    String FIELD_TWO;
    String FIELD_THREE;
    String FIELD_FOUR;
    /**
     * The lock is an int code, not a boolean. An instance from the empty constructor holds 0,
     * which is neither locked (1) nor unlocked (2) until setLockUnlock is called.
     */
    int LockUnlock;
    /**
     * Left null by the empty constructor. It is public with no accessor, so callers read and
     * replace it directly.
     */
    public StickerLink stickerLink;

    public ElementInfo() {
    }

    /**
     * Parameter order differs from field order: TYPE and ORDER come after RES_ID, and BITMAP and
     * stickerLink come near the end. Positional calls must follow this signature, not the field
     * list, or same-typed values such as the ints land in the wrong fields without any compile
     * error.
     */
    public ElementInfo(int TEMPLATE_ID, float POS_X, float POS_Y, int WIDTH, int HEIGHT, float ROTATION,
                       float Y_ROTATION, String RES_ID, String TYPE, int ORDER, int STC_COLOR, int STC_OPACITY,
                       int XRotateProg, int YRotateProg, int ZRotateProg, int ScaleProg, String STKR_PATH,
                       String COLORTYPE, int STC_HUE, int FIELD_ONE, String FIELD_TWO, String FIELD_THREE,
                       String FIELD_FOUR, Bitmap BITMAP, StickerLink stickerLink, int LockUnlock) {
        this.TEMPLATE_ID = TEMPLATE_ID;
        this.POS_X = POS_X;
        this.POS_Y = POS_Y;
        this.WIDTH = WIDTH;
        this.HEIGHT = HEIGHT;
        this.ROTATION = ROTATION;
        this.Y_ROTATION = Y_ROTATION;
        this.RES_ID = RES_ID;
        this.TYPE = TYPE;
        this.ORDER = ORDER;
        this.STC_COLOR = STC_COLOR;
        this.STC_OPACITY = STC_OPACITY;
        this.XRotateProg = XRotateProg;
        this.YRotateProg = YRotateProg;
        this.ZRotateProg = ZRotateProg;
        this.ScaleProg = ScaleProg;
        this.STKR_PATH = STKR_PATH;
        this.COLORTYPE = COLORTYPE;
        this.STC_HUE = STC_HUE;
        this.FIELD_ONE = FIELD_ONE;
        this.FIELD_TWO = FIELD_TWO;
        this.FIELD_THREE = FIELD_THREE;
        this.FIELD_FOUR = FIELD_FOUR;
        this.BITMAP = BITMAP;
        this.stickerLink = stickerLink;
        this.LockUnlock = LockUnlock;
    }

    public int getTEMPLATE_ID() { return TEMPLATE_ID; }
    public void setTEMPLATE_ID(int TEMPLATE_ID) { this.TEMPLATE_ID = TEMPLATE_ID; }
    public int getORDER() { return ORDER; }
    public void setORDER(int ORDER) { this.ORDER = ORDER; }
    public String getTYPE() { return TYPE; }
    public void setTYPE(String TYPE) { this.TYPE = TYPE; }
    public float getPOS_X() { return POS_X; }
    public void setPOS_X(float POS_X) { this.POS_X = POS_X; }
    public float getPOS_Y() { return POS_Y; }
    public void setPOS_Y(float POS_Y) { this.POS_Y = POS_Y; }
    public int getWIDTH() { return WIDTH; }
    public void setWIDTH(int WIDTH) { this.WIDTH = WIDTH; }
    public int getHEIGHT() { return HEIGHT; }
    public void setHEIGHT(int HEIGHT) { this.HEIGHT = HEIGHT; }
    public float getROTATION() { return ROTATION; }
    public void setROTATION(float ROTATION) { this.ROTATION = ROTATION; }
    public float getY_ROTATION() { return Y_ROTATION; }
    public void setY_ROTATION(float Y_ROTATION) { this.Y_ROTATION = Y_ROTATION; }
    public String getRES_ID() { return RES_ID; }
    public void setRES_ID(String RES_ID) { this.RES_ID = RES_ID; }
    public Bitmap getBITMAP() { return BITMAP; }
    public void setBITMAP(Bitmap BITMAP) { this.BITMAP = BITMAP; }
    public String getCOLORTYPE() { return COLORTYPE; }
    public void setCOLORTYPE(String COLORTYPE) { this.COLORTYPE = COLORTYPE; }
    public String getSTKR_PATH() { return STKR_PATH; }
    public void setSTKR_PATH(String STKR_PATH) { this.STKR_PATH = STKR_PATH; }
    public int getSTC_COLOR() { return STC_COLOR; }
    public void setSTC_COLOR(int STC_COLOR) { this.STC_COLOR = STC_COLOR; }
    public int getSTC_OPACITY() { return STC_OPACITY; }
    public void setSTC_OPACITY(int STC_OPACITY) { this.STC_OPACITY = STC_OPACITY; }
    public int getSTC_HUE() { return STC_HUE; }
    public void setSTC_HUE(int STC_HUE) { this.STC_HUE = STC_HUE; }
    public int getFIELD_ONE() { return FIELD_ONE; }
    public void setFIELD_ONE(int FIELD_ONE) { this.FIELD_ONE = FIELD_ONE; }
    public String getFIELD_TWO() { return FIELD_TWO; }
    public void setFIELD_TWO(String FIELD_TWO) { this.FIELD_TWO = FIELD_TWO; }
    public String getFIELD_THREE() { return FIELD_THREE; }
    public void setFIELD_THREE(String FIELD_THREE) { this.FIELD_THREE = FIELD_THREE; }
    public String getFIELD_FOUR() { return FIELD_FOUR; }
    public void setFIELD_FOUR(String FIELD_FOUR) { this.FIELD_FOUR = FIELD_FOUR; }
    /**
     * Despite the is prefix, this returns the raw int lock code as stored (1, 2, or 0 on a fresh
     * instance), so callers compare it with a number rather than treating it as true or false.
     */
    public int isLockUnlock() { return LockUnlock; }
    public void setLockUnlock(int LockUnlock) { this.LockUnlock = LockUnlock; }
}
