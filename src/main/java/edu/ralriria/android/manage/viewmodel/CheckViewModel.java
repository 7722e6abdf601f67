/*
 * Backs the order-review screens. It loads paged progress, search and refund lists through the
 * check API and publishes each result or error to its own live data. It also publishes the agency
 * list and the current state and agency selection. Page numbers are kept per list, so a load-more
 * request asks for the page after the last one that returned rows. The agency list must be loaded
 * before selection or progress calls, because those read allAgencies at the current index. Search
 * filters live in one mutable query object that persists between searches until clearQueryParam
 * replaces it.
 */
package edu.ralriria.android.manage.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;
import android.util.SparseIntArray;

import edu.ralriria.android.entity.AgencyCore;
import edu.ralriria.android.entity.CheckOrder;
import edu.ralriria.android.entity.CheckOrderParam;
import edu.ralriria.android.entity.CheckOrderWrapper;
import edu.ralriria.android.entity.CheckRefund;
import edu.ralriria.android.entity.OprOrderParam;
import edu.ralriria.android.entity.ProgressQueryParam;
import edu.ralriria.android.manage.util.OrderStateUtil;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;
import edu.ralriria.android.mvvm.ComplexLiveData;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckViewModel extends AbsViewModel {
    /**
     * Set true before a blocking request and false on both its success and failure paths. Because
     * it uses setValue, doProgressCheck and doSearch must be called on the main thread.
     */
    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    public final ComplexLiveData<List<CheckRefund>> refundLiveData = new ComplexLiveData<>();
    public final ComplexLiveData<List<CheckOrder>> progressLiveData = new ComplexLiveData<>();
    public final ComplexLiveData<List<CheckOrder>> searchLiveData = new ComplexLiveData<>();
    /**
     * Holds the search counts in the order full, advance, refunded, published alongside each
     * search result.
     */
    public final SimpleLiveData<int[]> searchCountLiveData = new SimpleLiveData<>();
    /**
     * Publishes the state name and agency name for the current selection, or null when the agency
     * request returned no rows.
     */
    public final SimpleLiveData<String[]> curSelectedLiveData = new SimpleLiveData<>();

    public final ActionEvent<Boolean> progressCheckResultEvent = new ActionEvent<>();

    /**
     * True while the progress list is in selection mode; getProgress reads it to mark newly loaded
     * rows.
     */
    public final ObservableBoolean inCheckObservable = new ObservableBoolean();

    // last loaded page per list: 0 = progress, 1 = search, 2 = refund
    private final SparseIntArray indexes = new SparseIntArray();
    /**
     * Index into allAgencies, where 0 is the entry prepended in getAgencyList.
     */
    private int curAgencyIndex;
    private int curStateIndex;
    private final List<AgencyCore> allAgencies = new ArrayList<>();

    private ProgressQueryParam queryParam = new ProgressQueryParam();

    public int getCurAgencyIndex() {
        return curAgencyIndex;
    }

    public int getCurStateIndex() {
        return curStateIndex;
    }

    public void setCurAgencyIndex(int curAgencyIndex) {
        this.curAgencyIndex = curAgencyIndex;
        notifySelected();
    }

    public void setCurStateIndex(int curStateIndex) {
        this.curStateIndex = curStateIndex;
        notifySelected();
    }

    /**
     * Needs allAgencies to hold an entry at curAgencyIndex, so it only works after getAgencyList
     * has succeeded; otherwise the list lookup throws.
     */
    private void notifySelected() {
        curSelectedLiveData.setData(new String[]{
                OrderStateUtil.getCheckStateNameBy(curStateIndex),
                allAgencies.get(curAgencyIndex).name
        });
    }

    /**
     * Returns an empty list rather than null when agencies are not loaded. Names come in the same
     * order as the indexes used by setCurAgencyIndex.
     */
    public List<String> getAllAgency() {
        List<String> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(allAgencies)) {
            for (AgencyCore core : allAgencies) {
                list.add(core.name);
            }
        }
        return list;
    }

    public void changeCheckMode() {
        inCheckObservable.set(!inCheckObservable.get());
    }

    public void resetCheckMode() {
        inCheckObservable.set(false);
    }

    public boolean isCheckMode() {
        return inCheckObservable.get();
    }


    public void getCheckRefundList(boolean loadMore) {
        // The default of 1 means the first load-more asks for page 2. The stored page advances
        // only when a page returns rows: with page 3 stored and page 4 empty, the index stays 3,
        // so the next load-more asks for page 4 again.
        final int page = loadMore ? indexes.get(2, 1) + 1 : 1;
        doTask(ApiClient.getCheckApi().refundList(page), new SimpleObserver<List<CheckRefund>>() {
            @Override
            protected void onSucceed(List<CheckRefund> data) {
                if (ListUtils.isNotEmpty(data)) {
                    indexes.put(2, page);
                }
                refundLiveData.setData(data, page, loadMore);
            }

            @Override
            protected void onFailure(Throwable e) {
                refundLiveData.setError(e, page, loadMore);
            }
        });
    }

    public void getAgencyList() {
        doTask(ApiClient.getCheckApi().agencyList(), new SimpleObserver<List<AgencyCore>>() {
            @Override
            protected void onSucceed(List<AgencyCore> data) {
                // An empty response publishes null and leaves any previously loaded agencies and
                // the current index untouched.
                if (ListUtils.isEmpty(data)) {
                    curSelectedLiveData.setData(null);
                    return;
                }
                allAgencies.clear();
                // The extra leading entry becomes index 0; setCurAgencyIndex(0) then publishes the
                // selection through notifySelected.
                allAgencies.add(new AgencyCore(null, "全部"));
                allAgencies.addAll(data);
                setCurAgencyIndex(0);
            }

            @Override
            protected void onFailure(Throwable e) {
                curSelectedLiveData.setError(e);
            }
        });
    }

    public void getProgress(boolean loadMore) {
        final int page = loadMore ? indexes.get(0, 1) + 1 : 1;
        // An empty or null agency id leaves orgId unset, so the request is not filtered by agency.
        final String agencyId = allAgencies.get(curAgencyIndex).id;
        final CheckOrderParam param = new CheckOrderParam();
        param.pageIndex = page;
        if (!TextUtils.isEmpty(agencyId)) {
            param.orgId = agencyId;
        }
        // The order state and the apply type are both derived from the same state index.
        param.orderState = OrderStateUtil.getCheckStateBy(curStateIndex);
        param.applyType = OrderStateUtil.getApplyTypeBy(curStateIndex);
        doTask(ApiClient.getCheckApi().orderProgress(param.toMap()), new SimpleObserver<List<CheckOrder>>() {
            @Override
            protected void onSucceed(List<CheckOrder> data) {
                if (ListUtils.isNotEmpty(data)) {
                    indexes.put(0, page);
                    // Rows loaded while selection mode is on get selectMode set, so appended pages
                    // match the rows already shown.
                    if (inCheckObservable.get()) {
                        for (CheckOrder datum : data) {
                            datum.selectMode = true;
                        }
                    }
                }
                // Published even when empty, with page and loadMore, so observers can tell a first
                // page from an appended one.
                progressLiveData.setData(data, page, loadMore);
            }

            @Override
            protected void onFailure(Throwable e) {
                progressLiveData.setError(e, page, loadMore);
            }
        });
    }

    /**
     * Moves the given order ids to the state that OrderStateUtil gives as next after the selected
     * state. The outcome goes to progressCheckResultEvent.
     */
    public void doProgressCheck(List<String> data) {
        dialogState.setValue(true);
        OprOrderParam param = new OprOrderParam();
        param.orderIds = data;
        param.state = OrderStateUtil.getNextStateByCurrent(curStateIndex);
        doTask(ApiClient.getCheckApi().oprOrder(param), new SimpleObserver<Boolean>() {
            @Override
            protected void onSucceed(Boolean data) {
                dialogState.setValue(false);
                progressCheckResultEvent.setData(data);
            }

            @Override
            protected void onFailure(Throwable e) {
                dialogState.setValue(false);
                progressCheckResultEvent.setError(e);
            }
        });
    }

    public void doSearch(boolean loadMore) {
        final int page = loadMore ? indexes.get(1, 1) + 1 : 1;
        // The page is written into the shared query object, so the request also carries every
        // filter set through the setQuery methods since the last clearQueryParam.
        queryParam.pageIndex = page;
        dialogState.setValue(true);
        doTask(ApiClient.getCheckApi().orderQuery(queryParam.toMap()), new SimpleObserver<CheckOrderWrapper>() {
            @Override
            protected void onSucceed(CheckOrderWrapper data) {
                if (ListUtils.isNotEmpty(data.orders)) {
                    indexes.put(1, page);
                }
                dialogState.setValue(false);
                searchLiveData.setData(data.orders, page, loadMore);
                searchCountLiveData.setData(new int[]{data.full, data.advance, data.refunded});
            }

            @Override
            protected void onFailure(Throwable e) {
                dialogState.setValue(false);
                searchLiveData.setError(e, page, loadMore);
                searchCountLiveData.setError(e);
            }
        });
    }

    /**
     * Replaces the query object rather than editing it, so every filter, orgId included, returns
     * to the new object's defaults.
     */
    public void clearQueryParam() {
        queryParam = new ProgressQueryParam();
    }

    public void setQueryAdCode(long adCode) {
        queryParam.adCode = adCode;
    }

    public void setQueryMidSchoolId(long id) {
        queryParam.midSchoolId = id;
    }

    /**
     * Looks up the agency by display name and takes the first match; an unmatched name leaves the
     * previous orgId in place.
     */
    public void setQueryAgency(String agency) {
        for (AgencyCore core : allAgencies) {
            if (TextUtils.equals(agency, core.name)) {
                queryParam.orgId = core.id;
                break;
            }
        }
    }

    public void setQueryGrade(int grade) {
        queryParam.grade = grade;
    }

    public void setQueryClass(int value) {
        queryParam.clazz = value;
    }

    public void setQueryType(String type) {
        // Only the exact label string maps to Regular; any other value, null included, selects
        // Preview.
        queryParam.applyType = TextUtils.equals("正式报名", type) ? "Regular" : "Preview";
    }

    public void setQueryName(String name) {
        queryParam.userRealName = name;
    }
}
