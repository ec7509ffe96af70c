/*
 * Shows one guide image whose drawable id arrives in the "imgId" bundle entry.
 */
package com.ly.pet_social.ui.home.view;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

public class GuideImageDelegate extends NoTitleBarDelegate {
    @BindView(R.id.iv_image)
    ImageView ivImage;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_guide_image;
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);

        // bundle must be non-null, and if the key is absent getInt returns 0.
        int imgId = bundle.getInt("imgId");
        ivImage.setImageResource(imgId);
    }

}
