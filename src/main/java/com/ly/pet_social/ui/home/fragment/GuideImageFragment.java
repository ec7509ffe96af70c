/*
 * Fragment for a single guide image: newInstance packs the image id into the fragment's arguments
 * under imgId, and getDelegateClass tells the base class which delegate type builds and fills the
 * view.
 */
package com.ly.pet_social.ui.home.fragment;

import android.os.Bundle;

import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.ui.home.view.GuideImageDelegate;

public class GuideImageFragment extends BaseFragment<GuideImageDelegate> {

    /**
     *
     * @param imgId 图片id
     */
    public static GuideImageFragment newInstance(int imgId) {
        GuideImageFragment fragment = new GuideImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("imgId", imgId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class<GuideImageDelegate> getDelegateClass() {
        return GuideImageDelegate.class;
    }
}
