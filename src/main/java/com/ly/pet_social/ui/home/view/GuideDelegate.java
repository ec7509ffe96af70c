/*
 * Supplies three guide pages in the order guide_2, guide_1, guide_3, so the enter button appears
 * on guide_3.
 */
package com.ly.pet_social.ui.home.view;

import com.ly.pet_social.R;

public class GuideDelegate extends AbstractGuideDelegate {

    @Override
    public int[] getGuideImage() {
        return new int[]{R.drawable.guide_2, R.drawable.guide_1, R.drawable.guide_3};
    }

}
