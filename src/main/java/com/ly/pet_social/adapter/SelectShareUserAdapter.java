/*
 * Backs a ListView of share targets. Row 0 opens group sharing, and each later row is a contact
 * with a rounded avatar, a name and a letter header shown where the first pinyin letter changes.
 * setData inserts the group entry at the front of the given list, builds the letter-to-position
 * index used by getLetterPosition, and refreshes the list. Clicks go to two listeners:
 * onShareGroup for row 0 and onUserClick for a contact's name.
 */
package com.ly.pet_social.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.pet_social.R;
import com.ly.pet_social.bean.City;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectShareUserAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * One view type is for the group row and one is for contact rows, matching getItemViewType.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    private String locatedCity;
    private int locateState = 111;
    private OnUserClickListener mOnUserClickListener;
    /**
     * Maps each first letter to the first position that has it; filled by setData.
     */
    private HashMap<String, Integer> letterIndexes;
    /**
     * Sized to the whole list; it holds a letter only at positions where a new letter starts and
     * null everywhere else.
     */
    private String[] sections;
    private Context mContext;
    private List<UserBean> mUserBeanList;
    private List<City> mHotData = new ArrayList<>();

    public SelectShareUserAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Must run before getLetterPosition. The inflater is also created here; until then the list is
     * null, getCount returns 0 and the ListView asks for no rows.
     */
    public void setData(List<UserBean> list) {
        this.mUserBeanList = list;
        inflater = LayoutInflater.from(this.mContext);
        if (mUserBeanList == null) {
            mUserBeanList = new ArrayList<>();
        }
        // The passed list itself gains the group entry, with pinyin "#", at index 0, so every
        // contact sits at position 1 or later.
        mUserBeanList.add(0, new UserBean("群聊", "#"));
        // 获得数据里面的列表长度
        int totalSize = mUserBeanList.size();
        letterIndexes = new HashMap<String, Integer>();
        sections = new String[totalSize];

        // Example: if the first letters come out as #, a, a, b, the loop stores # at 0, a at 1 and
        // b at 3, and sections becomes [#, a, null, b].
        for (int i = 0; i < totalSize; i++) {
            // 当前拼音首字母
            String currentLetter = PinyinUtils.getFirstLetter(mUserBeanList.get(i).getPinyin());
            // 上一个拼音的首字母，如果不存在为空
            String previousLetter = i >= 1 ? PinyinUtils.getFirstLetter(mUserBeanList.get(i - 1).getPinyin()) : "";

            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, i);
                sections[i] = currentLetter;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first position that has the letter, or -1 when no row starts with it.
     */
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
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
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 0 and every later position gets type 1.
        if (position >= 1) {
            return 1;
        } else {
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        UserViewHolder holder;
        switch (viewType) {
            // The group row is inflated anew on each call and is not taken from convertView.
            case 0:
                convertView = inflater.inflate(R.layout.contact_list_group_item, parent, false);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnSelectShareGroupListener != null) {
                            mOnSelectShareGroupListener.onShareGroup();
                        }
                    }
                });
                break;
            case 1:
                // A contact row is inflated once and its child views are cached in a holder stored
                // as the view's tag; a reused view gets its holder back from that tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.contact_list_user_item, parent, false);
                    // init view holder
                    holder = new UserViewHolder();
                    holder.letter = convertView.findViewById(R.id.user_pinyin);
                    holder.name = convertView.findViewById(R.id.user_tv);
                    holder.editStateIv = convertView.findViewById(R.id.edit_state_iv);
                    holder.headerIv = convertView.findViewById(R.id.header_img);
                    convertView.setTag(holder);
                } else {
                    holder = (UserViewHolder) convertView.getTag();
                }

                bindUserDataToView(position, holder);

                break;

            default:
                break;
        }

        return convertView;
    }

    private void bindUserDataToView(final int position, UserViewHolder holder) {

        // Position 0 is the group entry, so nothing is bound for it here.
        if (position >= 1) {
            final UserBean userBean = mUserBeanList.get(position);
            // bind data to widget
            if (userBean != null) {
                holder.name.setText(userBean.getRemarkName());
                ImageUtils.displayRoundedCorners(mContext, userBean.getAvatar(), mContext.getResources().getDimensionPixelSize(R.dimen.dp18), holder.headerIv, 0, 0);
                // set user letter
                String currentLetter = PinyinUtils.getFirstLetter(mUserBeanList.get(position).getPinyin());
                // The previous letter is compared only from position 2 onward. Position 1
                // always shows its letter header.
                String previousLetter = position >= 2 ? PinyinUtils.getFirstLetter(mUserBeanList.get(position - 1).getPinyin()) : "";
                if (!TextUtils.equals(currentLetter, previousLetter)) {
                    holder.letter.setVisibility(View.VISIBLE);
                    holder.letter.setText(currentLetter);
                } else {
                    holder.letter.setVisibility(View.GONE);
                }
                // The edit-state icon is hidden on every contact row in this list.
                holder.editStateIv.setVisibility(View.GONE);
                // Only the name view is clickable, and it reports the bound user to the click
                // listener when one is set.
                holder.name.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnUserClickListener != null) {
                            mOnUserClickListener.onUserClick(userBean);
                        }
                    }
                });
            }
        }
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        mOnUserClickListener = listener;
    }

    /**
     * Null until set; the group row ignores taps while it is null.
     */
    public OnSelectShareGroupListener mOnSelectShareGroupListener;

    public void setOnSelectShareGroupListener(OnSelectShareGroupListener onSelectShareGroupListener) {
        mOnSelectShareGroupListener = onSelectShareGroupListener;
    }

    public interface OnSelectShareGroupListener {

        void onShareGroup();
    }

    public interface OnUserClickListener {

        void onUserClick(UserBean userBean);
    }


    /**
     * Cached child views of a contact row, kept as the row view's tag so they are looked up only
     * once per view.
     */
    public static class UserViewHolder {

        TextView letter;
        TextView name;
        ImageView editStateIv;
        ImageView headerIv;
    }


}
