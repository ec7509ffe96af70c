/*
 * Shows a bottom sheet that reuses the view built by IOSActionSheet.createSheetView with
 * warning-colored text, and reports both the tapped index and its title string. Builder collects
 * the titles, theme and listener. show() creates the dialog, and onCreate builds the sheet view
 * when the dialog is first shown.
 */
package com.ly.pet_social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.ly.pet_social.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 危险操作（删除）用的底部菜单：选项文字为警示色，主题可由 styleId 指定；回调直接给出选项文字。
 */
public class DIOSActionSheet extends Dialog {

    private final List<String> mTitles;
    private final OnItemClickListener mListener;

    /**
     * Package-private, so outside code goes through Builder. The titles list is kept by reference,
     * not copied.
     */
    DIOSActionSheet(Context context, int themeResId, List<String> titles, OnItemClickListener listener) {
        super(context, themeResId);
        mTitles = titles;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IOSActionSheet.createSheetView(this, mTitles, Color.parseColor("#FD5729"), index -> {
            // Dismisses first, so the sheet is already closing when the listener runs.
            dismiss();
            if (mListener != null) {
                mListener.onItemClick(this, index, mTitles.get(index));
            }
        }));
    }

    public static class Builder {
        private final Context mContext;
        private final List<String> mTitles = new ArrayList<>();
        /**
         * Uses the MyDialog style unless styleId is called.
         */
        private int mStyleId = R.style.MyDialog;
        private OnItemClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Appends rather than replaces, so two calls show both lists in call order.
         */
        public Builder otherButtonTitlesSimple(List<String> titles) {
            mTitles.addAll(titles);
            return this;
        }

        public Builder styleId(int styleId) {
            mStyleId = styleId;
            return this;
        }

        public Builder itemClickListener(OnItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public DIOSActionSheet show() {
            DIOSActionSheet sheet = new DIOSActionSheet(mContext, mStyleId, mTitles, mListener);
            sheet.show();
            return sheet;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DIOSActionSheet dialog, int index, String model);
    }
}
