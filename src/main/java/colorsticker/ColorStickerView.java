/*
 * Builds the sticker's child views in the constructor and routes its gestures. The body goes
 * through a TouchListenerBuilder callback, the rotate and scale handles through one shared touch
 * listener, and flip and delete through click listeners. Every finished change ends in
 * onTouchMoveUpClick on the listener, which is how the editor hears that the sticker's state
 * changed. setComponentInfo and getComponentInfo map between the view and an ElementInfo, so a
 * saved sticker round-trips through position, size, rotation, flip, colour, hue, alpha and lock.
 */
package colorsticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrarix.logomaker.R;
import com.melrarix.logomaker.model.ElementInfo;
import com.melrarix.logomaker.model.StickerLink;

import sticker.StickerView;
import sticker.TouchListenerBuilder;

/**
 * The image sticker: a RelativeLayout holding the image (child 0), a border and four corner
 * handles: delete top-left, flip top-right, rotate bottom-left, scale bottom-right. The body is
 * dragged through TouchListenerBuilder unless the sticker is locked. It is built from and saved to
 * an ElementInfo. A colour tints the whole image; without one, the hue progress (degrees) turns
 * its hues. The alpha progress is the image alpha, 0..255.
 */
public class ColorStickerView extends RelativeLayout implements TouchListenerBuilder.TouchCallback {
    /**
     * Public so callers can read it directly; change it through setLocked, which also swaps the
     * body's touch listener.
     */
    public boolean locked = false;
    private final ImageView imageView, borderImage, flipIcon, rotateIcon, deleteIcon, scaleIcon;
    private final int iconSize;
    private ColorStickerListener listener;
    private StickerLink stickerLink;
    private boolean borderVisible = false;
    private boolean fromAddText = false;
    private float mainLayoutWidth, mainLayoutHeight, mainWidth, mainHeight;
    /**
     * Non-zero means a tint is active; setHueProg resets it to 0, so only one of colour and hue
     * applies at a time.
     */
    private int color = 0;
    private int hueProg = 1;
    private int alphaProg = 255;
    private String colorType, resId, stkrPath, fieldTwo;
    private Bitmap bitmap;
    private int fieldOne;
    private float centerX, centerY, startDistance, startAngle, startRotation, startX, startY;
    private int startWidth, startHeight;
    private boolean changed;

