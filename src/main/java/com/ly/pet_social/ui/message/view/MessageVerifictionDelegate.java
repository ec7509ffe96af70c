/*
 * Title-bar screen holding one list that shows the verification layout and sets its centered title
 * after the base widget setup.
 */
package com.ly.pet_social.ui.message.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

public class MessageVerifictionDelegate extends CommonTitleBarDelegate {

    /**
     * Filled from the rv id when the layout is bound.
     */
    @BindView(R.id.rv)
    public RecyclerView mRv;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter(R.string.varification);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message_verification;
    }
}
