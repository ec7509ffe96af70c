/*
 * Backs a ListView of users with a special first row and an alphabetical letter index. setData
 * prepends that first row, then records for each first letter where its run of users begins, so a
 * side index can jump there. Each user row shows a letter header when its letter differs from the
 * row above. Tapping the name toggles the user in a selection map that is shared with the caller.
 * setData must run before rows are drawn, because it creates the inflater.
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
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishListAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserBean> mUserBeanList;
    private HashMap<String, Integer> letterIndexes;
    /**
     * Replaced by the constructor's map. Selection changes are made in place on the caller's map.
     */
    private Map<String, UserBean> selectedUser = new HashMap<>();
    private String[] sections;
    private LayoutInflater inflater;
    private com.ly.pet_social.adapter.PublishListAdapter.OnUserClickListener mOnUserClickListener;
    /**
     * Type 0 is the special first row and type 1 is every user row.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    private List<String> list;
    private List<UserBean> userBeans;
    public PublishListAdapter(Context context, Map<String, UserBean> selected, List<String> list, List<UserBean> users) {
        mContext = context;
        selectedUser = selected;
        this.list=list;
        userBeans=users;
    }

    /**
     * Inserts an extra entry at index 0 of the given list itself, so the caller's list grows by
     * one on every call. The caller's list should already be sorted by first letter so that each
     * letter forms a single run.
     */
    public void setData(List<UserBean> userBeanList) {
        mUserBeanList = userBeanList;
        inflater = LayoutInflater.from(mContext);
        if (mUserBeanList == null) {
            mUserBeanList = new ArrayList<>();
        }
        UserBean userBean=new UserBean("编辑","#");
        mUserBeanList.add(0,userBean);
        int cityNum = mUserBeanList.size();
        letterIndexes = new HashMap<>();
        sections = new String[cityNum];
        for (int i = 0; i < cityNum; i++) {
            String currentLetter = PinyinUtils.getFirstLetter(mUserBeanList.get(i).getPinyin());
            String previousLetter;
            if (i >= 1) {
                previousLetter = PinyinUtils.getFirstLetter(mUserBeanList.get(i - 1).getPinyin());
            } else {
                previousLetter = "";
            }
            // Only the first index of each run is recorded. For example, first letters [#, A, A,
            // B] give {#:0, A:1, B:3}. If a letter appears in two separate runs, the later run's
            // start overwrites the earlier one.
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, i);
                sections[i] = currentLetter;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns -1 before setData has been called or when no row starts with that letter.
     */
    public int getLetterPosition(String letter) {
        int position = -1;
        if (letterIndexes != null)
            if (letterIndexes.containsKey(letter)) {
                Integer integer = letterIndexes.get(letter);
                if (integer != null)
                    position = integer;
            }
        return position;
    }

    @Override
    public int getCount() {
        return mUserBeanList == null ? 0 : mUserBeanList.size();
    }

    @Override
    public UserBean getItem(int position) {
        return mUserBeanList == null ? null : mUserBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type 0 and every other position to type 1, which matches the count of
        // 2.
        return position >= 1 ? 1 : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View convertView = view;
        switch (getItemViewType(position)) {
            case 0:
                // The first row is inflated anew on each call, without reusing convertView, and
                // has nothing bound to it.
                convertView = inflater.inflate(R.layout.publish_list_second_item, parent, false);
                break;
            case 1:
                UserViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.publish_list_user_item, parent, false);
                    holder = new UserViewHolder();
                    holder.letter = convertView.findViewById(R.id.user_pinyin);
                    holder.name = convertView.findViewById(R.id.user_tv);
                    holder.headerIv=convertView.findViewById(R.id.avatar_iv);
                    holder.mCheckBox=convertView.findViewById(R.id.search_checkbox);
                    convertView.setTag(holder);
                } else {
                    holder = (UserViewHolder) convertView.getTag();
                }
                if (position >= 1) {
                    final UserBean userBean = mUserBeanList.get(position);
                    if (userBean != null) {
                        holder.name.setText(userBean.getNickname());
                        // The checkbox state comes only from the selection map, keyed by app user
                        // id.
                        holder.mCheckBox.setChecked(selectedUser.containsKey(userBean.getAppUserId()));
                        ImageUtils.displayRoundedCorners(mContext, userBean.getAvatar(), mContext.getResources().getDimensionPixelSize(R.dimen.dp18), holder.headerIv,0,0);
                        String currentLetter = PinyinUtils.getFirstLetter(mUserBeanList.get(position).getPinyin());
                        String previousLetter;
                        if (position >= 1) {
                            previousLetter = PinyinUtils.getFirstLetter(mUserBeanList.get(position - 1).getPinyin());
                        } else {
                            previousLetter = "";
                        }
                        // Row 1 is compared with the special row 0, so the first user always gets
                        // a header unless its letter matches that row's.
                        if (!TextUtils.equals(currentLetter, previousLetter)) {
                            holder.letter.setVisibility(View.VISIBLE);
                            holder.letter.setText(currentLetter);
                        } else {
                            holder.letter.setVisibility(View.GONE);
                        }
                        holder.name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without a listener, taps do nothing at all. A user with an empty
                                // id is never added to the map, but the listener still receives
                                // the current map.
                                if (mOnUserClickListener != null) {
                                    if(!StringUtil.isEmpty(userBean.getAppUserId())){
                                        if (!selectedUser.containsKey(userBean.getAppUserId())) {
                                            selectedUser.put(userBean.getAppUserId(),userBean);
                                        } else {
                                            selectedUser.remove(userBean.getAppUserId());
                                        }
                                        // Redraws the list so the checkbox reflects the toggled
                                        // entry.
                                        notifyDataSetChanged();
                                    }
                                    mOnUserClickListener.onEditUser(selectedUser);
                                }
                            }
                        });
                    }
                }
                break;
        }
        return convertView;
    }

    public void setOnUserClickListener(PublishListAdapter.OnUserClickListener onUserClickListener) {
        mOnUserClickListener = onUserClickListener;
    }

    public interface OnUserClickListener {
        void onEditUser(Map<String,UserBean> selectedUser);
    }

    /**
     * Caches the row's views in the view tag, so recycled user rows skip repeated findViewById
     * calls.
     */
    public static class UserViewHolder {
        TextView letter;
        TextView name;
        ImageView headerIv;
        CheckBox mCheckBox;
    }

}
