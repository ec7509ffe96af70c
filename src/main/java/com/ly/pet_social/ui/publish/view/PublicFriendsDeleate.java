/*
 * Title-less delegate with layout id 0; PublishFriendsActivity sets its own content view directly.
 */
package com.ly.pet_social.ui.publish.view;

import com.ly.pet_social.base.NoTitleBarDelegate;

public class PublicFriendsDeleate extends NoTitleBarDelegate {

    /**
     * 当前布局无xml
     *
     * @return 无
     */

    @Override
    protected int getContentLayoutId() {
        return 0;
    }


}
