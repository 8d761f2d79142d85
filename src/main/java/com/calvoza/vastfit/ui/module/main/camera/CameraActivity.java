/*
 * Hosts either the camera page or the gallery page in one common layout, picking between them by
 * the "fragment_name" extra of the launching intent. onCreate reads that extra to decide whether
 * the window may show over the lock screen and wake the device. initViews, run by the base
 * activity, sets the container id before showFragmentFromIntent adds the fragment. The toolbar is
 * hidden for the camera page and shown with a back icon and a title for the gallery.
 */
package com.calvoza.vastfit.ui.module.main.camera;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.calvoza.vastfit.ui.module.main.camera.album.GalleryFragment;

public class CameraActivity extends BaseImmersiveActivity {

    /**
     * Root of the common page layout, recoloured by setLayoutBackground.
     */
    @BindView(R.id.ll_common_view)
    LinearLayout llCommonView;

    /**
     * Divider under the toolbar, shown and hidden together with it.
     */
    @BindView(R.id.v_underline)
    View underline;

    @Override
    public String getPageName() {
        // Gives "CameraActivity".
        return this.getClass().getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_page;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // True only when extras exist and name "CameraFragment". A missing extra or any other
        // name, such as "GalleryFragment", leaves the lock-screen handling off.
        boolean isCameraPage = extras != null
                && CameraFragment.class.getSimpleName().equals(extras.getString("fragment_name"));

        // Allow the camera UI to appear over lock screen.
        if (isCameraPage && Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            // setShowWhenLocked exists from API 27, which the strict greater-than check against O
            // (API 26) guarantees; the window flags below are added on every version as well.
            setShowWhenLocked(true);
        }

        // Keep the screen on; wake it and show over the lock screen only for the camera page.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isCameraPage) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            );
        }
    }

    /** 根据 Intent 中的 fragment_name 决定展示哪个 Fragment */
    public final void showFragmentFromIntent() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            String fragmentName = arguments.getString("fragment_name");

            if (CameraFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarVisible(false);
                CameraFragment fragment = new CameraFragment();
                // The whole extras bundle, fragment_name included, becomes the fragment's
                // arguments.
                fragment.setArguments(arguments);
                // Relies on setFragmentId having run first in initViews. An unknown or absent name
                // adds nothing and leaves the container empty.
                addFragment(getFragmentId(), fragment);
            } else if (GalleryFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarVisible(true);
                setToolbarLeftIcon(R.mipmap.ic_back_black);
                setToolbarTitleRes(R.string.str_picture);
                GalleryFragment fragment = new GalleryFragment();
                fragment.setArguments(arguments);
                addFragment(getFragmentId(), fragment);
            }
        }
    }

    /** 设置整页根布局背景颜色 */
    public void setLayoutBackground(@ColorInt int color) {
        llCommonView.setBackgroundColor(color);
    }

    /** 显示或隐藏工具栏及标题栏下方分割线 */
    public void setToolbarVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden toolbar takes no space.
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        underline.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Must come before showFragmentFromIntent, which adds into getFragmentId().
        setFragmentId(R.id.fragment_common);

        showFragmentFromIntent();
    }

}
