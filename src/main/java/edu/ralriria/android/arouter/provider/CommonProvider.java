package edu.ralriria.android.arouter.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * What every module's provider offers: it hears of log-in and log-out.
 */
public interface CommonProvider extends IProvider {

    /**
     * The providers share no start-up work.
     */
    @Override
    default void init(Context context) {
    }

    /**
     * ProviderManager passes the user's id as the alias.
     */
    void login(String alias);

    void logout(String alias);
}
