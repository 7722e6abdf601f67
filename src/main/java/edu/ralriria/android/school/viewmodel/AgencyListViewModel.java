/*
 * Holds the state of a paged agency list. The list of directions, one per page, is loaded in the
 * constructor, either from a ConfigManager cache younger than a day or from the network. Each page
 * keeps its own AgencyReq in pageReqData, keyed by the page's type. The view selects a page with
 * setCurIndex and changes filter or sort with agencyListByDirection and agencyListBySort, which
 * only update the stored request and fire requestRefreshEvent; agencyList then fetches agencies
 * for an index. Most methods index into directionLiveData's data, so directions must have loaded
 * first.
 */
package edu.ralriria.android.school.viewmodel;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import edu.ralriria.android.constant.Key;
import edu.ralriria.android.entity.Agency;
import edu.ralriria.android.entity.AgencyDirection;
import edu.ralriria.android.entity.AgencyReq;
import edu.ralriria.android.manager.ConfigManager;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.rx.SwitchSchedulers;
import edu.ralriria.android.school.constant.SortType;
import edu.ralriria.android.utils.ListUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgencyListViewModel extends AbsViewModel {
    /**
     * Cache lifetime for the direction list: one day in milliseconds.
     */
    private static final long EXPIRED_TIME = DateUtils.DAY_IN_MILLIS;
    public final SimpleLiveData<List<AgencyDirection>> directionLiveData;
    public final SimpleLiveData<List<Agency>> agencyLiveData;
    /**
     * selectedEvent carries the new index on every setCurIndex call; requestRefreshEvent carries
     * curIndex after a filter or sort change.
     */
    public final ActionEvent<Integer> selectedEvent;
    public final ActionEvent<Integer> requestRefreshEvent;
    private int curIndex;
    /**
     * Written in both the success and failure callbacks of agencyList, so it can lag behind
     * curIndex while a request is still running.
     */
    private int agencyIndex;
    /**
     * One request object per direction type, created lazily by getAgencyReq, so filters and sort
     * chosen on a page survive switching to another page and back.
     */
    private final HashMap<String, AgencyReq> pageReqData;

    public AgencyListViewModel() {
        directionLiveData = new SimpleLiveData<>();
        agencyLiveData = new SimpleLiveData<>();
        selectedEvent = new ActionEvent<>();
        requestRefreshEvent = new ActionEvent<>();
        pageReqData = new HashMap<>();
        // Loading starts here, so directionLiveData receives data or an error without the view
        // asking.
        requestDirections();
    }

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * The page index the agency result in agencyLiveData was requested for.
     */
    public int getAgencyIndex() {
        return agencyIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
        selectedEvent.setData(curIndex);
    }

    public void requestDirections() {
        // Use the cached directions while they are younger than EXPIRED_TIME, otherwise fetch and re-cache them
        Single.fromCallable(() -> {
            long time = ConfigManager.getLongValue(Key.KEY_AGENCY_DIRECTION_CACHE, 0);
            // With nothing cached the stored time defaults to zero, the difference is far beyond a
            // day, and the cache is treated as expired.
            if (System.currentTimeMillis() - time < EXPIRED_TIME) {
                return ConfigManager.getStringValue(Key.KEY_AGENCY_DIRECTION, "");
            }
            return "";
        }).onErrorReturn(throwable -> {
            throwable.printStackTrace();
            return "";
        }).flatMap((Function<String, SingleSource<List<AgencyDirection>>>) s -> {
            if (TextUtils.isEmpty(s)) {
                return ApiClient.getCommonApi().agencyDirection().map(item -> {
                    // Timestamp and JSON are written only after the network call succeeds, so a
                    // failed fetch leaves the earlier cache entry untouched.
                    ConfigManager.setLongValue(Key.KEY_AGENCY_DIRECTION_CACHE, System.currentTimeMillis());
                    ConfigManager.setStringValue(Key.KEY_AGENCY_DIRECTION, JSON.toJSONString(item));
                    return item;
                });
            }
            return Single.just(JSON.parseObject(s, new TypeReference<List<AgencyDirection>>() {
            }.getType()));
        }).compose(SwitchSchedulers.single()).compose(autoDisposable()).subscribe(
                new SimpleObserver<List<AgencyDirection>>() {
                    @Override
                    protected void onSucceed(List<AgencyDirection> directions) {
                        directionLiveData.setData(directions);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        directionLiveData.setError(t);
                    }
                }
        );
    }

    private List<AgencyDirection> originData() {
        return directionLiveData.getData();
    }

    public List<AgencyDirection.Direction> getCurDirections() {
        // Returns the directions of the first entry whose type equals the current entry's type;
        // with unique types that is the entry at curIndex itself. Throws if directions are not
        // loaded or curIndex is out of range.
        for (AgencyDirection data : originData()) {
            if (TextUtils.equals(originData().get(getCurIndex()).type, data.type)) {
                return data.directions;
            }
        }
        return null;
    }

    public String getCurSortType() {
        // A page with no stored request gets one with SortType.SYNTHESIS here, so that sort is
        // reported before the user picks any.
        AgencyReq request = getAgencyReq(originData().get(getCurIndex()).type);
        return request.sortType;
    }

    public void agencyList(int index) {
        // Returns quietly when directions are absent or empty; the index itself is not
        // range-checked.
        if (ListUtils.isEmpty(originData())) {
            return;
        }
        AgencyReq agencyReq = getAgencyReq(originData().get(index).type);
        doTask(ApiClient.getCommonApi().agencyList(agencyReq).map(agencies -> {
            if (ListUtils.isNotEmpty(agencies)) {
                // Replace each agency's type keys with their display names
                Map<String, String> typeMap = new HashMap<>();
                // If two directions share a type the later typeName wins, and an agency type with
                // no matching direction becomes null in that agency's list.
                for (int i = 0; i < originData().size(); i++) {
                    typeMap.put(originData().get(i).type, originData().get(i).typeName);
                }
                for (int i = 0; i < agencies.size(); i++) {
                    if (ListUtils.isNotEmpty(agencies.get(i).types)) {
                        for (int j = 0; j < agencies.get(i).types.size(); j++) {
                            agencies.get(i).types.set(j, typeMap.get(agencies.get(i).types.get(j)));
                        }
                    }
                }
            }
            return agencies;
        }), new SimpleObserver<List<Agency>>() {
            @Override
            protected void onSucceed(List<Agency> agencies) {
                // agencyIndex is set before publishing so observers reading getAgencyIndex see the
                // index this result belongs to.
                agencyIndex = index;
                agencyLiveData.setData(agencies);
            }

            @Override
            protected void onFailure(Throwable t) {
                agencyIndex = index;
                agencyLiveData.setError(t);
            }
        });
    }

    public void agencyListByDirection(List<Long> request) {
        String type = originData().get(curIndex).type;
        // The filter is only stored on the current page's request; no request is sent here, and
        // reloading is left to whoever observes requestRefreshEvent.
        getAgencyReq(type).appendFilter(type, request);
        requestRefreshEvent.setData(curIndex);
    }

    public void agencyListBySort(String sort) {
        // As with filters, the sort is stored on the current page's request and the refresh event
        // asks for a reload.
        getAgencyReq(originData().get(curIndex).type).sortType = sort;
        requestRefreshEvent.setData(curIndex);
    }

    private AgencyReq getAgencyReq(String type) {
        AgencyReq request = pageReqData.get(type);
        if (request == null) {
            request = new AgencyReq(type, SortType.SYNTHESIS);
            pageReqData.put(type, request);
        }
        return request;
    }
}
