/*
 * A mutable record of every property of one text sticker. Most fields have a getter and setter;
 * TEXT_SIZE has neither, and stickerLink is public with only a setter. Defaults matter:
 * TEXT_ALPHA, BG_ALPHA and XRotateProg start at 255 and BG_DRAWABLE at "0", while everything else
 * starts at 0, false or null. The long constructor sets only what a server template carries and
 * leaves the rest at those defaults.
 */
package com.melrarix.logomaker.model;

/**
 * One text sticker: what sticker.StickerView.getTextInfo() gives and applyTextInfo() shows, and a
 * row of DesignDatabase's text table. Lock is 1 locked, 2 unlocked. The X, Y and Z rotate
 * progress slots hold the shadow opacity, dx and dy; opacity starts at 255 so that a new text's
 * shadow shows. Gradient colours are JSON int arrays ("null" for none).
 */
public class TextInfo {
    int TEMPLATE_ID;
    int ORDER;
    String TYPE;
    String TEXT;
    /**
     * TEXT_SIZE has no accessor in this class. Only the long constructor sets it, and apart from
     * that it can be reached only from this package.
     */
    float TEXT_SIZE;
    String FONT_NAME;
    int TEXT_COLOR;
    /**
     * 255 is fully opaque on the 0..255 alpha scale, so a text made with the empty constructor
     * draws solid. The long constructor overwrites this with Opacity.
     */
    int TEXT_ALPHA = 255;
    int SHADOW_COLOR;
    int SHADOW_PROG;
    int BG_COLOR;
    /**
     * Starts as "0" rather than null, so a null check finds a value even on a fresh object.
     */
    String BG_DRAWABLE = "0";
    /**
     * The background alpha also starts fully opaque, at 255.
     */
    int BG_ALPHA = 255;
    float ROTATION;
    float POS_X;
    float POS_Y;
    int WIDTH;
    int HEIGHT;
    int FIELD_ONE;
    String FIELD_TWO;
    String FIELD_THREE;
    String FIELD_FOUR;
    /**
     * 255 is the starting shadow opacity, kept in the X rotate slot. YRotateProg and ZRotateProg,
     * the shadow dx and dy, start at 0, so a new text's shadow sits directly under the text until
     * moved.
     */
    int XRotateProg = 255;
    int YRotateProg;
    int ZRotateProg;
    int CurveRotateProg;
    int Fontstyle;
    int FontAlignment;
    /**
     * Bold, Italic, Underline and Strick are int flags, not booleans. The constructor and setters
     * store whatever int they get, with no check.
     */
    int Bold;
    int Italic;
    int Underline;
    int Strick;
    float LetterSpacing;
    float LineSpacing;
    int Opacity;
    /**
     * Holds the 1 or 2 lock code. A fresh object holds 0, which is neither.
     */
    int LockUnlock;
    float LeftRighShadow;
    float TopBottomShadow;
    /**
     * StrokeOn, GradientOn and TextureOn are ints, but their setters take a boolean. Set through
     * the setters, they only ever hold 0 or 1.
     */
    int StrokeOn;
    int GradientOn;
    int GradientType;
    int TextGradientLinerHorizontal;
    int GradientOrientation;
    float GradientRadius;
    float GradientAngle;
    /**
     * A fresh object has a null field here, which is not the same as the string "null" that marks
     * no gradient. Readers must handle both.
     */
    String GradientColor;
    int TextureOn;
    String PatternPath;
    int OutLineSize;
    int OutLineColor;
    /**
     * The background gradient fields mirror the text gradient ones: a type, a colour string in the
     * same JSON form, an angle and a radius.
     */
    int BgGradientType;
    String BgGradientColor;
    float BgGradientAngle;
    float BgGradientRadius;
    /** The text gradient is a pro one: kept through undo, duplicate and reload for the save check. */
    boolean ProGradient;
    /**
     * Left null by both constructors. There is no getter, so callers read the public field
     * directly.
     */
    public StickerLink stickerLink;

    public TextInfo() {
    }

