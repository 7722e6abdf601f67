/*
 * Wires the MainDB database to SQLite: an open helper whose callback creates, drops and checks
 * eleven app tables plus room_master_table, an invalidation tracker over those same eleven tables,
 * a bulk clear, and five DAO accessors. The open callback stores the opened connection in the
 * shared mDatabase field and starts table tracking before any registered callback runs. The table
 * names appear in five places (create, drop, validate, tracker, clear), so adding or renaming a
 * table means changing every one of those lists together. Each DAO is created at most once per
 * database object and then reused.
 */
package edu.ralriria.android.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class MainDB_Impl extends MainDB {
  // The five cached DAO fields are volatile so that the unlocked fast-path read in each accessor
  // below sees a fully constructed object once another thread has published it inside the
  // synchronized block.
  private volatile UserDao _userDao;

  private volatile TokenDao _tokenDao;

  private volatile CommonDao _commonDao;

  private volatile SchoolDao _schoolDao;

  private volatile VersionDao _versionDao;

  // Builds the helper in three steps: wraps the schema delegate in a RoomOpenHelper used as the
  // SQLite callback, builds a helper configuration from the context and database name in the given
  // configuration, then asks the configuration's factory to create the helper.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is constructed with schema version 1; raising it means the CREATE statements
    // and the expected shapes in validateMigration below must both describe the new schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are
        // deleted, so a deleted token row's id will not reappear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_token` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accessToken` TEXT, `refreshToken` TEXT, `tokenType` TEXT, `expiresIn` TEXT)");
        // The primary key is key alone, so at most one row can exist per key whatever its userId;
        // an insert with an existing key conflicts even for a different user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_setting` (`key` TEXT NOT NULL, `value` TEXT, `userId` TEXT NOT NULL, PRIMARY KEY(`key`))");
        // schoolId, gradeName and clazzName are NOT NULL integers, while createTime is a nullable
        // INTEGER, so a null creation time is storable here but a null school id is not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userId` TEXT NOT NULL, `nickName` TEXT, `phone` TEXT, `gender` TEXT, `avatar` TEXT, `birthDate` TEXT, `createTime` INTEGER, `realName` TEXT, `schoolId` INTEGER NOT NULL, `gradeName` INTEGER NOT NULL, `clazzName` INTEGER NOT NULL, `idCardNo` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `common_setting` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        // id is the primary key without AUTOINCREMENT, so rows carry ids supplied by the caller
        // rather than ones assigned here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `school_university_group` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT, PRIMARY KEY(`id`))");
        // Unlike user.createTime, createTime here is NOT NULL, and favorite is a NOT NULL INTEGER,
        // so every row must supply both values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `school_university` (`id` INTEGER NOT NULL, `logo` TEXT, `name` TEXT, `tags` TEXT, `address` TEXT, `url` TEXT, `phone` TEXT, `banner` TEXT, `introduction` TEXT, `scenery` TEXT, `maleRatio` TEXT, `femaleRatio` TEXT, `scholarship` TEXT, `createTime` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by universityName, so recording the same name again targets the existing row
        // instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `school_university_search` (`universityName` TEXT NOT NULL, `universityId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`universityName`))");
        // Rows get an AUTOINCREMENT id; insertTime and isUploading are the only NOT NULL columns
        // besides id, and every rating column may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `school_comment_upload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orgId` TEXT, `general` INTEGER, `teacher` INTEGER, `environment` INTEGER, `teaching` INTEGER, `diet` INTEGER, `content` TEXT, `attachments` TEXT, `tagIds` TEXT, `insertTime` INTEGER NOT NULL, `isUploading` INTEGER NOT NULL)");
        // Keyed by agencyName like the university search table, but agencyId is nullable TEXT
        // where universityId is a NOT NULL INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `school_agency_search` (`agencyName` TEXT NOT NULL, `agencyId` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`agencyName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `school_middle` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `adCode` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // versionId is the primary key, and packageUrl, md5, size and required are all NOT NULL;
        // only versionName and description may be missing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `common_version` (`versionId` INTEGER NOT NULL, `packageUrl` TEXT NOT NULL, `md5` TEXT NOT NULL, `size` INTEGER NOT NULL, `versionName` TEXT, `description` TEXT, `required` INTEGER NOT NULL, PRIMARY KEY(`versionId`))");
        // room_master_table holds a single row with a fixed id, written with INSERT OR REPLACE so
        // re-running creation overwrites that row instead of adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must be character-for-character the same as the first hash string
        // passed to the RoomOpenHelper constructor after the delegate; if the two differ, the
        // stored schema identity no longer agrees with the one this helper is given.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e975af72a738398f354a5cee690a1ac1\")");
      }

      // Drops the eleven app tables but leaves room_master_table in place; since no table declares
      // a foreign key (every expected foreign-key set below is empty), the drop order does not
      // matter.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user_token`");
        _db.execSQL("DROP TABLE IF EXISTS `user_setting`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `common_setting`");
        _db.execSQL("DROP TABLE IF EXISTS `school_university_group`");
        _db.execSQL("DROP TABLE IF EXISTS `school_university`");
        _db.execSQL("DROP TABLE IF EXISTS `school_university_search`");
        _db.execSQL("DROP TABLE IF EXISTS `school_comment_upload`");
        _db.execSQL("DROP TABLE IF EXISTS `school_agency_search`");
        _db.execSQL("DROP TABLE IF EXISTS `school_middle`");
        _db.execSQL("DROP TABLE IF EXISTS `common_version`");
      }

      // Only forwards to registered callbacks, in list order; a null mCallbacks list means nothing
      // was registered and the method does nothing.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Order matters: the connection is stored in mDatabase first, then the invalidation tracker
      // is initialised on it, and only then do callbacks run, so a callback that touches the
      // database finds both the handle and change tracking already in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // For each table, builds the expected shape as a column map with empty foreign-key and index
      // sets, reads the real shape with TableInfo.read, and compares them with equals; the first
      // mismatch throws IllegalStateException carrying both descriptions, and later tables are not
      // checked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUserToken = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, type, not-null flag and primary-key position; for example id
        // here is ("id", "INTEGER", true, 1), NOT NULL and first in the key, while the nullable
        // non-key columns use false and 0.
        _columnsUserToken.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserToken.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0));
        _columnsUserToken.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", false, 0));
        _columnsUserToken.put("tokenType", new TableInfo.Column("tokenType", "TEXT", false, 0));
        _columnsUserToken.put("expiresIn", new TableInfo.Column("expiresIn", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserToken = new TableInfo("user_token", _columnsUserToken, _foreignKeysUserToken, _indicesUserToken);
        final TableInfo _existingUserToken = TableInfo.read(_db, "user_token");
        // equals covers the table name, columns, foreign keys and indices; a difference in any of
        // them, such as a column that is nullable on disk but expected NOT NULL, triggers the
        // exception.
        if (! _infoUserToken.equals(_existingUserToken)) {
          throw new IllegalStateException("Migration didn't properly handle user_token(edu.ralriria.android.entity.table.UserToken).\n"
                  + " Expected:\n" + _infoUserToken + "\n"
                  + " Found:\n" + _existingUserToken);
        }
        // userId is marked not-null yet has key position 0, matching the CREATE statement where
        // only key forms the primary key.
        final HashMap<String, TableInfo.Column> _columnsUserSetting = new HashMap<String, TableInfo.Column>(3);
        _columnsUserSetting.put("key", new TableInfo.Column("key", "TEXT", true, 1));
        _columnsUserSetting.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnsUserSetting.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSetting = new TableInfo("user_setting", _columnsUserSetting, _foreignKeysUserSetting, _indicesUserSetting);
        final TableInfo _existingUserSetting = TableInfo.read(_db, "user_setting");
        if (! _infoUserSetting.equals(_existingUserSetting)) {
          throw new IllegalStateException("Migration didn't properly handle user_setting(edu.ralriria.android.entity.table.UserSetting).\n"
                  + " Expected:\n" + _infoUserSetting + "\n"
                  + " Found:\n" + _existingUserSetting);
        }
        // The map capacity of 12 equals the column count in the CREATE statement; adding a column
        // to the table without adding it here makes this check fail.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(12);
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsUser.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsUser.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0));
        _columnsUser.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0));
        _columnsUser.put("realName", new TableInfo.Column("realName", "TEXT", false, 0));
        _columnsUser.put("schoolId", new TableInfo.Column("schoolId", "INTEGER", true, 0));
        _columnsUser.put("gradeName", new TableInfo.Column("gradeName", "INTEGER", true, 0));
        _columnsUser.put("clazzName", new TableInfo.Column("clazzName", "INTEGER", true, 0));
        _columnsUser.put("idCardNo", new TableInfo.Column("idCardNo", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(edu.ralriria.android.entity.table.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsCommonSetting = new HashMap<String, TableInfo.Column>(2);
        _columnsCommonSetting.put("key", new TableInfo.Column("key", "TEXT", true, 1));
        _columnsCommonSetting.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonSetting = new TableInfo("common_setting", _columnsCommonSetting, _foreignKeysCommonSetting, _indicesCommonSetting);
        final TableInfo _existingCommonSetting = TableInfo.read(_db, "common_setting");
        if (! _infoCommonSetting.equals(_existingCommonSetting)) {
          throw new IllegalStateException("Migration didn't properly handle common_setting(edu.ralriria.android.entity.table.CommonSetting).\n"
                  + " Expected:\n" + _infoCommonSetting + "\n"
                  + " Found:\n" + _existingCommonSetting);
        }
        // name is expected NOT NULL and type nullable, matching the school_university_group CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsSchoolUniversityGroup = new HashMap<String, TableInfo.Column>(3);
        _columnsSchoolUniversityGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSchoolUniversityGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsSchoolUniversityGroup.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchoolUniversityGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchoolUniversityGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchoolUniversityGroup = new TableInfo("school_university_group", _columnsSchoolUniversityGroup, _foreignKeysSchoolUniversityGroup, _indicesSchoolUniversityGroup);
        final TableInfo _existingSchoolUniversityGroup = TableInfo.read(_db, "school_university_group");
        if (! _infoSchoolUniversityGroup.equals(_existingSchoolUniversityGroup)) {
          throw new IllegalStateException("Migration didn't properly handle school_university_group(edu.ralriria.android.entity.table.UniversityGroup).\n"
                  + " Expected:\n" + _infoSchoolUniversityGroup + "\n"
                  + " Found:\n" + _existingSchoolUniversityGroup);
        }
        // Fifteen expected columns; createTime and favorite are flagged not-null here, consistent
        // with their NOT NULL declarations, unlike the nullable createTime in the user table.
        final HashMap<String, TableInfo.Column> _columnsSchoolUniversity = new HashMap<String, TableInfo.Column>(15);
        _columnsSchoolUniversity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSchoolUniversity.put("logo", new TableInfo.Column("logo", "TEXT", false, 0));
        _columnsSchoolUniversity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSchoolUniversity.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsSchoolUniversity.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsSchoolUniversity.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsSchoolUniversity.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsSchoolUniversity.put("banner", new TableInfo.Column("banner", "TEXT", false, 0));
        _columnsSchoolUniversity.put("introduction", new TableInfo.Column("introduction", "TEXT", false, 0));
        _columnsSchoolUniversity.put("scenery", new TableInfo.Column("scenery", "TEXT", false, 0));
        _columnsSchoolUniversity.put("maleRatio", new TableInfo.Column("maleRatio", "TEXT", false, 0));
        _columnsSchoolUniversity.put("femaleRatio", new TableInfo.Column("femaleRatio", "TEXT", false, 0));
        _columnsSchoolUniversity.put("scholarship", new TableInfo.Column("scholarship", "TEXT", false, 0));
        _columnsSchoolUniversity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsSchoolUniversity.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchoolUniversity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchoolUniversity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchoolUniversity = new TableInfo("school_university", _columnsSchoolUniversity, _foreignKeysSchoolUniversity, _indicesSchoolUniversity);
        final TableInfo _existingSchoolUniversity = TableInfo.read(_db, "school_university");
        if (! _infoSchoolUniversity.equals(_existingSchoolUniversity)) {
          throw new IllegalStateException("Migration didn't properly handle school_university(edu.ralriria.android.entity.table.University).\n"
                  + " Expected:\n" + _infoSchoolUniversity + "\n"
                  + " Found:\n" + _existingSchoolUniversity);
        }
        // The university name is the sole key column (position 1), and both integer columns are
        // expected NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSchoolUniversitySearch = new HashMap<String, TableInfo.Column>(3);
        _columnsSchoolUniversitySearch.put("universityName", new TableInfo.Column("universityName", "TEXT", true, 1));
        _columnsSchoolUniversitySearch.put("universityId", new TableInfo.Column("universityId", "INTEGER", true, 0));
        _columnsSchoolUniversitySearch.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchoolUniversitySearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchoolUniversitySearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchoolUniversitySearch = new TableInfo("school_university_search", _columnsSchoolUniversitySearch, _foreignKeysSchoolUniversitySearch, _indicesSchoolUniversitySearch);
        final TableInfo _existingSchoolUniversitySearch = TableInfo.read(_db, "school_university_search");
        if (! _infoSchoolUniversitySearch.equals(_existingSchoolUniversitySearch)) {
          throw new IllegalStateException("Migration didn't properly handle school_university_search(edu.ralriria.android.entity.table.UniversitySearch).\n"
                  + " Expected:\n" + _infoSchoolUniversitySearch + "\n"
                  + " Found:\n" + _existingSchoolUniversitySearch);
        }
        // The id column has key position 1 as with the other AUTOINCREMENT table, and only
        // insertTime and isUploading are expected not-null among the rest.
        final HashMap<String, TableInfo.Column> _columnsSchoolCommentUpload = new HashMap<String, TableInfo.Column>(12);
        _columnsSchoolCommentUpload.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSchoolCommentUpload.put("orgId", new TableInfo.Column("orgId", "TEXT", false, 0));
        _columnsSchoolCommentUpload.put("general", new TableInfo.Column("general", "INTEGER", false, 0));
        _columnsSchoolCommentUpload.put("teacher", new TableInfo.Column("teacher", "INTEGER", false, 0));
        _columnsSchoolCommentUpload.put("environment", new TableInfo.Column("environment", "INTEGER", false, 0));
        _columnsSchoolCommentUpload.put("teaching", new TableInfo.Column("teaching", "INTEGER", false, 0));
        _columnsSchoolCommentUpload.put("diet", new TableInfo.Column("diet", "INTEGER", false, 0));
        _columnsSchoolCommentUpload.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsSchoolCommentUpload.put("attachments", new TableInfo.Column("attachments", "TEXT", false, 0));
        _columnsSchoolCommentUpload.put("tagIds", new TableInfo.Column("tagIds", "TEXT", false, 0));
        _columnsSchoolCommentUpload.put("insertTime", new TableInfo.Column("insertTime", "INTEGER", true, 0));
        _columnsSchoolCommentUpload.put("isUploading", new TableInfo.Column("isUploading", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchoolCommentUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchoolCommentUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchoolCommentUpload = new TableInfo("school_comment_upload", _columnsSchoolCommentUpload, _foreignKeysSchoolCommentUpload, _indicesSchoolCommentUpload);
        final TableInfo _existingSchoolCommentUpload = TableInfo.read(_db, "school_comment_upload");
        if (! _infoSchoolCommentUpload.equals(_existingSchoolCommentUpload)) {
          throw new IllegalStateException("Migration didn't properly handle school_comment_upload(edu.ralriria.android.entity.table.CommentUploadTask).\n"
                  + " Expected:\n" + _infoSchoolCommentUpload + "\n"
                  + " Found:\n" + _existingSchoolCommentUpload);
        }
        // Only agencyId differs in nullability from the university search shape; it is expected
        // nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsSchoolAgencySearch = new HashMap<String, TableInfo.Column>(3);
        _columnsSchoolAgencySearch.put("agencyName", new TableInfo.Column("agencyName", "TEXT", true, 1));
        _columnsSchoolAgencySearch.put("agencyId", new TableInfo.Column("agencyId", "TEXT", false, 0));
        _columnsSchoolAgencySearch.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchoolAgencySearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchoolAgencySearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchoolAgencySearch = new TableInfo("school_agency_search", _columnsSchoolAgencySearch, _foreignKeysSchoolAgencySearch, _indicesSchoolAgencySearch);
        final TableInfo _existingSchoolAgencySearch = TableInfo.read(_db, "school_agency_search");
        if (! _infoSchoolAgencySearch.equals(_existingSchoolAgencySearch)) {
          throw new IllegalStateException("Migration didn't properly handle school_agency_search(edu.ralriria.android.entity.table.AgencySearch).\n"
                  + " Expected:\n" + _infoSchoolAgencySearch + "\n"
                  + " Found:\n" + _existingSchoolAgencySearch);
        }
        // All three columns are expected NOT NULL, with id as the single key column.
        final HashMap<String, TableInfo.Column> _columnsSchoolMiddle = new HashMap<String, TableInfo.Column>(3);
        _columnsSchoolMiddle.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSchoolMiddle.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsSchoolMiddle.put("adCode", new TableInfo.Column("adCode", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchoolMiddle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchoolMiddle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchoolMiddle = new TableInfo("school_middle", _columnsSchoolMiddle, _foreignKeysSchoolMiddle, _indicesSchoolMiddle);
        final TableInfo _existingSchoolMiddle = TableInfo.read(_db, "school_middle");
        if (! _infoSchoolMiddle.equals(_existingSchoolMiddle)) {
          throw new IllegalStateException("Migration didn't properly handle school_middle(edu.ralriria.android.entity.table.MidSchool).\n"
                  + " Expected:\n" + _infoSchoolMiddle + "\n"
                  + " Found:\n" + _existingSchoolMiddle);
        }
        // Seven columns; the four required to be non-null must match exactly, or opening an
        // existing database fails here.
        final HashMap<String, TableInfo.Column> _columnsCommonVersion = new HashMap<String, TableInfo.Column>(7);
        _columnsCommonVersion.put("versionId", new TableInfo.Column("versionId", "INTEGER", true, 1));
        _columnsCommonVersion.put("packageUrl", new TableInfo.Column("packageUrl", "TEXT", true, 0));
        _columnsCommonVersion.put("md5", new TableInfo.Column("md5", "TEXT", true, 0));
        _columnsCommonVersion.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsCommonVersion.put("versionName", new TableInfo.Column("versionName", "TEXT", false, 0));
        _columnsCommonVersion.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsCommonVersion.put("required", new TableInfo.Column("required", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonVersion = new TableInfo("common_version", _columnsCommonVersion, _foreignKeysCommonVersion, _indicesCommonVersion);
        final TableInfo _existingCommonVersion = TableInfo.read(_db, "common_version");
        if (! _infoCommonVersion.equals(_existingCommonVersion)) {
          throw new IllegalStateException("Migration didn't properly handle common_version(edu.ralriria.android.entity.table.ReleaseVersion).\n"
                  + " Expected:\n" + _infoCommonVersion + "\n"
                  + " Found:\n" + _existingCommonVersion);
        }
      }
    }, "e975af72a738398f354a5cee690a1ac1", "acfe21b7e207e74e6409850dd919bffb");
    // The helper configuration takes only the context, the database name from the given
    // configuration, and the RoomOpenHelper callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Which SQLite implementation backs the database is decided by the factory carried in the
    // configuration, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches the same eleven tables created above; a table missing from this list would
  // never notify observers of its changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "user_token","user_setting","user","common_setting","school_university_group","school_university","school_university_search","school_comment_upload","school_agency_search","school_middle","common_version");
  }

  // Refuses to run on the main thread, deletes every row from all eleven tables in one
  // transaction, then checkpoints the write-ahead log and compacts the file; room_master_table is
  // not emptied.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping the deletes in one transaction means they commit together; if any DELETE throws,
      // setTransactionSuccessful is never reached and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_token`");
      _db.execSQL("DELETE FROM `user_setting`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `common_setting`");
      _db.execSQL("DELETE FROM `school_university_group`");
      _db.execSQL("DELETE FROM `school_university`");
      _db.execSQL("DELETE FROM `school_university_search`");
      _db.execSQL("DELETE FROM `school_comment_upload`");
      _db.execSQL("DELETE FROM `school_agency_search`");
      _db.execSQL("DELETE FROM `school_middle`");
      _db.execSQL("DELETE FROM `common_version`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction is always closed, and the checkpoint and VACUUM below
      // also run after a failed delete before the exception propagates.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so if the caller still holds an enclosing
      // transaction the file is left uncompacted rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: a non-null cached value is returned without locking; otherwise the
  // lock on this database is taken, the field is checked again so a racing thread does not build a
  // second instance, and the result is cached for every later call.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Uses the same monitor (this) as the other accessors, so threads creating different DAOs for
  // the first time briefly wait on each other.
  @Override
  public TokenDao tokenDao() {
    if (_tokenDao != null) {
      return _tokenDao;
    } else {
      synchronized(this) {
        if(_tokenDao == null) {
          _tokenDao = new TokenDao_Impl(this);
        }
        return _tokenDao;
      }
    }
  }

  // The created CommonDao_Impl receives this database object, so every call returns the same
  // instance bound to it.
  @Override
  public CommonDao commonDao() {
    if (_commonDao != null) {
      return _commonDao;
    } else {
      synchronized(this) {
        if(_commonDao == null) {
          _commonDao = new CommonDao_Impl(this);
        }
        return _commonDao;
      }
    }
  }

  // After the first call, the volatile read alone serves every request and the synchronized block
  // is skipped.
  @Override
  public SchoolDao schoolDao() {
    if (_schoolDao != null) {
      return _schoolDao;
    } else {
      synchronized(this) {
        if(_schoolDao == null) {
          _schoolDao = new SchoolDao_Impl(this);
        }
        return _schoolDao;
      }
    }
  }

  // Follows the same once-only creation as the other four accessors, caching a VersionDao_Impl
  // built on this database.
  @Override
  public VersionDao versionDao() {
    if (_versionDao != null) {
      return _versionDao;
    } else {
      synchronized(this) {
        if(_versionDao == null) {
          _versionDao = new VersionDao_Impl(this);
        }
        return _versionDao;
      }
    }
  }
}
