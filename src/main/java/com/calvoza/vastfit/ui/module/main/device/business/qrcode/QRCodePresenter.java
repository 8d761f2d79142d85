/*
 * Runs the QR image parse off the main thread and passes bind requests and bind success between
 * the fragment and QRCodeModel. parseQrCodeImage starts a task, and its result goes back to the
 * view through showScanResult together with the decoded file bitmap.
 */
package com.calvoza.vastfit.ui.module.main.device.business.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.utils.QRCodeParseUtils;

import java.lang.ref.WeakReference;

public class QRCodePresenter extends BluetoothPresenter<QRCodeContract.IQRCodeView, QRCodeModel> implements QRCodeContract.IQRCodePresenter {
    public QRCodePresenter(QRCodeContract.IQRCodeView view) {
        super(view);
    }

    public void parseQrCodeImage(String path, Activity activity) {
        // The path goes both to the constructor and to execute; doInBackground reads the stored
        // field, not params.
        new QrCodeAsyncTask(activity, path).execute(path);
    }

    public void sendBindData(int type, byte[] content) {
        getModel().sendBindCommand(type, content);
    }

    /**
     * 通知绑定完成
     */
    @Override
    public void notifyBindSucceed() {
        getView().showBindSuccess();
    }

    @Override
    public QRCodeModel createModel() {
        return new QRCodeModel(this);
    }

    public class QrCodeAsyncTask extends AsyncTask<String, Integer, String> {
        private WeakReference<Activity> mWeakReference;
        private String path;

        public QrCodeAsyncTask(Activity activity, String path) {
            mWeakReference = new WeakReference<>(activity);
            this.path = path;
        }

        @Override
        public String doInBackground(String... params) {
            // 真正的解析在这里
            return QRCodeParseUtils.parseQRCode(path);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread, so the bitmap is decoded there. A null result
            // is still passed on so the view can try its own analysis.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            getView().showScanResult(path, result, bitmap);
        }
    }

}
