/*
 * Sets up a quick-login screen: the left cancel text finishes the activity, and the
 * other-mobile-login button opens LoginActivity.
 */
package com.ly.pet_social.ui.login.view;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.ly.pet_social.ui.login.LoginActivity;

import library.common.util.ClickChecker;
import library.common.util.IntentUtils;

public class LoginQuickDelegate extends CommonTitleBarDelegate  {

    @Override
    public void initWidget() {
        super.initWidget();
        setLeftText(R.string.btn_cancel);
        setLeftListener(v -> getActivity().finish());
        setOnClickListener(v -> {
            switch (v.getId()){
                case R.id.login_other_mobile_login:
                    // The click is ignored when ClickChecker.check returns true, so repeated taps
                    // do not open LoginActivity more than once.
                    if (ClickChecker.check(v)) {
                        return;
                    }
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);

                    break;
            }
        }, R.id.login_other_mobile_login);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_quick;
    }
}
