/*
 * Drives the camera page's gallery by starting CameraActivity with the GalleryFragment name. It
 * opens the page first with an empty media folder, then again after one photo and one video are
 * written straight into CameraConstants' media folder. It checks the grid's order, opens the older
 * photo in the paged preview, starts the player on the video page and goes back to the grid. After
 * each tap the main looper is drained, and views are laid out by hand, so that fragment swaps and
 * list binding are done before the next assert.
 */
package com.calvoza.vastfit.ui.module.main.camera.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.ui.module.main.camera.CameraActivity;
import com.calvoza.vastfit.ui.module.main.camera.CameraConstants;
import com.calvoza.vastfit.utils.FragmentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The gallery of the camera page: what was taken, newest first, each opened in a page, and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryTest {

    /**
     * Runs only the main looper tasks already due, without moving the clock on; the gallery's taps
     * and fragment swaps finish here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call builds a new activity, so the grid reads the media folder as it stands at that
     * moment; the empty one opened first stays alive beside it.
     */
    private static CameraActivity openGallery() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        intent.putExtra("fragment_name", GalleryFragment.class.getSimpleName());
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    /**
     * Forces one measure and layout at an exact 1080 x 1920, so the list has bound its holders
     * before findViewHolderForAdapterPosition is asked for them.
     */
    private static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theTakenPhotosAndVideosOpenInPagesAndBack() throws Exception {
        // The media folder starts empty in the fresh test application, so the empty label shows.
        CameraActivity empty = openGallery();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());

        File photo = new File(CameraConstants.getMediaDir(RuntimeEnvironment.getApplication()), "IMG_20260101_080000_000.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Set times make the order certain: the video at 2,000,000 ms is newer than the photo at
        // 1,000,000 ms, so the video is item 0 and the photo is item 1.
        photo.setLastModified(1_000_000L);
        File video = new File(CameraConstants.getMediaDir(RuntimeEnvironment.getApplication()), "VID_20260101_090000_000.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        video.setLastModified(2_000_000L);

        CameraActivity activity = openGallery();
        assertEquals(activity.getString(R.string.str_picture), ((android.widget.TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.rv_media_grid);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        lay(grid);
        // Two items means both files were picked up, in the order traced above.
        assertEquals(2, grid.getAdapter().getItemCount());

        // the photo (second, older) opens in its page; the video page before it has the player
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(FragmentUtil.getCurrentFragment(activity) instanceof MediaPreviewFragment);
        ViewPager2 pages = activity.findViewById(R.id.photo_view_pager);
        assertEquals(2, pages.getAdapter().getItemCount());
        // The pager opens on the tapped item, so index 1 is the photo, and it holds both files.
        assertEquals(1, pages.getCurrentItem());
        // No smooth scroll, so the page switch is done before the layout below.
        pages.setCurrentItem(0, false);
        lay(pages);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, which is how the
        // page holder is reached.
        RecyclerView pageList = (RecyclerView) pages.getChildAt(0);
        MediaPageAdapter.PageHolder videoPage = (MediaPageAdapter.PageHolder) pageList.findViewHolderForAdapterPosition(0);
        // Only the video page shows the play overlay; tapping it shows the player view with a
        // player set.
        assertEquals(View.VISIBLE, videoPage.ivPlayOverlay.getVisibility());
        videoPage.ivPlayOverlay.performClick();
        idle();
        assertEquals(View.VISIBLE, videoPage.pvMedia.getVisibility());
        assertTrue(videoPage.pvMedia.getPlayer() != null);

        MediaPreviewFragment preview = (MediaPreviewFragment) FragmentUtil.getCurrentFragment(activity);
        // Back from the preview removes its fragment and uncovers the gallery, which is not hidden
        // and has the base toolbar visible again.
        preview.getView().findViewById(R.id.ib_back).performClick();
        idle();
        assertFalse(preview.isAdded());
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GalleryFragment) {
                assertFalse(fragment.isHidden());
            }
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_base).getVisibility());
    }
}
