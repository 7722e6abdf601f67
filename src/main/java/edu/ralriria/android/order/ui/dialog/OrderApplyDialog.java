/*
 * Runs a routed dialog where the user picks one of an agency's majors, a pay mode, a train mode
 * and a prepaid option, then submits an application through OrderApplyViewModel. The arguments
 * supply the agency id under "one", the icon address under "two" and the name under "three".
 * onCreate gives the id to the view model and subscribes to events, onCreateView binds the view
 * model's observable fields, and onActivityCreated wires the clicks and then the observers. Majors
 * loaded into allItems are filtered by train mode into the adapter by switchList whenever a mode
 * or selection changes. When the view model asks for profile completion, the dialog opens the
 * user-info screen, and a later USER_INFO_COMPLETED event makes onEvent call applyOrder.
 */
package edu.ralriria.android.order.ui.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.DialogFragment2;
import edu.ralriria.android.constant.EventConst;
import edu.ralriria.android.constant.Key;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.AgencyMajor;
import edu.ralriria.android.fresco.FrescoHelper;
import edu.ralriria.android.manager.ConfigManager;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.constant.TrainDirection;
import edu.ralriria.android.order.databinding.DialogOrderApplyBinding;
import edu.ralriria.android.order.item.MajorSelectItem;
import edu.ralriria.android.order.viewmodel.OrderApplyViewModel;
import edu.ralriria.android.pojo.Event;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.MoneyUtil;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterConst.ORDER_APPLY)
public class OrderApplyDialog extends DialogFragment2 {
    private DialogOrderApplyBinding binding;
    private OrderApplyViewModel viewModel;

    /**
     * Holds only the filtered subset currently shown, which switchList rebuilds from allItems.
     */
    private final BaseAdapter adapter = new BaseAdapter();
    /**
     * Master list of every loaded major. Selection flags live on these items, so a choice survives
     * switching train mode even while its item is hidden.
     */
    private final List<MajorSelectItem> allItems = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = bindViewModel(OrderApplyViewModel.class);
        String agencyId = getArguments().getString("one");
        viewModel.setAgencyId(agencyId);

