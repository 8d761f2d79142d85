/*
 * Sends a watch dial to the connected device as an ordered list of byte packages, moving on by one
 * package per acknowledgement. prepareDownload, usually run on the thread pool through
 * prepareDownloadAsync, builds listImage from the dial image and appends fixed-size chunks of any
 * raw data. It then resets syncIndex and sends package 0. Each positive onPackageAck sends the
 * next package; the last one saves the dial, deletes the previously stored file and reports
 * completion. A Handler watchdog starts when preparation begins, is reset by every ack, and
 * reports failure after repeated ticks with no ack.
 */
package com.calvoza.vastfit.ui.module.main.device.morewatch.watchdownload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bluetrum.abpartool.ParTool;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.entity.device.DialInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.FileUtil;
import com.calvoza.vastfit.utils.GZipUtils;
import com.calvoza.vastfit.utils.ImageUtil;
import com.calvoza.vastfit.utils.PrefUtil;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WatchDownloadPresenter
        extends BluetoothPresenter<WatchDownloadContract.IWatchDownloadView, WatchDownloadModel>
        implements WatchDownloadContract.IWatchDownloadPresenter {
    /**
     * Packages in send order; syncIndex indexes into it, and its size is the denominator for
     * progress.
     */
    private List<byte[]> listImage = new ArrayList<>();
    //  当前包序号
    private int syncIndex;
    /**
     * Chunk size for the raw data, also used to compute each file package's byte offset;
     * prepareDownload sets it from the device rate.
     */
    private int PACKAGE_LENGTH;


    /**
     * Watchdog ticks since the last ack; onPackageAck resets it to 0.
     */
    private int answerError;

    /**
     * Total byte count of the raw data after any compression, sent with every file package.
     */
    private int length;

    /**
     * Dial being transferred; set to null after a successful save so onDestroy leaves its file in
     * place.
     */
    private DialInfo dialInfo;

    /**
     * Message code used for every watchdog post and removal.
     */
    private int error_type = 1;

    /**
     * Upper bound that toZkPar shrinks the encoded size toward: 61440 bytes.
     */
    private static final int MAX_ZK_PAR_SIZE = 60 * 1024;

    /**
     * Pairs the bitmap that was actually encoded with its bytes, so the package builder gets
     * dimensions that match a possibly shrunk image.
     */
    public static class ZKParResult {
        private final Bitmap bitmap;
        private final byte[] parData;

        public ZKParResult(Bitmap bitmap, byte[] parData) {
            this.bitmap = bitmap;
            this.parData = parData;
        }
    }

    private ExecutorService threadPool;

    /**
     * Bound to the looper of the thread that constructs the presenter, so ticks posted from pool
     * threads still run there. Each tick either reschedules itself 10 seconds later or, once
     * answerError passes 5, reports failure. If no ack ever arrives, that is the seventh tick,
     * about 4 + 6 × 10 = 64 seconds after the first post.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Logger.d("错误数据计数" + answerError);
            if (answerError > 5) {
                answerError = 0;
                getView().onDownloadFailed();
            } else {
                handler.sendEmptyMessageDelayed(error_type, 10000);
                answerError++;
            }
        }
    };

    public WatchDownloadPresenter(WatchDownloadContract.IWatchDownloadView view) {
        super(view);
        // One worker per available processor; onDestroy shuts the pool down.
        threadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    /**
     * 发送当前包
     */
    private void sendCurrentPackage() {
        // Type 2 dials send the bare package. Other types send it with the total length and its
        // byte offset, e.g. syncIndex 3 with PACKAGE_LENGTH 360 gives offset 1080.
        if (dialInfo.getType() == 2) {
            getModel().sendImagePackage(listImage.get(syncIndex));
        } else {
            int index = syncIndex * PACKAGE_LENGTH;
            getModel().sendFilePackage(length, index, listImage.get(syncIndex));
        }
    }

    @Override
    public WatchDownloadModel createModel() {
        return new WatchDownloadModel(this);
    }

    /**
     * Re-encodes progressively smaller copies until the output of ParTool.a fits MAX_ZK_PAR_SIZE
     * or the image reaches 1×1. An empty encoding returns empty bytes, which prepareDownload
     * treats as failure.
     */
    public final ZKParResult toZkPar(Bitmap source) {
        byte[] parData = ParTool.a(source, source.hasAlpha(), false, false);
        if (parData == null || parData.length == 0) {
            return new ZKParResult(source, new byte[0]);
        }
        Logger.d("ZK par size=" + parData.length);
        if (parData.length <= MAX_ZK_PAR_SIZE) {
            return new ZKParResult(source, parData);
        }

        Bitmap current = source;
        while (parData.length > MAX_ZK_PAR_SIZE && (current.getWidth() > 1 || current.getHeight() > 1)) {
            // Scales both sides by the square root of the size ratio with a 2% margin: 122880
            // bytes gives sqrt(0.5) × 0.98 ≈ 0.693, so 240×240 becomes 166×166. Any ratio outside
            // (0, 1) falls back to 0.9.
            float ratio = (float) Math.sqrt((double) MAX_ZK_PAR_SIZE / parData.length) * 0.98f;
            if (ratio <= 0 || ratio >= 1) {
                ratio = 0.9f;
            }

            int width = Math.max(1, Math.round(current.getWidth() * ratio));
            int height = Math.max(1, Math.round(current.getHeight() * ratio));
            // If rounding left a side unchanged, shrink it by one pixel so every pass makes
            // progress and the loop ends.
            if (width == current.getWidth() && current.getWidth() > 1) {
                width -= 1;
            }
            if (height == current.getHeight() && current.getHeight() > 1) {
                height -= 1;
            }

            Bitmap scaled = Bitmap.createScaledBitmap(current, width, height, true);
            // Recycles only intermediate bitmaps, never the caller's source and never the one
            // about to be returned.
            if (current != source && current != scaled && !current.isRecycled()) {
                current.recycle();
            }
            current = scaled;

            parData = ParTool.a(current, current.hasAlpha(), false, false);
            if (parData == null || parData.length == 0) {
                return new ZKParResult(current, new byte[0]);
            }
            Logger.d("ZK par optimized size=" + parData.length + ", bitmap=" +
                    current.getWidth() + "x" + current.getHeight());
        }

        return new ZKParResult(current, parData);
    }

    /**
     * Starts the watchdog, then fills listImage by one of three routes. With the PREF_KEY_ZK_OTA
     * preference set, the decoded image is fitted to the dial size and encoded through toZkPar
     * when flag 268435456 is present, or encoded once at full size otherwise. Without the
     * preference, a scaled bitmap becomes bitmap packages. With no dialInfo, the model's DialInfo
     * (or a new one) is marked type 3 with ids from dialDetails, which must then be non-null. Raw
     * data chunks follow.
     */
    public final void prepareDownload(DialInfo dialInfo, DialDetails dialDetails, byte[] data) {

        int functionControl = DeviceManager.getInstance().getFunctionControl();
        boolean gzipSupported = ProtocolUtils.hasFlag(functionControl, 2097152);
        byte[] imageFinal = data;

        // Posted before any early return, so each failure path below removes it before reporting
        // failure.
        handler.sendEmptyMessageDelayed(error_type, 4000);

        listImage.clear();

        this.dialInfo = dialInfo;
        if (dialInfo != null) {
            int dialWidth = dialInfo.getWidth();
            int dialHeight = dialInfo.getHeight();
            if (PrefUtil.getBoolean(Application.getInstance().getApplicationContext(), "PREF_KEY_ZK_OTA", false)) {
                Bitmap sourceBitmap = BitmapFactory.decodeFile(dialInfo.getImagePath());
                if (sourceBitmap == null) {
                    handler.removeMessages(error_type);
                    getView().onDownloadFailed();
                    return;
                }
                // Scales only when the dial has positive dimensions that differ from the decoded
                // image.
                if (dialWidth > 0 && dialHeight > 0 && (sourceBitmap.getWidth() != dialWidth || sourceBitmap.getHeight() != dialHeight)) {
                    sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, dialWidth, dialHeight, true);
                }
                Logger.d("ZK bitmap=" + sourceBitmap.getWidth() + "x" + sourceBitmap.getHeight());

                if (ProtocolUtils.hasFlag(functionControl, 268435456)) {
                    ZKParResult parResult = toZkPar(sourceBitmap);
                    if (parResult.parData.length == 0) {
                        handler.removeMessages(error_type);
                        getView().onDownloadFailed();
                        return;
                    }
                    Logger.d("ZK par final size=" + parResult.parData.length);
                    listImage = ProtocolAppToDevice.buildParDialPackages(
                            dialInfo.getTimePosition(), dialInfo.getTimeTopType(),
                            dialInfo.getTimeBottomType(), dialInfo.getTextColor(),
                            parResult.bitmap.getWidth(), parResult.bitmap.getHeight(), parResult.parData
                    );
                } else {
                    byte[] parData = ParTool.a(sourceBitmap, sourceBitmap.hasAlpha(), false, false);
                    listImage = ProtocolAppToDevice.buildParDialPackages(
                            dialInfo.getTimePosition(), dialInfo.getTimeTopType(),
                            dialInfo.getTimeBottomType(), dialInfo.getTextColor(),
                            sourceBitmap.getWidth(), sourceBitmap.getHeight(), parData
                    );
                }
            } else {
                Bitmap dialBitmap = ImageUtil.getScaledBitmap(dialInfo.getImagePath(), dialWidth, dialHeight);

                listImage = ProtocolAppToDevice.buildBitmapDialPackages(
                        dialInfo.getTimePosition(), dialInfo.getTimeTopType(),
                        dialInfo.getTimeBottomType(), dialInfo.getTextColor(),
                        dialWidth, dialHeight, dialBitmap, gzipSupported
                );
            }
        } else {
            this.dialInfo = getModel().getDialInfo();
            if (this.dialInfo == null) {
                this.dialInfo = new DialInfo();
                this.dialInfo.setDeviceId(DeviceManager.getInstance().getDeviceId());
            }

            this.dialInfo.setType(3);
            this.dialInfo.setDialIndex(-1);
            this.dialInfo.setDialId(dialDetails.getDialId());
            this.dialInfo.setDialName(dialDetails.getDialName());
        }

        if (imageFinal != null) {

            // The raw data is compressed only on the non-ZK route and only when gzipSupported is
            // set; length then holds the compressed size.
            if (!PrefUtil.getBoolean(Application.getInstance().getApplicationContext(), "PREF_KEY_ZK_OTA", false) && gzipSupported) {
                imageFinal = GZipUtils.compress(imageFinal, false);
            }

            // Integer division truncates first: a rate of 185 gives 185 / 20 = 9, so 360 bytes.
            PACKAGE_LENGTH = DeviceManager.getInstance().getRate() / 20 * 40;

            // 数据总长度
            this.length = imageFinal.length;

            // Splits the data into full chunks plus a shorter tail: 1000 bytes at 360 gives two
            // 360-byte packages and one of 280, appended after any dial packages built above.
            for (int i = 0; i < imageFinal.length / PACKAGE_LENGTH; i++) {
                byte[] list = new byte[PACKAGE_LENGTH];
                System.arraycopy(imageFinal, i * PACKAGE_LENGTH, list, 0, PACKAGE_LENGTH);
                listImage.add(list);
            }
            if (imageFinal.length % PACKAGE_LENGTH != 0) {
                byte[] list = new byte[imageFinal.length % PACKAGE_LENGTH];
                System.arraycopy(imageFinal, (imageFinal.length / PACKAGE_LENGTH) * PACKAGE_LENGTH, list, 0, imageFinal.length % PACKAGE_LENGTH);
                listImage.add(list);
            }
        }

        syncIndex = 0;
        sendCurrentPackage();
    }

    /**
     * Queues prepareDownload on the pool; the parameter order here differs from prepareDownload's.
     */
    public void prepareDownloadAsync(DialDetails dialDetails, byte[] data, DialInfo dialInfo) {
        threadPool.execute(() -> prepareDownload(dialInfo, dialDetails, data));
    }

    @Override
    public void onPackageAck(boolean flag) {
        // Any ack resets the watchdog count, positive or not; a negative one neither advances nor
        // resends.
        answerError = 0;
        if (flag) {
            // Progress uses the index of the package just acknowledged: with 50 packages, the ack
            // for index 24 shows 48, and the final ack shows 98 just before completion.
            getView().showProgress(syncIndex * 100 / listImage.size());

            if (listImage.size() == syncIndex + 1) {
                // The model's stored dial is the one being replaced. Its image or bin file, chosen
                // by the new dial's type, is deleted before the new dial is saved.
                DialInfo info = getModel().getDialInfo();
                if (info != null) {
                    String filePath = null;
                    if (dialInfo.getType() == 2) {
                        filePath = info.getImagePath();
                    } else if (dialInfo.getType() == 3) {
                        filePath = info.getBinPath();
                    }
                    if (!TextUtils.isEmpty(filePath)) {
                        FileUtil.deleteFile(filePath);
                    }
                }

                // 数据全部发送完毕，保存数据
                getModel().saveDialInfo(dialInfo);
                dialInfo = null;

                // Removing and clearing the handler stops the watchdog, so no failure report can
                // follow completion.
                if (handler != null) {
                    handler.removeMessages(error_type);
                    handler = null;
                }

                getView().onDownloadComplete();
            } else {
                this.syncIndex += 1;
                sendCurrentPackage();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A non-null dialInfo here means the transfer never completed, so its downloaded file is
        // deleted.
        if (dialInfo != null) {
            getModel().getDialInfo();
            if (dialInfo.getType() == 2) {
                FileUtil.deleteFile(dialInfo.getImagePath());
            } else if (dialInfo.getType() == 3) {
                FileUtil.deleteFile(dialInfo.getBinPath());
            }
        }

        if (handler != null) {
            handler.removeMessages(error_type);
            handler = null;
        }

        // shutdownNow drops any prepareDownload still queued.
        if (threadPool != null) {
            threadPool.shutdownNow();
            threadPool = null;
        }
    }
}
