/*
 * A FrameLayout that fills a pager title slot while ignoring every selection and scroll callback,
 * so whatever child views it holds look the same whether their tab is selected or not.
 */
package net.lucode.hackware.magicindicator.example;

import android.content.Context;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ContainerTitleView extends FrameLayout implements IPagerTitleView {

    public ContainerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }
}