        // The subscription lasts from onCreate to onDestroy, so the completion event can arrive
        // while the user-info screen is in front.
        Event.register(this);
    }

    @Override
    public void onDestroy() {
        Event.unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN delivery lets the handler call into the view model on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // Only USER_INFO_COMPLETED triggers submission; every other code is ignored.
        if (event.getCode() == EventConst.USER_INFO_COMPLETED) {
            viewModel.applyOrder();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_order_apply, container, false);
        // Hands the view model's observable fields to the layout so it redraws when they change;
        // switchList reads the same payMode and trainMode.
        binding.setPayMode(viewModel.payMode);
        binding.setTrainMode(viewModel.trainMode);
        binding.setPrepaid(viewModel.prepaid);

        // Loads the agency icon from argument "two" at a 40dp request size.
        FrescoHelper.with(getArguments().getString("two"))
                .httpSize(ViewKnife.dip2px(40f))
                .defConfig()
                .into(binding.agencyIcon);
        binding.agencyName.setText(getArguments().getString("three"));
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //关闭窗口
        binding.close.setOnClickListener(view -> dismiss());
        //选择 缴费方式：全额支付
        binding.actionPayAll.setOnClickListener(view -> {
            viewModel.changePayMode(false);
            switchList();
        });
        //选择 缴费方式：先学后付
        binding.actionPayLittle.setOnClickListener(view -> {
            viewModel.changePayMode(true);
            switchList();
        });
        //查看签约协议
        binding.seeContract.setOnClickListener(view -> viewModel.getCompact());
        //选择 学习模式：美术
        binding.switchArt.setOnClickListener(view -> {
            viewModel.changeTrainMode(false);
            switchList();
        });
        //选择 学习模式：文化
        binding.switchCulture.setOnClickListener(view -> {
            viewModel.changeTrainMode(true);
            switchList();
        });
        //第一次付款
        binding.optionPayFirst.setOnClickListener(view -> viewModel.changePrepaidState());
        //查看问答说明
        binding.question.setOnClickListener(view -> switchQuestionLayout());
        //提交报名
        binding.toSure.setOnClickListener(view -> {
            // On the first tap the KEY_FEE_HINT flag is still false, so it is stored as true and
            // the question panel opens instead of submitting. Every later tap goes straight to
            // readyApplyOrder.
            if (!ConfigManager.getBooleanValue(Key.KEY_FEE_HINT, false)) {
                ConfigManager.setBooleanValue(Key.KEY_FEE_HINT, true);
                switchQuestionLayout();
                return;
            }
            viewModel.readyApplyOrder();
        });

        binding.typeList.setAdapter(adapter);
        binding.typeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.typeList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .margin(ViewKnife.dip2px(12f), ViewKnife.dip2px(12f))
                .color(0xFFDDDDDD)
                .size(ViewKnife.dip2px(0.5f))
                .build());
        adapter.setOnItemClickListener(position -> {
            // Positions index the filtered list, so the tapped item is mapped back into allItems.
            // Example: with allItems [art A, culture B, art C] in art mode, position 1 is C, which
            // is index 2.
            int itemIndex = allItems.indexOf(adapter.getItems().get(position));
            // Tapping the already selected major changes nothing.
            if (allItems.get(itemIndex).selected) {
                return;
            }

            // Single selection: every flag is cleared, including those on items hidden by the
            // other train mode.
            for (MajorSelectItem item : allItems) {
                item.setSelected(false);
            }
            allItems.get(itemIndex).setSelected(true);
            viewModel.setSelectedMajor(allItems.get(itemIndex).data);

            // Rebuilds the shown list so the changed selection marks redraw.
            switchList();
        });

        // Observers are attached last because their callbacks use binding and switchList, which
        // need the views and adapter set up above.
        initViewModel();
    }

    private void initViewModel() {
        viewModel.dialogState.observe(this, flag -> {
            if (flag) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.majorLiveData.observe(this, data -> {
            // Without a successful, non-empty major list the dialog cannot continue, so it shows
            // the error and closes. Each new item takes its selected flag from isTheSelectedMajor.
            if (data.isSucceed() && ListUtils.isNotEmpty(data.data())) {
                for (AgencyMajor major : data.data()) {
                    allItems.add(new MajorSelectItem(major));
                    allItems.get(allItems.size() - 1).setSelected(viewModel.isTheSelectedMajor(major));
                }
                switchList();
            } else {
                ToastUtils.shortToast(data.getThrowableMsg());
                dismiss();
            }
        });

        // Each price update enables submit and shows the formatted total. The deduction note
        // appears only when the discount is above zero.
        viewModel.priceLiveData.observe(this, total -> {
            binding.toSure.setEnabled(true);
            binding.toSure.setText(MoneyUtil.format("提交：", total));
            if (viewModel.getDiscountPrice() > 0) {
                binding.reasonOfDeduction.setVisibility(View.VISIBLE);
                binding.reasonOfDeduction.setText(String.format("(已抵扣试学费用%s)", MoneyUtil.format(viewModel.getDiscountPrice())));
            }
        });

        // Opens the user-info screen with "one" set to true. Submission resumes through onEvent
        // once that screen posts USER_INFO_COMPLETED.
        viewModel.toSupplementDataAction.observe(this, data -> {
            ToastUtils.shortToast("请先完善个人信息");
            ARouter.getInstance().build(RouterConst.USER_INFO).withBoolean("one", true).navigation();
        });

        // On success the order detail screen gets the returned data and this dialog closes; on
        // failure only a toast is shown and the dialog stays open.
        viewModel.toNoPayOrderAction.observe(this, data -> {
            if (data.isSucceed()) {
                ARouter.getInstance().build(RouterConst.ORDER_DETAIL).withObject("data", data.data()).navigation();
                dismiss();
            } else {
                ToastUtils.shortToast(data.getThrowableMsg());
            }
        });
        // Opens the contract screen with the returned list under "compacts", or shows the error.
        viewModel.compactResultAction.observe(this, data -> {
            if (data.isSucceed()) {
                ARouter.getInstance().build(RouterConst.ORDER_COMPACT).withObject("compacts", data.data()).navigation();
            } else {
                ToastUtils.shortToast(data.getThrowableMsg());
            }
        });
    }

    /**
     * Does nothing until majors have loaded. When trainMode is false only ART items are kept, and
     * when it is true only CULTURE items. Every item, shown or hidden, gets isTryLearn copied from
     * payMode. The empty view shows when the filter keeps nothing.
     */
    private void switchList() {
        if (ListUtils.isEmpty(allItems)) {
            return;
        }

        List<MajorSelectItem> items = new ArrayList<>();
        for (MajorSelectItem item : allItems) {
            if (!viewModel.trainMode.get()) {
                if (TextUtils.equals(item.data.type, TrainDirection.ART)) {
                    items.add(item);
                }
            } else {
                if (TextUtils.equals(item.data.type, TrainDirection.CULTURE)) {
                    items.add(item);
                }
            }
            //是否支持试学
            item.isTryLearn = viewModel.payMode.get();
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        binding.emptyView.setVisibility(ListUtils.isNotEmpty(items) ? View.GONE : View.VISIBLE);
    }

    /**
     * Toggles three views together based on questionWrapper's current state. When the panel opens,
     * a click on the wrapper closes it again.
     */
    private void switchQuestionLayout() {
        boolean isVisible = binding.questionWrapper.getVisibility() == View.VISIBLE;
        binding.questionWrapper.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        binding.questionLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        binding.questionArrow.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        if (!isVisible) {
            binding.questionWrapper.setOnClickListener(view -> switchQuestionLayout());
        }
    }
}
