/*
 * Runs a feedback screen where the user types a message, may add a contact phone number and may
 * attach up to four pictured items shown in a three-column grid. Pressing commit calls
 * uploadProblemPcitures: if items were picked, they are first sent as one multipart request, and
 * the upload_Resource branch of onSuccess gathers the returned URLs and passes them to
 * publishFeedBack; with nothing picked it goes straight to publishFeedBack with an empty list.
 * publishFeedBack checks the input, builds a JSON body and calls reportProblem, whose
 * report_problem success shows a toast and closes the screen. selectList holds the picker result
 * between onActivityResult and the upload, while a receiver registered in onCreate and
 * unregistered in onDestroy removes grid items deleted from the external preview.
 */
package com.ly.pet_social.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.broadcast.BroadcastManager
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnItemClickListener
import com.luck.picture.lib.tools.ScreenUtils
import com.ly.pet_social.R
import com.ly.pet_social.adapter.GridImageAdapter
import com.ly.pet_social.api.model.HomeModel
import com.ly.pet_social.base.BaseActivity
import com.ly.pet_social.bean.PublishPhotoBean
import com.ly.pet_social.listener.GlideEngine
import com.ly.pet_social.ui.home.view.FeedbackDelegate
import com.ly.pet_social.utils.PhotoUtils

import java.io.File
import java.util.HashMap

import library.common.util.VerificationUtil

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The activity is its own TextWatcher for the content field, so afterTextChanged below keeps the
 * commit button's enabled state and colour in step with the text.
 */
class FeedBackActivity : BaseActivity<FeedbackDelegate>(), TextWatcher {
    var gridImageAdapter: GridImageAdapter? = null
    /**
     * Last picker result; null until something is picked and set back to null after a successful
     * report. The upload reads this list, not the adapter's contents.
     */
    var selectList: List<LocalMedia>? = null
    var homeModel: HomeModel? = null
    override fun getDelegateClass(): Class<FeedbackDelegate>? {
        return FeedbackDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.commit_tv).setOnClickListener {
            uploadProblemPcitures()
        }

