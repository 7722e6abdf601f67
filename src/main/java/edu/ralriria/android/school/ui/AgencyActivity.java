/*
 * Shows one agency's detail screen: cover, directions, teachers, students, comment labels, scores,
 * one comment and the sign-up action. onCreate reads the agency id, binds the layout and the
 * AgencyViewModel, wires views in initUI and observers in initViewModel, and only then passes the
 * id to the view model. Each LiveData result redraws one part of the screen, and stateLayout moves
 * between loading, normal and error on the agency result. Clicks mostly route through ARouter with
 * the id in "one"; writing a comment is started for a result so the new comment can be shown on
 * return.
 */
package edu.ralriria.android.school.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.common.dialog.GeneralDialog;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.AgencyDetail;
import edu.ralriria.android.entity.AgencyLabel;
import edu.ralriria.android.entity.AgencyStudent;
import edu.ralriria.android.entity.AgencyTeacher;
import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.databinding.ActivityAgencyBinding;
import edu.ralriria.android.school.databinding.ItemAgencyCommentBinding;
import edu.ralriria.android.school.item.AgencyCommentItem;
import edu.ralriria.android.school.item.AgencyStudentItem;
import edu.ralriria.android.school.item.AgencyTeacherItem;
import edu.ralriria.android.school.viewmodel.AgencyViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 机构详情
 *
 */
