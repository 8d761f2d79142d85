/*
 * Country or region picker. initViews builds the list, adapter and listeners, then initData fills
 * the adapter from two parallel string resources. Each entry gets an initial, the list is sorted,
 * and a header row is inserted wherever the initial changes. listCountryCode keeps the sorted
 * entries without headers, and each search rebuilds the shown list and its headers from it.
 * Tapping an entry stores it in Application, shows it and closes the page. The letter bar scrolls
 * to the matching header, or to the next letter that has one.
 */
package com.calvoza.vastfit.ui.module.account.country;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.user.CountryCode;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveActivity;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.application.Application;
import com.calvoza.vastfit.utils.CharacterParserUtils;
import com.calvoza.vastfit.views.EnglishLettersView;
import com.calvoza.vastfit.views.MyEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * @Description 国家或地区页面
 */
public class CountryOrRegionFragment extends BaseImmersiveFragment implements OnItemChildClickListener, TextView.OnEditorActionListener, MyEditText.OnTextChangedListener, EnglishLettersView.OnSelectEnglishLettersListener {

    // ============ 视图引用 ============
    @BindView(R.id.rv_country_or_region)
    RecyclerView rv_country_or_region;

    /**
     * Letter sidebar that calls onLetterSelected and supplies getNextLetter for the fallback.
     */
    @BindView(R.id.v_english_letter)
    EnglishLettersView v_english_letter;

    /**
     * Shows the currently chosen "name  code", with two spaces.
     */
    @BindView(R.id.tv_area_num)
    TextView tv_area_num;

    /**
     * Search box that reports typing through filterCountries and the search key through
     * onEditorAction.
     */
    @BindView(R.id.edt_search_area_code)
    MyEditText edt_search_area_code;

    // ============ 内部状态 ============

    private CountryOrRegionAdapter countryOrRegionAdapter;
    /**
     * Activity whose toolbar title initViews sets; kept after the cast.
     */
    private BaseImmersiveActivity baseImmersiveActivity;
    /**
     * Sorted source list without header rows, which every search filters.
     */
    private List<CountryCode> listCountryCode;

    @NonNull
    @Override
    public String getPageName() {
        return CountryOrRegionFragment.class.getSimpleName();
    }

