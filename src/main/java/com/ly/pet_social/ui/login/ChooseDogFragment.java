/*
 * Lists the breeds of one pet category alphabetically with a side letter bar and a hot breeds
 * section, and opens the pet info screen for a picked breed. query shows the load view and fetches
 * all varieties; that reply hides it and requests hot breeds for the variety id at index mParam1;
 * the hot reply ends the refresh and fills the adapter, adding the sorted sub list only if variety
 * data is stored.
 */
package com.ly.pet_social.ui.login;

import android.os.Bundle;

import com.ly.pet_social.R;
import com.ly.pet_social.adapter.ChooseDogAdapter;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.ChoosePetBean;
import com.ly.pet_social.bean.HotPetBean;
import com.ly.pet_social.ui.login.view.ChooseDogDelegate;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择狗品种 Fragment
 */
public class ChooseDogFragment extends BaseFragment<ChooseDogDelegate> implements ChooseDogAdapter.OnUserClickListener {
    private static final String ARG_PARAM1 = "param1";

    private ChooseDogAdapter chooseDogAdapter;
    LoginModel loginModel;
    private int mParam1;
    ChoosePetBean choosePetBean;
    List<ChoosePetBean.ListBean.SonListBean> list;

    public ChooseDogFragment() {
        // Required empty public constructor
    }

    public static ChooseDogFragment newInstance(int param1) {
        ChooseDogFragment fragment = new ChooseDogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        loginModel = findLogic(new LoginModel(this));
        list = new ArrayList<>();
        if (getArguments() != null) {
            // Without arguments mParam1 stays 0, the first category.
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
        viewDelegate.sideLetterBar.setOverlay(viewDelegate.tvLetterOverlay);
        viewDelegate.sideLetterBar
                .setOnLetterChangedListener(letter -> {
                    int position = chooseDogAdapter.getLetterPosition(letter);
                    viewDelegate.listviewAllCity.setSelection(position);
                });
        chooseDogAdapter = new ChooseDogAdapter(getActivity());
        viewDelegate.listviewAllCity.setAdapter(chooseDogAdapter);
        initListener();
        query();
    }

    private void query() {
        viewDelegate.showLoadView();
        loginModel.getPetVariety();
    }

    private void queryHot(int id) {
        loginModel.getHotPetVarietyById(id);
    }

    @Override
    protected Class<ChooseDogDelegate> getDelegateClass() {
        return ChooseDogDelegate.class;
    }

    private void initListener() {
        viewDelegate.srfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                query();
            }
        });
        // Load more is off: both lists arrive whole from the two requests.
        viewDelegate.srfl.setEnableLoadMore(false);
        chooseDogAdapter.setOnUserClickListener(this);
    }

    @Override
    protected void onSuccess(int id, Object data, int mLastVersion) {
        super.onSuccess(id, data, mLastVersion);
        if (id == R.id.get_petvariety) {
            viewDelegate.hideLoadView();
            choosePetBean = (ChoosePetBean) data;
            // Throws if mParam1 is not a valid index into the returned variety list.
            queryHot(choosePetBean.getList().get(mParam1).getVarietyId());
        } else if (id == R.id.pet_hot) {
            viewDelegate.srfl.finishRefresh();
            HotPetBean hotPetBean = (HotPetBean) data;
            chooseDogAdapter.setHotCitys(hotPetBean.getList());
            if (choosePetBean != null) {
                chooseDogAdapter.setData(sortUser(choosePetBean.getList().get(mParam1).getSonList()));
            }
        }
    }


    @Override
    protected void onFailure(int id, Object data, int mLastVersion, String msg) {
        super.onFailure(id, data, mLastVersion, msg);
        // Ends the refresh for either failing request; the load view, shown only by query, is
        // hidden only when the variety request fails.
        viewDelegate.srfl.finishRefresh();
        if (id == R.id.get_petvariety) {
            viewDelegate.hideLoadView();
        }
    }

    private List<ChoosePetBean.ListBean.SonListBean> sortUser(List<ChoosePetBean.ListBean.SonListBean> list) {
        // In-place sort: the bean's sub list itself is reordered, and compareTo orders uppercase
        // before lowercase, so "Z" precedes "a".
        Collections.sort(list, (o1, o2) -> o1.getPinyin().compareTo(o2.getPinyin()));
        return list;
    }

    @Override
    public void onEditUser(ChoosePetBean.ListBean.SonListBean user) {
        // The final argument is 1 here and 2 in the cat fragment.
        PetInfoActivity.startActivity(getActivity(), user,1);
    }
}
