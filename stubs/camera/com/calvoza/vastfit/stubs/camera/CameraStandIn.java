package com.calvoza.vastfit.stubs.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CameraCaptureSession.CaptureCallback;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stand-in for the phone's camera under Robolectric (a device: not rebuilt). {@link #install}
 * registers a back camera "0" and a front camera "1" with the shadowed CameraManager,
 * {@link #showPreview} gives each TextureView its SurfaceTexture as the first draw would and
 * {@link ShadowPreviewSurface} gives a SurfaceView its surface. A still
 * capture then puts a JPEG of the reader's size into each ImageReader the request targets, as the
 * camera's JPEG stream does: a test adds {@link ShadowCaptureSession}, {@link ShadowCameraImage}
 * and, for CameraX's preview, {@link ShadowPreviewSurface} to its {@code @Config(shadows)}.
 */
public final class CameraStandIn {

    private static final Map<ImageReader, Deque<Picture>> PICTURES = new WeakHashMap<>();

    private CameraStandIn() {
    }

    public static void install(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", camera(CameraMetadata.LENS_FACING_BACK));
        shadowOf(manager).addCamera("1", camera(CameraMetadata.LENS_FACING_FRONT));
    }

    private static CameraCharacteristics camera(int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf(characteristics).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        // the HAL's formats 0x21 BLOB (JPEG), 0x22 IMPLEMENTATION_DEFINED (PRIVATE), 0x23 YCbCr_420_888;
        // 320x240 fits the host's small display, which bounds the preview
        StreamConfigurationMapBuilder streams = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : new Size[]{new Size(1920, 1080), new Size(1280, 720), new Size(640, 480),
                new Size(320, 240)}) {
            streams.addOutputSize(0x21, size).addOutputSize(0x22, size).addOutputSize(0x23, size);
        }
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build());
        return characteristics;
    }

    /** Every TextureView under root gets its surface and tells its listener, as on its first draw. */
    public static void showPreview(View root) {
        if (root instanceof TextureView) {
            TextureView view = (TextureView) root;
            if (!view.isAvailable()) {
                SurfaceTexture texture = new SurfaceTexture(0);
                view.setSurfaceTexture(texture);
                if (view.getSurfaceTextureListener() != null) {
                    view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
                }
            }
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                showPreview(group.getChildAt(i));
            }
        }
    }

    /** What the camera sees: a picture of the given size, its top half sky, its bottom half grass. */
    static byte[] picture(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x87CEEB));
        graphics.fillRect(0, 0, width, height / 2);
        graphics.setColor(new Color(0x3CB371));
        graphics.fillRect(0, height / 2, width, height - height / 2);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * A SurfaceView gets its surface as its owner starts to listen for it, sized as its owner asks.
     * It shadows no method (Robolectric would call that on a GLSurfaceView's shadow too): only a plain
     * SurfaceView's holder is its own, and a GLSurfaceView (the map) keeps Robolectric's shadow.
     */
    @Implements(SurfaceView.class)
    public static class ShadowPreviewSurface extends ShadowSurfaceView {

        public ShadowPreviewSurface() {
            ReflectionHelpers.setField(ShadowSurfaceView.class, this, "fakeSurfaceHolder", new PreviewHolder());
        }
    }

    static class PreviewHolder extends ShadowSurfaceView.FakeSurfaceHolder {

        private Surface surface;
        private int width;
        private int height;

        @Override
        public void addCallback(SurfaceHolder.Callback callback) {
            super.addCallback(callback);
            show();
        }

        void show() {
            if (surface != null) {
                return;
            }
            surface = new Surface(new SurfaceTexture(0));
            for (SurfaceHolder.Callback callback : getCallbacks()) {
                callback.surfaceCreated(this);
            }
            if (width > 0) {
                emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
            }
        }

        @Override
        public void setFixedSize(int width, int height) {
            this.width = width;
            this.height = height;
            if (surface != null) {
                emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
            }
        }

        @Override
        public Surface getSurface() {
            return surface;
        }
    }

    /**
     * The camera's session: a repeating request gives a frame's result when it is set, and each
     * still capture puts a JPEG into every JPEG ImageReader that it targets, with its result.
     */
    @Implements(CameraCaptureSessionImpl.class)
    public static class ShadowCaptureSession extends ShadowCameraCaptureSessionImpl {

        private static final AtomicLong FRAMES = new AtomicLong();
        private static final AtomicInteger SEQUENCES = new AtomicInteger();

        @RealObject
        private CameraCaptureSessionImpl session;

        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CaptureCallback callback, Handler handler) {
            return frames(Collections.singletonList(request), callback, executor(handler), false);
        }

        @Implementation
        @Override
        protected int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CaptureCallback callback) {
            return frames(Collections.singletonList(request), callback, executor, false);
        }

        @Implementation
        @Override
        protected int capture(CaptureRequest request, CaptureCallback callback, Handler handler) {
            return frames(Collections.singletonList(request), callback, executor(handler), true);
        }

        @Implementation
        protected int captureBurstRequests(List<CaptureRequest> requests, Executor executor, CaptureCallback callback) {
            return frames(requests, callback, executor, true);
        }

        private static Executor executor(Handler handler) {
            return handler == null ? Runnable::run : handler::post;
        }

        /** One frame for each request: its pictures, then its result through the callback. */
        private int frames(List<CaptureRequest> requests, CaptureCallback callback, Executor executor, boolean still) {
            int sequence = SEQUENCES.incrementAndGet();
            long lastFrame = 0;
            for (CaptureRequest request : requests) {
                long frame = FRAMES.incrementAndGet();
                long timestamp = frame * 33_000_000L;
                if (still) {
                    takePicture(request, timestamp);
                }
                TotalCaptureResult result = TotalCaptureResultBuilder.newBuilder()
                        .set(CaptureResult.SENSOR_TIMESTAMP, timestamp).setSequenceId(sequence).build();
                ReflectionHelpers.setField(CaptureResult.class, result, "mRequest", request);
                ReflectionHelpers.setField(CaptureResult.class, result, "mFrameNumber", frame);
                if (callback != null) {
                    executor.execute(() -> {
                        callback.onCaptureStarted(session, request, timestamp, frame);
                        callback.onCaptureCompleted(session, request, result);
                    });
                }
                lastFrame = frame;
            }
            long last = lastFrame;
            if (callback != null) {
                executor.execute(() -> callback.onCaptureSequenceCompleted(session, sequence, last));
            }
            return sequence;
        }

        private static void takePicture(CaptureRequest request, long timestamp) {
            for (Surface target : request.getTargets()) {
                if (!target.getClass().getName().endsWith("ShadowImageReader$FakeSurface")) {
                    continue;
                }
                ShadowImageReader shadow = ReflectionHelpers.getField(target, "this$0");
                ImageReader reader = ReflectionHelpers.getField(shadow, "imageReader");
                if (reader.getImageFormat() != ImageFormat.JPEG) {
                    continue;
                }
                synchronized (PICTURES) {
                    PICTURES.computeIfAbsent(reader, r -> new ArrayDeque<>())
                            .add(new Picture(timestamp, picture(reader.getWidth(), reader.getHeight())));
                }
                Canvas canvas = target.lockCanvas(null);
                target.unlockCanvasAndPost(canvas);
            }
        }
    }

    private static final class Picture {
        final long timestamp;
        final byte[] jpeg;

        Picture(long timestamp, byte[] jpeg) {
            this.timestamp = timestamp;
            this.jpeg = jpeg;
        }
    }

    /** An image of a JPEG reader holds the next picture that a capture put there, in its one plane. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class ShadowCameraImage extends ShadowImageReader.ShadowSurfaceImage {

        @RealObject
        private Object image;
        private byte[] jpeg = new byte[0];

        /** Called as the image is acquired: it takes the reader's next picture and its time. */
        @Override
        public void setTimeStamp(long timestamp) {
            ImageReader reader = ReflectionHelpers.getField(image, "this$0");
            Picture picture;
            synchronized (PICTURES) {
                Deque<Picture> pictures = PICTURES.get(reader);
                picture = pictures == null ? null : pictures.poll();
            }
            if (picture != null) {
                jpeg = picture.jpeg;
                timestamp = picture.timestamp;
            }
            super.setTimeStamp(timestamp);
        }

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int readerFormat, long readerUsage) throws ClassNotFoundException {
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object plane = ReflectionHelpers.callConstructor(planeClass,
                    ClassParameter.from(image.getClass(), image),
                    ClassParameter.from(int.class, jpeg.length),
                    ClassParameter.from(int.class, 1),
                    ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(jpeg)));
            Object planes = java.lang.reflect.Array.newInstance(planeClass, 1);
            java.lang.reflect.Array.set(planes, 0, plane);
            return planes;
        }
    }
}
