/*
 * Exposes order text conversions to other modules through a router-registered provider. Callers
 * look it up by RouterConst.PROVIDER_ORDER, and each lookup method passes its string straight to
 * OrderUtil.
 */
package edu.ralriria.android.order;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.arouter.provider.IOrderProvider;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.order.util.OrderUtil;

/**
 * The path annotation is what makes the router create this class for lookups under that path.
 */
@Route(path = RouterConst.PROVIDER_ORDER)
public class OrderProvider implements IOrderProvider {
    @Override
    public void init(Context context) {
        // Delegates to CommonProvider's shared default init.
        IOrderProvider.super.init(context);
    }

    @Override
    public String getRefundReason(String cause) {
        return OrderUtil.causeType2Plain(cause);
    }

    @Override
    public String getStateNameBy(String state) {
        return OrderUtil.progress2String(state);
    }

    @Override
    public void login(String loginName) {

    }

    @Override
    public void logout(String loginName) {

    }
}
