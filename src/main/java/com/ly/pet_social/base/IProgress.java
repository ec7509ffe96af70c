/*
 * Callback for reporting progress as an amount done out of a total.
 */
package com.ly.pet_social.base;

public interface IProgress {
    /**
     * 进度更新
     */
    void onProgress(long progress, long total);
}
