/*
 * The order module's functions for other modules, besides the login and logout notices.
 */
package edu.ralriria.android.arouter.provider;

/**
 * 订单模块对外提供的功能
 */
public interface IOrderProvider extends CommonProvider {

    String getRefundReason(String cause);

    String getStateNameBy(String state);
}
