/*
 * Drives the firmware update. It asks the model for the latest version and makes sure the firmware
 * file is cached on external storage, downloading it when absent. It then runs one of two upgrade
 * paths. The packet path packs the file and sends one packet per acknowledgement through
 * onSendResult. The OTA path hands the whole file to BleManager, and a main-thread Handler asks
 * for the next packet five seconds later. isDownloadFile and isStartUpgrade tie download and
 * upgrade together: a tap during a download is remembered and replayed by saveFirmware.
 * onVersionChecked must have set hardwareVersionInfo before any file method runs.
 */
package com.calvoza.vastfit.ui.module.main.device.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ble.BleManager;
import com.calvoza.vastfit.constant.Constant;
import com.calvoza.vastfit.entity.device.HardwareVersion;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.protocol.ProtocolAppToDevice;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.FileUtil;
import com.calvoza.vastfit.utils.PrefUtil;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.ResponseBody;

public class HardwareUpdatePresenter extends BluetoothPresenter<HardwareUpdateContract.IHardwareUpdateView, HardwareUpdateModel> implements HardwareUpdateContract.IHardwareUpdatePresenter {

    /**
     * Message code that handlerUpgrade reacts to.
     */
    private final int UPGRADE = 1;

    private HardwareVersion hardwareVersionInfo;
    private File file;
    /**
     * True from the start of a download until saveFirmware or a -2 status ends it. While it is
     * true, the start methods only queue the upgrade.
     */
    private boolean isDownloadFile;
    /**
     * Records a tap made during a download so that the upgrade can start once the download ends.
     */
    private boolean isStartUpgrade;
    private List<byte[]> listFileData;
    /**
     * Index of the packet waiting for acknowledgement. Only a failed send resets it to 0.
     */
    private int upgradeIndex = 0;//升级包索引

    public HardwareUpdatePresenter(HardwareUpdateContract.IHardwareUpdateView view) {
        super(view);
    }

    @Override
    public HardwareUpdateModel createModel() {
        return new HardwareUpdateModel(this);
    }

    public void checkUpdate() {
        getModel().requestUpdateInfo();
    }

    @Override
    public void onVersionChecked(HardwareVersion version, String currentVersion) {
        hardwareVersionInfo = version;
        // Server code 0 shows the no-update state. Any other code goes on to cache the file and
        // show the new version.
        if (version.getCode() == 0) {
            getView().showNoUpdate();
            return;
        }

        // The file is prepared before the version is shown, so a missing file is already
        // downloading when the user taps update.
        prepareFirmwareFile();
        getView().showNewVersion(version.getVersion(), hardwareVersionInfo.getDescription());
    }

    public void prepareFirmwareFile() {
        // 1、文件是否下载过了
        Context context = Application.getInstance().getApplicationContext();
        String watchId = DeviceManager.getInstance().getWatchId();
        // The cache path is external cache, then ota/watchId/version with .fot for the OTA path or
        // .img otherwise. For example, watch W1 and version 1.2 give ota/W1/1.2.img.
        String parent = "ota/" + watchId;
        String child;
        if (PrefUtil.getBoolean(Application.getInstance().getApplicationContext(), "PREF_KEY_ZK_OTA", false)) {
            child = hardwareVersionInfo.getVersion() + ".fot";
        } else {
            child = hardwareVersionInfo.getVersion() + ".img";
        }
        String firmwareFilePath = context.getExternalCacheDir().getAbsolutePath() + "/" + parent + "/" + child;

        file = new File(firmwareFilePath);
        // An existing file at that path counts as already downloaded, so only an absent file
        // triggers a download.
        if (!file.exists()) {
            isDownloadFile = true;
            file = FileUtil.createFile(context, parent, child);
            getModel().downloadFirmware(hardwareVersionInfo.getDownloadUrl());

            // saveFirmware dismisses this dialog when the body arrives.
            getView().showLoadingDialogRes(R.string.firmware_download_prompt);
        }
    }

    @Override
    public void onCheckError(int errorCode) {
        getView().showCheckError(errorCode);
    }

    private Handler handlerUpgrade;

    /**
     * The anonymous Handler uses this static accessor to reach the inherited bleManager field.
     */
    public static BleManager getBleManager(HardwareUpdatePresenter hardwareUpdatePresenter) {
        return hardwareUpdatePresenter.bleManager;
    }


