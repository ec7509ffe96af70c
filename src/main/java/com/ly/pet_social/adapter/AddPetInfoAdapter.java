/*
 * Binds pet entries into cards, treating an entry whose isfoot is 1 as an "add pet" tile and every
 * other entry as a pet card. The check box is ticked when the entry's id is a key in the map
 * passed to setSelect_list_bean. It is shown only when the isShow flag given at construction is
 * true. For a pet card, a rounded avatar loads with a placeholder chosen by sex, the name is
 * filled in, and a second line is built from a sex label and the variety name.
 */
package com.ly.pet_social.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.PetBean;
import com.ly.pet_social.utils.ImageUtils;

import java.util.Map;

public class AddPetInfoAdapter extends BaseQuickAdapter<PetBean.PetInfoListBean, BaseViewHolder> {

    private Context context;
    private boolean isShow;
    private int Petid;

    /**
     * Keyed by pet id, and only key membership is read. The adapter keeps the caller's map
     * reference, so changes to that map show up on the next bind.
     */
    private Map<Integer, PetBean.PetInfoListBean> map;

    public void setSelect_list_bean(Map<Integer, PetBean.PetInfoListBean> select_list_bean) {
        this.map = select_list_bean;
    }

    /**
     * The three-argument constructor below leaves Petid at 0.
     */
    public AddPetInfoAdapter(int layoutResId, Context context, boolean isShow, int Petid) {
        super(layoutResId);
        this.context = context;
        this.isShow = isShow;
        this.Petid = Petid;
    }

    public AddPetInfoAdapter(int layoutResId, Context context, boolean isShow) {
        super(layoutResId);
        this.context = context;
        this.isShow = isShow;
    }

    @Override
    protected void convert(BaseViewHolder holder, PetBean.PetInfoListBean item) {
        CardView cardView=holder.getView(R.id.cardview);

        ConstraintLayout constraint_layout=holder.getView(R.id.constraint_layout);

        ImageView pet_image=holder.getView(R.id.pet_image);
        CheckBox pet_edit=holder.getView(R.id.pet_edit);
        TextView pet_name=holder.getView(R.id.pet_name);
        TextView pet_Variety_name=holder.getView(R.id.pet_Variety_name);
        LinearLayout pet_type_layout=holder.getView(R.id.pet_type_layout);
        TextView pet_add_pet_item=holder.getView(R.id.pet_add_pet_item);


        constraint_layout.setBackgroundResource(R.color.color_FFFFFF);
        // Recycled rows keep their old checked state, so the box is cleared first. With a null or
        // empty map every row shows unchecked.
        pet_edit.setChecked(false);
        if (map!=null&&map.size() > 0) {
            if (map.containsKey(item.getId())) {
                pet_edit.setChecked(true);
            }else {
                pet_edit.setChecked(false);
            }
        }

        if(item.getIsfoot()==1){//脚布局
            // The footer tile is flat and uses the pet_item_bg background. The avatar, name and
            // type rows are hidden so that only the add label shows.
            cardView.setCardElevation(0);
            constraint_layout.setBackgroundResource(R.drawable.pet_item_bg);
            pet_type_layout.setVisibility(View.GONE);
            pet_image.setVisibility(View.GONE);
            pet_name.setVisibility(View.GONE);
            pet_add_pet_item.setVisibility(View.VISIBLE);
        }else{
            cardView.setCardElevation(5);
            constraint_layout.setBackgroundResource(R.color.color_FFFFFF);
            pet_type_layout.setVisibility(View.VISIBLE);
            pet_image.setVisibility(View.VISIBLE);
            pet_name.setVisibility(View.VISIBLE);
            pet_add_pet_item.setVisibility(View.GONE);
            // The corner radius is dp35. The placeholder and the error image are both the dog
            // drawable when sex equals "0" and the cat drawable otherwise. getSex() must not be
            // null, or equals throws.
            ImageUtils.displayRoundedCorners(getContext(), item.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp35), pet_image, item.getSex().equals("0")?R.drawable.pet_dog_normal:R.drawable.pet_cat_normal, item.getSex().equals("0")?R.drawable.pet_dog_normal:R.drawable.pet_cat_normal);
            // An empty name clears the text the view already shows.
            if (!StringUtils.isEmpty(item.getName())) {
                pet_name.setText(item.getName());
            } else {
                pet_name.setText("");
            }
            if (isShow) {
                pet_edit.setVisibility(View.VISIBLE);
            } else {
                pet_edit.setVisibility(View.GONE);
            }

            // The result is the sex label, three spaces, then the variety name, e.g. "<male label>
            // <variety>". With an empty variety name only the label and the spaces remain.
            // getPetVariety() must not be null.
            StringBuffer stringBuffer=new StringBuffer();
            if (item.getSex().equals("0")) {
                stringBuffer.append(context.getResources().getString(R.string.pet_male));
            } else if (item.getSex().equals("1")) {
                stringBuffer.append(context.getResources().getString(R.string.pet_female));
            } else {
                stringBuffer.append(context.getResources().getString(R.string.pet_no_female));
            }
            stringBuffer.append("   ");
            if (!StringUtils.isEmpty(item.getPetVariety().getVarietyName())) {
                stringBuffer.append(item.getPetVariety().getVarietyName());
            }
            pet_Variety_name.setText(stringBuffer.toString());
        }
    }
}
