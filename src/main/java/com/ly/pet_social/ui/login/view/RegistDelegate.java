/*
 * Runs the first step of registration: it takes a mobile number, checks it and passes it on to
 * RegistSecondActivity. Two values from the starting intent, "isSend" and "code", are kept in
 * fields and forwarded unchanged. The later steps therefore get the same flow flags this screen
 * received.
 */
package com.ly.pet_social.ui.login.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.ly.pet_social.ui.login.RegistSecondActivity;

import library.common.util.ClickChecker;
import library.common.util.IntentUtils;
import library.common.util.VerificationUtil;

public class RegistDelegate extends CommonTitleBarDelegate {


    @BindView(R.id.tv_mobile_type)
    TextView tvMobileType;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.iv_delete_username)
    ImageView ivDeleteUsername;
    @BindView(R.id.ll_delete_username)
    LinearLayout llDeleteUsername;
    @BindView(R.id.login_get_message_verification_code)
    TextView loginGetMessageVerificationCode;
    /**
     * Copied from the "isSend" extra, false when absent, and forwarded as it is.
     */
    private boolean isSend = false;
    /**
     * Copied from the "code" extra, the key LoginDelegate sets to 0 for register and 1 for forgot
     * password; it is 0 when absent.
     */
    private int code = 0;

    @Override
    public void initWidget(Intent intent) {
        super.initWidget(intent);
        setLeftListener(v -> getActivity().finish());
        isSend = intent.getBooleanExtra("isSend", false);
        code = intent.getIntExtra("code", 0);

        setOnClickListener(v -> {
            switch (v.getId()) {


                case R.id.login_get_message_verification_code:
                    if (ClickChecker.check(v)) {
                        return;
                    }
                    // Three checks run in order, and the first one that fails shows a toast and
                    // stops. An empty field gets the input prompt; failing either VerificationUtil
                    // test gets the same verify-number message.
                    if (TextUtils.isEmpty(etMobile.getText().toString())) {
                        showToast(getActivity().getResources().getText(R.string.login_please_input_mobile));
                        return;
                    }
                    if (!VerificationUtil.isChinaPhoneLegal(etMobile.getText().toString())) {
                        showToast(getActivity().getResources().getText(R.string.login_please_verity_mobile));
                        return;
                    }
                    if (!VerificationUtil.isValidTelNumber(etMobile.getText().toString())) {
                        showToast(getResources().getText(R.string.login_please_verity_mobile));
                        return;
                    }

                    // Only a number that passed all three checks gets here; the text is read again
                    // from the field for the extra.
                    Intent second = new Intent(getActivity(), RegistSecondActivity.class);
                    second.putExtra("mobile", etMobile.getText().toString());
                    second.putExtra("isSend", isSend);
                    second.putExtra("code", code);
                    IntentUtils.startActivity(second, getActivity());
                    break;


            }
        }, R.id.login_get_message_verification_code);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_regist;
    }
}
