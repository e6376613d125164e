/*
 * Checks a server for a newer build of the app and, when one exists, downloads it and opens the
 * installer. checkUpdate reads a base URL from the system dictionary and fetches version.xml on a
 * worker thread. isUpdate compares that file's version with the installed versionCode, and the
 * outcome is posted to mHandler, which shows a toast or the update prompt. Confirming the prompt
 * starts a second worker that streams the named package into an mtrader folder on external storage
 * and posts progress as it goes. The finish message then installs it. The parsed map, message
 * text, save path and content length are shared fields, so each step relies on an earlier one
 * having filled them.
 */
package com.drateren.newmtrader.checkupdata;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.CustomDialog;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 版本更新
 */

public class UpdateManager {

    /* 下载中 */
    private static final int DOWNLOAD = 1;
    /* 下载结束 */
    private static final int DOWNLOAD_FINISH = 2;
    /* 检查更新结束 */
    private static final int CHECK_FINISH = 3;
    /* 检查更新无需更新 */
    private static final int CHECK_UPDATE_NO = 4;
    /* 更新失败 */
    private static final int UPDATE_FAIL = 5;
    /* 保存解析的XML信息 */
    HashMap<String, String> mHashMap;
    /* 下载保存路径 */
    private String mSavePath;
    /* 记录进度条数量 */
    private int progress;
    /* 是否取消更新 */
    private boolean cancelUpdate;
    /* 上下文 */
    private Context mContext;
    /* 下载对话框 */
    private Dialog mDownloadDialog;
    /* 更新加载 */
    private TextView update_download;
    /* 资源大小 */
    private int length;
    /* 是否要显示toast */
    private boolean showToast = false;
    /* 更新信息 */
    private String msg = "";
    /**
     * Raw forceupdate value from version.xml. Only the exact string "true" makes showNoticeDialog
     * treat the update as forced; null or any other value means optional.
     */
    private String forceupdate = "";
    /* 是否是强制更新 */
    private boolean isforceupdate = false;

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that builds the
     * UpdateManager, so that thread must have one. The worker threads post bare message codes
     * here, which keeps all dialog, TextView and toast work on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The message carries no data: progress is read from the field when the message is
                // handled, so the text shows the latest value written by FileSave.
                case DOWNLOAD:
                    /* 设置进度条 */
                    update_download.setText(mContext.getString(R.string.soft_update_loading) + progress + "%");
                    break;
                // Sent once, when read returns 0 or -1. It dismisses the progress dialog and hands
                // over to installApk, which may end the process.
                case DOWNLOAD_FINISH:
                    /* 隐藏当前下载对话框 */
                    update_download.setText(mContext.getString(R.string.soft_update_loadfinish));
                    if (mDownloadDialog != null) {
                        mDownloadDialog.dismiss();
                    }

