/*
 * Provides a form for writing a review: a text box capped at 140 characters, five star ratings,
 * selectable tags, and a grid of picked images plus one video slot, with the form state held in
 * CommentCreateViewModel. Rating changes, tag clicks, deletes and picker results are pushed into
 * the view model. Its LiveData fields for scores, labels, images, video, loading and the publish
 * result drive the views back. Attachments are picked after a permission check whose request code
 * (1 for images, 2 for video) is passed on to onPermissionNext and then returned in
 * onActivityResult.
 */
package edu.ralriria.android.school.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.imnjh.imagepicker.SImagePicker;
import com.imnjh.imagepicker.activity.PhotoPickerActivity;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.common.dialog.GeneralDialog;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.Attachment;
import edu.ralriria.android.items.AttachUploadItem;
import edu.ralriria.android.permission.PermResult;
import edu.ralriria.android.permission.PermissionChecker;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.constant.AttachType;
import edu.ralriria.android.school.constant.ScoreType;
import edu.ralriria.android.school.databinding.ActivityCommentCreateBinding;
import edu.ralriria.android.school.item.MultiAttachItem;
import edu.ralriria.android.school.viewmodel.CommentCreateViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.TextLimitWatcher;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.divider.GridDividerDecoration;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述: 评论发表
 *
 */
@Route(path = RouterConst.SCHOOL_AGENCY_COMMENT_CREATE)
public class CommentCreateActivity extends BaseTitleActivity implements PermResult, GeneralDialog.DialogEvent {
  private ActivityCommentCreateBinding binding;
  private CommentCreateViewModel viewModel;
  /**
   * 所选照片
   */
  private final ArrayList<String> selectedPics = new ArrayList<>();
  private BaseAdapter attachAdapter;
  /**
   * Shared by every attachment item: a video delete clears the single video slot by syncing null,
   * and an image delete removes that image by its url.
   */
  private MultiAttachItem.DeleteListener listener = new MultiAttachItem.DeleteListener() {
    @Override public void onDelete(MultiAttachItem item, boolean isVideo) {
      if (isVideo) {
        viewModel.syncVideo(null);
      } else {
        viewModel.deleteImage(item.data.url);
      }
    }
  };

