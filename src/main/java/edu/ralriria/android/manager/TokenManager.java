/*
 * Holds the signed-in user's token in memory, backed by a token table kept at one row. update
 * clears the table before inserting, and clear empties both the memory copy and the table. The
 * getters load the row lazily on first use.
 */
package edu.ralriria.android.manager;

import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.table.UserToken;

public class TokenManager {

    private static final TokenManager INSTANCE = new TokenManager();
    private UserToken userToken;

    private TokenManager() {}

    public static TokenManager get() {
        return INSTANCE;
    }

    public synchronized void update(UserToken token) {
        MainDB.get().tokenDao().deleteAll();
        MainDB.get().tokenDao().insert(token);
        userToken = token;
    }

    public synchronized void clear() {
        userToken = null;
        MainDB.get().tokenDao().deleteAll();
    }

    public synchronized String getAccessToken() {
        if (userToken == null) {
            synchronized (INSTANCE) {
                if (userToken == null) {
                    userToken = MainDB.get().tokenDao().get();
                    // With no stored token, the result is an empty string rather than a header
                    // value.
                    if (userToken == null) {
                        return "";
                    }
                }
            }
        }
        // Joins type and token with one space, so type T and token x give "T x".
        return String.format("%s %s", userToken.tokenType, userToken.accessToken);
    }

    public String getRefreshToken() {
        if (userToken == null) {
            synchronized (INSTANCE) {
                if (userToken == null) {
                    userToken = MainDB.get().tokenDao().get();
                }
            }
        }
        return userToken.refreshToken;
    }
}
