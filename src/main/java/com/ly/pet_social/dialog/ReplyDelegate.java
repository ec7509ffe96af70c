/*
 * Holds the input view of the reply dialog and configures it from the bundle given to initWidget:
 * type 0 means a comment, and any other type means a reply to nickname. After a short delay it
 * sets the matching hint, focuses the field and opens the soft keyboard. Tapping the right
 * drawable clears the text.
 */
package com.ly.pet_social.dialog;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

import library.common.framework.ui.widget.ImgEditText;
import library.common.util.APKUtils;

public class ReplyDelegate extends NoTitleBarDelegate {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.v_image)
    FrameLayout vImage;
    @BindView(R.id.et_search)
    ImgEditText etSearch;

    /**
     * Public so ReplyDialog can choose the empty-input toast text.
     */
    public int type;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_reply;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        type = savedInstanceState.getInt("type");
        String nickname = savedInstanceState.getString("nickname");

        etSearch.setHint("说点什么...");
        // Runs after 200 ms and replaces the generic hint set just above.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    etSearch.setHint("说点什么...");
                } else {
                    etSearch.setHint("回复" + nickname + "...");
                }
                etSearch.requestFocus();
                APKUtils.showSoftInput(getActivity(), etSearch);
            }
        }, 200);

        etSearch.setDrawableClick(new ImgEditText.OnDrawableClick() {
            @Override
            public void leftDrawableClick() {
            }

            @Override
            public void rightDrawableClick() {
                etSearch.setText("");
            }
        });

    }

}
