/*
 * Draws a notification badge as a rounded rectangle in the view's top-right corner, with an
 * optional stroked border and centred text such as a count or "99+". Construction loads defaults,
 * lets XML attributes override them, then syncs the paints. showBadge sets the text and the show
 * flag, recomputes the badge size through measureText and requests layout and redraw. onMeasure
 * then sizes the view to the badge plus the border width, and onDraw paints only while the flag is
 * set. BADGE_HEIGHT serves as both badge height and corner radius, so setDotRadiusOrColor reshapes
 * the whole badge.
 */
package com.ly.pet_social.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ly.pet_social.R;

/**
 * 以自定义View的方式实现的角标，可用于需要显示角标的View和ViewGroup
 */
public class BadgeView extends View {

    /**
     * Badge height in pixels and also the corner radius; dp18 by default, twice the given radius
     * after setDotRadiusOrColor.
     */
    int BADGE_HEIGHT;
    /**
     * 最大显示99
     */
    private static final int MAX_SIZE = 99;
    /**
     * 宽高
     */
    int badgeHeight;
    /**
     * Current badge size, set only by measureText from BADGE_HEIGHT; both stay 0 until measureText
     * first runs, so until then onMeasure reports just the border width.
     */
    int badgeWidth;
    /**
     * 是否显示角标，默认不显示
     */
    private boolean mIsShowBadge;

    /**
     * 角标背景颜色
     */
    private int mBadgeBgColor;

    /**
     *  角标字体颜色
     */
    private int mBadgeTextColor;
    /**
     * 角标边框颜色
     */
    private int mBadgeBordercolor;
    private Rect mBadgeNumberRect;
    /**
     * 包围矩形
     */
    private RectF mBadgeRectF;
    /**
     * 角标字体大小
     */
    private int mBadgeTextSize;

    /**
     * 角标内边距
     */
    private int mBadgePadding;
    private int mBorderWidth;
    private String mBadgeText;
    private Paint mBadgeBgColorPaint;
    private Paint mBadgeBorderPaint;
    private Paint mBadgeTextPaint;

    public BadgeView(Context context) {
        super(context);
        init(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Defaults must come first so XML values can override them. The text and border paints are
     * then updated again because initDefaultAttrs configured them before the custom colours and
     * sizes were read; the background paint gets its colour at draw time.
     */
    private void init(Context context, AttributeSet attrs) {
        initDefaultAttrs();
        initCustomAttrs(context, attrs);
        mBadgeTextPaint.setColor(mBadgeTextColor);
        mBadgeTextPaint.setTextSize(mBadgeTextSize);
        mBadgeBorderPaint.setColor(mBadgeBordercolor);
        mBadgeBorderPaint.setStrokeWidth(mBorderWidth);
    }

    private void initCustomAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeView);
        int indexCount = typedArray.getIndexCount();
        // Visits only the attributes that carry a value, so every other field keeps its default.
        for (int i = 0; i < indexCount; i++) {
            initCustomAttr(typedArray.getIndex(i), typedArray);
        }
        typedArray.recycle();
    }

    /**
     * Each read falls back to the current default; indices that match no branch are ignored.
     */
    private void initCustomAttr(int index, TypedArray typedArray) {
        if (index == R.styleable.BadgeView_badge_bgcolor) {
            mBadgeBgColor = typedArray.getColor(index, mBadgeBgColor);

        } else if (index == R.styleable.BadgeView_badge_text_color) {
            mBadgeTextColor = typedArray.getColor(index, mBadgeTextColor);

        } else if (index == R.styleable.BadgeView_badge_text_size) {
            mBadgeTextSize = typedArray.getDimensionPixelSize(index, mBadgeTextSize);

        } else if (index == R.styleable.BadgeView_badge_padding) {
            mBadgePadding = typedArray.getDimensionPixelSize(index, mBadgePadding);

        } else if (index == R.styleable.BadgeView_badge_border_width) {
            mBorderWidth = typedArray.getDimensionPixelSize(index, mBorderWidth);

        } else if (index == R.styleable.BadgeView_badge_border_color) {
            mBadgeBordercolor = typedArray.getColor(index, mBadgeBordercolor);
        }
    }

