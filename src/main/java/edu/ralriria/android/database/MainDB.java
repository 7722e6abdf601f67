/*
 * Room database with eleven entity tables, stored in the file app_main.db. One instance is built
 * the first time get() is called and is then shared, and it hands out five DAOs. Main-thread
 * queries are allowed, and a version change without a migration rebuilds the tables.
 */
package edu.ralriria.android.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import edu.ralriria.android.entity.table.AgencySearch;
import edu.ralriria.android.entity.table.CommentUploadTask;
import edu.ralriria.android.entity.table.CommonSetting;
import edu.ralriria.android.entity.table.MidSchool;
import edu.ralriria.android.entity.table.ReleaseVersion;
import edu.ralriria.android.entity.table.University;
import edu.ralriria.android.entity.table.UniversityGroup;
import edu.ralriria.android.entity.table.UniversitySearch;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.entity.table.UserSetting;
import edu.ralriria.android.entity.table.UserToken;

import tech.ralvevan.log.android.Utils;

/**
 * Room 主数据库
 *
 */
@Database(
        version = MainDB.VERSION,
        entities = {UserToken.class, UserSetting.class, User.class, CommonSetting.class,
                UniversityGroup.class, University.class, UniversitySearch.class, CommentUploadTask.class, AgencySearch.class,
                MidSchool.class, ReleaseVersion.class},
        exportSchema = false
)
@TypeConverters(value = Converters.class)
public abstract class MainDB extends RoomDatabase {

    static final String NAME = "app_main.db";

    // fallbackToDestructiveMigration is set and no migrations are added, so raising this number
    // drops every table and all stored data on the next open.
    static final int VERSION = 1;

    // The first call loads HOLDER, whose class initialization builds the database exactly once.
    // Utils.getContext() must already return a context at that point.
    public static MainDB get() {
        return HOLDER.db;
    }

    public abstract TokenDao tokenDao();

    public abstract UserDao userDao();

    public abstract CommonDao commonDao();

    public abstract SchoolDao schoolDao();

    public abstract VersionDao versionDao();

    private static final class HOLDER {
        /**
         * allowMainThreadQueries turns off Room's check that throws on main-thread access, so DAO
         * calls can block the UI thread.
         */
        private static final MainDB db =
                Room
                        .databaseBuilder(Utils.getContext(), MainDB.class, NAME)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
    }

}
