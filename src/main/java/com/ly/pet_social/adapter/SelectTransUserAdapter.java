/*
 * Feeds a ListView of users grouped by the pinyin first letter of each name, and expects the list
 * to be sorted already so that equal letters sit together. setData must run first: it creates the
 * inflater and builds the map from each letter to its first row, which getLetterPosition reads.
 * getView repeats the same neighbour comparison to decide whether a row shows its letter header.
 * Taps on a row's name go to the registered OnUserClickListener with that user's account.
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
import com.ly.pet_social.bean.LocateState;
import com.ly.pet_social.bean.TransUserBean;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 联系人列表适配器
 * 
 */
public class SelectTransUserAdapter extends BaseAdapter  {
	private LayoutInflater inflater;
	private List<TransUserBean> mUserBeanList;
	/**
	 * Maps each letter to the index of the first row in its run; filled by setData.
	 */
	private HashMap<String, Integer> letterIndexes;
	private String[] sections;
	private Context mContext;
	private boolean mEditState;
	private OnUserClickListener mOnUserClickListener;
	private int locateState = LocateState.LOCATING;
	private String locatedCity;
	/**
	 * Only one row layout exists, so every recycled convertView carries a UserViewHolder tag.
	 */
	private static final int VIEW_TYPE_COUNT = 1;

	private List<City> mHotData  = new ArrayList<City>();

	public SelectTransUserAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Replaces the data and rebuilds the index; a null list becomes empty, so getCount and the
	 * loop both see size 0.
	 */
	public void setData(List<TransUserBean> userBeanList) {
		this.mUserBeanList = userBeanList;
		inflater = LayoutInflater.from(mContext);
		if (mUserBeanList == null) {
			mUserBeanList = new ArrayList<TransUserBean>();
		}
		int size = mUserBeanList.size();
		letterIndexes = new HashMap<String, Integer>();
		sections = new String[size];
		for (int i = 0; i < size; i++) {
			//当前汉语拼音首字母
			String currentLetter = PinyinUtils.getFirstLetter(PinyinUtils.getPinYinFirstLetter(mUserBeanList.get(i).getName()));
			//上个汉语拼音首字母，如果不存在为空字符串
			String previousLetter = i >= 1 ? PinyinUtils.getFirstLetter(PinyinUtils.getPinYinFirstLetter(mUserBeanList.get(i - 1).getName())) : "";
			// A row starts a section when its letter differs from the row above. For letters A, A,
			// B this gives letterIndexes {A=0, B=2} and sections [A, null, B]. If a letter
			// reappears after a gap, the later run's index overwrites the earlier one.
			if (!TextUtils.equals(currentLetter, previousLetter)) {
				letterIndexes.put(currentLetter, i);
				sections[i] = currentLetter;
			}
		}
		notifyDataSetChanged();
	}

	public void updateLocateState(int locateState, String city) {
		this.locateState = locateState;
		this.locatedCity = city;
		notifyDataSetChanged();
	}

	/**
	 * Returns the first row for the letter, or -1 when no row has it; setData must have run,
	 * because letterIndexes is null until then.
	 */
	public int getLetterPosition(String letter) {
		Integer integer = letterIndexes.get(letter);
		return integer == null ? -1 : integer;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}


	@Override
	public int getCount() {
		return mUserBeanList == null ? 0 : mUserBeanList.size();
	}

	@Override
	public TransUserBean getItem(int position) {
		return mUserBeanList == null ? null : mUserBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		UserViewHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.contact_list_user_item, parent, false);
			holder = new UserViewHolder();
			holder.letter = view.findViewById(R.id.user_pinyin);
			holder.name = view.findViewById(R.id.user_tv);
			holder.editStateIv = view.findViewById(R.id.edit_state_iv);
			holder.headerIv = view.findViewById(R.id.ivContactHeader);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (UserViewHolder) view.getTag();
		}

			final TransUserBean transUserBean = mUserBeanList.get(position);
			if (transUserBean != null) {
				holder.name.setText(transUserBean.getName());
				//当前汉语拼音首字母
				String currentLetter = PinyinUtils.getFirstLetter(PinyinUtils.getPinYinFirstLetter(mUserBeanList.get(position).getName()));
				//上个汉语拼音首字母，如果不存在为空字符串
				String previousLetter = position >= 1 ? PinyinUtils.getFirstLetter(PinyinUtils.getPinYinFirstLetter(mUserBeanList.get(position - 1).getName())) : "";
				// Uses the same test as setData, so a header shows only on the first row of each
				// run; it is set to GONE otherwise so recycled rows drop a stale header.
				if (!TextUtils.equals(currentLetter, previousLetter)) {
					holder.letter.setVisibility(View.VISIBLE);
					holder.letter.setText(currentLetter);
				} else {
					holder.letter.setVisibility(View.GONE);
				}
				ImageUtils.displayRoundedCorners(mContext, transUserBean.getAvatar(), mContext.getResources().getDimensionPixelSize(R.dimen.dp18), holder.headerIv,0,0);
				holder.editStateIv.setVisibility(View.INVISIBLE);
				// The listener is set again on every bind, so a recycled view reports the account
				// of the row it now shows, captured through the final transUserBean.
				holder.name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnUserClickListener != null){
							mOnUserClickListener.onUserClick(transUserBean.getAccount());
						}
					}
				});
		}
		return view;
	}

	public interface  OnUserClickListener{
		void onUserClick(String account);
	}

	public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
		mOnUserClickListener = onUserClickListener;
	}

	public void setEditState(boolean isEdit){
		mEditState = isEdit;
		notifyDataSetChanged();
	}


	public static class UserViewHolder {
		TextView letter;
		TextView name;
		ImageView editStateIv;
		ImageView headerIv;
	}
}
