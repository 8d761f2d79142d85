/*
 * Hosts one device-settings screen, chosen by the "fragment_name" extra. initViews registers the
 * shared container, then initFragmentFromIntent compares that extra with each candidate fragment's
 * simple class name. On the first match it sets the toolbar title and adds that fragment. Results
 * that reach the legacy onActivityResult with RESULT_OK are passed on to the fragment currently
 * shown. setContentBackgroundColor recolors the root layout.
 */
package com.calvoza.vastfit.ui.module.main.device;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.ColorInt;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.device.DialDetails;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.device.alarmclock.AlarmClockFragment;
import com.calvoza.vastfit.ui.module.main.device.bluetooth.BleScanningFragment;
import com.calvoza.vastfit.ui.module.main.device.bluetooth.devicelist.BleDeviceListFragment;
import com.calvoza.vastfit.ui.module.main.device.bright.BrightScreenFragment;
import com.calvoza.vastfit.ui.module.main.device.business.BusinessCarFragment;
import com.calvoza.vastfit.ui.module.main.device.contracs.ContactsFragment;
import com.calvoza.vastfit.ui.module.main.device.editwatch.WatchEditFragment;
import com.calvoza.vastfit.ui.module.main.device.heart.AutomaticHeartFragment;
import com.calvoza.vastfit.ui.module.main.device.medicine.MedicineFragment;
import com.calvoza.vastfit.ui.module.main.device.menstrual.MenstrualCycleFragment;
import com.calvoza.vastfit.ui.module.main.device.morewatch.WatchMarketFragment;
import com.calvoza.vastfit.ui.module.main.device.notice.MessageNoticeFragment;
import com.calvoza.vastfit.ui.module.main.device.otherset.OtherSettingFragment;
import com.calvoza.vastfit.ui.module.main.device.picture.TakePicturesFragment;
import com.calvoza.vastfit.ui.module.main.device.sos.EmergencyContactsFragment;
import com.calvoza.vastfit.ui.module.main.device.temperature.TemperatureSettingFragment;
import com.calvoza.vastfit.ui.module.main.device.update.HardwareUpdateFragment;
import com.calvoza.vastfit.ui.module.main.device.wallet.WalletFragment;
import com.calvoza.vastfit.utils.FragmentUtil;

public class DeviceActivity extends BaseImmersiveActivity {
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;
    private Intent intent;
    /**
     * Compared with the result code, not a request code, of an ActivityResult; the value 1 equals
     * Activity.RESULT_FIRST_USER.
     */
    private final int REQUEST_STORAGE=1;
    /**
     * Filled in by DeviceActivity_ViewBinding; it is the root layout whose background
     * setContentBackgroundColor changes.
     */
    @BindView(R.id.ll_common_view)
    LinearLayout ll_common_view;

