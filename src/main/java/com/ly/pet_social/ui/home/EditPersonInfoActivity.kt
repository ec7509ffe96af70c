/*
 * Lets the user view and edit their profile: nickname, birthday, sex, avatar, bound phone and
 * password. Row click listeners open other screens or pickers, and changes are sent to the server
 * through HomeModel. Server results come back by request id to onSuccess or onFailure, and
 * successful profile responses pass through updateUserInfo. updateUserInfo refreshes the shared
 * user copy in AppDroid, this screen's fields and its views. Avatar and nickname changes are also
 * pushed to the NetEase NIM user profile: the avatar runs upload, then setHeadImg, then the NIM
 * update, while the name goes to NIM first and to the server after.
 */
package com.ly.pet_social.ui.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.ly.pet_social.AppDroid
import com.ly.pet_social.R
import com.ly.pet_social.api.model.HomeModel
import com.ly.pet_social.base.BaseActivity
import com.ly.pet_social.bean.UploadHeaderBean
import com.ly.pet_social.bean.User
import com.ly.pet_social.bean.UserInfo
import com.ly.pet_social.dialog.IOSActionSheet
import com.ly.pet_social.ui.home.view.EditPersonInfoDelegate
import com.ly.pet_social.utils.EventUtils
import com.ly.pet_social.utils.ImageUtils
import com.ly.pet_social.utils.PhotoUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import library.common.framework.ui.dialog.CommonDialog
import library.common.framework.ui.dialog.DatePickerDialog
import library.common.framework.logic.permissions.MPermissions
import library.common.util.TimeUtils

class EditPersonInfoActivity : BaseActivity<EditPersonInfoDelegate>() {

    /**
     * Set in onCreate through findLogic; every server call uses a safe call, so nothing is sent
     * while it is null.
     */
    var homeModel: HomeModel? = null
    var selectList: List<LocalMedia>? = null
    /**
     * Written when an upload_Resource response arrives and read in uploadYXHead; as a lateinit,
     * reading it before any upload has succeeded would throw.
     */
    lateinit var headUploadUrl: String
    /**
     * name, birth, sex and phone hold the last profile received in updateUserInfo. Each
     * setUserInfo call resends them, so changing one field keeps the other two at their last known
     * values.
     */
    var name: String? = null
    var birth: String? = null
    /**
     * Holds "0" or "1" once pickSex has run; updateUserInfo copies whatever the server returns.
     */
    var sex: String? = null
    var phone: String? = null

    var datePickerDialog: DatePickerDialog? = null

