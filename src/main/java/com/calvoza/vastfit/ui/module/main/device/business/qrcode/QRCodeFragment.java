/*
 * Lets the user pick an image from the gallery, reads a QR code from it and sends that code to the
 * connected device over Bluetooth. A tap on the image view checks storage permission and opens the
 * gallery. The picked image's path goes to the presenter, and its background parse returns through
 * showScanResult. When that parse finds nothing, CodeUtils analyses the file again and calls
 * onAnalyzeSuccess or onAnalyzeFailed. Either way the decoded text is kept in content and redrawn
 * as a fresh QR image. The bind button sends content with the type from the arguments, and
 * showBindSuccess reports the device's confirmation.
 */
package com.calvoza.vastfit.ui.module.main.device.business.qrcode;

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

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class QRCodeFragment extends BaseImmersiveFragment<QRCodePresenter> implements QRCodeContract.IQRCodeView, LeftRightTextView.ChangeSwitchState, View.OnClickListener, CodeUtils.AnalyzeCallback {
    /**
     * Request code that openGallery starts the picker with and onActivityResult checks, so both
     * must read the same value.
     */
    public int REQUEST_LIST_CODE = 1;
    @BindView(R.id.iv_bind_qr_code)
    ImageView ivBindQRCode;
    @BindView(R.id.tv_bind_hint)
    TextView tvBindHint;
    private DeviceActivity deviceActivity;
    /**
     * Last decoded QR text. It stays null until a scan succeeds, and while it is null the bind
     * button only shows a toast.
     */
    private String content;
    private String name;
    /**
     * Read from the "qr_code" argument and sent with the bind data; it stays 0 when the fragment
     * has no arguments.
     */
    private int type;

    /**
     * Returns true only when storage permissions are already granted. Otherwise it starts a
     * request and returns false. The listeners do nothing, so after a grant the user must tap
     * again to open the gallery.
     */
    private boolean hasStoragePermission() {
        String[] permissions = PermissionsUtil.getStoragePermissions();
        if (PermissionsUtil.hasPermissions(this, permissions)) {
            return true;
        } else {
            // 申请权限
            Disposable disposable = PermissionsUtil.requestPermissions(this,
                    new PermissionsUtil.OnRequestListener() {
                        @Override
                        public void onDenied() {

                        }

                        @Override
                        public void onGranted() {

                        }

                        @Override
                        public void onNeverAskAgain() {

                        }
                    }, permissions);
            // Keeps the request's disposable in the presenter's subscription manager with the
            // presenter's other subscriptions.
            getPresenter().getSubscriptionManager().addSubscription(disposable);
        }
        return false;
    }

    @Override
    public void onSwitchChanged(LeftRightTextView v, boolean isOn) {

    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        // Without arguments, type stays 0 and name stays null, and the hint below is still
        // formatted with that null.
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("qr_code");
            name = arguments.getString("qr_code_name");
        }
        // The same name fills both format arguments of the hint.
        tvBindHint.setText(String.format(getString(R.string.qr_code_bind_hint), name, name));
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_qr_code, container, false);
    }

    @Override
    public void initViews() {
        // The cast assumes the fragment is hosted by DeviceActivity.
        deviceActivity = (DeviceActivity) getActivity();
    }

    @Override
    public void showBindSuccess() {
        Toast.makeText(getContext(), getString(R.string.qr_code_bind_succeed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAnalyzeSuccess(Bitmap bitmap, String content) {
        // A null or empty decode keeps the previous content and image and only shows a toast.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), getString(R.string.no_qr_code), Toast.LENGTH_SHORT).show();
            return;
        }
        this.content = content;
        // The new QR image is drawn at the image view's current size, so it matches the view it
        // replaces.
        int width = ivBindQRCode.getWidth();
        int height = ivBindQRCode.getHeight();
        //生成二维码
        Bitmap qrCode = CodeUtils.createImage(content, width, height);
        ivBindQRCode.setImageBitmap(qrCode);
    }

    @Override
    public QRCodePresenter createPresenter() {
        return new QRCodePresenter(this);
    }

    /**
     * 打开相册
     */
    public void openGallery() {
        // Asks for one image from external media storage; the pick comes back through
        // onActivityResult under REQUEST_LIST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        getActivity().startActivityForResult(intent,
                REQUEST_LIST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, and a null intent also ends here
        // without a toast.
        if (requestCode == REQUEST_LIST_CODE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // Turns the picked content URI into a file path, because the presenter parses and
            // decodes the image by path.
            String path = UriUtil.getPath(getContext(), uri);
            getPresenter().parseQrCodeImage(path, getActivity());
        }
    }

    @OnClick({R.id.iv_bind_qr_code, R.id.btn_qr_code_bind})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_bind_qr_code) {
            // When permission is missing, this tap only triggers the request.
            if (hasStoragePermission()) {
                openGallery();
            }
        } else if (id == R.id.btn_qr_code_bind) {
            if (content != null) {
                // The payload is the decoded text in UTF-8, so the text "AB" is sent as the bytes
                // 0x41 0x42 together with type.
                Charset charset = StandardCharsets.UTF_8;
                byte[] contentByte = content.getBytes(charset);
                getPresenter().sendBindData(type, contentByte);
            } else {
                Toast.makeText(getContext(), getString(R.string.no_qr_code), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAnalyzeFailed() {
        // Uses the same message as an empty result in onAnalyzeSuccess.
        Toast.makeText(getContext(), getString(R.string.no_qr_code), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showScanResult(String path, String content, Bitmap bitmap) {
        // A null content means the background parse found no code. CodeUtils then analyses the
        // file again and answers through onAnalyzeSuccess or onAnalyzeFailed.
        if (content == null) {
            CodeUtils.analyzeBitmap(path, this);
        } else {
            Log.d("handleResult", "二维码结果" + content);
            // Unlike onAnalyzeSuccess there is no empty check here, so an empty non-null result is
            // stored and drawn as it is.
            this.content = content;
            int width = ivBindQRCode.getWidth();
            int height = ivBindQRCode.getHeight();
            //生成二维码
            Bitmap qrCode = CodeUtils.createImage(this.content, width, height);
            ivBindQRCode.setImageBitmap(qrCode);
        }
    }
}