    public ColorStickerView(Context context) {
        super(context);
        // 25 dp in pixels; e.g. at density 2 the handles are 50 px and the default sticker is 6 ×
        // 50 = 300 px square.
        iconSize = (int) (25 * getResources().getDisplayMetrics().density);
        setLayoutParams(new RelativeLayout.LayoutParams(iconSize * 6, iconSize * 6));
        // Added first so the image sits at index 0 under the border and handles; size -1 makes
        // both the image and the border fill the sticker.
        imageView = addChild(new ImageView(context), -1, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        borderImage = addChild(new ImageView(context), -1, 0, 0);
        borderImage.setImageResource(R.drawable.sticker_border_gray);
        borderImage.setScaleType(ImageView.ScaleType.FIT_XY);
        flipIcon = addChild(new ImageView(context), iconSize, ALIGN_PARENT_TOP, ALIGN_PARENT_RIGHT);
        flipIcon.setImageResource(R.drawable.sticker_flip);
        flipIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Toggles between 0 and 180 degrees; any non-zero stored value goes back to 0.
                imageView.setRotationY(imageView.getRotationY() == 0 ? 180 : 0);
                notifyListener();
            }
        });
        rotateIcon = addChild(new ImageView(context), iconSize, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT);
        rotateIcon.setImageResource(R.drawable.sticker_rotate);
        rotateIcon.setOnTouchListener(handleTouch);
        deleteIcon = addChild(new ImageView(context), iconSize, ALIGN_PARENT_TOP, ALIGN_PARENT_LEFT);
        deleteIcon.setImageResource(R.drawable.sticker_delete1);
        deleteIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(ColorStickerView.this);
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        scaleIcon = addChild(new ImageView(context), iconSize, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT);
        scaleIcon.setImageResource(R.drawable.sticker_scale);
        scaleIcon.setOnTouchListener(handleTouch);
        // Hidden handles and an unlocked body are the starting state; setLocked(false) installs
        // the drag listener.
        setBorderVisibility(false);
        setLocked(false);
    }

    /**
     * size -1 equals MATCH_PARENT and skips the alignment rules; icons get both rules, which pin
     * them to one corner.
     */
    private ImageView addChild(ImageView child, int size, int rule1, int rule2) {
        LayoutParams params = new LayoutParams(size, size);
        if (size != -1) {
            params.addRule(rule1);
            params.addRule(rule2);
        }
        addView(child, params);
        return child;
    }

    /**
     * Rotate and scale handles. Both work around the sticker's on-screen centre, taken at touch
     * down: rotation follows the finger's angle, and the size grows with its distance, keeping the
     * centre in place. A finished move is reported as onTouchMoveUpClick.
     */
    private final OnTouchListener handleTouch = new OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            boolean rotate = view == rotateIcon;
            if (getParent() != null) {
                // Keeps a scrolling or intercepting parent from taking the gesture away while a
                // handle is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Offsets from the centre stored at the last touch down; they are recomputed in
            // ACTION_DOWN because the stored centre still belongs to the previous gesture.
            float dx = event.getRawX() - centerX;
            float dy = event.getRawY() - centerY;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Rect rect = new Rect();
                    getGlobalVisibleRect(rect);
                    centerX = rect.exactCenterX();
                    centerY = rect.exactCenterY();
                    dx = event.getRawX() - centerX;
                    dy = event.getRawY() - centerY;
                    startAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
                    startDistance = (float) Math.hypot(dx, dy);
                    startRotation = getRotation();
                    // Start size and position are the base for every move, so scaling is measured
                    // from the touch down and does not compound from event to event.
                    startWidth = getLayoutParams().width;
                    startHeight = getLayoutParams().height;
                    startX = getX();
                    startY = getY();
                    changed = false;
                    if (listener != null) {
                        if (rotate) {
                            listener.onRotateBegin(ColorStickerView.this, event);
                        } else {
                            listener.onScaleBegin(ColorStickerView.this, event);
                        }
                    }
                    // Stays the selected one (the editor has just cleared every border).
                    setBorderVisibility(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (rotate) {
                        // Screen y grows downwards, so a finger that moves from straight right of
                        // the centre to straight below it changes the angle from 0 to 90 and turns
                        // the sticker 90 degrees clockwise.
                        setRotation(startRotation + (float) Math.toDegrees(Math.atan2(dy, dx)) - startAngle);
                    } else if (startDistance > 0) {
                        // E.g. start at 300 × 300 with the finger moving from 100 to 150 px away
                        // from the centre: the factor is 1.5, the size becomes 450 × 450, and X
                        // shifts by (300 - 450) / 2 = -75, so the centre stays put. Sizes at or
                        // below twice the handle size are ignored, so the four handles never
                        // overlap.
                        float factor = (float) Math.hypot(dx, dy) / startDistance;
                        int w = (int) (startWidth * factor);
                        int h = (int) (startHeight * factor);
                        if (w > iconSize * 2 && h > iconSize * 2) {
                            getLayoutParams().width = w;
                            getLayoutParams().height = h;
                            setX(startX + (startWidth - w) / 2f);
                            setY(startY + (startHeight - h) / 2f);
                            requestLayout();
                        }
                    }
                    // Marks that something moved, so ACTION_UP reports a change only when the
                    // handle was actually dragged.
                    changed = true;
                    if (listener != null) {
                        if (rotate) {
                            listener.onRotateMove(ColorStickerView.this, event);
                        } else {
                            listener.onScaleMove(ColorStickerView.this, event);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        if (rotate) {
                            listener.onRotateEnd(ColorStickerView.this, event);
                        } else {
                            listener.onScaleEnd(ColorStickerView.this, event);
                        }
                    }
                    if (changed) {
                        notifyListener();
                    }
                    break;
                default:
                    break;
            }
            // Returning true keeps the rest of the gesture on this handle.
            return true;
        }
    };

    public ColorStickerView setListener(ColorStickerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Single exit for change notifications: flips, finished handle drags and body taps all go
     * through here.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onTouchMoveUpClick(this);
        }
    }

    /** Design (background) size the sticker belongs to. */
    public void setMainLayoutSize(float width, float height) {
        this.mainLayoutWidth = width;
        this.mainLayoutHeight = height;
    }

    /** Size of the container the sticker is placed in. */
    public void setMainSize(float width, float height) {
        this.mainWidth = width;
        this.mainHeight = height;
    }

    public void setFromAddText(boolean fromAddText) {
        this.fromAddText = fromAddText;
    }

    public void setStickerLink(StickerLink stickerLink) {
        this.stickerLink = stickerLink;
    }

    public void setComponentInfo(ElementInfo info) {
        resId = info.getRES_ID();
        bitmap = info.getBITMAP();
        stkrPath = info.getSTKR_PATH();
        colorType = info.getCOLORTYPE();
        fieldOne = info.getFIELD_ONE();
        fieldTwo = info.getFIELD_TWO();
        stickerLink = info.stickerLink;
        // Image source priority: a file path first, then an in-memory bitmap, then a drawable
        // looked up by name.
        if (stkrPath != null && !stkrPath.isEmpty()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(stkrPath));
        } else if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (resId != null && !resId.isEmpty()) {
            imageView.setImageResource(getResources().getIdentifier(resId, "drawable", getContext().getPackageName()));
        }
        imageView.setRotationY(info.getY_ROTATION());
        // hueProg is stored before setColor because setColor leaves it alone, so a tinted sticker
        // keeps its hue value for the next save; without a colour, the hue filter is rebuilt
        // instead.
        if (info.getSTC_COLOR() != 0) {
            hueProg = info.getSTC_HUE();
            setColor(info.getSTC_COLOR());
        } else {
            setHueProg(info.getSTC_HUE());
        }
        setAlphaProg(info.getSTC_OPACITY());
        // Writes into the existing layout params, which the constructor always sets.
        getLayoutParams().width = info.getWIDTH();
        getLayoutParams().height = info.getHEIGHT();
        requestLayout();
        setX(info.getPOS_X());
        setY(info.getPOS_Y());
        setRotation(info.getROTATION());
        // Lock is coded as 1 for locked, and getComponentInfo writes 2 for unlocked.
        setLocked(info.isLockUnlock() == 1);
    }

    /** The sticker as shown now; a link gets the sticker's box for the PDF export. */
    public ElementInfo getComponentInfo() {
        ElementInfo info = new ElementInfo();
        info.setPOS_X(getX());
        info.setPOS_Y(getY());
        info.setWIDTH(getLayoutParams().width);
        info.setHEIGHT(getLayoutParams().height);
        info.setROTATION(getRotation());
        info.setY_ROTATION(imageView.getRotationY());
        info.setRES_ID(resId);
        info.setBITMAP(bitmap);
        info.setSTKR_PATH(stkrPath);
        info.setCOLORTYPE(colorType);
        info.setSTC_COLOR(color);
        info.setSTC_HUE(hueProg);
        info.setSTC_OPACITY(alphaProg);
        info.setFIELD_ONE(fieldOne);
        info.setFIELD_TWO(fieldTwo);
        info.setLockUnlock(locked ? 1 : 2);
        if (stickerLink != null) {
            // Corners as x,y pairs in the order top-left, top-right, bottom-left, bottom-right,
            // mapped through the view's transform so that rotation is included.
            float[] corners = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
            getMatrix().mapPoints(corners);
            LayoutParams params = (LayoutParams) getLayoutParams();
            stickerLink.setWidth(getWidth());
            stickerLink.setHeight(getHeight());
            // The link gets the smallest mapped x and the largest mapped y, each offset by its
            // layout margin, together with the unrotated size and the angle.
            stickerLink.setxPos(Math.min(Math.min(corners[0], corners[2]), Math.min(corners[4], corners[6])) + params.leftMargin);
            stickerLink.setyPos(Math.max(Math.max(corners[1], corners[3]), Math.max(corners[5], corners[7])) + params.topMargin);
            stickerLink.setAngle(getRotation());
            info.stickerLink = stickerLink;
        }
        return info;
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public void setBorderVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // The pop animation plays only on the change from hidden to shown, and only for a sticker
        // marked fromAddText.
        if (visible && !borderVisible && fromAddText) {
            imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sticker_scale_anim_view));
        }
        borderVisible = visible;
        borderImage.setVisibility(visibility);
        flipIcon.setVisibility(visibility);
        rotateIcon.setVisibility(visibility);
        deleteIcon.setVisibility(visibility);
        scaleIcon.setVisibility(visibility);
    }

    /** A locked sticker keeps its place: its body takes no touch. Returns the new state. */
    public boolean setLocked(boolean lock) {
        locked = lock;
        // A new TouchListenerBuilder is created on each unlock; null leaves the body with no touch
        // handling, while the handles keep their own listeners.
        setOnTouchListener(lock ? null : new TouchListenerBuilder().setCallback(this));
        return lock;
    }

    /** Tints every opaque pixel of the image with the colour. */
    public void setColor(int color) {
        this.color = color;
        imageView.setColorFilter(color);
    }

    public int getColor() {
        return color;
    }

    public String getColorType() {
        return colorType;
    }

    /** Turns the image's hues by the given degrees (standard hue-rotation matrix); clears the colour. */
    public void setHueProg(int hueProg) {
        this.hueProg = hueProg;
        this.color = 0;
        // At 0 degrees c = 1 and s = 0, so the matrix reduces to identity and the image is
        // unchanged; the alpha row always passes through.
        float c = (float) Math.cos(Math.toRadians(hueProg));
        float s = (float) Math.sin(Math.toRadians(hueProg));
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0, 0,
                0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0, 0,
                0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    public int getHueProg() {
        return hueProg;
    }

    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
        // Applies to the image only, not to the border or the handles.
        imageView.setImageAlpha(alphaProg);
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    public void moveLeft() {
        // Nudges move 2 px along one axis and do not notify the listener.
        setX(getX() - 2);
    }

    public void moveRight() {
        setX(getX() + 2);
    }

    public void moveUp() {
        setY(getY() - 2);
    }

    public void moveDown() {
        setY(getY() + 2);
    }

    /** Grows each side by delta around the centre, as long as the handles still fit. */
    public void resizeBy(int delta) {
        // E.g. delta 5 turns 300 × 300 into 310 × 310 and moves X and Y by 5 px towards the
        // top-left; each side must stay above twice iconSize.
        int w = getLayoutParams().width + delta * 2;
        int h = getLayoutParams().height + delta * 2;
        if (w > iconSize * 2 && h > iconSize * 2) {
            getLayoutParams().width = w;
            getLayoutParams().height = h;
            setX(getX() - delta);
            setY(getY() - delta);
            requestLayout();
        }
    }

    /** Scales position and size, e.g. from a saved design to another canvas size. */
    public void scaleBy(float factorX, float factorY) {
        // Position is scaled from the parent's origin, so relative placement is kept; e.g. factor
        // 0.5 takes x 200 to 100 and width 300 to 150.
        setX(getX() * factorX);
        setY(getY() * factorY);
        getLayoutParams().width = (int) (getLayoutParams().width * factorX);
        getLayoutParams().height = (int) (getLayoutParams().height * factorY);
        requestLayout();
    }

    @Override
    public void onTouchBegin(View view, MotionEvent event) {
        if (listener != null) {
            listener.onDragStart(view, event);
        }
        // The touched sticker becomes the selected one (the editor has just cleared every border).
        setBorderVisibility(true);
    }

    @Override
    public void onDragMove(View view, MotionEvent event) {
        if (listener != null) {
            listener.onDragMove(view, event);
        }
    }

    @Override
    public void onDragFinish(View view, MotionEvent event) {
        if (listener != null) {
            listener.onDragEnd(view, event);
        }
    }

    /**
     * A tap on the body ends in the same notification as a finished handle move.
     */
    @Override
    public void onTapEnd(View view) {
        notifyListener();
    }

    /**
     * The onMid and onXY callbacks from TouchListenerBuilder are passed straight to the listener
     * unchanged.
     */
    @Override
    public void onMidX(View view) {
        if (listener != null) {
            listener.onMidX(view);
        }
    }

    @Override
    public void onMidY(View view) {
        if (listener != null) {
            listener.onMidY(view);
        }
    }

    @Override
    public void onMidXY(View view) {
        if (listener != null) {
            listener.onMidXY(view);
        }
    }

    @Override
    public void onXY(View view) {
        if (listener != null) {
            listener.onXY(view);
        }
    }

    /**
     * Told of the image sticker's drags, handle moves, taps and deletion; the same callbacks as
     * the text sticker's, so one implementation serves both.
     */
    public interface ColorStickerListener extends StickerView.StickerListener {
    }
}
