package edu.ralriria.android.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.common.dialog.ShareDialog;
import edu.ralriria.android.common.viewmodel.ShareViewModel;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.constant.ShareTarget;
import edu.ralriria.android.home.R;
import edu.ralriria.android.home.viewmodel.ArticleViewModel;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.utils.ViewKnife;

import net.arvin.socialhelper.SocialHelper;
import net.arvin.socialhelper.callback.SocialShareCallback;
import net.arvin.socialhelper.entities.ShareEntity;

/**
 * Article detail, opened with "one" the content url, "two" the id, "three" whether it is liked
 * and "four" the title: the content in a WebView over a bar to like it and to share it.
 */
@Route(path = RouterConst.HOME_ARTICLE_DETAIL)
public class ArticleActivity extends BaseTitleActivity {

    private String url;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("one");
        long id = getIntent().getLongExtra("two", 0);
        title = getIntent().getStringExtra("four");
        setTitle(title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        WebView webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        TextView like = barButton(bar);
        TextView share = barButton(bar);
        share.setText(R.string.home_share);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewKnife.dip2px(48)));
        setContentView(root);

        ArticleViewModel viewModel = bindViewModel(ArticleViewModel.class);
        ShareViewModel shareViewModel = bindViewModel(ShareViewModel.class);
        viewModel.contentLiveData.observe(this, data -> {
            if (data.isSucceed()) {
                webView.loadDataWithBaseURL(url, data.data(), "text/html", "utf-8", null);
            } else {
                ToastUtils.shortToast(data.getThrowableMsg());
            }
        });
        viewModel.likeLiveData.observe(this, liked -> like.setText(liked ? R.string.home_liked : R.string.home_like));
        viewModel.dialogState.observe(this, show -> {
            if (show) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        shareViewModel.targetEvent.observe(this, data -> share(data.data()));
        like.setOnClickListener(v -> viewModel.changeLikeState());
        share.setOnClickListener(v -> ShareDialog.show(this));

        viewModel.likeLiveData.setValue(getIntent().getBooleanExtra("three", false));
        viewModel.bindData(id);
        viewModel.getArticleContent(url);
    }

    private TextView barButton(LinearLayout bar) {
        TextView button = new TextView(this);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(ViewKnife.getColor(R.color.colorPrimary));
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    private void share(@ShareTarget int target) {
        SocialShareCallback callback = new SocialShareCallback() {
            @Override
            public void shareSuccess() {
                ToastUtils.shortToast("分享成功");
            }

            @Override
            public void socialError(String msg) {
                ToastUtils.shortToast(msg);
            }
        };
        SocialHelper helper = new SocialHelper.Builder().build();
        ShareEntity entity = new ShareEntity(title, url);
        if (target == ShareTarget.QQ) {
            helper.shareQQ(this, callback, entity);
        } else if (target == ShareTarget.WX) {
            helper.shareWX(this, callback, entity);
        } else {
            helper.shareWB(this, callback, entity);
        }
    }
}
