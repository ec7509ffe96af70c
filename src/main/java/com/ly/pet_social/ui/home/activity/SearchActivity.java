/*
 * Search screen that loads the signed-in user's search history and hot search terms through
 * HomeModel, shows both as wrapping tag lists, and opens SearchResultActivity for a tapped tag or
 * for the text typed when Enter is released. Server replies come back to onSuccess and onFailure
 * keyed by request id (history, hot, del_history). A long press on a history tag turns on delete
 * mode (isClick true), where tapping a tag no longer searches and each tag's delete icon removes
 * that entry. Any touch that the gesture detector sees ends delete mode. A delete request and its
 * reply share isAll and pos: the click sets them and onSuccess reads them to decide what to
 * remove. Coming back from the results screen with RESULT_OK fetches the history again.
 */
package com.ly.pet_social.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.SearchHistoryAdapter;
import com.ly.pet_social.adapter.SearchHotAdapter;
import com.ly.pet_social.api.model.HomeModel;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.HistoryBean;
import com.ly.pet_social.bean.HotBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.ui.home.view.SearchDelegate;
import com.ly.pet_social.utils.StartUtils;

import java.util.ArrayList;
import java.util.List;

import library.common.framework.ui.widget.ImgEditText;

public class SearchActivity extends BaseActivity<SearchDelegate> {

    HomeModel homeModel;
    LoginModel loginModel;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private SearchHotAdapter searchHotAdapter;
    private GestureDetector mGestureDetector;
    /**
     * True while the history list is in delete mode. Item clicks are ignored while it is set.
     */
    private boolean isClick = false;
    /**
     * Read when del_history succeeds: true clears the whole history list, false removes only the
     * entry at pos.
     */
    private boolean isAll = true;
    /**
     * Adapter position of the history entry whose single delete request is pending.
     */
    private int pos;

    @Override
    protected Class<SearchDelegate> getDelegateClass() {
        return SearchDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        homeModel = findLogic(new HomeModel(this));
        loginModel = findLogic(new LoginModel(this));
        // Runs after both models exist, because init calls homeModel and loginModel.
        init();
        initHistoryAdapter();
        initHotAdapter();
        // Leaves delete mode on any press. onDown fires at the start of every touch and
        // onShowPress fires on a held press; both hide the delete icons, clear isClick and redraw
        // the list.
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onShowPress(MotionEvent e) {
                mSearchHistoryAdapter.setShow(false);
                isClick = false;
                mSearchHistoryAdapter.notifyDataSetChanged();
                super.onShowPress(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                mSearchHistoryAdapter.setShow(false);
                isClick = false;
                mSearchHistoryAdapter.notifyDataSetChanged();
                return super.onDown(e);
            }
        });

