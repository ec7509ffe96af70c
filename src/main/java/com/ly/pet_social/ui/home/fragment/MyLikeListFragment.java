/*
 * Shows liked posts, passed in as a serialized list, in a two-column staggered grid where the user
 * can toggle a like on each. Tapping a heart stores the row in pos and asks HomeModel to like or
 * unlike the post. The reply arrives in onSuccess or onFailure, matched by request id, and pos
 * selects the row whose icon, flag and count are updated. Tapping a card opens the detail screen,
 * and the like state and count it returns are written back into the same row.
 */
package com.ly.pet_social.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.MyLikeListAdapter;
import com.ly.pet_social.api.model.HomeModel;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.PersonCenter;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.home.view.MyLikeListDelegate;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.StaggeredDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

public class MyLikeListFragment extends BaseFragment<MyLikeListDelegate> {
    private static final String LIST_BEAN = "list_bean";
    private MyLikeListAdapter myLikeListAdapter;

    HomeModel homeModel;
    /**
     * Adapter position of the last row whose like button was tapped; the like and unlike replies
     * read it to find the row to update.
     */
    int pos;
    /**
     * Rows taken from the arguments; stays null when no arguments were set, which onCreate treats
     * the same as an empty list.
     */
    List<PersonCenter.LikeListBean> likelist;