    /** A text of a server template; opacity is also the text alpha (0..255). */
    public TextInfo(int TEMPLATE_ID, int ORDER, String TEXT, float TEXT_SIZE, int Fontstyle, int Bold, int Italic,
                    int Strick, int Underline, int LockUnlock, int Opacity, float POS_X, float POS_Y, int WIDTH,
                    int HEIGHT, float ROTATION, String FONT_NAME, int TEXT_COLOR, int SHADOW_COLOR, int SHADOW_PROG,
                    float LineSpacing, float LetterSpacing, int FontAlignment, int FIELD_ONE, String FIELD_TWO,
                    String FIELD_THREE, String FIELD_FOUR) {
        // TYPE, the background, the outline, and the gradient and texture fields are not
        // parameters. A template text therefore keeps TYPE null and every one of those at its
        // default.
        this.TEMPLATE_ID = TEMPLATE_ID;
        this.ORDER = ORDER;
        this.TEXT = TEXT;
        this.TEXT_SIZE = TEXT_SIZE;
        this.Fontstyle = Fontstyle;
        this.Bold = Bold;
        this.Italic = Italic;
        // The parameter list takes Strick before Underline, the reverse of the field order, so
        // positional callers must follow the signature.
        this.Strick = Strick;
        this.Underline = Underline;
        this.LockUnlock = LockUnlock;
        this.Opacity = Opacity;
        // Copying Opacity into TEXT_ALPHA replaces the 255 default. A template text with Opacity
        // 128 therefore starts about half transparent, and later setTEXT_ALPHA calls change
        // TEXT_ALPHA alone.
        this.TEXT_ALPHA = Opacity;
        this.POS_X = POS_X;
        this.POS_Y = POS_Y;
        this.WIDTH = WIDTH;
        this.HEIGHT = HEIGHT;
        this.ROTATION = ROTATION;
        this.FONT_NAME = FONT_NAME;
        this.TEXT_COLOR = TEXT_COLOR;
        this.SHADOW_COLOR = SHADOW_COLOR;
        this.SHADOW_PROG = SHADOW_PROG;
        this.LineSpacing = LineSpacing;
        this.LetterSpacing = LetterSpacing;
        this.FontAlignment = FontAlignment;
        this.FIELD_ONE = FIELD_ONE;
        this.FIELD_TWO = FIELD_TWO;
        this.FIELD_THREE = FIELD_THREE;
        this.FIELD_FOUR = FIELD_FOUR;
    }