    @Override
    public String getPageName() {
        // getClass() makes a subclass report its own simple name rather than DeviceActivity.
        return getClass().getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_page;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; this screen only hosts fragments.
        return null;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The container id must be set before initFragmentFromIntent, since every branch adds into
        // getFragmentId().
        setFragmentId(R.id.fragment_common);

        initFragmentFromIntent();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only result code 1 is handled; on Android 11 (API 30) and later it then queries whether
        // all-files storage access has been granted.
        if(result.getResultCode() == REQUEST_STORAGE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager();
            }
        }
    }

    /**
     * Matching is exact string equality with getSimpleName(), so renaming a fragment class changes
     * the key a caller must send. Each branch returns after one add, so at most one fragment is
     * ever added. With no extras or an unknown name, the container stays empty.
     */
    private void initFragmentFromIntent(){
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The back icon is set before any matching, so it appears even when no fragment is added.
        setToolbarLeftIcon(R.mipmap.ic_back_black);

        if(extras!=null) {
            String fragmentName = extras.getString("fragment_name");
            // Branches are tested in order and the first equal name wins; since simple names
            // differ, order only affects how many comparisons run.
            if(BleDeviceListFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.device_list);
                addFragment(getFragmentId(), new BleDeviceListFragment());
                return;
            }

            if(WatchMarketFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.watch_market);
                addFragment(getFragmentId(), new WatchMarketFragment());
                return;
            }

            //编辑表盘
            if(WatchEditFragment.class.getSimpleName().equals(fragmentName)) {
                // The whole extras bundle becomes the fragment's arguments, so it can read
                // "dial_details" itself. Without that parcelable nothing is added, yet the method
                // still returns and the screen stays empty instead of trying later branches.
                DialDetails dialDetails = (DialDetails) extras.getParcelable("dial_details");
                if(dialDetails!=null){
                    setToolbarTitleRes(R.string.watch_edit);
                    WatchEditFragment watchEditFragment = new WatchEditFragment();
                    watchEditFragment.setArguments(extras);
                    addFragment(getFragmentId(), watchEditFragment);
                }
                return;
            }

            if(MessageNoticeFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.message_notice);
                addFragment(getFragmentId(), new MessageNoticeFragment());
                return;
            }

            if(AlarmClockFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.watch_alarm_clock);
                addFragment(getFragmentId(), new AlarmClockFragment());
                return;
            }

            if(AutomaticHeartFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.heart_monitor);
                addFragment(getFragmentId(), new AutomaticHeartFragment());
                return;
            }
            if(EmergencyContactsFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.sos_set);
                addFragment(getFragmentId(), new EmergencyContactsFragment());
                return;
            }

            if(ContactsFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.contacts);
                addFragment(getFragmentId(), new ContactsFragment());
                return;
            }

            if(BrightScreenFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.bright_screen);
                addFragment(getFragmentId(), new BrightScreenFragment());
                return;
            }
            if(TemperatureSettingFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.tem_set);
                addFragment(getFragmentId(), new TemperatureSettingFragment());
                return;
            }

            // No toolbar title is set for this screen, unlike every other branch.
            if(TakePicturesFragment.class.getSimpleName().equals(fragmentName)) {
                addFragment(getFragmentId(), new TakePicturesFragment());
                return;
            }

            if(OtherSettingFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.other_set);
                addFragment(getFragmentId(), new OtherSettingFragment());
                return;
            }
            if(HardwareUpdateFragment.class.getSimpleName().equals(fragmentName)) {
                // Like the dial editor, this fragment receives the whole extras bundle as its
                // arguments rather than selected values.
                HardwareUpdateFragment hardwareUpdateFragment=new HardwareUpdateFragment();
                hardwareUpdateFragment.setArguments(extras);
                setToolbarTitleRes(R.string.device_update);
                addFragment(getFragmentId(), hardwareUpdateFragment);
                return;
            }

            if(BleScanningFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.pro_scan_title);
                addFragment(getFragmentId(), new BleScanningFragment());
                return;
            }

            if(WalletFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.wallet);
                addFragment(getFragmentId(), new WalletFragment());
                return;
            }

            if(BusinessCarFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.business_car);
                addFragment(getFragmentId(), new BusinessCarFragment());
                return;
            }

            if(MenstrualCycleFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.menstrual_cycle);
                addFragment(getFragmentId(), new MenstrualCycleFragment());
                return;
            }

            if(MedicineFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitleRes(R.string.medication_reminder);
                addFragment(getFragmentId(), new MedicineFragment());
                return;
            }
        }

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case RESULT_OK:
                BaseImmersiveFragment fragment = (BaseImmersiveFragment) FragmentUtil.getCurrentFragment(this);
                fragment.onActivityResult(requestCode, resultCode,data);
                break;
        }

    }

    /**
     * Usable only after view binding has filled ll_common_view; the color is an ARGB int, not a
     * resource id.
     */
    public void setContentBackgroundColor(@ColorInt int color) {
        ll_common_view.setBackgroundColor(color);
    }
}
