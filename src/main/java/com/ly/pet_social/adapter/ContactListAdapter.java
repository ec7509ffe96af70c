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
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.ui.message.activity.MessageVerificationActivity;
import com.ly.pet_social.ui.message.activity.StartGroupChatActivity;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.PinyinUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import library.common.util.ClickChecker;

/**
 * Contact list whose fixed rows sit at positions 0–2 (verification, group chat, edit remarks),
 * followed by contacts grouped under first-letter headers.
 */
public class ContactListAdapter extends BaseAdapter {

    private static final int LOCATING = 111;
    private static final int VIEW_TYPE_COUNT = 4;

    private Context mContext;
    private List<UserBean> mUserBeanList;
    private LayoutInflater inflater;
    private HashMap<String, Integer> letterIndexes;
    private String[] sections;
    private int locateState = LOCATING;
    private String locatedCity;
    private List<City> mHotData = new ArrayList<>();

    private OnUserClickListener mOnUserClickListener;
    private boolean mEditState;

    public ContactListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Inserts the three fixed rows into the caller's list at indexes 0–2. Each call inserts them
     * again, so pass a fresh list every time. A null list becomes just the three fixed rows.
     */
    public void setData(List<UserBean> dataList) {
        this.mUserBeanList = dataList;
        inflater = LayoutInflater.from(mContext);
        if (this.mUserBeanList == null) {
            this.mUserBeanList = new ArrayList<>();
        }
        this.mUserBeanList.add(0, new UserBean("验证提醒", "#"));
        this.mUserBeanList.add(1, new UserBean("群聊", "#"));
        this.mUserBeanList.add(2, new UserBean("编辑备注", "#"));
        // The size includes the three fixed rows, so stored positions are adapter positions. For
        // example, five contacts give m = 8, and the first contact sits at position 3.
        int m = this.mUserBeanList.size();

        letterIndexes = new HashMap<>();
        sections = new String[m];
        for (int j = 0; j < m; j++) {
            //得到首字母
            String pinyin = PinyinUtils.getFirstLetter(mUserBeanList.get(j).getPinyin());
            //上一个首字母，如果不存在设为""
            String previousLetter = j >= 1 ? PinyinUtils.getFirstLetter(mUserBeanList.get(j - 1).getPinyin()) : "";
            // The fixed rows share the same pinyin, so only position 0 is recorded for their
            // letter. Each contact letter maps to its first adapter position.
            if (!TextUtils.equals(pinyin, previousLetter)) {
                //存入字母和首字符位置
                letterIndexes.put(pinyin, j);
                //存入首字母
                sections[j] = pinyin;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 更新定位状态
     *
     * @param state
     */
    public void updateLocateState(int state, String city) {
        // Stores the state and city and then redraws every row.
        this.locateState = state;
        this.locatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * 根据字母得到索引位置
     */
    public int getLetterPosition(String C) {
        // Returns -1 for a letter with no rows, so callers must check before scrolling to the
        // result.
        Integer integer = letterIndexes.get(C);
        return integer == null ? -1 : integer;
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
        // Positions 0, 1 and 2 each get their own type, and every contact gets type 3. That makes
        // four types, matching VIEW_TYPE_COUNT.
        if (position < 3) {
            return position;
        }
        return 3;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);
        switch (type) {
            //验证提醒
            case 0:
                // The fixed rows are always inflated fresh and convertView is ignored, so their
                // click handlers are attached anew on every bind.
                view = inflater.inflate(R.layout.contact_list_varify_item, parent, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickChecker.check(v)) {
                            return;
                        }
                        MobclickAgent.onEvent(mContext, "S00170001");
                        MessageVerificationActivity.starActivity(mContext);
                    }
                });
                break;

            case 1:
                view = inflater.inflate(R.layout.contact_list_group_item, parent, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickChecker.check(v)) {
                            return;
                        }
                        MobclickAgent.onEvent(mContext, "S00170002");
                        StartGroupChatActivity.startActivity(mContext);
                    }
                });
                break;

            case 2:
                view = inflater.inflate(R.layout.contact_list_edit_item, parent, false);
                LinearLayout noEditLl = view.findViewById(R.id.no_edit_state_ll);
                TextView editTv = view.findViewById(R.id.edit_state_tv);
                // mEditState decides which control shows: no_edit_state_ll enters edit mode and
                // edit_state_tv leaves it.
                if (mEditState) {
                    noEditLl.setVisibility(View.GONE);
                    editTv.setVisibility(View.VISIBLE);
                } else {
                    noEditLl.setVisibility(View.VISIBLE);
                    editTv.setVisibility(View.GONE);
                }
                noEditLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickChecker.check(v)) {
                            return;
                        }
                        // Redraws the whole list so every contact row swaps its icon and click
                        // action together.
                        mEditState = true;
                        notifyDataSetChanged();
                    }
                });
                editTv.setOnClickListener(new View.OnClickListener() {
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

            case 3:
                final UserViewHolder holder;
                // A non-null convertView here always came from a type-3 row, because each view
                // type is recycled separately, so its tag is a UserViewHolder.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.contact_list_user_item, parent, false);
                    holder = new UserViewHolder();
                    holder.letter = view.findViewById(R.id.user_pinyin);
                    holder.name = view.findViewById(R.id.user_tv);
                    holder.editStateIv = view.findViewById(R.id.edit_state_iv);
                    holder.headerIv = view.findViewById(R.id.user_header_iv);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (UserViewHolder) view.getTag();
                }
                if (position >= 3) {
                    final UserBean userBean = mUserBeanList.get(position);
                    if (userBean != null) {
                        holder.name.setText(userBean.getRemarkName());
                        ImageUtils.displayRoundedCorners(mContext,
                                userBean.getAvatar(),
                                mContext.getResources().getDimensionPixelSize(R.dimen.dp18),
                                holder.headerIv,
                                0,
                                0);
                        //得到首字母
                        String pinyin = PinyinUtils.getFirstLetter(mUserBeanList.get(position).getPinyin());
                        //上一个首字母，如果不存在设为""
                        String previousLetter = position >= 4 ? PinyinUtils.getFirstLetter(mUserBeanList.get(position - 1).getPinyin()) : "";
                        if (!TextUtils.equals(pinyin, previousLetter)) {
                            //该字母首次出现
                            holder.letter.setVisibility(View.VISIBLE);
                            holder.letter.setText(pinyin);
                        } else {
                            //字母重复出现，不显示
                            holder.letter.setVisibility(View.GONE);
                        }

                        // Tapping the avatar opens that user's page with the "accid" extra. Unlike
                        // the other taps in this adapter, it skips ClickChecker.
                        holder.headerIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(mContext, "S00170004");
                                Intent intent = new Intent(mContext, PetOtherPersonActivity.class);
                                intent.putExtra("accid", userBean.getAccid());
                                mContext.startActivity(intent);
                            }
                        });

                        // The icon and its action are reset on every bind because rows are
                        // recycled. In edit mode the icon hands over the bean for editing, and
                        // otherwise it passes the accid to start a message.
                        if (mEditState) {
                            holder.editStateIv.setBackgroundResource(R.drawable.contact_edit_icon);
                            holder.editStateIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ClickChecker.check(v)) {
                                        return;
                                    }
                                    MobclickAgent.onEvent(mContext, "S00170003");
                                    if (mOnUserClickListener != null) {
                                        mOnUserClickListener.onEditUser(userBean);
                                    }
                                }
                            });
                        } else {
                            holder.editStateIv.setBackgroundResource(R.drawable.contact_message_icon);
                            holder.editStateIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ClickChecker.check(v)) {
                                        return;
                                    }
                                    MobclickAgent.onEvent(mContext, "S00170005");
                                    if (mOnUserClickListener != null) {
                                        mOnUserClickListener.onSendMessage(userBean.getAccid());
                                    }
                                }
                            });
                        }

                        holder.name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickChecker.check(v)) {
                                    return;
                                }
                            }
                        });
                    }
                }
                break;
        }
        return view;
    }


    /**
     * Only onEditUser and onSendMessage are called by this adapter.
     */
    public interface OnUserClickListener {
        void onUserClick(String city);

        void onEditUser(UserBean userBean);

        void onSendMessage(String accid);
    }

    /**
     * Holds one listener, and a later call replaces it. With null, taps on the edit or message
     * icon do nothing.
     */
    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        mOnUserClickListener = onUserClickListener;
    }

    /**
     * Redraws every row so the edit row and all contact icons follow the new state.
     */
    public void setEditState(boolean state) {
        mEditState = state;
        notifyDataSetChanged();
    }

    public static class UserViewHolder {
        TextView letter;
        TextView name;
        ImageView headerIv;
        ImageView editStateIv;
    }


}
