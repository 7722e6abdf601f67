package edu.ralriria.android.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.Major;
import edu.ralriria.android.home.item.MajorItem;
import edu.ralriria.android.home.viewmodel.MajorViewModel;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Majors: the list of MajorItem rows on the left, the selected major's name and description on
 * the right. The first major is selected once the list arrives; a tap selects another.
 */
@Route(path = RouterConst.HOME_MAJOR)
public class MajorActivity extends BaseTitleActivity {

    private MajorViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = bindViewModel(MajorViewModel.class);
        LinearLayout root = new LinearLayout(this);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseAdapter adapter = new BaseAdapter();
        recyclerView.setAdapter(adapter);
        TextView description = new TextView(this);
        int padding = ViewKnife.dip2px(12);
        description.setPadding(padding, padding, padding, padding);
        root.addView(recyclerView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
        root.addView(description, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3));
        setContentView(root);

        adapter.setOnItemClickListener(position -> viewModel.select(position));
        viewModel.dataCompletedEvent.observe(this, data -> {
            List<MajorItem> items = new ArrayList<>();
            for (Major major : viewModel.getOriginMajors()) {
                items.add(new MajorItem(major));
            }
            adapter.setItems(items);
        });
        viewModel.majorLiveData.observe(this, data -> {
            if (data.isSucceed()) {
                Major major = data.data();
                description.setText(major == null ? "暂无专业" : major.name + "\n\n" + major.description);
            } else {
                description.setText(data.getThrowableMsg());
                ToastUtils.shortToast(data.getThrowableMsg());
            }
        });
    }
}
