/*
 * Sits between the QR view and the Bluetooth model. decodeImage parses a picked image in an
 * AsyncTask; when parsing finishes, the UI thread loads the bitmap and passes path, text and
 * bitmap to the view's showScanResult. bindDevice hands the wallet type and QR bytes to the model,
 * and the model's success report returns through showBindSucceed to the view's toast.
 */
package com.calvoza.vastfit.ui.module.main.device.wallet.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.calvoza.vastfit.entity.device.DeviceSetting;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.utils.QRCodeParseUtils;

import java.lang.ref.WeakReference;

public class QRCodePresenter extends BluetoothPresenter<QRCodeContract.IQRCodeView, QRCodeModel> implements QRCodeContract.IQRCodePresenter {
    private DeviceSetting deviceSetting;

    public QRCodePresenter(QRCodeContract.IQRCodeView view) {
        super(view);
    }

    public void decodeImage(String path, Activity activity) {
        // The path goes both to the constructor and to execute; doInBackground uses only the
        // stored field.
        new QrCodeAsyncTask(activity, path).execute(path);
    }

    public void bindDevice(int type, byte[] result) {
        getModel().sendBindData(type, result);
    }

    @Override
    public QRCodeModel createModel() {
        return new QRCodeModel(this);
    }

    @Override
    public void showBindSucceed() {
        getView().showBindSucceed();
    }


    public class QrCodeAsyncTask extends AsyncTask<String, Integer, String> {
        private WeakReference<Activity> mWeakReference;
        private String path;

        public QrCodeAsyncTask(Activity context, String path) {
            this.mWeakReference = new WeakReference<>(context);
            this.path = path;
        }

        @Override
        public String doInBackground(String... params) {
            // Runs off the main thread; a null result tells the view to retry with its own
            // analyzer.
            return QRCodeParseUtils.parseQRCode(this.path);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, so the file is decoded into a bitmap there,
            // after parsing, before the view is called.
            Bitmap bitmap = BitmapFactory.decodeFile(this.path);
            getView().showScanResult(path, result, bitmap);
        }
    }
}