@Route(path = RouterConst.SCHOOL_AGENCY_DETAIL)
public class AgencyActivity extends BaseTitleActivity {
  /**
   * The agency id comes in "one". Request code 1 is the comment screen, which answers OK once a
   * comment is queued for upload.
   */
  private String id;
  private ActivityAgencyBinding binding;
  private AgencyViewModel viewModel;
  private final BaseAdapter teacherAdapter = new BaseAdapter();
  private final BaseAdapter studentAdapter = new BaseAdapter();
  /**
   * Last label result, null after a failure; the tag click listener indexes into it by the tapped
   * position.
   */
  private List<AgencyLabel> labels;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    id = getIntent().getStringExtra("one");
    binding = (ActivityAgencyBinding) setDataBindingLayout(R.layout.activity_agency);
    viewModel = bindViewModel(AgencyViewModel.class);
    // Loading shows until agencyLiveData reports success or error.
    binding.stateLayout.toLoading();
    // A retry from the error state reloads only the agency detail, not the lists, labels or
    // comments.
    binding.stateLayout.setCallback(() -> {
      binding.stateLayout.toLoading();
      viewModel.requestAgency();
    });
    initUI();
    initViewModel();
    // Set last, after every observer is registered.
    viewModel.setId(id);
  }

  // <editor-fold defaultstate="collapsed" desc="menu">
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // The favourite item shows only once the detail is known.
    if (viewModel.likeState.getValue() != null) {
      // true titles the item 已收藏 and false 收藏; it always shows on the bar.
      menu.add(viewModel.likeState.getValue() ? "已收藏" : "收藏").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // This activity adds only the favourite item, so any selection toggles the like state for the
    // agency id.
    viewModel.changeLikeState(id);
    return true;
  }
  // </editor-fold>

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 matches the writeComment navigation; other codes or a cancelled result leave
    // the shown comment alone.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      viewModel.showTheLatestComment();
    }
  }

  private void initUI() {
    binding.teacherList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    // Nested scrolling is turned off on both horizontal strips so they do not take part in nested
    // scrolling with their parent.
    binding.teacherList.setNestedScrollingEnabled(false);
    binding.teacherList.setAdapter(teacherAdapter);
    binding.studentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    binding.studentList.setNestedScrollingEnabled(false);
    binding.studentList.setAdapter(studentAdapter);

    binding.coverPic.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.SCHOOL_AGENCY_PIC)
        .withString("one", id).navigation());
    // The preview opens at the first certificate, with the list the view model holds at click
    // time.
    binding.certificateContainer.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.COMMON_PREVIEW)
        .withObject("data", viewModel.getCertificates())
        .withInt("index", 0)
        .navigation());
    binding.teacherMore.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.SCHOOL_AGENCY_TEACHER)
        .withString("one", id).navigation());
    binding.studentMore.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.SCHOOL_AGENCY_ACHIEVE)
        .withString("one", id).navigation());
    binding.commentMore.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.SCHOOL_AGENCY_COMMENT)
        .withString("one", id).navigation());
    // A label opens the comment list filtered by it.
    binding.commentTags.setOnTagClickListener((position, text) -> ARouter.getInstance().build(RouterConst.SCHOOL_AGENCY_COMMENT)
        .withString("one", id)
        .withLong("two", labels.get(position).id)
        .navigation());
    // Started with request code 1 so onActivityResult can show the new comment.
    binding.writeComment.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.SCHOOL_AGENCY_COMMENT_CREATE)
        .withString("one", id).navigation(this, 1));
    binding.signUp.setOnClickListener(v -> {
      // An agency already applied to gets a toast and no dialog.
      if (viewModel.hasApplyed()) {
        ToastUtils.shortToast("你已报名该机构");
        return;
      }
      // The router returns the apply dialog, which is shown here with the id, logo and name in
      // "one", "two" and "three".
      DialogFragment dialog = (DialogFragment) ARouter.getInstance().build(RouterConst.ORDER_APPLY)
          .withString("one", id)
          .withString("two", viewModel.getAgencyLogo())
          .withString("three", viewModel.getAgencyName())
          .navigation();
      dialog.show(getSupportFragmentManager(), "apply");
    });
  }

  private void initViewModel() {
    viewModel.dialogState.observe(this, aBoolean -> {
      // true shows the loading view, false hides it.
      if (aBoolean) {
        showLoading();
      } else {
        hideLoading();
      }
    });
    // Each change rebuilds the menu so onCreateOptionsMenu redraws the favourite title.
    viewModel.likeState.observe(this, liked -> invalidateOptionsMenu());
    viewModel.agencyLiveData.observe(this, r -> {
      // Success binds the detail and rebuilds the direction lines; failure shows the error
      // message, and the retry callback reloads from there.
      if (r.isSucceed()) {
        binding.stateLayout.toNormal();
        binding.setData(r.data());
        showDirections(r.data());
      } else {
        binding.stateLayout.toError(r.getThrowableMsg());
      }
    });
    viewModel.teachersLiveData.observe(this, r -> {
      // The section is hidden on failure or an empty list; the adapter is only refilled when
      // shown, so a hidden list keeps its earlier items.
      boolean show = r.isSucceed() && ListUtils.isNotEmpty(r.data());
      binding.teacherContainer.setVisibility(show ? View.VISIBLE : View.GONE);
      if (show) {
        List<AgencyTeacherItem> items = new ArrayList<>();
        for (AgencyTeacher teacher : r.data()) {
          items.add(AgencyTeacherItem.create1(teacher));
        }
        teacherAdapter.setItems(items);
        teacherAdapter.notifyDataSetChanged();
      }
    });
    viewModel.studentsLiveData.observe(this, r -> {
      // Same rule as the teachers: a failure or no students hides the section.
      boolean show = r.isSucceed() && ListUtils.isNotEmpty(r.data());
      binding.studentListContainer.setVisibility(show ? View.VISIBLE : View.GONE);
      if (show) {
        List<AgencyStudentItem> items = new ArrayList<>();
        for (AgencyStudent student : r.data()) {
          items.add(AgencyStudentItem.create1(student));
        }
        studentAdapter.setItems(items);
        studentAdapter.notifyDataSetChanged();
      }
    });
    viewModel.labelLiveData.observe(this, r -> {
      // A failure sets labels to null, so the tags are hidden and cleared with an empty list.
      labels = r.isSucceed() ? r.data() : null;
      binding.commentTags.setVisibility(ListUtils.isNotEmpty(labels) ? View.VISIBLE : View.GONE);
      List<String> tags = new ArrayList<>();
      if (ListUtils.isNotEmpty(labels)) {
        for (AgencyLabel label : labels) {
          tags.add(label.getFormatInfo());
        }
      }
      binding.commentTags.setTags(tags);
    });
    viewModel.scoreLiveData.observe(this, r -> {
      if (r.isSucceed()) {
        // One decimal each, rounded half up in the default locale; e.g. teacher 4.5, environment
        // 4, teaching 3.75 and diet 5 give "师资4.5 环境4.0 教学3.8 饮食5.0".
        binding.commentScore.setText(String.format("师资%.1f 环境%.1f 教学%.1f 饮食%.1f",
            r.data().teacher, r.data().environment, r.data().teaching, r.data().diet));
      } else {
        // A failed score request empties the line.
        binding.commentScore.setText("");
      }
    });
    // One comment is shown as a comment row; without one only the link to all comments stays.
    viewModel.commentLiveData.observe(this, r -> {
      // Cleared first so a repeated result replaces the row rather than adding another.
      binding.commentContent.removeAllViews();
      if (r.isSucceed()) {
        // Inflated straight into commentContent, attached at once.
        ItemAgencyCommentBinding itemBinding = ItemAgencyCommentBinding.inflate(LayoutInflater.from(this), binding.commentContent, true);
        // Its click opens a confirm dialog; only the positive button deletes the comment.
        AgencyCommentItem item = new AgencyCommentItem(r.data(), v -> GeneralDialog.build(1)
            .title("删除提示")
            .message("是否确定删除该评论？")
            .negativeButton("取消")
            .positiveButton("确定")
            .showIgnoreState(getSupportFragmentManager(), new GeneralDialog.DialogEvent() {
              @Override public void onPositive(int id, DialogInterface dialog) {
                viewModel.deleteComment(r.data());
              }
            }));
        // The item sets up the row before it is bound, and executePendingBindings fills it now
        // instead of on the next frame.
        item.onBinding(itemBinding);
        itemBinding.setVariable(BR.item, item);
        itemBinding.executePendingBindings();
      }
    });
    viewModel.delCommentAction.observe(this, stateData -> {
      // A successful delete re-requests comments, whose new result redraws commentContent.
      if (stateData.isSucceed()) {
        ToastUtils.shortToast("删除成功");
        viewModel.requestComments();
      } else {
        // A failure shows the error message and keeps the comment.
        ToastUtils.shortToast("删除失败：" + stateData.getThrowableMsg());
      }
    });
  }

  /**
   * Below the direction tags, one line per type with its directions, e.g. "艺术：美术、音乐".
   */
  private void showDirections(AgencyDetail data) {
    // The title and the tags stay; lines of an earlier result go.
    binding.directionContainer.removeViews(2, binding.directionContainer.getChildCount() - 2);
    // Example: with the title, the tags and three old lines there are five children;
    // removeViews(2, 3) drops the three lines before the new ones are added.
    List<String> directions = data.getFormatDirections();
    // A null list leaves only the title and the tags.
    if (directions != null) {
      for (String direction : directions) {
        TextView line = new TextView(this);
        line.setText(direction);
        // Opaque grey text with 8 pixels of top padding, in raw pixels rather than dp.
        line.setTextColor(0xff666666);
        line.setPadding(0, 8, 0, 0);
        binding.directionContainer.addView(line);
      }
    }
  }
}
