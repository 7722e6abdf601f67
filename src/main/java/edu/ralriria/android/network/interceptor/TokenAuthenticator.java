/*
 * Recovers from 401 responses for OkHttp. It compares the token the failed request sent with the
 * stored one, refreshes the stored tokens through the common API only when the two still match,
 * and returns the request with the current token so it is retried. A missing local token, an empty
 * refresh result or a logic error from the refresh ends in HttpAuthError.
 */
package edu.ralriria.android.network.interceptor;

import android.text.TextUtils;

import edu.ralriria.android.entity.table.UserToken;
import edu.ralriria.android.manager.TokenManager;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.network.exception.HttpAuthError;
import edu.ralriria.android.network.exception.HttpError;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

import tech.ralvevan.log.android.LogGather;

public class TokenAuthenticator implements Authenticator {

    private static final String TAG = "TokenAuthenticator";

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Locking on the instance lets only one 401 refresh at a time; a request that waited then
        // finds the stored token changed and simply retries with it.
        synchronized (this) {
            LogGather.network(TAG, "401: " + response.request().url().toString());
            String requestToken = response.request().header("Authorization");
            String localToken = TokenManager.get().getAccessToken();

            if (TextUtils.isEmpty(localToken)) {
                LogGather.network(TAG, "localToken is empty, can not refresh");
                throw new HttpAuthError();
            }
            LogGather.network(TAG, "localToken is not empty, check if refresh needed");
            // Equal tokens mean nothing has refreshed since this request was sent, so a refresh is
            // needed; a different token means it was already renewed.
            if (TextUtils.equals(requestToken, localToken)) {
                LogGather.network(TAG, "token has not changed, ready to refreshToken");
                String refreshToken = TokenManager.get().getRefreshToken();
                Call<UserToken> refreshTokenCall = ApiClient.getCommonApi().refreshToken(refreshToken);

                UserToken newToken;
                try {
                    // The refresh runs synchronously, so the retried request waits until the new
                    // token is known.
                    newToken = refreshTokenCall.execute().body();
                    if (newToken == null) {
                        LogGather.network(TAG, "refreshToken failed, newToken is null");
                        throw new HttpAuthError();
                    }
                } catch (HttpError e) {
                    LogGather.network(TAG, "refreshToken failed, " + e.toString());
                    // CODE_LOGIC from the refresh call clears the stored tokens and reports an auth
                    // error; other HttpErrors are rethrown unchanged.
                    if (e.code == HttpError.Type.CODE_LOGIC) {
                        TokenManager.get().clear();
                        throw new HttpAuthError();
                    } else {
                        throw e;
                    }
                }
                // The token is read back from TokenManager instead of from newToken, so the retry
                // carries whatever the manager now stores.
                TokenManager.get().update(newToken);
                localToken = TokenManager.get().getAccessToken();
            } else {
                LogGather.network(TAG, "token has changed, just retry");
            }
            LogGather.network(TAG, "token is ready, do real Http again");
            return response.request().newBuilder().header("Authorization", localToken).build();
        }
    }
}
