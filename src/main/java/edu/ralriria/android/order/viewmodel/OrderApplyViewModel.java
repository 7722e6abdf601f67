/*
 * Drives the order application screen for one agency. setAgencyId loads the agency's majors; the
 * user then picks a major and toggles trial versus regular and advance versus full payment. Each
 * change recomputes the shown price from the chosen major and the deduction returned with the
 * majors. Ordering goes through readyApplyOrder, which asks the server whether the user may order,
 * then either places the order or sends the user to supplement their data. A shared dialogState
 * marks each request as running, and one-shot ActionEvents carry results that lead to navigation.
 */
package edu.ralriria.android.order.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;

import edu.ralriria.android.entity.AgencyMajor;
import edu.ralriria.android.entity.Compact;
import edu.ralriria.android.entity.OrderDetail;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.ToastUtils;

import java.util.List;

public class OrderApplyViewModel extends AbsViewModel {
    /**
     * Agency id; it must be set through setAgencyId before getMajors, applyOrder or getCompact,
     * since each sends it to the server.
     */
    private String id;
    /**
     * Filled from the majors response, so it stays 0 until getMajors succeeds and any earlier
     * price is computed without a deduction.
     */
    private int discountPrice;
    private AgencyMajor selectedMajor;
    /**
     * payMode true picks the trial price and the "Preview" order type. prepaid true picks
     * prepaidPrice and "Advance", and prepaid starts true.
     */
    public final ObservableBoolean payMode = new ObservableBoolean(false);
    public final ObservableBoolean trainMode = new ObservableBoolean(false);
    public final ObservableBoolean prepaid = new ObservableBoolean(true);
    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    public final MutableLiveData<Integer> priceLiveData = new MutableLiveData<>();
    public final SimpleLiveData<List<AgencyMajor>> majorLiveData = new SimpleLiveData<>();

    public final ActionEvent<Boolean> toSupplementDataAction = new ActionEvent<>();
    public final ActionEvent<OrderDetail> toNoPayOrderAction = new ActionEvent<>();
    public final ActionEvent<List<Compact>> compactResultAction = new ActionEvent<>();

    public void setAgencyId(String id) {
        this.id = id;
        // Majors load only once; once data is present, a later agency id does not reload them.
        if (majorLiveData.getData() == null) {
            getMajors();
        }
    }

    public boolean isTheSelectedMajor(AgencyMajor item) {
        // selectedMajor is null until the user picks one, so nothing matches before then; the
        // match follows AgencyMajor.equals.
        return selectedMajor != null && selectedMajor.equals(item);
    }

    public void setSelectedMajor(AgencyMajor selectedMajor) {
        this.selectedMajor = selectedMajor;
        calcPrice();
    }

    public void changePrepaidState() {
        prepaid.set(!prepaid.get());
        calcPrice();
    }

    public void changePayMode(boolean isPreview) {
        payMode.set(isPreview);
        calcPrice();
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void changeTrainMode(boolean isWork) {
        trainMode.set(isWork);
    }

    private void calcPrice() {
        // Without a picked major no price is computed, and priceLiveData keeps its previous value.
        if (selectedMajor == null) {
            return;
        }
        boolean isPreview = payMode.get();
        boolean isPrepaid = prepaid.get();
        // the discount only applies to regular orders, not to the trial price
        int price = isPreview ? selectedMajor.trialPrice :
                (isPrepaid ? selectedMajor.prepaidPrice : selectedMajor.totalPrice) - discountPrice;
        // Example: a regular advance order with prepaidPrice 3000 and discountPrice 500 gives
        // 2500. A discount of 4000 would give -1000, clamped to 0, while trial mode with
        // trialPrice 100 shows 100.
        priceLiveData.setValue(Math.max(0, price));
    }

    private void getMajors() {
        this.doTask(ApiClient.getCommonApi().getApplicableInfo(id)
                .map(wrapper -> {
                    if (ListUtils.isNotEmpty(wrapper.majors)) {
                        for (AgencyMajor item : wrapper.majors) {
                            item.trialPrice = wrapper.preview;
                        }
                    }
                    discountPrice = wrapper.deducted;
                    return wrapper.majors;
                }), new SimpleObserver<List<AgencyMajor>>() {
            @Override
            protected void onSucceed(List<AgencyMajor> list) {
                majorLiveData.setData(list);
            }

            @Override
            protected void onFailure(Throwable e) {
                majorLiveData.setError(e);
            }
        });
    }

    // 下单之前的检查 -> 如果完善了，就直接下单
    //                      没有完善，就直接跳到完善的页面
    public void readyApplyOrder() {
        // dialogState goes true before each request and false in both callbacks, so the dialog
        // closes on success and failure alike.
        dialogState.setValue(true);
        this.doTask(ApiClient.getCommonApi().orderCanApply(), new SimpleObserver<Boolean>() {
            @Override
            protected void onSucceed(Boolean aBoolean) {
                dialogState.setValue(false);
                if (aBoolean) {
                    // On true this chains straight into applyOrder, which starts a second request;
                    // on false the screen receives a one-shot event to open the data form.
                    applyOrder();
                } else {
                    toSupplementDataAction.setData(true);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                dialogState.setValue(false);
                ToastUtils.shortToast(e.getMessage());
            }
        });
    }

    // 下单
    public void applyOrder() {
        dialogState.setValue(true);
        // Requires a picked major, since selectedMajor.id throws if none was chosen. The two flags
        // become the order type and payment type strings sent to the server.
        this.doTask(ApiClient.getCommonApi().applyOrder(id, selectedMajor.id,
                payMode.get() ? "Preview" : "Regular", prepaid.get() ? "Advance" : "Full"),
                new SimpleObserver<OrderDetail>() {
                    @Override
                    protected void onSucceed(OrderDetail order) {
                        dialogState.setValue(false);
                        // The created, unpaid order goes to the screen through the event. Errors
                        // also go to that event instead of a toast, unlike readyApplyOrder.
                        toNoPayOrderAction.setData(order);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        dialogState.setValue(false);
                        toNoPayOrderAction.setError(e);
                    }
                });
    }

    public void getCompact() {
        dialogState.setValue(true);
        this.doTask(ApiClient.getCommonApi().agencyCompact(id)
                        .map(list -> {
                            // An empty sample list is turned into an error inside map, so it
                            // reaches onFailure with that message instead of handing the screen an
                            // empty list.
                            if (ListUtils.isEmpty(list)) {
                                throw new RuntimeException("暂无合同样本");
                            }
                            return list;
                        }),
                new SimpleObserver<List<Compact>>() {
                    @Override
                    protected void onSucceed(List<Compact> compacts) {
                        dialogState.setValue(false);
                        compactResultAction.setData(compacts);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        dialogState.setValue(false);
                        compactResultAction.setError(e);
                    }
                });
    }
}
