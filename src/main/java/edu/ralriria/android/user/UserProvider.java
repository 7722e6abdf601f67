/*
 * Serves as the user module's IUserProvider, found through ARouter by the path
 * RouterConst.PROVIDER_USER. It turns message push on or off at login and logout, and shows the
 * grade and address picker dialogs for a given fragment. Each picked value goes to the caller's
 * observer.
 */
package edu.ralriria.android.user;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.arouter.provider.IUserProvider;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.mvvm.NoNullObserver;
import edu.ralriria.android.pojo.AddrResult;
import edu.ralriria.android.user.ui.dialog.AddrSelectDialog;
import edu.ralriria.android.user.ui.dialog.GradeSelectDialog;
import edu.ralriria.android.user.viewmodel.MsgPushReceiver;

@Route(path = RouterConst.PROVIDER_USER)
public class UserProvider implements IUserProvider {
  @Override
  public void logout(String alias) {
    // Logout passes the alias to the push receiver, while login opens it without one.
    MsgPushReceiver.get().close(alias);
  }

  @Override
  public void login(String alias) {
    MsgPushReceiver.get().open();
  }

  @Override
  public void showGradeSelectDialog(Fragment fragment, NoNullObserver<int[]> observer) {
    GradeSelectDialog.create(fragment)
        .show(observer);
  }

  @Override
  public void showAddrSelectDialog(Fragment fragment, NoNullObserver<AddrResult> observer) {
    AddrSelectDialog.create(fragment)
        .show(observer);
  }

  @Override
  public void init(Context context) {
    IUserProvider.super.init(context);
  }
}
