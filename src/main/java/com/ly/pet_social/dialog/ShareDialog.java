/*
 * Builds a full-width share sheet anchored to the bottom of the screen for one ShareDetailBean,
 * and wires each of its rows: in-app forwarding to a user picker, shares to WeChat, WeChat
 * Moments, QQ, QZone and Weibo through JShare, link copying, a poster callback, and delete and
 * report callbacks. ShareBuilder collects a context, a type, the bean, a self flag and optional
 * listeners. Its create() inflates the layout, decides which rows show from the type and the self
 * flag, and returns the dialog with that view as its content. The outer dialog only sizes and
 * positions its window in onCreate. Each platform row logs a Umeng custom event and calls
 * shareFun, which builds the share URL from the same type and bean data that the copied link uses.
 */
package com.ly.pet_social.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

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
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Window placement is set here, while the content and all click handling are attached by
 * ShareBuilder.create() through setContentView before the dialog is shown.
 */
public class ShareDialog extends Dialog {

    public final static int WISH = 1;
    public final static int TOPIC = 2;
    public final static int USER = 3;
    public final static int ACTIVITY = 4;
    private Context context;

    public ShareDialog(Context context, boolean isWrapContent, boolean flag) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * Runs when the dialog is first shown, after create() has set the content. It pins the window
     * to the bottom edge, stretches it to the full width and lets the height follow the inflated
     * layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        // The attributes are read, changed and then written back with setAttributes, so the new
        // width and height reach the window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Fluent builder: setType, setShareData and setSelf return the builder for chaining, while the
     * three listener setters return void. The listener fields are read when a row is clicked, not
     * when create() runs, so a listener set after create() still takes effect.
     */
    public static class ShareBuilder {
        private Context mContext;
        /**
         * Stays 0 unless setType is called. Type 0 is the only value that can show the delete or
         * report rows, and the only one that puts the bean id in shared URLs.
         */
        private int type;
        private ShareDetailBean mShareDetailBean;
        /**
         * With type 0, true shows delete and hides report, and false does the reverse.
         */
        private boolean mIsSelf;

        public OnShareQrClickListener mOnShareQrClickListener;
        public OnDeleteClickListener mOnDeleteClickListener;
        public OnReportClickListener mOnReportClickListener;

        public void setOnShareQrClickListener(OnShareQrClickListener onShareQrClickListener) {
            mOnShareQrClickListener = onShareQrClickListener;
        }

        public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
            mOnDeleteClickListener = onDeleteClickListener;
        }

        public void setmOnReportClickListener(OnReportClickListener onReportClickListener) {
            this.mOnReportClickListener = onReportClickListener;
        }

        public ShareBuilder(Context context) {
            this.mContext = context;
        }

        public ShareBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public ShareBuilder setShareData(ShareDetailBean shareDetailBean) {
            mShareDetailBean = shareDetailBean;
            return this;
        }

        /**
         * A null Boolean throws on unboxing into the primitive field.
         */
        public ShareBuilder setSelf(Boolean isSelf) {
            mIsSelf = isSelf;
            return this;
        }

