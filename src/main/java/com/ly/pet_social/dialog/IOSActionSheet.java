/*
 * Builds an iOS-style bottom menu in code: a rounded white block of options with thin dividers,
 * then a separate rounded cancel button. createSheetView is shared with DIOSActionSheet, which
 * supplies its own text color and click handler, and it pins the dialog window to the bottom at
 * full width. Builder wraps each title in an ItemModel. onCreate maps the items back to titles and
 * reports the tapped ItemModel with its index.
 */
package com.ly.pet_social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.pet_social.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿 iOS 的底部操作菜单：若干选项 + "取消"。点击选项先关闭菜单再回调。
 */
public class IOSActionSheet extends Dialog {

    /**
     * Held by reference from the Builder, not copied.
     */
    private final List<ItemModel> mItems;
    private final IActionSheetListener mListener;

    IOSActionSheet(Context context, List<ItemModel> items, IActionSheetListener listener) {
        // Always uses the MyDialog style; unlike DIOSActionSheet there is no style option.
        super(context, R.style.MyDialog);
        mItems = items;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        // Titles keep the item order, so the index returned by createSheetView maps straight back
        // into mItems.
        for (ItemModel item : mItems) {
            titles.add(item.getItemTitle());
        }
        setContentView(createSheetView(this, titles, Color.parseColor("#101010"), index -> {
            dismiss();
            if (mListener != null) {
                mListener.onActionSheetItemClick(this, index, mItems.get(index));
            }
        }));
    }

    /**
     * An index-only callback, so createSheetView does not depend on either sheet's item type.
     */
    interface OnIndexClick {
        void onClick(int index);
    }

    /**
     * 菜单视图（两个 ActionSheet 共用），并把窗口放到屏幕底部、宽度撑满
     */
    static View createSheetView(Dialog dialog, List<String> titles, int textColor, OnIndexClick click) {
        Context context = dialog.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // 10dp, for example 30 px at density 3.0, used for the side and bottom padding and for the
        // gap above cancel.
        int margin = (int) (10 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, 0, margin, margin);

        LinearLayout itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackground(roundBg(density));
        for (int i = 0; i < titles.size(); i++) {
            // Dividers go only between rows, so n options get n - 1 lines.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#EDEDED"));
                // Half a dp tall but at least 1 px: at density 1.0, 0.5 would truncate to 0 and
                // hide the line.
                itemsLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
            }
            final int index = i;
            TextView item = itemView(context, titles.get(i), textColor, density);
            item.setOnClickListener(v -> click.onClick(index));
            itemsLayout.addView(item);
        }
        root.addView(itemsLayout);

        TextView cancel = itemView(context, "取消", Color.parseColor("#999999"), density);
        cancel.setBackground(roundBg(density));
        // Cancel only dismisses and sends no callback; touching outside does the same.
        cancel.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window width is set to MATCH_PARENT, and the root's side padding keeps the rounded
        // blocks off the screen edges.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return root;
    }

    /**
     * Every row, cancel included, gets centered 16sp text and at least 50dp height, so short
     * labels still give a full-height tap target.
     */
    private static TextView itemView(Context context, String text, int color, float density) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(color);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER);
        item.setMinHeight((int) (50 * density));
        return item;
    }

    /**
     * Returns a new drawable on each call, because the options block and the cancel button each
     * need their own.
     */
    private static GradientDrawable roundBg(float density) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        return bg;
    }

    public static class Builder {
        private final Context mContext;
        private final List<ItemModel> mItems = new ArrayList<>();
        private IActionSheetListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Appends, so repeated calls add options after the earlier ones.
         */
        public Builder otherButtonTitlesSimple(List<String> titles) {
            for (String title : titles) {
                mItems.add(new ItemModel(title));
            }
            return this;
        }

        public Builder itemClickListener(IActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Each call passes the builder's own list, so two sheets shown from one Builder share it.
         */
        public IOSActionSheet show() {
            IOSActionSheet sheet = new IOSActionSheet(mContext, mItems, mListener);
            sheet.show();
            return sheet;
        }
    }

    public interface IActionSheetListener {
        void onActionSheetItemClick(IOSActionSheet actionSheet, int index, ItemModel model);
    }

    /**
     * 菜单项
     */
    public static class ItemModel {
        private final String itemTitle;

        public ItemModel(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public String getItemTitle() {
            return itemTitle;
        }
    }
}
