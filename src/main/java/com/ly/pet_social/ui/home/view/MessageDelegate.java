/*
 * Builds a message screen with three pages, chat, notice and address, shown in a ViewPager under a
 * SmartTabLayout that draws custom tab views. initWidget adjusts the title area and status bar,
 * caches a LayoutInflater, and only then calls showCategoryList, whose tab provider uses that
 * inflater. showCategoryList creates the pager adapter on its first run and swaps the data on
 * later runs. The selected page is tracked in currentIndex so that a rebuild returns to the same
 * tab.
 */
package com.ly.pet_social.ui.home.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.ly.pet_social.ui.message.fragment.MessageAddressFragment;
import com.ly.pet_social.ui.message.fragment.MessageChatFragment;
import com.ly.pet_social.ui.message.fragment.MessageNoticeFragment;
import com.ly.pet_social.utils.DotView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.common.framework.ui.viewpager.FragmentStatePagerItemAdapter;
import library.common.framework.ui.widget.SizeTextView;
import library.common.util.CommonUtil;

public class MessageDelegate extends NoTitleBarDelegate {


    @BindView(R.id.vTitle)
    RelativeLayout vTitle;
    /**
     * The FrameLayout bound here, not the RelativeLayout above, is what initWidget passes to
     * fitCustomTitle.
     */
    @BindView(R.id.v_title)
    FrameLayout vTitle2;
    @BindView(R.id.bottomLine)
    View bottomLine;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    public SmartTabLayout tabLayout;

    /**
     * Null until the first showCategoryList call; its null-ness decides between first setup and
     * data replacement.
     */
    FragmentStatePagerItemAdapter fragmentPagerItemAdapter;
    /**
     * Set in initWidget before showCategoryList; the tab provider dereferences it for every tab it
     * builds.
     */
    LayoutInflater inflater;
    private MessageChatFragment messageChatFragment;
    private MessageAddressFragment messageAddressFragment;
    private MessageNoticeFragment messageNoticeFragment;
    /**
     * Updated on page selection and fed back to setCurrentItem after each rebuild; starts on the
     * chat page.
     */
    int currentIndex = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        fitCustomTitle(getFragment(), vTitle2);
        setLightMode(getActivity());
        // Must come before showCategoryList, which registers a tab provider that inflates with
        // this field.
        inflater = LayoutInflater.from(getActivity());
        showCategoryList();
    }

    private void showCategoryList() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Title order is chat, notice, address and must match the order fragments are added below,
        // since the tab provider picks the title by pager position.
        final List<String> titles = Arrays.asList(CommonUtil.getString(R.string.message_chat), CommonUtil.getString(R.string.message_notice),CommonUtil.getString(R.string.location_address));
        messageChatFragment = new MessageChatFragment();
        messageAddressFragment = new MessageAddressFragment();
        messageNoticeFragment = new MessageNoticeFragment();
        fragments.add(messageChatFragment);
        fragments.add(messageNoticeFragment);
        fragments.add(messageAddressFragment);
        // First run builds the adapter, tab provider and pager wiring; later runs only replace the
        // fragment list.
        if (fragmentPagerItemAdapter == null) {
            // Null titles are passed because tab text comes from the custom tab provider, not from
            // the adapter.
            fragmentPagerItemAdapter = new FragmentStatePagerItemAdapter(getFragment().getChildFragmentManager(), fragments, null);
            tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
                @Override
                public View createTabView(ViewGroup container, final int position, PagerAdapter adapter) {
                    // Inflated without a parent, so layout params from the tab layout root are not
                    // applied here.
                    View tabView = inflater.inflate(R.layout.tab_appraise_category, null);
                    SizeTextView tvShortName = tabView.findViewById(R.id.tvShortName);
                    // Both branches clear the background; only the left padding differs, 27 pixels
                    // for the first tab and 6 for the rest.
                    if (position  == 0) {
                        tvShortName.setBackgroundResource(0);
                        tvShortName.setPadding(27, 0, 0, 0);
                    } else {
                        tvShortName.setBackgroundResource(0);
                        tvShortName.setPadding(6, 0, 0, 0);
                    }
                    DotView textView = tabView.findViewById(R.id.dot);
                    // Each tab's dot is sized to the dp3 dimension and starts hidden.
                    textView.setRadius(getActivity().getResources().getDimensionPixelSize(R.dimen.dp3)).isShow(false);
                    tvShortName.setText(titles.get(position));
                    return tabView;
                }
            });
            viewPager.setAdapter(fragmentPagerItemAdapter);
        } else {
            // Fresh fragment instances replace the previous ones; the notify call below makes the
            // pager reload them.
            fragmentPagerItemAdapter.setDataSource(fragments, null);
        }
        fragmentPagerItemAdapter.notifyDataSetChanged();
        // With three fragments the limit is 3, so no page is destroyed when swiping between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Called after the adapter is set so the tab layout can build one tab per adapter page
        // through the provider.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(currentIndex);

        // Registered on the tab layout, which takes over the pager's page-change events and passes
        // them on to this listener.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
}
