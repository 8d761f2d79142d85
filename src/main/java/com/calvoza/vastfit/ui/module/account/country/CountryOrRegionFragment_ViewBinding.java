/*
 * Fills CountryOrRegionFragment's four view fields from the inflated fragment layout. Each field
 * uses Utils.findRequiredViewAsType, which throws when the id is absent or the view type differs,
 * so the layout must contain all four ids with matching types.
 */
package com.calvoza.vastfit.ui.module.account.country;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.views.EnglishLettersView;
import com.calvoza.vastfit.views.MyEditText;

/**
 * @Description Butter Knife 生成的视图绑定类
 * <p>
 * ViewBinding 类，使用 ButterKnife 注解绑定视图控件
 */
public class CountryOrRegionFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind clears it.
     */
    private CountryOrRegionFragment target;

    /**
     * Has no superclass binding, so only these four fields are filled.
     */
    @UiThread
    public CountryOrRegionFragment_ViewBinding(CountryOrRegionFragment target, View source) {
        this.target = target;

        target.rv_country_or_region = Utils.findRequiredViewAsType(source, R.id.rv_country_or_region, "field 'rv_country_or_region'", RecyclerView.class);
        target.v_english_letter = Utils.findRequiredViewAsType(source, R.id.v_english_letter, "field 'v_english_letter'", EnglishLettersView.class);
        target.tv_area_num = Utils.findRequiredViewAsType(source, R.id.tv_area_num, "field 'tv_area_num'", TextView.class);
        target.edt_search_area_code = Utils.findRequiredViewAsType(source, R.id.edt_search_area_code, "field 'edt_search_area_code'", MyEditText.class);
    }

    @Override
    public void unbind() {
        // Only drops the binding's own reference; the view fields already set on the fragment keep
        // their values.
        target = null;
    }
}