    public static MyLikeListFragment newInstance(List<PersonCenter.LikeListBean> list) {
        MyLikeListFragment fragment = new MyLikeListFragment();
        Bundle bundle = new Bundle();
        // The cast means the caller's List must also implement Serializable, otherwise a
        // ClassCastException is thrown here.
        bundle.putSerializable(LIST_BEAN, (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected Class<MyLikeListDelegate> getDelegateClass() {
        return MyLikeListDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // HomeModel is created with this fragment as owner; onSuccess and onFailure below match
        // its replies by the ids R.id.likeDynamic and R.id.removelikeDynamic.
        homeModel = (HomeModel) findLogic(new HomeModel(this));
        if (getArguments()!=null){
            likelist = (List<PersonCenter.LikeListBean>) getArguments().getSerializable(LIST_BEAN);
        }
        // The adapter must exist before either branch, since setList fills it and the empty view
        // replaces the list it backs.
        initAdapter();
        if (likelist==null||likelist.size()==0){
            viewDelegate.showLoadEmpty(getString(R.string.pet_no_dynamic), R.drawable.pet_no_recommend);
        }else {
            myLikeListAdapter.setList(likelist);
        }
    }
    private void initAdapter() {
        myLikeListAdapter = new MyLikeListAdapter(getActivity(), R.layout.adapter_recomend_list);
        myLikeListAdapter.setAnimationEnable(true);
        viewDelegate.myList.setAdapter(myLikeListAdapter);
        myLikeListAdapter.addChildClickViewIds(R.id.recommend_like);
        //StaggeredGridLayoutManager的第一个参数为列数，第二个为布局方向
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //StaggeredGridLayoutManager.GAP_HANDLING_NONE：不自动处理空隙
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //禁用滑动改变加载动画
        viewDelegate.myList.setItemAnimator(null);
        viewDelegate.myList.setLayoutManager(layoutManager);
        //这个设置可以提高性能
        viewDelegate.myList.setHasFixedSize(true);
        //禁用滑动到边沿再拉出阴影
        viewDelegate.myList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewDelegate.myList.setAdapter(myLikeListAdapter);
        //滑动停止且首行可见时重新分配列
        viewDelegate.myList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Two slots because the grid has two spans; each receives the first fully visible
                // adapter position in its column.
                int firstVisibleItems[] = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItems);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: after scrolling back up so that item 1 is the first fully visible
                    // card in either column, the items are redistributed between the columns.
                    if (firstVisibleItems[0] == 1 || firstVisibleItems[1] == 1) {
                        layoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });
        viewDelegate.myList.addItemDecoration(new StaggeredDividerItemDecoration(getContext(), 7));
        myLikeListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Stored before the request so the later async reply can locate this row.
                pos = position;
                PersonCenter.LikeListBean dynamic = (PersonCenter.LikeListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.recommend_like:
                        // The current flag decides the call: a liked post is unliked, any other
                        // post is liked. The progress view stays up until onSuccess or onFailure
                        // hides it.
                        if (dynamic.isIsLike()) {
                            viewDelegate.showProgress("");
                            homeModel.removeLikeDynamic(dynamic.getId());
                        } else {
                            viewDelegate.showProgress("");
                            homeModel.likeDynamic(dynamic.getId());
                        }
                        break;
                }
            }
        });
        myLikeListAdapter.setOnItemClickListener((adapter, view, position) -> {
            PersonCenter.LikeListBean dynamic = (PersonCenter.LikeListBean) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), DynamicDetailPicsActivity.class);
            // The id is sent as a String, and the position is echoed back by the detail screen so
            // onActivityResult can update this row.
            intent.putExtra("dynamicId", String.valueOf(dynamic.getId()));
            intent.putExtra("position", position);
            startActivityForResult(intent, Constant.DYNAMAIC_DETAIL);
        });
    }
    @Override
    protected void onSuccess(int id, Object data, int code) {
        super.onSuccess(id, data, code);
        if (id == R.id.likeDynamic) {
            viewDelegate.hideProgress();
            // The icon is swapped directly on the bound view, then the bean is changed and rebound
            // with setData so the row keeps the new state when it is redrawn.
            ImageView view = (ImageView) myLikeListAdapter.getViewByPosition(pos, R.id.recommend_like);
            view.setImageResource(R.drawable.pet_recommend_like);
            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_success));
            PersonCenter.LikeListBean dynamic = myLikeListAdapter.getItem(pos);
            dynamic.setIsLike(true);
            // Example: a count of 4 becomes 5; after each successful toggle the refrensh_user_info
            // event is posted.
            dynamic.setLikeCount(dynamic.getLikeCount()+1);
            myLikeListAdapter.setData(pos, dynamic);
            EventUtils.postMessage(R.id.refrensh_user_info);
        } else if (id == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            ImageView view = (ImageView) myLikeListAdapter.getViewByPosition(pos, R.id.recommend_like);
            view.setImageResource(R.drawable.pet_recommend_no_like);
            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_cancle));
            PersonCenter.LikeListBean dynamic = myLikeListAdapter.getItem(pos);
            dynamic.setIsLike(false);
            // Clamped at zero: 5 becomes 4, but 1 or 0 both become 0, so the count never goes
            // negative.
            if (dynamic.getLikeCount()>1) {
                dynamic.setLikeCount(dynamic.getLikeCount()-1);
            } else {
                dynamic.setLikeCount(0);
            }
            myLikeListAdapter.setData(pos, dynamic);
            EventUtils.postMessage(R.id.refrensh_user_info);
        }
    }
    @Override
    protected void onFailure(int id, Object data, int code, String desc) {
        super.onFailure(id, data, code, desc);
        // On failure only the progress view is closed and the server message is shown; the bean
        // and icon keep their previous state.
        if (id == R.id.likeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(desc);
        } else if (id == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(desc);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the detail request is handled; the row index, like flag and
        // count come from the result extras.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == Constant.DYNAMAIC_DETAIL) {
                int position = data.getIntExtra("position", -1);
                boolean isLike = data.getBooleanExtra("isLike", false);
                int count = data.getIntExtra("count", -1);
                PersonCenter.LikeListBean list = myLikeListAdapter.getItem(position);
                list.setIsLike(isLike);
                ImageView view = (ImageView) myLikeListAdapter.getViewByPosition(position, R.id.recommend_like);
                if (isLike) {
                    view.setImageResource(R.drawable.pet_recommend_like);
                } else {
                    view.setImageResource(R.drawable.pet_recommend_no_like);
                }
                // The count is stored exactly as the detail screen reported it, without being
                // adjusted here.
                list.setLikeCount(count);
                myLikeListAdapter.setData(position, list);
            }
        }
    }
}
