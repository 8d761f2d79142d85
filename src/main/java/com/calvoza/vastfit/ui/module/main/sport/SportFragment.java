/*
 * Shows the sport home page: a horizontal list of sport types from SportPresenter, plus a map that
 * each subclass builds in initMap. Tapping start reads the selected type and checks location and
 * the other required permissions. It may then prompt about the run power permission, and finally
 * launches SportActivity with the type and the start-sport fragment name. The setting and
 * type-management buttons launch SportActivity with their own fragment names. Location refreshes
 * go through the presenter, whose fixes come back via onLocationReceived and are passed on to the
 * host. The host must be a MainActivity, since initViews casts getActivity() to it.
 */
package com.calvoza.vastfit.ui.module.main.sport;

import android.Manifest;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.dialog.ConfirmDialog;
import com.calvoza.vastfit.map.Maps;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.MainActivity;
import com.calvoza.vastfit.ui.module.main.sport.setting.SportSettingFragment;
import com.calvoza.vastfit.ui.module.main.sport.setting.run.process.RunPermissionActivity;
import com.calvoza.vastfit.ui.module.main.sport.setting.run.process.RunPermissionPowerFragment;
import com.calvoza.vastfit.ui.module.main.sport.sporttype.SportTypeFragment;
import com.calvoza.vastfit.utils.PermissionsUtil;
import com.calvoza.vastfit.utils.RunPermissionUtil;
import com.calvoza.vastfit.views.recycler.SpacesItemDecoration;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public abstract class SportFragment extends BaseImmersiveFragment<SportPresenter>
        implements SportContract.ISportView, OnItemClickListener {

    @BindView(R.id.iv_run_permissions)
    ImageView ivRunPermissions;
    @BindView(R.id.rv_sport_type)
    RecyclerView rvSportType;
    private SportTypeAdapter sportTypeAdapter;
    private MainActivity mainActivity;

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        // The adapter is filled with the presenter's sport type ids; onClick later reads the id at
        // the selected position.
        List<Integer> sportTypeIds = getPresenter().getSportTypeIds();
        sportTypeAdapter.setNewData(sportTypeIds);
        initMap();
    }

    /**
     * 初始化地图
     */
    public abstract void initMap();

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_sport, parent, false);
    }

    @Override
    public void initViews() {
        mainActivity = (MainActivity) getActivity();
        String[] stringArray = getResources().getStringArray(R.array.SportType);
        sportTypeAdapter = new SportTypeAdapter(R.layout.item_sport_type, Arrays.asList(stringArray));
        // Items run in one horizontal row. The spacing comes from dimension resources, so it
        // scales with screen density.
        rvSportType.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvSportType.setAdapter(sportTypeAdapter);
        sportTypeAdapter.setOnItemClickListener(this);
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_28);
        int bottom = getResources().getDimensionPixelSize(R.dimen.dp_30);
        rvSportType.addItemDecoration(new SpacesItemDecoration(0, 0, margin, margin, bottom));
    }

    /**
     * Asks for a new location only once a presenter exists. onHiddenChanged calls this when the
     * page is shown and MainActivity reports that location is ready.
     */
    public void refreshData() {
        if (getPresenter() != null) {
            getPresenter().startLocationUpdates();
        }
    }

    @Override
    public SportPresenter createPresenter() {
        return new SportPresenter(this);
    }

    @OnClick({R.id.iv_sport_start, R.id.iv_sport_setting,
            R.id.iv_sport_type_date})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        final int vId = v.getId();
        if (vId == R.id.iv_sport_start) {
            int sportTypeId = sportTypeAdapter.getItem(sportTypeAdapter.getSelectPosition());
            // The checks stop the launch in order. First comes location permission, but only for
            // types the presenter says need it. Then come the common required permissions, then
            // the power permission prompt. Each failing check returns without launching, so start
            // must be tapped again once the user has granted what is missing.
            if (getPresenter().needsLocation(sportTypeId)
                    && !mainActivity.checkLocationPermissions()) {
                return;
            }
            if (!checkPermissions()) {
                return;
            }
            // Only when the device manufacturer string matches this value and the power permission
            // is missing is a dialog shown. Confirming opens RunPermissionActivity on the power
            // fragment; cancelling does nothing. The sport is not started either way.
            if (Build.MANUFACTURER.equals("Xiaomi") && !RunPermissionUtil.isPowerPermissionGranted(getContext())) {
                ConfirmDialog.showRunPermissionsDialog(getContext(),
                        getString(R.string.run_unlimited_remind), new ConfirmDialog.OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                String simpleName = RunPermissionPowerFragment.class.getSimpleName();
                                // This is the same bundle, but sport_type has not been put yet, so
                                // the permission screen receives only the fragment name.
                                bundle.putString("fragment_name", simpleName);
                                getMainActivity(SportFragment.this).startActivityWithBundle(RunPermissionActivity.class, bundle);
                            }
                        });
                return;
            }
            bundle.putInt("sport_type", sportTypeId);
            // From API 30 (R), background location is requested on its own; below that, it is
            // asked together with coarse location. The request is made only from API 29 (Q) on,
            // where background location is a separate permission.
            String[] perms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}
                    : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionsUtil.hasPermissions(this, perms)) {
                // Granted, denied or never-ask-again, the sport still starts, so background
                // location is not required for the launch. The disposable is handed to the
                // presenter's subscription manager.
                Disposable disposable = PermissionsUtil.requestPermissions(this,
                        new PermissionsUtil.OnRequestListener() {
                            @Override
                            public void onDenied() {
                                Logger.d("onRefuse");
                                startSportWithBundle(SportFragment.this, bundle);
                            }

                            @Override
                            public void onNeverAskAgain() {
                                Logger.d("onNoLongerAsk");
                                startSportWithBundle(SportFragment.this, bundle);
                            }

                            @Override
                            public void onGranted() {
                                startSportWithBundle(SportFragment.this, bundle);
                            }
                        }, perms);
                getPresenter().getSubscriptionManager().addSubscription(disposable);
            } else {
                startSportActivity(bundle);
            }
        } else if (vId == R.id.iv_sport_setting) {
            bundle.putString("fragment_name", SportSettingFragment.class.getSimpleName());
            mainActivity.startActivityWithBundle(SportActivity.class, bundle);
        } else if (vId == R.id.iv_sport_type_date) {
            bundle.putString("fragment_name", SportTypeFragment.class.getSimpleName());
            mainActivity.startActivityWithBundle(SportActivity.class, bundle);
        }
    }

    public final void startSportActivity(Bundle bundle) {
        // Overwrites any fragment_name with the start-sport name from Maps, so SportActivity adds
        // the start-sport screen. The bundle also carries the sport_type put by onClick.
        bundle.putString("fragment_name", Maps.getInstance().getStartSportFragmentName());
        mainActivity.startActivityWithBundle(SportActivity.class, bundle);
    }

    /**
     * Used by the listeners in onClick to reach the host activity and start the sport.
     */
    public static MainActivity getMainActivity(SportFragment fragment) {
        return fragment.mainActivity;
    }

    public static void startSportWithBundle(SportFragment fragment, Bundle bundle) {
        fragment.startSportActivity(bundle);
    }

    private boolean checkPermissions() {
        // Returns true only when every required permission is already held. Otherwise it starts a
        // request whose answers are ignored and returns false, so the caller stops and the user
        // must tap start again.
        String[] perms = PermissionsUtil.getRequiredPermissions();
        if (PermissionsUtil.hasPermissions(this, perms)) {
            return true;
        }
        Disposable disposable = PermissionsUtil.requestPermissions(this,
                new PermissionsUtil.OnRequestListener() {
                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onNeverAskAgain() {
                    }

                    @Override
                    public void onGranted() {
                    }
                }, perms);
        getPresenter().getSubscriptionManager().addSubscription(disposable);
        return false;
    }

    @Override
    public void onLocationReceived(Location location) {
        // Location fixes from the presenter are handed to MainActivity rather than kept in this
        // fragment.
        mainActivity.onLocationChanged(location);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes location only when the page becomes visible, the host is known and
        // MainActivity says location is ready. Hiding the page does nothing here.
        if (mainActivity != null && !hidden
                && mainActivity.isLocationReady()) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so the run-permissions icon hides as soon as the user returns
        // with every run permission granted.
        if (RunPermissionUtil.hasAllRunPermissions(getContext())) {
            ivRunPermissions.setVisibility(View.GONE);
        } else {
            ivRunPermissions.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
            int position) {
        // Only the selection changes here; the start button reads this position when it launches
        // the sport.
        sportTypeAdapter.setSelectPosition(position);
    }
}
