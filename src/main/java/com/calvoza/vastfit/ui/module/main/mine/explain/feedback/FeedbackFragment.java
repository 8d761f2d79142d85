/*
 * Collects feedback text, an email address and up to four pictures, and hands them to
 * FeedbackPresenter for checks and upload. The picture strip's list holds the picked file paths,
 * followed by one empty string that serves as the add slot while fewer than four pictures are
 * picked. Tapping the add slot checks camera permissions and opens the album, and the picked
 * picture comes back through onActivityResult. When the request completes, a success toast is
 * shown and the fragment goes back.
 */
package com.calvoza.vastfit.ui.module.main.mine.explain.feedback;

import android.content.DialogInterface;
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
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.BaseDialog;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.mine.MineActivity;
import com.calvoza.vastfit.utils.ImageUtil;
import com.calvoza.vastfit.utils.UriUtil;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.MyEditText;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class FeedbackFragment extends BaseImmersiveFragment<FeedbackPresenter> implements FeedbackContract.IFeedbackView, OnItemChildClickListener {
    @BindView(R.id.et_feedback_content)
    MyEditText etFeedbackContent;
    @BindView(R.id.rv_feedback_image)
    RecyclerView rvFeedbackImage;
    private FeedbackImageAdapter feedbackImageAdapter;
    private MineActivity mineActivity;
    @BindView(R.id.et_feedback_email)
    MyEditText etFeedbackEmail;

    @Override
    public void initData() {
        // Seeds the strip with the empty add slot, which the adapter draws without a delete icon.
        feedbackImageAdapter.addData("");
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_feedback,container,false);
    }

    @Override
    public void initViews() {
        mineActivity = (MineActivity) getActivity();
        if (mineActivity!=null&&!mineActivity.isFinishing()){
            mineActivity.setToolbarTitleRes(R.string.feedback);
            // ADJUST_PAN pans the window to keep the focused field above the soft keyboard instead
            // of resizing the layout.
            mineActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFeedbackImage.setLayoutManager(layoutManager);
        feedbackImageAdapter = new FeedbackImageAdapter(R.layout.item_feedback_image);
        rvFeedbackImage.setAdapter(feedbackImageAdapter);
        // Only the image and its delete icon report clicks, and onItemChildClick tells them apart
        // by view id.
        feedbackImageAdapter.addChildClickViewIds(R.id.iv_item_feedback_image);
        feedbackImageAdapter.addChildClickViewIds(R.id.iv_item_feedback_image_delete);
        feedbackImageAdapter.setOnItemChildClickListener(this);

    }
    @Override
    public void onRequestCompleted() {
        super.onRequestCompleted();
        showToastRes(R.string.toast_submit_success);
        onBackPressedSafely();
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        String path = feedbackImageAdapter.getItem(position);
        // Deleting removes the entry by value, so the first equal path goes. If the new last entry
        // is a picture, the add slot is appended again: [p1, p2, p3, p4] minus p2 gives [p1, p3,
        // p4, ""], while [p1, ""] minus p1 gives [""] with nothing added.
        if (view.getId() == R.id.iv_item_feedback_image_delete) {
            //删除图片
            feedbackImageAdapter.remove(path);
            // 末尾不是添加占位图时，补回占位图
            String s = feedbackImageAdapter.getItem(feedbackImageAdapter.getItemCount() - 1);
            if (!TextUtils.isEmpty(s)) {
                feedbackImageAdapter.addData("");
            }
        } else {
            // Tapping a picked picture does nothing; only the empty add slot goes on to open the
            // album.
            if (!TextUtils.isEmpty(path)) {
                return;
            }
            String[] permissions = PermissionsUtil.getCameraPermissions();
            if (PermissionsUtil.hasPermissions(this,permissions)){
                ImageUtil.openAlbum(mineActivity,4);
            }else {
                // Missing permissions are requested: a plain denial does nothing, a permanent
                // denial offers the settings dialog, and a grant opens the album.
                Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                            @Override
                            public void onDenied() {

                            }

                            @Override
                            public void onNeverAskAgain() {
                                showPermissionDialog(
                                        getString(R.string.dialog_open_camera_permissions_title),
                                        getString(R.string.dialog_open_camera_permissions_message),
                                        R.string.open_immediately,
                                        R.string.cancel,
                                        R.string.toast_scan_code_need_open_camera_permissions);
                            }

                            @Override
                            public void onGranted() {
                                ImageUtil.openAlbum(mineActivity,4);
                            }
                        },
                        permissions);
                // The request's Disposable is kept by the presenter's subscription manager
                // alongside its other subscriptions.
                getPresenter().getSubscriptionManager().addSubscription(disposable);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent adds nothing.
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        //获取图片绝对路径
        String path = UriUtil.getPath(getContext(), uri);
        Logger.d(path);
        // A picture without a readable path is not added; an empty entry would be taken for the add slot.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        int itemCount = feedbackImageAdapter.getItemCount();
        // Four entries here means three pictures plus the add slot, so the slot is dropped and the
        // fourth picture fills the strip with no add slot left.
        if (itemCount == 4 ) {
            //数量为4，移除最后一张添加图
            feedbackImageAdapter.remove("");
        }
        // Index itemCount-1 puts the path where the add slot was, just before it: [p1, ""] has
        // itemCount 2, so p2 goes in at 1 to give [p1, p2, ""].
        feedbackImageAdapter.addData(itemCount-1,path);
    }
    @OnClick({R.id.bt_feedback_submit})
    public void onViewClicked() {
        String feedbackContent=etFeedbackContent.getContent();
        String emailAddress=etFeedbackEmail.getContent();
        // The list still ends with the empty add slot when fewer than four pictures are picked;
        // the presenter's size check and the model's skipping of empty paths rely on that.
        List<String> paths = feedbackImageAdapter.getData();
        // 交给presenter去处理
        ((FeedbackPresenter)getPresenter()).validateAndSubmit(feedbackContent, emailAddress, paths);
    }
    /**
     * Opens this app's page in the system app settings, where the permission can be granted by
     * hand; the parameters fit the dialog's click callback.
     */
    private void openAppSettings(DialogInterface dialog, int which){
        String packageName = Utils.getAppPackageName(getContext());
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        startActivityForResult(intent, 3);
    }

    /**
     * The accept button opens the app settings, and the deny button only shows the toast named by
     * toastMessageRes.
     */
    private void showPermissionDialog(String title, String message, int acceptCodeRes,
                                      int denyCodeRes, int toastMessageRes){
        BaseDialog .showTwoButtonDialog(getContext(), title, message, acceptCodeRes, denyCodeRes,
                (d, w) -> openAppSettings(d, w),
                (d, w) -> showToastMessage(toastMessageRes, d, w));
    }
    private void showToastMessage(int messageRes, DialogInterface dialog, int which){
        showToastRes(messageRes);
    }

}
