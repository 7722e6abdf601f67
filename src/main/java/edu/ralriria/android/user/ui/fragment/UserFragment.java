/*
 * Renders the user tab. It binds the nick and avatar observables from UserViewModel into a
 * data-binding layout and gives each entry view an ARouter route. It also shows the unread-message
 * total published by the shared MsgUnReadFetcher. A fetch is triggered each time the tab becomes
 * visible, either by being shown again or by resuming while not hidden.
 */
package edu.ralriria.android.user.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseFragment;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.user.R;
import edu.ralriria.android.user.databinding.FragmentUserBinding;
import edu.ralriria.android.user.viewmodel.MsgUnReadFetcher;
import edu.ralriria.android.user.viewmodel.UserViewModel;

@Route(path = RouterConst.USER_MAIN)
public class UserFragment extends BaseFragment {

    private UserViewModel viewModel;

    private FragmentUserBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that its observables already exist when onCreateView binds them
        // to the layout.
        viewModel = bindViewModel(UserViewModel.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Works together with onResume: onResume skips the trigger while the fragment is hidden,
        // and this method covers the moment it is shown, so both resume and show refetch only
        // while visible.
        if (!hidden) {
            MsgUnReadFetcher.get().trigger();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            MsgUnReadFetcher.get().trigger();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Kept in a field because onViewCreated attaches click listeners to its views and the
        // unread observer writes to it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user, container, false);
        binding.setNick(viewModel.nickObservable);
        binding.setAvatar(viewModel.avatarObservable);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each of these listeners only opens a route, with no arguments.
        binding.message.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.USER_MESSAGE).navigation());
        binding.action0.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.ORDER_LIST).navigation());
        binding.action1.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.ORDER_PROGRESS).navigation());
        binding.action3.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.ORDER_ATTENDANCE).navigation());
        binding.userHead.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.USER_INFO).navigation());
        binding.myOrder.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.ORDER_BILL_LIST).navigation());
        binding.myCollect.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.USER_COLLECTION).navigation());
        binding.feedback.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.USER_FEEDBACK).navigation());
        binding.set.setOnClickListener(v -> ARouter.getInstance().build(RouterConst.USER_SET).navigation());

        // Every emission from the fetcher writes its total count into the layout's unread-count
        // variable.
        MsgUnReadFetcher.get().observe(this, msg -> binding.setUnReadCount(msg.getTotalCount()));
    }
}
