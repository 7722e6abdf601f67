/*
 * Shows one image from a fixed remote address in a SimpleDraweeView that fills the fragment.
 * newInstance stores the given position in the arguments under "one". The view is created in
 * onCreateView and the image is loaded in onViewCreated.
 */
package edu.ralriria.android.order.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.base.BaseFragment;
import edu.ralriria.android.fresco.FrescoHelper;

public class AttendanceFragment extends BaseFragment {
    private SimpleDraweeView draweeView;

    public static AttendanceFragment newInstance(int postion) {
        AttendanceFragment fragment = new AttendanceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("one", postion);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The drawee itself is the fragment's whole view, with no inflated layout.
        draweeView = new SimpleDraweeView(getContext());
        // CENTER_INSIDE keeps the whole image visible and shrinks it only when it is larger than
        // the view.
        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        return draweeView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the image only after the view exists, using FrescoHelper's default settings.
        FrescoHelper.with("http://pic1.nipic.com/2008-12-30/200812308231244_2.jpg").defConfig().into(draweeView);
    }
}
