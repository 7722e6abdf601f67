/*
 * Lists the comments for the id in the "one" extra, filtered by the tag id in the "two" extra (0
 * when absent). A refresh asks only for stats. When the stats arrive they become the header item
 * at index 0, and that observer then requests the first page. Load-more requests further pages.
 * Header tag changes, confirmed deletions and published-comment events all go back through the
 * view model or a refresh.
 */
package edu.ralriria.android.school.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.common.dialog.GeneralDialog;
import edu.ralriria.android.constant.EventConst;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.AgencyComment;
import edu.ralriria.android.pojo.Event;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.adapter.CommentAdapter;
import edu.ralriria.android.school.databinding.LayoutCommonListBinding;
import edu.ralriria.android.school.item.AgencyCommentItem;
import edu.ralriria.android.school.item.CommentExtraItem;
import edu.ralriria.android.school.viewmodel.CommentListViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.RvHelper;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 评论列表
 *
 */
@Route(path = RouterConst.SCHOOL_AGENCY_COMMENT)
public class CommentListActivity extends BaseTitleActivity {
  private String id;
  private long tagId;
  private LayoutCommonListBinding binding;
  private CommentListViewModel viewModel;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    id = getIntent().getStringExtra("one");
    tagId = getIntent().getLongExtra("two", 0);
    viewModel = bindViewModel(CommentListViewModel.class);
    // Both ids must reach the view model before any request; initViewModel runs before initUI so
    // the observers exist before the list can trigger a refresh.
    viewModel.setIds(id, tagId);
    binding = (LayoutCommonListBinding) setDataBindingLayout(R.layout.layout_common_list);
    initViewModel();
    initUI();
    // The activity stays registered from onCreate until onDestroy, so events reach it only while
    // it exists.
    Event.register(this);
  }

  @Override protected void onDestroy() {
    Event.unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Event event) {
    // A published comment triggers a full refresh, which refetches stats and then the first page.
    if (event.getCode() == EventConst.COMMENT_PUBLISHED) {
      binding.recyclerView.requestRefresh();
    }
  }

  private void initUI() {
    // The visibility provider returns true for position 0, which hides the divider at the header
    // slot.
    binding.recyclerView.getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
        .color(0xffdddddd)
        .size(ViewKnife.dip2px(0.5f))
        .visibilityProvider((p,v) -> p == 0)
        .build());
    binding.recyclerView.setAdapter(new CommentAdapter());
    binding.recyclerView.setEventListener(new SimpleEventListener() {
      @Override public void onErrorClick(boolean isEmpty) {
        binding.recyclerView.requestRefresh();
      }

      // A refresh requests only the stats; the first page of comments is fetched by the
      // extraLiveData observer once the stats succeed.
      @Override public void onRefreshData() {
        viewModel.requestCommentStat();
      }

      @Override public void onLoadMoreData() {
        viewModel.requestComments(true);
      }

      @Override public void onItemClick(BaseAdapter adapter, int position) {}
    });
  }

  private void initViewModel() {
    viewModel.dialogState.observe(this, aBoolean -> {
      if (aBoolean) {
        showLoading();
      } else {
        hideLoading();
      }
    });
    viewModel.delCommentAction.observe(this, stateData -> {
      if (stateData.isSucceed()) {
        findAndDelLocalComment(stateData.data());
        ToastUtils.shortToast("删除成功");
      } else {
        ToastUtils.shortToast("删除失败：" + stateData.getThrowableMsg());
      }
    });
    viewModel.extraLiveData.observe(this, r -> {
      if (r.isSucceed()) {
        // The header is built from the stats and the current tag. Changing the tag shows loading,
        // which stays up until the next commentLiveData value, whose observer hides it first.
        binding.recyclerView.getAdapter().setItem(new CommentExtraItem(r.data(), viewModel.getSelectedTagId(), newId -> {
          showLoading();
          viewModel.changeSelectTagId(newId);
        }));
        //获取第一页列表
        viewModel.requestComments(false);
      } else {
        // If the stats fail, the first page is never requested; the failure is shown as a refresh
        // error.
        RvHelper.handleError(binding.recyclerView, false, r.getThrowableMsg());
      }
    });
    viewModel.commentLiveData.observe(this, r -> {
      hideLoading();
      if (r.isSucceed()) {
        // A refresh replaces the whole list, so the header is copied in first; a load-more appends
        // only the new comments.
        List<BaseAdapter.IItem> items = new ArrayList<>();
        //刷新状态下，保留第一项（评论tag）数据
        if (!r.isLoadMore()
            && ListUtils.isNotEmpty(binding.recyclerView.getAdapter().getItems())
            && binding.recyclerView.getAdapter().getItem(0) instanceof CommentExtraItem) {
          items.add(binding.recyclerView.getAdapter().getItem(0));
        }
        for (AgencyComment data : r.data()) {
          // Each item's delete click opens a confirmation dialog. Only the positive button asks
          // the view model to delete that comment, and delCommentAction reports the result.
          AgencyCommentItem item = new AgencyCommentItem(data, v -> {
            GeneralDialog.build(1)
                .title("删除提示")
                .message("是否确定删除该评论？")
                .negativeButton("取消")
                .positiveButton("确定")
                .showIgnoreState(getSupportFragmentManager(), new GeneralDialog.DialogEvent() {
                  @Override public void onPositive(int id, DialogInterface dialog) {
                    viewModel.deleteComment(data);
                  }
                });
          });
          items.add(item);
        }
        binding.recyclerView.addItems(r.isLoadMore(), items);
      } else {
        RvHelper.handleError(binding.recyclerView, r.isLoadMore(), r.getThrowableMsg());
        //刷新状态下，出现异常，则清空除第一项（评论tag）外的数据
        if (!r.isLoadMore()) {
          // The loop walks down to index 1, so the header at index 0 survives a failed refresh.
          for (int i = binding.recyclerView.getAdapter().getItems().size() - 1; i > 0; i--) {
            binding.recyclerView.getAdapter().removeItem(i);
          }
          binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
      }
    });
  }

  /**
   * 在列表中寻找该评论并在列表中删除该条评论
   *
   * @param data 目标评论
   */
  private void findAndDelLocalComment(AgencyComment data) {
    // A match is made by server id when it is positive, or else by localId when that is positive,
    // because && binds tighter than ||. Only the first match is removed, and a comment with both
    // ids at 0 never matches.
    List<BaseAdapter.IItem> items = binding.recyclerView.getAdapter().getItems();
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i) instanceof AgencyCommentItem) {
        AgencyComment last = ((AgencyCommentItem) items.get(i)).data;
        if (last.id > 0 && last.id == data.id
            || last.localId > 0 && last.localId == data.localId) {
          binding.recyclerView.removeItem(i);
          break;
        }
      }
    }
  }
}
