package com.ly.pet_social.listener;

/**
 * 图片拖拽排序/拖到底部删除时的状态回调。
 */
public interface DragListener {
    /**
     * 是否拖到了删除区域
     */
    void deleteState(boolean delete);

    /**
     * 是否正在拖拽
     */
    void dragState(boolean start);
}
