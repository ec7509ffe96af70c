/*
 * Title-less delegate whose only job is to supply the edit_contact_dialog_layout resource.
 */
package com.ly.pet_social.dialog.view;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

public class EditContactDelegate extends NoTitleBarDelegate {

    @Override
    protected int getContentLayoutId() {
        return R.layout.edit_contact_dialog_layout;
    }
}