    /**
     * Creates the handler lazily, once, on the main looper. startOtaUpgrade calls this first, so
     * handlerUpgrade exists before the delayed message is posted.
     */
    public final void initUpgradeHandler() {
        if (handlerUpgrade == null) {
            handlerUpgrade = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case UPGRADE:
                            getBleManager(HardwareUpdatePresenter.this).sendNextPacket(getConnectedDevice());
                            break;
                    }
                }
            };
        }
    }

    /***
     * 发送要升级的文件的数据
     * @param path 要升级的文件的路径
     */
    public void sendFirmwareFile(String path) {
        try {
            // Reads the whole file into memory. An IOException is only logged, and nothing is
            // sent.
            byte[] data = Files.readAllBytes(Paths.get(path));
            bleManager.sendFirmware(getConnectedDevice(), data);
        } catch (IOException e) {
            Logger.e("升级文件读取出错");
        }
    }

    public void startUpgrade() {
        // During a download the request is remembered, and saveFirmware calls this method again
        // once the file is written.
        if (isDownloadFile) {
            getView().showLoadingDialogRes(R.string.loading);
            isStartUpgrade = true;
            return;
        }


        //1、读取文件数据
        byte[] fileData = readFirmwareBytes();
        // A null read means the file could not be opened or read. Deleting it lets the
        // prepareFirmwareFile call in showUpgradeFailed download it again.
        if (fileData == null) {
            boolean delete = file.delete();
            Logger.e("删除失败的文件：" + delete);
            getView().showUpgradeFailed();
            return;
        }

        //2、拆包
        boolean isPrecise = DeviceManager.getInstance().getRate() > 20;
        int packageSize = ProtocolUtils.calcPackageSize(DeviceManager.getInstance().getFunctionControl(), 512 * 1024);
        listFileData = ProtocolAppToDevice.packFirmware(fileData, isPrecise, packageSize);
        if (listFileData == null) {
            boolean delete = file.delete();
            Logger.e("删除失败的文件：" + delete);
            getView().showUpgradeFailed();
            return;
        }
        getView().showUpgrading();
        // Only the packet at upgradeIndex is sent here. Each later packet goes out from
        // onSendResult after the device acknowledges the one before it.
        getModel().sendData(listFileData.get(upgradeIndex));

        getView().dismissLoadingDialog();
    }

    public void startOtaUpgrade() {
        initUpgradeHandler();
        if (isDownloadFile) {
            getView().showLoadingDialogRes(R.string.loading);
            isStartUpgrade = true;
            return;
        }


        //1、读取文件数据
        byte[] fileData = readFirmwareBytes();
        if (fileData == null) {
            boolean delete = file.delete();
            Logger.e("删除失败的文件：" + delete);
            getView().showUpgradeFailed();
            return;
        }
        // Set before the send. The fragment clears it in finishActivity and onDestroy.
        Constant.IS_START_BIG_SEND=true;
        sendFirmwareFile(file.getAbsolutePath());
        getView().showUpgrading();

        //开始升级
        getView().dismissLoadingDialog();
        // Five seconds after the file is handed over, the handler asks BleManager on the main
        // thread to send its next packet.
        handlerUpgrade.sendEmptyMessageDelayed(UPGRADE, 5000);
    }


    @Override
    public void onUpgradeProgress(int value) {
        getView().showProgress(value);
    }

    @Override
    public void saveFirmware(ResponseBody body) {
        // Copies the response stream into the prepared file in 1024-byte chunks.
        InputStream is = body.byteStream();
        getView().dismissLoadingDialog();
        if (file != null) {
            DataOutputStream dos = FileUtil.openOutputStream(file);
            if (dos == null) {
                return;
            }

            try {
                int len;
                byte[] b = new byte[1024];
                while ((len = is.read(b)) != -1) {
                    dos.write(b, 0, len);
                }
            } catch (IOException e) {
                getView().dismissLoadingDialog();
                e.printStackTrace();
                // A failed write deletes the partial file. The finally block still replays a
                // queued upgrade, which then finds no file and shows the failed state.
                boolean delete = file.delete();
                Logger.e("删除失败的文件：" + delete);
            } finally {
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The flag is cleared in finally, so the replayed start call below gets past its
                // download check instead of queueing itself again.
                isDownloadFile = false;
                if (isStartUpgrade) {
                    isStartUpgrade = false;
                    if (PrefUtil.getBoolean(Application.getInstance().getApplicationContext(), "PREF_KEY_ZK_OTA", false)) {
                        startOtaUpgrade();
                    } else {
                        startUpgrade();
                    }
                }
            }
        }
    }

    /**
     * Reads the cached file into a byte array in 1000-byte chunks. Any IOException, including a
     * missing file, leads to a null return.
     */
    public final byte[] readFirmwareBytes() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    public void onSendResult(boolean sendResult) {
        // Progress is computed from the index before it advances, so it counts packets already
        // acknowledged. With 4 packets, acknowledgements at index 0 to 3 show 0%, 25%, 50% and
        // 75%, and the last one closes the activity instead of sending another packet.
        if (sendResult) {
            //1、更新进度
            double position = upgradeIndex;
            double size = listFileData.size();
            double progress = position * 100 / size;

            getView().showProgress(progress);

            //2、读取下一个包
            if (upgradeIndex == listFileData.size() - 1) {
                getView().finishActivity();
            } else {
                upgradeIndex++;
                getModel().sendData(listFileData.get(upgradeIndex));
            }
        } else {
            // After a rejected packet, the next attempt starts again from the first packet, and
            // the deleted file is downloaded again.
            upgradeIndex = 0;
            boolean delete = file.delete();
            Logger.e("删除失败的文件：" + delete);
            //展示升级失败界面
            getView().showUpgradeFailed();
        }
    }

    @Override
    public void onStatusUpdated(int status, boolean showToast) {
        super.onStatusUpdated(status, showToast);
        // -2 is the status the model reports when the download request fails.
        if (status == -2) {
            isDownloadFile = false;
            //删除下载失败的文件
            boolean delete = file.delete();
            Logger.e("删除失败的文件：" + delete);

            // Only a queued upgrade switches to the failed state here.
            if (isStartUpgrade) {
                isStartUpgrade = false;
                getView().showUpgradeFailed();
            }
        }
    }

    /**
     * Reached from the OTA completion event. The activity closes without a separate success
     * screen.
     */
    @Override
    public void onUpgradeFinished() {
        //展示完成界面
        getView().finishActivity();
    }

}
