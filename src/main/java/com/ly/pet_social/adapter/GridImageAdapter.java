/*
 * Backs a RecyclerView grid of picked LocalMedia with one extra trailing cell whose click goes to
 * onAddPicClickListener. getItemCount and getItemViewType together decide whether that cell
 * exists: it sits at position list.size() and is counted only while the list is shorter than
 * selectMax. Picture cells load a thumbnail with Glide and show a duration for videos. Their
 * delete, click and long-click handlers look up the adapter position when tapped.
 */
package com.ly.pet_social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.DateUtils;
import com.ly.pet_social.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片/视频的九宫格，未选满时最后一格是"添加"。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * 添加按钮
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound of the grid. It is 9 unless setSelectMax changes it before binding.
     */
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Swaps in the list without a notify call, unlike update. The reference is kept as is, so
        // delete and remove edit the caller's list.
        this.list = list;
    }

    /**
     * 替换为新的选择结果并刷新
     */
    public void update(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<LocalMedia> getBody() {
        return list;
    }

    /**
     * Removes without any notify call, so the grid changes only on a later refresh. A position
     * past the end is ignored.
     */
    public void remove(int position) {
        if (position < list.size()) {
            list.remove(position);
        }
    }

    /**
     * 删除并刷新后面的格子；删除前已选满时，"添加"格随之回到末尾
     */
    public void delete(int position) {
        // Skips NO_POSITION, which getAdapterPosition returns while a layout is pending, and any
        // position at or past the list end, such as the add cell.
        if (position != RecyclerView.NO_POSITION && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
            // A size of selectMax - 1 means the list was full before this removal, so the add cell
            // was absent and now returns at the end. Example with selectMax 9: deleting one of 9
            // items leaves 8, and the add cell is inserted at position 8.
            if (list.size() == selectMax - 1) {
                notifyItemInserted(list.size());
            }
            // Rebinds the cells from the removed position onward so they show their shifted media.
            notifyItemRangeChanged(position, list.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 items give 4 cells, the last being the add cell, while 9
        // items give 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the extra cell sits at list.size(). When the list is full, no position reaches that
        // index, so every cell is a picture.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Holders are recycled between both cell types, so the add cell clears the long-click
            // listener and hides the delete and duration views a picture cell may have shown.
            holder.image.setImageResource(R.drawable.pet_dynmaic_add);
            holder.image.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            holder.image.setOnLongClickListener(null);
            holder.delete.setVisibility(View.INVISIBLE);
            holder.duration.setVisibility(View.GONE);
            return;
        }
        LocalMedia media = list.get(position);
        String path;
        // Compressed output wins whenever present, even for a cropped item. The crop path is used
        // only for media that is cropped and not compressed, and the original path otherwise.
        if (media.isCut() && !media.isCompressed()) {
            path = media.getCutPath();
        } else if (media.isCompressed()) {
            path = media.getCompressPath();
        } else {
            path = media.getPath();
        }
        boolean isVideo = PictureMimeType.getMimeType(media.getMimeType()) == PictureConfig.TYPE_VIDEO;
        holder.duration.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            holder.duration.setText(DateUtils.formatDurationTime(media.getDuration()));
        }
        Glide.with(holder.itemView.getContext()).load(path).centerCrop().into(holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        // The position is read when tapped, not captured at bind time, so it stays right after
        // earlier cells have been removed.
        holder.delete.setOnClickListener(v -> delete(holder.getAdapterPosition()));
        holder.image.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.image.setOnLongClickListener(v -> {
            if (mItemLongClickListener != null) {
                mItemLongClickListener.onItemLongClick(holder, holder.getAdapterPosition(), v);
            }
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            return true;
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView delete;
        TextView duration;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            delete = view.findViewById(R.id.iv_delete);
            duration = view.findViewById(R.id.tv_duration);
        }
    }
}
