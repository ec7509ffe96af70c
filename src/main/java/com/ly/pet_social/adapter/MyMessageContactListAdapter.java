/*
 * Feeds a ListView of contacts grouped by pinyin initial, with an edit toggle inserted as row 0
 * ahead of the users. setData adds that row, records where each initial first appears so a caller
 * can jump to a letter through getLetterPosition, and refreshes the list. getView inflates the
 * toggle anew each time and binds user rows through a reused holder. The shared mEditState flag,
 * flipped by the toggle row or by setEditState, decides whether each user's action icon fires
 * onEditUser or onSendMessage on the registered listener.
 */
package com.ly.pet_social.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.ly.pet_social.bean.LocateState;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import library.common.util.ClickChecker;

public class MyMessageContactListAdapter extends BaseAdapter {

    private Context mContext;
    //由于我们的item条目有两个布局，所以需要两个type，告诉系统要创建那个布局
    private static final int VIEW_TYPE_COUNT = 2;
    private List<UserBean> mUserBeanList;

    private HashMap<String, Integer> letterIndexes;//存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Same length as the list; holds an initial only at the first row of each letter run and null
     * everywhere else.
     */
    private String[] sections;

    /**
     * Index where setData inserts the edit row; getItemViewType treats position 0 as that row.
     */
    private final int POSITION_EDIT = 0;
    private boolean mEditState;

    private String locatedCity;
    private int locateState = LocateState.LOCATING;
    private List<City> mHotData = new ArrayList<City>();//热门城市

    private LayoutInflater inflater;
    private OnUserClickListener mOnUserClickListener;

    public interface OnUserClickListener {

        void onUserClick(String account);

        void onEditUser(UserBean getDataUser);

        void onSendMessage(String account);
    }

