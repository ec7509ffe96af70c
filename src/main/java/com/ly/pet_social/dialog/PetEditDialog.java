/*
 * Shows a bottom dialog that lists the signed-in user's pets in a horizontal list and lets the
 * user toggle a pet in or out of a selection map. The show methods pack the map, and optionally a
 * pet id, into the arguments. onCreate unpacks them, builds the adapter, then asks PetModel for
 * the pet list, whose result arrives in onSuccess. There a footer entry for adding a pet is
 * appended, and the list scrolls to the passed pet. Each toggle is reported to the host activity
 * through onEditListener and then closes the dialog.
 */
package com.ly.pet_social.dialog;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.AddPetInfoAdapter;
import com.ly.pet_social.api.model.PetModel;
import com.ly.pet_social.base.BaseDialog;
import com.ly.pet_social.bean.PetBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.dialog.view.PetEditDelegate;
import com.ly.pet_social.ui.login.ChooseMyPetActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import library.common.framework.decoration.HorizontalItemDecoration;

public class PetEditDialog extends BaseDialog<PetEditDelegate> {
    // 选中的萌宠数据集合
    private Map<Integer, PetBean.PetInfoListBean> select_list_bean;

    /**
     * Passed to the adapter constructor and never changed here.
     */
    private boolean isShow = true;
    /**
     * Kept as a field so MoveToPosition can read the visible range after data loads.
     */
    LinearLayoutManager layoutManager;
    // 适配器
    public AddPetInfoAdapter AddPetInfoAdapter;
    // 传递了选中的数据id
    private int Petid;

    @Override
    protected Class<PetEditDelegate> getDelegateClass() {
        return PetEditDelegate.class;
    }

    /**
     * Set in onCreate and reused by onResponse to reload the list.
     */
    PetModel petModel;

    /**
     * Shows the dialog with a preselected pet id that onSuccess scrolls to. The map is stored
     * through a Serializable cast, so it must be a serializable Map implementation or the cast
     * throws.
     */
    public static PetEditDialog show(FragmentActivity activity, Map<Integer, PetBean.PetInfoListBean> select_list_bean, int pet_id) {
        PetEditDialog chooseLocationDialog = new PetEditDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("petInfoListBean", (Serializable) select_list_bean);
        bundle.putInt("pet_id", pet_id);
        chooseLocationDialog.setArguments(bundle);
        chooseLocationDialog.show(activity.getSupportFragmentManager(), "PetEditDialog");
        return chooseLocationDialog;
    }

