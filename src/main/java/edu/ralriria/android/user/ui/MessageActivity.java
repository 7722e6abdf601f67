package edu.ralriria.android.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.user.R;
import edu.ralriria.android.user.constant.MessageType;
import edu.ralriria.android.user.databinding.ActivityMessageBinding;
import edu.ralriria.android.user.ui.fragment.MessageFragment;
import edu.ralriria.android.user.viewmodel.MsgUnReadFetcher;

/**
 * Message centre: the three categories with their unread counts, latest content and time. A tap
 * opens that category's list over the screen; only one list is open at a time, since the lists
 * share the activity's MessageViewModel. Opened by route and by the push notification, with no
 * extras.
 */
@Route(path = RouterConst.USER_MESSAGE)
public class MessageActivity extends BaseTitleActivity {

    private ActivityMessageBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityMessageBinding) setDataBindingLayout(R.layout.activity_message);

        binding.deal.setOnClickListener(v -> openFragment(MessageFragment.newInstance(MessageType.DEAL)));
        binding.order.setOnClickListener(v -> openFragment(MessageFragment.newInstance(MessageType.ORDER)));
        binding.activity.setOnClickListener(v -> openFragment(MessageFragment.newInstance(MessageType.ACTIVITY)));

        MsgUnReadFetcher.get().observe(this, binding::setMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MsgUnReadFetcher.get().trigger();
    }
}
