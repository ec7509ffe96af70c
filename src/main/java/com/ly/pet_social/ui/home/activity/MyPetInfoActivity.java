/*
 * Shows one pet's profile and a two-column grid of its dynamics. The pet id from the intent goes
 * to PetModel.petInfoDetail, and the reply in onSuccess fills the header and the list. Like and
 * unlike taps go to HomeModel. The tapped position is kept in pos so the matching reply can update
 * that item's icon and count. The right-hand action opens an edit/delete sheet, and a successful
 * delete posts a refresh event and closes the screen. Results from the detail screen and
 * pet_infoDetail messages bring the grid or the whole page back up to date.
 */
package com.ly.pet_social.ui.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.MyPetInfoAdapter;
import com.ly.pet_social.api.model.HomeModel;
import com.ly.pet_social.api.model.PetModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.MyPetInfoBean;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.dialog.IOSActionSheet;
import com.ly.pet_social.ui.home.view.MyPetInfoDelegate;
import com.ly.pet_social.ui.login.PetInfoActivity;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.StaggeredDividerItemDecoration;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPetInfoActivity extends BaseActivity<MyPetInfoDelegate> {
    /**
     * Pet id read from the intent extra "id", -1 when absent; every detail query sends it.
     */
    private int id;

    PetModel petModel;
    HomeModel homeModel;
    /**
     * Position of the most recent like/unlike tap, shared between the child-click listener and the
     * like replies in onSuccess.
     */
    int pos;
    /**
     * Stays null until the first detail reply succeeds; both dialog actions check it before use.
     */
    MyPetInfoBean myPetInfoBean;
    MyPetInfoAdapter myPetInfoAdapter;
    /**
     * From the "isEdit" extra, false by default; it only decides whether the right drawable is
     * shown.
     */
    private boolean isEdit;

    @Override
    protected Class<MyPetInfoDelegate> getDelegateClass() {
        return MyPetInfoDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        id = getIntent().getIntExtra("id", -1);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        petModel = findLogic(new PetModel(this));
        homeModel = findLogic(new HomeModel(this));
        // The adapter is built before the first query so the detail reply has a list to fill.
        initAdapter();

        query();
        if (isEdit) {
            // Only the drawable depends on isEdit; the right listener below is attached in every
            // case.
            viewDelegate.setRightDrawable(R.drawable.pet_dynmaic_add);
        }

        // The whole dynamic list arrives in one detail reply and is set at once, so there is
        // nothing further to load.
        viewDelegate.swipeLayout.setEnableLoadMore(false);

        viewDelegate.setRightListener(v -> {
            createDialog();
        });

    }

    /**
     * Shows the load view, which the petInfoDetail branches of onSuccess and onFailure hide again;
     * it is also reused for retry and refresh.
     */
    void query() {
        viewDelegate.showLoadView();
        petModel.petInfoDetail(id);
    }

    private void initAdapter() {
        myPetInfoAdapter = new MyPetInfoAdapter(this, R.layout.adapter_recomend_list);
        myPetInfoAdapter.setAnimationEnable(true);
        viewDelegate.homeList.setAdapter(myPetInfoAdapter);
        myPetInfoAdapter.addChildClickViewIds(R.id.recommend_like);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With automatic gap handling off, the scroll listener below reassigns spans itself.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        viewDelegate.homeList.setItemAnimator(null);
        viewDelegate.homeList.setLayoutManager(layoutManager);
        viewDelegate.homeList.setHasFixedSize(true);
        viewDelegate.homeList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        viewDelegate.homeList.setAdapter(myPetInfoAdapter);
        viewDelegate.homeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The array has one slot per span, matching the two columns set above.
                int[] first = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(first);
                // Reassigns spans only once scrolling stops with position 1 as the first fully
                // visible item in either column, meaning the list is back near its top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (first[0] == 1 || first[1] == 1)) {
                    //解决瀑布流滑动时item位置互换
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });
        viewDelegate.homeList.addItemDecoration(new StaggeredDividerItemDecoration(this, 7));

        myPetInfoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Stored for onSuccess, because the like replies carry no position of their own.
            this.pos = position;
            MyPetInfoBean.PetInfoBeanX.DynamicListBean item = (MyPetInfoBean.PetInfoBeanX.DynamicListBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.recommend_like:
                    // A dynamic that is already liked sends an unlike, and any other sends a like;
                    // both show progress, which either reply branch hides.
                    if (item.isIsLike()) {
                        viewDelegate.showProgress("");
                        homeModel.removeLikeDynamic(item.getId());
                    } else {
                        viewDelegate.showProgress("");
                        homeModel.likeDynamic(item.getId());
                    }
                    break;
                default:
                    break;
            }
        });

        myPetInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyPetInfoBean.PetInfoBeanX.DynamicListBean item = (MyPetInfoBean.PetInfoBeanX.DynamicListBean) adapter.getItem(position);
            Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
            // The id is sent as a string, and the position is sent so that onActivityResult can
            // find the same item again.
            intent.putExtra("dynamicId", String.valueOf(item.getId()));
            intent.putExtra("position", position);
            // The request code must match the check in onActivityResult.
            startActivityForResult(intent, Constant.DYNAMAIC_DETAIL);

        });
    }


    private void createDialog() {
        // Edit is entry 0 and delete is entry 1, matching the pos1 checks below.
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.btn_edit));
        list.add(getResources().getString(R.string.btn_delete));
        new IOSActionSheet.Builder(MyPetInfoActivity.this)
                .otherButtonTitlesSimple(list)
                .itemClickListener((alert, pos1, model) -> {
                    if (pos1 == 0) {
                        if (myPetInfoBean != null) {
                            PetInfoActivity.startActivity(MyPetInfoActivity.this, myPetInfoBean.getPetInfo());
                        }
                    } else if (pos1 == 1) {
                        if (myPetInfoBean != null) {
                            viewDelegate.showProgress("");
                            // On success, the del_pet_info reply posts a refresh event and closes
                            // this screen.
                            petModel.delPetInfo(myPetInfoBean.getPetInfo().getId());
                        }
                    }

                }).show();

    }

    private void initHead(MyPetInfoBean.PetInfoBeanX petInfo) {
        // A non-empty avatar is loaded as is. Otherwise sex "0" picks the dog placeholder and any
        // other value picks the cat one, passed for both image slots.
        if (!StringUtils.isEmpty(petInfo.getAvatar())) {
            ImageUtils.displayRoundedCorners(MyPetInfoActivity.this, petInfo.getAvatar(), getResources().getDimensionPixelSize(R.dimen.dp30), viewDelegate.myPetHeader);

        } else {
            ImageUtils.displayRoundedCorners(MyPetInfoActivity.this, petInfo.getAvatar(), getResources().getDimensionPixelSize(R.dimen.dp30), viewDelegate.myPetHeader, petInfo.getSex().equals("0") ? R.drawable.pet_dog_normal : R.drawable.pet_cat_normal, petInfo.getSex().equals("0") ? R.drawable.pet_dog_normal : R.drawable.pet_cat_normal);
        }
        if (!StringUtils.isEmpty(petInfo.getName())) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(petInfo.getName());
            builder.append("(" + petInfo.getPetVariety().getVarietyName() + ")");
            // Both spans start at the name's length, so only the appended "(variety)" part becomes
            // 15dp and grey; for name "Bo" and variety "Corgi" the text "Bo(Corgi)" is styled from
            // 2 to 9.
            builder.setSpan(new AbsoluteSizeSpan(ScreenUtil.dip2px(15)), petInfo.getName().length(), builder.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), petInfo.getName().length(), builder.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            viewDelegate.myPetName.setText(builder);
        }
        StringBuffer buffer = new StringBuffer();
        // Age is in months: 0 shows as 1个月, 5 as 5个月, 24 as 2岁 and 26 as 2岁2个月, while a negative
        // age adds nothing.
        if (petInfo.getAge() == 0) {
            buffer.append("1个月");
        } else if (petInfo.getAge() > 0) {
            if (petInfo.getAge() < 12) {
                buffer.append(petInfo.getAge() + "个月");
            } else if (petInfo.getAge() >= 12) {
                //获取他的年
                if (petInfo.getAge() % 12 == 0) {
                    buffer.append((petInfo.getAge() / 12) + "岁");

                } else {
                    //对应岁数 + 月数
                    buffer.append((petInfo.getAge() / 12) + "岁" + (petInfo.getAge() % 12) + "个月");
                }
            }
        }
        // Five spaces separate the age, sex and sterilization parts of one line.
        buffer.append("     ");
        // "0" and "1" map to the first two strings, and every other value falls to the third.
        if (petInfo.getSex().equals("0")) {
            buffer.append(getResources().getString(R.string.pet_male));
        } else if (petInfo.getSex().equals("1")) {
            buffer.append(getResources().getString(R.string.pet_female));
        } else {
            buffer.append(getResources().getString(R.string.pet_no_female));
        }
        buffer.append("     ");
        // Only "0", "1" and "2" append text; any other value leaves this part empty.
        if (petInfo.getIsSterilization().equals("0")) {
            buffer.append(getResources().getString(R.string.pet_male_sterilization));
        } else if (petInfo.getIsSterilization().equals("1")) {
            buffer.append(getResources().getString(R.string.pet_female_sterilization));
        } else if (petInfo.getIsSterilization().equals("2")) {
            buffer.append(getResources().getString(R.string.pet_no_female_sterilization));
        }
        viewDelegate.petMyAge.setText(buffer.toString());
    }

    @Override
    protected void onSuccess(int requestId, Object data, int code) {
        super.onSuccess(requestId, data, code);
        if (requestId == R.id.petInfoDetail) {
            viewDelegate.hideLoadView();
            myPetInfoBean = (MyPetInfoBean) data;
            initHead(myPetInfoBean.getPetInfo());
            // A non-empty list sets the count in the heading and fills the grid; a null or empty
            // list shows the person_error layout as the adapter's empty view instead.
            if (myPetInfoBean.getPetInfo().getDynamicList() != null && myPetInfoBean.getPetInfo().getDynamicList().size() != 0) {
                viewDelegate.myRelevantDynamic.setText(getResources().getString(R.string.pet_relative_dynamic) + "(" + myPetInfoBean.getPetInfo().getDynamicList().size() + ")");
                myPetInfoAdapter.setList(myPetInfoBean.getPetInfo().getDynamicList());
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.person_error, null);
                myPetInfoAdapter.setEmptyView(view);
            }
        } else if (requestId == R.id.likeDynamic) {
            // Updates the cell's icon directly, then marks the bean liked, adds one to its count
            // and rebinds it through setData.
            viewDelegate.hideProgress();
            ((ImageView) myPetInfoAdapter.getViewByPosition(pos, R.id.recommend_like)).setImageResource(R.drawable.pet_recommend_like);
            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_success));
            MyPetInfoBean.PetInfoBeanX.DynamicListBean item = myPetInfoAdapter.getItem(pos);
            item.setIsLike(true);
            item.setLikeCount(item.getLikeCount() + 1);
            myPetInfoAdapter.setData(pos, item);

        } else if (requestId == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_cancle));
            ((ImageView) myPetInfoAdapter.getViewByPosition(pos, R.id.recommend_like)).setImageResource(R.drawable.pet_recommend_no_like);
            MyPetInfoBean.PetInfoBeanX.DynamicListBean item = myPetInfoAdapter.getItem(pos);
            item.setIsLike(false);
            // The count is only lowered if it stays at least 0, so it never goes negative.
            if ((item.getLikeCount() - 1) >= 0) {
                item.setLikeCount(item.getLikeCount() - 1);
            }
            myPetInfoAdapter.setData(pos, item);
        } else if (requestId == R.id.del_pet_info) {
            //删除信息
            viewDelegate.hideProgress();
            // The refresh event is posted before finish so other screens can reload the user's
            // pets.
            EventUtils.postMessage(R.id.refrensh_user_info);
            finish();
        }
    }

    @Override
    protected void onFailure(int requestId, Object data, int code, String msg) {
        super.onFailure(requestId, data, code, msg);
        if (requestId == R.id.petInfoDetail) {
            viewDelegate.hideLoadView();
            // The empty state's click handler runs query again, which gives a retry after a failed
            // load.
            viewDelegate.showLoadEmpty("暂无动态", R.drawable.pet_no_recommend, v -> {
                query();
            });
        } else if (requestId == R.id.likeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (requestId == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (requestId == R.id.del_pet_info) {
            //删除信息
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code comes from the item click above.
        if (resultCode == RESULT_OK && requestCode == Constant.DYNAMAIC_DETAIL) {
            //从详情中返回
            int position = data.getIntExtra("position", -1);
            // Both extras fall back to defaults when missing: false for isLike and -1 for count.
            boolean isLike = data.getBooleanExtra("isLike", false);
            int count = data.getIntExtra("count", -1);

            // The position is the one sent with the item click, so the same grid cell gets the new
            // like state.
            MyPetInfoBean.PetInfoBeanX.DynamicListBean item = myPetInfoAdapter.getItem(position);
            item.setIsLike(isLike);
            ImageView viewByPosition = (ImageView) myPetInfoAdapter.getViewByPosition(position, R.id.recommend_like);
            if (isLike) {
                viewByPosition.setImageResource(R.drawable.pet_recommend_like);
            } else {
                viewByPosition.setImageResource(R.drawable.pet_recommend_no_like);
            }
            // The count from the detail screen replaces the local count as is instead of being
            // adjusted.
            item.setLikeCount(count);
            myPetInfoAdapter.setData(position, item);
        }
    }

    @Override
    protected void onResponse(Message message) {
        super.onResponse(message);
        // A pet_infoDetail message reloads the whole page through query, which brings back the
        // load view.
        if (message.what == R.id.pet_infoDetail) {
            //刷新此页面上的内容
            query();
        }
    }
}