    /**
     * Same as above but without a pet id, so onCreate reads Petid as the fallback -1.
     */
    public static PetEditDialog show(FragmentActivity activity, Map<Integer, PetBean.PetInfoListBean> select_list_bean) {
        PetEditDialog chooseLocationDialog = new PetEditDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("petInfoListBean", (Serializable) select_list_bean);
        chooseLocationDialog.setArguments(bundle);
        chooseLocationDialog.show(activity.getSupportFragmentManager(), "PetEditDialog");
        return chooseLocationDialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        setPercent(1, (float) 0.3, Gravity.BOTTOM);
        setCancelable(true);
        // The host activity must implement onEditListener, otherwise this cast throws
        // ClassCastException.
        onEditListener = (onEditListener) getActivity();
        if (getArguments() != null) {
            select_list_bean = (Map<Integer, PetBean.PetInfoListBean>) getArguments().getSerializable("petInfoListBean");
            // Falls back to -1 when the key is absent, as with the overload that omits pet_id.
            Petid = getArguments().getInt("pet_id", -1);
        }
        // Must run after the arguments are read, because the adapter is built with Petid. It must
        // also run before the map is handed to the adapter, since the adapter is created here.
        initAdapter();
        if (select_list_bean != null) {
            AddPetInfoAdapter.setSelect_list_bean(select_list_bean);
            AddPetInfoAdapter.notifyDataSetChanged();
        }

        // The request's result comes back to onSuccess under R.id.getPetInfoByAppUserId.
        petModel = (PetModel) findLogic(new PetModel(this));
        User user = AppDroid.getInstance().getUserInfo();
        // With no signed-in user no request is made, and the list stays empty.
        if (user != null) {
            petModel.getPetInfoByAppUserId(user.getUser().getAppUserId());
        }
        //点击关闭
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, R.id.location_close);
    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param manager      设置RecyclerView对应的manager
     * @param mRecyclerView 当前的RecyclerView
     * @param n            要跳转的位置
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        // Target at or before the first visible item: jump straight to it.
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            // Target past the last visible item: jump to it.
            mRecyclerView.scrollToPosition(n);
        }
    }


    /**
     * 恋宠适配器
     */
    private void initAdapter() {
        // Horizontal layout with 20-unit spacing between items. Child clicks are enabled only for
        // the edit and add-pet views.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewDelegate.poiList.setLayoutManager(layoutManager);
        AddPetInfoAdapter = new AddPetInfoAdapter(R.layout.add_pet_item, getActivity(), isShow, Petid);
        viewDelegate.poiList.setAdapter(AddPetInfoAdapter);
        viewDelegate.poiList.addItemDecoration(new HorizontalItemDecoration(20, getActivity()));
        AddPetInfoAdapter.addChildClickViewIds(R.id.pet_edit, R.id.pet_add_pet_item);
        AddPetInfoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PetBean.PetInfoListBean mDataBean = (PetBean.PetInfoListBean) adapter.getItem(position);
            if (mDataBean != null) {
                switch (view.getId()) {
                    case R.id.pet_add_pet_item:
                        // The size includes the footer entry. So 5 pets plus the footer gives 6
                        // and is refused, while 4 pets plus the footer gives 5 and passes.
                        if (AddPetInfoAdapter.getData().size() > 5) {
                            viewDelegate.showToast("最多添加5只宠物哦！");
                            return;
                        }
                        ChooseMyPetActivity.startActivity(getActivity(), false);
                        dismiss();
                        break;
                }
            }
        });

        AddPetInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            PetBean.PetInfoListBean mDataBean = (PetBean.PetInfoListBean) adapter.getItem(position);
            // Only real pets (isfoot 0) toggle; plain taps on the footer entry do nothing here.
            if (mDataBean.getIsfoot() == 0) {
                // Toggle by id: add the pet if absent, remove it if present.
                if (!select_list_bean.containsKey(mDataBean.getId())) {
                    select_list_bean.put(mDataBean.getId(), mDataBean);
                } else {
                    select_list_bean.remove(mDataBean.getId());
                }
                AddPetInfoAdapter.setSelect_list_bean(select_list_bean);
                AddPetInfoAdapter.notifyDataSetChanged();
                // Reports the whole map rather than just the changed pet, then closes the dialog.
                onEditListener.onEdit(select_list_bean);
                dismiss();
            }
        });
    }

    /**
     * Implemented by the host activity, which onCreate casts to this type.
     */
    public interface onEditListener {
        void onEdit(Map<Integer, PetBean.PetInfoListBean> select_list_bean);
    }

    PetEditDialog.onEditListener onEditListener;

    @Override
    protected void onSuccess(int id, Object response, int screen) {
        super.onSuccess(id, response, screen);
        switch (id) {
            case R.id.getPetInfoByAppUserId:
                List<PetBean.PetInfoListBean> petInfoList = ((PetBean) response).getPetInfoList();
                // 在列表末尾追加一个添加宠物的尾项
                PetBean.PetInfoListBean dataBean1 = new PetBean.PetInfoListBean();
                dataBean1.setIsfoot(1);
                // Appends to the end of the returned list, so the footer is always the last item.
                petInfoList.add(petInfoList.size(), dataBean1);
                AddPetInfoAdapter.setList(petInfoList);
                // 如果当前选中了一条数据,则滚动到被选中的位置上去
                for (int i = 0; i < AddPetInfoAdapter.getData().size(); i++) {
                    if (Petid == AddPetInfoAdapter.getData().get(i).getId()) {
                        MoveToPosition(layoutManager, viewDelegate.poiList, i);
                    }
                }
                break;
        }
    }

    @Override
    protected void onFailure(int id, Object object, int screen, String message) {
        super.onFailure(id, object, screen, message);

    }

    @Override
    protected void onResponse(Message message) {
        super.onResponse(message);
        switch (message.what) {
            // A publish_pet message triggers a fresh load of the pet list, which ends again in
            // onSuccess.
            case R.id.publish_pet:
                User user = AppDroid.getInstance().getUserInfo();
                if (user != null) {
                    petModel.getPetInfoByAppUserId(user.getUser().getAppUserId());
                }
                break;
        }
    }
}
