/*
 * Room table row that holds an access token, its expiry and type, and a refresh token, with an id
 * that Room generates.
 */
package edu.ralriria.android.entity.table;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "user_token")
public class UserToken {

    @PrimaryKey(autoGenerate = true)
    public long   id;
    public String accessToken;
    public String expiresIn;
    public String tokenType;
    public String refreshToken;
}
