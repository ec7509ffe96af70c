/*
 * Runs the verification-code step of registration. initWidget(Intent) keeps the mobile number and
 * the flow "code" from the intent. The next button forwards both, with the typed code, to
 * RegistThirdActivity. countdownVCode locks the get-code button for a minute, and onDestroy
 * cancels it.
 */
package com.ly.pet_social.ui.login.view;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.ly.pet_social.ui.login.RegistThirdActivity;

import library.common.util.ClickChecker;
import library.common.util.IntentUtils;

public class RegistSecondDelegate extends CommonTitleBarDelegate  {


    @BindView(R.id.et_code)
    public  EditText etCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.v_smsSignIn)
    LinearLayout vSmsSignIn;
    @BindView(R.id.login_next)
    TextView loginNext;
    ValueAnimator countdownAnimator;
    public String mobile;
    /**
     * Holds the incoming "code" extra, or -1 when it is absent; it is forwarded under the key
     * "type".
     */
    int type;
    @Override
    public void initWidget(Intent intent) {
        super.initWidget(intent);
        setLeftListener(v -> getActivity().finish());
        mobile = intent.getStringExtra("mobile");
        type =  intent.getIntExtra("code",-1);
        setOnClickListener(v -> {
            switch (v.getId() ) {


                case R.id.login_next:
                    if (ClickChecker.check(v)) {
                        return;
                    }

                    // An empty code only shows a toast and stays on this screen.
                    if (TextUtils.isEmpty(etCode.getText().toString())) {
                        showToast(getActivity().getResources().getText(R.string.login_input_verification_code));
                    } else {
                        // The keys change meaning here: the outgoing "code" carries the typed
                        // verification code, while the incoming flow code is sent as "type".
                        Intent third = new Intent(getActivity(), RegistThirdActivity.class);
                        third.putExtra("mobile",mobile);
                        third.putExtra("code",etCode.getText().toString());
                        third.putExtra("type",type);
                        IntentUtils.startActivity(third,getActivity());
                    }


                    break;


            }
        },  R.id.login_next);
    }

    @Override
    public void initWidget() {
        super.initWidget();

    }

    /**
     * Same countdown as LoginDelegate: 60 to 0 over 60000 ms, linear, so about 20 s in the label
     * reads "40s". At 0 the button is enabled and the default label comes back.
     */
    public void countdownVCode() {
        tvGetCode.setEnabled(false);
        countdownAnimator = ValueAnimator.ofInt(60, 0);
        countdownAnimator.setDuration(60 * 1000);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.addUpdateListener(animation -> {
            Integer value = (Integer) animation.getAnimatedValue();
            if (value == 0) {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(com.ly.pet_social.R.string.login_get_verification_code);
            } else {
                tvGetCode.setText(value + "s");
            }
        });
        countdownAnimator.start();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_second;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its listener stops updating tvGetCode after destroy; the null
        // check covers screens where no countdown ran.
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
    }
}
