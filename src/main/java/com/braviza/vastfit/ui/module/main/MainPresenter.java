/*
 * Serves MainActivity with a device connection check and an app-update download through the system
 * DownloadManager. The constructor registers a receiver for download-complete broadcasts, whose
 * handler launches the package installer for the current download id, and close unregisters it.
 * startDownLoad stores the URL, removes a running download and the id saved in preferences,
 * reinstalls a finished download instead of fetching again, and otherwise enqueues a new request
 * whose id is kept in the field and under "download_id".
 */
package com.braviza.vastfit.ui.module.main;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.braviza.vastfit.ble.BleManager;
import com.braviza.vastfit.manager.DeviceManager;
import com.braviza.vastfit.ui.base.contract.BaseContract;
import com.braviza.vastfit.ui.base.model.BaseModel;
import com.braviza.vastfit.ui.base.presenter.BasePresenter;
import com.braviza.vastfit.utils.PrefUtil;

public class MainPresenter extends BasePresenter<BaseContract.IBaseView, BaseModel> {

    private Context context;
    private DownloadManager downloadManager;
    /**
     * 0 means no download started by this instance; isDownload, getDownloadStatus and installApk
     * all read this field.
     */
    private long downloadId;

    public MainPresenter(BaseContract.IBaseView baseView, Context context) {
        super(baseView);
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Any download-complete broadcast reaching this receiver calls installApk, which acts on
        // the field downloadId.
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected BaseModel initModel() {
        return null;
    }

    /**
     * 判断连接状态
     */
    boolean bleIsConnected() {
        // Connection is judged by the MAC saved in DeviceManager.
        String deviceMac = DeviceManager.getInstance().getDeviceMac();
        return BleManager.getInstance().isConnected(deviceMac);
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("APP下载完成" + intent.getAction());

            installApk();
        }
    };

    /**
     * Example: a previous call left downloadId 42 and that download has finished; a new call finds
     * STATUS_SUCCESSFUL and installs that file instead of downloading the URL again.
     */
    void startDownLoad(String downUrl) {

        //条件,1,正在下载中
        if (isDownload()) {
            //移除下载任务
            downloadManager.remove(downloadId);
        }

        PrefUtil.setStringValue(context, "download_url", downUrl);

        if (downloadId != 0) {
            int downloadStatus = getDownloadStatus();
            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                installApk();
                return;
            }
        }

        // The id saved by an earlier call is removed before enqueueing; DownloadManager.remove
        // also deletes that download's file.
        long id = PrefUtil.getLongValue(context, "download_id", 0);
        Logger.d("下载ID：" + id);
        if (id != 0) {
            downloadManager.remove(id);
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(true);
        // Saved in the app's external Downloads folder under a fixed file name.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "Helmet.apk");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);

        downloadId = downloadManager.enqueue(request);

        //保存downLoadID
        PrefUtil.setLongValue(context, "download_id", downloadId);
    }

    private boolean isDownload() {
        // Only STATUS_RUNNING counts; pending or paused downloads are not removed by the check
        // above.
        if (downloadId == 0) return false;

        int status = getDownloadStatus();
        return DownloadManager.STATUS_RUNNING == status;
    }

    private int getDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);//筛选下载任务，传入任务ID，可变参数

        // Stays -1 when no row matches, for example after the download was removed.
        int status = -1;
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        }
        cursor.close();
        return status;
    }

    private int getDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);//筛选下载任务，传入任务ID，可变参数

        int status = -1;
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        }
        return status;
    }

    //安装
    private void installApk() {
        // Opens the downloaded file by its content URI with the package archive MIME type;
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and on API 24+ the read
        // grant lets the installer open the URI.
        Intent installIntent = new Intent(Intent.ACTION_VIEW);

        Uri uri = null;
        if (downloadManager != null) {
            uri = downloadManager.getUriForDownloadedFile(downloadId);
        }

        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= 24) {
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(installIntent);
    }

    @Override
    public void close() {
        super.close();
        // IllegalArgumentException is ignored so closing after the receiver was already
        // unregistered does not fail.
        if (downloadReceiver != null) {
            try {
                context.unregisterReceiver(downloadReceiver);
            } catch (IllegalArgumentException e) {
                //接收器未注册
            }
        }
    }
}
