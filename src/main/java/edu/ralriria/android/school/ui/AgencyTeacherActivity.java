package edu.ralriria.android.school.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.school.constant.PeopleType;

/**
 * 描述: 师资力量列表，机构 id 在 "one"
 *
 */
@Route(path = "/school/agency_teacher")
public class AgencyTeacherActivity extends AgencyFamousActivity {
  @Override protected int getType() {
    return PeopleType.TEACHER;
  }
}
