/*
 * Searches points of interest within one city through PoiSearch and returns the picked place to
 * the search activity. searchContact starts a city search for the widget's keyword and registers
 * this view as the result listener. onGetPoiResult converts each located POI to a PoiEntity,
 * rebuilds the list, ends the refresh, disables pulling and turns searching off. SearchLogic
 * returns null and insertData adds nothing, so rows come only from the listener callback. A tap
 * returns the PoiEntity to the calling activity and pops it.
 */
package com.huawei.espace.module.search.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.huawei.common.abs.BaseData;
import com.huawei.espace.framework.ui.base.MapPoiHolder;
import com.huawei.espace.module.chat.logic.map.PoiEntity;
import com.huawei.espace.module.map.OnGetPoiSearchResultListener;
import com.huawei.espace.module.map.PoiCitySearchOption;
import com.huawei.espace.module.map.PoiDetailResult;
import com.huawei.espace.module.map.PoiIndoorResult;
import com.huawei.espace.module.map.PoiInfo;
import com.huawei.espace.module.map.PoiResult;
import com.huawei.espace.module.map.PoiSearch;
import com.huawei.espace.module.map.SearchResult;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.espace.widget.search.ICancelSearch;
import com.huawei.espace.widget.search.ISearchLogic;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class MapPoiSearchView extends BaseSearchView implements
        OnGetPoiSearchResultListener {

    /**
     * Passed by hideSearchView to setEmptyViewParam in the image-id position.
     */
    public static final int EMPTY_GONE = -2;

    /**
     * Created lazily on the first search and reused for later searches.
     */
    PoiSearch mPoiSearch;

    /**
     * Set at construction; every search is limited to this city.
     */
    private String city = "";

    public MapPoiSearchView(Context context, String city) {
        super(context);
        this.city = city;
        // Searching is enabled here and switched off again in onGetPoiResult.
        setCanSearch(true);
    }

    @Override
    public View buildView(int height, boolean footerShowing) {
        View view = super.buildView(height, footerShowing);
        getSearchWidget().setSearchLogic(new SearchLogic());
        return view;
    }

    /**
     * Overridden with an empty body, so this view does nothing with such broadcasts.
     */
    @Override
    public void optSearchCoBroadcast(BaseData data) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result returns before onRefreshComplete and setCanSearch(false) are reached.
        if (result == null) {
            return;
        }

        List<Object> datas = new ArrayList<Object>();
        // A not-found result or a missing POI list leaves datas empty, and the empty list is still
        // passed to buildDataList. POIs without a location are dropped because PoiEntity needs a
        // latitude and a longitude.
        if (result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND
                && result.getAllPoi() != null) {
            for (PoiInfo info : result.getAllPoi()) {
                if (info.location != null) {
                    datas.add(new PoiEntity(info.name, info.address,
                            info.location.latitude, info.location.longitude,
                            info.uid));
                }
            }
        }

        // Uses group -1 for the converted entities; the list is then redrawn and the pull refresh
        // is stopped.
        buildDataList(-1, datas);

        notifyAdapter();
        getContactListView().onRefreshComplete();
        // 设置模式为不可以上下拉
        getContactListView().setMode(PullToRefreshBase.Mode.DISABLED);
        setCanSearch(false);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {

    }

    @Override
    protected IBuildDataView getBuildDataView() {
        return new SearchBuildDataView();
    }

    @Override
    public void initDataList() {
        notifyAdapter();
    }

    @Override
    protected void searchContact() {
        // An empty condition starts no search and does not mark the widget as searching.
        if (TextUtils.isEmpty(getSearchWidget().getCondition())) {
            return;
        }
        getSearchWidget().setSearching(true);
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
        }
        // The listener is set again on every search; results arrive in onGetPoiResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        // Requests page 0 with up to 50 results in the stored city for the current condition.
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(getSearchWidget().getCondition()).pageNum(0)
                .pageCapacity(50));
    }

    @Override
    public void setEmptyDataView(int text, boolean empty) {
        // Only the non-empty case updates the empty-view parameters; when empty is true they stay
        // as they were.
        if (!empty) {
            searchAdapter.setEmptyViewParam(getEmptyImgId(), text);
        }
    }

    @Override
    protected void changePullMode() {
        // Switches the list to pull-from-start and shows it refreshing; onGetPoiResult later
        // completes the refresh and disables pulling.
        getContactListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        getContactListView().setRefreshing();
    }

    @Override
    protected void insertData(List<?> datas, String keyword) {

    }

    @Override
    protected void hideSearchView() {
        if (searchAdapter != null) {
            // Does nothing before the adapter exists; otherwise it passes EMPTY_GONE and -1 as the
            // image and text values.
            searchAdapter.setEmptyViewParam(EMPTY_GONE, -1);
        }
    }

    protected class SearchBuildDataView extends BaseBuildDataView {

        @Override
        public void buildItem(MapPoiHolder holder, final PoiEntity poiEntity) {
            holder.title.setText(poiEntity.name);
            holder.address.setText(poiEntity.address);
            holder.item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Returns the whole PoiEntity under "map_search_result" with RESULT_OK. The
                    // cast assumes the context is a SearchActiviy.
                    Intent data = new Intent();
                    data.putExtra(
                            "map_search_result", poiEntity);
                    SearchActiviy activity = (SearchActiviy) getContext();
                    activity.setResult(Activity.RESULT_OK, data);
                    ActivityStack.getIns().popup(activity);
                }
            });
        }
    }

    public static class SearchLogic implements ISearchLogic<Object>,
            ICancelSearch {

        @Override
        public List<Object> search(String keyword) {

            // Returns null; this view's results are delivered through onGetPoiResult instead.
            return null;
        }

        public void cancelSearch() {
            // 无逻辑实现
        }
    }
}
