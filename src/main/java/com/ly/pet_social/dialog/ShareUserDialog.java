/*
 * Builds a bottom-anchored, full-screen dialog that shows a user's avatar, nickname, a title and a
 * QR code for a web link, with buttons to save, forward or share a snapshot of that card.
 * ShareUserBuilder holds the context and a ShareDetailBean, and create() wires every view and
 * click listener in one pass before returning the dialog unshown. Each button renders the
 * contentCl view to a bitmap at click time. The gallery and contact actions use BitmapUtils, and
 * the five platform buttons go through shareFun, which writes the bitmap to a file and passes its
 * path to JShare.
 */
package com.ly.pet_social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.HashMap;

import library.common.util.BitmapUtils;

/**
 * Dialog shell that fixes the theme and window size; all content and behaviour come from
 * ShareUserBuilder.create().
 */
public class ShareUserDialog extends Dialog {

    public ShareUserDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps both dismiss, but because the window is sized to fill the screen,
        // the layout's bgCl listener is what catches taps around the card.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);


        // Width and height are both MATCH_PARENT, and setAttributes is what pushes the changed
        // values back to the window.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(layoutParams);
    }


    /**
     * Builder whose create() reads all display data from mShareDetailBean, so setShareDetailBean
     * must be called first or create() fails on a null bean.
     */
    public static class ShareUserBuilder {

        private Context mContext;
        private ShareDetailBean mShareDetailBean;

        public OnShareQrClickListener mOnShareQrClickListener;


        public ShareUserBuilder(Context context) {
            this.mContext = context;
        }

        /**
         * Returns void, unlike setShareDetailBean, so it cannot be chained.
         */
        public void setOnShareQrClickListener(OnShareQrClickListener onShareQrClickListener) {
            this.mOnShareQrClickListener = onShareQrClickListener;
        }

        public ShareUserBuilder setShareDetailBean(ShareDetailBean mShareDetailBean) {
            this.mShareDetailBean = mShareDetailBean;

            return this;
        }

        public ShareUserDialog create() {

            // The dialog is made before the views so the click listeners can close over it and
            // dismiss it; its content view is set only at the end.
            final ShareUserDialog shareDialog = new ShareUserDialog(mContext);
            // Inflated with a null parent, so the root's XML layout params are ignored and the
            // window sizing from onCreate governs the size.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.share_user_dalog_layout, null);

            final ImageView userIv = inflate.findViewById(R.id.user_iv);
            final TextView userNameTv = inflate.findViewById(R.id.user_name);
            final TextView titleTv = inflate.findViewById(R.id.title_tv);
            final ConstraintLayout bgCl = inflate.findViewById(R.id.bg_cl);
            final ConstraintLayout contentCl = inflate.findViewById(R.id.content_cl);
            LinearLayout saveToPhoneLl = inflate.findViewById(R.id.save_to_phone_ll);
            LinearLayout contactLl = inflate.findViewById(R.id.contact_ll);

            bgCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });

            // The user is optional: without one, the avatar and name keep their layout defaults
            // and the QR link gets no query string.
            UserBean userBean = mShareDetailBean.getUserBean();
            if (userBean != null) {
                // Corner radius is the dp23 dimension resource converted to pixels.
                ImageUtils.displayRoundedCorners(mContext, userBean.getAvatar(), mContext.getResources().getDimensionPixelSize(R.dimen.dp23), userIv, 0, 0);
                userNameTv.setText(userBean.getNickname());
            }
            titleTv.setText(mShareDetailBean.getTitle());

            saveToPhoneLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // The snapshot is taken from contentCl right after dismiss, and the toast
                    // reports the boolean result of saving it to the gallery.
                    if (BitmapUtils.saveImageToGallery(mContext, BitmapUtils.createViewBitmap(contentCl))) {
                        ToastUtils.showShort("保存成功");
                    } else {
                        ToastUtils.showShort("保存失败");
                    }
                }
            });
            // 如果是从我的页面进来的,就不显示联系人了
            if (mShareDetailBean.isFromMyCenter()) {
                contactLl.setVisibility(View.GONE);
            } else {
                contactLl.setVisibility(View.VISIBLE);
                contactLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the snapshot cannot be written to a file, an error toast is shown,
                        // the picker is not opened and the dialog stays open.
                        Bitmap bitmap = BitmapUtils.createViewBitmap(contentCl);
                        File file = BitmapUtils.saveBitmap(mContext, bitmap);
                        if (file == null) {
                            ToastUtils.showShort("图片创建出错,分享失败");
                            return;
                        }

                        // Type 0 passes 2 as the last picker argument and any other type passes 1;
                        // the bean, false and the empty string are the same in both calls.
                        if (mShareDetailBean.getType() == 0) {
                            SelectShareUserListActivity.startActivity(mContext, mShareDetailBean, false, "", 2);
                        } else {
                            SelectShareUserListActivity.startActivity(mContext, mShareDetailBean, false, "", 1);
                        }
                        shareDialog.dismiss();
                    }
                });
            }

            LinearLayout wechatLl = inflate.findViewById(R.id.wechat_ll);

            // Each platform button builds a fresh bitmap of contentCl at click time, so the shared
            // image matches what is on screen, and the dialog is left open while sharing.
            wechatLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = BitmapUtils.createViewBitmap(contentCl);
                    shareFun(bitmap, Wechat.Name);
                }
            });

            LinearLayout wechatZoneLl = inflate.findViewById(R.id.wechat_zone_ll);

            wechatZoneLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = BitmapUtils.createViewBitmap(contentCl);
                    shareFun(bitmap, WechatMoments.Name);
                }
            });

            LinearLayout qqLl = inflate.findViewById(R.id.qq_ll);

            qqLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = BitmapUtils.createViewBitmap(contentCl);
                    shareFun(bitmap, QQ.Name);
                }
            });

            LinearLayout qqZoneLl = inflate.findViewById(R.id.qq_zone_ll);

            qqZoneLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = BitmapUtils.createViewBitmap(contentCl);
                    shareFun(bitmap, QZone.Name);
                }
            });

            LinearLayout weiboLl = inflate.findViewById(R.id.weibo_ll);

            weiboLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = BitmapUtils.createViewBitmap(contentCl);
                    shareFun(bitmap, SinaWeibo.Name);
                }
            });

            String url;

            // With a user whose accid is 42, a base link B becomes B?type=1&id=42; without a user
            // the base link is used unchanged.
            if (userBean != null) {
                url = mShareDetailBean.getWebUrl() + "?type=1&id=" + userBean.getAccid();
            } else {
                url = mShareDetailBean.getWebUrl();
            }
            // The QR bitmap is made once here at 800 by 800 with UTF-8 text, so later changes to
            // the bean do not refresh it.
            Bitmap bitmap = BitmapUtils.createQRCodeBitmap(url, 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);

            ImageView qrIv = inflate.findViewById(R.id.qr_iv);

            qrIv.setImageBitmap(bitmap);

            // Content is attached before show(), so the window settings applied in onCreate take
            // effect on this view.
            shareDialog.setContentView(inflate);

            return shareDialog;
        }

        /**
         * Writes the bitmap to a file and asks JShare to share it as an image to the platform
         * whose name is passed; if no file is produced it shows an error toast and does not call
         * JShare.
         */
        private void shareFun(Bitmap bitmap, String name) {
            final File file = BitmapUtils.saveBitmap(mContext, bitmap);

            if (file == null) {
                ToastUtils.showShort("图片创建出错,分享失败");
                return;
            }

            ShareParams params = new ShareParams();
            // image share type
            params.setShareType(2);
            params.setImagePath(file.getPath());
            // The file must outlive this call, because it is deleted only when one of the listener
            // callbacks fires.
            JShareInterface.share(name, params, new PlatActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ToastUtils.showShort("分享成功");

                    // The image file is deleted once the platform reports any outcome.
                    file.delete();
                }

                @Override
                public void onError(Platform platform, int i, int i1, Throwable throwable) {
                    // The platform, action code, error code and throwable are all ignored; the
                    // user only sees a generic failure toast.
                    ToastUtils.showShort("分享失败");
                    file.delete();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    // Cancel removes the file silently, with no toast.
                    file.delete();
                }
            });

        }

        /**
         * Single no-argument callback type for the listener stored by setOnShareQrClickListener.
         */
        public interface OnShareQrClickListener {
            void onShareQrClick();
        }

    }
}
