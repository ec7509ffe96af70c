/*
 * Lets the user edit their nickname and hands it back to the caller as an activity result instead
 * of saving it. The field starts with the signed-in user's nickname and is capped through
 * MaxTextLengthFilter. The title bar's right button either shows a toast or returns RESULT_OK with
 * the "name" extra and closes.
 */
package com.ly.pet_social.ui.home

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.widget.EditText

import com.blankj.utilcode.util.ToastUtils
import com.ly.pet_social.AppDroid
import com.ly.pet_social.R
import com.ly.pet_social.base.BaseActivity
import com.ly.pet_social.listener.MaxTextLengthFilter
import com.ly.pet_social.ui.home.view.ChangeNameDelegate

/**
 * 修改昵称：输入新昵称后点"完成"，把昵称放在结果的 "name" 里返回，由资料页提交。
 */
class ChangeNameActivity : BaseActivity<ChangeNameDelegate>() {

    override fun getDelegateClass(): Class<ChangeNameDelegate> {
        return ChangeNameDelegate::class.java
    }

    companion object {
        /**
         * 昵称最多 10 个字，与注册时一致
         */
        private const val MAX_LENGTH = 10

        /**
         * Opened for result, so the caller reads "name" from the returned Intent when RESULT_OK
         * arrives under requestCode.
         */
        fun startActivity(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ChangeNameActivity::class.java), requestCode)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val nameEt = viewDelegate.get<EditText>(R.id.content_et)
        nameEt.filters = arrayOf<InputFilter>(MaxTextLengthFilter(MAX_LENGTH))
        nameEt.setText(AppDroid.getInstance().userInfo?.user?.nickname)
        viewDelegate.setRightListener {
            // The text is trimmed, so input made only of spaces counts as empty, keeps the screen
            // open and shows the toast.
            val name = nameEt.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort(R.string.login_please_input_nickname)
            } else {
                setResult(RESULT_OK, Intent().putExtra("name", name))
                finish()
            }
        }
    }
}