        /**
         * Precondition: setShareData must have been called with a non-null bean, because the
         * forward-row check below dereferences it before any null test. Each call builds a new
         * dialog and view tree, so the builder can be reused.
         */
        public ShareDialog create() {
            final ShareDialog shareDialog = new ShareDialog(mContext, true, true);
            View view = LayoutInflater.from(mContext).inflate(R.layout.share_dialog_layout, null);

            // The dismiss row only closes the dialog.
            LinearLayout mLl = view.findViewById(R.id.dismiss_ll);
            mLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });

            LinearLayout mShareUserLl = view.findViewById(R.id.share_user);
            // Content opened from the user's own center hides the in-app forward row. Otherwise
            // the row opens the user picker, passing 2 when the bean's type is 0 and 1 for any
            // other type.
            if (mShareDetailBean.isFromMyCenter()) {
                mShareUserLl.setVisibility(View.GONE);
            } else {
                mShareUserLl.setVisibility(View.VISIBLE);
                mShareUserLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Each logging call passes an opaque custom event id straight to
                        // MobclickAgent before the row acts.
                        MobclickAgent.onEvent(mContext, "S00120001");// 自定义事件

                        if (mShareDetailBean.getType() == 0) {
                            SelectShareUserListActivity.startActivity(mContext, mShareDetailBean, false, "", 2);
                        } else {
                            SelectShareUserListActivity.startActivity(mContext, mShareDetailBean, false, "", 1);
                        }
                    }
                });
            }

            LinearLayout mDeleteLl = view.findViewById(R.id.delete_ll);

            // Visibility table: type 0 with self shows delete and hides report; type 0 without
            // self hides delete and shows report; any other type hides both.
            if (type == 0) {
                if (mIsSelf) {
                    mDeleteLl.setVisibility(View.VISIBLE);
                } else {
                    mDeleteLl.setVisibility(View.GONE);
                }
            } else {
                mDeleteLl.setVisibility(View.GONE);
            }

            // The dialog is dismissed only when a delete listener exists, and the listener runs
            // after dismissal. With no listener, the click only logs and the dialog stays open.
            mDeleteLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "S00120010");// 自定义事件
                    if (mOnDeleteClickListener != null) {
                        shareDialog.dismiss();
                        mOnDeleteClickListener.onDelete();
                    }
                }
            });

            LinearLayout mReportLl = view.findViewById(R.id.report_ll);
            if (type == 0) {
                if (mIsSelf) {
                    mReportLl.setVisibility(View.GONE);
                } else {
                    mReportLl.setVisibility(View.VISIBLE);
                }
            } else {
                mReportLl.setVisibility(View.GONE);
            }

            // Same rule as delete: dismissal and the callback happen only when a report listener
            // is set.
            mReportLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "S00120007");// 自定义事件
                    if (mOnReportClickListener != null) {
                        shareDialog.dismiss();
                        mOnReportClickListener.onReport();
                    }
                }
            });

            // The platform rows share one pattern: they need the bean and its user bean, then hand
            // the bean and the platform's JShare name to shareFun. With no user bean, the click
            // goes no further than logging. This row logs only after the bean null check, while
            // the others log first.
            LinearLayout mWeiChartLl = view.findViewById(R.id.share_weichart);
            mWeiChartLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShareDetailBean != null) {
                        MobclickAgent.onEvent(mContext, "S00120002");// 自定义事件
                        if (mShareDetailBean.getUserBean() == null) {

                        } else {
                            shareFun(mShareDetailBean, Wechat.Name);
                        }
                    }
                }
            });

            LinearLayout mShareWeiChartZoneLl = view.findViewById(R.id.share_weichart_zone);

            mShareWeiChartZoneLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "S00120003");// 自定义事件
                    if (mShareDetailBean == null) {
                        return;
                    }
                    if (mShareDetailBean.getUserBean() == null) {
                    } else {
                        shareFun(mShareDetailBean, WechatMoments.Name);
                    }
                }
            });

            LinearLayout mShareQQLl = view.findViewById(R.id.share_qq_user);

            mShareQQLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "S00120004");// 自定义事件
                    if (mShareDetailBean == null) {
                        return;
                    }
                    if (mShareDetailBean.getUserBean() == null) {
                    } else {
                        shareFun(mShareDetailBean, QQ.Name);
                    }
                }
            });

            LinearLayout shareZoneLl = view.findViewById(R.id.share_qq_zone);

            shareZoneLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "S00120005");// 自定义事件
                    if (mShareDetailBean == null) {
                        return;
                    }
                    if (mShareDetailBean.getUserBean() == null) {
                    } else {
                        shareFun(mShareDetailBean, QZone.Name);
                    }
                }
            });

            LinearLayout mSinaWeiboll = view.findViewById(R.id.sina_ll);

            mSinaWeiboll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "S00120006");// 自定义事件
                    if (mShareDetailBean == null) {
                        return;
                    }
                    if (mShareDetailBean.getUserBean() == null) {
                    } else {
                        shareFun(mShareDetailBean, SinaWeibo.Name);
                    }
                }
            });

            LinearLayout mCopyLinkLl = view.findViewById(R.id.copy_link_ll);
            mCopyLinkLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the link is built and copied.
                    shareDialog.dismiss();
                    MobclickAgent.onEvent(mContext, "S00120008");// 自定义事件
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    String url = "";
                    // Link by type, with webUrl W, id 42 and accid a1: type 0 gives
                    // W?type=0&id=42&userId=a1, or W?type=0&id=42 without a user bean. Type 1
                    // gives W?type=1&id=a1, or plain W without a user bean. Any other type leaves
                    // the empty string, and that empty string is still copied.
                    if (type == 0) {
                        //判断身份
                        UserBean userBean = mShareDetailBean.getUserBean();
                        if (userBean == null) {
                            url = mShareDetailBean.getWebUrl() + "?type=" + type + "&id=" + mShareDetailBean.getId();
                        } else {
                            url = mShareDetailBean.getWebUrl() + "?type=" + type + "&id=" + mShareDetailBean.getId() + "&userId=" + userBean.getAccid();
                        }
                    } else if (type == 1) {
                        UserBean userBean = mShareDetailBean.getUserBean();
                        if (userBean == null) {
                            url = mShareDetailBean.getWebUrl();
                        } else {
                            url = mShareDetailBean.getWebUrl() + "?type=" + type + "&id=" + userBean.getAccid();
                        }
                    }
                    // Stored as plain text under a fixed label, replacing the current primary
                    // clip; a short toast then confirms the copy.
                    ClipData clip = ClipData.newPlainText("Label", url);
                    cmb.setPrimaryClip(clip);
                    ToastUtils.showShort("链接已复制，快去粘贴吧！");
                }
            });

            LinearLayout mSharePosterLl = view.findViewById(R.id.share_poster);
            // This row only dismisses and delegates to the QR listener, so building the poster is
            // up to the caller, for example with SharePosterDialog.
            mSharePosterLl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "S00120009");// 自定义事件
                    shareDialog.dismiss();
                    if (mOnShareQrClickListener != null) {
                        mOnShareQrClickListener.onShareQrClick();
                    }
                }
            });

            shareDialog.setContentView(view);
            return shareDialog;
        }

        /**
         * Builds share params of type 3 with the title, the cover path as the image, and a URL.
         * The text starts as the nickname phrase and is overwritten by the item content whenever
         * that content is non-null, so content wins. The user bean is read from the builder field,
         * which is the same object as item in every call here.
         */
        private void shareFun(ShareDetailBean item, String name) {
            ShareParams shareParams = new ShareParams();
            shareParams.setShareType(3);
            shareParams.setTitle(item.getTitle());
            UserBean userBean = mShareDetailBean.getUserBean();
            if (userBean != null) {
                shareParams.setText(userBean.getNickname() + "在交宠的动态，快来围观！");
            }
            shareParams.setImagePath(item.getCoverPath());
            // Unlike the copied link, type 0 never appends userId: webUrl W and id 42 give
            // W?type=0&id=42. Any other type N gives W?type=N&id=accid with a user bean, or W
            // alone without one.
            if (type == 0) {
                shareParams.setUrl(item.getWebUrl() + "?type=" + type + "&id=" + item.getId());
            } else {
                if (userBean == null) {
                    shareParams.setUrl(item.getWebUrl());
                } else {
                    shareParams.setUrl(item.getWebUrl() + "?type=" + type + "&id=" + userBean.getAccid());
                }
            }

            if (item.getContent() != null) {
                shareParams.setText(item.getContent());
            }
            // Results arrive through the listener: completion shows a success toast, cancel is
            // silent, and errors choose their message by code. The sheet itself is not dismissed
            // by a share.
            JShareInterface.share(name, shareParams, new PlatActionListener() {

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                    ToastUtils.showShort("分享成功");
                }

                @Override
                public void onError(Platform platform, int action, int errorCode, Throwable error) {
                    // Error code 40009 gets its own message; every other code falls back to the
                    // generic failure toast.
                    if (errorCode == 40009) {
                        ToastUtils.showShort("未安装相应的客户端");
                    } else {
                        ToastUtils.showShort("分享失败");
                    }
                }

                @Override
                public void onCancel(Platform platform, int action) {
                }
            });
        }

        // 定义一个接口
        public interface OnShareQrClickListener {
            /**
             * Invoked by the poster row after the dialog has been dismissed.
             */
            void onShareQrClick();
        }

        public interface OnDeleteClickListener {
            /**
             * Invoked only from the delete row, after dismissal, and only while the row is visible
             * to the user.
             */
            void onDelete();
        }

        public interface OnReportClickListener {
            /**
             * Invoked only from the report row, after dismissal.
             */
            void onReport();
        }
    }
}