                    /* 安装文件 */
                    installApk();
                    break;
                // By the time this arrives, isUpdate has filled mHashMap, msg and forceupdate,
                // which showNoticeDialog reads.
                case CHECK_FINISH:
                    /* 显示检查更新对话框 */
                    showNoticeDialog();
                    break;
                // The no-update and failure outcomes give no feedback when the caller passed
                // showToast false.
                case CHECK_UPDATE_NO:
                    if (showToast) {
                        ToastUtil.showShort(R.string.soft_update_notneed);
                    }
                    break;
                case UPDATE_FAIL:
                    if (showToast) {
                        ToastUtil.showShort(mContext.getString(R.string.soft_update_loadfail));
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * showToast controls only the checking, no-update and failure toasts; the update prompt is
     * shown either way.
     */
    public UpdateManager(Context context, boolean showToast) {
        this.mContext = context;
        this.showToast = showToast;
    }

    /**
     * 检测软件更新
     */
    public void checkUpdate() {

        // When the stored URL is empty, the check stops here with no toast and no message.
        SysDictDao sysDictDao = new SysDictDao(BaseApp.getInstance());
        String updateurl = sysDictDao.getUudateUrl();
        LogUtils.i("updateurl.....:" + updateurl);
        if (CommonUtils.isEmpty(updateurl)) {
            return;
        }
        // "version.xml" is appended with no separator, so the stored base must already end with a
        // slash. The result is also kept in Global.updatetUrl.
        Global.updatetUrl = updateurl + "version.xml";
        if (showToast) {
            ToastUtil.showLong(R.string.soft_updating);
        }
        // 启动checkupdate线程
        new Thread() {
            // Any exception from the download or the version parsing becomes UPDATE_FAIL.
            @Override
            public void run() {
                try {
                    /* 检查更新 */
                    InputStream is = FileDownload(Global.updatetUrl);
                    if (isUpdate(is)) {
                        /* 显示更新对话框 */
                        mHandler.sendEmptyMessage(CHECK_FINISH);
                    } else {
                        mHandler.sendEmptyMessage(CHECK_UPDATE_NO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(UPDATE_FAIL);
                }
            }

        }.start();
    }

    /**
     * 检查软件是否有更新版本
     */
    private boolean isUpdate(InputStream is) {
        // The result stays false unless a parsed map exists and its version is strictly greater
        // than the installed one. Equal versions mean no update.
        boolean isneed = false;

        ParseXmlService service = new ParseXmlService();
        // A parse failure is only logged. mHashMap then keeps whatever it held before (null on the
        // first check), so the method returns false instead of failing.
        try {
            mHashMap = service.parseXml(is);
            msg = mHashMap.get("message");
            forceupdate = mHashMap.get("forceupdate");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != mHashMap) {
            // Integer.valueOf throws NumberFormatException for a missing or non-numeric version,
            // and that reaches checkUpdate as UPDATE_FAIL. Example: server version 12 against
            // installed 11 gives true.
            int serviceCode = Integer.valueOf(mHashMap.get("version"));
            if (serviceCode > getLocalVersionCode()) {
                isneed = true;
            }
        }

        return isneed;
    }

    /**
     * Reads the versionCode of this app's own package; if the lookup fails, 8 is used for the
     * comparison.
     */
    private int getLocalVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 8;
        }
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog() {
        CustomDialog customDialog = new CustomDialog(mContext);
        String btnString;
        // For a forced update, the second button exits the app, and the dialog is created
        // non-cancelable so Back cannot dismiss it.
        if ("true".equals(forceupdate)) {
            isforceupdate = true;
            btnString = mContext.getResources().getString(R.string.soft_update_exit);
        } else {
            isforceupdate = false;
            btnString = mContext.getResources().getString(R.string.soft_update_later);
        }
        // Literal backslash-n pairs in the message become real line breaks. Gravity 3 is
        // Gravity.LEFT, and touching outside never closes the prompt.
        final Dialog builder = customDialog.createUpdateButtonDialog(mContext.getResources().getString(R.string.soft_update_title), msg.replace("\\n", "\n"),
                mContext.getResources().getString(R.string.soft_update_updatebtn), btnString, 3, false, !isforceupdate);
        builder.show();
        // 更新
        customDialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDownloadDialog must run here, before the worker starts, because it sets
                // update_download, which the DOWNLOAD messages write to.
                builder.cancel();
                /* 显示下载对话框 */
                showDownloadDialog(mContext.getString(R.string.soft_update_net));
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Saving needs mounted external storage. Otherwise the failure toast
                            // (if enabled) is shown and the download dialog closed.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                String sdpath = Environment.getExternalStorageDirectory() + "/";
                                // mSavePath is read later by FileSave and by installApk through
                                // resolveApkFile, so both depend on this assignment.
                                mSavePath = sdpath + "mtrader";
                                // FileDownload also stores the response length in the length
                                // field, which FileSave uses for the percentage.
                                InputStream is = FileDownload(mHashMap.get("url"));

                                if (null == is) {
                                    mHandler.sendEmptyMessage(UPDATE_FAIL);
                                }

                                FileSave(mHashMap.get("name"), is, length);
                            } else {
                                mHandler.sendEmptyMessage(UPDATE_FAIL);
                                if (mDownloadDialog != null) {
                                    mDownloadDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            mHandler.sendEmptyMessage(UPDATE_FAIL);
                            if (mDownloadDialog != null) {
                                mDownloadDialog.dismiss();
                            }
                        }
                    }
                }.start();
            }
        });

        // 稍后更新
        customDialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();

                // Declining a forced update closes the whole app through BaseApp.exitApp; for an
                // optional update it only closes the prompt.
                if (isforceupdate) {
                    // 直接退出该应用程序
                    BaseApp.exitApp();
                }
            }
        });
    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog(String string) {
        // 创建软件下载对话框
        CustomDialog customDialog = new CustomDialog(mContext);
        // The dialog and its tip TextView are kept in fields so the handler can update and dismiss
        // them later.
        mDownloadDialog = customDialog.createLoadDialog(string, false);
        update_download = customDialog.getTextView();
        mDownloadDialog.show();
    }

    // 从服务器下载文件
    private InputStream FileDownload(String url) throws Exception {
        InputStream is = null;
        // Uses a GET request with 3-second connect and read timeouts. getInputStream throws for
        // error responses such as 404, which the callers turn into UPDATE_FAIL.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setReadTimeout(3 * 1000);
        conn.setConnectTimeout(3 * 1000);
        conn.connect();
        // The content length is -1 when the server sends none. It is kept in the shared length
        // field.
        length = conn.getContentLength();
        is = conn.getInputStream();
        return is;
    }

    // 保存下载文件
    private void FileSave(String fileName, InputStream is, int lenght) throws Exception {

        File file = new File(mSavePath);
        if (!file.exists()) {
            file.mkdir();
        }

        // The name from version.xml passes through resolveApkFile, so a name that resolves outside
        // the save folder throws IOException before any file is opened.
        File apkFile = resolveApkFile(fileName);
        FileOutputStream fos = new FileOutputStream(apkFile);

        try {
            int count = 0;
            byte[] buffer = new byte[1024];
            // Reads in 1 KB chunks, posting a DOWNLOAD message for every chunk, including the
            // final empty read.
            while (!cancelUpdate) {
                int numread = is.read(buffer);
                count += numread;
                // 计算下载的百分比
                if (lenght > 0) {
                    // Percentage of bytes received: 512 of 2048 gives (512/2048)*100 = 25. When
                    // the length is unknown (-1 or 0), progress keeps its previous value, starting
                    // at 0.
                    progress = (int) (((float) count / lenght) * 100);
                }
                mHandler.sendEmptyMessage(DOWNLOAD);

                // The end of the stream is the only exit that posts DOWNLOAD_FINISH and so
                // triggers installation.
                if (numread <= 0) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                    break;
                }

                fos.write(buffer, 0, numread);
            }
        } finally {
            // Both streams are closed whether the copy succeeds or throws, so this method owns the
            // InputStream it is given.
            fos.close();
            is.close();
        }
    }

    // 解析下载文件路径，确保位于保存目录内
    private File resolveApkFile(String fileName) throws IOException {
        // Both paths are made canonical, resolving ".." and links, before they are compared. With
        // folder /sdcard/mtrader, "app.apk" becomes /sdcard/mtrader/app.apk and passes.
        // "../app.apk" becomes /sdcard/app.apk and throws. The appended separator also rejects a
        // sibling such as /sdcard/mtrader2, and an empty name, which resolves to the folder
        // itself.
        File baseDir = new File(mSavePath).getCanonicalFile();
        File apkFile = new File(baseDir, fileName).getCanonicalFile();
        if (!apkFile.getPath().startsWith(baseDir.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return apkFile;
    }

    /**
     * 安装APK内容
     */
    private void installApk() {
        File apkfile;
        try {
            // The path is resolved the same way as in FileSave. An invalid name or a missing file
            // ends installation silently.
            apkfile = resolveApkFile(mHashMap.get("name"));
        } catch (IOException e) {
            return;
        }
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
        // The app's own process is killed right after the installer starts, so nothing after this
        // call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
