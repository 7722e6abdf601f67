/*
 * Room table row that describes one release package: its version id, package URL, MD5, size, name,
 * description and a required flag. The version id is the primary key, so each version id has one
 * row.
 */
package edu.ralriria.android.entity.table;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.text.TextUtils;

@Entity(tableName = "common_version")
public class ReleaseVersion {

    @PrimaryKey
    public            int    versionId;
    @NonNull
    public            String packageUrl;
    @NonNull
    public            String md5;
    public            long   size;
    public            String versionName;
    public            String description;
    public            boolean required;

    /**
     * The description field is left out of this text.
     */
    @Override
    public String toString() {
        return "ReleaseVersion{" +
                "versionId=" + versionId +
                ", packageUrl='" + packageUrl + '\'' +
                ", md5='" + md5 + '\'' +
                ", size=" + size +
                ", versionName='" + versionName + '\'' +
                ", required=" + required +
                '}';
    }

    /**
     * Counts a row as empty only when the id is still the default 0 and the package URL is null or
     * empty. If either one is set, the row counts as present.
     */
    public boolean isNull() {
        return versionId == 0 && TextUtils.isEmpty(packageUrl);
    }
}
