/*
 * Lets the user pick a dog or a cat by switching between two fragments placed in R.id.ll_fragment.
 * Each fragment is created and added on the first visit to its tab, tagged with its class name,
 * and after that it is only hidden or shown. The selected tab index is written to the
 * saved-instance bundle and read back on recreation. The "ischeck" extra sets isStart; when it is
 * true, Back does nothing and the right-hand button closes the registration screens instead of
 * only finishing this one.
 */
package com.ly.pet_social.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ly.pet_social.R;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.login.view.ChooseMypetDelegate;
import com.ly.pet_social.utils.StartUtils;
import com.umeng.analytics.MobclickAgent;

import library.common.util.ClickChecker;

public class ChooseMyPetActivity extends BaseActivity<ChooseMypetDelegate> {
    /**
     * Bundle key under which currentIndex is saved and restored.
     */
    public static String CURRENT_INDEX = "currentIndex";
    private FragmentManager fragmentManager;
    /**
     * 0 shows the dog fragment and 1 the cat fragment; setTabSelection handles no other value.
     */
    private int currentIndex = 0;//底部选择

    ChooseDogFragment chooseDogFragment;
    ChooseCatFragment chooseCatFragment;
    /**
     * Copied from the "ischeck" extra; EditPetInfoActivity passes true here when the user has no
     * pets yet.
     */
    private boolean isStart=false;

    public static void startActivity(Activity activity, boolean isCheck) {
        Intent intent = new Intent(activity, ChooseMyPetActivity.class);
        intent.putExtra("ischeck", isCheck);
        activity.startActivity(intent);
    }

    @Override
    protected Class<ChooseMypetDelegate> getDelegateClass() {
        return ChooseMypetDelegate.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any listener is set, because both the Back handling and the right button
        // depend on it.
        isStart = getIntent().getBooleanExtra("ischeck", false);
        fragmentManager = getSupportFragmentManager();

        // After recreation the FragmentManager has restored the fragments, but the fields are
        // still null. hideFragment finds them by tag and hides them before the saved tab is shown,
        // so the two do not overlap.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(CURRENT_INDEX, 2);
            hideFragment();
            setTabSelection(currentIndex);
        } else {
            setTabSelection(currentIndex);
        }
        viewDelegate.setOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.pet_dog_switch:
                    // ClickChecker.check returning true drops a repeated tap, so the tab is not
                    // switched twice.
                    if (ClickChecker.check(v)) {
                        return;
                    }
                    setTabSelection(0);
                    break;
                case R.id.pet_cat_switch:
                    if (ClickChecker.check(v)) {
                        return;
                    }
                    setTabSelection(1);
                    break;
                default:
                    break;
            }
        }, R.id.pet_dog_switch, R.id.pet_cat_switch);



        // The left arrow goes through onBackPressed, so it is ignored in the same way while
        // isStart is true.
        viewDelegate.setOnClickListener(v -> onBackPressed(), R.id.iv_left);

        viewDelegate.setOnClickListener(v -> {
            // The event is logged before the double-tap check, so every tap is counted, including
            // ones that are then dropped.
            MobclickAgent.onEvent(this, "S00050001");
            if (ClickChecker.check(v)) {
                return;
            }
            if (isStart){
                StartUtils.closeRegistActivity();
            }else {
                finish();
            }
        }, R.id.tv_right);
    }

    @Override
    public void onBackPressed() {
        // With isStart true the call is swallowed, which keeps the user on this screen during the
        // registration flow.
        if (!isStart){
            super.onBackPressed();
        }
    }

    /**
     * Used only on recreation: it fills the fields from the tags used in setTabSelection, then
     * hides whichever fragments exist in one transaction.
     */
    private void hideFragment() {
        chooseDogFragment = (ChooseDogFragment) fragmentManager.findFragmentByTag(ChooseDogFragment.class.getName());
        chooseCatFragment = (ChooseCatFragment) fragmentManager.findFragmentByTag(ChooseCatFragment.class.getName());

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (chooseDogFragment != null) {
            transaction.hide(chooseDogFragment);
        }
        if (chooseCatFragment != null) {
            transaction.hide(chooseCatFragment);
        }
        transaction.commit();
    }

    /**
     * Adds hide operations to the caller's transaction and does not commit it; a fragment that has
     * not been created yet is skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (chooseCatFragment != null) {
            transaction.hide(chooseCatFragment);
        }
        if (chooseDogFragment != null) {
            transaction.hide(chooseDogFragment);
        }
    }

    /**
     * For example, the first call with 1 hides the dog fragment if it exists, creates the cat
     * fragment with newInstance(1) and adds it. Later calls with 1 only show it, so the fragment
     * keeps its state between switches.
     */
    public void setTabSelection(int index) {
        clearSelection();
        currentIndex = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (chooseDogFragment == null) {
                    chooseDogFragment = ChooseDogFragment.newInstance(index);
                    // The class-name tag must match the lookup in hideFragment, or restored
                    // fragments would not be found.
                    transaction.add(R.id.ll_fragment, chooseDogFragment, ChooseDogFragment.class.getName());
                } else {
                    transaction.show(chooseDogFragment);
                }
                viewDelegate.petDogSwitch.setImageResource(R.drawable.pet_dog_click);
                viewDelegate.petCatSwitch.setImageResource(R.drawable.pet_cat_normal);
                break;
            case 1:
                if (chooseCatFragment == null) {
                    chooseCatFragment = ChooseCatFragment.newInstance(index);
                    transaction.add(R.id.ll_fragment, chooseCatFragment, ChooseCatFragment.class.getName());
                } else {
                    transaction.show(chooseCatFragment);
                }
                viewDelegate.petDogSwitch.setImageResource(R.drawable.pet_dog_normal);
                viewDelegate.petCatSwitch.setImageResource(R.drawable.pet_cat_click);
                break;

            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 清空所有选中
     */
    private void clearSelection() {
        viewDelegate.petDogSwitch.setImageResource(R.drawable.pet_dog_click);
        viewDelegate.petCatSwitch.setImageResource(R.drawable.pet_cat_normal);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The index is written before super in both overloads, so either save path keeps the
        // selected tab.
        outState.putInt(CURRENT_INDEX, currentIndex);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURRENT_INDEX, currentIndex);
        super.onSaveInstanceState(outState);
    }
}
