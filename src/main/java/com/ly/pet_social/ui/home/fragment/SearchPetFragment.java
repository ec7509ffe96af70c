/*
 * Fragment that only binds SearchDelegate as its view delegate and adds no behaviour of its own.
 */
package com.ly.pet_social.ui.home.fragment;

import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.ui.home.view.SearchDelegate;

public class SearchPetFragment extends BaseFragment<SearchDelegate> {
    @Override
    protected Class<SearchDelegate> getDelegateClass() {
        return SearchDelegate.class;
    }
}
