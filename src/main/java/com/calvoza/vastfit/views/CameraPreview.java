/*
 * Camera2 preview inside a TextureView. initCamera sets the camera id and starts one background
 * handler thread that runs every camera callback. openCamera waits for the surface texture if
 * needed, creates a JPEG ImageReader sized by chooseJpegSize and opens the device. The device's
 * onOpened then calls startPreview, which builds a session holding both the preview and reader
 * surfaces. stopPreview tears down the session, device, reader and preview surface; releaseCamera
 * also ends the thread, and the texture-destroyed and detach callbacks call them.
 */
package com.calvoza.vastfit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 相机预览（Camera2）：在 TextureView 上预览，拍照的 JPEG 由 ImageReader 写到 getFile()，
 * 写完后在主线程回调 SavePhotoListener。拍照请求由调用方用 getCameraDevice 等自己发。
 */
public class CameraPreview extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Camera2 ids are strings, and this is only the default until initCamera sets one.
     */
    private String cameraId = "0";
    private CameraDevice cameraDevice;
    private CameraCaptureSession cameraCaptureSession;
    private ImageReader imageReader;
    private Surface previewSurface;
    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File file;
    /**
     * Set when openCamera ran before the texture existed; onSurfaceTextureAvailable then opens the
     * camera.
     */
    private boolean openWhenAvailable;
    private SavePhotoListener savePhotoListener;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /**
     * 选择摄像头（0 后置，1 前置）并准备相机线程
     */
    public void initCamera(int cameraId) {
        this.cameraId = String.valueOf(cameraId);
        if (cameraThread == null) {
            cameraThread = new HandlerThread("CameraPreview");
            cameraThread.start();
            cameraHandler = new Handler(cameraThread.getLooper());
        }
    }

    public void setSavePhotoListener(SavePhotoListener savePhotoListener) {
        this.savePhotoListener = savePhotoListener;
    }

    /**
     * 打开摄像头开始预览；预览面还没好时等它好了再开
     */
    @SuppressLint("MissingPermission")
    public void openCamera() {
        if (cameraHandler == null) {
            // Starts the camera thread with the current id if initCamera was never called or
            // releaseCamera has ended the thread.
            initCamera(Integer.parseInt(cameraId));
        }
        if (!isAvailable()) {
            openWhenAvailable = true;
            return;
        }
        // Cleared so that a later texture callback does not open the camera a second time.
        openWhenAvailable = false;
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Size size = chooseJpegSize(manager.getCameraCharacteristics(cameraId));
            // At most two images may be held at once, and saveImage closes each one so the reader
            // does not run out.
            imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(this::saveImage, cameraHandler);
            // Keeps the reader created by this call, so onOpened can tell whether it is still the
            // current one.
            final ImageReader reader = imageReader;
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    // A stopPreview, or a newer openCamera, that ran before the device opened has
                    // nulled or replaced imageReader. This late device is therefore closed instead
                    // of kept.
                    if (imageReader != reader) {
                        camera.close();
                        return;
                    }
                    cameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    // Clearing the field makes getCameraDevice return null and makes startPreview
                    // stop at its guard.
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    Logger.e("相机打开失败：" + error);
                    camera.close();
                    cameraDevice = null;
                }
            }, cameraHandler);
        } catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
            Logger.e("相机打开失败：" + e.getMessage());
        }
    }

    private Size chooseJpegSize(CameraCharacteristics characteristics) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Used when the camera reports no JPEG sizes, or none of them fits within 1920x1080.
        Size best = new Size(1280, 720);
        if (map != null && map.getOutputSizes(ImageFormat.JPEG) != null) {
            long bestArea = 0;
            // From 4032x3024, 1920x1080 and 1280x960, the first is too wide, and 1920x1080 wins
            // with the larger area of 2,073,600.
            for (Size size : map.getOutputSizes(ImageFormat.JPEG)) {
                long area = (long) size.getWidth() * size.getHeight();
                // 不超过 1920x1080 里取最大的
                if (size.getWidth() <= 1920 && size.getHeight() <= 1080 && area > bestArea) {
                    bestArea = area;
                    best = size;
                }
            }
        }
        return best;
    }

    private void startPreview() {
        SurfaceTexture texture = getSurfaceTexture();
        if (cameraDevice == null || texture == null || imageReader == null) {
            return;
        }
        // The texture buffer takes the view's size, or 1280x720 before the view has been laid out.
        texture.setDefaultBufferSize(getWidth() > 0 ? getWidth() : 1280, getHeight() > 0 ? getHeight() : 720);
        // A Surface from an earlier start on the same texture is released before the new one
        // replaces it.
        if (previewSurface != null) {
            previewSurface.release();
        }
        previewSurface = new Surface(texture);
        Surface surface = previewSurface;
        try {
            final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // Only the preview surface is a target of the repeating request, so preview frames
            // never reach the reader. The reader is in the session so that other requests can
            // target it.
            builder.addTarget(surface);
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    cameraCaptureSession = session;
                    try {
                        // Continuous-picture autofocus is added just before the repeating request
                        // is built.
                        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        session.setRepeatingRequest(builder.build(), null, cameraHandler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        Logger.e("预览失败：" + e.getMessage());
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    Logger.e("预览配置失败");
                }
            }, cameraHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Logger.e("预览失败：" + e.getMessage());
        }
    }

    /**
     * 把拍到的 JPEG 写进新文件，写完在主线程回调
     */
    private void saveImage(ImageReader reader) {
        Image image = reader.acquireNextImage();
        if (image == null) {
            return;
        }
        // Uses the app's external files directory, or its internal one when external storage is
        // unavailable.
        File dir = getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            out.write(bytes);
            // The file field changes only after the whole write succeeds.
            file = photo;
        } catch (IOException e) {
            Logger.e("保存照片失败：" + e.getMessage());
            // On a write failure the listener is not called and getFile keeps the previous photo,
            // while the finally block still closes the image.
            return;
        } finally {
            image.close();
        }
        // The listener is read when the posted task runs on the main thread, not when the image
        // arrived.
        mainHandler.post(() -> {
            if (savePhotoListener != null) {
                savePhotoListener.onPhotoSaved();
            }
        });
    }

    /**
     * 停止预览并关闭摄像头
     */
    public void stopPreview() {
        openWhenAvailable = false;
        // Closes the session, device, reader and preview surface in that order, and nulls each so
        // a repeat call does nothing. Nulling the reader is also what lets an onOpened still in
        // flight recognise its device as stale.
        if (cameraCaptureSession != null) {
            cameraCaptureSession.close();
            cameraCaptureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
    }

    /**
     * 前后摄像头切换
     */
    public void switchCamera() {
        stopPreview();
        // Toggles between "0" and "1"; any other id becomes "0".
        cameraId = "0".equals(cameraId) ? "1" : "0";
        openCamera();
    }

    /**
     * 关闭摄像头并结束相机线程
     */
    public void releaseCamera() {
        stopPreview();
        if (cameraThread != null) {
            // quitSafely runs the messages already due and then ends the looper. The handler is
            // dropped, so the next openCamera starts a new thread.
            cameraThread.quitSafely();
            cameraThread = null;
            cameraHandler = null;
        }
    }

    public CameraDevice getCameraDevice() {
        return cameraDevice;
    }

    public String getCameraId() {
        return cameraId;
    }

    public ImageReader getImageReader() {
        return imageReader;
    }

    public CameraCaptureSession getCameraCaptureSession() {
        return cameraCaptureSession;
    }

    public Handler getCameraHandler() {
        return cameraHandler;
    }

    /**
     * 最近一张照片的文件
     */
    public File getFile() {
        return file;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        if (openWhenAvailable) {
            openCamera();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        stopPreview();
        // Returning true tells the TextureView it may release the SurfaceTexture now that the
        // camera no longer draws into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseCamera();
        super.onDetachedFromWindow();
    }

    public interface SavePhotoListener {
        void onPhotoSaved();
    }
}
