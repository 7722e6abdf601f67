package edu.ralriria.android.base;

import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import edu.ralriria.android.utils.KeyboardUtil;

/**
 * Base of the app's activities: activity-scoped view models, a TAG, a self reference for lambdas and anonymous classes, a modal
 * loading indicator, and full-screen fragments opened over the content.
 */
public class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    protected final BaseActivity mThis = this;

    private ProgressDialog loadingDialog;

    protected <T extends ViewModel> T bindViewModel(Class<T> cls) {
        return ViewModelProviders.of(this).get(cls);
    }

    /**
     * Shows a loading indicator that blocks the screen until {@link #hideLoading()}.
     */
    protected void showLoading() {
        // The dialog is created once and reused. Repeated shows reuse the same dialog, and a
        // single hide closes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中…");
            loadingDialog.setCancelable(false);
        }
        // The window of a finishing activity may already be gone, and showing a dialog on it can
        // throw.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Adds the fragment over the whole window and onto the back stack, so Back closes it again.
     */
    protected void openFragment(Fragment fragment) {
        // android.R.id.content covers the title bar too. commit() throws once the activity's state
        // has been saved.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    protected void closeSoftInput() {
        KeyboardUtil.closeSoftInput(getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first, so it does not outlive the activity's window.
        hideLoading();
        super.onDestroy();
    }
}
