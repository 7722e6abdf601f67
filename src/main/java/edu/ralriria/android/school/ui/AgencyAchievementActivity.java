/*
 * Reuses AgencyFamousActivity's screen for an agency but returns PeopleType.STUDENT from getType,
 * so students are listed.
 */
package edu.ralriria.android.school.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.school.constant.PeopleType;

/**
 * 描述: 教学成果（学生）列表，机构 id 在 "one"
 *
 */
@Route(path = RouterConst.SCHOOL_AGENCY_ACHIEVE)
public class AgencyAchievementActivity extends AgencyFamousActivity {
  @Override protected int getType() {
    return PeopleType.STUDENT;
  }
}
