package com.calvoza.vastfit.ui.module.main.device.picture;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.DeviceActivity;
import com.calvoza.vastfit.ui.module.main.device.picture.album.PhoneAlbumFragment;
import com.calvoza.vastfit.utils.FileUtil;
import com.calvoza.vastfit.utils.ImageUtil;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.views.CameraPreview;
import com.calvoza.vastfit.views.CircleImageView;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * Opens a camera preview and, while the screen is showing, keeps the connected device in
 * photograph mode. The fragment sends start on resume and stop on stop, on destroy and on close,
 * all through the presenter. A still is taken either when the presenter relays a ready signal or
 * when the shutter is tapped; the capture goes to the preview's ImageReader. When the preview
 * reports the photo saved, the file is decoded, turned upright using its EXIF rotation, saved
 * again, and its bitmap is shown as a thumbnail. Tapping the thumbnail opens the album.
 */
public class TakePicturesFragment extends BaseImmersiveFragment<TakePicturesPresenter> implements TakePicturesContract.ITakePicturesView, CameraPreview.SavePhotoListener {

    @BindView(R.id.camera_preview)
    CameraPreview camera_preview;
    @BindView(R.id.iv_take_photo_preview_image)
    CircleImageView iv_preview_image;

    /**
     * Cast of the host activity, so the host must be a DeviceActivity. Used to finish the screen
     * when permission is denied and to get the container id for the album.
     */
    private DeviceActivity deviceActivity;
    /**
     * Created only when initData has to request permission, so it stays null when permission was
     * already held; onDestroy checks for that.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public TakePicturesPresenter createPresenter() {
        return new TakePicturesPresenter(this);
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_take_pictures, container, false);
    }

    @Override
    public void initViews() {
        deviceActivity = (DeviceActivity) getActivity();
        setToolbarVisible(false);
        camera_preview.initCamera(1);
        // Registers this fragment so onPhotoSaved is called once the preview has written the
        // captured image to its file.
        camera_preview.setSavePhotoListener(this);
    }

    @Override
    public void initData() {
        // With permission held, the camera opens and the start command goes out at once. Otherwise
        // the camera opens only when the user grants permission. A denial finishes the whole host
        // activity, and a never-ask-again answer does nothing.
        if (PermissionsUtil.hasPermissions(this, Manifest.permission.CAMERA)) {
            camera_preview.openCamera();
            getPresenter().startPhotograph();
        } else {
            compositeDisposable = new CompositeDisposable();
            Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onGranted() {
                    camera_preview.openCamera();
                }

                @Override
                public void onDenied() {
                    deviceActivity.finish();
                }

                @Override
                public void onNeverAskAgain() {

                }
            }, Manifest.permission.CAMERA);
            // Kept so the pending request can be disposed in onDestroy.
            compositeDisposable.add(disposable);
        }
    }

    /**
     * 相机权限
     */
    private boolean checkCameraPermission() {
        String[] permissions = PermissionsUtil.getCameraPermissions();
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
            getPresenter().getSubscriptionManager().addSubscription(disposable);
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the start command each time the fragment resumes, for example when coming back
        // from the background after onStop sent stop.
        getPresenter().startPhotograph();
    }

    public static DeviceActivity getDeviceActivity(TakePicturesFragment takePicturesFragment) {
        return takePicturesFragment.deviceActivity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The album screen turns the toolbar on, so when this fragment is shown again the toolbar
        // is hidden again.
        if (!hidden) {
            setToolbarVisible(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the preview and takes the device out of photograph mode while the screen is not
        // visible; onResume sends start again.
        camera_preview.stopPreview();
        getPresenter().stopPhotograph();
    }

    @Override
    public void takePhoto() {
        Logger.d("takePhoto");
        CameraDevice cameraDevice = camera_preview.getCameraDevice();
        try {
            //首先,我们需要一个CaptureRequest.Builder对象,用来建立请求.
            CaptureRequest.Builder captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            //其次，我们需要一些设置
            //自动对焦 这里可以根据需求设置不同的模式
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            //自动曝光度 这里也可以调整
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            //设置旋转角度
            if (camera_preview.getCameraId().equals("1")) {
                captureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, 270);
            } else {
                captureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, 90);
            }
            //然后请求的时候我们需要把ImageReader的Surface添加到请求的target上
            captureRequestBuilder.addTarget(camera_preview.getImageReader().getSurface());
            //设置完再创建一个CaptureRequest
            CaptureRequest createCaptureRequest = captureRequestBuilder.build();
            //开始请求
            camera_preview.getCameraCaptureSession().capture(createCaptureRequest, new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                    Logger.d("拍照onCaptureCompleted");
                }

                @Override
                public void onCaptureSequenceCompleted(@NonNull CameraCaptureSession session, int sequenceId, long frameNumber) {
                    super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
                    Logger.d("拍照onCaptureSequenceCompleted");
                }
            }, camera_preview.getCameraHandler());
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPhotoSaved() {
        Logger.d("拍照onPhotoListener");
        File file = camera_preview.getFile();
        if (file != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            // For camera "1" the first decode is thrown away and replaced by ImageUtil's decode of
            // the same path.
            if (camera_preview.getCameraId().equals("1")) bitmap = ImageUtil.getBitmapFromPath(file.getPath());
            // A nonzero EXIF rotation, for example 90, rotates the bitmap by that amount; a value
            // of 0 leaves it as decoded.
            if (FileUtil.getExifRotation(file.getPath()) != 0) {
                bitmap = ImageUtil.rotateBitmap(bitmap, FileUtil.getExifRotation(file.getPath()));
            }
            // The corrected bitmap is saved through FileUtil under the same file name, and then
            // the file the camera wrote is deleted.
            FileUtil.saveBitmap(getContext(), bitmap, file.getName());
            FileUtil.deleteFile(file.getPath());
            // Needs a copy that is never reassigned, because the lambda cannot capture bitmap
            // after its reassignments.
            Bitmap finalBitmap = bitmap;
            Application.getInstance().postToMainThread(() -> {
        iv_preview_image.setVisibility(View.VISIBLE);
                showPreviewImage(finalBitmap);
            });
        }
    }

    @Override
    public void finishPage() {
        // Called by the presenter when the device reports an error.
        onBackPressedSafely();
    }

    public final void showPreviewImage(Bitmap bitmap) {
        iv_preview_image.setImageBitmap(bitmap);
    }

    @OnClick({R.id.iv_take_photo, R.id.iv_take_photo_switch_camera, R.id.iv_take_photo_close, R.id.iv_take_photo_preview_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_take_photo_close:
                // Takes the device out of photograph mode before leaving the screen.
                getPresenter().stopPhotograph();
                onBackPressedSafely();
                break;
            case R.id.iv_take_photo:
                // Captures only if permission is already held; otherwise this tap just starts the
                // permission request.
                if (checkCameraPermission()) {
                    takePhoto();
                }
                break;
            case R.id.iv_take_photo_switch_camera:
                camera_preview.switchCamera();
                break;
            case R.id.iv_take_photo_preview_image:
                // Opens the album in the host activity's fragment container, using deviceActivity
                // set in initViews.
                switchFragment(deviceActivity.getFragmentId(), this, new PhoneAlbumFragment());
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the device a last time, disposes any pending permission request and releases the
        // camera. The presenter is destroyed last, after the other presenter calls.
        getPresenter().stopPhotograph();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        camera_preview.releaseCamera();
        getPresenter().onDestroy();
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }
}
