/*
 * Feeds a ListView of UserBean rows with a letter header on each row whose pinyin initial differs
 * from the row above, plus a checkbox per row. setData rebuilds the initial-to-row index that
 * getLetterPosition answers, using the same comparison getView applies for headers, so every
 * indexed row shows a header. Selection lives in mSelected: row clicks toggle it and
 * getSelectedUser reads it back. Long clicks go to OnUserClickListener.onEditUser.
 */
package com.ly.pet_social.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.pet_social.R;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 邀请进群的联系人多选列表，按首字母分组。已在群里的人（invited）勾选且不可点；
 * 点击一行切换选中，长按修改备注。
 */
public class InviteGroupUserAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater inflater;
    private List<UserBean> mUserBeanList;
    /**
     * Maps an initial to the first row of a run of that initial. It is replaced on each setData.
     */
    private HashMap<String, Integer> letterIndexes = new HashMap<>();
    /**
     * Insertion-ordered, so getSelectedUser returns people in the order they were ticked.
     */
    private final Set<UserBean> mSelected = new LinkedHashSet<>();
    private OnUserClickListener mOnUserClickListener;

    public InviteGroupUserAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 换了列表后只保留仍在列表里的选中项
     */
    public void setData(List<UserBean> dataList) {
        // A null list becomes empty. retainAll then drops selections no longer present, matched
        // through UserBean.equals.
        mUserBeanList = dataList == null ? new ArrayList<>() : dataList;
        mSelected.retainAll(mUserBeanList);
        letterIndexes = new HashMap<>();
        // Records a row only where its initial differs from the previous row's. Example: initials
        // A, A, B, C give A→0, B→2, C→3. If A came back after C, the start of that later run would
        // overwrite 0.
        for (int i = 0; i < mUserBeanList.size(); i++) {
            String letter = PinyinUtils.getFirstLetter(mUserBeanList.get(i).getPinyin());
            String previous = i >= 1 ? PinyinUtils.getFirstLetter(mUserBeanList.get(i - 1).getPinyin()) : "";
            if (!TextUtils.equals(letter, previous)) {
                letterIndexes.put(letter, i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 字母对应的第一行，没有则 -1
     */
    public int getLetterPosition(String letter) {
        Integer position = letterIndexes.get(letter);
        return position == null ? -1 : position;
    }

    /**
     * 本次勾选的人（不含已在群里的）
     */
    public List<UserBean> getSelectedUser() {
        // Returns a copy, so callers can change the result without touching the selection.
        return new ArrayList<>(mSelected);
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        mOnUserClickListener = listener;
    }

    @Override
    public int getCount() {
        // Zero before the first setData, while the list is still null.
        return mUserBeanList == null ? 0 : mUserBeanList.size();
    }

    @Override
    public UserBean getItem(int position) {
        return mUserBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row stores its child views in a holder set as the tag. A recycled row takes them
        // back from that tag instead of looking them up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.invite_user_item, parent, false);
            holder = new ViewHolder();
            holder.letter = convertView.findViewById(R.id.user_pinyin);
            holder.headerIv = convertView.findViewById(R.id.item_header_iv);
            holder.name = convertView.findViewById(R.id.user_tv);
            holder.checkBox = convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserBean userBean = mUserBeanList.get(position);
        String letter = PinyinUtils.getFirstLetter(userBean.getPinyin());
        String previous = position >= 1 ? PinyinUtils.getFirstLetter(mUserBeanList.get(position - 1).getPinyin()) : "";
        // Same first-letter rule as setData, so header rows and letterIndexes agree.
        if (!TextUtils.equals(letter, previous)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(letter);
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(TextUtils.isEmpty(userBean.getRemarkName()) ? userBean.getNickname() : userBean.getRemarkName());
        ImageUtils.displayRoundedCorners(mContext, userBean.getAvatar(), mContext.getResources().getDimensionPixelSize(R.dimen.dp18), holder.headerIv, 0, 0);
        // Invited people show a checked, disabled box regardless of mSelected. Everyone else
        // reflects whether they are in mSelected.
        holder.checkBox.setEnabled(!userBean.isInvited());
        holder.checkBox.setChecked(userBean.isInvited() || mSelected.contains(userBean));
        convertView.setOnClickListener(v -> {
            if (userBean.isInvited()) {
                return;
            }
            // remove returns false when the person was not selected, so a single call toggles: a
            // selected person is dropped, and an unselected one is added.
            if (!mSelected.remove(userBean)) {
                mSelected.add(userBean);
            }
            // A full redraw lets the tapped row's checkbox pick up its new state on rebind.
            notifyDataSetChanged();
        });
        convertView.setOnLongClickListener(v -> {
            if (mOnUserClickListener != null) {
                mOnUserClickListener.onEditUser(userBean);
            }
            // Consuming the long press keeps the row's click toggle from firing too.
            return true;
        });
        return convertView;
    }

    public interface OnUserClickListener {
        void onUserClick(String content);

        void onEditUser(UserBean user);

        void onSendMessage(String userId);
    }

    static class ViewHolder {
        TextView letter;
        ImageView headerIv;
        TextView name;
        CheckBox checkBox;
    }
}
