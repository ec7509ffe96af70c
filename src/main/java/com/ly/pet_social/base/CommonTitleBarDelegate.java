/*
 * Title-bar delegate that inflates a shared layout with a left area, a centre title, a right area
 * and a bottom line. It offers setters for their text, icons, colours, visibility and clicks.
 * getTitleView assigns the view fields, so it must run before any setter. initWidget then paints
 * the bar white, fits it to an activity or a fragment, switches to light mode and makes the left
 * area finish the activity.
 */
package com.ly.pet_social.base;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ly.pet_social.R;

import library.common.util.ViewUtils;

public abstract class CommonTitleBarDelegate extends BaseDelegate {
    View vLeft;
    ImageView ivLeft;
    TextView tvleft;
    TextView tvTitle;
    protected View vRight;
    protected ImageView ivRight;
    protected TextView tvRight;
    private View bottomLine;

    @Override
    public View getTitleView(ViewGroup container) {
        // When a container is given, inflate attaches the layout to it and returns the container,
        // so the lookups below search the container and everything it holds.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_common_back_title, container);
        vLeft = view.findViewById(R.id.v_left);
        v_title = view.findViewById(R.id.v_title);
        ivLeft = view.findViewById(R.id.iv_left);
        tvleft = view.findViewById(R.id.tv_left);
        tvTitle = view.findViewById(R.id.tv_title);
        vRight = view.findViewById(R.id.v_right);
        ivRight = view.findViewById(R.id.iv_right);
        tvRight = view.findViewById(R.id.tv_right);
        bottomLine = view.findViewById(R.id.bottomLine);
        return view;
    }

    @Override
    protected int getTitleHeight() {
        return getResources().getDimensionPixelSize(R.dimen.dp44);
    }

    public void setResource(int res) {
        vLeft.setBackgroundResource(res);
    }

    LinearLayout v_title;

    public void setBackgroundRes(int res) {
        v_title.setBackgroundColor(res);
    }

    public void setBg(int resId) {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(resId);
    }

    public void setLeftVisibility(int visibility) {
        vLeft.setVisibility(visibility);
    }

    /**
     * The right area shows either an icon or text: this method shows the icon and hides the text,
     * and setRightText does the reverse.
     */
    public void setRightDrawable(int resId) {
        vRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(resId);
        tvRight.setVisibility(View.GONE);

    }

    public void setRightText(String content) {
        vRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(content);
        ivRight.setVisibility(View.GONE);
    }

    /**
     * Text replaces the left icon; setBg shows the icon again but leaves this text visible.
     */
    public void setLeftText(String content) {
        vLeft.setVisibility(View.VISIBLE);
        tvleft.setVisibility(View.VISIBLE);
        tvleft.setText(content);
        ivLeft.setVisibility(View.GONE);
    }

    public void setRightText(int content) {
        setRightText(getResources().getString(content));
    }

    public void setLeftText(int content) {
        setLeftText(getResources().getString(content));
    }


    /**
     * textInt is a string resource and color is a colour resource id, resolved through
     * ContextCompat against the activity.
     */
    public void setLeftTextColor(int textInt, int color) {
        vLeft.setVisibility(View.VISIBLE);
        tvleft.setVisibility(View.VISIBLE);
        tvleft.setText(textInt);
        ivLeft.setVisibility(View.GONE);
        tvleft.setTextColor(ContextCompat.getColor(getActivity(), color));
    }

    public TextView getRightText() {
        return tvRight;
    }

    public void setRightTextSizeAndColor(int size, int color) {
        // size is a dimension resource id; its pixel value is applied in COMPLEX_UNIT_PX so it is
        // not scaled again.
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(size));
        tvRight.setTextColor(ContextCompat.getColor(getActivity(), color));
    }

    /**
     * Styles the right text: content and size are resource ids, and bg is set through
     * ViewUtils.setBackgroundKeepingPadding. The title gets 30dp of left padding, and the last
     * four arguments become the text's padding in pixels.
     */
    public void setRightTextSizeAndColorBg(int content, int size, int color, int bg, int left, int top, int right, int bottom) {
        vRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(content);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(size));
        tvRight.setTextColor(ContextCompat.getColor(getActivity(), color));
        ViewUtils.setBackgroundKeepingPadding(tvRight, bg);
        ivRight.setVisibility(View.GONE);
        tvTitle.setPadding(ViewUtils.dp2px(30.0F), 0, 0, 0);
        tvRight.setPadding(left, top, right, bottom);
    }

    public void setRightTextColor(int type, int color) {
        tvRight.setTextColor(ContextCompat.getColor(getActivity(), color));
    }

    /**
     * Acts on the whole right area, while setClickEnable acts only on the right text view.
     */
    public void setRightEnable(boolean enable) {
        vRight.setEnabled(enable);
        vRight.setClickable(enable);
    }

    public void setClickEnable(boolean clickEnable) {
        tvRight.setClickable(clickEnable);
        tvRight.setFocusable(clickEnable);
    }

    public void setRightVisibility(int visibility) {
        vRight.setVisibility(visibility);
    }

    public void setTitle(String content) {
        tvTitle.setText(content);
    }

    public void setTitle(int content) {
        tvTitle.setText(content);
    }

    /**
     * Same as setTitle, but also centres the text inside the title view.
     */
    public void setTitleCenter(int content) {
        tvTitle.setText(content);
        tvTitle.setGravity(Gravity.CENTER);
    }

    public void setTitleCenter(String content) {
        tvTitle.setText(content);
        tvTitle.setGravity(Gravity.CENTER);
    }

    public void setTitleSizeAndColor(int size, int color) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(size));
        tvTitle.setTextColor(ContextCompat.getColor(getActivity(), color));
    }

    public void setLeftListener(View.OnClickListener onClickListener) {
        // 左侧图标区域和左侧文字都响应点击
        setOnClickListener(onClickListener, R.id.v_left);
        setOnClickListener(onClickListener, R.id.tv_left);
    }

    public void setRightListener(View.OnClickListener onClickListener) {
        setOnClickListener(onClickListener, R.id.v_right);
    }

    protected void needBottomLine() {
        bottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        int color = ContextCompat.getColor(getActivity(), R.color.color_FFFFFF);
        // Activities colour the title through setCommonTitleColor; for a fragment, the title group
        // is coloured directly and fitted with fitCustomTitle.
        if (isActivity) {
            setCommonTitleColor(color);
        } else {
            titleGroup.setBackgroundColor(color);
            fitCustomTitle(getFragment(), titleGroup);
        }
        setLightMode(getActivity());
        // The default left action finishes the host activity, even when this delegate serves a
        // fragment.
        setLeftListener(v -> {
            getActivity().finish();
        });
    }
}
