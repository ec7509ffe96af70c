/*
 * Lists the breeds of one pet category alphabetically with a side letter bar and a hot breeds
 * section, opening the pet info screen for a picked breed. Loading chains two requests: query
 * fetches all varieties, then the handler takes the entry at index mParam1 and requests its hot
 * breeds, whose reply fills the adapter with both lists. Pull to refresh reruns the whole chain.
 */
package com.ly.pet_social.ui.login;

import android.os.Bundle;

import com.ly.pet_social.R;
import com.ly.pet_social.adapter.ChooseCatAdapter;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.ChoosePetBean;
import com.ly.pet_social.bean.HotPetBean;
import com.ly.pet_social.ui.login.view.ChooseCatDeleagte;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import library.common.framework.ui.widget.SideLetterBar;

public class ChooseCatFragment extends BaseFragment<ChooseCatDeleagte> implements ChooseCatAdapter.OnUserClickListener {
    private static final String ARG_PARAM1 = "param1";

    private ChooseCatAdapter chooseCatAdapter;
    LoginModel loginModel;
    /**
     * Index into the variety list chosen by newInstance; stays 0 when no arguments are set.
     */
    private int mParam1;
    ChoosePetBean choosePetBean;
    List<ChoosePetBean.ListBean.SonListBean> list;

    public ChooseCatFragment() {
        // Required empty public constructor
    }

    public static ChooseCatFragment newInstance(int param1) {
        ChooseCatFragment fragment = new ChooseCatFragment();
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
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
        // The listener reads chooseCatAdapter only when a letter changes, after the assignment
        // below has run, so the adapter need not exist at registration.
        viewDelegate.sideLetterBar.setOverlay(viewDelegate.tvLetterOverlay);
        viewDelegate.sideLetterBar
                .setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
                    @Override
                    public void onLetterChanged(String letter) {
                        int position = chooseCatAdapter.getLetterPosition(letter);
                        viewDelegate.listviewAllCity.setSelection(position);
                    }
                });
        chooseCatAdapter = new ChooseCatAdapter(getActivity());
        viewDelegate.listviewAllCity.setAdapter(chooseCatAdapter);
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
    protected Class<ChooseCatDeleagte> getDelegateClass() {
        return ChooseCatDeleagte.class;
    }

    private void initListener() {
        viewDelegate.srfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                query();
            }
        });
        viewDelegate.srfl.setEnableLoadMore(false);
        chooseCatAdapter.setOnUserClickListener(this);
    }

    @Override
    protected void onSuccess(int id, Object data, int mLastVersion) {
        super.onSuccess(id, data, mLastVersion);
        if (id == R.id.get_petvariety) {
            viewDelegate.hideLoadView();
            choosePetBean = (ChoosePetBean) data;
            // mParam1 must be a valid index into the returned list; the hot breeds request then
            // uses that entry's variety id.
            queryHot(choosePetBean.getList().get(mParam1).getVarietyId());
        } else if (id == R.id.pet_hot) {
            viewDelegate.srfl.finishRefresh();
            HotPetBean hotPetBean = (HotPetBean) data;
            chooseCatAdapter.setHotCitys(hotPetBean.getList());
            // Skips the breed list if no variety data is stored; otherwise the same entry's sub
            // list is sorted and shown.
            if (choosePetBean != null) {
                chooseCatAdapter.setData(sortUser(choosePetBean.getList().get(mParam1).getSonList()));
            }
        }
    }


    @Override
    protected void onFailure(int id, Object data, int mLastVersion, String msg) {
        super.onFailure(id, data, mLastVersion, msg);
        // Runs for every failed request so a pull to refresh never stays spinning; the load view
        // is hidden only for the variety request, the one that showed it.
        viewDelegate.srfl.finishRefresh();
        if (id == R.id.get_petvariety) {
            viewDelegate.hideLoadView();
        }
    }

    /**
     * Sorts in place with String.compareTo, which is case sensitive, so "Z" comes before "a"; the
     * same list is returned, so the bean's stored order changes too.
     */
    private List<ChoosePetBean.ListBean.SonListBean> sortUser(List<ChoosePetBean.ListBean.SonListBean> list) {
        Collections.sort(list, (o1, o2) -> o1.getPinyin().compareTo(o2.getPinyin()));
        return list;
    }

    @Override
    public void onEditUser(ChoosePetBean.ListBean.SonListBean user) {
        // Passes 2 where the dog fragment passes 1.
        PetInfoActivity.startActivity(getActivity(), user,2);
    }
}
