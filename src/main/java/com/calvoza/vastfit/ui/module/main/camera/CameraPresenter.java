/*
 * Runs the Bluetooth side of the camera page's same-screen link with the device. Incoming packets
 * reach handleData either from the model or, with the framing stripped, from BleConnectService's
 * listener. Their first byte selects the action: update LiveData, call the view, record image
 * geometry or start an image send. Outgoing commands are four-byte packets of header -86, 85, a
 * command and an argument, sent through the model. An image send posts the size first and the
 * compressed bytes 10 ms later, and blockSameScreenFor can defer it.
 */
package com.calvoza.vastfit.ui.module.main.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calvoza.vastfit.ble.BleConnectService;
import com.calvoza.vastfit.ui.base.presenter.BluetoothPresenter;
import com.calvoza.vastfit.utils.DataConvertUtils;
import com.calvoza.vastfit.utils.camera.BitmapUtils;

import com.orhanobut.logger.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CameraPresenter
        extends BluetoothPresenter<CameraContract.ICameraView, CameraModel>
        implements CameraContract.ICameraPresenter, BleConnectService.SameScreenReceiveListener {

    /**
     * Starts null; handleData only ever posts false.
     */
    private final MutableLiveData<Boolean> cameraState = new MutableLiveData<>(null);
    /**
     * The value is always null; each post signals a capture request to observers.
     */
    private final MutableLiveData<Void> takePicture = new MutableLiveData<>();                              /*拍照/视频控制*/

    /**
     * Bound to the looper of the thread that builds the presenter. It is set to null in onDestroy,
     * after which sendImage skips the delayed packet.
     */
    private Handler handler = new Handler();

    /**
     * width through bufferSize come from the last OPEN_CAMERA packet and stay null until one
     * arrives, which keeps sendLastImage from sending.
     */
    private Integer width;          /*图片宽度*/
    private Integer height;         /*图片高度*/
    private Float rotation;         /*旋转度数*/
    private Integer bufferSize;     /*字节长度*/
    private Bitmap lastBitmap;
    /**
     * An elapsedRealtime deadline; at 0, requests are never deferred.
     */
    private long sameScreenBlockedUntilMs = 0L;

    // region 蓝牙数据通信相关

    private static final byte COMMAND_CLOSE_CAMERA = 0;
    private static final byte COMMAND_OPEN_CAMERA = 1;
    private static final byte COMMAND_TAKE_PICTURE_VIDEO = 2;
    private static final byte COMMAND_SEND_IMAGE = 3;
    private static final byte COMMAND_APP_OPEN_CAMERA = 4;
    private static final byte COMMAND_SEND_IMAGE_INFO = 5;
    private static final byte COMMAND_SEND_PHOTO_VIDEO_MODE = 6;
    private static final byte COMMAND_SEND_ZOOM = 7;
    private static final byte COMMAND_SEND_FLASH = 8;

    /**
     * Indexed by the zoom byte: 0 gives 1.0, 1 gives 1.5, 2 gives 2.0.
     */
    private float[] ZOOM_OPTIONS = {1.0f, 1.5f, 2.0f};                          /*缩放比例*/

    public CameraPresenter(CameraContract.ICameraView iView) {
        super(iView);
    }

    /**
     * One shared instance, so that removeCallbacks can cancel a pending deferred send.
     */
    private final Runnable delayedSendLastImageRunnable = () -> {
        sendLastImage();
    };

    /**
     * 构建关闭或打开相机的命令
     *
     * @param open 是否开启相机
     * @return 返回完整的蓝牙数据包
     */
    public byte[] buildCameraCommand(boolean open) {
        byte command = COMMAND_CLOSE_CAMERA;
        return new byte[]{-86, 85, command, (byte) (open ? 0x01 : 0x00)};
    }

    public void onReadyChanged(boolean ready) {
    }

    public void blockSameScreenFor(long durationMs) {
        // Negative durations clamp to zero, leaving the deadline at now so nothing is deferred.
        // For example, 500 at elapsedRealtime 1000 gives 1500.
        sameScreenBlockedUntilMs = SystemClock.elapsedRealtime() + Math.max(0L, durationMs);
    }

    @Override
    public void onSameScreenData(byte[] data) {
        handleData(data);
    }

    private void handleData(byte[] data) {
        Logger.v("handleData: %s", DataConvertUtils.bytesToHexString(data));
        if (data == null || data.length == 0)
            return;
        // Unknown commands and COMMAND_SEND_IMAGE_INFO match no case and have no effect.
        switch (data[0]) {
            case COMMAND_CLOSE_CAMERA:
                // 关闭相机
                cameraState.postValue(false);
                break;
            case COMMAND_OPEN_CAMERA:
                // 解析图片信息
                int expectedLength = 10; // data[1..9] exactly
                // 1 command byte + 2 width + 2 height + 1 rotation code + 4 size = 10. Any other
                // length is ignored and the previous values stay.
                if (data.length != expectedLength)
                    break;

                // 使用 ByteBuffer 进行数据解析，并指定字节序
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN); // 小端字节序
                buffer.position(1); // 跳过第一个字节

                // For example, bytes 0x80 0x02 give width 640. getShort is signed, so values above
                // 32767 come out negative.
                width = (int) buffer.getShort(); // 短类型，2字节
                height = (int) buffer.getShort(); // 短类型，2字节
                rotation = rotationFromCode(buffer.get()); // 旋转码，1字节
                bufferSize = buffer.getInt();

                Logger.i("width: %d, height: %d, rotation: %f, bufferSize: %d", width, height, rotation, bufferSize);
                break;
            case COMMAND_TAKE_PICTURE_VIDEO:
                // 拍照/录像
                takePicture.postValue(null);
                break;
            case COMMAND_SEND_IMAGE:
                // 请求图片信息
                requestLastImage();
                break;
            case COMMAND_APP_OPEN_CAMERA:
                break;
            case COMMAND_SEND_PHOTO_VIDEO_MODE: {
                if (data.length < 2)
                    break;
                byte mode = data[1];
                // Any byte value reaches the view unchecked.
                getView().setPhotoVideoMode(mode);
                break;
            }
            case COMMAND_SEND_ZOOM: {
                if (data.length < 2)
                    break;
                byte mode = data[1];
                // A byte of 1 selects 1.5f; negative values or values of 3 or more are ignored.
                if (mode < 0 || mode >= ZOOM_OPTIONS.length)
                    break;
                getView().setZoom(ZOOM_OPTIONS[mode]);
                break;
            }
            case COMMAND_SEND_FLASH:
                getView().onFlashSent();
                break;
        }
    }

    /**
     * {@link com.calvoza.vastfit.ble.BleConnectService.SameScreenReceiveListener#onSameScreenReceived}
     * onSameScreenReceived → handleData。
     */
    @Override
    public void onSameScreenReceived(byte[] data) {
        // Needs the two-byte header -86, 85. It copies from index 2 and leaves out the last byte,
        // so [-86, 85, 7, 1, x] becomes [7, 1] and sets zoom 1.5.
        if (data.length > 2 && data[0] == -86 && data[1] == 85) {
            byte[] same = new byte[data.length - 3];
            System.arraycopy(data, 2, same, 0, same.length);
            handleData(same);
        }
    }

    public float rotationFromCode(byte rotationCode) {
        // Codes outside 1 to 3, including 0, mean no rotation.
        switch (rotationCode) {
            case 1:
                return 90f;
            case 2:
                return 180f;
            case 3:
                return 270f;
            default:
                return 0f;
        }
    }

    public float[] getZoomOptions() {
        // Returns the array itself, so writes by a caller change the mapping handleData uses.
        return ZOOM_OPTIONS;
    }

    // endregion

    /**
     * 设置闪光灯模式
     */
    public void setFlash(boolean on) {
        byte command = COMMAND_SEND_FLASH;
        byte[] toSend = new byte[]{
                -86,
                85,
                command,
                (byte) (on ? 0x01 : 0x00)
        };
        // Each sender in this class except sendImageInfo builds the same layout: header -86, 85,
        // the command byte, then 1 for true or 0 for false.
        getModel().sendData(toSend);
    }

    // region App 控制
    public LiveData<Boolean> getCameraState() {
        return cameraState;
    }
    public LiveData<Void> getTakePicture() {
        return takePicture;
    }

    // endregion

    // region 蓝牙数据接收和发送

    @Override
    public CameraModel createModel() {
        return new CameraModel(this);
    }

    public void setCameraOpen(boolean open) {
        byte command = COMMAND_OPEN_CAMERA;
        byte[] toSend = new byte[]{
                -86,
                85,
                command,
                (byte) (open ? 0x01 : 0x00)
        };
        getModel().sendData(toSend);
    }

    public void setTakePictureVideo(boolean pictureVideo) {
        byte command = COMMAND_TAKE_PICTURE_VIDEO;
        byte[] toSend = new byte[]{
                -86,
                85,
                command,
                (byte) (pictureVideo ? 0x01 : 0x00)
        };
        getModel().sendData(toSend);
    }


    public void setAppOpenCamera(boolean open) {
        byte command = COMMAND_APP_OPEN_CAMERA;
        byte[] bytes = new byte[]{
                -86,
                85,
                command,
                (byte) (open ? 0x01 : 0x00)
        };
        getModel().sendData(bytes);
    }

    public void sendImageInfo(int imageSize) {
        byte command = COMMAND_SEND_IMAGE_INFO;
        byte[] size = DataConvertUtils.intToBytes(imageSize);
        // Header and command take indexes 0 to 2, and the bytes from intToBytes are copied in from
        // index 3, which leaves room for four.
        byte[] sizeBytes = new byte[7]; // 包含start data1, start data2, 命令字
        sizeBytes[0] = -86;
        sizeBytes[1] = 85;
        sizeBytes[2] = command;
        System.arraycopy(size, 0, sizeBytes, 3, size.length);
        getModel().sendData(sizeBytes); // 发送数据包
    }

    public void setZoom(byte length) {
        byte command = COMMAND_SEND_ZOOM;
        byte[] bytes = new byte[]{
                -86,
                85,
                command,
                length
        };
        getModel().sendData(bytes);
    }

    public void setPhotoVideoMode(boolean pictureVideo) {
        byte command = COMMAND_SEND_PHOTO_VIDEO_MODE;
        byte[] bytes = new byte[]{
                -86,
                85,
                command,
                (byte) (pictureVideo ? 0x01 : 0x00)
        };
        getModel().sendData(bytes);
    }

    // endregion

    // 同屏和发送相关
    public final void sendImage(Bitmap image, Integer maxWidth, Integer maxHeight, Float rotation, Integer quality) {
        if (image == null) {
            // With no bitmap, a black frame at the target size is sent instead.
            image = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.BLACK);
        }
        // The image is rotated, scaled to the size the device reported, then compressed with the
        // given quality.
        Bitmap rotated = BitmapUtils.rotate(image, rotation);
        Bitmap scaled = BitmapUtils.scale(rotated, maxWidth, maxHeight);
        byte[] array = BitmapUtils.compress(scaled, quality);
        if (array != null) {
            // send image info first
            sendImageInfo(array.length);
            Handler h = handler;
            // After onDestroy the handler is null and only the size packet is sent.
            if (h != null) {
                h.postDelayed(() -> {
                    sendPacket(array);
                }, 10);
            }

        }
    }

    public final void sendPacket(byte[] packet) {
        getModel().sendData(packet);
    }

    public void requestLastImage() {
        // For example, when blocked until 1500 and asked at 1200, remainMs is 300: any pending
        // deferred send is replaced, and one send runs about 300 ms later.
        long remainMs = sameScreenBlockedUntilMs - SystemClock.elapsedRealtime();
        if (remainMs > 0) {
            handler.removeCallbacks(delayedSendLastImageRunnable);
            handler.postDelayed(delayedSendLastImageRunnable, remainMs);
            return;
        }
        sendLastImage();
    }

    public final void sendLastImage() {
        // Copies the fields into locals, so the background task uses one consistent set even if a
        // new OPEN_CAMERA packet arrives in the meantime.
        Bitmap image = lastBitmap;
        Integer width = this.width;
        Integer height = this.height;
        Float rotation = this.rotation;
        Integer bufferSize = this.bufferSize;

        if (width != null && height != null && rotation != null && bufferSize != null) {
            // Rotating, scaling and compressing run off the calling thread.
            AsyncTask.execute(() -> {
                sendImage(image, width, height, rotation, bufferSize);
            });
        }
    }

    public void setLastBitmap(Bitmap lastBitmap) {
        this.lastBitmap = lastBitmap;
    }

    public void startSameScreenReceive() {
        // Registers this presenter for the connected device, so onSameScreenReceived starts
        // getting packets.
        bleManager.setSameScreenReceiveListener(getConnectedDevice(), this);
    }

    public void stopSameScreenReceive() {
        bleManager.removeSameScreenReceiveListener(getConnectedDevice());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Cancels any deferred send before the handler is dropped.
            handler.removeCallbacks(delayedSendLastImageRunnable);
        }
        handler = null;
    }
}
