package com.ly.pet_social.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.ChoosePetBean;
import com.ly.pet_social.bean.HotPetBean;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import library.common.util.ClickChecker;

/**
 * Adapter for choosing a dog variety. Position 0 is a placeholder row holding the hot-variety
 * grid, and every later position is one variety row under an optional first-letter header.
 */
public class ChooseDogAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_COUNT = 2;

    private Context mContext;
    private List<ChoosePetBean.ListBean.SonListBean> mUserBeanList;
    private LayoutInflater inflater;
    private HashMap<String, Integer> letterIndexes;
    private String[] sections;
    private OnUserClickListener mOnUserClickListener;

    List<HotPetBean.ListBean> hotCitys = new ArrayList<HotPetBean.ListBean>();

    public ChooseDogAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Mutates the caller's list by inserting a placeholder at index 0. Each call inserts another
     * one, so pass a fresh list every time. A null list becomes a list holding only the
     * placeholder.
     */
    public void setData(List<ChoosePetBean.ListBean.SonListBean> mUserBeanList) {
        this.mUserBeanList = mUserBeanList;
        inflater = LayoutInflater.from(mContext);
        if (this.mUserBeanList == null) {
            this.mUserBeanList = new ArrayList<>();
        }
        //开头插入一个占位项，用于显示热门列表
        this.mUserBeanList.add(0, new ChoosePetBean.ListBean.SonListBean("", ""));
        // The size includes the placeholder, so stored positions are adapter positions. For
        // example, three varieties give m = 4, and the first variety sits at position 1.
        int m = this.mUserBeanList.size();

        letterIndexes = new HashMap<>();
        sections = new String[m];
        for (int j = 0; j < m; j++) {
            //得到首字母
            String pinyin = PinyinUtils.getFirstLetter(this.mUserBeanList.get(j).getPinyin());
            //上一个首字母，如果不存在设为""
            String previousLetter = j >= 1 ? PinyinUtils.getFirstLetter(this.mUserBeanList.get(j - 1).getPinyin()) : "";
            // Only the first row of each run of equal letters is recorded, so letterIndexes maps a
            // letter to the first adapter position carrying it.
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
     * 根据字母得到索引位置(1开始)
     */
    public int getLetterPosition(String C) {
        // Returns -1 for a letter with no rows, so callers must check before scrolling to the
        // result.
        Integer integer = letterIndexes.get(C);
        return integer == null ? -1 : integer;
    }


    @Override
    public int getCount() {
        // Reports 0 until setData has run.
        return mUserBeanList == null ? 0 : mUserBeanList.size();
    }

    @Override
    public ChoosePetBean.ListBean.SonListBean getItem(int position) {
        return mUserBeanList == null ? null : mUserBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public List<HotPetBean.ListBean> getHotCitys() {
        return hotCitys;
    }

    /**
     * Does not refresh the list. The new hot list appears only when row 0 is bound again, for
     * example after setData or notifyDataSetChanged.
     */
    public void setHotCitys(List<HotPetBean.ListBean> hotCitys) {
        this.hotCitys = hotCitys;
    }

    /**
     * Position 0 gets type 0 and all others get type 1. Every type must stay below
     * VIEW_TYPE_COUNT, or the ListView recycler fails.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 1) {
            return position;
        }
        return 1;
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
            //热门品种
            case 0:
                // The hot row is always inflated fresh and convertView is ignored. The grid, its
                // spacing decoration and its adapter are rebuilt on each bind, so decorations do
                // not pile up on one RecyclerView.
                view = inflater.inflate(R.layout.choose_dog_hot, parent, false);
                RecyclerView recyclerView = view.findViewById(R.id.dog_host_list);
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(mContext, 8), false));
                recyclerView.setLayoutManager(layoutManager);
                final ChooseHotAdapter chooseLocationCityAdapter = new ChooseHotAdapter();
                recyclerView.setAdapter(chooseLocationCityAdapter);

                // Reads the hot list at bind time, so it shows whatever setHotCitys last stored.
                chooseLocationCityAdapter.setList(getHotCitys());
                chooseLocationCityAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        HotPetBean.ListBean listBean = (HotPetBean.ListBean) adapter.getItem(position);
                        // Copies the hot entry into a SonListBean so the listener gets the same
                        // type whether a hot cell or a normal row was tapped.
                        ChoosePetBean.ListBean.SonListBean bean = new ChoosePetBean.ListBean.SonListBean("", "");
                        bean.setPinyin(listBean.getPinyin());
                        bean.setVarietyAvatar(listBean.getVarietyAvatar());
                        bean.setVarietyId(listBean.getVarietyId());
                        bean.setVarietyName(listBean.getVarietyName());
                        if (mOnUserClickListener != null) {
                            mOnUserClickListener.onEditUser(bean);
                        }
                    }
                });
                break;

            case 1:
                final UserViewHolder holder;
                // A non-null convertView here always came from a type-1 row, because the two view
                // types are recycled separately, so its tag is a UserViewHolder.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.choose_list_item, parent, false);
                    holder = new UserViewHolder();
                    holder.letter = view.findViewById(R.id.user_pinyin);
                    holder.name = view.findViewById(R.id.user_tv);
                    holder.headerIv = view.findViewById(R.id.user_header_iv);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (UserViewHolder) view.getTag();
                }
                if (position >= 1) {
                    final ChoosePetBean.ListBean.SonListBean userBean = mUserBeanList.get(position);
                    if (userBean != null) {
                        holder.name.setText(userBean.getVarietyName());
                        ImageUtils.displayRoundedCorners(mContext,
                                userBean.getVarietyAvatar(),
                                mContext.getResources().getDimensionPixelSize(R.dimen.dp35),
                                holder.headerIv,
                                R.drawable.pet_dog_normal,
                                R.drawable.pet_dog_normal);
                        //得到首字母
                        String pinyin = PinyinUtils.getFirstLetter(mUserBeanList.get(position).getPinyin());
                        //上一个首字母，如果不存在设为""
                        String previousLetter = position >= 1 ? PinyinUtils.getFirstLetter(mUserBeanList.get(position - 1).getPinyin()) : "";
                        // A header shows only when the letter differs from the row above. For
                        // position 1, the row above is the placeholder.
                        if (!TextUtils.equals(pinyin, previousLetter)) {
                            //该字母首次出现
                            holder.letter.setVisibility(View.VISIBLE);
                            holder.letter.setText(pinyin);
                        } else {
                            //字母重复出现，不显示
                            holder.letter.setVisibility(View.GONE);
                        }
                    }
                    // The listener is reset on every bind so a recycled view reports the bean of
                    // its current position. When ClickChecker.check returns true, the tap is
                    // dropped.
                    view.setOnClickListener(new View.OnClickListener() {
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
                break;
        }
        return view;
    }


    public interface OnUserClickListener {
        void onEditUser(ChoosePetBean.ListBean.SonListBean userBean);
    }

    /**
     * Holds one listener, and a later call replaces it. With null, taps are ignored.
     */
    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        mOnUserClickListener = onUserClickListener;
    }

    public static class UserViewHolder {
        TextView letter;
        TextView name;
        ImageView headerIv;

    }


}
