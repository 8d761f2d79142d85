package com.calvoza.vastfit.ui.module.main.device.editwatch;

import android.text.TextUtils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.DialInfo;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.ImageUtil;
import com.calvoza.vastfit.utils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Edits the custom watch face: background picture, text colour, where the time sits and what is
 * shown above and below it. The changed dial goes to the transfer page; an unchanged one is saved.
 */
public class WatchEditPresenter extends BasePresenter<WatchEditContract.IWatchEditView, WatchEditModel> implements WatchEditContract.IWatchEditPresenter {

    /**
     * 自定义图片表盘
     */
    private static final int TYPE_PICTURE_DIAL = 2;

    private DialInfo dialInfo;
    private String dialId;
    private String dialData;
    private boolean isChanged;

    public WatchEditPresenter(WatchEditContract.IWatchEditView view) {
        super(view);
    }

    @Override
    public WatchEditModel createModel() {
        return new WatchEditModel(this);
    }

    /**
     * The stored record when it belongs to this dial, otherwise the dial's defaults from dialData
     * (a JSON of its DialInfo fields).
     */
    public void loadDialInfo(String dialId, int dialType, String dialData) {
        this.dialId = dialId;
        this.dialData = dialData;
        DialInfo stored = getModel().queryDialInfo();
        if (stored != null && stored.getType() == TYPE_PICTURE_DIAL && TextUtils.equals(dialId, stored.getDialId())) {
            dialInfo = stored;
        } else {
            dialInfo = createDefaultDialInfo();
            if (stored != null) {
                // The record is one per watch; the new dial keeps its place in the dial row.
                dialInfo.setDialIndex(stored.getDialIndex());
            }
        }
        isChanged = false;
        getView().showDialInfo(dialInfo);
    }

    private DialInfo createDefaultDialInfo() {
        DialInfo defaults = null;
        if (!TextUtils.isEmpty(dialData)) {
            defaults = JsonUtils.fromJson(dialData, DialInfo.class);
        }
        if (defaults == null) {
            defaults = new DialInfo();
        }
        defaults.setDeviceId(DeviceManager.getInstance().getDeviceId());
        defaults.setDialId(dialId);
        defaults.setType(TYPE_PICTURE_DIAL);
        defaults.setDialIndex(-1);
        defaults.setImagePath(null);
        return defaults;
    }

    public DialInfo getDialInfo() {
        return dialInfo;
    }

    public void setTimePosition(int timePosition) {
        dialInfo.setTimePosition(timePosition);
        isChanged = true;
    }

    public void setTimeTopType(int timeTopType) {
        dialInfo.setTimeTopType(timeTopType);
        isChanged = true;
    }

    public void setTimeBottomType(int timeBottomType) {
        dialInfo.setTimeBottomType(timeBottomType);
        isChanged = true;
    }

    public void setTextColor(int textColor) {
        if (dialInfo.getTextColor() != textColor) {
            dialInfo.setTextColor(textColor);
            isChanged = true;
        }
    }

    public void setImagePath(String imagePath) {
        dialInfo.setImagePath(imagePath);
        isChanged = true;
    }

    public boolean isChanged() {
        return isChanged;
    }

    @Override
    public void setDialEnabled(boolean enabled) {
        isChanged = enabled;
    }

    public void restoreDefault() {
        dialInfo = createDefaultDialInfo();
        isChanged = true;
        getView().showDialInfo(dialInfo);
    }

    /**
     * The picture is copied to a file of its own (the transfer deletes the previous dial's
     * picture once the new one is on the watch), then the transfer page opens.
     */
    public void buildDialData() {
        String imagePath = dialInfo.getImagePath();
        if (!ImageUtil.isFileExists(imagePath)) {
            getView().showToastRes(R.string.watch_edit_select_picture);
            return;
        }
        File dir = new File(Application.getInstance().getFilesDir(), "dial");
        File dialFile = new File(dir, "dial_" + System.currentTimeMillis() + ".png");
        byte[] data;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("no dial folder");
            }
            Files.copy(new File(imagePath).toPath(), dialFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            data = Files.readAllBytes(dialFile.toPath());
        } catch (IOException e) {
            getView().showToastRes(R.string.dial_download_failed);
            return;
        }
        dialInfo.setImagePath(dialFile.getAbsolutePath());
        dialInfo.setDialIndex(-1);
        getView().openDownload(data);
    }

    @Override
    public void saveDialSettings() {
        if (dialInfo.getDeviceId() == null || dialInfo.getDeviceId() == 0L) {
            dialInfo.setDeviceId(DeviceManager.getInstance().getDeviceId());
        }
        getModel().saveDialInfo(dialInfo);
        getView().closeView();
    }
}
