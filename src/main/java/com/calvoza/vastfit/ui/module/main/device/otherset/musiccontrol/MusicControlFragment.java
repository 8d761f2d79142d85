/*
 * Lets the user pick the phone player the watch controls, from MusicControl's fixed list.
 * initViews sets up the list and its click listener; initData fills the list with the packages and
 * marks the stored choice. A click stores the new choice through MusicControl.setMusicDefault,
 * which also updates the name kept for the watch, and then refreshes the tick and the name label.
 */
package com.calvoza.vastfit.ui.module.main.device.otherset.musiccontrol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.manager.DeviceManager;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;

import java.util.Arrays;

/**
 * 音乐控制：选择手表控制的播放器。Has no presenter; the choice is kept by DeviceManager, where
 * Application and the notification listener read it.
 */
public class MusicControlFragment extends BaseImmersiveFragment implements OnItemClickListener {

    @BindView(R.id.rv_music_control)
    RecyclerView rvMusicControl;
    @BindView(R.id.tv_music_app_name)
    TextView tvMusicAppName;

    private MusicControlAdapter musicControlAdapter;

    @NonNull
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_music_control, container, false);
    }

    @Override
    public BasePresenter createPresenter() {
        // Returning null leaves this page with no presenter, so all reads and writes go straight
        // through DeviceManager and MusicControl.
        return null;
    }

    @Override
    public void initViews() {
        musicControlAdapter = new MusicControlAdapter(R.layout.item_music_player);
        rvMusicControl.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMusicControl.setAdapter(musicControlAdapter);
        musicControlAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        musicControlAdapter.setList(Arrays.asList(MusicControl.PLAYER_PACKAGES));
        showSelectPlayer(DeviceManager.getInstance().getMusicDefault());
    }

    private void showSelectPlayer(String packageName) {
        musicControlAdapter.setSelectPackage(packageName);
        String name = MusicControl.getPlayerName(packageName);
        // getPlayerName gives an empty name for any package outside the list, and also when no
        // choice is stored yet, so the label falls back to the none text.
        tvMusicAppName.setText(name.isEmpty() ? getString(R.string.music_player_none) : name);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The items are the PLAYER_PACKAGES entries in order, so a position maps directly to a
        // package name.
        String packageName = musicControlAdapter.getItem(position);
        // The choice is stored before the view is refreshed, so the tick and label show the saved
        // value.
        MusicControl.setMusicDefault(packageName);
        showSelectPlayer(packageName);
    }
}
