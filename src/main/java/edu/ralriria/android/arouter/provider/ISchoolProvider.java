package edu.ralriria.android.arouter.provider;

/**
 * 查院校模块对外提供的功能
 */
public interface ISchoolProvider extends CommonProvider {
}
