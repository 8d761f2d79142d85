/*
 * Runs a step-by-step flow for deleting the user's data or account, and tracks which step is
 * active only through which panel is visible. The flow goes from the selection list, to a hint
 * with an OK button, to a password field (only for login-type accounts), then to a confirm dialog,
 * a presenter call, and finally the success text or a logout. The title field records the chosen
 * action and picks both the dialog text and the presenter method. The back key walks back one step
 * at a time, so any new panel must be added to both onViewClicked and onBackPressedSafely.
 */
package com.calvoza.vastfit.ui.module.main.mine.setting.rights;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.ConfirmDialog;
import com.calvoza.vastfit.manager.UserManager;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.mine.MineActivity;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.MyButton;
import com.calvoza.vastfit.views.MyEditText;

/**
 * Acts as the MVP view for UserRightsPresenter and as the listener for ConfirmDialog, whose
 * confirmation arrives in onConfirm.
 */
public class UserRightsFragment extends BaseImmersiveFragment<UserRightsPresenter> implements UserRightsContract.IUserRightsView, ConfirmDialog.OnConfirmListener {


    @BindView(R.id.linear_user_rights_select)
    LinearLayout linearUserRightsSelect;
    @BindView(R.id.tv_user_rights_hint)
    TextView tvUserRightsHint;
    @BindView(R.id.fl_user_rights_password)
    FrameLayout flUserRightsPassword;
    @BindView(R.id.et_user_rights_password)
    MyEditText etUserRightsPassword;
    @BindView(R.id.cb_user_rights_password_visibility)
    CheckBox cbUserRightsPasswordVisibility;
    @BindView(R.id.tv_user_rights_success)
    TextView tvUserRightsSuccess;
    @BindView(R.id.bt_user_rights_ok)
    MyButton btUserRightsOk;

    private MineActivity mineActivity;
    /**
     * Holds the string resource id of the chosen action, either R.string.clear_data or
     * R.string.clear_account. It stays 0 until a row is tapped, and it serves as the toolbar
     * title, the dialog title and the branch key in onConfirm.
     */
    private int title;

    @Override
    public void showClearDataSuccess() {
        // Login-type accounts stay on this screen with the success text shown and 0 passed to
        // setToolbarLeftIcon; the next OK tap on that panel logs out. Other accounts are logged
        // out at once with logout(false).
        if (UserManager.getInstance().isLoginType()) {
            mineActivity.setToolbarLeftIcon(0);
            flUserRightsPassword.setVisibility(View.GONE);
            tvUserRightsSuccess.setVisibility(View.VISIBLE);
            tvUserRightsSuccess.setText(R.string.clear_data_success);
        } else {
            mineActivity.logout(false);
        }
    }

    @Override
    public void showClearAccountSuccess() {
        // Follows the same branching as showClearDataSuccess and differs only in the success
        // message.
        if (UserManager.getInstance().isLoginType()) {
            mineActivity.setToolbarLeftIcon(0);
            flUserRightsPassword.setVisibility(View.GONE);
            tvUserRightsSuccess.setVisibility(View.VISIBLE);
            tvUserRightsSuccess.setText(R.string.clear_account_success);
        } else {
            mineActivity.logout(false);
        }
    }


    @Override
    @NonNull
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void initData() {

    }

