/*
 * Shows the feedback form and keeps a horizontal list of attached image paths, whose last entry is
 * an empty string acting as the add slot until four images are chosen. Tapping the add slot checks
 * storage permissions and opens the gallery, and the chosen image comes back through
 * onActivityResult to be inserted before the slot. The submit click hands both text fields and the
 * whole list, slot included, to the presenter, which validates them and asks the model to upload;
 * on success the fragment shows a toast and goes back.
 */
package com.braviza.vastfit.ui.module.main.mine.explain.feedback;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.orhanobut.logger.Logger;
import com.braviza.vastfit.R;
import com.braviza.vastfit.dialog.BaseDialog;
import com.braviza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.braviza.vastfit.ui.module.main.mine.MineActivity;
import com.braviza.vastfit.utils.ImageUtil;
import com.braviza.vastfit.utils.PermissionsUtil;
import com.braviza.vastfit.utils.Utils;
import com.braviza.vastfit.views.MyEditText;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 用户反馈页面
 */
public class FeedbackFragment extends BaseImmersiveFragment
    <FeedbackPresenter> implements FeedbackContract.IFeedbackView, OnItemChildClickListener {

    @BindView(R.id.et_feedback_content)
    MyEditText etFeedbackContent;

    @BindView(R.id.rv_feedback_image)
    RecyclerView rvFeedbackImage;

    @BindView(R.id.et_feedback_email)
    MyEditText etFeedbackEmail;

    /**
     * Host activity, cast in initUI; used for the toolbar title, the window input mode, launching
     * the gallery and turning the returned Uri into a path.
     */
    private MineActivity mineActivity;

    private FeedbackImageAdapter feedbackImageAdapter;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    protected void initUI() {
        // 设置界面标题
        mineActivity = (MineActivity) getActivity();
        if (mineActivity != null && !mineActivity.isFinishing()) {
            mineActivity.setToolbarTitle(R.string.feedback);
            //解决输入框弹出时被键盘遮挡的问题
            mineActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Images scroll sideways, and both the picture and its delete icon report clicks to
        // onItemChildClick.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvFeedbackImage.setLayoutManager(layoutManager);
        feedbackImageAdapter = new FeedbackImageAdapter(R.layout.item_feedback_image);
        rvFeedbackImage.setAdapter(feedbackImageAdapter);
        feedbackImageAdapter.addChildClickViewIds(R.id.iv_item_feedback_image);
        feedbackImageAdapter.addChildClickViewIds(R.id.iv_item_feedback_image_delete);
        feedbackImageAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected FeedbackPresenter initPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void initData() {
        // Seeds the list with the empty add slot, so an untouched form holds one item, which the
        // presenter reads as no image chosen.
        feedbackImageAdapter.addData("");
    }

    @OnClick(R.id.bt_feedback_submit)
    public void onViewClicked() {
        String feedback = etFeedbackContent.getContent();
        String emailOrPhone = etFeedbackEmail.getContent();
        List<String> imageList = feedbackImageAdapter.getData();
        getPresenter().submitFeedback(feedback, emailOrPhone, imageList);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        String item = feedbackImageAdapter.getItem(position);
        if (view.getId() == R.id.iv_item_feedback_image_delete) {
            // remove(item) removes by value; afterwards, if the last entry is a real path, the
            // list was full with no slot, so a new empty slot is appended. E.g. [a,b,c,d] minus b
            // gives [a,c,d], then [a,c,d,""].
            feedbackImageAdapter.remove(item);
            if (!TextUtils.isEmpty(feedbackImageAdapter.getItem(feedbackImageAdapter.getItemCount() - 1))) feedbackImageAdapter.addData("");
        } else {
            // Only the empty add slot opens the gallery; taps on an existing picture do nothing.
            if (!TextUtils.isEmpty(item)) return;

            String[] permissions = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE };
            if (PermissionsUtil.isPermissions(this, permissions)) {
                ImageUtil.openGallery(mineActivity, 4);
            } else {
                Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                    @Override
                    public void onGranted() {
                        ImageUtil.openGallery(mineActivity, 4);
                    }

                    @Override
                    public void onRefuse() {

                    }

                    @Override
                    public void onNoLongerAsk() {
                        String title = getString(R.string.dialog_open_camera_permissions_title);
                        String message = getString(R.string.dialog_open_camera_permissions_message);
                        // Runs once the user has blocked further permission prompts, since the
                        // system will no longer ask; it offers the app settings page instead.
                        showNoLongerAskDialog(title, message, R.string.open_immediately, R.string.cancel, R.string.toast_scan_code_need_open_camera_permissions);
                    }
                }, permissions);

                // The pending permission request is stored with the presenter's subscriptions
                // rather than dropped.
                getPresenter().getSubscriptionManager().add(disposable);
            }
        }
    }

    /**
     * Confirm opens this app's system settings page, found by package name, with request code 3;
     * cancel only shows the given toast.
     */
    private void showNoLongerAskDialog(String title, String message, int confirmStringId, int cancelStringId, int toastStringId) {
        BaseDialog.secondLevelConfirmDialog(getContext(), title, message, confirmStringId, cancelStringId, (dialog, which) -> {
            String packageName = Utils.getPackageName(getContext());
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
            startActivityForResult(intent, 3);
        }, (dialog, which) -> showShortToast(toastStringId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without an intent leave the list unchanged.
        if (data == null) return;

        Uri uri = data.getData();

        String path = ImageUtil.formatUri(mineActivity, uri);
        Logger.d(path);

        // The new path goes before the add slot, at index itemCount - 1. With [a,b,c,""] the count
        // is 4, so the slot is removed first and d lands at index 3, giving four images and no
        // slot; with [a,""] d lands at index 1, giving [a,d,""].
        int itemCount = feedbackImageAdapter.getItemCount();
        if (itemCount == 4) {
            feedbackImageAdapter.remove("");
        }
        feedbackImageAdapter.addData(itemCount - 1, path);
    }

    @Override
    public void onApiRequestSuccess() {
        super.onApiRequestSuccess();
        showShortToast(R.string.toast_submit_success);

        // 提交后返回上一页
        onBackPressed();
    }

}