    public MyMessageContactListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Must run before getView, since it creates the inflater. The edit row is added to the list
     * passed in, so that list itself gains the entry at index 0. A null list is replaced by a new
     * one that holds only the edit row.
     */
    public void setData(List<UserBean> allUserList) {
        mUserBeanList = allUserList;
        inflater = LayoutInflater.from(mContext);
//        先在首位添加编辑控件的条目
        if (mUserBeanList == null) {
            mUserBeanList = new ArrayList<>();
        }
        mUserBeanList.add(POSITION_EDIT, new UserBean("编辑备注", "#"));//编辑的界面的
        int count = mUserBeanList.size();
        letterIndexes = new HashMap<>();
        sections = new String[count];//保存首字母位置的数组
        // Each row's initial is compared with the previous row's, and only a change records a
        // position. For initials X, Y, Y, Z at rows 0–3, the map gets X→0, Y→1 and Z→3, and
        // sections[2] stays null. If a letter reappears later in an unsorted list, put overwrites
        // it with the start of the later run.
        for (int i = 0; i < count; i++) {
            String currentStr = PinyinUtils.getFirstLetter(mUserBeanList.get(i).getPinyin());
            String previewStr = i >= 1 ? PinyinUtils.getFirstLetter(mUserBeanList.get(i - 1).getPinyin()) : "";
            if (!TextUtils.equals(currentStr, previewStr)) {
                letterIndexes.put(currentStr, i);
                sections[i] = currentStr;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the location state and city, then redraws the list.
     */
    public void updateLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * 根据字母的首字母获取其第一次出现该首字母的位置
     */
    public int getLetterPosition(String letter) {
        // Stays -1 before setData has run or for a letter that has no rows.
        int position = -1;
        if (letterIndexes != null && letterIndexes.containsKey(letter)) {
            Integer integer = letterIndexes.get(letter);
            if (integer == null) integer = -1;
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
    public int getItemViewType(int position) {
//        根据position返回相应带有type的数字，这样就能创建相对应的布局
        if (position < 1) {//类型 0
            return position;
        } else {
            //编辑控件之后的用户条目类型为 1
            return 1;
        }
    }


    @Override
    public int getViewTypeCount() {
        //返回总共的布局数目
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Type 0 keeps no holder. It is inflated anew on every call, ignoring convertView, and
        // both click listeners are set again each time.
        switch (type) {
            case 0://编辑控件
                convertView = inflater.inflate(R.layout.contact_list_edit_item, parent, false);
                LinearLayout mNoEditStateLayout = convertView.findViewById(R.id.no_edit_state_ll);
                TextView mEditStateTv = convertView.findViewById(R.id.edit_state_tv);
                // In edit state only edit_state_tv shows; otherwise only the no-edit layout shows.
                // Each tap flips mEditState and redraws every row, which swaps the user rows'
                // action icons.
                if(mEditState){
                    mNoEditStateLayout.setVisibility(View.GONE);
                    mEditStateTv.setVisibility(View.VISIBLE);
                }else{
                    mNoEditStateLayout.setVisibility(View.VISIBLE);
                    mEditStateTv.setVisibility(View.GONE);
                }
                mNoEditStateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When ClickChecker.check returns true, the tap is dropped and the state
                        // is left as is.
                        if (ClickChecker.check(v)) {
                            return;
                        }
                        mEditState = true;
                        notifyDataSetChanged();
                    }
                });

                mEditStateTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickChecker.check(v)) {
                            return;
                        }
                        mEditState = false;
                        notifyDataSetChanged();
                    }
                });
                break;
            case 1:
                final UserViewHolder viewHolder;
                // getViewTypeCount reports two types, so ListView passes back only a view of type
                // 1 here, and a recycled view carries a UserViewHolder tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.contact_list_user_item, parent, false);
                    viewHolder = new UserViewHolder();
                    viewHolder.letter = convertView.findViewById(R.id.user_pinyin);
                    viewHolder.name = convertView.findViewById(R.id.user_tv);
                    viewHolder.editStateIv = convertView.findViewById(R.id.edit_state_iv);
                    viewHolder.headerIv = convertView.findViewById(R.id.head_iv);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (UserViewHolder) convertView.getTag();
                }

                if (position < 1) {
                    break;
                }
                // A null entry leaves the recycled row's old text, avatar and listeners in place.
                final UserBean userBean = mUserBeanList.get(position);
                if(userBean !=null){
                    viewHolder.name.setText(userBean.getRemarkName());
                    ImageUtils.displayRoundedCorners(mContext,userBean.getAvatar(),mContext.getResources().getDimensionPixelSize(R.dimen.dp18), viewHolder.headerIv,0,0);
                    String currentLetter = PinyinUtils.getFirstLetter(mUserBeanList.get(position).getPinyin());
                    // Row 1 is compared with the edit row at index 0, so the first user's header
                    // shows unless its initial equals the edit row's.
                    String previousLetter = position >= 1 ? PinyinUtils.getFirstLetter(mUserBeanList.get(position - 1).getPinyin()) : "";

                    if (!TextUtils.equals(currentLetter, previousLetter)) {//当前首字母和之前的首字母不一样，说明是新的组了
                        viewHolder.letter.setVisibility(View.VISIBLE);
                        viewHolder.letter.setText(currentLetter);
                    } else {
                        viewHolder.letter.setVisibility(View.GONE);
                    }
                    // The avatar opens the other-person screen with the contact's accid as the
                    // "accid" extra.
                    viewHolder.headerIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PetOtherPersonActivity.class);
                            intent.putExtra("accid",userBean.getAccid());
                            mContext.startActivity(intent);
                        }
                    });
                    // Listeners are replaced on every bind, so the holder's icon always calls back
                    // for the current position's userBean. The callback is skipped when no
                    // listener is registered.
                    if(mEditState){
                        viewHolder.editStateIv.setBackgroundResource(R.drawable.contact_edit_icon);
                        viewHolder.editStateIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickChecker.check(v)) {
                                    return;
                                }
                                if(mOnUserClickListener != null){
                                    mOnUserClickListener.onEditUser(userBean);
                                }
                            }
                        });
                    }else{
                        viewHolder.editStateIv.setBackgroundResource(R.drawable.contact_message_icon);
                        viewHolder.editStateIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickChecker.check(v)) {
                                    return;
                                }
                                if(mOnUserClickListener != null){
                                    mOnUserClickListener.onSendMessage(userBean.getAccid());
                                }
                            }
                        });
                    }
                    viewHolder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickChecker.check(v)) {
                                return;
                            }
                        }
                    });
                }

                break;
        }
        return convertView;
    }

    public static class UserViewHolder {

        TextView letter;
        TextView name;
        ImageView headerIv;
        ImageView editStateIv;

    }

    /**
     * Registers the contact click callbacks.
     */
    public void setOnUserClickListener(OnUserClickListener listener) {
        mOnUserClickListener = listener;
    }

    /**
     * Sets the mode directly and redraws all rows, so the toggle row and the action icons follow
     * the new value.
     */
    public void setEditState(boolean editState) {
        mEditState = editState;
        notifyDataSetChanged();
    }
}