        // Every touch on either list goes through the detector, so touching a list ends delete
        // mode. Returning true reports the event as handled by this listener.
        viewDelegate.historyRv.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            return true;
        });
        viewDelegate.hotRv.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            return true;
        });

        // The delete-all icon sends every key now in the history adapter in one request, as a JSON
        // array of strings. For example, the keys cat and dog become ["cat","dog"]. Setting isAll
        // to true makes onSuccess clear the list.
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAll = true;
                List<String> list = new ArrayList<>();
                for (HistoryBean.SearchListBean searchListBean : mSearchHistoryAdapter.getData()) {
                    list.add(searchListBean.getSearchKey());
                }
                String jsonArray = GsonUtils.toJson(list);
                viewDelegate.showProgress("");
                homeModel.del(jsonArray);
            }
        }, R.id.delete_history_iv);

    }

    private void initHistoryAdapter() {
        // Tags are laid out in rows, left-aligned, and wrap to a new line when a row is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mSearchHistoryAdapter = new SearchHistoryAdapter(R.layout.search_tag_item);
        viewDelegate.historyRv.setLayoutManager(flexboxLayoutManager);
        viewDelegate.historyRv.setAdapter(mSearchHistoryAdapter);
        // Registers the delete icon so that its taps reach the child click listener rather than
        // the item click listener.
        mSearchHistoryAdapter.addChildClickViewIds(R.id.delete_iv);
        mSearchHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            // In delete mode a tap on the tag itself does not start a search.
            if (!isClick) {
                HistoryBean.SearchListBean item = (HistoryBean.SearchListBean) adapter.getItem(position);
                SearchResultActivity.startActivity(this, item.getSearchKey());
            }
        });
        mSearchHistoryAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Shows the delete icon on every tag and redraws the list. Returning true consumes
                // the long press, so no item click follows it.
                mSearchHistoryAdapter.setShow(true);
                isClick = true;
                mSearchHistoryAdapter.notifyDataSetChanged();
                return true;
            }
        });
        mSearchHistoryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryBean.SearchListBean item = (HistoryBean.SearchListBean) adapter.getItem(position);
                // Remembers the position for onSuccess, which removes that entry once the server
                // confirms. The request uses the same JSON array format with one key, for example
                // ["cat"].
                pos = position;
                switch (view.getId()) {
                    case R.id.delete_iv:
                        viewDelegate.showProgress("");
                        isAll = false;
                        List<String> list = new ArrayList<>();
                        list.add(item.getSearchKey());
                        String jsonArray = GsonUtils.toJson(list);
                        homeModel.del(jsonArray);
                        break;
                }
            }
        });


    }

    /**
     * The hot list uses the same wrapping layout as the history list. Tapping a term searches it;
     * this list has no delete mode.
     */
    private void initHotAdapter() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        searchHotAdapter = new SearchHotAdapter(R.layout.search_hot_item_layout);
        viewDelegate.hotRv.setAdapter(searchHotAdapter);
        viewDelegate.hotRv.setLayoutManager(flexboxLayoutManager);
        searchHotAdapter.setOnItemClickListener((adapter, view, position) -> {
            HotBean.HotListBean item = (HotBean.HotListBean) adapter.getItem(position);
            SearchResultActivity.startActivity(this, item.getSearchKey());
        });
    }


    @Override
    protected void onSuccess(int id, Object object, int page) {
        super.onSuccess(id, object, page);
        if (id == R.id.history) {
            viewDelegate.hideLoadView();
            HistoryBean bean = (HistoryBean) object;
            // A null or empty history hides the whole history block instead of showing an empty
            // list.
            if (bean.getSearchList() == null || bean.getSearchList().size() == 0) {
                viewDelegate.historyLl.setVisibility(View.GONE);
            } else {
                viewDelegate.historyLl.setVisibility(View.VISIBLE);
                mSearchHistoryAdapter.setList(bean.getSearchList());
            }

        } else if (id == R.id.hot) {
            viewDelegate.hideLoadView();
            HotBean bean = (HotBean) object;
            searchHotAdapter.setList(bean.getHotList());
        } else if (id == R.id.del_history) {
            viewDelegate.hideProgress();
            // On a confirmed delete-all, the list is cleared and hidden. On a single delete, the
            // remembered position is removed, and the block is hidden if that was the last entry.
            if (isAll) {
                mSearchHistoryAdapter.setList(null);
                viewDelegate.historyLl.setVisibility(View.GONE);
            } else {
                mSearchHistoryAdapter.remove(pos);
                if (mSearchHistoryAdapter.getData().isEmpty()) {
                    viewDelegate.historyLl.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onFailure(int id, Object object, int state, String errorMsg) {
        super.onFailure(id, object, state, errorMsg);
        if (id == R.id.history) {
            viewDelegate.hideLoadView();
        } else if (id == R.id.hot) {
            viewDelegate.hideLoadView();
        } else if (id == R.id.del_history) {
            viewDelegate.hideProgress();
        }
    }

    private void init() {
        // With no signed-in user, the login screen is opened through StartUtils and no lists are
        // requested. With a user, both history and hot are requested, and the reply to either
        // request hides the shared loading view.
        User userInfo = AppDroid.getInstance().getUserInfo();

        if (userInfo != null) {
            homeModel.history();
        } else {
            StartUtils.startActivity(this, loginModel);
        }
        if (userInfo != null) {
            viewDelegate.showLoadView();
            homeModel.hot();
        }

        // Releasing Enter on a blank field shows the toast instead of searching. Returning false
        // lets the field handle the key as usual.
        viewDelegate.etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP
                    && TextUtils.isEmpty(viewDelegate.etSearch.getText().toString().trim())) {
                viewDelegate.showToast("搜索内容不能为空");
                return false;
            }
            // Enter on non-blank text hides the keyboard and then searches the trimmed text. For
            // example, "  cat " searches "cat".
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {  //修改回车键功能
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                SearchResultActivity.startActivity(this, viewDelegate.etSearch.getText().toString().trim());
            }
            return false;
        });

        // Tapping the right-hand drawable clears the field; the left-hand drawable does nothing.
        viewDelegate.etSearch.setDrawableClick(new ImgEditText.OnDrawableClick() {
            @Override
            public void rightDrawableClick() {
                viewDelegate.etSearch.setText("");
            }

            @Override
            public void leftDrawableClick() {

            }
        });

        viewDelegate.setOnClickListener(view -> finish(), R.id.tv_cancel);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下时
                return mGestureDetector.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                return mGestureDetector.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                return mGestureDetector.onTouchEvent(event);
            default:
                return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.DYNAMAIC_SEARCH) {
                viewDelegate.showLoadView();
                homeModel.history();
            }
        }

    }
}
