/*
 * Drives a ListView of contacts grouped by the first letter of their pinyin, headed by an
 * edit-toggle row. setData puts a header entry at position 0. It then records the first position
 * of each letter, which getLetterPosition returns so the list can jump to that letter. Row 0 uses
 * the edit-header layout and every other row uses the user layout. mEditState, toggled from the
 * header or setEditState, switches each user row's action icon between edit and message and
 * chooses which listener callback a tap on it fires.
 */
package com.ly.pet_social.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.pet_social.R;
import com.ly.pet_social.bean.City;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailListAdapter extends BaseAdapter{

    /**
     * Used for the inflater and image loading, and cast to Activity when an avatar is tapped, so
     * that tap needs an Activity context.
     */
    private Context mContext;
    /**
     * Created in setData, not the constructor. getCount returns 0 until setData has run, so
     * getView only runs after the inflater exists.
     */
    private LayoutInflater inflater;
    /**
     * Shared by the header and every user row. Every change to it calls notifyDataSetChanged, so
     * all visible rows bind again in the new mode.
     */
    private boolean mEditState;

    public MailListAdapter(Context context) {
        this.mContext = context;
    }

    private String locatedCity;
    private int locateState = 111;
    private List<City> mHotData=new ArrayList<>();
    private List<UserBean> mUserBeanList;
    /**
     * Same length as the list. An entry is filled only at positions where a new letter starts; the
     * others stay null.
     */
    private String[] sections;
    /**
     * Maps each first letter to the position where its run begins.
     */
    private HashMap<String,Integer> letterIndexes;
    private static final int VIEW_TYPE_COUNT = 2;

    /**
     * The list passed in is kept by reference and the header is inserted into it, so the caller's
     * list grows by one entry on each call.
     */
    public void setData(List<UserBean> data) {
       this.mUserBeanList = data;
        inflater = LayoutInflater.from(mContext);
        if (mUserBeanList == null){
            mUserBeanList = new ArrayList<>();
        }

        // The header's pinyin takes part in the letter scan below like any other row.
        mUserBeanList.add(0,new UserBean("编辑","#"));
        letterIndexes = new HashMap<>();
        sections = new String[mUserBeanList.size()];
        //获取每个section第一次出现的位置
        for (int i = 0; i < mUserBeanList.size(); i++) {
            String currentChar = PinyinUtils.getFirstLetter(mUserBeanList.get(i).getPinyin());
            // At position 0 there is no previous row, so it is compared with an empty string.
            String preChar = i - 1 >= 0 ? PinyinUtils.getFirstLetter(mUserBeanList.get(i - 1).getPinyin()) : "";
            if (!TextUtils.equals(currentChar, preChar)) {
                letterIndexes.put(currentChar, i);
                sections[i] = currentChar;
            }
        }

        notifyDataSetChanged();
    }

    public int getLetterPosition(String letter) {
        // Returns -1 before any data is set or for a letter that has no run.
        return letterIndexes != null && letterIndexes.get(letter) != null ? letterIndexes.get(letter) : -1;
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
        // Position 0 is type 0, the header; every other position is type 1. This matches
        // VIEW_TYPE_COUNT, so the ListView only recycles views between rows of the same type.
        if (position >= 1) {
            return 1;
        }
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // The header ignores convertView and is inflated again on every call, which also
                // rebinds its two click listeners.
                convertView = inflater.inflate(R.layout.contact_list_edit_item,parent,false);
                LinearLayout noEditLl = convertView.findViewById(R.id.no_edit_state_ll);
                TextView editStateTv = convertView.findViewById(R.id.edit_state_tv);
                if (mEditState){
                    noEditLl.setVisibility(View.GONE);
                    editStateTv.setVisibility(View.VISIBLE);
                }else {
                    noEditLl.setVisibility(View.VISIBLE);
                    editStateTv.setVisibility(View.GONE);
                }

                // Tapping the non-edit area turns edit mode on, and tapping the edit text turns it
                // off. Both rebind the whole list.
                noEditLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditState = true;
                        notifyDataSetChanged();
                    }
                });
                editStateTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditState = false;
                        notifyDataSetChanged();
                    }
                });
                break;
            case 1:
                UserViewHolder userViewHolder;
                // Holder pattern: the views are found once and then reused through the view's tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.contact_list_user_item, parent, false);
                    userViewHolder = new UserViewHolder();
                    userViewHolder.letter = convertView.findViewById(R.id.user_pinyin);
                    userViewHolder.name = convertView.findViewById(R.id.user_tv);
                    userViewHolder.editStateIv = convertView.findViewById(R.id.edit_state_iv);
                    userViewHolder.headerIv = convertView.findViewById(R.id.item_header_iv);
                    convertView.setTag(userViewHolder);
                }else {
                    userViewHolder = (UserViewHolder) convertView.getTag();
                }
                // Always true here, because type 1 only occurs at position 1 and above.
                if (position >= 1) {
                    final UserBean userBean = mUserBeanList.get(position);
                    // A null entry returns the recycled view unchanged, so it may still show the
                    // content of an earlier row.
                    if (userBean == null){
                        return convertView;
                    }
                    userViewHolder.name.setText(userBean.getRemarkName());
                    ImageUtils.displayRoundedCorners(mContext,userBean.getAvatar(), mContext.getResources().getDimensionPixelSize(R.dimen.dp18),userViewHolder.headerIv,0,0);
                    String currentChar = PinyinUtils.getFirstLetter(mUserBeanList.get(position).getPinyin());
                    // Position 1 always shows its letter. From 2 on, the letter shows only
                    // when it differs from the row above.
                    String preChar = position >= 2 ? PinyinUtils.getFirstLetter(mUserBeanList.get(position - 1).getPinyin()) : "";
                    if (!TextUtils.equals(currentChar, preChar)) {
                        userViewHolder.letter.setVisibility(View.VISIBLE);
                        userViewHolder.letter.setText(currentChar);
                    } else {
                        userViewHolder.letter.setVisibility(View.GONE);
                    }
                    // The click listener is set on every bind so that it captures this row's
                    // userBean instead of the one bound to the recycled view before.
                    if (mEditState) {
                        userViewHolder.editStateIv.setBackgroundResource(R.drawable.contact_edit_icon);
                        userViewHolder.editStateIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnUserClickListener != null) {
                                    mOnUserClickListener.onEditUser(userBean);
                                }
                            }
                        });
                    }else {
                        userViewHolder.editStateIv.setBackgroundResource(R.drawable.contact_message_icon);
                        userViewHolder.editStateIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnUserClickListener != null) {
                                    mOnUserClickListener.onSendMessage(userBean.getAccid());
                                }
                            }
                        });
                    }

                    // The listener is only checked for null, not called: the tap opens
                    // PetOtherPersonActivity directly with the user's accid. Until a listener is
                    // set, avatar taps do nothing.
                    userViewHolder.headerIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnUserClickListener != null) {
                                PetOtherPersonActivity.startActivity((Activity) mContext,userBean.getAccid());
                            }
                        }
                    });

                }
                break;

        }
        return convertView;
    }

    public interface OnUserClickListener {
        void onUserClick(String content);
        void onSendMessage(String userId);
        void onEditUser(UserBean user);
    }

    /**
     * Typed as ContactListAdapter.OnUserClickListener. The edit and message icons call onEditUser
     * and onSendMessage on it, and those taps do nothing while it is null.
     */
    private ContactListAdapter.OnUserClickListener mOnUserClickListener;

    public void setOnUserClickListener(ContactListAdapter.OnUserClickListener listener) {
        this.mOnUserClickListener = listener;
    }

    public static class UserViewHolder {
        TextView letter;
        TextView name;
        ImageView editStateIv;
        ImageView headerIv;
    }
    /**
     * Has the same effect as tapping the header, for callers that change mode from outside the
     * list.
     */
    public void setEditState(boolean editState) {
        mEditState = editState;
        notifyDataSetChanged();
    }
}
