/*
 * Decides in initData whether the watch or the app opened the page, and registers with the
 * presenter in the matching role. It observes the presenter's camera-state and take-picture
 * signals and binds CameraX only once camera permission is granted. A main-looper handler runs the
 * repeating jobs: it captures a preview frame every 500 ms and ticks the recording timer every
 * second. Commands that come from the watch are routed through runOnMain, while taps on the phone
 * change the camera and are then reported to the presenter. leaveCamera runs at most once, from
 * whichever of onPause or onDestroy comes first.
 */
package com.calvoza.vastfit.ui.module.main.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.CameraController;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.camera.view.video.AudioConfig;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.camera.album.GalleryFragment;
import com.calvoza.vastfit.ui.module.qrcode.CodeUtils;
import com.calvoza.vastfit.utils.PermissionsUtil;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * The camera page the watch drives (remote shutter and same-screen preview) or the device tab
 * opens. CameraX shows the preview and takes photos and videos into the camera media folder;
 * shutter, mode, zoom and flash go both ways between the phone and the watch, and the latest
 * preview frame is kept for the watch's "send image" request.
 */
public class CameraFragment extends BaseImmersiveFragment<CameraPresenter> implements CameraContract.ICameraView {

    /** How often the preview frame kept for the watch is renewed, in milliseconds. */
    private static final long FRAME_INTERVAL = 500;
    /** Same-screen images wait this long after a capture, so the capture is not slowed down. */
    private static final long CAPTURE_BLOCK = 1500;
    /**
     * How long the tap-focus ring stays visible, in milliseconds.
     */
    private static final long FOCUS_INDICATOR_TIME = 800;
    /**
     * These mode values match the watch's 0 and 1. setPhotoVideoMode treats any value other than 1
     * as photo mode.
     */
    private static final int MODE_PHOTO = 0;
    private static final int MODE_VIDEO = 1;