        var manager: GridLayoutManager? = null
        manager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.pic_rv).layoutManager = manager
        findViewById<RecyclerView>(R.id.pic_rv).addItemDecoration(
            GridSpacingItemDecoration(
                3,
                ScreenUtils.dip2px(this, 8f),
                false
            )
        )
        gridImageAdapter = GridImageAdapter(this, onAddPicClickListener)
        // The cap of 4 matches the maximum passed to PhotoUtils.ChoosePhoto in
        // onAddPicClickListener.
        gridImageAdapter?.setSelectMax(4)
        findViewById<RecyclerView>(R.id.pic_rv).adapter = gridImageAdapter
        gridImageAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // Reads the adapter's current list so the clicked position matches what the grid
                // shows.
                val selectList = gridImageAdapter!!.body
                if (selectList.size > 0) {
                    val media = selectList[position]
                    // Videos open in the external video player, using androidQToPath when it is
                    // non-empty and path otherwise; every other type opens the image preview at
                    // the clicked position.
                    when (PictureMimeType.getMimeType(media.mimeType)) {
                        PictureConfig.TYPE_VIDEO -> {
                            // 预览视频
                            PictureSelector.create(this@FeedBackActivity)
                                .setPictureStyle(PhotoUtils.getWeChatStyle())
                                .externalPictureVideo(if (TextUtils.isEmpty(media.androidQToPath)) media.path else media.androidQToPath)
                        }

                        else -> {
                            // 预览图片
                            PictureSelector.create(this@FeedBackActivity)
                                .setPictureStyle(PhotoUtils.getWeChatStyle())
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList)
                        }
                    }
                }
            }
        })

        findViewById<EditText>(R.id.content_et).addTextChangedListener(this)

        // Both network calls go through this model; their results come back to onSuccess, which
        // branches on the R.id.report_problem and R.id.upload_Resource request ids.
        homeModel = findLogic(HomeModel(this)) as HomeModel?

        BroadcastManager.getInstance(this).registerReceiver(
            broadcastReceiver,
            "com.luck.picture.lib.action.delete_preview_position"
        )
    }

    private fun uploadProblemPcitures() {
        if (null != selectList && !selectList!!.isEmpty()) {
            val list = mutableListOf<MultipartBody.Part>()
            selectList?.forEach {
                var path = ""
                // On Android Q and above the Q path is always used. Below Q, an item that is cut
                // but not compressed sends cutPath; any compressed item sends compressPath;
                // otherwise the original path. For example, isCut=true and isCompressed=true gives
                // compressPath.
                path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.androidQToPath
                }else{
                    if (it.isCut && !it.isCompressed) {
                        it.cutPath //裁减过,没有压缩的图片
                    } else if (it.isCompressed || (it.isCut && it.isCompressed)) {
                        it.compressPath //压缩过,或者裁减同时压缩过,以最终压缩过图片为准
                    } else {
                        it.path //原图
                    }
                }

                var imgFile = File(path)
                var requestBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"), imgFile
                )
                // Every file goes under the same form field "files" with its own file name, so
                // three picked images give three parts in one request.
                val part = MultipartBody.Part.createFormData("files", imgFile.name, requestBody)
                list.add(part)
            }
            // Only the files are sent here; the feedback text follows from onSuccess once the
            // upload returns URLs.
            homeModel?.uploadProblemPcitures(list)
        } else {
            publishFeedBack(mutableListOf())
        }
    }

    private fun publishFeedBack(uploadPics: List<String>) {

        val feedback = findViewById<EditText>(R.id.content_et).text.toString()

        // Blank text stops silently. The commit button is also disabled while the field is blank.
        if (feedback.isNullOrBlank()) {
            return
        }

        val mobile = findViewById<EditText>(R.id.phone_et).text.toString()
        // The phone number is optional: an empty field skips the check, but a non-empty one that
        // fails isChinaPhoneLegal shows a toast and sends nothing.
        if (!TextUtils.isEmpty(mobile) && !VerificationUtil.isChinaPhoneLegal(mobile)) {
            viewDelegate.showToast(resources.getText(R.string.login_please_verity_mobile))
            return
        }
        // pictures is the URL list from the upload, or an empty list when nothing was attached;
        // contact may be an empty string.
        val values = HashMap<String, Any>()
        values["content"] = feedback
        values["pictures"] = uploadPics
        values["contact"] = mobile
        val json = Gson().toJson(values)
        homeModel?.reportProblem(json)
    }

    private val onAddPicClickListener: GridImageAdapter.onAddPicClickListener =
        object : GridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                // Opens the picker tied to this grid's adapter, allowing at most 4 items.
                PhotoUtils.ChoosePhoto(
                    this@FeedBackActivity,
                    this@FeedBackActivity.gridImageAdapter,
                    4
                )
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful CHOOSE_REQUEST is handled, so a cancelled picker leaves the previous
        // selectList and grid unchanged.
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    //图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data)
                    var path = ""
                    selectList!!.forEach {
                        path = if (it.isCut && !it.isCompressed) {
                            it.cutPath //裁减过,没有压缩的图片
                        } else if (it.isCompressed || it.isCut && it.isCompressed) {
                            it.compressPath //压缩过,或者裁减同时压缩过,以最终压缩过图片为准
                        } else {
                            it.path //原图
                        }
                    }

                    // Replaces the grid contents with the whole new selection.
                    gridImageAdapter?.update(selectList)
                }
            }
        }
    }

    /**
     * 删除图片回调接收器
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (TextUtils.isEmpty(action)) {
                return
            }
            if ("com.luck.picture.lib.action.delete_preview_position" == action) {

                // 外部预览删除按钮回调
                val bundle = intent.extras
                if (bundle != null) {
                    // getInt returns 0 when "position" is missing. The adapter drops that entry
                    // and the grid is told only that one row was removed.
                    val position = bundle.getInt("position")
                    if (gridImageAdapter != null) {
                        gridImageAdapter?.remove(position)
                    }
                    if (gridImageAdapter != null) {
                        gridImageAdapter!!.notifyItemRemoved(position)
                    }
                }
            }
        }
    }


    override fun afterTextChanged(p0: Editable?) {
        // A blank field disables the button and shows it in the com_ffffff colour; any non-blank
        // text enables it with color_101010.
        findViewById<TextView>(R.id.commit_tv).isEnabled = !p0.toString().isBlank()
        if (p0.toString().isBlank()) {
            findViewById<TextView>(R.id.commit_tv).setTextColor(resources.getColor(R.color.com_ffffff))
        } else {
            findViewById<TextView>(R.id.commit_tv).setTextColor(resources.getColor(R.color.color_101010))
        }

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onSuccess(requestId: Int, response: Any?, responseCode: Int) {
        when (requestId) {
            R.id.report_problem -> {
                // The selection is cleared before the screen closes.
                selectList = null

                ToastUtils.showShort("问题反馈成功")
                finish()
            }
            R.id.upload_Resource -> {
                val list = mutableListOf<String>()

                (response as List<PublishPhotoBean.BodyBean>)?.forEach {
                    list.add(it.url)
                }
                publishFeedBack(list)
            }
        }
    }

    /**
     * Failures get only the base class handling, so the screen stays open and selectList is kept.
     */
    override fun onFailure(requestId: Int, response: Any?, responseCode: Int, errmsg: String?) {
        super.onFailure(requestId, response, responseCode, errmsg)
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastManager.getInstance(this).unregisterReceiver(
            broadcastReceiver,
            "com.luck.picture.lib.action.delete_preview_position"
        )
    }


    companion object {
        /**
         * Starts the screen with an explicit intent and no extras.
         */
        fun startActivity(ctx: Context) {
            val authIntent = Intent()
            authIntent.setClass(ctx, FeedBackActivity::class.java)
            ctx.startActivity(authIntent)
        }
    }
}
