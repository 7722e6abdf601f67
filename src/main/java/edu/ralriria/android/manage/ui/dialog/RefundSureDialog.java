/*
 * Dialog that confirms a refund. It shows each detail of the view model's original data as a
 * selectable row with an amount field. The sure button first checks that at least one usable
 * amount is entered, then opens the phone-verify screen. When vCodeResultEvent later delivers a
 * code, the rows are read again into a RefundAgreeParam carrying that code and passed to agree. An
 * agree that succeeds and returns true closes the dialog.
 */
package edu.ralriria.android.manage.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.DialogFragment2;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.CheckRefundDetail;
import edu.ralriria.android.entity.RefundAgreeParam;
import edu.ralriria.android.manage.R;
import edu.ralriria.android.manage.item.RefundSelectItem;
import edu.ralriria.android.manage.viewmodel.RefundCheckViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RefundSureDialog extends DialogFragment2
{
    public static void show(FragmentManager fm)
    {
        new RefundSureDialog().show(fm, "RefundSureDialog");
    }

    private RefundCheckViewModel viewModel;
    private final BaseAdapter adapter = new BaseAdapter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        viewModel = bindActivityViewModel(RefundCheckViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dialog_refund_sure, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Transparent 12dp dividers, including one after the last row, serve only as spacing
        // between rows.
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext()).color(Color.TRANSPARENT)
                        .size(ViewKnife.dip2px(12)).showLastDivider().build());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //tip:直接拿到原始数据中的details
        List<CheckRefundDetail.Detail> list = viewModel.getOriginData().details;
        // With no details the adapter stays empty, so genParam finds nothing and the sure button
        // only shows the prompt toast.
        if (ListUtils.isNotEmpty(list))
        {
            List<BaseAdapter.IItem> items = new ArrayList<>();
            for (CheckRefundDetail.Detail detail : list)
                items.add(new RefundSelectItem(detail));
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        view.findViewById(R.id.sure).setOnClickListener(v -> {
            // The verification screen is started for a result on the host activity with request
            // code 1 and a true boolean extra under "one"; the code itself is picked up below from
            // vCodeResultEvent.
            if (ifCanAgree())
                ARouter.getInstance().build(RouterConst.PUBLIC_PHONE_VERIFY).withBoolean("one", true)
                        .navigation(getActivity(), 1);
        });
        viewModel.agreeResultEvent.observe(this, data -> {
            // The dialog closes only when the call succeeded and its result is true; in every
            // other case it stays open.
            if (data.isSucceed())
                if (data.data())
                    dismiss();
        });
        viewModel.vCodeResultEvent.observe(this, data -> {
            if (data.isSucceed())
            {
                // The param is rebuilt here instead of being kept from the click, so it reflects
                // the rows as they are when the code arrives.
                RefundAgreeParam param = genParam();
                param.vCode = data.data();
                viewModel.agree(param);
            }
        });
    }

    /**
     * Builds a throwaway param only to see whether any row would be sent. If none would, it shows
     * a toast asking the user to tick a refund row or enter an amount.
     */
    private boolean ifCanAgree()
    {
        if (genParam().isNotEmpty())
            return true;
        ToastUtils.shortToast("请勾选退款单或输入退款金额");
        return false;
    }

    /**
     * Walks the rows in order and appends the detail id and fen amount of each ticked row. The
     * cast holds because every item was created as a RefundSelectItem in onViewCreated.
     */
    private RefundAgreeParam genParam()
    {
        RefundAgreeParam param = new RefundAgreeParam();
        List<BaseAdapter.IItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++)
        {
            RefundSelectItem item = (RefundSelectItem) items.get(i);
            if (item.selectState.get())
            {
                String money = item.input.get();
                // A ticked row with no amount, or with text that is not a number such as a lone
                // ".", is skipped rather than rejected.
                if (TextUtils.isEmpty(money))
                    continue;
                // The amount is in yuan and is turned into fen: "12.5" gives 1250, and "0.53"
                // gives 53 (rounded, as 0.53 * 100 is not exactly 53 in binary; a double, unlike
                // a float, keeps every fen of large amounts too).
                double yuan;
                try
                {
                    yuan = Double.valueOf(money);
                }
                catch (NumberFormatException e)
                {
                    continue;
                }
                // Zero or negative amounts are dropped, so ticking rows holding "12.5" and "0"
                // yields a single entry of 1250.
                if (yuan > 0)
                {
                    param.append(item.data.id, (int) Math.round(yuan * 100));
                }
            }
        }
        return param;
    }
}
