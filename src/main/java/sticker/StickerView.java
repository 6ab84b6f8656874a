/*
 * Builds one editable text layer for a design canvas: a RelativeLayout that stacks a background
 * image, a ResizeTextView, a border image and corner icons for flip, rotate, delete and scale.
 * Drags on the body go through a TouchListenerBuilder listener that calls back into the
 * TouchCallback methods. The rotate and scale icons have their own touch listeners that change
 * this view's rotation and layout params directly, and both paths report to an optional
 * StickerListener. Style settings live in fields that are mirrored onto the text view and
 * background image, so getTextInfo can snapshot them into a TextInfo and applyTextInfo can rebuild
 * the view from one. The context must be an Activity, because setup reads the display size through
 * it.
 */
package sticker;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.StickerLink;
import com.melrarix.logomaker.model.TextInfo;
import com.melrarix.logomaker.utils.AllConstants;
import com.melrarix.logomaker.utils.PreferenceClass;
import com.melrarix.logomaker.view.ResizeTextView;
import com.google.gson.Gson;

import java.io.File;

import helper.ErrorLogger;

/**
 * Acts as its own TouchCallback: setTouchEnabled passes this to the body touch listener, which
 * then calls onTouchBegin, onDragMove, onDragFinish, onTapEnd and the onMid and onXY hooks below.
 */
public class StickerView extends RelativeLayout implements TouchListenerBuilder.TouchCallback {
    /**
     * Scratch buffer that matrixValue overwrites with all nine matrix entries on every call, so
     * one array serves angleFromMatrix and scaleFromMatrix.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Snapshot taken on the scale icon's ACTION_DOWN: the raw touch point, the view size and the
     * layout margins. Each ACTION_MOVE measures from this snapshot rather than from the previous
     * move, so rounding errors don't build up during a drag.
     */
    int startHeight;
    int startLeftMargin;
    int startTopMargin;
    int startWidth;
    int startX;
    int startY;
    Animation scaleAnim;
    Animation zoomInAnim;
    Animation zoomOutAnim;
    private ImageView bgImage;
    private ResizeTextView textView;
    int screenWidth;
    int screenHeight;
    float screenRatio;
    public boolean touchEnabled = true;
    /**
     * Rotation gesture state, filled on the rotate icon's ACTION_DOWN: centerX and centerY are the
     * on-screen center, and rotationOffset is the starting rotation minus the finger's starting
     * angle around that center.
     */
    double rotationAngle = 0;
    float centerX = 0;
    float centerY = 0;
    double rotationOffset = 0;
    int designHeight = 1794;
    int designWidth = 1080;
    double startAngle = 0;
    double startRotation = 0;
    private ImageView deleteIcon;
    private Context context;
    /**
     * Last committed size in pixels. It is the tile size for pattern backgrounds, the size saved
     * by getTextInfo and the base that scaleBy multiplies; scale release, resizeBy and
     * applyTextInfo update it, and a scale move updates it only while a pattern is set.
     */
    private int height;
    private int width;
    float mainWidth = 0.0F;
    float mainHeight = 0.0F;
    /**
     * Stays false until the first setText or the first time the border is shown, so that first
     * call plays no animation unless fromAddText is set.
     */
    boolean firstAnimation = false;
    private int iconSize;
    private int innerPadding = 0;
    /**
     * True while the body touch listener is installed; getTextInfo saves it as LockUnlock 2
     * (unlocked) or 1 (locked).
     */
    private boolean stickerUnlocked = true;
    private int minPadding = 35;
    private int padding = 2;
    private int minSize;
    private Bitmap bgBitmap;
    private ImageView rotateIcon, flipIcon, borderImage, scaleIcon;
    /**
     * The text as typed. Case mode 0 and the saved text read it, while the field text may hold a
     * case-changed copy.
     */
    private String originalText = " ";
    private PreferenceClass prefs;
    private int bgAlpha = 255;
    private int bgColor = 0;
    /**
     * "0" means no tiled pattern background; any other value is the asset name that
     * createTiledBitmap repeats across the view.
     */
    private String bgDrawable = "0";
    private int gradientType;
    private float gradientRadius;
    private float gradientAngle;
    /**
     * Null means no background gradient. getTextInfo serializes it with Gson, so null is saved as
     * the string "null", which applyTextInfo skips.
     */
    private int[] gradientColors;
    private String fieldFour = "";
    private int fieldOne = 0;
    private String fieldThree = "";
    private String fieldTwo = "0,0";
    private String fontName = "";
    private float initialRotation;
    private GestureDetector gestureDetector = null;
    private float letterSpacing = 0;
    private StickerListener listener = null;
    private float lineSpacing = 0;
    private boolean borderVisible = false;
    private boolean proGradient = false;
    private boolean proPattern = false;
    private boolean fromAddText = false;
    /**
     * Saved progress values: xRotateProg holds the shadow opacity, yRotateProg the shadow dx and
     * zRotateProg the shadow dy, each cast to int. applyTextInfo feeds them back into the matching
     * shadow setters.
     */
    private int xRotateProg = 0;
    private int yRotateProg = 0;
    private int zRotateProg = 0;
    private int curveRotateProg = 0;

    /**
     * The border, icons and background highlight appear only after setBorderVisibility(true).
     */
    public StickerView(Context context) {
        super(context);
        setup(context);
    }

    /**
     * showBorder is assigned after its field initializer has run, so the passed value sticks;
     * setup itself does not read it.
     */
    public StickerView(Context context, boolean showBorder) {
        super(context);
        this.showBorder = showBorder;
        setup(context);
    }

