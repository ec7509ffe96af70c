/*
 * Shows blocked users grouped by the first letter of their pinyin, with a letter header on the
 * first row of each group. setData must run before the list is shown, because it creates the
 * inflater that getView uses and builds the letter-to-position index that getLetterPosition reads.
 * Tapping a row opens that user's profile activity. The unblock button passes the user to the
 * registered OnUserClickListener after a ClickChecker test.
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

import library.common.util.ClickChecker;

public class BlackListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<UserBean> mUserBeans;
    private List<City> mHotData = new ArrayList<>();
    private OnUserClickListener mOnUserClickListener;
    private Context mContext;
    /**
     * Maps each first letter to the position of the first row that has it. This assumes the list
     * is sorted by pinyin; if a letter appears in two separate runs, the later run overwrites the
     * earlier position.
     */
    private HashMap<String, Integer> letterIndexes;
    private String[] sections; //存放存在的汉语拼音首字母和与之对应的列表位置

    public BlackListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null argument is stored as null, which getCount reports as zero rows. The index is then
     * built from an empty local list.
     */
    public void setData(List<UserBean> mUserBeans) {
        this.mUserBeans = mUserBeans;
        inflater = LayoutInflater.from(mContext);
        if (mUserBeans == null) {
            mUserBeans = new ArrayList<>();
        }
        int size = mUserBeans.size();
        letterIndexes = new HashMap<>();
        sections = new String[size];
        // For example, first letters A, A, B give letterIndexes {A:0, B:2} and sections [A, null,
        // B].
        for (int index = 0; index < size; index++) {
            //当前汉语拼音首字母
            String currentLetter = PinyinUtils.getFirstLetter(mUserBeans.get(index).getPinyin());
            //上个汉语拼音首字母，如果不存在为空串
            String previewLetter = (index >= 1) ? PinyinUtils.getFirstLetter(mUserBeans.get(index-1).getPinyin()) : "";
            if(!TextUtils.equals(currentLetter,previewLetter)){
                //存放存在的汉语拼音首字母和与之对应的列表位置
                letterIndexes.put(currentLetter,index);
                sections[index] = currentLetter;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUserBeans == null ? 0 : mUserBeans.size();
    }

    @Override
    public UserBean getItem(int position) {
        return mUserBeans == null ?  null : mUserBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when none is recycled. Its looked-up views are kept as the
        // row's tag so later binds skip findViewById.
        UserViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.black_list_item_layout,parent,false);
            holder = new UserViewHolder();
            holder.letter = convertView.findViewById(R.id.user_pinyin);
            holder.contentLl = convertView.findViewById(R.id.content);
            holder.name = convertView.findViewById(R.id.user_tv);
            holder.headerIv = convertView.findViewById(R.id.user_Iv);
            holder.relieveBlackoutTv = convertView.findViewById(R.id.relieve_blackout_tv);
            convertView.setTag(holder);
        }else{
            holder = (UserViewHolder) convertView.getTag();
        }
        final UserBean userBean = mUserBeans.get(position);
        if (userBean != null) {
            String nickname = userBean.getNickname();
            holder.name.setText(nickname);
            ImageUtils.displayRoundedCorners(mContext, userBean.getAvatar(), mContext.getResources().getDimensionPixelSize(R.dimen.dp18), holder.headerIv, 0, 0);

            //当前item所对应的拼音首字母
            String currentLetter = PinyinUtils.getFirstLetter(mUserBeans.get(position).getPinyin());
            //获取前一个position位置的item所对应的拼音
            String previewLetter = (position >= 1) ? PinyinUtils.getFirstLetter(mUserBeans.get(position-1).getPinyin()) : "";
            // This uses the same neighbour comparison as setData, so headers appear exactly at the
            // positions stored in letterIndexes.
            if(!TextUtils.equals(currentLetter,previewLetter)){
                holder.letter.setVisibility(View.VISIBLE);
                holder.letter.setText(currentLetter);
            }else{
                holder.letter.setVisibility(View.GONE);
            }
            //item点击事件
            holder.contentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext is cast to Activity, so this adapter must be built with an Activity
                    // context or the tap throws.
                    PetOtherPersonActivity.startActivity((Activity) mContext, userBean.getAccid());
                }
            });

            //解除拉黑
            holder .relieveBlackoutTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ClickChecker.check returns true the tap is dropped and the listener is
                    // not called.
                    if (ClickChecker.check(v)) {
                        return;
                    }
                    if (mOnUserClickListener != null) {
                        mOnUserClickListener.onRelieveBlack(userBean);
                    }
                }
            });

        }
        return convertView;
    }

    public int getLetterPosition(String letter){
        // Returns -1 for a letter that has no rows. It throws if setData has not run yet, because
        // letterIndexes is still null.
        Integer position = letterIndexes.get(letter);
        return position == null ? -1 : position;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.mOnUserClickListener = onUserClickListener;
    }

    /**
     * Caches a row's views and is stored as the row's tag.
     */
    public static class UserViewHolder {
        TextView letter;
        TextView name;
        LinearLayout contentLl;
        ImageView headerIv;
        TextView relieveBlackoutTv;
    }

    public interface OnUserClickListener{
        void onUserClick(String id);
        void onRelieveBlack(UserBean userBean);
    }
}