    public int getTEMPLATE_ID() { return TEMPLATE_ID; }
    public void setTEMPLATE_ID(int TEMPLATE_ID) { this.TEMPLATE_ID = TEMPLATE_ID; }
    public int getORDER() { return ORDER; }
    public void setORDER(int ORDER) { this.ORDER = ORDER; }
    public String getTYPE() { return TYPE; }
    public void setTYPE(String TYPE) { this.TYPE = TYPE; }
    public String getTEXT() { return TEXT; }
    public void setTEXT(String TEXT) { this.TEXT = TEXT; }
    public String getFONT_NAME() { return FONT_NAME; }
    public void setFONT_NAME(String FONT_NAME) { this.FONT_NAME = FONT_NAME; }
    public int getTEXT_COLOR() { return TEXT_COLOR; }
    public void setTEXT_COLOR(int TEXT_COLOR) { this.TEXT_COLOR = TEXT_COLOR; }
    public int getTEXT_ALPHA() { return TEXT_ALPHA; }
    public void setTEXT_ALPHA(int TEXT_ALPHA) { this.TEXT_ALPHA = TEXT_ALPHA; }
    public int getSHADOW_COLOR() { return SHADOW_COLOR; }
    public void setSHADOW_COLOR(int SHADOW_COLOR) { this.SHADOW_COLOR = SHADOW_COLOR; }
    public int getSHADOW_PROG() { return SHADOW_PROG; }
    public void setSHADOW_PROG(int SHADOW_PROG) { this.SHADOW_PROG = SHADOW_PROG; }
    public int getBG_COLOR() { return BG_COLOR; }
    public void setBG_COLOR(int BG_COLOR) { this.BG_COLOR = BG_COLOR; }
    public String getBG_DRAWABLE() { return BG_DRAWABLE; }
    public void setBG_DRAWABLE(String BG_DRAWABLE) { this.BG_DRAWABLE = BG_DRAWABLE; }
    public int getBG_ALPHA() { return BG_ALPHA; }
    public void setBG_ALPHA(int BG_ALPHA) { this.BG_ALPHA = BG_ALPHA; }
    public float getROTATION() { return ROTATION; }
    public void setROTATION(float ROTATION) { this.ROTATION = ROTATION; }
    public float getPOS_X() { return POS_X; }
    public void setPOS_X(float POS_X) { this.POS_X = POS_X; }
    public float getPOS_Y() { return POS_Y; }
    public void setPOS_Y(float POS_Y) { this.POS_Y = POS_Y; }
    public int getWIDTH() { return WIDTH; }
    public void setWIDTH(int WIDTH) { this.WIDTH = WIDTH; }
    public int getHEIGHT() { return HEIGHT; }
    public void setHEIGHT(int HEIGHT) { this.HEIGHT = HEIGHT; }
    public int getFIELD_ONE() { return FIELD_ONE; }
    public void setFIELD_ONE(int FIELD_ONE) { this.FIELD_ONE = FIELD_ONE; }
    public String getFIELD_TWO() { return FIELD_TWO; }
    public void setFIELD_TWO(String FIELD_TWO) { this.FIELD_TWO = FIELD_TWO; }
    public String getFIELD_THREE() { return FIELD_THREE; }
    public void setFIELD_THREE(String FIELD_THREE) { this.FIELD_THREE = FIELD_THREE; }
    public String getFIELD_FOUR() { return FIELD_FOUR; }
    public void setFIELD_FOUR(String FIELD_FOUR) { this.FIELD_FOUR = FIELD_FOUR; }
    /**
     * Reads the shadow opacity slot: 0 gives an invisible shadow and the default 255 a fully
     * visible one.
     */
    public int getXRotateProg() { return XRotateProg; }
    public void setXRotateProg(int XRotateProg) { this.XRotateProg = XRotateProg; }
    public int getYRotateProg() { return YRotateProg; }
    public void setYRotateProg(int YRotateProg) { this.YRotateProg = YRotateProg; }
    public int getZRotateProg() { return ZRotateProg; }
    public void setZRotateProg(int ZRotateProg) { this.ZRotateProg = ZRotateProg; }
    public int getCurveRotateProg() { return CurveRotateProg; }
    public void setCurveRotateProg(int CurveRotateProg) { this.CurveRotateProg = CurveRotateProg; }
    public int getFontstyle() { return Fontstyle; }
    public void setFontstyle(int Fontstyle) { this.Fontstyle = Fontstyle; }
    public int getFontAlignment() { return FontAlignment; }
    public void setFontAlignment(int FontAlignment) { this.FontAlignment = FontAlignment; }
    public int getBold() { return Bold; }
    public void setBold(int Bold) { this.Bold = Bold; }
    public int getItalic() { return Italic; }
    public void setItalic(int Italic) { this.Italic = Italic; }
    public int getUnderline() { return Underline; }
    public void setUnderline(int Underline) { this.Underline = Underline; }
    public int getStrick() { return Strick; }
    public void setStrick(int Strick) { this.Strick = Strick; }
    public float getLetterSpacing() { return LetterSpacing; }
    public void setLetterSpacing(float LetterSpacing) { this.LetterSpacing = LetterSpacing; }
    public float getLineSpacing() { return LineSpacing; }
    public void setLineSpacing(float LineSpacing) { this.LineSpacing = LineSpacing; }
    /**
     * After construction, Opacity and TEXT_ALPHA are independent: setting one never changes the
     * other.
     */
    public int getOpacity() { return Opacity; }
    public void setOpacity(int Opacity) { this.Opacity = Opacity; }
    /**
     * Despite the is prefix, this returns the int lock code, so callers compare it with 1 or 2
     * rather than using it as a boolean.
     */
    public int isLockUnlock() { return LockUnlock; }
    public void setLockUnlock(int LockUnlock) { this.LockUnlock = LockUnlock; }
    public float getLeftRighShadow() { return LeftRighShadow; }
    public void setLeftRighShadow(float LeftRighShadow) { this.LeftRighShadow = LeftRighShadow; }
    public float getTopBottomShadow() { return TopBottomShadow; }
    public void setTopBottomShadow(float TopBottomShadow) { this.TopBottomShadow = TopBottomShadow; }
    /** 1 when the outline is on. */
    public int getStrokeOn() { return StrokeOn; }
    /**
     * true stores 1 and false stores 0, which is what getStrokeOn then returns.
     */
    public void setStrokeOn(boolean on) { this.StrokeOn = on ? 1 : 0; }
    /** 1 when the text gradient is on. */
    public int getGradientOn() { return GradientOn; }
    public void setGradientOn(boolean on) { this.GradientOn = on ? 1 : 0; }
    public int getGradientType() { return GradientType; }
    public void setGradientType(int GradientType) { this.GradientType = GradientType; }
    public int getTextGradientLinerHorizontal() { return TextGradientLinerHorizontal; }
    /**
     * The setter carries an Is prefix that the getter lacks; both work on
     * TextGradientLinerHorizontal, which is stored as given.
     */
    public void setIsTextGradientLinerHorizontal(int horizontal) { this.TextGradientLinerHorizontal = horizontal; }
    public int getGradientOrientation() { return GradientOrientation; }
    public void setGradientOrientation(int GradientOrientation) { this.GradientOrientation = GradientOrientation; }
    public float getGradientRadius() { return GradientRadius; }
    public void setGradientRadius(float GradientRadius) { this.GradientRadius = GradientRadius; }
    public float getGradientAngle() { return GradientAngle; }
    public void setGradientAngle(float GradientAngle) { this.GradientAngle = GradientAngle; }
    public String getGradientColor() { return GradientColor; }
    public void setGradientColor(String GradientColor) { this.GradientColor = GradientColor; }
    /** 1 when the text pattern is on. */
    public int getTextureOn() { return TextureOn; }
    /**
     * As with the outline and gradient flags, the boolean is stored as 1 or 0.
     */
    public void setTextureOn(boolean on) { this.TextureOn = on ? 1 : 0; }
    public String getPatternPath() { return PatternPath; }
    public void setPatternPath(String PatternPath) { this.PatternPath = PatternPath; }
    public int getOutLineSize() { return OutLineSize; }
    public void setOutLineSize(int OutLineSize) { this.OutLineSize = OutLineSize; }
    public int getOutLineColor() { return OutLineColor; }
    public void setOutLineColor(int OutLineColor) { this.OutLineColor = OutLineColor; }
    public int getBgGradientType() { return BgGradientType; }
    public void setBgGradientType(int BgGradientType) { this.BgGradientType = BgGradientType; }
    public String getBgGradientColor() { return BgGradientColor; }
    public void setBgGradientColor(String BgGradientColor) { this.BgGradientColor = BgGradientColor; }
    public float getBgGradientAngle() { return BgGradientAngle; }
    public void setBgGradientAngle(float BgGradientAngle) { this.BgGradientAngle = BgGradientAngle; }
    public float getBgGradientRadius() { return BgGradientRadius; }
    public void setBgGradientRadius(float BgGradientRadius) { this.BgGradientRadius = BgGradientRadius; }
    /**
     * The only setter for the public link field; there is no matching getter, so readers use the
     * field.
     */
    public void setStickerLink(StickerLink stickerLink) { this.stickerLink = stickerLink; }
    public boolean getIsProGradient() { return ProGradient; }
    /**
     * A fresh or template-made object holds false, so a gradient counts as pro only after an
     * explicit call with true.
     */
    public void setIsProGradient(boolean ProGradient) { this.ProGradient = ProGradient; }
}
