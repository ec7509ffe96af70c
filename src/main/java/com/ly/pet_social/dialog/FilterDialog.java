/*
 * Builds the filter UI in code. For each FilterBean group it adds a title and a wrapping
 * FlexboxLayout of pill labels, and records one chosen name per group in a shared list. A label
 * tap overwrites its group's slot and repaints that row so exactly one label is highlighted.
 * Confirm hands the listener a copy, so later taps do not change it. Neither button dismisses the
 * dialog.
 */
package com.ly.pet_social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.ly.pet_social.R;

import java.util.ArrayList;
import java.util.List;

import library.common.framework.ui.widget.labelGridLayout.FilterBean;

/**
 * 附近宠友筛选：每组一个标题和一排单选标签。确定时按组的顺序回调每组选中的标签文字。
 * 每组先选中与 FilterBean 预设同名的标签，没有同名的就选第一个。
 */
public class FilterDialog extends Dialog {

    public FilterDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public static class FilterDialogBuilder {
        private final Context mContext;
        /**
         * Starts empty, so create() without groups gives a dialog with only the two buttons.
         */
        private List<FilterBean> mTypeLabelLists = new ArrayList<>();
        private OnDialogClickListener mListener;

        public FilterDialogBuilder(Context context) {
            mContext = context;
        }

        public void setOnDialogClickListener(OnDialogClickListener listener) {
            mListener = listener;
        }

        /**
         * Kept by reference, not copied.
         */
        public void setTypeLabelLists(List<FilterBean> typeLabelLists) {
            mTypeLabelLists = typeLabelLists;
        }

        public FilterDialog create() {
            final FilterDialog dialog = new FilterDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.filter_dialog_layout, null);
            LinearLayout contentLl = view.findViewById(R.id.content_ll);
            // Converts dp to pixels; for example, 15dp padding on a 3.0-density screen becomes 45
            // px.
            float density = mContext.getResources().getDisplayMetrics().density;
            // One entry per group, indexed by group position; taps replace entries but never add
            // or remove them.
            final List<String> selected = new ArrayList<>();
            for (int group = 0; group < mTypeLabelLists.size(); group++) {
                FilterBean bean = mTypeLabelLists.get(group);
                TextView title = new TextView(mContext);
                title.setText(bean.getTitle());
                title.setTextColor(Color.parseColor("#101010"));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                title.setPadding(0, (int) (15 * density), 0, (int) (10 * density));
                contentLl.addView(title);

                FlexboxLayout labels = new FlexboxLayout(mContext);
                labels.setFlexWrap(FlexWrap.WRAP);
                contentLl.addView(labels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // The loop does not stop at the first match, so if several tabs share the preset's
                // name the last one is chosen.
                int preset = 0;
                for (int i = 0; i < bean.getTabs().size(); i++) {
                    if (bean.getSelected() != null && bean.getTabs().get(i).getName().equals(bean.getSelected().getName())) {
                        preset = i;
                    }
                }
                // A group with an empty tab list throws IndexOutOfBoundsException here, so every
                // group needs at least one tab.
                selected.add(bean.getTabs().get(preset).getName());
                // The loop counter changes, so the click lambda needs this final copy to capture
                // its own group index.
                final int groupIndex = group;
                for (int i = 0; i < bean.getTabs().size(); i++) {
                    final String name = bean.getTabs().get(i).getName();
                    TextView label = new TextView(mContext);
                    label.setText(name);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    label.setPadding((int) (15 * density), (int) (5 * density), (int) (15 * density), (int) (5 * density));
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, (int) (10 * density), (int) (10 * density));
                    labels.addView(label, params);
                    setLabelState(label, i == preset, density);
                    // Each label's listener only touches its own row, so choices in other groups
                    // stay as they are.
                    label.setOnClickListener(v -> {
                        selected.set(groupIndex, name);
                        for (int j = 0; j < labels.getChildCount(); j++) {
                            // Finds the tapped label by view identity; for example, tapping the
                            // third of four labels paints it yellow and the other three grey.
                            setLabelState((TextView) labels.getChildAt(j), labels.getChildAt(j) == v, density);
                        }
                    });
                }
            }
            // Both buttons call the listener without a null check, so setOnDialogClickListener
            // must be called first.
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> mListener.onCancel(dialog));
            view.findViewById(R.id.tv_confirm).setOnClickListener(v -> mListener.onConfirm(dialog, new ArrayList<>(selected)));
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Gives each label a new rounded drawable instead of sharing one, and sets the selected
         * flag so isSelected() matches the highlight.
         */
        private static void setLabelState(TextView label, boolean checked, float density) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(15 * density);
            bg.setColor(Color.parseColor(checked ? "#FFDB5E" : "#F0F0F0"));
            label.setBackground(bg);
            label.setSelected(checked);
            label.setTextColor(Color.parseColor(checked ? "#101010" : "#999999"));
        }
    }

    public interface OnDialogClickListener {
        void onCancel(FilterDialog dialog);

        void onConfirm(FilterDialog dialog, List<String> data);
    }
}
