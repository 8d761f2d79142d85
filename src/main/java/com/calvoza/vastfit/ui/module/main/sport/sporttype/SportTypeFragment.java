/*
 * Screen for choosing sport types, with two three-column grids: chosen types with a delete button
 * and open types with an add button. Both lists come from the presenter, which reads them from the
 * stored type string, and open types appear only when they have an icon. A tap on either grid
 * toggles that type through the presenter and then reloads both grids, so the type moves from one
 * grid to the other. initViews builds the adapters and initData fills them, so initData needs
 * initViews to have run first.
 */
package com.calvoza.vastfit.ui.module.main.sport.sporttype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.sport.SportActivity;

import java.util.List;

public class SportTypeFragment extends BaseImmersiveFragment<SportTypePresenter> implements SportTypeContract.ISportTypeView, SportTypeAdapter.OnClickListener {

    SportTypeAdapter uncheckedSportTypeAdapter;
    SportTypeAdapter checkedSportTypeAdapter;
    @BindView(R.id.rv_selected_sport_type)
    RecyclerView rv_selected_sport_type;
    @BindView(R.id.rv_selectable_sport_type)
    RecyclerView rv_selectable_sport_type;
    private SportActivity sportActivity;

    /**
     * An add or delete tap moves the type to the other list, stores it and reloads both lists.
     */
    @Override
    public void onItemOperate(int type) {
        // Order matters: the stored string must change before initData reads it again.
        getPresenter().toggleSportType(type);
        initData();
    }

    @Override
    @NonNull
    public String getPageName() {
        return this.getClass().getSimpleName();
    }


    @Override
    public void initData() {
        //设置可用运动类型
        List<Integer> listAllSportType = getPresenter().getCheckedSportTypes();
        // Chosen types go in as read, with no icon filter.
        checkedSportTypeAdapter.setListSportType(listAllSportType);

        //设置可选项目
        List<Integer> listChange = getPresenter().getUncheckedSportTypes();
        // Open types pass through the icon filter, so types with a 0 icon entry never appear in
        // this grid.
        uncheckedSportTypeAdapter.filterSportTypes(listChange);
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sport_type, container, false);
    }

    @Override
    public void initViews() {
        // The cast requires the host activity to be a SportActivity; the fragment then sets the
        // shared header colour to white and shows the underline.
        sportActivity = (SportActivity) getActivity();
        sportActivity.setCommonViewColor(getResources().getColor(R.color.color_FFFFFF));
        sportActivity.setUnderlineHidden(false);

        // Each RecyclerView gets its own GridLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // Mode 1 gives delete buttons for the chosen types; mode 0 below gives add buttons for the
        // open types.
        checkedSportTypeAdapter = new SportTypeAdapter(getContext(), 1);
        rv_selected_sport_type.setAdapter(checkedSportTypeAdapter);
        rv_selected_sport_type.setLayoutManager(gridLayoutManager);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 3);
        uncheckedSportTypeAdapter = new SportTypeAdapter(getContext(), 0);
        rv_selectable_sport_type.setAdapter(uncheckedSportTypeAdapter);
        rv_selectable_sport_type.setLayoutManager(gridLayoutManager1);
        // The fragment listens to both grids, and onItemOperate treats a tap from either grid the
        // same way.
        checkedSportTypeAdapter.setOnClickListener(this);
        uncheckedSportTypeAdapter.setOnClickListener(this);
    }

    @Override
    public SportTypePresenter createPresenter() {
        return new SportTypePresenter(this);
    }
}
