/*
 * Pages through bills of one type. getData(false) requests page 1, and getData(true) requests the
 * page after the last one that came back non-empty. Each result or error is passed to listLiveData
 * together with the page number and the loadMore flag.
 */
package edu.ralriria.android.order.viewmodel;

import edu.ralriria.android.entity.Bill;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ComplexLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.ListUtils;

import java.util.List;

public class BillListViewModel extends AbsViewModel {
    private int pageIndex;
    public final ComplexLiveData<List<Bill>> listLiveData = new ComplexLiveData<>();

    public void getData(final boolean loadMore, String billType) {
        // Example: after pages 1 and 2 loaded, pageIndex is 2, so load-more requests page 3 and a
        // refresh requests page 1.
        final int index = 1 + (loadMore ? pageIndex : 0);
        doTask(ApiClient.getCommonApi().getBillList(index, billType), new SimpleObserver<List<Bill>>() {
            @Override
            protected void onSucceed(List<Bill> list) {
                // pageIndex advances only on a non-empty page, so an empty page 3 leaves it at 2
                // and the next load-more asks for page 3 again. A refresh whose page 1 has data
                // resets it to 1.
                if (ListUtils.isNotEmpty(list)) {
                    pageIndex = index;
                }
                listLiveData.setData(list, index, loadMore);
            }

            @Override
            protected void onFailure(Throwable e) {
                listLiveData.setError(e, index, loadMore);
            }
        });
    }
}