    override fun getDelegateClass(): Class<EditPersonInfoDelegate>? {
        return EditPersonInfoDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()
        // A chosen date is shown at once and sent as "yyyy-MM-dd". The birth field itself changes
        // only when the set_user_info response reaches updateUserInfo.
        datePickerDialog = DatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
            override fun onDateCancel() {
            }

            override fun onDateSelected(date: Date) {
                findViewById<TextView>(R.id.birthday_tv).text =
                    TimeUtils.date2String(date, "yyyy-MM-dd")
                setUserInfo(name, TimeUtils.date2String(date, "yyyy-MM-dd"), sex)
            }

        })
        findViewById<LinearLayout>(R.id.edit_birthday_ll).setOnClickListener {
            datePickerDialog?.show()
        }
        // Request code 1010 is matched in onActivityResult, which reads the new name from the
        // result.
        findViewById<LinearLayout>(R.id.change_name_ll).setOnClickListener {
            ChangeNameActivity.startActivity(
                this@EditPersonInfoActivity,
                1010
            )
        }
        findViewById<LinearLayout>(R.id.edit_header_ll).setOnClickListener {
            pickPics()
        }
        findViewById<LinearLayout>(R.id.change_password_ll).setOnClickListener {
            ChangePasswordActivity.startActivity(this@EditPersonInfoActivity, phone, true)
        }
        findViewById<LinearLayout>(R.id.sex_ll).setOnClickListener {
            pickSex()
        }
        findViewById<LinearLayout>(R.id.bind_phone_ll).setOnClickListener {
            // The current number is shown with its middle masked: the first three characters, four
            // stars, then everything from index 7, so "13812345678" shows as "138****5678".
            CommonDialog(this@EditPersonInfoActivity, "更换已绑定的手机?",
                if (phone.isNullOrEmpty()) "未绑定" else "${phone?.substring(0, 3)}****${phone?.substring(7, phone?.length!!)}", "取消", "更换",
                object : CommonDialog.OnClickCallBack {
                    override fun rightClick() {
                        ChangePasswordStep1Activity.startActivity(
                            this@EditPersonInfoActivity,
                            phone)
                    }

                    override fun leftClick() {

                    }

                }).show()

        }
        // The get_user_info response fills the screen; if this request fails, onFailure closes the
        // activity.
        homeModel = findLogic(HomeModel(this)) as HomeModel?
        homeModel?.getUserInfo()
    }

    /**
     * The header picker opens only after storage permission is granted; on denial only a toast is
     * shown.
     */
    private fun pickPics() {
        MPermissions(this).request(
            getString(R.string.app_permission_write_external_storage),
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            object : MPermissions.PermissionsCallback {
                override fun onGranted() {
                    PhotoUtils.pickHeader(this@EditPersonInfoActivity)
                }

                override fun onDenied() {
                    viewDelegate.showToast(
                        resources.getText(
                            R.string.app_permission_write_external_storage_prohibited
                        )
                    )
                }


            }
        )
    }

    /**
     * The avatar chain moves forward here: the upload result is saved as the head image, and the
     * set_head_image result triggers the NIM update. Get and set user info results refresh the
     * screen.
     */
    override fun onSuccess(requestId: Int, response: Any?, responseCode: Int) {
        super.onSuccess(requestId, response, responseCode)
        if (requestId == R.id.upload_Resource) {
            val uploadHeaderBean = response as UploadHeaderBean
            // This must be stored before setHeadImg, because uploadYXHead reads it when the
            // set_head_image response arrives.
            headUploadUrl = uploadHeaderBean.url
            homeModel?.setHeadImg(uploadHeaderBean.url)

        } else if (requestId == R.id.set_head_image) {
            uploadYXHead(response as UserInfo)
        } else if (requestId == R.id.get_user_info) {
            updateUserInfo(response as UserInfo)
        } else if (requestId == R.id.set_user_info) {
            ToastUtils.showShort("用户信息设置成功")
            updateUserInfo(response as UserInfo)
        }
    }

    /**
     * A JSON round trip through Gson turns the response into a User, which is stored in AppDroid
     * before any view is touched. A response without a user shows a toast and closes the screen.
     */
    private fun updateUserInfo(userInfo: UserInfo,) {
        if (userInfo == null) {
            ToastUtils.showShort("获取用户信息失败")
            finish()
            return
        }
        val fromJson = GsonUtils.fromJson(GsonUtils.toJson(userInfo), User::class.java)
        AppDroid.getInstance().setUserInfo(fromJson)
        if (userInfo.user != null) {
            sex = userInfo.user.sex
            name = userInfo.user.nickname
            birth = userInfo.user.birthday
            phone = userInfo.user.phonenumber
            findViewById<TextView>(R.id.nick_name_tv).text = userInfo.user.nickname
            if (birth.isNullOrBlank()) {
                findViewById<TextView>(R.id.birthday_tv).text = ""
            } else {
                // The stored string is parsed by TimeUtils.string2Date and printed again with only
                // its date part as "yyyy-MM-dd".
                findViewById<TextView>(R.id.birthday_tv).text =
                    TimeUtils.date2String(
                        TimeUtils.string2Date(birth),
                        "yyyy-MM-dd"
                    )
            }
            // "0" and "1" match the indices that pickSex writes; any other value, including null,
            // shows the third label.
            if (userInfo.user.sex == "0") {
                findViewById<TextView>(R.id.sex_tv).text = "男"
            } else if (userInfo.user.sex == "1") {
                findViewById<TextView>(R.id.sex_tv).text = "女"
            } else {
                findViewById<TextView>(R.id.sex_tv).text = "未知"
            }
            ImageUtils.displayRoundedCorners(
                this@EditPersonInfoActivity,
                userInfo.user.avatar,
                resources.getDimensionPixelSize(R.dimen.dp18), findViewById(R.id.header_iv), 0, 0
            )
            if (TextUtils.isEmpty(userInfo.user.phonenumber)) {
                findViewById<TextView>(R.id.phone_bind_status_tv).text = "未绑定"
            } else {
                findViewById<TextView>(R.id.phone_bind_status_tv).text =
                    "${userInfo.user.phonenumber?.substring(0, 3)}****${
                        userInfo.user.phonenumber?.substring(
                            7,
                            userInfo.user.phonenumber?.length!!
                        )
                    }"
            }
        } else {
            ToastUtils.showShort("获取用户信息失败")
            finish()
            return
        }
    }

    /**
     * Sends headUploadUrl to NIM as the avatar. The NIM callback is asynchronous, while
     * updateUserInfo at the end runs at once with the server response, so the views refresh before
     * NIM answers. On code 200 the loading view is hidden, a refrensh_user_info event is posted,
     * and the header is redrawn from the uploaded URL. On other codes the loading view is hidden,
     * and a toast appears only if an exception came back.
     */
    private fun uploadYXHead(userInfo: UserInfo) {
        val fields: MutableMap<UserInfoFieldEnum, Any?> =
            HashMap(1)
        fields[UserInfoFieldEnum.AVATAR] = headUploadUrl
        NIMClient.getService(UserService::class.java).updateUserInfo(fields)
            .setCallback(object : RequestCallbackWrapper<Void?>() {
                override fun onResult(
                    code: Int,
                    result: Void?,
                    exception: Throwable?
                ) {
                    if (code == 200) {
                        viewDelegate.hideLoadView()
                        EventUtils.postMessage(R.id.refrensh_user_info)
                        ImageUtils.displayRoundedCorners(
                            this@EditPersonInfoActivity,
                            headUploadUrl,
                            resources.getDimensionPixelSize(R.dimen.dp18), findViewById(R.id.header_iv), 0, 0
                        )
                    } else {
                        viewDelegate.hideLoadView()

                        if (null != exception) {
                            ToastUtils.showShort("失败")
                        }
                    }
                }
            })
        updateUserInfo(userInfo)
    }


    /**
     * The server save happens only after NIM returns 200, and it carries the stored birth and sex.
     * If NIM returns any other code, the server is not updated.
     */
    private fun changeYXName(name: String, birth: String?, sex: String?) {
        val fields: MutableMap<UserInfoFieldEnum, Any?> =
            HashMap(1)
        fields[UserInfoFieldEnum.Name] = name
        NIMClient.getService(UserService::class.java).updateUserInfo(fields)
            .setCallback(object : RequestCallbackWrapper<Void?>() {
                override fun onResult(
                    code: Int,
                    result: Void?,
                    exception: Throwable?
                ) {
                    if (code == 200) {
                        setUserInfo(name, birth, sex)
                    } else {
                        if (null != exception) {
                            ToastUtils.showShort("失败")
                        }
                    }
                }
            })
    }

    /**
     * Only a get_user_info failure closes the screen. Upload and head-image failures also hide the
     * loading view shown in onActivityResult.
     */
    override fun onFailure(
        requestId: Int,
        response: Any?,
        responseCode: Int,
        errmsg: String?
    ) {
        super.onFailure(requestId, response, responseCode, errmsg)
        if (requestId == R.id.upload_Resource) {
            viewDelegate.hideLoadView()
            ToastUtils.showShort("失败")
        } else if (requestId == R.id.set_head_image) {
            viewDelegate.hideLoadView()
            ToastUtils.showShort("更新头像失败")
        } else if (requestId == R.id.get_user_info) {
            ToastUtils.showShort("用户信息获取失败")
            finish()
        } else if (requestId == R.id.set_user_info) {
            ToastUtils.showShort("用户信息设置失败")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    var toUploadFileList: MutableList<File?> = ArrayList()
                    // Picks one path per media item. Cut and compressed gives compressPath, cut
                    // only gives cutPath, compressed only gives compressPath, and neither gives
                    // path. Every selected file starts its own upload and loading view.
                    for (media in selectList!!) {
                        var realPath = ""
                        realPath = if (media.isCut && !media.isCompressed) {
                            // 裁剪过
                            media.cutPath
                        } else if (media.isCompressed || (media.isCut && media.isCompressed)) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            media.compressPath
                        } else {
                            // 原图
                            media.path
                        }
                        var file = File(realPath)
                        homeModel?.uploadHeadImg(file)
                        viewDelegate.showLoadView()
                    }
                }

                // A result without a "name" extra changes nothing.
                1010 -> {
                    var name = data?.getStringExtra("name")
                    name?.let {
                        changeYXName(
                            it,
                            birth,
                            sex
                        )
                    } //上传云信
                }
            }
        }
    }

    companion object {
        /**
         * No extras are passed; the screen loads the profile itself in onCreate.
         */
        fun startActivity(ctx: Context) {
            val intent = Intent()
            intent.setClass(ctx, EditPersonInfoActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    /**
     * The save result arrives as set_user_info in onSuccess or onFailure.
     */
    fun setUserInfo(name: String?, birth: String?, sex: String?) {
        homeModel?.setUserInfo(name, birth, sex)

    }

    /**
     * Index 0 stores "0" and index 1 stores "1", then the change is saved with the current name
     * and birth. Any other index is ignored.
     */
    fun pickSex() {
        val listSex: MutableList<String> = ArrayList()
        listSex.add("男")
        listSex.add("女")
        IOSActionSheet.Builder(this).otherButtonTitlesSimple(listSex)
            .itemClickListener(object : IOSActionSheet.IActionSheetListener {
                override fun onActionSheetItemClick(
                    actionSheet: IOSActionSheet,
                    index: Int,
                    model: IOSActionSheet.ItemModel,
                ) {
                    if (index == 0) {
                        sex = "0"
                        setUserInfo(name, birth, sex)
                    } else if (index == 1) {
                        sex = "1"
                        setUserInfo(name, birth, sex)
                    }
                }

            }).show()

    }
}
