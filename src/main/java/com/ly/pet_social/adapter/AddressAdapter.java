/*
 * Lists map POI search results and colours every match of the current search text, once in the
 * title and once in a combined address line. LoadMoreModule adds paging support from the list
 * library. setSearchText should be called before binding, because both highlight passes read the
 * search text's length.
 */
package com.ly.pet_social.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.utils.SearchKeywordsUtils;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> implements LoadMoreModule {
    private String searchText;
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
    public AddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        //标题
        List<Integer> searchIndexs = SearchKeywordsUtils.search(item.getTitle(),searchText);
        // Each index from SearchKeywordsUtils.search is used as a start offset, and each span
        // covers searchText.length() characters. For example, a match at 3 with a two-character
        // search text colours characters 3 and 4.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(item.getTitle());
        for (Integer index:searchIndexs){
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.color_FFDB5E));
            spannableString.setSpan(foregroundColorSpan,index,index+searchText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView textView = helper.getView(R.id.tv_poiName);
        textView.setText(spannableString);

        // Province, city, district and snippet are joined with no separators. The highlight
        // offsets found below are positions in this joined string.
        String fullAddress = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet();
        List<Integer> fullAddressIndexs = SearchKeywordsUtils.search(fullAddress,searchText);
        SpannableStringBuilder fullAddressSpannableString = new SpannableStringBuilder(fullAddress);
        for (Integer index:fullAddressIndexs){
            ForegroundColorSpan foregroundColorSpan =  new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.color_FFDB5E));
            fullAddressSpannableString.setSpan(foregroundColorSpan,index,index+searchText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.<TextView>getView(R.id.tv_poiAddress).setText(fullAddressSpannableString);
    }
}
