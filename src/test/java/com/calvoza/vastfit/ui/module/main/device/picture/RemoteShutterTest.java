/*
 * Drives the device picture page through Device2Rig, with the watch connected and camera
 * permission granted. Setup writes three small files into the app's Photo folder under the public
 * Downloads directory; the album later lists them and the shutter test counts against them. One
 * test follows byte 0 of watch setting 116 from page open to activity destruction. One fires the
 * watch shutter into the camera that CameraStandIn shows and checks the saved photo and its
 * thumbnail. One selects and deletes photos in the album grid.
 */
package com.calvoza.vastfit.ui.module.main.device.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.TestHost;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.device.Device2Rig;
import com.calvoza.vastfit.ui.module.main.device.picture.album.PhoneAlbumAdapter;
import com.calvoza.vastfit.ui.module.main.device.picture.album.PhoneAlbumFragment;
import com.calvoza.vastfit.stubs.camera.CameraStandIn;
import com.calvoza.vastfit.views.CameraPreview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The remote-shutter page (camera-stream flag off) and the phone album it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteShutterTest {

    private final Device2Rig rig = new Device2Rig();
    /**
     * The three files written in setUp, in index order; their parent folder is the one the shutter
     * test watches and the album lists.
     */
    private final List<File> photos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestHost.armClicks();
        rig.connect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/Photo");
        // Setup fails unless the folder exists afterwards; a folder left by an earlier run is
        // reused, and its same-named files are overwritten.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        for (int i = 0; i < 3; i++) {
            File photo = new File(dir, "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Each file holds only the JPEG start marker 0xFF 0xD8 followed by its index byte,
                // so the three contents differ.
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            }
            photos.add(photo);
        }
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void thePageStartsTheWatchShutterAndTheWatchEndsIt() throws Exception {
        rig.open("TakePicturesFragment", null);
        // Opening the page must send command 116 at least once, and byte 0 of that setting must
        // then be 1.
        Device2Rig.await(() -> rig.count(116) >= 1);
        assertEquals(1, rig.watch.getSetting(116)[0]);

        rig.watch.shutter(0);
        // shutter(0) from the watch makes the activity finish; the test then destroys it itself,
        // and only after that does it wait for the setting to return to 0.
        Device2Rig.await(() -> rig.controller.get().isFinishing());
        rig.controller.pause().stop().destroy();
        rig.controller = null;
        Device2Rig.await(() -> rig.watch.getSetting(116)[0] == 0);
    }

    @Test
    @Config(shadows = {CameraStandIn.ShadowCaptureSession.class, CameraStandIn.ShadowCameraImage.class})
    public void theWatchShutterTakesAPhotoIntoTheAlbum() throws Exception {
        // The camera is installed before the page opens, so the page finds it when it starts the
        // preview.
        CameraStandIn.install(RuntimeEnvironment.getApplication());
        rig.open("TakePicturesFragment", null);
        TakePicturesFragment page = rig.page();
        CameraStandIn.showPreview(page.getView());
        CameraPreview preview = page.getView().findViewById(R.id.camera_preview);
        // The shutter is pressed only once the preview has a capture session.
        Device2Rig.await(() -> preview.getCameraCaptureSession() != null);

        rig.watch.shutter(1);
        File dir = photos.get(0).getParentFile();
        // The three setup files plus the new photo make four entries.
        Device2Rig.await(() -> dir.listFiles().length == 4);
        ImageView thumbnail = page.getView().findViewById(R.id.iv_take_photo_preview_image);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        // The thumbnail's bitmap is 1920 pixels wide, and the page stays open after the shot,
        // unlike in the shutter(0) case.
        assertEquals(1920, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        assertFalse(rig.controller.get().isFinishing());
        // The preview's own file no longer exists once the photo is in the folder.
        assertFalse(preview.getFile().exists());
    }

    @Test
    public void theAlbumDeletesExactlyThePhotosSelected() throws Exception {
        rig.open("TakePicturesFragment", null);
        // Clicking the thumbnail opens the album, which must list exactly the three setup files.
        rig.page().getView().findViewById(R.id.iv_take_photo_preview_image).performClick();
        Device2Rig.await(() -> rig.page() instanceof PhoneAlbumFragment);
        PhoneAlbumFragment album = rig.page();
        RecyclerView grid = album.getView().findViewById(R.id.rv_picture_list);
        PhoneAlbumAdapter adapter = (PhoneAlbumAdapter) grid.getAdapter();
        Device2Rig.await(() -> adapter.getItemCount() == 3);

        // The toolbar's right button turns on selection mode, shown by the ll_photo_change bar.
        rig.controller.get().findViewById(R.id.fl_toolbar_right).performClick();
        Device2Rig.idle();
        assertEquals(View.VISIBLE, album.getView().findViewById(R.id.ll_photo_change).getVisibility());
        // measure and layout make the grid create its rows, so getChildAt returns a row; the grid
        // is laid out again after the first click before child 2 is used.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // The middle entry stays unselected while rows 0 and 2 are checked.
        String kept = adapter.getData().get(1);
        grid.getChildAt(0).findViewById(R.id.cb_photo).performClick();
        Device2Rig.idle();
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(2).findViewById(R.id.cb_photo).performClick();
        Device2Rig.idle();
        album.getView().findViewById(R.id.tv_photo_delete).performClick();
        Device2Rig.idle();

        assertEquals(1, adapter.getItemCount());
        assertEquals(kept, adapter.getData().get(0));
        for (File photo : photos) {
            // Only the file whose absolute path equals kept may still exist, so the adapter's
            // entries are absolute paths.
            assertEquals(photo.getAbsolutePath().equals(kept), photo.exists());
        }
        assertEquals(View.GONE, album.getView().findViewById(R.id.ll_photo_change).getVisibility());
        // After the delete, the bar hides and kept is not among the selected photos.
        assertFalse(adapter.getSelectedPhotos().containsValue(kept));
    }
}
