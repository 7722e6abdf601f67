/*
 * Maps layout resource ids to binding classes and maps layout tag strings back to layout ids.
 * getDataBinder takes a layout id and an inflated root view, checks that the view's tag is exactly
 * the "layout/<name>_0" string paired with that id, and only then builds the matching binding on
 * that view. getLayoutId does the reverse lookup from such a tag string to the layout id, so the
 * two switches must stay in step for a tag read from a view to lead back to the same binding.
 * convertBrIdToString turns a numeric bindable id into its name by its position in a static array
 * held in a nested holder class. No instance state is kept, so the methods can be called in any
 * order.
 */
package android.databinding;

import android.view.View;

import edu.ralriria.android.R;
import edu.ralriria.android.common.databinding.DialogShareBinding;
import edu.ralriria.android.common.databinding.ItemAttachImageBinding;
import edu.ralriria.android.common.databinding.ItemAttachUploadBinding;
import edu.ralriria.android.common.databinding.ItemCommonListBinding;
import edu.ralriria.android.common.databinding.ItemVideoLocalGridBinding;
import edu.ralriria.android.common.databinding.ItemVideoLocalListBinding;
import edu.ralriria.android.common.databinding.MultitypeAdapterItemErrorBinding;
import edu.ralriria.android.databinding.ActivityBindListBinding;
import edu.ralriria.android.databinding.ActivityDemoBinding;
import edu.ralriria.android.databinding.ActivityLoginBinding;
import edu.ralriria.android.databinding.ActivityRebindPhoneBinding;
import edu.ralriria.android.databinding.ActivityRegisterBinding;
import edu.ralriria.android.databinding.ActivityVerifyBinding;
import edu.ralriria.android.databinding.DialogGraphCodeBinding;
import edu.ralriria.android.databinding.FragmentInputCodeBinding;
import edu.ralriria.android.databinding.FragmentInputPhoneBinding;
import edu.ralriria.android.databinding.FragmentInputPwdBinding;
import edu.ralriria.android.databinding.FragmentModifyPwdBinding;
import edu.ralriria.android.databinding.FragmentSetPwdBinding;
import edu.ralriria.android.home.databinding.FragmentHomeBinding;
import edu.ralriria.android.home.databinding.ItemHomeAgencyBinding;
import edu.ralriria.android.home.databinding.ItemHomeInfoBinding;
import edu.ralriria.android.home.databinding.ItemHomeNewsBinding;
import edu.ralriria.android.home.databinding.ItemMajorBinding;
import edu.ralriria.android.launch.databinding.ActivityLaunchBinding;
import edu.ralriria.android.launch.databinding.ActivityMainBinding;
import edu.ralriria.android.launch.databinding.ActivityUpdateBinding;
import edu.ralriria.android.manage.databinding.ActivityRefundCheckBinding;
import edu.ralriria.android.manage.databinding.FragmentCheckProgressBinding;
import edu.ralriria.android.manage.databinding.FragmentCheckSearchBinding;
import edu.ralriria.android.manage.databinding.ItemProgressCheckBinding;
import edu.ralriria.android.manage.databinding.ItemRefundCheckBinding;
import edu.ralriria.android.manage.databinding.ItemRefundDetailInfoBinding;
import edu.ralriria.android.manage.databinding.ItemRefundDetailSelectBinding;
import edu.ralriria.android.manage.databinding.ItemRefundDetailTitleBinding;
import edu.ralriria.android.order.databinding.ActivityOrderBinding;
import edu.ralriria.android.order.databinding.ActivityPayDetailBinding;
import edu.ralriria.android.order.databinding.ActivityPayWayBinding;
import edu.ralriria.android.order.databinding.ActivityRefundApplyBinding;
import edu.ralriria.android.order.databinding.DialogOrderApplyBinding;
import edu.ralriria.android.order.databinding.ItemBillBinding;
import edu.ralriria.android.order.databinding.ItemMajorSelectBinding;
import edu.ralriria.android.order.databinding.ItemOrderBinding;
import edu.ralriria.android.order.databinding.ItemOrderProgressBinding;
import edu.ralriria.android.order.databinding.ItemProgressDetailBinding;
import edu.ralriria.android.school.databinding.ActivityAgencyBinding;
import edu.ralriria.android.school.databinding.ActivityAgencyCommentBinding;
import edu.ralriria.android.school.databinding.ActivityAgencyTeacherBinding;
import edu.ralriria.android.school.databinding.ActivityCommentCreateBinding;
import edu.ralriria.android.school.databinding.ActivityUniversityBinding;
import edu.ralriria.android.school.databinding.ActivityUniversityListBinding;
import edu.ralriria.android.school.databinding.FragmentAgencyFilterBinding;
import edu.ralriria.android.school.databinding.FragmentAgencyListBinding;
import edu.ralriria.android.school.databinding.FragmentUniversitySearchBinding;
import edu.ralriria.android.school.databinding.ItemAgencyBinding;
import edu.ralriria.android.school.databinding.ItemAgencyCommentBinding;
import edu.ralriria.android.school.databinding.ItemAgencyCommentExtraBinding;
import edu.ralriria.android.school.databinding.ItemAgencySearchBinding;
import edu.ralriria.android.school.databinding.ItemAgencyStudent2Binding;
import edu.ralriria.android.school.databinding.ItemAgencyStudentBinding;
import edu.ralriria.android.school.databinding.ItemAgencyTeacher2Binding;
import edu.ralriria.android.school.databinding.ItemAgencyTeacherBinding;
import edu.ralriria.android.school.databinding.ItemAttachMultiBinding;
import edu.ralriria.android.school.databinding.ItemAttachSingleBinding;
import edu.ralriria.android.school.databinding.ItemPictureBinding;
import edu.ralriria.android.school.databinding.ItemUniversityBinding;
import edu.ralriria.android.school.databinding.ItemUniversityGroupBinding;
import edu.ralriria.android.school.databinding.ItemUniversityNewsBinding;
import edu.ralriria.android.school.databinding.ItemUniversitySearchHistoryBinding;
import edu.ralriria.android.school.databinding.ItemUniversitySearchHotTitleBinding;
import edu.ralriria.android.school.databinding.ItemUniversitySummaryBinding;
import edu.ralriria.android.school.databinding.ItemUniversitySummaryImageBinding;
import edu.ralriria.android.school.databinding.LayoutCommonListBinding;
import edu.ralriria.android.user.databinding.ActivityAboutBinding;
import edu.ralriria.android.user.databinding.ActivityFeedbackBinding;
import edu.ralriria.android.user.databinding.ActivityMessageBinding;
import edu.ralriria.android.user.databinding.ActivitySetBinding;
import edu.ralriria.android.user.databinding.ActivityUserInfoBinding;
import edu.ralriria.android.user.databinding.DialogAddrBinding;
import edu.ralriria.android.user.databinding.FragmentUserBinding;
import edu.ralriria.android.user.databinding.ItemAddrBinding;
import edu.ralriria.android.user.databinding.ItemCollectionAgencyBinding;
import edu.ralriria.android.user.databinding.ItemCollectionArticleBinding;
import edu.ralriria.android.user.databinding.ItemCollectionUniversityBinding;
import edu.ralriria.android.user.databinding.ItemMessageActivityBinding;
import edu.ralriria.android.user.databinding.ItemMessageDealBinding;
import edu.ralriria.android.user.databinding.ItemMessageTimeBinding;