    /**
     * Uses countryOrRegionAdapter, which initViews creates, so initViews must already have run.
     */
    @Override
    public void initData() {
        final String[] strArrayName = getResources().getStringArray(R.array.CountryName);
        final String[] strArrayCode = getResources().getStringArray(R.array.CountryCode);
        listCountryCode = new ArrayList<>();
        // CountryCode must have at least as many items as CountryName, or indexing throws. Each
        // name must be non-empty for substring(0, 1).
        for (int i = 0; i < strArrayName.length; i++) {
            final String areaName = strArrayName[i];
            final String areaCode = strArrayCode[i];
            String initials;
            // Chinese locale: first character, passed through getInitials, first character of
            // that, upper-cased. Other locales: first character as written, e.g. "Albania" gives
            // "A".
            if (Locale.getDefault().getLanguage().contains("zh")) {// 如果是中文
                initials = CharacterParserUtils.getInitials(areaName.substring(0, 1)).substring(0, 1).toUpperCase();
            } else initials = areaName.substring(0, 1);
            listCountryCode.add(new CountryCode(areaName, areaCode, initials));
        }
        Collections.sort(listCountryCode, new CountryCode());
        // Starting from "" gives the first entry a header, unless its initial is "".
        String tempStr = "";
        for (CountryCode countryCode : listCountryCode) {
            // Example: sorted initials A, A, B give rows A-header, A1, A2, B-header, B1. A header
            // per group needs the sort to keep equal initials together.
            if (!tempStr.equals(countryCode.getInitial())) {
                countryOrRegionAdapter.addData(new CountryCode(countryCode.getInitial()));
                tempStr = countryCode.getInitial();
            }
            countryOrRegionAdapter.addData(countryCode);
        }
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_country_or_region, container, false);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only country frames are registered for clicks, and header frames are hidden, so the item
        // here is normally a real entry.
        final CountryCode countryCode = countryOrRegionAdapter.getItem(position);
        if (countryCode != null) {
            // 返回结果
            Application.getInstance().setCountryCode(countryCode);
            tv_area_num.setText(String.format("%s  %s", countryCode.getAreaName(), countryCode.getAreaCode()));
            // Order matters: the choice is stored and shown before the page is left.
            onBackPressedSafely();
        }
    }

    @Override
    public void initViews() {
        //toolbar标题栏
        baseImmersiveActivity = (BaseImmersiveActivity) getActivity();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitleRes(R.string.select_country_or_region);
        }
        // Shows the choice already held in Application before any selection.
        CountryCode countryCode = Application.getInstance().getCountryCode();
        tv_area_num.setText(String.format("%s  %s", countryCode.getAreaName(), countryCode.getAreaCode()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_country_or_region.setLayoutManager(layoutManager);
        countryOrRegionAdapter = new CountryOrRegionAdapter(R.layout.item_country_code);
        rv_country_or_region.setAdapter(countryOrRegionAdapter);
        countryOrRegionAdapter.setOnItemChildClickListener(this);
        v_english_letter.setOnSelectEnglishLettersListener(this);
        edt_search_area_code.setOnTextChangedListener(this);
        edt_search_area_code.setOnEditorActionListener(this);
    }

    /**
     * Matches the typed text by plain, case-sensitive contains against code, name, spelling or
     * initials. An empty search matches every entry and rebuilds the full list with headers.
     */
    @Override
    public void filterCountries(MyEditText myEditText) {
        final String searchContents = myEditText.getContent();
        final List<CountryCode> listFilterCountryCode = new ArrayList<>();
        String tempStr = "";
        for (CountryCode countryCode : listCountryCode) {
            // Header rows fail the emptiness check and are skipped.
            String areaCode = countryCode.getAreaCode();
            String areaName = countryCode.getAreaName();
            if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(areaName)) {
                continue;
            }
            boolean isSearchCode = areaCode.contains(searchContents) || areaName.contains(searchContents);
            boolean isSearchSpell = CharacterParserUtils.getSpelling(areaName).contains(searchContents);
            boolean isSearchInitials = CharacterParserUtils.getInitials(areaName).contains(searchContents);
            if (isSearchCode || isSearchSpell || isSearchInitials) {
                // Same header grouping as initData, rebuilt so only letters with matches get a
                // header.
                if (!tempStr.equals(countryCode.getInitial())) {
                    listFilterCountryCode.add(new CountryCode(countryCode.getInitial()));
                    tempStr = countryCode.getInitial();
                }
                listFilterCountryCode.add(countryCode);
            }
        }
        // Replaces the adapter data, so onLetterSelected then searches only the filtered rows.
        countryOrRegionAdapter.setList(listFilterCountryCode);
    }

    @Override
    public void onLetterSelected(String letter) {
        List<CountryCode> listTempCountryCode = countryOrRegionAdapter.getData();
        int position = -1;
        for (int i = 0, size = listTempCountryCode.size(); i < size; i++) {
            CountryCode countryCode = listTempCountryCode.get(i);
            // A header row is one with empty name and code and an initial equal to the tapped
            // letter.
            if (TextUtils.isEmpty(countryCode.getAreaName()) && TextUtils.isEmpty(countryCode.getAreaCode()) && letter.equals(countryCode.getInitial())) {
                position = i;
                break;
            }
        }
        if (position == -1) {// 没找到哪些字母
            String nextLetter = v_english_letter.getNextLetter(letter);
            if (!TextUtils.isEmpty(nextLetter)) {
                // Recurses letter by letter until a header is found or getNextLetter returns
                // empty. Example: no "X" header moves on to the next letter.
                onLetterSelected(nextLetter);
            }
        } else {
            rv_country_or_region.scrollToPosition(position);
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) rv_country_or_region.getLayoutManager();
            if (mLayoutManager != null) {
                // The offset of 0 puts the header at the top of the list.
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
            filterCountries(edt_search_area_code);
        // The search key filters first; the return value is whatever the edit text's own
        // onEditorAction decides.
        return edt_search_area_code.onEditorAction(v, actionId, event);
    }
}
