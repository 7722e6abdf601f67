/*
 * Backs a four-level picker for province, city, district and middle school. At construction,
 * loadData reads the first three lists from JSON assets and the school list from the common API in
 * parallel, then publishes the first titles and items. curIndex is the level currently shown.
 * getItems filters the child list by the parent code chosen so far and marks the entry already
 * chosen. setSelected records a tap, resets every deeper choice and moves to the next level.
 * sureAndNotify packs the choices into an AddrResult. setSelected reads titleLiveData's current
 * value, so it can only run after a successful load.
 */
package edu.ralriria.android.user.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import edu.ralriria.android.entity.table.MidSchool;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.LiveDataHook;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.pojo.AddrResult;
import edu.ralriria.android.pojo.Area;
import edu.ralriria.android.pojo.City;
import edu.ralriria.android.pojo.Province;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.rx.SwitchSchedulers;
import edu.ralriria.android.user.constant.AddrIndex;
import edu.ralriria.android.user.item.AddrItem;
import edu.ralriria.android.user.pojo.Title;
import edu.ralriria.android.utils.AssetUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddrViewModel extends AbsViewModel {

    /**
     * Marks "nothing chosen" in the four selection fields; lookups, completeness checks and result
     * building all test against it.
     */
    private static final int INVALID = -1;

    /**
     * These four lists are filled by loadData, which clears and refills all of them on each
     * successful load.
     */
    private final List<Province> provinceData = new ArrayList<>();
    private final List<City> cityData = new ArrayList<>();
    private final List<Area> areaData = new ArrayList<>();
    private final List<MidSchool> schoolData = new ArrayList<>();

    private long selectedProvinceCode = INVALID;
    private long selectedCityCode = INVALID;
    private long selectedAreaCode = INVALID;
    private long selectedSchoolID = INVALID;
    private int curIndex = 0; // 0 省级，1 地级，2 区县级，3 中学级

    /**
     * Holds true after a successful load, or the error of a failed one; loadData skips its work
     * while it holds true.
     */
    public final SimpleLiveData<Boolean> loadState = new SimpleLiveData<>();

    public final MutableLiveData<List<AddrItem>> itemLiveData = new MutableLiveData<>();
    public final MutableLiveData<Title> titleLiveData = new MutableLiveData<>();

    /**
     * Every observer registered here is also passed, together with this LiveData, to
     * LiveDataHook.hook.
     */
    public final MutableLiveData<AddrResult> selectedResultLiveData = new MutableLiveData<AddrResult>() {
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<AddrResult> observer) {
            super.observe(owner, observer);
            LiveDataHook.hook(this, observer);
        }
    };

    /**
     * Loading starts as soon as the view model is constructed, so the data may be ready before any
     * view observes it.
     */
    public AddrViewModel() {
        loadData();
    }

    public void loadData() {
        // Only a stored true stops the reload; null or false lets the loading run again.
        if (loadState.getData() != null && loadState.getData()) {
            return; //如果已经加载 则直接返回
        }
        // zip waits for all four sources and fails as a whole if any one fails; the combiner swaps
        // in the four lists at once and then emits true.
        Single.zip(
                task("addr_provinces.json", new TypeReference<List<Province>>() {
                }.getType()),
                task("addr_cities.json", new TypeReference<List<City>>() {
                }.getType()),
                task("addr_areas.json", new TypeReference<List<Area>>() {
                }.getType()),
                ApiClient.getCommonApi().midSchoolList().compose(SwitchSchedulers.single()),
                (List<Province> provinces, List<City> cities, List<Area> areas, List<MidSchool> schools) -> {
                    provinceData.clear();
                    provinceData.addAll(provinces);
                    cityData.clear();
                    cityData.addAll(cities);
                    areaData.clear();
                    areaData.addAll(areas);
                    schoolData.clear();
                    schoolData.addAll(schools);
                    return true;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    protected void onSucceed(Boolean aBoolean) {
                        // Starts with the prompt on the first tab, the other three tabs blank and
                        // tab 0 highlighted, then shows the items for curIndex.
                        loadState.setData(aBoolean);
                        titleLiveData.setValue(new Title(Arrays.asList("请选择", "", "", ""), 0));
                        itemLiveData.setValue(getItems(curIndex));
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        loadState.setError(throwable);
                    }
                });
    }

    /**
     * Reads the named asset on the io scheduler, parses it with fastjson into the given reflective
     * type and delivers the result on the main thread. T is not checked against type, so each
     * caller must pair them itself.
     */
    private <T> Single<T> task(String assetDataFileName, Type type) {
        return Single
                .<T>fromCallable(() -> JSON.parseObject(AssetUtil.getJsonString(assetDataFileName), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns curIndex unchanged for the four known levels and 0 for any other value, so an
     * unknown level highlights the first tab.
     */
    private int getCurTitleSelectedIndex() {
        switch (curIndex) {
            case AddrIndex.PROVINCE:
                return AddrIndex.PROVINCE;
            case AddrIndex.CITY:
                return AddrIndex.CITY;
            case AddrIndex.AREA:
                return AddrIndex.AREA;
            case AddrIndex.SCHOOL:
                return AddrIndex.SCHOOL;
            default:
        }
        return 0;
    }

    /**
     * Provinces are listed unfiltered. Cities are filtered by the chosen province code, districts
     * by the chosen city code and schools by the chosen district code. An entry is marked when its
     * code or id equals the current choice at that level. While a parent is still INVALID, a child
     * list holds only records whose parent field is -1.
     */
    private List<AddrItem> getItems(int targetLevel) {
        List<AddrItem> res = new ArrayList<>();
        switch (targetLevel) {
            case AddrIndex.PROVINCE: //选择省
                for (int i = 0; i < provinceData.size(); i++) {
                    AddrItem item = new AddrItem(provinceData.get(i).name, provinceData.get(i).code);
                    if (provinceData.get(i).code == selectedProvinceCode) {
                        item.setSelected(true);
                    }
                    res.add(item);
                }
                break;
            case AddrIndex.CITY: //选择市
                for (int i = 0; i < cityData.size(); i++) {
                    if (cityData.get(i).provinceCode == selectedProvinceCode) {
                        AddrItem item = new AddrItem(cityData.get(i).name, cityData.get(i).code);
                        if (cityData.get(i).code == selectedCityCode) {
                            item.setSelected(true);
                        }
                        res.add(item);
                    }
                }
                break;
            case AddrIndex.AREA: //选择区县
                for (int i = 0; i < areaData.size(); i++) {
                    if (selectedCityCode == areaData.get(i).cityCode) {
                        AddrItem item = new AddrItem(areaData.get(i).name, areaData.get(i).code);
                        if (areaData.get(i).code == selectedAreaCode) {
                            item.setSelected(true);
                        }
                        res.add(item);
                    }
                }
                break;
            case AddrIndex.SCHOOL: //选择中学
                for (int i = 0; i < schoolData.size(); i++) {
                    // Compares in string form, so for example adCode 110101 and selectedAreaCode
                    // 110101L both become "110101" and match.
                    if (TextUtils.equals(schoolData.get(i).adCode + "", selectedAreaCode + "")) {
                        AddrItem item = new AddrItem(schoolData.get(i).name, schoolData.get(i).id);
                        if (schoolData.get(i).id == selectedSchoolID) {
                            item.setSelected(true);
                        }
                        res.add(item);
                    }
                }
                break;
            default:
        }
        return res;
    }

    //0 省级联动，1 地级联动，2 区县级联动， 3 中学级
    public void setSelected(int itemPosition) {
        //检查更新 层级
        int expectedLevel = -1;
        // Edits the list held by the current Title in place and then republishes it. The method
        // needs a loaded title, and itemPosition must index the items currently published.
        List<String> titles = titleLiveData.getValue().data;
        switch (curIndex) {
            case AddrIndex.PROVINCE: //请选择-点击省
                // Picking a province names tab 0, puts the prompt on tab 1, blanks tabs 2 and 3,
                // and clears the city, district and school choices. It then targets the city
                // level.
                titles.set(0, itemLiveData.getValue().get(itemPosition).name);
                titles.set(1, "请选择");
                titles.set(2, "");
                titles.set(3, "");
                selectedProvinceCode = itemLiveData.getValue().get(itemPosition).code;
                selectedCityCode = INVALID;
                selectedAreaCode = INVALID;
                selectedSchoolID = INVALID;
                expectedLevel = AddrIndex.CITY;
                break;
            case AddrIndex.CITY: //请选择-点击市
                // Picking a city keeps the province, clears the district and school choices and
                // targets the district level.
                titles.set(1, itemLiveData.getValue().get(itemPosition).name);
                titles.set(2, "请选择");
                titles.set(3, "");
                selectedCityCode = itemLiveData.getValue().get(itemPosition).code;
                selectedAreaCode = INVALID;
                selectedSchoolID = INVALID;
                expectedLevel = AddrIndex.AREA;
                break;
            case AddrIndex.AREA: //请选择-点击区县
                // Picking a district clears the school choice and targets the school level.
                titles.set(2, itemLiveData.getValue().get(itemPosition).name);
                titles.set(3, "请选择");
                selectedAreaCode = itemLiveData.getValue().get(itemPosition).code;
                selectedSchoolID = INVALID;
                expectedLevel = AddrIndex.SCHOOL;
                break;
            case AddrIndex.SCHOOL: //点击中学
                // A school pick only records the id and name; expectedLevel stays -1, so the list
                // and curIndex do not change.
                titles.set(3, itemLiveData.getValue().get(itemPosition).name);
                selectedSchoolID = itemLiveData.getValue().get(itemPosition).code;
                break;
            default:
        }

        // The items for the new level are published before curIndex is updated; getItems takes the
        // level as an argument, so the order of these two steps does not affect the list.
        if (expectedLevel != -1) {
            itemLiveData.setValue(getItems(expectedLevel));
            curIndex = expectedLevel;
        }

        // The highlighted tab follows curIndex after any move, e.g. from 0 to 1 after a province
        // pick.
        Title titleData = new Title(titles, getCurTitleSelectedIndex());
        titleLiveData.setValue(titleData);
    }

    /**
     * Switches the visible level when a tab is tapped, leaving every choice untouched; tapping the
     * current level publishes nothing.
     */
    public void setCurIndex(int index) {
        if (curIndex == index) {
            return;
        }
        curIndex = index;
        itemLiveData.setValue(getItems(index));
    }

    /**
     * A school picker succeeds only when the chosen school id still resolves in schoolData; the
     * result then carries the looked-up names and the school's name, id and adCode. Every path
     * that publishes a result returns true.
     */
    public boolean sureAndNotify(boolean isSchoolPicker) {
        if (isSchoolPicker) {
            if (selectedSchoolID != INVALID) {
                MidSchool bean = getMidSchoolBy(selectedSchoolID);
                if (bean != null) {
                    selectedResultLiveData.setValue(new AddrResult(
                            getProvinceNameBy(selectedProvinceCode), getCityNameBy(selectedCityCode),
                            getAreaNameBy(selectedAreaCode), bean.name, bean.id, bean.adCode));
                    return true;
                }
            }
            return false;
        } else {
            // Picks the deepest code chosen so far. For example, province 11 with city 1101 and no
            // district gives 1101. A school is optional here: without one, the result has a null
            // name and id 0.
            long targetCode = selectedProvinceCode != INVALID ? selectedProvinceCode : INVALID;
            targetCode = selectedCityCode != INVALID ? selectedCityCode : targetCode;
            targetCode = selectedAreaCode != INVALID ? selectedAreaCode : targetCode;

            MidSchool school = null;
            if (selectedSchoolID != INVALID) {
                school = getMidSchoolBy(selectedSchoolID);
            }

            if (targetCode != INVALID) {
                selectedResultLiveData.setValue(new AddrResult(
                        getProvinceNameBy(selectedProvinceCode), getCityNameBy(selectedCityCode),
                        getAreaNameBy(selectedAreaCode), school != null ? school.name : null,
                        school != null ? school.id : 0L, targetCode));
                return true;
            }

            return false;
        }
    }

    /**
     * A school picker counts as complete once a school is chosen; otherwise a province alone is
     * enough.
     */
    public boolean hasCompleteSelected(boolean isSchoolPicker) {
        if (isSchoolPicker) {
            return selectedSchoolID != INVALID;
        }
        return selectedProvinceCode != INVALID;
    }

    /**
     * These linear lookups return null when no entry matches, for example for INVALID, so
     * AddrResult names can be null.
     */
    private String getProvinceNameBy(long provinceCode) {
        for (Province p : provinceData) {
            if (p.code == provinceCode) {
                return p.name;
            }
        }
        return null;
    }

    private String getCityNameBy(long cityCode) {
        for (City city : cityData) {
            if (city.code == cityCode) {
                return city.name;
            }
        }
        return null;
    }

    private String getAreaNameBy(long areaCode) {
        for (Area area : areaData) {
            if (area.code == areaCode) {
                return area.name;
            }
        }
        return null;
    }

    /**
     * Returns the first school whose id matches, or null, which both branches of sureAndNotify
     * check for.
     */
    private MidSchool getMidSchoolBy(long midSchoolID) {
        for (MidSchool school : schoolData) {
            if (school.id == midSchoolID) {
                return school;
            }
        }
        return null;
    }
}
