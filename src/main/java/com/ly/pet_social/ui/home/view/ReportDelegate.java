/*
 * Sets up the report screen. The fields bind its name label, two description inputs, a picture
 * list, a submit text and a delete text, and initWidget configures the shared title bar with a
 * centered title, a bottom line and a right-side submit label.
 */
package com.ly.pet_social.ui.home.view;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

import library.common.util.ViewUtils;

public class ReportDelegate extends CommonTitleBarDelegate {
    @BindView(R.id.report_name)
    public TextView reportName;
    @BindView(R.id.report_description)
    public EditText reportDescription;
    @BindView(R.id.report_description_more)
    public EditText reportDescriptionMore;
    @BindView(R.id.pic_rv)
    public RecyclerView picRv;
    @BindView(R.id.commit_tv)
    public TextView commitTv;
    @BindView(R.id.tv_delete_text)
    public TextView tvDeleteText;

    @Override
    public void initWidget() {
        super.initWidget();
        // The back action finishes the host activity, which closes the report screen.
        setLeftListener(v -> {
            getActivity().finish();
        });
        setTitleCenter(R.string.my_report_evidence);
        needBottomLine();
        // The submit label uses 13sp text, a fixed text color and a drawable background. The four
        // dp values 15, 5, 15 and 5 are converted to pixels before they are passed in.
        setRightTextSizeAndColorBg(R.string.btn_submit, R.dimen.sp13, R.color.color_101010, R.drawable.rectangle_publish_bg, ViewUtils.dp2px(15.0F), ViewUtils.dp2px(5.0F), ViewUtils.dp2px(15.0F), ViewUtils.dp2px(5.0F));
    }

    @Override
    protected int getContentLayoutId() {
        // Every ID bound above must exist in this layout, or binding fails.
        return R.layout.activity_reprort;
    }


}