    @Override
    @NonNull
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_rights, container, false);
    }

    @Override
    public void initViews() {
        // Assumes the host is a MineActivity; the cast throws if the fragment is placed in any
        // other activity.
        mineActivity = (MineActivity) getActivity();
        if (mineActivity != null && !mineActivity.isFinishing()) {
            mineActivity.setToolbarTitleRes(R.string.user_rights);
        }
    }

    @Override
    public void onBackPressedSafely() {
        // Unwinds one step per press. With the selection list visible, the default back handling
        // runs. With the hint visible, the list comes back and the OK button is hidden. With the
        // password field visible, the hint returns and the typed password is cleared. When only
        // the success text is visible, none of the branches match and back does nothing.
        if (linearUserRightsSelect.getVisibility() == View.VISIBLE) {
            super.onBackPressedSafely();
        } else if (tvUserRightsHint.getVisibility() == View.VISIBLE) {
            mineActivity.setToolbarTitleRes(R.string.user_rights);
            tvUserRightsHint.setVisibility(View.GONE);
            btUserRightsOk.setVisibility(View.GONE);
            linearUserRightsSelect.setVisibility(View.VISIBLE);
        } else if (flUserRightsPassword.getVisibility() == View.VISIBLE) {
            flUserRightsPassword.setVisibility(View.GONE);
            tvUserRightsHint.setVisibility(View.VISIBLE);
            etUserRightsPassword.setText("");
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Sends the back key through the step-by-step handler and returns false here instead of
        // passing the key to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedSafely();
            return false;
        }
        return super.onKeyEvent(keyCode, event);
    }

    @Override
    public UserRightsPresenter createPresenter() {
        return new UserRightsPresenter(this);
    }

    @OnCheckedChanged({R.id.cb_user_rights_password_visibility})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked box shows the password as plain text and an unchecked box masks it.
        etUserRightsPassword.setTransformationMethod(isChecked ?
                HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        // Puts the caret back at the end of the current text after the display mode changes.
        etUserRightsPassword.setSelection(etUserRightsPassword.getContent().length());
    }

    @Override
    public void onConfirm() {
        // For non-login accounts the password panel is never shown, so this is whatever text the
        // field holds; the model does not read it in that case. If title is still 0, neither
        // branch runs and nothing is sent.
        String password = etUserRightsPassword.getContent();
        if (title == R.string.clear_data) {
            getPresenter().clearUserData(password);

        } else if (title == R.string.clear_account) {
            getPresenter().clearAccount(password);
        }
    }

    @OnClick({R.id.linear_clear_data, R.id.linear_clear_account, R.id.bt_user_rights_ok})
    public void onViewClicked(View view) {
        // Both selection rows lead to the same hint step and differ only in the title and the hint
        // text they set.
        if (view.getId() == R.id.linear_clear_data) {// 清除用户数据
            title = R.string.clear_data;
            mineActivity.setToolbarTitleRes(title);

            linearUserRightsSelect.setVisibility(View.GONE);
            btUserRightsOk.setVisibility(View.VISIBLE);
            tvUserRightsHint.setVisibility(View.VISIBLE);
            tvUserRightsHint.setText(R.string.clear_data_content);

        } else if (view.getId() == R.id.linear_clear_account) {// 清除账号
            title = R.string.clear_account;
            mineActivity.setToolbarTitleRes(title);

            linearUserRightsSelect.setVisibility(View.GONE);
            btUserRightsOk.setVisibility(View.VISIBLE);
            tvUserRightsHint.setVisibility(View.VISIBLE);
            tvUserRightsHint.setText(R.string.clear_account_content);

        } else if (view.getId() == R.id.bt_user_rights_ok) {
            // For login-type accounts, OK advances the visible panel. The hint moves to the
            // password field, and the password field is checked before the dialog opens. For
            // example, an empty entry shows input_password, an entry rejected by
            // Utils.isValidPassword shows psw_error, and an accepted entry opens the confirm
            // dialog. When the success text is showing, OK logs out.
            if (UserManager.getInstance().isLoginType()) {
                if (tvUserRightsHint.getVisibility() == View.VISIBLE) {
                    tvUserRightsHint.setVisibility(View.GONE);
                    flUserRightsPassword.setVisibility(View.VISIBLE);
                } else if (flUserRightsPassword.getVisibility() == View.VISIBLE) {
                    String password = etUserRightsPassword.getContent();
                    if (!TextUtils.isEmpty(password)) {
                        if (Utils.isValidPassword(password)) {
                            // Chooses the dialog hint from title and passes 0 when no action has
                            // been chosen; this fragment receives the confirmation in onConfirm.
                            ConfirmDialog.showThinkAgainDialog(mineActivity,
                                    title == R.string.clear_data ? R.string.dialog_clear_data_hint : title == R.string.clear_account ? R.string.dialog_clear_account_hint : 0,
                                    title, this);
                        } else {
                            showToastRes(R.string.psw_error);
                        }
                    } else {
                        showToastRes(R.string.input_password);
                    }
                } else if (tvUserRightsSuccess.getVisibility() == View.VISIBLE) {// 点击完成注销账号
                    mineActivity.logout(false);
                }
            } else {
                // Non-login accounts skip both the hint-to-password step and the password check,
                // so OK opens the confirm dialog directly.
                ConfirmDialog.showThinkAgainDialog(mineActivity,
                        title == R.string.clear_data ? R.string.dialog_clear_data_hint : title == R.string.clear_account ? R.string.dialog_clear_account_hint : 0,
                        title, this);
            }
        }
    }
}
