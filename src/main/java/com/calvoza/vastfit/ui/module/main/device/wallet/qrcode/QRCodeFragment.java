/*
 * Lets the user pick an image, read a QR code from it, show the code redrawn, and send its text
 * with the wallet type to the device. Tapping the image checks storage permissions and opens the
 * gallery. The chosen image's path goes to the presenter, which parses it in the background and
 * calls showScanResult. A null result falls back to CodeUtils.analyzeBitmap, which answers through
 * onAnalyzeSuccess or onAnalyzeFailed. The decoded text is kept in content, and the bind button
 * sends it as UTF-8 bytes together with type, which initData reads from the arguments.
 */
package com.calvoza.vastfit.ui.module.main.device.wallet.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.qrcode.CodeUtils;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.utils.UriUtil;
import com.calvoza.vastfit.views.LeftRightTextView;

import io.reactivex.disposables.Disposable;

import java.nio.charset.StandardCharsets;

public class QRCodeFragment extends BaseImmersiveFragment<QRCodePresenter> implements QRCodeContract.IQRCodeView, LeftRightTextView.ChangeSwitchState, View.OnClickListener, CodeUtils.AnalyzeCallback {
    @BindView(R.id.iv_bind_qr_code)
    ImageView ivBindQRCode;
    @BindView(R.id.tv_bind_hint)
    TextView tvBindHint;
    /**
     * Request code for the gallery pick; onActivityResult uses it to tell the picker's result
     * apart from others.
     */
    public int REQUEST_LIST_CODE = 1;
    private DeviceActivity deviceActivity;
    /**
     * Last decoded QR text; it stays null until a decode succeeds, and the bind button refuses to
     * send while it is null.
     */
    private String content;
    private String name;
    /**
     * Wallet code from the arguments, e.g. 3 for WeChat; it stays 0 when there are no arguments.
     */
    private int type;

    /**
     * Returns true only when the storage permissions are already held; otherwise it starts a
     * request and returns false, so the picker does not open on this tap.
     */
    private boolean checkPermissions() {
        String[] permissions = PermissionsUtil.getStoragePermissions();

        if (PermissionsUtil.hasPermissions(this, permissions)) {
            return true;
        } else {
            Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied() {

                }

                @Override
                public void onNeverAskAgain() {

                }
            }, permissions);
            // Registers the request's Disposable with the presenter's subscription manager, tying
            // its lifetime to that manager.
            getPresenter().getSubscriptionManager().addSubscription(disposable);
            return false;
        }
    }

    @Override
    public void onSwitchChanged(LeftRightTextView switchButton, boolean isChecked) {

    }

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("qr_code");
            name = arguments.getString("qr_code_name");
        }
        // The name fills both placeholders of the hint; with no arguments name is null, and
        // String.format prints it as "null".
        tvBindHint.setText(String.format(getString(R.string.qr_code_bind_hint), name, name));
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_qr_code, container, false);
    }

    @Override
    public void initViews() {
        deviceActivity = (DeviceActivity) getActivity();
    }

    @Override
    public void showBindSucceed(){
        Toast.makeText(getContext(), getString(R.string.qr_code_bind_succeed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
        // A null or empty result only shows the no-code toast and keeps any earlier content and
        // image.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(getContext(), getString(R.string.no_qr_code), Toast.LENGTH_SHORT).show();
            return;
        }
        content = result;
        // The new image is rendered at the image view's current on-screen size.
        int width = ivBindQRCode.getWidth();
        int height = ivBindQRCode.getHeight();

        Bitmap bitmap1 =CodeUtils.createImage(content, width, height);
        ivBindQRCode.setImageBitmap(bitmap1);
    }

    @Override
    public QRCodePresenter createPresenter() {
        return new QRCodePresenter(this);
    }

    public void openImagePicker() {

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Started through the host activity with request code 1.
        getActivity().startActivityForResult(intent, REQUEST_LIST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null Intent are ignored.
        if (requestCode == REQUEST_LIST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            // Turns the content Uri into a file path, which the presenter parses off the main
            // thread.
            String string = UriUtil.getPath(getContext(), uri);
            getPresenter().decodeImage(string,getActivity());
        }
    }


    @OnClick({R.id.iv_bind_qr_code, R.id.btn_qr_code_bind})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bind_qr_code:
                // If permissions are missing, this tap only asks for them; the user taps the image
                // again after granting.
                if (checkPermissions()) {
                    openImagePicker();
                }
                break;
            case R.id.btn_qr_code_bind:
                if (content != null) {
                    // The text is sent as UTF-8 bytes, so "abc" becomes 3 bytes and each non-ASCII
                    // character takes more than one byte.
                    byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
                    getPresenter().bindDevice(type, bytes);
                } else {
                    Toast.makeText(getContext(), getString(R.string.no_qr_code), Toast.LENGTH_LONG).show();
                }
            default:
                break;
        }
    }

    @Override
    public void onAnalyzeFailed() {
        Toast.makeText(getContext(), getString(R.string.no_qr_code), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showScanResult(String path, String result, Bitmap bitmap) {
        // A null result from the background parse triggers a second attempt with CodeUtils on the
        // same file; its outcome comes back through onAnalyzeSuccess or onAnalyzeFailed.
        if (result == null) {
            CodeUtils.analyzeBitmap(path, QRCodeFragment.this);
        }else {
            Log.d("handleResult", "二维码结果" + result);
            // Same handling as onAnalyzeSuccess: store the text, then redraw it at the image
            // view's size.
            content = result;
            int width = ivBindQRCode.getWidth();
            int height = ivBindQRCode.getHeight();

            Bitmap bitmap1 = CodeUtils.createImage(content, width, height);
            ivBindQRCode.setImageBitmap(bitmap1);
        }
    }
}