  // <editor-fold defaultstate="collapsed" desc="onCreate">
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view model is bound and given the id from the "one" extra before the layout is set.
    // initUI must run before initViewModel because the image and video observers use
    // attachAdapter, which initUI creates.
    viewModel = bindViewModel(CommentCreateViewModel.class);
    viewModel.setId(getIntent().getStringExtra("one"));
    binding = (ActivityCommentCreateBinding) setDataBindingLayout(R.layout.activity_comment_create);
    initUI();
    initViewModel();
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="menu">
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Adds one "发布" item that is always shown in the bar; onOptionsItemSelected does not check
    // which item was chosen.
    menu.add("发布").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Empty text is checked first, then unrated categories. Each failed check shows a toast and
    // returns true, consuming the click without publishing.
    String content = binding.input.getText().toString();
    if (TextUtils.isEmpty(content)) {
      ToastUtils.shortToast("请填写评价");
      return true;
    }
    // Any value above -1 is treated as the ScoreType of a category that is still unrated.
    int score = viewModel.getTheScoreNotFillIn();
    if (score > -1) {
      hintToFillInScore(score);
      return true;
    }
    viewModel.publish(content);
    return true;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="finish result">
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Code 1 is the image picker: its full selection, seeded with the current images, is handed to
    // syncImage together with the original-quality flag. Code 2 is the local video page, which
    // returns the chosen path in the "one" extra.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      ArrayList<String> selectedData =
          data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT_SELECTION);
      boolean original =
          data.getBooleanExtra(PhotoPickerActivity.EXTRA_RESULT_ORIGINAL, false);
      viewModel.syncImage(selectedData, original);
    } else if(requestCode == 2 && resultCode == Activity.RESULT_OK){
      String videoPath = data.getStringExtra("one");
      viewModel.syncVideo(videoPath);
    }
  }
  // </editor-fold>

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // On every touch, focus moves to the container and the keyboard closes, so the input loses
    // focus even when it is the view being touched; the event is still dispatched as usual.
    binding.container.setFocusable(true);
    binding.container.setFocusableInTouchMode(true);
    binding.container.requestFocus();
    closeSoftInput();
    return super.dispatchTouchEvent(ev);
  }

  @Override public void onBackPressed() {
    // The screen closes directly only when the text is empty and the view model reports no other
    // entered data; otherwise a confirmation dialog with id 1 appears, and onPositive handles it.
    if (TextUtils.isEmpty(binding.input.getText()) && !viewModel.existOperatableData()) {
      super.onBackPressed();
    } else {
      GeneralDialog.build(1)
          .title("提示")
          .message("你的评论尚未保存，确定退出吗？")
          .positiveButton("确定")
          .negativeButton("取消")
          .show(this);
    }
  }

  // <editor-fold defaultstate="collapsed" desc="ui & viewModel">
  private void initUI() {
    // Scores are sent as twice the star value, truncated: 3.5 stars becomes 7. The total bar shows
    // a word from pickTotalEvaluation, and the other four bars show the number.
    binding.ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser)->{
      binding.totalHint.setText(pickTotalEvaluation(rating));
      viewModel.syncScore(ScoreType.TOTAL, (int) (rating * 2));
    });
    binding.ratingBar1.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
      binding.hint1.setText(pickSingleEvaluation(rating));
      viewModel.syncScore(ScoreType.TEACHER, (int) (rating * 2));
    });
    binding.ratingBar2.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
      binding.hint2.setText(pickSingleEvaluation(rating));
      viewModel.syncScore(ScoreType.ENVIRONMENT, (int) (rating * 2));
    });
    binding.ratingBar3.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
      binding.hint3.setText(pickSingleEvaluation(rating));
      viewModel.syncScore(ScoreType.TEACHING, (int) (rating * 2));
    });
    binding.ratingBar4.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
      binding.hint4.setText(pickSingleEvaluation(rating));
      viewModel.syncScore(ScoreType.DIET, (int) (rating * 2));
    });
    // Only the tag's position is passed on; the view model keeps the selection state.
    binding.commentTags.setOnTagClickListener(((position, text) -> viewModel.syncLabelSelected(position)));
    //输入限制
    binding.input.addTextChangedListener(new TextLimitWatcher(binding.input, 140) {
      @SuppressLint("DefaultLocale")
      @Override protected void onTextLength(int length, int editLength) {
        binding.inputHint.setText(String.format("(%d/%d)", length, 140));
      }
    });
    //配图
    attachAdapter = new BaseAdapter();
    // Nested scrolling is turned off so the grid scrolls with the enclosing page; the grid has 4
    // columns with 12dp gaps.
    binding.recyclerView.setNestedScrollingEnabled(false);
    binding.recyclerView.setAdapter(attachAdapter);
    binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    binding.recyclerView.addItemDecoration(new GridDividerDecoration.Builder()
        .setThickness(ViewKnife.dip2px(12))
        .build());
    attachAdapter.setOnItemClickListener(position -> {
      BaseItem it = (BaseItem) attachAdapter.getItem(position);
      if(it instanceof AttachUploadItem){
        // An add button's isVideo flag picks the flow: request code 1 for images, 2 for video.
        int itemType = ((AttachUploadItem) it).isVideo ? 2 : 1;
        if(itemType == 1){
          //全部清空
          selectedPics.clear();
          // selectedPics is rebuilt from the image items currently in the grid so the picker opens
          // with them already selected.
          for (int i = 0; i < attachAdapter.getItemCount(); i++) {
            if(attachAdapter.getItem(i) instanceof MultiAttachItem && !((MultiAttachItem) attachAdapter.getItem(i)).isVideo()){
              selectedPics.add(((MultiAttachItem) attachAdapter.getItem(i)).data.url);
            }
          }
          // The picker is not opened here; onPermissionNext receives this same code once the
          // storage permissions pass.
          PermissionChecker
              .create(1)
              .with(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
              .with(Manifest.permission.READ_EXTERNAL_STORAGE, true)
              .rationale(getString(R.string.permission_rationale_picture))
              .check(this);
        }else if(itemType == 2) {
          PermissionChecker
              .create(2)
              .with(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
              .with(Manifest.permission.READ_EXTERNAL_STORAGE, true)
              .rationale(getString(R.string.permission_rationale_video))
              .check(this);
        }
      }else if(it instanceof MultiAttachItem){
        // Tapping an existing attachment opens a video in the player by its url, or an image in a
        // preview holding just that one image at index 0.
        MultiAttachItem item = (MultiAttachItem) it;
        if (item.isVideo()) {
          ARouter.getInstance().build(RouterConst.COMMON_VIDEO_PLAY)
              .withString("videoUrl", item.data.url)
              .navigation();
        } else {
          ARouter.getInstance().build(RouterConst.COMMON_PREVIEW)
              .withObject("data", Collections.singletonList(item.data.url))
              .withInt("index", 0)
              .navigation();
        }
      }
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
    // On success the result is set to RESULT_OK before finish so the caller can react; on failure
    // the form stays open and a toast shows the error message.
    viewModel.publishEvent.observe(this, data -> {
      if (data.isSucceed()) {
        ToastUtils.shortToast("发布中…");
        setResult(Activity.RESULT_OK);
        finish();
      } else {
        ToastUtils.shortToast("发布失败：" + data.getThrowableMsg());
      }
    });
    // Scores are stored out of 10 and divided back into stars, so 7 becomes 3.5. Missing entries
    // leave a bar unchanged. setRating also fires the initUI listeners, which ignore fromUser and
    // resend the same doubled score.
    viewModel.scoreLiveData.observe(this, scores -> {
      if (scores.get(ScoreType.TOTAL) != null) {
        binding.ratingBar.setRating(scores.get(ScoreType.TOTAL) / 2F);
      }
      if (scores.get(ScoreType.TEACHER) != null) {
        binding.ratingBar1.setRating(scores.get(ScoreType.TEACHER) / 2F);
      }
      if (scores.get(ScoreType.ENVIRONMENT) != null) {
        binding.ratingBar2.setRating(scores.get(ScoreType.ENVIRONMENT) / 2F);
      }
      if (scores.get(ScoreType.TEACHING) != null) {
        binding.ratingBar3.setRating(scores.get(ScoreType.TEACHING) / 2F);
      }
      if (scores.get(ScoreType.DIET) != null) {
        binding.ratingBar4.setRating(scores.get(ScoreType.DIET) / 2F);
      }
    });
    viewModel.labelLiveData.observe(this, r -> {
      // The tag area is shown only when labels loaded and the list is non-empty; each tag is added
      // with its stored selected state.
      if (r.isSucceed() && ListUtils.isNotEmpty(r.data())) {
        binding.tagWrapper.setVisibility(View.VISIBLE);
        for (int i = 0; i < r.data().size(); i++) {
          binding.commentTags.addTag(r.data().get(i).name, r.data().get(i).selected);
        }
      } else {
        binding.tagWrapper.setVisibility(View.GONE);
      }
    });
    viewModel.imageLiveData.observe(this, r -> {
      // The loop walks backwards so removals do not shift indices not yet visited. It drops every
      // image item and the image add button, keeps video items, and sets insertIndex to one past
      // the lowest video index. Example: [video, imgA, imgB, addImage] becomes [video] with
      // insertIndex 1.
      int insertIndex = 0;
      for(int i = attachAdapter.getItemCount() - 1;i >= 0;i--){
        if(attachAdapter.getItem(i) instanceof MultiAttachItem){
          if(((MultiAttachItem) attachAdapter.getItem(i)).isVideo()){
            insertIndex = i+1;
          }else{
            attachAdapter.removeItem(i);
          }
        }else if(attachAdapter.getItem(i) instanceof AttachUploadItem && !((AttachUploadItem) attachAdapter.getItem(i)).isVideo){
          attachAdapter.removeItem(i);
        }
      }

      // The image add button is always appended after the new images, even when the list is empty.
      List<BaseItem> multiItems = new ArrayList<>();
      if(ListUtils.isNotEmpty(r)){
        for (int i = 0; i < r.size(); i++) {
          Attachment attachment = new Attachment(AttachType.IMAGE, r.get(i));
          MultiAttachItem multiItem = new MultiAttachItem(attachment, true);
          multiItem.setDelListener(listener);
          multiItems.add(multiItem);
        }
      }
      multiItems.add(new AttachUploadItem(false));
      // If nothing remains in the grid, index 0 is used implicitly by appending.
      if(attachAdapter.getItemCount() > 0){
        attachAdapter.addItems(multiItems, insertIndex);
      }else{
        attachAdapter.addItems(multiItems);
      }
      attachAdapter.notifyDataSetChanged();
    });
    viewModel.videoLiveData.observe(this, r -> {
      // At most the first video item is removed, so the slot holds one video.
      for(int i = 0;i < attachAdapter.getItemCount();i++){
        if(attachAdapter.getItem(i) instanceof MultiAttachItem){
          if(((MultiAttachItem) attachAdapter.getItem(i)).isVideo()){
            attachAdapter.removeItem(i);
            break;
          }
        }
      }
      // A non-empty path inserts the video at index 0 and removes the video add button, searching
      // from the end. An empty path appends a video add button instead.
      if(!TextUtils.isEmpty(r)){
        Attachment attachment = new Attachment(AttachType.VIDEO, r);
        MultiAttachItem multiItem = new MultiAttachItem(attachment, true);
        // The video path itself is used as the thumbnail source.
        attachment.thumb = r;
        multiItem.setDelListener(listener);
        attachAdapter.addItem(multiItem, 0);
        for (int i = attachAdapter.getItemCount() - 1; i >= 0; i--){
          if(attachAdapter.getItem(i) instanceof AttachUploadItem && ((AttachUploadItem) attachAdapter.getItem(i)).isVideo){
            attachAdapter.removeItem(i);
            break;
          }
        }
      }else{
        attachAdapter.addItem(new AttachUploadItem(true));
      }
      attachAdapter.notifyDataSetChanged();
    });
  }
  // </editor-fold>

  private void hintToFillInScore(int type) {
    // Builds "请对" plus the category name plus "打分". A type outside the five cases produces the
    // message without a category.
    StringBuilder builder = new StringBuilder("请对");
    switch (type) {
      case ScoreType.TOTAL:
        builder.append("学校总体");
        break;
      case ScoreType.TEACHER:
        builder.append("师资方面");
        break;
      case ScoreType.ENVIRONMENT:
        builder.append("教学环境方面");
        break;
      case ScoreType.TEACHING:
        builder.append("教学方面");
        break;
      case ScoreType.DIET:
        builder.append("饮食方面");
        break;
    }
    builder.append("打分");
    ToastUtils.shortToast(builder.toString());
  }

  // <editor-fold defaultstate="collapsed" desc="rating">
  private String pickSingleEvaluation(float rating) {
    //score = rating * 2
    return (int) (rating * 2) +"分";
  }

  /**
   * The comparisons are strict, so boundaries fall to the lower word: 4.5 stars gives "超赞",
   * exactly 4 gives "满意", and 1 or less gives "不满意".
   */
  private String pickTotalEvaluation(float rating) {
    //score = rating * 2
    if (rating > 4) {
      return "超赞";
    } else if (rating > 3) {
      return "满意";
    } else if (rating > 2) {
      return "不错";
    } else if (rating > 1) {
      return "一般";
    } else {
      return "不满意";
    }
  }
  // </editor-fold>

  @Override public void onPermissionNext(int requestCode) {
    // Code 1 opens the image picker in pick mode 1 with the current images preselected, up to 9
    // images, and the camera enabled; its result returns as request 1. Code 2 opens the local
    // video page, which returns as request 2.
    if(requestCode == 1){
      SImagePicker
          .from(mThis)
          .pickMode(1)
          .setSelected(selectedPics)
          .maxCount(9)
          .showCamera(true, false)
          .forResult(1);
    }else if(requestCode == 2){
      ARouter.getInstance().build(RouterConst.COMMON_VIDEO_LOCAL).navigation(mThis, 2);
    }
  }

  @Override public void onPositive(int id, DialogInterface dialog) {
    // Only dialog id 1, the unsaved-exit prompt, is acted on; it closes the screen.
    if (id == 1) {
      finish();
    }
  }
}
