/*
 * Shows a list of usage-help titles and, when one is tapped, hides the list and shows a panel with
 * that title and its content text. Titles and contents come from two string-array resources that
 * are loaded in initData and matched by position. initData uses the adapter built in initViews, so
 * initViews must run first. A back press first closes an open panel and only then leaves through
 * the base class. The toolbar's right-side text opens FeedbackFragment, and it is set again or
 * cleared as this fragment is shown or hidden.
 */
package com.calvoza.vastfit.ui.module.main.mine.explain;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvoza.vastfit.R;
import com.calvoza.vastfit.ui.base.presenter.BasePresenter;
import com.calvoza.vastfit.ui.base.view.BaseImmersiveFragment;
import com.calvoza.vastfit.ui.module.main.mine.MineActivity;
import com.calvoza.vastfit.ui.module.main.mine.explain.feedback.FeedbackFragment;

import java.util.Arrays;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class UseExplainFragment extends BaseImmersiveFragment implements OnItemClickListener {
    @BindView(R.id.rv_use_explain)
    RecyclerView rvUseExplain;
    @BindView(R.id.linear_use_explain_list)
    LinearLayout linearUseExplainList;
    @BindView(R.id.tv_use_explain_title)
    TextView tvUseExplainTitle;
    @BindView(R.id.tv_use_explain_content)
    TextView tvUseExplainContent;
    @BindView(R.id.linear_use_explain_item)
    LinearLayout linearUseExplainItem;
    private UseExplainAdapter useExplainAdapter;
    private MineActivity mineActivity;
    /**
     * Parallel to listContent: title i pairs with content i, so the content array needs at least
     * as many entries as the title array.
     */
    private List<String>listTitle;
    private List<String>listContent;
    @Override
    public void initData() {
        listTitle=Arrays.asList(getResources().getStringArray(R.array.UseExplainTitle));
        listContent=Arrays.asList(getResources().getStringArray(R.array.UseExplainContent));
        useExplainAdapter.setList(listTitle);
    }

    @NonNull
    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_use_explain,container,false);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        // The cast requires a MineActivity host; the reference is reused for toolbar updates and
        // for the fragment container in onToolbarRightClick.
        mineActivity = (MineActivity) getActivity();
        // With no host, or a host that is finishing, toolbar setup is skipped but the list is
        // still built.
        if (mineActivity!=null&&!mineActivity.isFinishing()){
            mineActivity.setToolbarTitleRes(R.string.use_explain);
            int   color = getResources().getColor(R.color.color_404852);
            mineActivity.setToolbarRightTextRes(R.string.feedback,color,true);
        }
        rvUseExplain.setLayoutManager(new LinearLayoutManager(getContext()));
        useExplainAdapter = new UseExplainAdapter(R.layout.item_use_explain);
        rvUseExplain.setAdapter(useExplainAdapter);
        useExplainAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressedSafely() {
        if (linearUseExplainItem.getVisibility()==View.VISIBLE){
            linearUseExplainItem.setVisibility(View.GONE);
            linearUseExplainList.setVisibility(View.VISIBLE);
        }else {
            super.onBackPressedSafely();
        }

    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key goes through the same close-panel-then-leave path as onBackPressedSafely;
        // other keys keep the base handling.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            onBackPressedSafely();
            return false;
        }
        return super.onKeyEvent(keyCode, event);
    }

    @Override
    public void onToolbarRightClick(View v) {
        switchFragment(mineActivity.getFragmentId(), this, new FeedbackFragment());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // FeedbackFragment sets its own title, so both toolbar settings from initViews are applied
        // again when this fragment reappears.
        if (!hidden) {
            mineActivity.setToolbarTitleRes(R.string.use_explain);
            int   color = getResources().getColor(R.color.color_404852);
            mineActivity.setToolbarRightTextRes(R.string.feedback,color,true);
        } else {
            // 当隐藏当前Fragment时，清空标题栏右侧文字
            mineActivity.setToolbarRightText("", 0, false);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?>  adapter, @NonNull View view, int position) {
        // The list is hidden and the panel shown before the lookups; position indexes both lists,
        // so tapping row 2 shows listTitle.get(2) with listContent.get(2).
        linearUseExplainList.setVisibility(View.GONE);
        linearUseExplainItem.setVisibility(View.VISIBLE);
        String title=listTitle.get(position);
        String content=listContent.get(position);
        tvUseExplainTitle.setText(title);
        tvUseExplainContent.setText(content);
    }
}