/**
 * Declares no fields, and each lookup is a switch over constants or a read of the static key
 * array, so any two instances behave identically.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing needs initialising here. Creating an instance does not touch InnerBrLookup, so the key
   * array is not built at construction time.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Switches on layoutId before it looks at the view, so an id with no case returns null without
   * ever reading the tag. For a known id, getTag is called on view directly, so the view must be
   * non-null there. bindingComponent is never inspected by this method; it is only handed to the
   * chosen binding's constructor together with the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java requires case labels to be compile-time constants, so each R.layout field used below
    // must be a constant int, and two layouts with the same value would not compile. The order of
    // the cases has no effect on which one runs.
    switch(layoutId) {
      // Example: called with R.layout.activity_about and a view tagged "layout/activity_about_0",
      // the tag is non-null, the equals test passes, and an ActivityAboutBinding is built on that
      // same view. The same call with an untagged view stops at the null check instead.
      case R.layout.activity_about:
        {
          // The tag is read once into a local, so both checks and the error message see the same
          // object. It is typed Object because a view tag can hold any object, not only a String.
          final Object tag = view.getTag();
          // Tested before the equality check so that a missing tag gets its own message. Without
          // this test a null tag would still fail equals and surface as the invalid-tag
          // IllegalArgumentException with "Received: null". Both exceptions are RuntimeException,
          // so a handler catching RuntimeException sees either failure.
          if(tag == null) {
            // Thrown as a plain RuntimeException rather than IllegalArgumentException, so code
            // that catches only IllegalArgumentException will not intercept this missing-tag case.
            throw new RuntimeException("view must have a tag");
          }
          // Calling equals on the literal rather than on tag means a non-String tag, such as an
          // Integer, simply compares unequal and lands in the exception below, with no cast
          // needed. The match is exact: the "layout/" prefix, the name, its letter case and the
          // "_0" suffix must all agree.
          if (!"layout/activity_about_0".equals(tag)) {
            // Concatenation converts the received tag with its toString, so the message shows what
            // was actually found. For example, it reads "Received: layout/activity_agency_0" when
            // a view from that layout is passed with activity_about's id.
            throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
          }
          // Reached only after both checks pass, so the binding built here always receives a view
          // whose tag names this same layout.
          return new ActivityAboutBinding(bindingComponent, view);
        }
      // Example of a near miss: R.layout.activity_agency with a view tagged
      // "layout/activity_agency_comment_0" fails the equals test even though the two names share a
      // prefix, because the whole string has to match.
      case R.layout.activity_agency:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_agency_0".equals(tag)) {
            // The message embeds the layout name, so the text alone tells which case rejected the
            // view, here activity_agency.
            throw new IllegalArgumentException("The tag for activity_agency is invalid. Received: " + tag);
          }
          return new ActivityAgencyBinding(bindingComponent, view);
        }
      // Mirrors getLayoutId's "layout/activity_agency_comment_0" entry. That tag yields
      // R.layout.activity_agency_comment there, and passing that id back here with the same view
      // builds an ActivityAgencyCommentBinding, completing the round trip.
      case R.layout.activity_agency_comment:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // A view tagged "layout/activity_agency_0" passed with this id fails here, because
          // equals needs the "_comment" part as well; the shorter name is not accepted as a match.
          if (!"layout/activity_agency_comment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_agency_comment is invalid. Received: " + tag);
          }
          return new ActivityAgencyCommentBinding(bindingComponent, view);
        }
      // Kept separate from item_agency_teacher and item_agency_teacher2 further down. Each has its
      // own id and tag, so a view inflated from either item layout is rejected here with the
      // invalid-tag exception.
      case R.layout.activity_agency_teacher:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_agency_teacher_0".equals(tag)) {
            // Note that this message names activity_agency_teacher, which tells it apart from the
            // item_agency_teacher cases whose messages otherwise look alike.
            throw new IllegalArgumentException("The tag for activity_agency_teacher is invalid. Received: " + tag);
          }
          return new ActivityAgencyTeacherBinding(bindingComponent, view);
        }
      // Each case opens its own block so it can declare a local named tag. Without the braces,
      // every case's tag would share the switch's single scope, and the repeated declarations
      // would not compile.
      case R.layout.activity_bind_list:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_bind_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_bind_list is invalid. Received: " + tag);
          }
          return new ActivityBindListBinding(bindingComponent, view);
        }
      // Every case ends in a return or a throw, so control never falls through into the next case
      // even though no break statement is written.
      case R.layout.activity_demo:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_demo_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_demo is invalid. Received: " + tag);
          }
          return new ActivityDemoBinding(bindingComponent, view);
        }
      // If the root view's tag has been replaced with any other object after inflation, this case
      // throws IllegalArgumentException and reports that object instead of building an
      // ActivityFeedbackBinding.
      case R.layout.activity_feedback:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_feedback_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
          }
          return new ActivityFeedbackBinding(bindingComponent, view);
        }
      // The binding class is imported from the launch package, yet the id is read from
      // edu.ralriria.android.R, as in every other case here. That single R class therefore has to
      // declare the layouts of all the imported binding packages.
      case R.layout.activity_launch:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // Only the exact string "layout/activity_launch_0" passes. A tag equal to the bare name
          // "activity_launch" fails, because the "layout/" prefix is part of the comparison.
          if (!"layout/activity_launch_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
          }
          return new ActivityLaunchBinding(bindingComponent, view);
        }
      // equals is case-sensitive, so a tag of "Layout/activity_login_0" is rejected here even
      // though it differs from the expected text only in its first letter.
      case R.layout.activity_login:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_login_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
          }
          return new ActivityLoginBinding(bindingComponent, view);
        }
      // A suffix other than zero, such as "layout/activity_main_1", is rejected too. Every case in
      // this method accepts only its own "_0" form.
      case R.layout.activity_main:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_main_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
          }
          return new ActivityMainBinding(bindingComponent, view);
        }
      // Its getLayoutId counterpart is "layout/activity_message_0", so a view carrying that tag
      // round-trips. A view tagged "layout/item_message_deal_0" is rejected here despite the
      // shared "message" in the name.
      case R.layout.activity_message:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_message_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
          }
          return new ActivityMessageBinding(bindingComponent, view);
        }
      // activity_order and item_order have separate ids and separate tags. An order row view
      // passed with this screen's id fails the equals test rather than producing an
      // ActivityOrderBinding.
      case R.layout.activity_order:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_order_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_order is invalid. Received: " + tag);
          }
          return new ActivityOrderBinding(bindingComponent, view);
        }
      case R.layout.activity_pay_detail:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_pay_detail_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_pay_detail is invalid. Received: " + tag);
          }
          return new ActivityPayDetailBinding(bindingComponent, view);
        }
      case R.layout.activity_pay_way:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_pay_way_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_pay_way is invalid. Received: " + tag);
          }
          return new ActivityPayWayBinding(bindingComponent, view);
        }
      case R.layout.activity_rebind_phone:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_rebind_phone_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_rebind_phone is invalid. Received: " + tag);
          }
          return new ActivityRebindPhoneBinding(bindingComponent, view);
        }
      case R.layout.activity_refund_apply:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_refund_apply_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_refund_apply is invalid. Received: " + tag);
          }
          return new ActivityRefundApplyBinding(bindingComponent, view);
        }
      // Paired against item_refund_check lower down: the same "refund_check" part appears in both
      // names, but only "layout/activity_refund_check_0" satisfies this case.
      case R.layout.activity_refund_check:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_refund_check_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_refund_check is invalid. Received: " + tag);
          }
          return new ActivityRefundCheckBinding(bindingComponent, view);
        }
      case R.layout.activity_register:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // Constructing ActivityRegisterBinding happens only after both tag checks, so an
          // exception from either check means no binding object was created for the view.
          if (!"layout/activity_register_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
          }
          return new ActivityRegisterBinding(bindingComponent, view);
        }
      case R.layout.activity_set:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_set_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_set is invalid. Received: " + tag);
          }
          return new ActivitySetBinding(bindingComponent, view);
        }
      case R.layout.activity_university:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_university_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_university is invalid. Received: " + tag);
          }
          return new ActivityUniversityBinding(bindingComponent, view);
        }
      case R.layout.activity_university_list:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_university_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_university_list is invalid. Received: " + tag);
          }
          return new ActivityUniversityListBinding(bindingComponent, view);
        }
      case R.layout.activity_update:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // The IllegalArgumentException raised here carries the layout name activity_update and
          // the received tag. That is enough to tell which layout id and which view were
          // mismatched.
          if (!"layout/activity_update_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_update is invalid. Received: " + tag);
          }
          return new ActivityUpdateBinding(bindingComponent, view);
        }
      case R.layout.activity_user_info:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_user_info_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
          }
          return new ActivityUserInfoBinding(bindingComponent, view);
        }
      // Reaching this return means getLayoutId("layout/activity_verify_0") and this case agree.
      // Changing the string in only one of the two methods would break that agreement.
      case R.layout.activity_verify:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_verify_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_verify is invalid. Received: " + tag);
          }
          return new ActivityVerifyBinding(bindingComponent, view);
        }
      // Dialog layouts follow the same rule as activities and fragments: the dialog's root view
      // must carry "layout/dialog_graph_code_0", otherwise no DialogGraphCodeBinding is made.
      case R.layout.dialog_graph_code:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/dialog_graph_code_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_graph_code is invalid. Received: " + tag);
          }
          return new DialogGraphCodeBinding(bindingComponent, view);
        }
      case R.layout.dialog_order_apply:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/dialog_order_apply_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_order_apply is invalid. Received: " + tag);
          }
          return new DialogOrderApplyBinding(bindingComponent, view);
        }
      case R.layout.fragment_agency_filter:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_agency_filter_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_agency_filter is invalid. Received: " + tag);
          }
          return new FragmentAgencyFilterBinding(bindingComponent, view);
        }
      case R.layout.fragment_agency_list:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_agency_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_agency_list is invalid. Received: " + tag);
          }
          return new FragmentAgencyListBinding(bindingComponent, view);
        }
      // Not to be confused with item_progress_check or item_order_progress. Each of these has its
      // own case, and only a view tagged "layout/fragment_check_progress_0" gets a
      // FragmentCheckProgressBinding.
      case R.layout.fragment_check_progress:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_check_progress_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_check_progress is invalid. Received: " + tag);
          }
          return new FragmentCheckProgressBinding(bindingComponent, view);
        }
      case R.layout.fragment_check_search:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_check_search_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_check_search is invalid. Received: " + tag);
          }
          return new FragmentCheckSearchBinding(bindingComponent, view);
        }
      // The binding is built on the caller's view, not on a new one. The returned
      // FragmentHomeBinding is given exactly the view that passed the tag check.
      case R.layout.fragment_home:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_home_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
          }
          return new FragmentHomeBinding(bindingComponent, view);
        }
      // fragment_input_code, fragment_input_phone and fragment_input_pwd are three separate cases.
      // A view from one of them passed with another's id fails here, even though the tags differ
      // only in the last word.
      case R.layout.fragment_input_code:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_input_code_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_input_code is invalid. Received: " + tag);
          }
          return new FragmentInputCodeBinding(bindingComponent, view);
        }
      case R.layout.fragment_input_phone:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_input_phone_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_input_phone is invalid. Received: " + tag);
          }
          return new FragmentInputPhoneBinding(bindingComponent, view);
        }
      case R.layout.fragment_input_pwd:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_input_pwd_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_input_pwd is invalid. Received: " + tag);
          }
          return new FragmentInputPwdBinding(bindingComponent, view);
        }
      // fragment_modify_pwd and fragment_set_pwd are distinct. A "layout/fragment_set_pwd_0" view
      // passed with this id throws rather than yielding a FragmentModifyPwdBinding.
      case R.layout.fragment_modify_pwd:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_modify_pwd_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_modify_pwd is invalid. Received: " + tag);
          }
          return new FragmentModifyPwdBinding(bindingComponent, view);
        }
      case R.layout.fragment_set_pwd:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_set_pwd_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_set_pwd is invalid. Received: " + tag);
          }
          return new FragmentSetPwdBinding(bindingComponent, view);
        }
      case R.layout.fragment_university_search:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_university_search_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_university_search is invalid. Received: " + tag);
          }
          return new FragmentUniversitySearchBinding(bindingComponent, view);
        }
      case R.layout.fragment_user:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_user_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
          }
          return new FragmentUserBinding(bindingComponent, view);
        }
      // Row layouts are checked on every call, just like screens. If a row view's tag is
      // overwritten, for instance with a holder object, before it reaches this case, the case
      // throws rather than building an ItemAddrBinding.
      case R.layout.item_addr:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_addr_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_addr is invalid. Received: " + tag);
          }
          return new ItemAddrBinding(bindingComponent, view);
        }
      case R.layout.item_agency:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_agency_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_agency is invalid. Received: " + tag);
          }
          return new ItemAgencyBinding(bindingComponent, view);
        }
      case R.layout.item_agency_comment:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_agency_comment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_agency_comment is invalid. Received: " + tag);
          }
          return new ItemAgencyCommentBinding(bindingComponent, view);
        }
      case R.layout.item_agency_comment_extra:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_agency_comment_extra_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_agency_comment_extra is invalid. Received: " + tag);
          }
          return new ItemAgencyCommentExtraBinding(bindingComponent, view);
        }
      case R.layout.item_agency_search:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_agency_search_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_agency_search is invalid. Received: " + tag);
          }
          return new ItemAgencySearchBinding(bindingComponent, view);
        }
      case R.layout.item_agency_student:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_agency_student_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_agency_student is invalid. Received: " + tag);
          }
          return new ItemAgencyStudentBinding(bindingComponent, view);
        }
      // The "2" comes before the "_0" suffix, so "layout/item_agency_student2_0" is a separate tag
      // from item_agency_student's. Each one is accepted only under its own id.
      case R.layout.item_agency_student2:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_agency_student2_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_agency_student2 is invalid. Received: " + tag);
          }
          return new ItemAgencyStudent2Binding(bindingComponent, view);
        }
      case R.layout.item_agency_teacher:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_agency_teacher_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_agency_teacher is invalid. Received: " + tag);
          }
          return new ItemAgencyTeacherBinding(bindingComponent, view);
        }
      case R.layout.item_agency_teacher2:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_agency_teacher2_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_agency_teacher2 is invalid. Received: " + tag);
          }
          return new ItemAgencyTeacher2Binding(bindingComponent, view);
        }
      // ItemAttachImageBinding comes from the common package, while item_attach_multi,
      // item_attach_single and item_attach_upload each keep their own case. An attach view is
      // accepted only under the id that matches its own tag.
      case R.layout.item_attach_image:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_attach_image_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_attach_image is invalid. Received: " + tag);
          }
          return new ItemAttachImageBinding(bindingComponent, view);
        }
      case R.layout.item_attach_multi:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_attach_multi_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_attach_multi is invalid. Received: " + tag);
          }
          return new ItemAttachMultiBinding(bindingComponent, view);
        }
      case R.layout.item_attach_single:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_attach_single_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_attach_single is invalid. Received: " + tag);
          }
          return new ItemAttachSingleBinding(bindingComponent, view);
        }
      case R.layout.item_attach_upload:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_attach_upload_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_attach_upload is invalid. Received: " + tag);
          }
          return new ItemAttachUploadBinding(bindingComponent, view);
        }
      // Short names get no looser matching: "layout/item_bill_0" must appear in full, and a tag
      // such as "item_bill" or "layout/item_bill" fails.
      case R.layout.item_bill:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_bill_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_bill is invalid. Received: " + tag);
          }
          return new ItemBillBinding(bindingComponent, view);
        }
      case R.layout.item_collection_agency:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_collection_agency_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_collection_agency is invalid. Received: " + tag);
          }
          return new ItemCollectionAgencyBinding(bindingComponent, view);
        }
      case R.layout.item_collection_article:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_collection_article_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_collection_article is invalid. Received: " + tag);
          }
          return new ItemCollectionArticleBinding(bindingComponent, view);
        }
      case R.layout.item_collection_university:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_collection_university_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_collection_university is invalid. Received: " + tag);
          }
          return new ItemCollectionUniversityBinding(bindingComponent, view);
        }
      // item_common_list and layout_common_list are different layouts with different binding
      // classes, from the common and school packages respectively. Their tags differ in the
      // leading word, so neither one is accepted in place of the other.
      case R.layout.item_common_list:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_common_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_common_list is invalid. Received: " + tag);
          }
          return new ItemCommonListBinding(bindingComponent, view);
        }
      case R.layout.item_home_agency:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_home_agency_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_home_agency is invalid. Received: " + tag);
          }
          return new ItemHomeAgencyBinding(bindingComponent, view);
        }
      case R.layout.item_home_info:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_home_info_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_home_info is invalid. Received: " + tag);
          }
          return new ItemHomeInfoBinding(bindingComponent, view);
        }
      case R.layout.item_home_news:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_home_news_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_home_news is invalid. Received: " + tag);
          }
          return new ItemHomeNewsBinding(bindingComponent, view);
        }
      // item_major and item_major_select are separate. A view tagged "layout/item_major_select_0"
      // passed with R.layout.item_major throws and names item_major in its message.
      case R.layout.item_major:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_major_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_major is invalid. Received: " + tag);
          }
          return new ItemMajorBinding(bindingComponent, view);
        }
      case R.layout.item_major_select:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_major_select_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_major_select is invalid. Received: " + tag);
          }
          return new ItemMajorSelectBinding(bindingComponent, view);
        }
      case R.layout.item_message_activity:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_message_activity_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_message_activity is invalid. Received: " + tag);
          }
          return new ItemMessageActivityBinding(bindingComponent, view);
        }
      case R.layout.item_message_deal:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_message_deal_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_message_deal is invalid. Received: " + tag);
          }
          return new ItemMessageDealBinding(bindingComponent, view);
        }
      case R.layout.item_message_time:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_message_time_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_message_time is invalid. Received: " + tag);
          }
          return new ItemMessageTimeBinding(bindingComponent, view);
        }
      case R.layout.item_order:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_order_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
          }
          return new ItemOrderBinding(bindingComponent, view);
        }
      case R.layout.item_order_progress:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_order_progress_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_order_progress is invalid. Received: " + tag);
          }
          return new ItemOrderProgressBinding(bindingComponent, view);
        }
      case R.layout.item_picture:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_picture_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_picture is invalid. Received: " + tag);
          }
          return new ItemPictureBinding(bindingComponent, view);
        }
      case R.layout.item_progress_check:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_progress_check_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_progress_check is invalid. Received: " + tag);
          }
          return new ItemProgressCheckBinding(bindingComponent, view);
        }
      case R.layout.item_progress_detail:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_progress_detail_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_progress_detail is invalid. Received: " + tag);
          }
          return new ItemProgressDetailBinding(bindingComponent, view);
        }
      case R.layout.item_refund_check:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_refund_check_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_refund_check is invalid. Received: " + tag);
          }
          return new ItemRefundCheckBinding(bindingComponent, view);
        }
      case R.layout.item_refund_detail_info:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_refund_detail_info_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_refund_detail_info is invalid. Received: " + tag);
          }
          return new ItemRefundDetailInfoBinding(bindingComponent, view);
        }
      case R.layout.item_refund_detail_select:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_refund_detail_select_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_refund_detail_select is invalid. Received: " + tag);
          }
          return new ItemRefundDetailSelectBinding(bindingComponent, view);
        }
      case R.layout.item_refund_detail_title:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_refund_detail_title_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_refund_detail_title is invalid. Received: " + tag);
          }
          return new ItemRefundDetailTitleBinding(bindingComponent, view);
        }
      // item_university is the shortest of several university item layouts. Whole-string equality
      // keeps it from accepting tags such as "layout/item_university_news_0".
      case R.layout.item_university:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_university_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_university is invalid. Received: " + tag);
          }
          return new ItemUniversityBinding(bindingComponent, view);
        }
      case R.layout.item_university_group:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_university_group_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_university_group is invalid. Received: " + tag);
          }
          return new ItemUniversityGroupBinding(bindingComponent, view);
        }
      case R.layout.item_university_news:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_university_news_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_university_news is invalid. Received: " + tag);
          }
          return new ItemUniversityNewsBinding(bindingComponent, view);
        }
      case R.layout.item_university_search_history:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_university_search_history_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_university_search_history is invalid. Received: " + tag);
          }
          return new ItemUniversitySearchHistoryBinding(bindingComponent, view);
        }
      case R.layout.item_university_search_hot_title:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_university_search_hot_title_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_university_search_hot_title is invalid. Received: " + tag);
          }
          return new ItemUniversitySearchHotTitleBinding(bindingComponent, view);
        }
      case R.layout.item_university_summary:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_university_summary_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_university_summary is invalid. Received: " + tag);
          }
          return new ItemUniversitySummaryBinding(bindingComponent, view);
        }
      case R.layout.item_university_summary_image:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_university_summary_image_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_university_summary_image is invalid. Received: " + tag);
          }
          return new ItemUniversitySummaryImageBinding(bindingComponent, view);
        }
      // The grid and list variants of the local video item each demand their own tag. A list row
      // passed with the grid id is rejected rather than bound with the wrong class.
      case R.layout.item_video_local_grid:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_video_local_grid_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_video_local_grid is invalid. Received: " + tag);
          }
          return new ItemVideoLocalGridBinding(bindingComponent, view);
        }
      case R.layout.item_video_local_list:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/item_video_local_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_video_local_list is invalid. Received: " + tag);
          }
          return new ItemVideoLocalListBinding(bindingComponent, view);
        }
      // Listed after the item_ cases rather than among the other activity_ cases. Since case order
      // has no effect, where a new case goes does not matter, only that its id, tag and binding
      // class agree.
      case R.layout.activity_comment_create:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_comment_create_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_comment_create is invalid. Received: " + tag);
          }
          return new ActivityCommentCreateBinding(bindingComponent, view);
        }
      case R.layout.dialog_addr:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/dialog_addr_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_addr is invalid. Received: " + tag);
          }
          return new DialogAddrBinding(bindingComponent, view);
        }
      case R.layout.dialog_share:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/dialog_share_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
          }
          return new DialogShareBinding(bindingComponent, view);
        }
      // Bound with LayoutCommonListBinding from the school package. A root view tagged
      // "layout/item_common_list_0" does not satisfy this case.
      case R.layout.layout_common_list:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/layout_common_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_common_list is invalid. Received: " + tag);
          }
          return new LayoutCommonListBinding(bindingComponent, view);
        }
      // Last case. Any id below that has no matching case falls out of the switch to the null
      // return after it.
      case R.layout.multitype_adapter_item_error:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/multitype_adapter_item_error_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for multitype_adapter_item_error is invalid. Received: " + tag);
          }
          return new MultitypeAdapterItemErrorBinding(bindingComponent, view);
        }
    }
    // Reached only when layoutId matches no case, for example 0 or the id of a layout not listed
    // here. The view is left untouched and its tag is never read. Callers must treat null as "no
    // binding from this mapper" rather than dereference it.
    return null;
  }

  /**
   * Overload for a layout given as several root views. It ignores all three arguments and returns
   * null for every input, so no layout in this mapper is bound through a View array, and callers
   * must handle that null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Reverse of getDataBinder's tag check: given the exact tag text, it returns the layout id that
   * getDataBinder expects for that tag, and 0 for anything else. Example: "layout/item_bill_0"
   * returns R.layout.item_bill, while "layout/item_bill_1" or "item_bill" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Needed before the string switch, because switching on a null String throws
    // NullPointerException in Java. With this test, a view with no tag maps to 0 instead of
    // failing.
    if (tag == null) {
      // Zero is never a valid Android resource id, so it cannot be mistaken for a real layout. It
      // serves as the not-found value on both the null path and the unmatched path.
      return 0;
    }
    // A String switch compares by hashCode and then by equals, so matching is exact and
    // case-sensitive. The case order here is unrelated to getDataBinder's order and has no effect,
    // and a duplicate label would not compile.
    switch(tag) {
      // Paired with the fragment_agency_filter case in getDataBinder, which demands this exact
      // text. Editing the string in one place but not the other would let a tag resolve here yet
      // fail there.
      case "layout/fragment_agency_filter_0": {
        return R.layout.fragment_agency_filter;
      }
      // Distinct from "layout/dialog_addr_0" further down. The two share the "addr" part of the
      // name but map to different layout ids.
      case "layout/item_addr_0": {
        return R.layout.item_addr;
      }
      // Shares the agency wording with item_agency and item_home_agency, but whole-string matching
      // keeps them apart. "layout/item_agency_0" has its own case and returns
      // R.layout.item_agency.
      case "layout/item_collection_agency_0": {
        return R.layout.item_collection_agency;
      }
      case "layout/item_bill_0": {
        return R.layout.item_bill;
      }
      case "layout/activity_order_0": {
        return R.layout.activity_order;
      }
      case "layout/fragment_check_search_0": {
        return R.layout.fragment_check_search;
      }
      // Round trip example: a view tagged "layout/activity_about_0" resolves here to
      // R.layout.activity_about. Passing that id and the same view to getDataBinder then clears
      // both checks and yields an ActivityAboutBinding.
      case "layout/activity_about_0": {
        return R.layout.activity_about;
      }
      case "layout/item_university_group_0": {
        return R.layout.item_university_group;
      }
      case "layout/item_university_news_0": {
        return R.layout.item_university_news;
      }
      case "layout/activity_set_0": {
        return R.layout.activity_set;
      }
      case "layout/item_picture_0": {
        return R.layout.item_picture;
      }
      case "layout/item_message_deal_0": {
        return R.layout.item_message_deal;
      }
      case "layout/item_attach_multi_0": {
        return R.layout.item_attach_multi;
      }
      case "layout/item_common_list_0": {
        return R.layout.item_common_list;
      }
      // The "2" sits before "_0", so "layout/item_agency_student2_0" is a different key and
      // resolves to R.layout.item_agency_student2, not to this layout.
      case "layout/item_agency_student_0": {
        return R.layout.item_agency_student;
      }
      case "layout/dialog_order_apply_0": {
        return R.layout.dialog_order_apply;
      }
      case "layout/item_university_search_hot_title_0": {
        return R.layout.item_university_search_hot_title;
      }
      case "layout/item_progress_check_0": {
        return R.layout.item_progress_check;
      }
      case "layout/item_order_progress_0": {
        return R.layout.item_order_progress;
      }
      case "layout/fragment_home_0": {
        return R.layout.fragment_home;
      }
      case "layout/item_home_agency_0": {
        return R.layout.item_home_agency;
      }
      case "layout/item_message_time_0": {
        return R.layout.item_message_time;
      }
      case "layout/item_attach_image_0": {
        return R.layout.item_attach_image;
      }
      case "layout/item_agency_comment_0": {
        return R.layout.item_agency_comment;
      }
      case "layout/item_agency_comment_extra_0": {
        return R.layout.item_agency_comment_extra;
      }
      case "layout/item_order_0": {
        return R.layout.item_order;
      }
      case "layout/fragment_check_progress_0": {
        return R.layout.fragment_check_progress;
      }
      case "layout/activity_refund_check_0": {
        return R.layout.activity_refund_check;
      }
      // "layout/item_university_summary_image_0" is a separate key with its own case. The longer
      // tag does not stop at this shorter one.
      case "layout/item_university_summary_0": {
        return R.layout.item_university_summary;
      }
      case "layout/fragment_user_0": {
        return R.layout.fragment_user;
      }
      case "layout/item_major_select_0": {
        return R.layout.item_major_select;
      }
      case "layout/activity_bind_list_0": {
        return R.layout.activity_bind_list;
      }
      case "layout/item_university_summary_image_0": {
        return R.layout.item_university_summary_image;
      }
      case "layout/fragment_set_pwd_0": {
        return R.layout.fragment_set_pwd;
      }
      case "layout/item_refund_check_0": {
        return R.layout.item_refund_check;
      }
      case "layout/activity_user_info_0": {
        return R.layout.activity_user_info;
      }
      case "layout/fragment_university_search_0": {
        return R.layout.fragment_university_search;
      }
      // "layout/activity_login_0" resolves to R.layout.activity_login, the same id whose case in
      // getDataBinder builds ActivityLoginBinding after checking the same string.
      case "layout/activity_login_0": {
        return R.layout.activity_login;
      }
      case "layout/item_refund_detail_select_0": {
        return R.layout.item_refund_detail_select;
      }
      case "layout/item_attach_single_0": {
        return R.layout.item_attach_single;
      }
      case "layout/item_collection_university_0": {
        return R.layout.item_collection_university;
      }
      case "layout/activity_message_0": {
        return R.layout.activity_message;
      }
      case "layout/dialog_addr_0": {
        return R.layout.dialog_addr;
      }
      case "layout/item_agency_teacher_0": {
        return R.layout.item_agency_teacher;
      }
      case "layout/fragment_input_phone_0": {
        return R.layout.fragment_input_phone;
      }
      case "layout/activity_demo_0": {
        return R.layout.activity_demo;
      }
      case "layout/activity_agency_comment_0": {
        return R.layout.activity_agency_comment;
      }
      case "layout/activity_feedback_0": {
        return R.layout.activity_feedback;
      }
      case "layout/item_university_search_history_0": {
        return R.layout.item_university_search_history;
      }
      case "layout/activity_main_0": {
        return R.layout.activity_main;
      }
      case "layout/fragment_input_pwd_0": {
        return R.layout.fragment_input_pwd;
      }
      // One of three refund detail keys, alongside info and select. Each returns its own id, and a
      // tag with any other trailing word before "_0" gets 0.
      case "layout/item_refund_detail_title_0": {
        return R.layout.item_refund_detail_title;
      }
      case "layout/fragment_modify_pwd_0": {
        return R.layout.fragment_modify_pwd;
      }
      case "layout/activity_update_0": {
        return R.layout.activity_update;
      }
      case "layout/fragment_input_code_0": {
        return R.layout.fragment_input_code;
      }
      case "layout/activity_university_list_0": {
        return R.layout.activity_university_list;
      }
      case "layout/item_refund_detail_info_0": {
        return R.layout.item_refund_detail_info;
      }
      case "layout/activity_agency_0": {
        return R.layout.activity_agency;
      }
      case "layout/item_home_info_0": {
        return R.layout.item_home_info;
      }
      case "layout/multitype_adapter_item_error_0": {
        return R.layout.multitype_adapter_item_error;
      }
      case "layout/item_attach_upload_0": {
        return R.layout.item_attach_upload;
      }
      case "layout/item_home_news_0": {
        return R.layout.item_home_news;
      }
      case "layout/activity_university_0": {
        return R.layout.activity_university;
      }
      case "layout/activity_pay_way_0": {
        return R.layout.activity_pay_way;
      }
      case "layout/item_agency_search_0": {
        return R.layout.item_agency_search;
      }
      case "layout/activity_comment_create_0": {
        return R.layout.activity_comment_create;
      }
      case "layout/item_agency_0": {
        return R.layout.item_agency;
      }
      case "layout/layout_common_list_0": {
        return R.layout.layout_common_list;
      }
      case "layout/dialog_graph_code_0": {
        return R.layout.dialog_graph_code;
      }
      // Grid and list variants differ only in their last word, yet they resolve to different ids.
      // Swapping them would make getDataBinder reject the view.
      case "layout/item_video_local_grid_0": {
        return R.layout.item_video_local_grid;
      }
      case "layout/item_agency_teacher2_0": {
        return R.layout.item_agency_teacher2;
      }
      case "layout/item_major_0": {
        return R.layout.item_major;
      }
      case "layout/item_video_local_list_0": {
        return R.layout.item_video_local_list;
      }
      case "layout/activity_agency_teacher_0": {
        return R.layout.activity_agency_teacher;
      }
      case "layout/item_agency_student2_0": {
        return R.layout.item_agency_student2;
      }
      case "layout/item_progress_detail_0": {
        return R.layout.item_progress_detail;
      }
      case "layout/item_collection_article_0": {
        return R.layout.item_collection_article;
      }
      case "layout/activity_verify_0": {
        return R.layout.activity_verify;
      }
      case "layout/activity_pay_detail_0": {
        return R.layout.activity_pay_detail;
      }
      case "layout/activity_rebind_phone_0": {
        return R.layout.activity_rebind_phone;
      }
      case "layout/item_university_0": {
        return R.layout.item_university;
      }
      case "layout/activity_refund_apply_0": {
        return R.layout.activity_refund_apply;
      }
      case "layout/item_message_activity_0": {
        return R.layout.item_message_activity;
      }
      case "layout/activity_register_0": {
        return R.layout.activity_register;
      }
      case "layout/dialog_share_0": {
        return R.layout.dialog_share;
      }
      case "layout/fragment_agency_list_0": {
        return R.layout.fragment_agency_list;
      }
      // Last entry. An unmatched tag leaves the switch and reaches the 0 return below.
      case "layout/activity_launch_0": {
        return R.layout.activity_launch;
      }
    }
    // Any non-null tag without a case lands here. That includes well-formed "layout/<name>_0" tags
    // for layouts this mapper does not list, so a 0 result does not by itself mean the tag was
    // malformed.
    return 0;
  }

  /**
   * Turns a numeric bindable id into its name by using it as an index into InnerBrLookup.sKeys.
   * Example: id 0 gives "_all", id 3 gives "data", id 28 gives "wxState", and id 29 or -1 gives
   * null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Both bounds are checked because a Java array access outside 0 to length-1 throws
    // ArrayIndexOutOfBoundsException; with 29 keys the valid range is 0 to 28. Reading
    // sKeys.length on the first call also triggers InnerBrLookup's initialisation, which builds
    // the array.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        // Null rather than an exception marks an unknown id, so callers must check the result
        // before using it as a name.
        return null;
    }
    // The position in sKeys is the id, so inserting or removing a key shifts the name of every
    // later id. For example, adding a key before "data" would make id 3 return that new key
    // instead.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holder for the key array. As a nested static class it is initialised on first use of sKeys, so
   * the array is not built until convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    /**
     * Kept in ascending character-code order: "_all" sits at index 0 because '_' sorts before
     * lowercase letters, and shorter names come before their extensions, as "pwdMode" precedes
     * "pwdModeAgain", "pwdModeNew" and "pwdModeOld". A key inserted to keep this order shifts
     * every later index by one.
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"agency"
      ,"avatar"
      ,"data"
      ,"filter"
      ,"isToCompleteProfile"
      ,"item"
      ,"likeState"
      ,"message"
      ,"mode"
      ,"nick"
      ,"payMode"
      ,"prepaid"
      ,"pwdMode"
      ,"pwdModeAgain"
      ,"pwdModeNew"
      ,"pwdModeOld"
      ,"qqNick"
      ,"qqState"
      ,"remindMode"
      ,"selectState"
      ,"sort"
      ,"state"
      ,"trainMode"
      ,"unReadCount"
      ,"version"
      ,"viewModel"
      ,"wxNick"
      ,"wxState"};
  }
}
