/*
 * Lists pet breeds grouped by the first letter of their pinyin. Position 0 is a row that holds a
 * four-column grid of hot breeds. setData adds a blank entry at 0 for that row and builds the
 * letter index that getLetterPosition serves. setHotCitys supplies the grid data, which is read
 * each time row 0 is built. A tap on a grid cell or on a breed row ends in onEditUser with a
 * SonListBean. The breed-row path also passes through a ClickChecker test.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.ChoosePetBean;
import com.ly.pet_social.bean.HotPetBean;
import com.ly.pet_social.utils.FullyGridLayoutManager;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import library.common.util.ClickChecker;

/**
 * 宠物品种列表的适配器，首项为热门品种
 */
public class ChooseCatAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ChoosePetBean.ListBean.SonListBean> mUserBeanList;
    private OnUserClickListener mOnUserClickListener;
    private Context mContext;
    private HashMap<String, Integer> letterIndexes;
    private String[] sections; //存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Read by getView each time row 0 is built, so it should be set before the list is shown.
     */
    List<HotPetBean.ListBean> hotCitys = new ArrayList<>();

    /**
     * Type 0 is the hot-breed row and type 1 is every breed row, matching getItemViewType.
     */
    private static final int VIEW_TYPE_COUNT = 2;

    public ChooseCatAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<ChoosePetBean.ListBean.SonListBean> mUserBeanList) {
        this.mUserBeanList = mUserBeanList;
        inflater = LayoutInflater.from(mContext);
        if (this.mUserBeanList == null) {
            this.mUserBeanList = new ArrayList<>();
        }
        // Adds a blank entry at position 0 to hold the hot-breed row, changing the caller's list
        // in place. Each call adds another one, so call once per list. size is taken after the
        // insert, so the loop covers every position of the grown list. Stored positions already
        // count the hot row.
        this.mUserBeanList.add(0,new ChoosePetBean.ListBean.SonListBean("",""));
        int size = this.mUserBeanList.size();
        letterIndexes = new HashMap<>();
        sections = new String[size];
        // Positions include the hot row. If breeds in rows 1 and 2 start with A and the one in row
        // 3 with B, the index gets A→1 and B→3 (provided the blank entry's letter is not A).
        for (int index = 0; index < size; index++) {
            //当前汉语拼音首字母
            String currentLetter = PinyinUtils.getFirstLetter(this.mUserBeanList.get(index).getPinyin());
            //上个汉语拼音首字母，如果不存在为空串
            String previewLetter = (index >= 1) ? PinyinUtils.getFirstLetter(this.mUserBeanList.get(index - 1).getPinyin()) : "";
            if (!TextUtils.equals(currentLetter, previewLetter)) {
                //存放存在的汉语拼音首字母和与之对应的列表位置
                letterIndexes.put(currentLetter, index);
                sections[index] = currentLetter;
            }
        }
        notifyDataSetChanged();
    }

    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        return integer == null ? -1 : integer;
    }

    @Override
    public int getCount() {
        return mUserBeanList == null ? 0 : mUserBeanList.size();
    }

    @Override
    public ChoosePetBean.ListBean.SonListBean getItem(int position) {
        return mUserBeanList == null ? null : mUserBeanList.get(position);
    }

    public List<HotPetBean.ListBean> getHotCitys() {
        return hotCitys;
    }

    public void setHotCitys(List<HotPetBean.ListBean> hotCitys) {
        this.hotCitys = hotCitys;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is type 0. Every later position is type 1.
        if (position >=1) {
            return 1;
        } else {
            return position;
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // convertView is ignored, so a fresh grid, spacing decoration and inner adapter
                // are built on every bind of row 0. This also avoids stacking a second decoration
                // on a reused RecyclerView.
                convertView = inflater.inflate(R.layout.choose_dog_hot, parent, false);
                RecyclerView dogHostList = convertView.findViewById(R.id.dog_host_list);
                FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext,
                        4, GridLayoutManager.VERTICAL, false);
                dogHostList.setLayoutManager(manager);
                dogHostList.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(mContext, 8), false));
                dogHostList.setLayoutManager(manager);
                ChooseHotCatAdapter chooseHotCatAdapter = new ChooseHotCatAdapter();
                dogHostList.setAdapter(chooseHotCatAdapter);
                // setHotCitys does not call notifyDataSetChanged, so a new hot list appears only
                // when row 0 is built again.
                chooseHotCatAdapter.setList(getHotCitys());
                chooseHotCatAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // This position is the tapped grid cell, not the list row. The hot breed's
                        // fields are copied into a new SonListBean so the listener gets the same
                        // type as a tap on a breed row.
                        HotPetBean.ListBean data = (HotPetBean.ListBean) adapter.getItem(position);
                        ChoosePetBean.ListBean.SonListBean data1 = new ChoosePetBean.ListBean.SonListBean("", "");
                        data1.setPinyin(data.getPinyin());
                        data1.setVarietyAvatar(data.getVarietyAvatar());
                        data1.setVarietyId(data.getVarietyId());
                        data1.setVarietyName(data.getVarietyName());
                        if (mOnUserClickListener != null) {
                            mOnUserClickListener.onEditUser(data1);
                        }
                    }
                });
                return convertView;
            case 1:
                // ListView recycles by view type, so any convertView arriving here was built from
                // choose_list_item and carries a UserViewHolder tag.
                UserViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.choose_list_item, parent, false);
                    holder = new UserViewHolder();
                    holder.letter = convertView.findViewById(R.id.user_pinyin);
                    holder.name = convertView.findViewById(R.id.user_tv);
                    holder.headerIv = convertView.findViewById(R.id.user_Iv);
                    convertView.setTag(holder);
                } else {
                    holder = (UserViewHolder) convertView.getTag();
                }

                // For type 1 this is always true, because getItemViewType gives type 1 only from
                // position 1 on.
                if (position >= 1) {
                    final ChoosePetBean.ListBean.SonListBean userBean = mUserBeanList.get(position);
                    if (userBean != null) {
                        String nickname = userBean.getVarietyName();
                        holder.name.setText(nickname);
                        // Breed images use a dp35 corner radius and the cat drawable as both the
                        // placeholder and the error image.
                        ImageUtils.displayRoundedCorners(mContext, userBean.getVarietyAvatar(), mContext.getResources().getDimensionPixelSize(R.dimen.dp35), holder.headerIv, R.drawable.pet_cat_normal, R.drawable.pet_cat_normal);
                        //当前item所对应的拼音首字母
                        String currentLetter = PinyinUtils.getFirstLetter(mUserBeanList.get(position).getPinyin());
                        //获取前一个position位置的item所对应的拼音
                        String previewLetter = (position >= 1) ? PinyinUtils.getFirstLetter(mUserBeanList.get(position - 1).getPinyin()) : "";
                        if (!TextUtils.equals(currentLetter, previewLetter)) {
                            holder.letter.setVisibility(View.VISIBLE);
                            holder.letter.setText(currentLetter);
                        } else {
                            holder.letter.setVisibility(View.GONE);
                        }
                    }
                    // The click listener is replaced on every bind, so a recycled row reports the
                    // breed it currently shows.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickChecker.check(v)) {
                                return;
                            }
                            if (mOnUserClickListener != null) {
                                mOnUserClickListener.onEditUser(userBean);
                            }
                        }
                    });
                }
                return convertView;
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        return convertView;

    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.mOnUserClickListener = onUserClickListener;
    }

    public static class UserViewHolder {
        TextView letter;
        TextView name;
        ImageView headerIv;
    }

    /**
     * Receives the chosen breed from both the hot grid and the breed rows.
     */
    public interface OnUserClickListener {
        void onEditUser(ChoosePetBean.ListBean.SonListBean userBean);
    }

}
