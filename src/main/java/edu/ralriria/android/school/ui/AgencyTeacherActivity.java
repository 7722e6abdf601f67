/*
 * Opens the same list as AgencyFamousActivity, but always for teachers, ignoring any "two" extra.
 */
package edu.ralriria.android.school.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.school.constant.PeopleType;

/**
 * 描述: 师资力量列表，机构 id 在 "one"
 *
 */
@Route(path = RouterConst.SCHOOL_AGENCY_TEACHER)
public class AgencyTeacherActivity extends AgencyFamousActivity {
  @Override protected int getType() {
    return PeopleType.TEACHER;
  }
}