    @BindView(R.id.view_finder)
    PreviewView viewFinder;
    @BindView(R.id.fl_overlay_container)
    FrameLayout flOverlayContainer;
    @BindView(R.id.layout_top_bar)
    LinearLayout layoutTopBar;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.ib_flash)
    ImageButton ibFlash;
    @BindView(R.id.ib_capture)
    ImageButton ibCapture;
    @BindView(R.id.ib_photo)
    ImageButton ibPhoto;
    @BindView(R.id.ib_scan)
    ImageButton ibScan;
    @BindView(R.id.ib_switch)
    ImageButton ibSwitch;
    @BindView(R.id.ib_mirror)
    ImageButton ibMirror;
    @BindView(R.id.v_focus_indicator)
    View focusIndicator;
    /**
     * The three zoom labels stand for indexes 0, 1 and 2 of the presenter's zoom options, and the
     * same index is sent to the watch.
     */
    @BindView(R.id.tv_zoom_1)
    TextView tvZoom1;
    @BindView(R.id.tv_zoom_15)
    TextView tvZoom15;
    @BindView(R.id.tv_zoom_2)
    TextView tvZoom2;
    @BindView(R.id.tv_mode_photo)
    TextView tvModePhoto;
    @BindView(R.id.tv_mode_video)
    TextView tvModeVideo;
    @BindView(R.id.tv_scan_label)
    TextView tvScanLabel;
    @BindView(R.id.tv_flip_label)
    TextView tvFlipLabel;
    @BindView(R.id.tv_mirror_label)
    TextView tvMirrorLabel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_recording_time)
    TextView tvRecordingTime;

    /**
     * Taken from the host activity in initViews. openGallery uses it to open the gallery page.
     */
    private CameraActivity cameraActivity;
    /**
     * Created in initViews but bound to the lifecycle only in startCamera, after permission is
     * granted. Until then, capture calls find no camera.
     */
    private LifecycleCameraController cameraController;
    /**
     * Main-looper handler used for the frame loop, the recording timer, hiding the focus ring and
     * commands posted from other threads. onDestroyView clears all of these at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** True when the watch opened this page (its OPEN packet came as "camera_parameter"). */
    private boolean openedByWatch;
    /** True once the watch closed the camera, so nothing is sent back on leaving. */
    private boolean closedByWatch;
    /** True once the camera was left (the watch told, the frames given back). */
    private boolean left;
    private int mode = MODE_PHOTO;
    /**
     * flashOn drives both the photo flash mode and, in video mode only, the torch.
     */
    private boolean flashOn;
    private boolean mirror;
    /**
     * Tracks which lens is in use, because switchCamera always picks the other one.
     */
    private boolean frontCamera;
    /**
     * Not null only while a recording is in progress. The next shutter press stops it, and
     * Finalize clears it.
     */
    private Recording recording;
    private int recordingSeconds;

    /**
     * Reschedules itself every 500 ms until onDestroyView removes all handler callbacks.
     */
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            keepPreviewFrame();
            handler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    /**
     * Adds one second per tick, so going from 59 to 60 shows "01:00". The Start event schedules it
     * and Finalize removes it.
     */
    private final Runnable recordingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            recordingSeconds++;
            showRecordingTime();
            handler.postDelayed(this, 1000);
        }
    };

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public CameraPresenter createPresenter() {
        return new CameraPresenter(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        // The fragment must be hosted by CameraActivity, or this cast throws.
        cameraActivity = (CameraActivity) getActivity();
        cameraController = new LifecycleCameraController(requireContext());
        // Only image capture is enabled at first, to match the photo-mode default.
        cameraController.setEnabledUseCases(CameraController.IMAGE_CAPTURE);
        viewFinder.setController(cameraController);
        // The preview view focuses on a tap itself; this only shows where.
        viewFinder.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showFocusIndicator(event.getX(), event.getY());
            }
            // Returning false leaves the touch to PreviewView, so its own tap-to-focus still
            // works.
            return false;
        });
        recordingTimeVisible(false);
        showMode();
        showZoom(1.0f);
        ibFlash.setSelected(false);
        ibMirror.setSelected(false);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // With no arguments, or no parameter packet, the app opened the page itself.
        byte[] cameraParameter = arguments == null ? null : arguments.getByteArray("camera_parameter");
        openedByWatch = cameraParameter != null;
        if (openedByWatch) {
            // The watch's OPEN packet: its screen size, rotation and image buffer.
            getPresenter().onSameScreenData(cameraParameter);
            // Exactly one of the two open flags is set here, and leaveCamera clears the same one.
            getPresenter().setCameraOpen(true);
        } else {
            getPresenter().setAppOpenCamera(true);
        }
        getPresenter().startSameScreenReceive();
        // This is tied to the fragment's lifecycle. Only an explicit false closes the page, and
        // null is ignored. closedByWatch is set before leaving so that leaveCamera sends nothing
        // back.
        getPresenter().getCameraState().observe(this, open -> {
            if (open != null && !open) {
                closedByWatch = true;
                onBackPressedSafely();
            }
        });
        // A shutter from the watch passes false, so it is not sent back to the watch.
        getPresenter().getTakePicture().observe(this, ignored -> capture(false));

        String[] permissions = {Manifest.permission.CAMERA};
        if (PermissionsUtil.hasPermissions(this, permissions)) {
            startCamera();
        } else {
            // The permission subscription goes into the presenter's subscription manager. A
            // denial, or a "never ask again", closes the page after showing a toast.
            getPresenter().getSubscriptionManager().addSubscription(PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                @Override
                public void onGranted() {
                    startCamera();
                }

                @Override
                public void onDenied() {
                    showToastRes(R.string.camera_permissions);
                    onBackPressedSafely();
                }

                @Override
                public void onNeverAskAgain() {
                    showToastRes(R.string.camera_permissions);
                    onBackPressedSafely();
                }
            }, permissions));
        }
        showLastMedia();
    }

    private void startCamera() {
        cameraController.bindToLifecycle(this);
        // Removing first keeps a second startCamera call from running two frame loops.
        handler.removeCallbacks(frameRunnable);
        handler.postDelayed(frameRunnable, FRAME_INTERVAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        showLastMedia();
    }

    @OnClick({R.id.ib_back, R.id.ib_flash, R.id.ib_capture, R.id.ib_photo, R.id.ib_scan, R.id.ib_switch, R.id.ib_mirror,
            R.id.tv_zoom_1, R.id.tv_zoom_15, R.id.tv_zoom_2, R.id.tv_mode_photo, R.id.tv_mode_video,
            R.id.layout_gallery, R.id.layout_scan, R.id.layout_flip, R.id.layout_mirror})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            onBackPressedSafely();
        } else if (id == R.id.ib_flash) {
            setFlash(!flashOn);
            // The flash is switched locally first, then the new state is reported to the watch.
            getPresenter().setFlash(flashOn);
        } else if (id == R.id.ib_capture) {
            capture(true);
        } else if (id == R.id.ib_photo || id == R.id.layout_gallery) {
            openGallery();
        } else if (id == R.id.ib_scan || id == R.id.layout_scan) {
            scanCode();
        } else if (id == R.id.ib_switch || id == R.id.layout_flip) {
            switchCamera();
        } else if (id == R.id.ib_mirror || id == R.id.layout_mirror) {
            mirror = !mirror;
            ibMirror.setSelected(mirror);
            // A scale of -1 flips only the preview. Photos get the mirror through the metadata set
            // in takePhoto.
            viewFinder.setScaleX(mirror ? -1f : 1f);
        } else if (id == R.id.tv_zoom_1 || id == R.id.tv_zoom_15 || id == R.id.tv_zoom_2) {
            // For example, the 1.5 label gives index 1. It applies getZoomOptions()[1] and sends
            // byte 1 to the watch.
            int index = id == R.id.tv_zoom_1 ? 0 : id == R.id.tv_zoom_15 ? 1 : 2;
            setZoom(getPresenter().getZoomOptions()[index]);
            getPresenter().setZoom((byte) index);
        } else if (id == R.id.tv_mode_photo || id == R.id.tv_mode_video) {
            int newMode = id == R.id.tv_mode_video ? MODE_VIDEO : MODE_PHOTO;
            // Tapping the mode that is already selected does nothing and sends nothing.
            if (newMode != mode) {
                setPhotoVideoMode(newMode);
                getPresenter().setPhotoVideoMode(newMode == MODE_VIDEO);
            }
        }
    }

    /**
     * Shutter: a photo in photo mode, start or stop of a video in video mode. A shutter pressed
     * on the phone is told to the watch; one from the watch is not echoed.
     */
    private void capture(boolean fromPhone) {
        if (mode == MODE_VIDEO) {
            toggleRecording();
        } else {
            takePhoto();
        }
        if (fromPhone) {
            // A phone shutter tells the watch whether it was a video press (true) or a photo press
            // (false).
            getPresenter().setTakePictureVideo(mode == MODE_VIDEO);
        }
    }

    private void takePhoto() {
        // No photo before the camera is bound (a shutter right after opening, or no camera).
        if (!cameraController.isImageCaptureEnabled() || cameraController.getCameraInfo() == null) {
            return;
        }
        // false asks for a photo file, while toggleRecording passes true for a video file.
        File file = CameraConstants.createMediaFile(requireContext(), false);
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        metadata.setReversedHorizontal(mirror);
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(file)
                .setMetadata(metadata)
                .build();
        // Same-screen images are held back before the capture begins.
        getPresenter().blockSameScreenFor(CAPTURE_BLOCK);
        showShutterEffect();
        // Callbacks run on the main executor, so the views and toasts can be touched directly.
        cameraController.takePicture(options, mainExecutor(), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                Logger.d("拍照保存: " + file.getAbsolutePath());
                showToastRes(R.string.camera_photo_saved);
                showLastMedia();
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                Logger.e("拍照失败: " + exception.getMessage());
                // A failed capture leaves no file behind, so the gallery thumbnail won't pick it
                // up.
                file.delete();
                showToastRes(R.string.camera_capture_failed);
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void toggleRecording() {
        // A second press stops the recording. The field is cleared at once so that the press after
        // that starts a new one.
        if (recording != null) {
            recording.stop();
            recording = null;
            return;
        }
        // Nothing happens unless video capture is the enabled use case, that is, in video mode
        // with a successful switch.
        if (!cameraController.isVideoCaptureEnabled()) {
            return;
        }
        File file = CameraConstants.createMediaFile(requireContext(), true);
        getPresenter().blockSameScreenFor(CAPTURE_BLOCK);
        recording = cameraController.startRecording(new FileOutputOptions.Builder(file).build(),
                AudioConfig.AUDIO_DISABLED, mainExecutor(), event -> {
                    if (event instanceof VideoRecordEvent.Start) {
                        // On Start the counter resets, "00:00" is shown, and the first tick comes
                        // one second later.
                        recordingSeconds = 0;
                        ibCapture.setActivated(true);
                        recordingTimeVisible(true);
                        showRecordingTime();
                        handler.postDelayed(recordingTimeRunnable, 1000);
                    } else if (event instanceof VideoRecordEvent.Finalize) {
                        handler.removeCallbacks(recordingTimeRunnable);
                        // Finalize can arrive after the views are unbound, so they are checked
                        // first.
                        if (ibCapture != null) {
                            ibCapture.setActivated(false);
                            recordingTimeVisible(false);
                        }
                        recording = null;
                        VideoRecordEvent.Finalize finalize = (VideoRecordEvent.Finalize) event;
                        // ERROR_SOURCE_INACTIVE is treated like no error and reported as a saved
                        // video. Any other error shows the failure toast.
                        if (finalize.hasError() && finalize.getError() != VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE) {
                            Logger.e("录像失败: " + finalize.getError());
                            showToastRes(R.string.camera_capture_failed);
                        } else if (isAdded()) {
                            showToastRes(R.string.camera_video_saved);
                            showLastMedia();
                        }
                    }
                });
    }

    private void switchCamera() {
        // Always targets the lens opposite the current one.
        CameraSelector selector = frontCamera ? CameraSelector.DEFAULT_BACK_CAMERA : CameraSelector.DEFAULT_FRONT_CAMERA;
        try {
            if (cameraController.hasCamera(selector)) {
                cameraController.setCameraSelector(selector);
                // The flag changes only after the controller has taken the new selector.
                frontCamera = !frontCamera;
            }
        } catch (IllegalStateException e) {
            // The camera is not initialised yet.
            Logger.e("切换摄像头失败: " + e.getMessage());
        }
    }

    /**
     * Reads a QR code from the current preview frame and shows its text.
     */
    private void scanCode() {
        Bitmap bitmap = viewFinder.getBitmap();
        // getBitmap returns null while the preview is not streaming.
        if (bitmap == null) {
            showToastRes(R.string.camera_scan_no_code);
            return;
        }
        // The same cache file is overwritten on each scan.
        File file = new File(requireContext().getCacheDir(), "camera_scan.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Logger.e("扫码图片保存失败: " + e.getMessage());
            showToastRes(R.string.camera_scan_no_code);
            return;
        }
        // The decoder reads the saved JPEG from its path, and a success shows the decoded text as
        // a toast.
        CodeUtils.analyzeBitmap(file.getAbsolutePath(), new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                showToast(result);
            }

            @Override
            public void onAnalyzeFailed() {
                showToastRes(R.string.camera_scan_no_code);
            }
        });
    }

    private void openGallery() {
        Bundle bundle = new Bundle();
        // Starts CameraActivity again, passing the gallery fragment's name under "fragment_name".
        bundle.putString("fragment_name", GalleryFragment.class.getSimpleName());
        cameraActivity.startActivityWithBundle(CameraActivity.class, bundle);
    }

    /** The watch asked for the flash: it is switched over here. */
    @Override
    public void onFlashSent() {
        // Toggles the flash without reporting back, unlike the flash button, which also calls
        // presenter.setFlash.
        runOnMain(() -> setFlash(!flashOn));
    }

    @Override
    public void setZoom(float value) {
        // Used both by the zoom labels and by the watch, so it may be called off the main thread.
        runOnMain(() -> {
            cameraController.setZoomRatio(value);
            showZoom(value);
        });
    }

    /** 0 photo, 1 video, as the watch sends it. */
    @Override
    public void setPhotoVideoMode(int value) {
        runOnMain(() -> {
            // Stops any recording in progress before the use case changes. Its Finalize event then
            // clears the field.
            if (recording != null) {
                recording.stop();
            }
            mode = value == MODE_VIDEO ? MODE_VIDEO : MODE_PHOTO;
            // One capture use case at a time: not every camera streams preview, photo and video together.
            try {
                cameraController.setEnabledUseCases(mode == MODE_VIDEO ? CameraController.VIDEO_CAPTURE : CameraController.IMAGE_CAPTURE);
            } catch (IllegalStateException e) {
                // The camera can't take this mode; the controller keeps the use case it had.
                Logger.e("切换拍照/录像失败: " + e.getMessage());
            }
            showMode();
            // The torch stands in for the flash while filming.
            setFlash(flashOn);
        });
    }

    /** The watch's commands may arrive on a Bluetooth thread; the camera and views want the main one. */
    private void runOnMain(Runnable runnable) {
        // On the main thread the job runs at once. Otherwise it is posted and skipped if the
        // fragment has been detached by the time it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(() -> {
                if (cameraController != null && isAdded()) {
                    runnable.run();
                }
            });
        }
    }

    private void setFlash(boolean on) {
        flashOn = on;
        ibFlash.setSelected(on);
        cameraController.setImageCaptureFlashMode(on ? ImageCapture.FLASH_MODE_ON : ImageCapture.FLASH_MODE_OFF);
        try {
            // The torch is lit only for flash in video mode. enableTorch throws
            // IllegalStateException before the camera is bound, and the catch logs it.
            cameraController.enableTorch(on && mode == MODE_VIDEO);
        } catch (IllegalStateException e) {
            Logger.e("闪光灯: " + e.getMessage());
        }
    }

    private void showMode() {
        tvModePhoto.setSelected(mode == MODE_PHOTO);
        tvModeVideo.setSelected(mode == MODE_VIDEO);
        ibCapture.setSelected(mode == MODE_VIDEO);
    }

    private void showZoom(float value) {
        // Without a presenter it uses the same three default values.
        float[] options = getPresenter() == null ? new float[]{1.0f, 1.5f, 2.0f} : getPresenter().getZoomOptions();
        // Exact float comparison works because the values shown come from this same options array.
        tvZoom1.setSelected(value == options[0]);
        tvZoom15.setSelected(value == options[1]);
        tvZoom2.setSelected(value == options[2]);
    }

    private void showRecordingTime() {
        if (tvRecordingTime != null) {
            // For example, 125 seconds shows as "02:05".
            tvRecordingTime.setText(String.format(Locale.US, "%02d:%02d", recordingSeconds / 60, recordingSeconds % 60));
        }
    }

    private void recordingTimeVisible(boolean visible) {
        tvRecordingTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showFocusIndicator(float x, float y) {
        // Centres the ring on the point that was touched.
        focusIndicator.setX(x - focusIndicator.getWidth() / 2f);
        focusIndicator.setY(y - focusIndicator.getHeight() / 2f);
        focusIndicator.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> {
            if (focusIndicator != null) {
                focusIndicator.setVisibility(View.INVISIBLE);
            }
        }, FOCUS_INDICATOR_TIME);
    }

    /** A short white flash over the preview when a photo is taken. */
    private void showShutterEffect() {
        // The overlay starts fully opaque and fades to 0 over 200 ms, then hides.
        flOverlayContainer.setAlpha(1f);
        flOverlayContainer.setVisibility(View.VISIBLE);
        flOverlayContainer.animate().alpha(0f).setDuration(200)
                .withEndAction(() -> {
                    if (flOverlayContainer != null) {
                        flOverlayContainer.setVisibility(View.GONE);
                    }
                }).start();
    }

    /** The newest photo or video as the gallery button's picture. */
    private void showLastMedia() {
        if (getContext() == null || ibPhoto == null) {
            return;
        }
        // Treats the first file as the newest, as listMedia orders them.
        List<File> media = CameraConstants.listMedia(getContext());
        if (media.isEmpty()) {
            ibPhoto.setImageResource(R.mipmap.ic_camera_gallery);
        } else {
            Glide.with(this).load(media.get(0)).centerCrop().into(ibPhoto);
        }
    }

    /** Keeps the latest preview frame for the watch's "send image" request. */
    private void keepPreviewFrame() {
        // May run after the views are unbound or the presenter is gone, so both are checked.
        if (viewFinder == null || getPresenter() == null) {
            return;
        }
        Bitmap bitmap = viewFinder.getBitmap();
        if (bitmap != null) {
            getPresenter().setLastBitmap(bitmap);
        }
    }

    private Executor mainExecutor() {
        return ContextCompat.getMainExecutor(requireContext());
    }

    @Override
    public void onDestroyView() {
        // Removes the frame loop, the timer, the focus hide and any posted watch commands before
        // the views go away.
        handler.removeCallbacksAndMessages(null);
        if (recording != null) {
            recording.stop();
            recording = null;
        }
        super.onDestroyView();
    }

    /**
     * Leaving is done on pause when the page closes: the page below resumes before this one is
     * destroyed and takes the watch's same-screen frames back then.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only a finishing activity leaves the camera here. Going to the background keeps the
        // same-screen link.
        if (getActivity() != null && getActivity().isFinishing()) {
            leaveCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            // Calls leaveCamera again in case onPause did not. The left flag keeps it to one run.
            leaveCamera();
            getPresenter().onDestroy();
        }
    }

    private void leaveCamera() {
        // Guards against running twice, and against running without a presenter.
        if (left || getPresenter() == null) {
            return;
        }
        left = true;
        // When the watch closed the camera, no close is sent back. Otherwise the flag set in
        // initData is cleared.
        if (!closedByWatch) {
            if (openedByWatch) {
                getPresenter().setCameraOpen(false);
            } else {
                getPresenter().setAppOpenCamera(false);
            }
        }
        // Same-screen receiving is always stopped, whoever closed the page.
        getPresenter().stopSameScreenReceive();
    }
}
