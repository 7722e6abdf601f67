/*
 * The user module's functions for other modules: the grade and address pickers shown over a
 * fragment.
 */
package edu.ralriria.android.arouter.provider;

import android.support.v4.app.Fragment;

import edu.ralriria.android.mvvm.NoNullObserver;
import edu.ralriria.android.pojo.AddrResult;

/**
 * 我的模块对外提供的功能
 */
public interface IUserProvider extends CommonProvider {

    /**
     * The observer receives the picked grades as an int array.
     */
    void showGradeSelectDialog(Fragment fragment, NoNullObserver<int[]> observer);

    void showAddrSelectDialog(Fragment fragment, NoNullObserver<AddrResult> observer);
}