    /**
     * The detector only raises double taps to the listener; setTouchEnabled hands it to the body
     * touch listener, so this has to run first.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Repeats the asset bitmap over a tileWidth by tileHeight ARGB_8888 bitmap. A width or height of 0 makes
     * Bitmap.createBitmap throw; setBgDrawable catches and logs that.
     */
    private Bitmap createTiledBitmap(Context context, String assetName, int tileWidth, int tileHeight) {
        Bitmap tiled = null;
        Rect bound = new Rect(0, 0, tileWidth, tileHeight);
        Paint paint = new Paint();
        // REPEAT in both directions tiles the asset from the origin. For example, a 50x50 asset
        // over a 200x120 target gives four tiles across and 2.4 down, with the last row cut off.
        paint.setShader(new BitmapShader(AllConstants.getBitmapFromAsset(getContext(), assetName), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        tiled = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
        new Canvas(tiled).drawRect(bound, paint);
        return tiled;
    }

    /**
     * Moves by 2 pixels through the translation setX sets, leaving the layout margins alone;
     * moveLeft, moveUp and moveDown work the same way.
     */
    public void moveRight() {
        setX(getX() + 2);
    }

    public void moveDown() {
        setY(getY() + 2);
    }

    /**
     * Builds the child views, their layout rules, the icon listeners, the animations and the body
     * touch listener. Field initializers run before any constructor body, including those declared
     * below this method, so text, textColor and both icon touch listeners already hold their
     * values here.
     */
    public void setup(Context context) {
        this.context = context;
        this.prefs = new PreferenceClass(this.context);
        this.proGradient = false;
        this.proPattern = false;
        // Casting to Activity throws ClassCastException for any other kind of context.
        Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
        this.screenHeight = size.y;
        this.screenRatio = ((float) this.screenWidth) / ((float) this.screenHeight);
        this.context = context;
        this.textView = new ResizeTextView(this.context);
        this.scaleIcon = new ImageView(this.context);
        this.borderImage = new ImageView(this.context);
        this.bgImage = new ImageView(this.context);
        this.flipIcon = new ImageView(this.context);
        this.rotateIcon = new ImageView(this.context);
        this.deleteIcon = new ImageView(this.context);
        // dpToPxFloat rounds the result. At a density of 2.625, 25 dp gives 65.625, which rounds
        // to a 66 px icon.
        this.iconSize = (int) dpToPxFloat(this.context, 25.0f);
        this.minPadding = (int) dpToPxFloat(this.context, 0.0F);
        this.padding = (int) dpToPxFloat(this.context, 0.0F);
        this.width = dpToPxInt(this.context, 200);
        this.height = dpToPxInt(this.context, 200);
        this.scaleIcon.setImageResource(R.drawable.sticker_scale);
        this.borderImage.setImageResource(R.drawable.sticker_border_gray);
        this.flipIcon.setImageResource(R.drawable.sticker_flip);
        this.flipIcon.setVisibility(View.GONE);
        this.rotateIcon.setImageResource(R.drawable.sticker_rotate);
        this.deleteIcon.setImageResource(R.drawable.sticker_delete1);
        // The view starts at 200 by 200 dp, for example 525 by 525 px at a density of 2.625.
        LayoutParams typeParams = new LayoutParams(this.width, this.height);
        LayoutParams paramTextView = new LayoutParams(-1, -1);
        paramTextView.addRule(17);
        // RelativeLayout rule 12 is ALIGN_PARENT_BOTTOM, 11 ALIGN_PARENT_RIGHT, 10
        // ALIGN_PARENT_TOP and 9 ALIGN_PARENT_LEFT. That places scale at bottom right, flip at top
        // right, rotate at bottom left and delete at top left.
        LayoutParams paramScaleIcon = new LayoutParams(this.iconSize, this.iconSize);
        paramScaleIcon.addRule(12);
        paramScaleIcon.addRule(11);
        paramScaleIcon.setMargins(5, 5, 5, 5);
        LayoutParams paramFlipIcon = new LayoutParams(this.iconSize, this.iconSize);
        paramFlipIcon.addRule(10);
        paramFlipIcon.addRule(11);
        paramFlipIcon.setMargins(5, 5, 5, 5);
        LayoutParams paramRotateIcon = new LayoutParams(this.iconSize, this.iconSize);
        paramRotateIcon.addRule(12);
        paramRotateIcon.addRule(9);
        paramRotateIcon.setMargins(5, 5, 5, 5);
        LayoutParams paramDeleteIcon = new LayoutParams(this.iconSize, this.iconSize);
        paramDeleteIcon.addRule(10);
        paramDeleteIcon.addRule(9);
        paramDeleteIcon.setMargins(5, 5, 5, 5);
        // -1 is MATCH_PARENT, so the border image and the background image fill the whole sticker.
        LayoutParams paramBorderImage = new LayoutParams(-1, -1);
        setLayoutParams(typeParams);
        LayoutParams paramBgImage = new LayoutParams(-1, -1);
        // Children draw in the order they are added: background, then text, then border, then the
        // icons. This keeps the icons on top and receiving touches before the text.
        addView(this.bgImage);
        this.bgImage.setLayoutParams(paramBgImage);
        this.bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.textView);
        this.textView.setText(this.text);
        this.textView.setTextColor(this.textColor);
        this.textView.setTextSize(800);
        this.textView.setLayoutParams(paramTextView);
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setMinTextSize(10.0f);
        // Starts with a background resource that setBorderVisibility swaps later: 0 when hidden,
        // another drawable when shown.
        setBackgroundResource(R.drawable.sticker_gray1);
        addView(this.borderImage);
        this.borderImage.setLayoutParams(paramBorderImage);
        this.borderImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.borderImage.setTag("border_iv");
        addView(this.flipIcon);
        this.flipIcon.setLayoutParams(paramFlipIcon);
        this.flipIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // If rotationY is exactly -180 the nested comparison yields 0 and the text turns
                // back to 0; any other value, such as 0, sets -180. Each tap mirrors only the
                // text, not the border or the icons.
                StickerView.this.textView.setRotationY(((StickerView.this.textView.getRotationY() > -180.0F ? 1 : (StickerView.this.textView.getRotationY() == -180.0F ? 0 : -1))) == 0 ? 0.0F : -180.0F);
                StickerView.this.textView.invalidate();
                StickerView.this.requestLayout();
                // Reports the flip as a finished edit through onTouchMoveUpClick.
                StickerView.this.notifyListener();
            }
        });
        addView(this.rotateIcon);
        this.rotateIcon.setLayoutParams(paramRotateIcon);
        this.rotateIcon.setOnTouchListener(this.rotateTouchListener);
        addView(this.deleteIcon);
        this.deleteIcon.setLayoutParams(paramDeleteIcon);
        this.deleteIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Taken before the animation starts, because removal happens later in the
                // animation callback.
                final ViewGroup parent = (ViewGroup) getParent();
                StickerView.this.zoomInAnim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        // The sticker leaves its parent only when the zoom-in animation ends.
                        parent.removeView(StickerView.this);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                // The same Animation instance runs on both the text and the background, so the
                // listener set above belongs to that one instance.
                StickerView.this.textView.startAnimation(StickerView.this.zoomInAnim);
                StickerView.this.bgImage.startAnimation(StickerView.this.zoomInAnim);
                StickerView.this.firstAnimation = true;
                // Hides the controls and calls onDelete right away, before the animated removal
                // finishes.
                StickerView.this.setBorderVisibility(false);
                if (StickerView.this.listener != null) {
                    StickerView.this.listener.onDelete();
                }
            }
        });
        addView(this.scaleIcon);
        this.scaleIcon.setLayoutParams(paramScaleIcon);
        this.scaleIcon.setOnTouchListener(this.scaleTouchListener);
        this.scaleIcon.setTag("scale_iv");
        // Read before any rotation is applied; applyTextInfo later overwrites it with the saved
        // rotation.
        this.initialRotation = getRotation();
        this.scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sticker_scale_anim_view);
        this.zoomOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sticker_scale_zoom_out_view);
        this.zoomInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sticker_scale_zoom_in_view);
        // Must come before setTouchEnabled, which passes gestureDetector into the body touch
        // listener.
        initGestureDetector();
        // stickerUnlocked is still at its initializer here, so a new sticker starts with touch
        // enabled.
        if (this.stickerUnlocked) {
            this.touchEnabled = setTouchEnabled(true);
        } else {
            this.touchEnabled = setTouchEnabled(false);
        }
    }

    boolean showBorder = false;

    /**
     * Resizes the sticker while the scale icon is dragged. DOWN takes the snapshot, MOVE projects
     * the drag onto the rotated axes and grows the view evenly on both sides, and UP commits the
     * size and notifies the listener if anything moved.
     */
    private OnTouchListener scaleTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            // The icon's parent is this sticker. requestDisallowInterceptTouchEvent is passed up
            // the parent chain, so ancestors stop intercepting while the icon is dragged.
            ViewGroup viewGroup = (StickerView) view.getParent();
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {

                        if (viewGroup != null) {
                            viewGroup.requestDisallowInterceptTouchEvent(true);
                        }

                        if (listener != null) {
                            listener.onScaleMove(StickerView.this, event);
                        }

                        // Direction of the drag in degrees, brought into 0 to 360. Dragging 30
                        // right and 40 down gives atan2(40, 30) = 53.13.
                        float targetAngle = (float) Math.toDegrees(Math.atan2((double) (rawY - startY), (double) (rawX - startX)));
                        if (targetAngle < 0) {
                            targetAngle += 360;
                        }

                        // Drag length projected onto the sticker's rotated x axis. At rotation 0
                        // that 30/40 drag has length 50, and cos(53.13) = 0.6 gives 30.
                        int finalWidth = (int) (Math.sqrt((double) (((rawX - startX) * (rawX - startX)) + ((rawY - startY) * (rawY - startY)))) * Math.cos(Math.toRadians((double) (targetAngle - getRotation()))));
                        // The same drag length projected onto the sticker's rotated y axis.
                        int finalHeight = (int) (Math.sqrt((double) (((rawX - startX) * (rawX - startX)) + ((rawY - startY) * (rawY - startY)))) * Math.sin(Math.toRadians((double) (targetAngle - getRotation()))));

                        // Doubled because the margins shift by the same amount, so the view grows
                        // around its center. With the example, a 200x100 start becomes 260x180,
                        // and the margins move by -30 and -40.
                        int newWidth = startWidth + 2 * finalWidth;
                        int newHeight = startHeight + 2 * finalHeight;

                        // Each axis is checked on its own against minSize, so a drag that would
                        // shrink one axis too far still resizes the other.
                        if (newWidth > minSize) {
                            lp.width = newWidth;
                            lp.leftMargin = startLeftMargin - finalWidth;
                        }

                        if (newHeight > minSize) {
                            lp.height = newHeight;
                            lp.topMargin = startTopMargin - finalHeight;
                        }

                        setLayoutParams(lp);

                        // State 3 marks that a real change happened, so ACTION_UP knows to call
                        // notifyListener.
                        touchState = 3;
                        // A pattern background has to be re-tiled at the new pixel size on every
                        // move, so the fields are updated early and the bitmap is rebuilt.
                        if (!bgDrawable.equals("0")) {
                            width = getLayoutParams().width;
                            height = getLayoutParams().height;
                            setBgDrawable(bgDrawable);
                        }
                    }
                } else {
                    // Commits the final size and margins into the fields that getTextInfo and
                    // later pattern tiling read.
                    width = getLayoutParams().width;
                    height = getLayoutParams().height;
                    leftMarginValue = ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin;
                    topMarginValue = ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin;

                    // A tap on the icon without movement leaves touchState at 0, so no change is
                    // reported.
                    if (touchState == 3) {
                        notifyListener();
                    }

                    touchState = 2;
                    if (listener != null) {
                        listener.onScaleEnd(StickerView.this, event);
                    }
                }
            } else {

                if (viewGroup != null) {
                    viewGroup.requestDisallowInterceptTouchEvent(true);
                }

                if (listener != null) {
                    listener.onScaleBegin(StickerView.this, event);
                }

                invalidate();

                // Sizes come from getWidth and getHeight, the measured size, while the margins
                // come from the layout params that the moves edit.
                startX = rawX;
                startY = rawY;
                startWidth = getWidth();
                startHeight = getHeight();
                int[] rLoc = new int[2];
                getLocationOnScreen(rLoc);
                startLeftMargin = lp.leftMargin;
                startTopMargin = lp.topMargin;
                touchState = 0;
            }
            return true;
        }
    };

    /**
     * Touch phase shared by both icon listeners: 0 after a scale down, 1 after a rotate down, 3
     * after any move and 2 after release.
     */
    int touchState = 0;
    /**
     * Rotates the sticker around its on-screen center while the rotate icon is dragged, snapping
     * near right angles; the snapped rotation is what getTextInfo saves.
     */
    private OnTouchListener rotateTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            ViewGroup viewGroup = (ViewGroup) ((StickerView) view.getParent());
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {

                        if (viewGroup != null) {
                            viewGroup.requestDisallowInterceptTouchEvent(true);
                        }

                        if (listener != null) {
                            listener.onRotateMove(StickerView.this, event);
                        }

                        StickerView stickerView = StickerView.this;
                        // Angle in degrees of the vector from the touch point to the center,
                        // within -180 to 180. With startRotation 10 and startAngle 45 the offset
                        // is -35, so a finger at 60 degrees gives rotation 25.
                        stickerView.rotationAngle = (Math.atan2(stickerView.centerY - event.getRawY(), StickerView.this.centerX - event.getRawX()) * 180.0d) / Math.PI;
                        StickerView sticker = StickerView.this;
                        float rotation = (float) (sticker.rotationAngle + sticker.rotationOffset);
                        ((View) view.getParent()).setRotation(rotation);
                        ((View) view.getParent()).invalidate();
                        ((View) view.getParent()).requestLayout();
                        // Within 5 degrees of 90, 0 or 180, of either sign, the rotation snaps: 87
                        // becomes 90, -3 becomes -0.0 and 177 becomes 180. The unsnapped value set
                        // above is replaced by the snapped one below.
                        if (Math.abs(90.0f - Math.abs(rotation)) <= 5.0f) {
                            if (rotation > 0.0f) {
                                rotation = 90.0f;
                            } else {
                                rotation = -90.0f;
                            }
                        }

                        if (Math.abs(0.0f - Math.abs(rotation)) <= 5.0f) {
                            if (rotation > 0.0f) {
                                rotation = 0.0f;
                            } else {
                                rotation = -0.0f;
                            }
                        }

                        if (Math.abs(180.0f - Math.abs(rotation)) <= 5.0f) {
                            if (rotation > 0.0f) {
                                rotation = 180.0f;
                            } else {
                                rotation = -180.0f;
                            }
                        }

                        ((View) view.getParent()).setRotation(rotation);
                        // Marks a real rotation so that release reports it.
                        touchState = 3;
                    }
                } else {

                    // The final notify and the reset of touchState to 2 both happen only while a
                    // listener is set.
                    if (listener != null) {
                        listener.onRotateEnd(StickerView.this, event);

                        if (touchState == 3) {
                            notifyListener();
                        }
                        touchState = 2;
                    }
                }
            } else {

                if (viewGroup != null) {
                    viewGroup.requestDisallowInterceptTouchEvent(true);
                }

                if (listener != null) {
                    listener.onRotateBegin(StickerView.this, event);
                }

                // The visible rectangle on screen, which already includes the current rotation,
                // gives the pivot that the move branch measures angles around.
                Rect viewRect = new Rect();
                ((View) view.getParent()).getGlobalVisibleRect(viewRect);
                centerX = viewRect.exactCenterX();
                centerY = viewRect.exactCenterY();
                startRotation = ((View) view.getParent()).getRotation();
                startAngle = ((Math.atan2(centerY - event.getRawY(), centerX - event.getRawX()) * 180.0d) / Math.PI);
                // Keeps the first move from jumping: at the down point rotationAngle equals
                // startAngle, so the rotation stays at startRotation.
                rotationOffset = startRotation - startAngle;
                touchState = 1;
            }

            return true;
        }
    };

    /**
     * Shadow state mirrored into setShadowLayer on each change: color (with shadowOpacity as
     * alpha), radius shadowProg and offsets shadowDx and shadowDy. All four are resent together
     * each time.
     */
    private int shadowColor = 0;
    private int shadowOpacity = 255;
    private int shadowProg = 0;
    private int textAlpha = 255;
    /**
     * -16777216 is 0xFF000000, opaque black.
     */
    private int textColor = -16777216;
    private String text = "";
    /**
     * fontCase: 0 as typed, 1 upper, 2 lower, 3 first letter upper and the rest lower. alignment:
     * 1 left, 2 center, 3 right. bold, italic, underline and strike are 0 or 1.
     */
    int fontCase = 0;
    int alignment = 1;
    int bold = 0;
    int italic = 0;
    int underline = 0;
    int strike = 0;
    private int outlineSize = 0;
    private float shadowDx = 0.0f;
    private float shadowDy = 0.0f;
    private int strokeColor = 0;
    private boolean underlineOn = false;
    /**
     * Recorded when a scale drag is released.
     */
    private int topMarginValue = 0;
    private int leftMarginValue = 0;

    /**
     * Multiplies the position and the stored width and height. Because the size comes from the
     * fields and not the current params, repeated calls start again from the last committed size:
     * a width of 200 with factor 1.5 gives 300 each time.
     */
    public void scaleBy(float factorX, float factorY) {
        setX(getX() * factorX);
        setY(getY() * factorY);
        getLayoutParams().width = (int) (((float) this.width) * factorX);
        getLayoutParams().height = (int) (((float) this.height) * factorY);
    }

    /**
     * Setting "0" keeps pattern re-tiling from running on later scale moves.
     */
    public void clearBgImage() {
        this.bgDrawable = "0";
        this.bgImage.setImageBitmap(null);
    }

    public void clearGradientColors() {
        this.gradientColors = null;
    }

    /**
     * Typeface styles are 0 normal, 1 bold, 2 italic and 3 bold italic. Each branch adds or
     * removes bold while keeping italic: 2 becomes 3, and 3 becomes 2.
     */
    public void toggleBold() {
        try {
            if (this.textView.getTypeface().getStyle() == 0) {
                ResizeTextView label = this.textView;
                label.setTypeface(label.getTypeface(), 1);
                this.bold = 1;
            } else if (this.textView.getTypeface().getStyle() == 1) {
                // Resetting to a null typeface drops the style, and setTextFont then loads the
                // family again from fontName.
                this.textView.setTypeface((Typeface) null, 0);
                setTextFont(this.fontName);
                this.bold = 0;
            } else if (this.textView.getTypeface().getStyle() == 2) {
                ResizeTextView label = this.textView;
                label.setTypeface(label.getTypeface(), 3);
                this.bold = 1;
            } else if (this.textView.getTypeface().getStyle() == 3) {
                ResizeTextView label = this.textView;
                label.setTypeface(label.getTypeface(), 2);
                this.bold = 0;
            }
        } catch (NullPointerException ex) {
            ResizeTextView label = this.textView;
            label.setTypeface(label.getTypeface(), 1);
            this.bold = 1;
            ex.printStackTrace();
        }
    }

    /**
     * Cycles 0, 1, 2, 3 and back to 0; from 3 the next call wraps to 0 and shows the text as
     * typed.
     */
    public void cycleFontCase() {
        int nextCase = this.fontCase + 1;
        this.fontCase = nextCase;
        if (nextCase > 3) {
            this.fontCase = 0;
            setFontStyleCap(0);
            return;
        }
        setFontStyleCap(nextCase);
    }

    public void alignCenter() {
        this.textView.setGravity(Gravity.CENTER);
        this.alignment = 2;
    }

    /**
     * The image view lets go of the bitmap before it is recycled, so nothing draws a recycled
     * bitmap; a later setBgDrawable creates a new one.
     */
    public void release() {
        ImageView imageView = this.bgImage;
        if (imageView != null) {
            imageView.setBackground((Drawable) null);
            this.bgImage.setImageBitmap(null);
        }
        Bitmap bitmap = this.bgBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.bgBitmap = null;
        }
        ResizeTextView resizeTextView = this.textView;
        if (resizeTextView != null) {
            resizeTextView.releaseShader();
        }
    }

    /**
     * Enabling installs a new listener from TouchListenerBuilder with this as callback; disabling
     * removes the body listener, while the icons keep their own listeners. The return value is the
     * new touch state, which callers store in touchEnabled.
     */
    public boolean setTouchEnabled(boolean enabled) {
        if (enabled) {
            setOnTouchListener(new TouchListenerBuilder().enableGestures(true).setCallback(this).setGestureDetector(this.gestureDetector));
            this.stickerUnlocked = true;
            return true;
        }
        setOnTouchListener((View.OnTouchListener) null);
        this.stickerUnlocked = false;
        return false;
    }

    public void refresh() {
        invalidate();
    }

    /** The text's curve (the editor's curve slider), saved with the design as CurveRotateProg. */
    public void setCurveRotateProg(int curve) {
        this.curveRotateProg = curve;
        this.textView.setCurve(curve);
    }

    /**
     * Clears any color or pattern background before installing the gradient, and keeps type,
     * angle, radius and colors for getTextInfo.
     */
    public void setGradientBackground(int[] colors, int type, float angle, float radius, int flags) {
        this.bgDrawable = "0";
        this.bgColor = 0;
        this.bgImage.setBackground((Drawable) null);
        this.bgImage.setImageBitmap(null);
        this.bgImage.setBackgroundColor(0);
        this.gradientType = type;
        this.gradientRadius = radius;
        this.gradientAngle = angle;
        this.gradientColors = colors;
        // Angles 0 to 315 in 45-degree steps pick an orientation; 270 and any other angle keep
        // TOP_BOTTOM.
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        if (angle == 0.0f) {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        } else if (angle == 45.0f) {
            orientation = GradientDrawable.Orientation.BL_TR;
        } else if (angle == 90.0f) {
            orientation = GradientDrawable.Orientation.BOTTOM_TOP;
        } else if (angle == 135.0f) {
            orientation = GradientDrawable.Orientation.BR_TL;
        } else if (angle == 180.0f) {
            orientation = GradientDrawable.Orientation.RIGHT_LEFT;
        } else if (angle == 225.0f) {
            orientation = GradientDrawable.Orientation.TR_BL;
        } else if (angle != 270.0f && angle == 315.0f) {
            orientation = GradientDrawable.Orientation.TL_BR;
        }
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        // The stored radius is doubled before use, so a saved radius of 50 draws with a radius of
        // 100.
        gradientDrawable.setGradientRadius(radius * 2.0f);
        // 0, 1 and 2 are GradientDrawable's linear, radial and sweep types; other values keep the
        // drawable's default.
        if (type == 0) {
            gradientDrawable.setGradientType(0);
        } else if (type == 1) {
            gradientDrawable.setGradientType(1);
        } else if (type == 2) {
            gradientDrawable.setGradientType(2);
        }
        // With null colors the image is left without a background, but the type, angle and radius
        // fields are still updated.
        if (colors != null) {
            this.bgImage.setBackground(gradientDrawable);
        }
    }

    /**
     * Adds or removes italic while keeping bold: 0 becomes 2, 1 becomes 3, 3 becomes 1, and 2
     * resets to the plain font through setTextFont.
     */
    public void toggleItalic() {
        try {
            if (this.textView.getTypeface().getStyle() == 0) {
                ResizeTextView label = this.textView;
                label.setTypeface(label.getTypeface(), 2);
                this.italic = 1;
            } else if (this.textView.getTypeface().getStyle() == 1) {
                ResizeTextView label = this.textView;
                label.setTypeface(label.getTypeface(), 3);
                this.italic = 1;
            } else if (this.textView.getTypeface().getStyle() == 2) {
                this.textView.setTypeface((Typeface) null, 0);
                this.italic = 0;
                setTextFont(this.fontName);
            } else if (this.textView.getTypeface().getStyle() == 3) {
                ResizeTextView label = this.textView;
                label.setTypeface(label.getTypeface(), 1);
                this.italic = 0;
            }
        } catch (NullPointerException ex) {
            ResizeTextView label = this.textView;
            label.setTypeface(label.getTypeface(), 2);
            ex.printStackTrace();
        }
    }

    public void alignLeft() {
        this.textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.alignment = 1;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public StickerView setListener(StickerListener stickerListener) {
        this.listener = stickerListener;
        return this;
    }

    public void alignRight() {
        this.textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.alignment = 3;
    }

    /**
     * Passes everything to the text view, which keeps the gradient values that getTextInfo reads
     * back.
     */
    public void setTextGradient(int[] colors, int type, int linearHorizontal, float angle, float radius, int flags) {
        this.textView.setGradient(colors, type, linearHorizontal, angle, radius, flags);
    }

    /**
     * Rebuilds the sticker from a saved TextInfo. Bold, italic, underline, strike and line spacing
     * are only stored here, and applyStyles draws them; letter spacing is drawn through the final
     * setFontStyleCap.
     */
    public void applyTextInfo(TextInfo textInfo, boolean update) {
        this.width = textInfo.getWIDTH();
        this.height = textInfo.getHEIGHT();
        this.text = textInfo.getTEXT();
        this.fontName = textInfo.getFONT_NAME();
        this.textColor = textInfo.getTEXT_COLOR();
        this.textAlpha = textInfo.getTEXT_ALPHA();
        this.shadowColor = textInfo.getSHADOW_COLOR();
        this.shadowProg = textInfo.getSHADOW_PROG();
        this.bgColor = textInfo.getBG_COLOR();
        this.bgDrawable = textInfo.getBG_DRAWABLE();
        this.bgAlpha = textInfo.getBG_ALPHA();
        this.initialRotation = textInfo.getROTATION();
        this.alignment = textInfo.getFontAlignment();
        this.bold = textInfo.getBold();
        this.italic = textInfo.getItalic();
        this.underline = textInfo.getUnderline();
        this.strike = textInfo.getStrick();
        this.originalText = this.text;
        this.lineSpacing = textInfo.getLineSpacing();
        this.letterSpacing = textInfo.getLetterSpacing();
        // setText resets originalText and may start the zoom-out animation, depending on
        // firstAnimation and fromAddText.
        setText(this.text);
        setTextFont(this.fontName);
        // setTextColor clears any pattern, so it has to run before the gradient or pattern below
        // or those would be lost.
        setTextColor(this.textColor);
        setTextAlpha(this.textAlpha);
        // A text gradient takes precedence; the pattern is applied only if no gradient was saved.
        // Empty strings and the literal "null" written by Gson both count as absent.
        if (!(textInfo.getGradientColor() == null || textInfo.getGradientColor().isEmpty() || textInfo.getGradientColor().equals("null"))) {
            setTextGradient((int[]) new Gson().fromJson(textInfo.getGradientColor(), int[].class), textInfo.getGradientType(), textInfo.getTextGradientLinerHorizontal(), textInfo.getGradientAngle(), textInfo.getGradientRadius(), 0);
            if (textInfo.getIsProGradient()) {
                setIsProGradient(true);
            }
        } else if (!(textInfo.getPatternPath() == null || textInfo.getPatternPath().isEmpty() || textInfo.getPatternPath().equals("null"))) {
            setPattern(textInfo.getPatternPath());
        }
        setShadowColor(this.shadowColor, true);
        setTextShadowProg(this.shadowProg);
        // Shadow values are restored from the rotate-progress fields that getTextInfo saved them
        // into, and curve comes last.
        setTextShadowOpacity(textInfo.getXRotateProg());
        setLeftRightShadow((float) textInfo.getYRotateProg());
        setTopBottomShadow((float) textInfo.getZRotateProg());
        setCurveRotateProg(textInfo.getCurveRotateProg());
        // A color of 0 means no color background.
        int color = this.bgColor;
        if (color != 0) {
            setBgColor(color);
        } else {
            this.bgImage.setBackgroundColor(0);
        }
        // Applied after the color, so a saved gradient replaces the color layer.
        if (!(textInfo.getBgGradientColor() == null || textInfo.getBgGradientColor().isEmpty() || textInfo.getBgGradientColor().equals("null"))) {
            setGradientBackground((int[]) new Gson().fromJson(textInfo.getBgGradientColor(), int[].class), textInfo.getBgGradientType(), textInfo.getBgGradientAngle(), textInfo.getBgGradientRadius(), 0);
        }
        // setBgColor and setGradientBackground both reset bgDrawable to "0", so the saved pattern
        // is drawn only when the saved color is 0 and no background gradient was saved.
        if (this.bgDrawable.equals("0")) {
            this.bgImage.setImageBitmap(null);
        } else {
            setBgDrawable(this.bgDrawable);
        }
        setBgAlpha(this.bgAlpha);
        // Sets the view's rotation from the saved value.
        setRotation(textInfo.getROTATION());
        // An outline color of 0 means no outline, so the size is applied only together with a
        // color.
        if (textInfo.getOutLineColor() != 0) {
            setStrokeColor(textInfo.getOutLineColor());
            setTextOutline(textInfo.getOutLineSize());
        }
        // Layout params must already exist, which setup ensures by calling setLayoutParams.
        getLayoutParams().width = this.width;
        getLayoutParams().height = this.height;
        setX(textInfo.getPOS_X());
        setY(textInfo.getPOS_Y());
        // LockUnlock 1 means locked; any other value unlocks.
        if (textInfo.isLockUnlock() == 1) {
            this.stickerUnlocked = false;
        } else {
            this.stickerUnlocked = true;
        }
        setStickerLock(this.stickerUnlocked);
        int align = this.alignment;
        if (align == 1) {
            alignLeft();
        } else if (align == 2) {
            alignCenter();
        } else if (align == 3) {
            alignRight();
        }
        // Case is applied last, on top of the text set above, and also adds the letter-spacing
        // separators when spacing is above 0.
        this.fontCase = textInfo.getFontstyle();
        setFontStyleCap(textInfo.getFontstyle());
    }

    /**
     * A nonzero color takes shadowOpacity as its alpha. For example, red with opacity 128 gives
     * 0x80FF0000. A zero color is passed through unchanged.
     */
    public void setShadowColor(int color, boolean keepProgress) {
        this.shadowColor = color;
        if (color != 0) {
            this.shadowColor = ColorUtils.setAlphaComponent(color, this.shadowOpacity);
            this.textView.setShadowLayer((float) this.shadowProg, this.shadowDx, this.shadowDy, this.shadowColor);
        } else {
            this.textView.setShadowLayer((float) this.shadowProg, this.shadowDx, this.shadowDy, color);
        }
        // When keepProgress is false and the radius is 0, the radius is raised to 5 so that
        // picking a color shows a shadow right away.
        if (keepProgress || this.shadowProg != 0) {
            return;
        }
        this.shadowProg = 5;
        this.textView.setShadowLayer((float) 5, this.shadowDx, this.shadowDy, this.shadowColor);
    }

    /**
     * Only the radius drops to 0; color and offsets are kept, so a later nonzero radius brings
     * back the same shadow.
     */
    public void clearShadow() {
        this.shadowProg = 0;
        this.textView.setShadowLayer((float) 0, this.shadowDx, this.shadowDy, this.shadowColor);
    }

    /**
     * Turns off the text view's pattern; the proPattern flag is left as it is.
     */
    public void clearPattern() {
        this.textView.setPatternOff(0);
    }

    /**
     * Paint flag 8 is underline. This sets it and marks underlineOn, but leaves the saved
     * underline value unchanged; toggleUnderline updates both.
     */
    public void setUnderline() {
        this.underlineOn = true;
        ResizeTextView resizeTextView = this.textView;
        resizeTextView.setPaintFlags(resizeTextView.getPaintFlags() | 8);
    }

    /**
     * Paint flag 8 is underline and 16 is strike-through. Turning underline off clears only the
     * underline flag.
     */
    public void toggleUnderline() {
        if (this.underlineOn) {
            this.underlineOn = false;
            this.textView.setPaintFlags(this.textView.getPaintFlags() & ~8);
            this.underline = 0;
            return;
        }
        this.underlineOn = true;
        ResizeTextView resizeTextView = this.textView;
        resizeTextView.setPaintFlags(resizeTextView.getPaintFlags() | 8);
        this.underline = 1;
    }

    /**
     * Turns the stored style values into drawing changes. The bold and italic calls toggle the
     * current typeface, so they add the style only when the typeface does not already have it.
     */
    public void applyStyles() {
        if (this.bold == 1) {
            toggleBold();
        }
        if (this.italic == 1) {
            toggleItalic();
        }
        if (this.underline == 1) {
            setUnderline();
        }
        if (this.strike == 1) {
            applyStrike();
        }
        // Spacing is applied only when above 0, so 0 leaves the plain text as set.
        float spacing = this.letterSpacing;
        if (spacing > 0.0f) {
            setLetterSpacing(spacing);
        }
        float lineSpace = this.lineSpacing;
        if (lineSpace > 0.0f) {
            setLineSpacing(lineSpace);
        }
        // Runs last so the case change, and any spaced text it rebuilds, sits on top of the steps
        // above.
        setFontStyleCap(this.fontCase);
    }

    /**
     * Called by the body touch listener when a touch starts; the listener's onDragStart runs
     * before this sticker's border appears.
     */
    @Override
    public void onTouchBegin(View view, MotionEvent motionEvent) {
        StickerListener stickerListener = this.listener;
        if (stickerListener != null) {
            stickerListener.onDragStart(view, motionEvent);
        }
        // The touched text becomes the selected one (the editor has just cleared every border).
        setBorderVisibility(true);
    }

    /**
     * Stored for the getters only; nothing in this view uses them for layout.
     */
    public void setMainSize(float mainWidth, float mainHeight) {
        this.mainWidth = mainWidth;
        this.mainHeight = mainHeight;
    }

    @Override
    public void onDragFinish(View view, MotionEvent motionEvent) {
        StickerListener stickerListener = this.listener;
        if (stickerListener != null) {
            stickerListener.onDragEnd(view, motionEvent);
        }
    }

    /**
     * Paint flag 16 is strike-through; there is no matching method here that clears it.
     */
    public void applyStrike() {
        ResizeTextView resizeTextView = this.textView;
        resizeTextView.setPaintFlags(resizeTextView.getPaintFlags() | 16);
    }

    @Override
    public void onTapEnd(View view) {
        StickerListener stickerListener = this.listener;
        if (stickerListener != null) {
            stickerListener.onTouchMoveUpClick(view);
        }
    }

    /**
     * Adds to the current rotation; negative degrees turn the other way.
     */
    public void rotateBy(int degrees) {
        setRotation(getRotation() + ((float) degrees));
        invalidate();
        requestLayout();
    }

    @Override
    public void onDragMove(View view, MotionEvent motionEvent) {
        StickerListener stickerListener = this.listener;
        if (stickerListener != null) {
            stickerListener.onDragMove(view, motionEvent);
        }
    }

    /**
     * Grows each side by delta, or shrinks for a negative delta: 200x100 with delta 10 becomes
     * 220x120, with both margins reduced by 10 so the center stays put.
     */
    public void resizeBy(int delta) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        int newWidth = (delta * 2) + getWidth();
        int newHeight = (delta * 2) + getHeight();
        int minPad = this.minPadding;
        int innerPad = this.innerPadding;
        int pad = this.padding;
        // Each axis changes only while it stays above twice minPadding plus twice innerPadding
        // plus padding; setup sets all three to 0, so that minimum starts at 0.
        if (newWidth > (minPad * 2) + (innerPad * 2) + pad) {
            layoutParams.width = newWidth;
            layoutParams.leftMargin -= delta;
        }
        if (newHeight > (minPad * 2) + (innerPad * 2) + pad) {
            layoutParams.height = newHeight;
            layoutParams.topMargin -= delta;
        }
        // Stored even when an axis was refused, so the fields always match the params.
        this.width = layoutParams.width;
        this.height = layoutParams.height;
        setLayoutParams(layoutParams);
        requestLayout();
        postInvalidate();
    }

    public int getBgAlpha() {
        return this.bgAlpha;
    }

    public int getBgColor() {
        return this.bgColor;
    }

    public String getBgDrawable() {
        return this.bgDrawable;
    }

    public boolean getBorderVisibility() {
        return this.borderVisible;
    }

    /**
     * Sixteen floats holding eight points in the view's own coordinates.
     */
    public float[] getBoundPoints() {
        float[] points = new float[16];
        computeBoundPoints(points);
        return points;
    }

    /**
     * Reads the angle from the view's transform matrix, which includes rotation but not the layout
     * position.
     */
    public float getCurrentAngle() {
        return angleFromMatrix(getMatrix());
    }

    public float getCurrentScale() {
        return scaleFromMatrix(getMatrix());
    }

    public String getFontName() {
        return this.fontName;
    }

    public boolean getIsProGradient() {
        return this.proGradient;
    }

    public boolean getIsProPattern() {
        return this.proPattern;
    }

    public float getMainHeight() {
        return this.mainHeight;
    }

    public float getMainWidth() {
        return this.mainWidth;
    }

    /**
     * Maps the local bound points through getMatrix, which applies the view's rotation, scale and
     * translation but not its layout margins.
     */
    public float[] getMappedBoundPoints() {
        float[] points = new float[16];
        mapBoundPoints(points, getBoundPoints());
        return points;
    }

    public int getOutLineSize() {
        return this.outlineSize;
    }

    public StickerLink getStickerLink() {
        return this.stickerLink;
    }

    /**
     * Returns the displayed text, including case changes and spacing separators. getTextInfo saves
     * the text as typed instead.
     */
    public String getText() {
        return this.textView.getText().toString();
    }

    public int getTextAlpha() {
        return this.textAlpha;
    }

    public int getTextColor() {
        return this.textColor;
    }

    /**
     * Snapshots every setting that applyTextInfo reads back, plus link geometry when a StickerLink
     * is attached.
     */
    public TextInfo getTextInfo() {
        TextInfo textInfo = new TextInfo();
        textInfo.setPOS_X(getX());
        textInfo.setPOS_Y(getY());
        textInfo.setWIDTH(this.width);
        textInfo.setHEIGHT(this.height);
        // originalText is the text as typed; this.text takes the case of the case mode while
        // letter spacing is on.
        textInfo.setTEXT(this.originalText);
        textInfo.setFONT_NAME(this.fontName);
        textInfo.setTEXT_COLOR(this.textColor);
        textInfo.setTEXT_ALPHA(this.textAlpha);
        textInfo.setSHADOW_COLOR(this.shadowColor);
        textInfo.setSHADOW_PROG(this.shadowProg);
        textInfo.setBG_COLOR(this.bgColor);
        textInfo.setBG_DRAWABLE(this.bgDrawable);
        textInfo.setBG_ALPHA(this.bgAlpha);
        textInfo.setROTATION(getRotation());
        textInfo.setBgGradientType(this.gradientType);
        // Gson writes a null array as the string "null", which applyTextInfo treats as no
        // gradient.
        textInfo.setBgGradientColor(new Gson().toJson(this.gradientColors));
        textInfo.setBgGradientAngle(this.gradientAngle);
        textInfo.setBgGradientRadius(this.gradientRadius);
        textInfo.setXRotateProg(this.xRotateProg);
        textInfo.setYRotateProg(this.yRotateProg);
        textInfo.setZRotateProg(this.zRotateProg);
        textInfo.setCurveRotateProg(this.curveRotateProg);
        textInfo.setFIELD_ONE(this.fieldOne);
        textInfo.setFIELD_TWO(this.fieldTwo);
        textInfo.setFIELD_THREE(this.fieldThree);
        textInfo.setFIELD_FOUR(this.fieldFour);
        textInfo.setFontstyle(this.fontCase);
        textInfo.setFontAlignment(this.alignment);
        textInfo.setBold(this.bold);
        textInfo.setItalic(this.italic);
        textInfo.setUnderline(this.underline);
        textInfo.setLetterSpacing(this.letterSpacing);
        textInfo.setLineSpacing(this.lineSpacing);
        textInfo.setOpacity(this.textAlpha);
        textInfo.setStrick(this.strike);
        // 2 means unlocked and 1 locked, matching the check in applyTextInfo.
        if (this.stickerUnlocked) {
            textInfo.setLockUnlock(2);
        } else {
            textInfo.setLockUnlock(1);
        }
        // The float offsets are saved here as well as the truncated int copies in YRotateProg and
        // ZRotateProg, so 3.7 is kept here while the progress field holds 3.
        textInfo.setLeftRighShadow(this.shadowDx);
        textInfo.setTopBottomShadow(this.shadowDy);
        textInfo.setStrokeOn(this.textView.isOutlineEnabled());
        textInfo.setGradientType(this.textView.getGradientType());
        textInfo.setGradientOn(this.textView.isGradientEnabled());
        textInfo.setIsTextGradientLinerHorizontal(this.textView.getIsTextGradientLinerHorizontal());
        textInfo.setGradientOrientation(this.textView.getGradientOrientation());
        textInfo.setGradientRadius(this.textView.getGradientRadius());
        textInfo.setGradientAngle(this.textView.getGradientAngle());
        textInfo.setGradientColor(new Gson().toJson(this.textView.getTextGradientColorList()));
        textInfo.setIsProGradient(this.proGradient);
        textInfo.setTextureOn(this.textView.isPatternEnabled());
        textInfo.setPatternPath(this.textView.getPatternPath());
        textInfo.setOutLineSize(this.outlineSize);
        textInfo.setOutLineColor(this.strokeColor);
        if (getStickerLink() != null) {
            StickerLink link = getStickerLink();
            float[] mappedBoundPoints = getMappedBoundPoints();
            double currentAngle = (double) getCurrentAngle();
            // Uses only the four corners, entries 0 to 7. minX is the left-most mapped corner x
            // and maxY the bottom-most mapped corner y, so the link is anchored at the rotated
            // box's lower-left extent.
            float minX = Math.min(Math.min(mappedBoundPoints[0], mappedBoundPoints[2]), Math.min(mappedBoundPoints[4], mappedBoundPoints[6]));
            float maxY = Math.max(Math.max(mappedBoundPoints[1], mappedBoundPoints[3]), Math.max(mappedBoundPoints[5], mappedBoundPoints[7]));
            // The size is the layout size times the matrix scale, without the rotation, so a 200
            // px wide view at scale 1.5 records 300.
            float scaledWidth = getCurrentScale() * ((float) getWidth());
            float scaledHeight = getCurrentScale() * ((float) getHeight());
            LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            link.setWidth(scaledWidth);
            link.setHeight(scaledHeight);
            // Margins are added because the mapped points leave out the layout position.
            link.setxPos(minX + ((float) layoutParams.leftMargin));
            link.setyPos(maxY + ((float) layoutParams.topMargin));
            link.setAngle(currentAngle);
            textInfo.setStickerLink(link);
        }
        return textInfo;
    }

    public int getTextShadowColor() {
        return this.shadowColor;
    }

    public int getTextShadowProg() {
        return this.shadowProg;
    }

    /**
     * Imitates letter spacing by putting a no-break space between every pair of characters and
     * scaling the width of each space. The case is applied first from fontCase, so the spaced text
     * keeps the current case.
     */
    public void setLetterSpacing(float spacing) {
        if (this.text != null) {
            StringBuilder sb = new StringBuilder();
            int style = this.fontCase;
            if (style == 0) {
                this.text = this.originalText;
            } else if (style == 1) {
                this.text = this.text.toUpperCase();
            } else if (style == 2) {
                this.text = this.text.toLowerCase();
            } else if (style == 3) {
                // Case 3 needs at least one character, because substring(0, 1) throws on an empty
                // string.
                this.text = this.text.substring(0, 1).toUpperCase() + this.text.substring(1).toLowerCase();
            }
            // "abc" becomes a, space, b, space, c, a length of 5, with the spaces at the odd
            // positions 1 and 3.
            for (int index = 0; index < this.text.length(); index++) {
                sb.append("" + this.text.charAt(index));
                if (index < this.text.length() - 1) {
                    sb.append("\u00a0");
                }
            }
            SpannableString spannableString = new SpannableString(sb.toString());
            if (sb.toString().length() > 1) {
                for (int pos = 1; pos < sb.toString().length(); pos += 2) {
                    // Each separator is scaled to (1 + spacing) / 10 of its width: spacing 4 gives
                    // 0.5, spacing 9 gives a full-width space, and 0 gives 0.1.
                    spannableString.setSpan(new ScaleXSpan((1.0f + spacing) / 10.0f), pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            this.textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
        this.letterSpacing = spacing;
    }

    /**
     * The extra spacing is added in pixels with a multiplier of 1, so 0 means normal line height.
     */
    public void setLineSpacing(float spacing) {
        this.textView.setLineSpacing(spacing, 1.0f);
        this.lineSpacing = spacing;
    }

    @Override
    public void onMidX(View view) {
        StickerListener stickerListener = this.listener;
        if (stickerListener != null) {
            stickerListener.onMidX(view);
        }
    }

    @Override
    public void onMidXY(View view) {
        StickerListener stickerListener = this.listener;
        if (stickerListener != null) {
            stickerListener.onMidXY(view);
        }
    }

    @Override
    public void onMidY(View view) {
        StickerListener stickerListener = this.listener;
        if (stickerListener != null) {
            stickerListener.onMidY(view);
        }
    }

    @Override
    public void onXY(View view) {
        StickerListener stickerListener = this.listener;
        if (stickerListener != null) {
            stickerListener.onXY(view);
        }
    }

    /**
     * Reports a finished edit through onTouchMoveUpClick, the same hook a tap end uses.
     */
    public void notifyListener() {
        StickerListener stickerListener = this.listener;
        if (stickerListener != null) {
            stickerListener.onTouchMoveUpClick(this);
        }
    }

    public void moveLeft() {
        setX(getX() - 2.0f);
    }

    public void moveUp() {
        setY(getY() - 2.0f);
    }

    /**
     * Uses the system display metrics rather than ctx and rounds to the nearest pixel; dpToPxInt
     * uses the same density but truncates.
     */
    public float dpToPxFloat(Context ctx, float dp) {
        ctx.getResources();
        return (float) Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Maps 0 to 255 onto view alpha 0 to 1: 255 gives 1.0 and 128 gives about 0.502.
     */
    public void setBgAlpha(int alpha) {
        this.bgImage.setAlpha(((float) alpha) / 255.0f);
        this.bgAlpha = alpha;
    }

    /**
     * Setting "0" stops later scale moves from re-tiling an old pattern over the color.
     */
    public void setBgColor(int color) {
        this.bgDrawable = "0";
        this.bgColor = color;
        this.bgImage.setImageBitmap(null);
        this.bgImage.setBackgroundColor(this.bgColor);
    }

    /**
     * Clears the previous background, then tiles the named asset at the stored width and height.
     * Any failure, such as a missing asset or a zero size, is logged and leaves only a transparent
     * background.
     */
    public void setBgDrawable(String drawableName) {
        this.bgDrawable = drawableName;
        this.bgImage.setBackground((Drawable) null);
        this.bgImage.setImageBitmap(null);
        try {
            this.bgColor = 0;
            Bitmap bitmap = createTiledBitmap(this.context, drawableName, this.width, this.height);
            this.bgBitmap = bitmap;
            this.bgImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            ErrorLogger.log(e, e.getMessage());
        }
        // bgColor was set to 0 above, so the color layer behind the pattern is transparent.
        this.bgImage.setBackgroundColor(this.bgColor);
    }

    /**
     * Hiding removes the border, the three icons and the background resource. Showing happens only
     * while the border is not already VISIBLE (0), so repeated calls don't restart the animation.
     */
    public void setBorderVisibility(boolean visible) {
        this.borderVisible = visible;
        if (!visible) {
            this.borderImage.setVisibility(View.GONE);
            this.scaleIcon.setVisibility(View.GONE);
            this.deleteIcon.setVisibility(View.GONE);
            this.rotateIcon.setVisibility(View.GONE);
            setBackgroundResource(0);
        } else if (this.borderImage.getVisibility() != 0) {
            this.borderImage.setVisibility(View.VISIBLE);
            this.scaleIcon.setVisibility(View.VISIBLE);
            this.deleteIcon.setVisibility(View.VISIBLE);
            this.rotateIcon.setVisibility(View.VISIBLE);
            setBackgroundResource(R.drawable.border_gray);
            // The scale animation plays on every showing after the first, or on the first too when
            // fromAddText is set.
            if (this.firstAnimation || this.fromAddText) {
                this.textView.startAnimation(this.scaleAnim);
            }
            this.firstAnimation = true;
        }
    }

    /**
     * Leaves the border and the flip icon alone.
     */
    public void setControllerVisibility(int visibility) {
        this.scaleIcon.setVisibility(visibility);
        this.rotateIcon.setVisibility(visibility);
        this.deleteIcon.setVisibility(visibility);
    }

    public void setFirstAnimation(boolean first) {
        this.firstAnimation = first;
    }

    /**
     * Cases 1 and 2 transform the text currently displayed, and cases 0 and 3 start again from
     * originalText. Any other value keeps the current text and fontCase. Case 3 needs non-empty
     * text.
     */
    public void setFontStyleCap(int style) {
        int pos;
        if (style == 0) {
            this.textView.setText(this.originalText);
            this.fontCase = 0;
        } else if (style == 1) {
            // The displayed text may already hold separators; upper-casing keeps them, and the
            // spacing step below rebuilds the text in any case.
            this.textView.setText(this.textView.getText().toString().toUpperCase());
            this.fontCase = 1;
        } else if (style == 2) {
            this.textView.setText(this.textView.getText().toString().toLowerCase());
            this.fontCase = 2;
        } else if (style == 3) {
            this.textView.setText(this.originalText.substring(0, 1).toUpperCase() + this.originalText.substring(1).toLowerCase());
            this.fontCase = 3;
        }
        // With letter spacing on, the spaced text is rebuilt from the field text in the new case
        // and replaces the plain case change above, using the same separator scaling as
        // setLetterSpacing.
        if (this.letterSpacing > 0.0f && this.text != null) {
            StringBuilder sb = new StringBuilder();
            int currentCase = this.fontCase;
            if (currentCase == 0) {
                this.text = this.originalText;
            } else if (currentCase == 1) {
                this.text = this.text.toUpperCase();
            } else if (currentCase == 2) {
                this.text = this.text.toLowerCase();
            } else if (currentCase == 3) {
                this.text = this.text.substring(0, 1).toUpperCase() + this.text.substring(1).toLowerCase();
            }
            for (int index = 0; index < this.text.length(); index++) {
                sb.append("" + this.text.charAt(index));
                if (index < this.text.length() - 1) {
                    sb.append("\u00a0");
                }
            }
            SpannableString spannableString = new SpannableString(sb.toString());
            if (sb.toString().length() > 1) {
                for (pos = 1; pos < sb.toString().length(); pos += 2) {
                    spannableString.setSpan(new ScaleXSpan((this.letterSpacing + 1.0f) / 10.0f), pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            this.textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    public void setFromAddText(boolean fromAddText) {
        this.fromAddText = fromAddText;
    }

    /**
     * A pro gradient and a pro pattern are mutually exclusive: setting either flag clears the
     * other.
     */
    public void setIsProGradient(boolean proGradient) {
        this.proGradient = proGradient;
        if (this.proPattern) {
            this.proPattern = false;
        }
    }

    /**
     * dx is also kept as the int progress yRotateProg, so 3.7 saves as 3 there.
     */
    public void setLeftRightShadow(float dx) {
        this.shadowDx = dx;
        this.yRotateProg = (int) this.shadowDx;
        this.textView.setShadowLayer((float) this.shadowProg, dx, this.shadowDy, this.shadowColor);
    }

    public void setPattern(String path) {
        this.textView.setPattern(path);
    }

    public void setPatternPro(boolean proPattern) {
        this.proPattern = proPattern;
        if (this.proGradient) {
            this.proGradient = false;
        }
    }

    public StickerLink stickerLink = null;

    public void setStickerLink(StickerLink aStickerLink) {
        this.stickerLink = aStickerLink;
    }

    /**
     * Stores the resulting touch state; false detaches the body touch listener.
     */
    public void setStickerLock(boolean unlocked) {
        this.touchEnabled = setTouchEnabled(unlocked);
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        this.textView.setStrokeColor(color);
    }

    /**
     * Resets both text and originalText, so any case change or spacing shown before is replaced by
     * the plain text. The zoom-out animation plays on every call after the first, or on the first
     * too when fromAddText is set.
     */
    public void setText(String text) {
        this.textView.setText(text);
        this.text = text;
        this.originalText = text;
        if (this.firstAnimation || this.fromAddText) {
            this.textView.startAnimation(this.zoomOutAnim);
        }
        this.firstAnimation = true;
    }

    public void setTextAlpha(int alpha) {
        this.textView.setAlpha(((float) alpha) / 255.0f);
        this.textAlpha = alpha;
    }

    /**
     * Clears any pattern, so a solid color replaces a pattern fill.
     */
    public void setTextColor(int color) {
        this.textView.setTextColor(color);
        this.textView.setPattern((String) null);
        this.textColor = color;
    }

    /**
     * Tries the bundled default font, then a file in the font folder under the stored storage
     * path, then a bundled asset. fontName changes only when a typeface loads, so on failure the
     * previous font and name stay.
     */
    public void setTextFont(String font) {
        try {
            if (font.equals("default") || font.equals("Default.ttf")) {
                Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "font/Default.ttf");
                this.textView.setTypeface(typeface);
                this.fontName = font;
            } else {
                // The folder comes from the path saved in preferences under
                // AllConstants.sdcardPath.
                File file = new File(this.prefs.getString(AllConstants.sdcardPath) + "/font/", font);
                if (file.exists()) {
                    try {
                        Typeface createFromFile = Typeface.createFromFile(file);
                        this.textView.setTypeface(createFromFile);
                        this.fontName = font;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Two specific font names are replaced by other bundled asset fonts; any
                        // other name is looked up under font/ in the assets.
                        Typeface typeface = "VisbyRoundCF-Bold.otf".equals(font) ? Typeface.createFromAsset(this.context.getAssets(), "font/Nunito-ExtraBold.ttf") : "VisbyRoundCF-Medium.otf".equals(font) ? Typeface.createFromAsset(this.context.getAssets(), "font/Nunito-Medium.ttf") : Typeface.createFromAsset(this.context.getAssets(), "font/" + font);
                        this.textView.setTypeface(typeface);
                        this.fontName = font;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept for getTextInfo, which saves it next to strokeColor.
     */
    public void setTextOutline(int size) {
        this.outlineSize = size;
        this.textView.setOutlineSize(size);
    }

    /**
     * Also stored as xRotateProg for saving. The alpha is applied to the current shadow color, and
     * later setShadowColor calls reuse it.
     */
    public void setTextShadowOpacity(int opacity) {
        this.shadowOpacity = opacity;
        this.xRotateProg = opacity;
        this.shadowColor = ColorUtils.setAlphaComponent(this.shadowColor, opacity);
        this.textView.setShadowLayer((float) this.shadowProg, this.shadowDx, this.shadowDy, this.shadowColor);
    }

    /**
     * The radius passed to setShadowLayer is the progress value itself, so progress 0 hides the
     * shadow.
     */
    public void setTextShadowProg(int prog) {
        this.shadowProg = prog;
        this.textView.setShadowLayer((float) prog, this.shadowDx, this.shadowDy, this.shadowColor);
    }

    public void setTopBottomShadow(float dy) {
        this.shadowDy = dy;
        this.zRotateProg = (int) dy;
        this.textView.setShadowLayer((float) this.shadowProg, this.shadowDx, dy, this.shadowColor);
    }

    /**
     * Truncates instead of rounding: 200 dp at a density of 2.625 gives 525.
     */
    public int dpToPxInt(Context ctx, int dp) {
        ctx.getResources();
        return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Order: top-left, top-right, bottom-left and bottom-right corners, then the midpoints of the
     * top, right, bottom and left edges, all relative to the view's own origin.
     */
    public void computeBoundPoints(float[] points) {
        points[0] = 0.0f;
        points[1] = 0.0f;
        points[2] = (float) getWidth();
        points[3] = 0.0f;
        points[4] = 0.0f;
        points[5] = (float) getHeight();
        points[6] = (float) getWidth();
        points[7] = (float) getHeight();
        points[8] = ((float) getWidth()) / 2.0f;
        points[9] = 0.0f;
        points[10] = (float) getWidth();
        points[11] = ((float) getHeight()) / 2.0f;
        points[12] = ((float) getWidth()) / 2.0f;
        points[13] = (float) getHeight();
        points[14] = 0.0f;
        points[15] = ((float) getHeight()) / 2.0f;
    }

    public void mapBoundPoints(float[] dst, float[] src) {
        getMatrix().mapPoints(dst, src);
    }

    /**
     * Index 0 is MSCALE_X and index 1 is MSKEW_X. For rotation t and scale s they hold s*cos t and
     * -s*sin t, so the negated atan2 returns t in degrees.
     */
    public float angleFromMatrix(Matrix matrix) {
        return (float) Math.toDegrees(-Math.atan2((double) matrixValue(matrix, 1), (double) matrixValue(matrix, 0)));
    }

    /**
     * Index 3 is MSKEW_Y, which is s*sin t. With MSCALE_X s*cos t the root gives s: scale 2 at 30
     * degrees gives sqrt(1.732² + 1²) = 2.
     */
    public float scaleFromMatrix(Matrix matrix) {
        return (float) Math.sqrt(Math.pow((double) matrixValue(matrix, 0), 2.0d) + Math.pow((double) matrixValue(matrix, 3), 2.0d));
    }

    public float matrixValue(Matrix matrix, int index) {
        matrix.getValues(this.matrixValues);
        return this.matrixValues[index];
    }

    /**
     * onDown returns true so the detector keeps tracking the touch sequence; without it, double
     * taps would not be detected.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        GestureListener() {
        }

        public boolean onDown(MotionEvent motionEvent) {
            return true;
        }

        public void onLongPress(MotionEvent motionEvent) {
            super.onLongPress(motionEvent);
        }


        /**
         * Consumes the double tap and raises it to the listener without passing the event.
         */
        public boolean onDoubleTap(MotionEvent motionEvent) {
            if (StickerView.this.listener != null) {
                StickerView.this.listener.onDoubleTap();
            }
            return true;
        }

        public boolean onDoubleTapEvent(MotionEvent motionEvent) {
            return true;
        }
    }

    /**
     * Callbacks for sticker edits: delete, drag, double tap, alignment hooks from the body touch
     * listener, rotate and scale phases from the icons, and onTouchMoveUpClick after a completed
     * change. Every call site checks for a null listener first.
     */
    public interface StickerListener {
        void onDelete();

        void onDragEnd(View view, MotionEvent motionEvent);

        void onDragMove(View view, MotionEvent motionEvent);

        void onDragStart(View view, MotionEvent motionEvent);

        void onDoubleTap();

        void onMidX(View view);

        void onMidXY(View view);

        void onMidY(View view);

        void onRotateBegin(View view, MotionEvent motionEvent);

        void onRotateEnd(View view, MotionEvent motionEvent);

        void onRotateMove(View view, MotionEvent motionEvent);

        void onScaleBegin(View view, MotionEvent motionEvent);

        void onScaleEnd(View view, MotionEvent motionEvent);

        void onScaleMove(View view, MotionEvent motionEvent);

        void onTouchMoveUpClick(View view);

        void onXY(View view);
    }
}
