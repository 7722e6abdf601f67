/*
 * Shows one agency's people as a paged list, either teachers or students, picked by getType().
 * onCreate reads the type, sets the title from it and wires the list's refresh and load-more
 * events to requestData. It then observes only the live data for that type and finally hands the
 * view model the type and the agency id. Each result is turned into list items, and showPage
 * decides whether the list shows an error, an empty state or the new rows.
 */
package edu.ralriria.android.school.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.AgencyStudent;
import edu.ralriria.android.entity.AgencyTeacher;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.constant.PeopleType;
import edu.ralriria.android.school.databinding.ActivityAgencyTeacherBinding;
import edu.ralriria.android.school.item.AgencyStudentItem;
import edu.ralriria.android.school.item.AgencyTeacherItem;
import edu.ralriria.android.school.viewmodel.FamousPeopleViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.RvHelper;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 机构的师资力量或教学成果（学生）列表
 *
 */
@Route(path = RouterConst.SCHOOL_AGENCY_FAMOUS)
public class AgencyFamousActivity extends BaseTitleActivity {
  /**
   * The agency id comes in "one", the {@link PeopleType} in "two" (teachers when missing).
   */
  private ActivityAgencyTeacherBinding binding;
  private FamousPeopleViewModel viewModel;

  /**
   * Subclasses override this to fix the type. onCreate calls it only once, so the title, the
   * observer and the view model all get the same value.
   */
  protected int getType() {
    return getIntent().getIntExtra("two", PeopleType.TEACHER);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int type = getType();
    // The type is used directly as an index into PeopleType.TITLE, so it must be within that
    // array's range.
    setTitle(PeopleType.TITLE[type]);
    binding = (ActivityAgencyTeacherBinding) setDataBindingLayout(R.layout.activity_agency_teacher);
    viewModel = bindViewModel(FamousPeopleViewModel.class);
    binding.recyclerView.setEventListener(new SimpleEventListener() {
      @Override public void onErrorClick(boolean isEmpty) {
        // Retrying from the error view goes through a full refresh, which lands in onRefreshData
        // below.
        binding.recyclerView.requestRefresh();
      }

      @Override public void onRefreshData() {
        // false asks for the first page again; true in onLoadMoreData asks for the page after the
        // ones already shown.
        viewModel.requestData(false);
      }

      @Override public void onLoadMoreData() {
        viewModel.requestData(true);
      }

      @Override public void onItemClick(BaseAdapter adapter, int position) {}
    });
    // Only the live data that matches the type is observed, so results posted to the other one
    // never reach this screen.
    if (type == PeopleType.TEACHER) {
      viewModel.teacherLiveData.observe(this, r -> {
        List<AgencyTeacherItem> items = new ArrayList<>();
        // A failed result, or data that ListUtils reports as empty, leaves items empty. showPage
        // then chooses the branch from the succeed flag alone.
        if (r.isSucceed() && ListUtils.isNotEmpty(r.data())) {
          for (AgencyTeacher teacher : r.data()) {
            items.add(AgencyTeacherItem.create2(teacher));
          }
        }
        showPage(r.isSucceed(), r.isLoadMore(), items, r.getThrowableMsg());
      });
    } else {
      viewModel.studentLiveData.observe(this, r -> {
        List<AgencyStudentItem> items = new ArrayList<>();
        if (r.isSucceed() && ListUtils.isNotEmpty(r.data())) {
          for (AgencyStudent student : r.data()) {
            items.add(AgencyStudentItem.create2(student));
          }
        }
        showPage(r.isSucceed(), r.isLoadMore(), items, r.getThrowableMsg());
      });
    }
    // This runs after both the list listener and the observer are set up.
    viewModel.bind(type, getIntent().getStringExtra("one"));
  }

  /**
   * Failure is checked before emptiness, and loadMore is passed on to each branch. For example, a
   * successful load-more that returns no rows calls handleEmpty(recyclerView, true), while a
   * successful first page with rows replaces the list through addItems(false, items).
   */
  private void showPage(boolean succeed, boolean loadMore, List<? extends BaseAdapter.IItem> items, String error) {
    if (!succeed) {
      RvHelper.handleError(binding.recyclerView, loadMore, error);
    } else if (items.isEmpty()) {
      RvHelper.handleEmpty(binding.recyclerView, loadMore);
    } else {
      binding.recyclerView.addItems(loadMore, items);
    }
  }
}
