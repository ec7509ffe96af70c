/*
 * Hosts the registration screen; all of its layout and behavior come from RegistDelegate.
 */
package com.ly.pet_social.ui.login;

import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.login.view.RegistDelegate;

public class RegistActivity extends BaseActivity<RegistDelegate> {
    @Override
    protected Class<RegistDelegate> getDelegateClass() {
        return RegistDelegate.class;
    }

}
