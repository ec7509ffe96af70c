/*
 * Renders a poster of one ShareDetailBean inside a bottom sheet: the author's avatar and name, the
 * content text, the cover image, the title and a QR code of the share link. The user can save the
 * poster, forward it in-app, or send it as an image to WeChat, WeChat Moments, QQ, QZone or Weibo.
 * SharePosterBuilder.create() fills the views and wires the rows. Every save or share path
 * captures the poster by turning the content_cl ConstraintLayout into a bitmap at click time.
 * Platform shares go through saveImageToGallery, which writes a JPEG file, and then shareFun,
 * which hands that file to JShare.
 */
package com.ly.pet_social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.ShareDetailBean;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.ui.message.activity.SelectShareUserListActivity;
import com.ly.pet_social.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import library.common.util.BitmapUtils;

public class SharePosterDialog extends Dialog {

    public SharePosterDialog(Context context, boolean isWrapContent, boolean flag) {
        super(context, R.style.MyDialog);
    }

    /**
     * The window is anchored to the bottom, full width and content height, and both the back key
     * and outside taps can cancel it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public static class SharePosterBuilder {
        private Context mContext;
        private ShareDetailBean mShareDetailBean;

        public SharePosterBuilder(Context context) {
            this.mContext = context;
        }

        public SharePosterBuilder setShareData(ShareDetailBean shareDetailBean) {
            mShareDetailBean = shareDetailBean;
            return this;
        }

        /**
         * Requires setShareData to have been called with a non-null bean, because the bean is
         * dereferenced at once. The poster views are filled only here, when the dialog is built.
         */
        public SharePosterDialog create() {
            final SharePosterDialog shareDialog = new SharePosterDialog(mContext, true, true);
            View view = LayoutInflater.from(mContext).inflate(R.layout.share_poster_dialog_layout, null);

            ConstraintLayout constraintLayout = view.findViewById(R.id.content_cl);
            ImageView userIv = view.findViewById(R.id.user_iv);
            TextView userName = view.findViewById(R.id.user_name);
            TextView contantTv = view.findViewById(R.id.title_tv);
            ImageView contantIv = view.findViewById(R.id.cover_iv);
            TextView descTv = view.findViewById(R.id.desc_tv);
            ImageView qrIv = view.findViewById(R.id.qr_iv);

            UserBean userBean = mShareDetailBean.getUserBean();

            // Avatar and nickname are set only when an author is present; otherwise those views
            // keep their layout defaults.
            if (userBean != null) {
                ImageUtils.displayRoundedCorners(mContext, userBean.getAvatar(), mContext.getResources().getDimensionPixelSize(R.dimen.dp23), userIv, 0, 0);
                userName.setText(userBean.getNickname());
            }

            // The title_tv view receives the content and desc_tv receives the title.
            contantTv.setText(mShareDetailBean.getContent());
            ImageUtils.displayRoundedCorners(mContext, mShareDetailBean.getCoverPath(), mContext.getResources().getDimensionPixelSize(R.dimen.dp5), contantIv, 0, 0);
            descTv.setText(mShareDetailBean.getTitle());

            String qrData = "";

            // QR payload, with webUrl W and id 42: W?type=0&id=42 when an author is present, else
            // W alone. This always uses type 0, whatever the bean's type.
            if (userBean == null) {
                qrData = mShareDetailBean.getWebUrl();
            } else {
                qrData = mShareDetailBean.getWebUrl() + "?type=0&id=" + mShareDetailBean.getId();
            }

            // The QR code is drawn at 800 by 800 pixels, black on white, from the payload string.
            Bitmap qrCodeBitmap = BitmapUtils.createQRCodeBitmap(qrData, 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
            qrIv.setImageBitmap(qrCodeBitmap);

            LinearLayout saveTophone = view.findViewById(R.id.save_to_phone_ll);

            saveTophone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // The snapshot is taken after dismissal. The toast reflects the boolean from
                    // BitmapUtils.saveImageToGallery, not from this builder's method of the same
                    // name.
                    Bitmap bitmap = BitmapUtils.createViewBitmap(constraintLayout);
                    boolean saveImageToGallery = BitmapUtils.saveImageToGallery(mContext, bitmap);
                    if (saveImageToGallery) {
                        ToastUtils.showShort("保存成功");
                    } else {
                        ToastUtils.showShort("保存失败");
                    }
                }
            });

            LinearLayout contactLl = view.findViewById(R.id.contact_ll);
            contactLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bitmap bitmap = BitmapUtils.createViewBitmap(constraintLayout);

                    // The poster is written to a file only to confirm it can be created. A null
                    // file aborts with a toast and leaves the dialog open. Success opens the user
                    // picker, passing 2 for bean type 0 and 1 otherwise, and then dismisses the
                    // dialog.
                    File file = BitmapUtils.saveBitmap(mContext, bitmap);
                    if (file == null) {
                        ToastUtils.showShort("图片创建出错,分享失败");
                        return;
                    }

                    if (mShareDetailBean.getType() == 0) {
                        SelectShareUserListActivity.startActivity(mContext, mShareDetailBean, false, "", 2);
                    } else {
                        SelectShareUserListActivity.startActivity(mContext, mShareDetailBean, false, "", 1);
                    }

                    shareDialog.dismiss();
                }
            });

            LinearLayout wechatLl = view.findViewById(R.id.wechat_ll);

            wechatLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each platform row writes a fresh JPEG of the current poster and passes it,
                    // with the platform's JShare name, to shareFun. The dialog stays open, and a
                    // failed save reaches shareFun as null, which ends in a failure toast.
                    shareFun(saveImageToGallery(mContext, BitmapUtils.createViewBitmap(constraintLayout)), Wechat.Name);
                }
            });

            LinearLayout wechatZoneLl = view.findViewById(R.id.wechat_zone_ll);

            wechatZoneLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareFun(saveImageToGallery(mContext, BitmapUtils.createViewBitmap(constraintLayout)), WechatMoments.Name);
                }
            });

            LinearLayout qqLl = view.findViewById(R.id.qq_ll);

            qqLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareFun(saveImageToGallery(mContext, BitmapUtils.createViewBitmap(constraintLayout)), QQ.Name);
                }
            });

            LinearLayout qqZoneLl = view.findViewById(R.id.qq_zone_ll);
            qqZoneLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareFun(saveImageToGallery(mContext, BitmapUtils.createViewBitmap(constraintLayout)), QZone.Name);
                }
            });

            LinearLayout weiboLl = view.findViewById(R.id.weibo_ll);
            weiboLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareFun(saveImageToGallery(mContext, BitmapUtils.createViewBitmap(constraintLayout)), SinaWeibo.Name);
                }
            });

            shareDialog.setContentView(view);
            return shareDialog;
        }

        /**
         * A null file stops here with the failure toast and never reaches JShare. Share type 2
         * carries only the absolute image path, with no title, text or URL.
         */
        private void shareFun(File file, String name) {
            if (file == null) {
                ToastUtils.showShort("分享失败");
                return;
            }
            ShareParams shareParams = new ShareParams();
            shareParams.setShareType(2);
            shareParams.setImagePath(file.getAbsolutePath());

            JShareInterface.share(name, shareParams, new PlatActionListener() {

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                    // The image file is deleted once the platform reports any outcome.
                    ToastUtils.showShort("分享成功");
                    // 删除分享到的图片文件
                    file.delete();
                }

                @Override
                public void onError(Platform platform, int action, int errorCode, Throwable error) {
                    // Every error code gets the same generic toast, and the file is removed here
                    // too.
                    ToastUtils.showShort("分享失败");
                    file.delete();
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    // Cancel shows no toast.
                    file.delete();
                }
            });
        }

        /**
         * 保存图片到相册（分享到）
         */
        public File saveImageToGallery(Context context, Bitmap bmp) {
            // 首先保存图片
            String pathAbsolute = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "share";
            // The share folder sits directly under the external storage root, and mkdir creates
            // only that one level. If the folder still does not exist, opening the stream throws
            // and the method returns null.
            File appDir = new File(pathAbsolute);
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            // Names come from the current millisecond count, so each save normally gets its own
            // file.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // JPEG at quality 60. The file is returned only when compress reports success;
                // otherwise the method returns null, and shareFun turns that into a failure toast.
                boolean isSave = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
                fos.close();
                // 最后通知图库更新
                Uri uri = Uri.fromFile(file);
                // The media scanner broadcast makes the new file visible to gallery apps before it
                // is handed to a platform.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                return isSave ? file : null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