    /**
     * Dimension resources are read as pixel sizes; the badge starts hidden with no text.
     */
    private void initDefaultAttrs() {
        BADGE_HEIGHT = getResources().getDimensionPixelSize(R.dimen.dp18);
        mIsShowBadge = false;
        mBadgeBgColor = getResources().getColor(R.color.c_fd5729);
        mBadgeTextColor = Color.WHITE;
        mBadgeBordercolor = Color.WHITE;
        mBadgeNumberRect = new Rect();
        mBadgeRectF = new RectF();

        mBadgeTextSize = getResources().getDimensionPixelSize(R.dimen.dp10);
        mBadgePadding = getResources().getDimensionPixelSize(R.dimen.dp4);
        mBorderWidth = getResources().getDimensionPixelSize(R.dimen.dp3);
        mBadgeText = null;

        mBadgeBgColorPaint = new Paint();
        mBadgeBgColorPaint.setAntiAlias(true);
        mBadgeBgColorPaint.setStyle(Paint.Style.FILL);
        mBadgeBgColorPaint.setTextAlign(Paint.Align.CENTER);

        mBadgeBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBadgeBorderPaint.setStyle(Paint.Style.STROKE);
        mBadgeBorderPaint.setColor(mBadgeBordercolor);
        mBadgeBorderPaint.setStrokeWidth(mBorderWidth);
        mBadgeTextPaint = new Paint();
        mBadgeTextPaint.setAntiAlias(true);
        mBadgeTextPaint.setStyle(Paint.Style.FILL);
        mBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
        mBadgeTextPaint.setTextSize(mBadgeTextSize);
        mBadgeTextPaint.setColor(mBadgeTextColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBadge(canvas);
    }

    public void drawBadge(Canvas canvas) {
        if (mIsShowBadge) {
            drawTextBadge(canvas);
        }
    }

    private void drawTextBadge(Canvas canvas) {
        measureText();
        // Right-aligns the badge and insets it by half the border width so a stroke centred on the
        // edge stays inside the view, e.g. width 30, badgeWidth 24, badgeHeight 24, border 6 give
        // left 3, right 27, top 3, bottom 27. The halving is integer division, so an odd border
        // loses its remainder.
        mBadgeRectF.left = getWidth() - badgeWidth - mBorderWidth / 2;
        mBadgeRectF.right = mBadgeRectF.left + badgeWidth;
        mBadgeRectF.top = mBorderWidth / 2;
        mBadgeRectF.bottom = badgeHeight + mBorderWidth / 2;
        mBadgeBgColorPaint.setColor(mBadgeBgColor);
        // Radii equal to the full height produce a circle when the badge is square and a pill when
        // it is wider.
        canvas.drawRoundRect(mBadgeRectF, BADGE_HEIGHT, BADGE_HEIGHT, mBadgeBgColorPaint);
        // The border is stroked over the fill only for a positive width, which DotView sets to 0.
        if (mBorderWidth > 0) {
            canvas.drawRoundRect(mBadgeRectF, BADGE_HEIGHT, BADGE_HEIGHT, mBadgeBorderPaint);
        }
        if (!TextUtils.isEmpty(mBadgeText)) {
            float centerX = mBadgeRectF.left + badgeWidth / 2;
            Paint.FontMetrics fontMetrics = mBadgeTextPaint.getFontMetrics();
            // dy shifts the baseline so the font's top-to-bottom box is centred on the rect, e.g.
            // top -20 and bottom 5 give dy 7.5, placing the box from centerY-12.5 to centerY+12.5.
            float dy = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float baseline = mBadgeRectF.centerY() + dy;
            canvas.drawText(mBadgeText, centerX, baseline, mBadgeTextPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs: the view is always the badge plus one border width, e.g. 24 +
        // 6 = 30 px on each side.
        setMeasuredDimension(badgeWidth + mBorderWidth, badgeHeight + mBorderWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Sets the height to the diameter, e.g. radius 4 gives 8 px; drawing picks this up through
     * measureText, but the measured size changes only at the next layout.
     */
    public BadgeView setDotRadiusOrColor(int radius, int color) {
        BADGE_HEIGHT = radius * 2;
        setBagdeBgColor(color);
        return this;
    }

    public void hideBadge() {
        mIsShowBadge = false;
        invalidate();
    }

    /**
     * 返回当前 BadgeView 是否显示
     *
     * @return true 显示, false 隐藏
     */
    public boolean isShow() {
        return mIsShowBadge;
    }

    /**
     * Null shows a textless badge, counts above 99 show "99+", 0 hides the badge but keeps the
     * previous text, and other values, negatives included, show as written. The size is remeasured
     * and layout requested because the badge may switch between square and pill.
     */
    public BadgeView showBadge(Integer count) {
        mIsShowBadge = true;
        if (count == null) {
            this.mBadgeText = "";
        } else {
            if (count > MAX_SIZE) {
                mBadgeText = MAX_SIZE + "+"; //最多显示99+
            } else {
                if (count == 0) {
                    mIsShowBadge = false;
                } else {
                    mBadgeText = count + "";
                }
            }
        }
        measureText();
        requestLayout();
        invalidate();
        return this;
    }

    private void measureText() {
        String text = (!TextUtils.isEmpty(mBadgeText)) ? mBadgeText : "";
        mBadgeTextPaint.getTextBounds(text, 0, text.length(), mBadgeNumberRect);
        badgeHeight = BADGE_HEIGHT;
        // Empty or one-character text gives a square; longer text widens it to 4/3 of the height
        // in integer arithmetic, e.g. 54 px high becomes 72 px wide.
        if (text.length() <= 1) {
            badgeWidth = badgeHeight;
        } else {
            int number = 4;
            badgeWidth = badgeHeight * number / 3;
        }
    }

    /**
     * 设置角标背景色
     */
    public BadgeView setBagdeBgColor(int color) {
        mBadgeBgColor = color;
        mBadgeBgColorPaint.setColor(color);
        return this;
    }

    public BadgeView setBagdeTextColor(int color) {
        mBadgeTextColor = color;
        mBadgeTextPaint.setColor(color);
        return this;
    }

    /**
     * Like the colour setters, this neither invalidates nor requests layout, so the change appears
     * on the next redraw.
     */
    public BadgeView setBagdeTextSize(int textSize) {
        mBadgeTextSize = textSize;
        mBadgeTextPaint.setTextSize(textSize);

        return this;
    }


    public BadgeView setBadgePadding(int dp) {
        mBadgePadding = dp;
        invalidate();
        return this;
    }

    public BadgeView setBadgeBorderColor(int color) {
        mBadgeBordercolor = color;
        mBadgeBorderPaint.setColor(color);
        return this;
    }

    /**
     * Border width also affects the inset and the measured size, but no layout is requested here.
     */
    public BadgeView setBorderWidth(int width) {
        mBorderWidth = width;
        mBadgeBorderPaint.setStrokeWidth(width);
        return this;
    }

}
