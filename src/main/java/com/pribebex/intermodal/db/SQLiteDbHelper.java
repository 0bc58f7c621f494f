/*
 * Stores local app data in an SQLite file: games with their status, package name and task id,
 * recent search terms, and the current user. A single helper is held in a static field set by
 * initDatabase, which must run before the static methods, since each opens the database from that
 * field, does its work and closes it again. Rows are written with replace, so a row whose primary
 * key already exists is overwritten. The game update methods build on this by reading a game,
 * changing fields and writing the whole row back.
 */
package com.pribebex.intermodal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;

/**
 * Sqlite数据库
 */

public class SQLiteDbHelper extends SQLiteOpenHelper {

    /**
     * Raising the version makes onUpgrade run on existing files; onCreate only runs when the file
     * does not yet exist.
     */
    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "MCdatabase.db";
    /**
     * Shared by every static method; null until initDatabase is called.
     */
    public static SQLiteDbHelper sqLiteOpenHelper;
    private static final String TAG = "SQLiteDbHelper";

    private static String TABLE_GAME = "game";//游戏表
    private static String TABLE_LOGIN = "login";//曾经登陆记录
    private static String TABLE_SREACH = "sreach";//曾经搜索记录
    private static String TABLE_USER = "user";//登陆的用户
    private static String TABLE_YKUSER = "ykuser";//游客状态

    /*游戏相关字段*/
    private static String[] GameValue = {"id,name,icon,url,packageName,status,taskid,cloudStatus"};

    /*曾经登陆账号*/
    private static String[] LoginAccountValue = {"account,loginTime"};

    /*曾经搜索记录*/
    private static String[] SreachRecordValue = {"name,sreachTime"};

    /*用户信息*/
    private static String[] UserValue = {"id,account,token,login_type"};

    /**
     * Private, so the only instance is the one initDatabase creates.
     */
    private SQLiteDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /***
     * 初始化数据库
     */
    public static void initDatabase(Context context) {
        // Only the first call creates the helper; contexts passed later are ignored.
        if (sqLiteOpenHelper == null) {
            MCLog.e(TAG, "初始化数据库");
            sqLiteOpenHelper = new SQLiteDbHelper(context);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CreateGameTable(db);
        CreateLoginAccountTable(db);
        CreateSreachRecordTable(db);
        CreateUserTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MCLog.e(TAG, "onUpgrade");
        // Moving from version 1 drops and recreates the game table, discarding stored games; other
        // tables are kept, and upgrades from other versions change nothing.
        if (oldVersion == 1) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_GAME);
            CreateGameTable(db);
        }
    }

    /***
     * 创建游戏表
     */
    private void CreateGameTable(SQLiteDatabase db) {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(TABLE_GAME);
        // id is the text primary key that getGame, deleteGame and replace match on.
        sql.append(" ( id VERCHAR PRIMARY KEY,");
        sql.append("name varchar,");
        sql.append("icon varchar,");
        sql.append("url varchar,");
        sql.append("packageName varchar,");
        sql.append("taskid varcha,");
        sql.append("status integer,");
        sql.append("cloudStatus varchar) ");
        db.execSQL(sql.toString());
    }

    /***
     * 创建曾经登录的表
     */
    private void CreateLoginAccountTable(SQLiteDatabase db) {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(TABLE_LOGIN);
        sql.append(" ( id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("account varchar,");
        sql.append("loginTime long) ");
        db.execSQL(sql.toString());
    }

    /***
     * 创建曾经搜索的表
     */
    private void CreateSreachRecordTable(SQLiteDatabase db) {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(TABLE_SREACH);
        sql.append(" ( id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("name varchar,");
        sql.append("sreachTime long) ");
        db.execSQL(sql.toString());
    }

    /***
     * 创建登陆用户表
     */
    private void CreateUserTable(SQLiteDatabase db) {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(TABLE_USER);
        sql.append(" ( id VERCHAR PRIMARY KEY,");
        sql.append("account varchar,");
        sql.append("token varchar) ");
        db.execSQL(sql.toString());
    }

    /**
     * 添加用户
     */
    public static void addUser(DBUser bean) {
        SQLiteDatabase writableDatabase = sqLiteOpenHelper.getWritableDatabase();
        ContentValues contentValues = userToContentValues(bean);
        // replace on the id primary key overwrites a stored user with the same id; a user with
        // another id is added as an extra row.
        writableDatabase.replace(TABLE_USER, null, contentValues);
        writableDatabase.close();
    }

    /**
     * 获取用户
     */
    public static DBUser getUser() {
        try {
            SQLiteDatabase readableDatabase = sqLiteOpenHelper.getReadableDatabase();
            Cursor query = readableDatabase.query(TABLE_USER, null, null, null, null, null, null);
            // Only the first row is returned; any error, such as a call before initDatabase, is
            // printed and gives null.
            if (query.moveToNext()) {
                DBUser dbUser = new DBUser();
                dbUser.id = query.getString(query.getColumnIndex("id"));
                dbUser.account = query.getString(query.getColumnIndex("account"));
                dbUser.token = query.getString(query.getColumnIndex("token"));
                query.close();
                readableDatabase.close();
                return dbUser;
            }
            query.close();
            readableDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清楚登录用户
     */
    public static void deleteLoginUser() {
        SQLiteDatabase writableDatabase = sqLiteOpenHelper.getWritableDatabase();
        // Clears every row of the user table.
        writableDatabase.delete(TABLE_USER, null, null);
        writableDatabase.close();
    }

    /*===================================================================   游戏相关方法  ===================================================================*/
    /**
     * 添加游戏
     */
    public static void addGame(DBGame bean) {
        SQLiteDatabase writableDatabase = sqLiteOpenHelper.getWritableDatabase();
        ContentValues contentValues = gameToContentValues(bean);
        // Because replace keys on id, adding a game that is already stored overwrites all its
        // columns.
        writableDatabase.replace(TABLE_GAME, null, contentValues);
        writableDatabase.close();
    }

    /***
     * 更改游戏状态
     */
    public static void updateGameStatus(String gId, int status) {
        // The game must already be stored: getGame returns null for an unknown id, and the
        // assignment below would then throw.
        DBGame game = getGame(gId);
        game.status = status;
        addGame(game);
    }

    /***
     * 游戏安装包的路径存储和状态修改
     */
    public static void updateGamePackage(String gId, int status, String gamePath) {
        DBGame game = getGame(gId);
        game.status = status;
        // The package name is derived from the package file path by MCUtils.getPackageName.
        game.packageName = MCUtils.getPackageName(gamePath);
        addGame(game);
    }

    /***
     * 游戏任务的task_id
     */
    public static void updateGameTask(String gId, long task_id) {
        DBGame game = getGame(gId);
        // Stored as text; for example 42 becomes "42".
        game.taskid = task_id + "";
        addGame(game);
    }

    /**
     * 获取游戏
     */
    public static DBGame getGame(String id) {
        SQLiteDatabase readableDatabase = sqLiteOpenHelper.getReadableDatabase();
        // Matches on id with a bound argument; only the first matching row is used.
        Cursor query = readableDatabase.query(TABLE_GAME, GameValue, "id = ?", new String[]{id}, null, null, null);
        if (query.moveToNext()) {
            DBGame dbGame = createByCursor(query);
            query.close();
            readableDatabase.close();
            return dbGame;
        }
        query.close();
        readableDatabase.close();
        return null;
    }

    /**
     * 获取所有游戏
     */
    public static ArrayList<DBGame> getAllGame() {
        SQLiteDatabase readableDatabase = sqLiteOpenHelper.getReadableDatabase();
        Cursor query = readableDatabase.query(TABLE_GAME, null, null, null, null, null, null);
        ArrayList<DBGame> dbGames = new ArrayList<>();
        // Rows come back in the table's own order, since no sort is given.
        while (query.moveToNext()) {
            dbGames.add(createByCursor(query));
        }
        query.close();
        readableDatabase.close();

        return dbGames;
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved onto a row; status is
     * the only column read as an integer.
     */
    private static DBGame createByCursor(Cursor query) {
        DBGame dbGame = new DBGame();
        dbGame.id = query.getString(query.getColumnIndex("id"));
        dbGame.name = query.getString(query.getColumnIndex("name"));
        dbGame.icon = query.getString(query.getColumnIndex("icon"));
        dbGame.url = query.getString(query.getColumnIndex("url"));
        dbGame.packageName = query.getString(query.getColumnIndex("packageName"));
        dbGame.taskid = query.getString(query.getColumnIndex("taskid"));
        dbGame.status = query.getInt(query.getColumnIndex("status"));
        dbGame.cloudStatus = query.getString(query.getColumnIndex("cloudStatus"));
        return dbGame;
    }

    /**
     * 删除游戏
     */
    public static void deleteGame(String id) {
        SQLiteDatabase writableDatabase = sqLiteOpenHelper.getWritableDatabase();
        writableDatabase.delete(TABLE_GAME, "id = ?", new String[]{id});
        writableDatabase.close();
        MCLog.w(TAG, "删除成功，游戏id为" + id);
    }

    /**
     * 删除游戏
     */
    public static void deleteGames(ArrayList<DBGame> list) {
        // A null or empty list returns before the database is opened.
        if (list == null || list.size() == 0) {
            return;
        }
        SQLiteDatabase writableDatabase = sqLiteOpenHelper.getWritableDatabase();
        for (int i = 0; i < list.size(); i++) {
            // One delete per game, all through the same open database.
            writableDatabase.delete(TABLE_GAME, "id = ?", new String[]{list.get(i).id});
        }
        writableDatabase.close();
    }

    /**
     * 删除所有游戏
     */
    public static void deleteAllGames() {
        SQLiteDatabase writableDatabase = sqLiteOpenHelper.getWritableDatabase();
        writableDatabase.delete(TABLE_GAME, null, null);
        writableDatabase.close();
    }

    /*===================================================================   曾经搜索页相关方法  ===================================================================*/
    /**
     * 添加搜索记录
     */
    public static void addSreachRecord(DBSreachRecord bean) {
        // Both handles come from the same helper and are closed only after every query and write
        // below.
        SQLiteDatabase writableDatabase = sqLiteOpenHelper.getWritableDatabase();
        SQLiteDatabase readableDatabase = sqLiteOpenHelper.getReadableDatabase();
        Cursor query = readableDatabase.query(TABLE_SREACH, SreachRecordValue, "name = ?", new String[]{bean.name}, null, null, null);
        boolean ishave = false;
        // Any row with the same name marks the term as already stored.
        while (query.moveToNext()) {
            MCLog.e(TAG, "记录已经存在");
            ishave = true;
        }
        query.close();
        // A stored term only has its time set to now, which moves it to the front of the
        // newest-first list.
        if (ishave) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("sreachTime", System.currentTimeMillis());
            writableDatabase.update(TABLE_SREACH, contentValues, "name = ?", new String[]{bean.name});
        } else {
            // Names are listed newest first, so index 9 holds the oldest when ten are stored.
            Cursor recordsQuery = readableDatabase.query(TABLE_SREACH, null, null, null, null, null, "sreachTime desc");
            ArrayList<DBSreachRecord> dbSreachRecords = new ArrayList<>();
            while (recordsQuery.moveToNext()) {
                DBSreachRecord dbSreachRecord = new DBSreachRecord();
                dbSreachRecord.name = recordsQuery.getString(recordsQuery.getColumnIndex("name"));
                dbSreachRecords.add(dbSreachRecord);
            }
            recordsQuery.close();
            // Example: with ten stored terms, adding an eleventh first deletes the oldest by name,
            // keeping ten; the check is for exactly ten.
            if (dbSreachRecords.size() == 10) {
                writableDatabase.delete(TABLE_SREACH, "name = ?", new String[]{dbSreachRecords.get(9).name});
            }

            ContentValues contentValues = SreachRecordToContentValues(bean);
            // The new row gets an autoincremented id, since the values carry none, and its time
            // comes from bean.sreachTime rather than now.
            writableDatabase.replace(TABLE_SREACH, null, contentValues);
        }
        readableDatabase.close();
        writableDatabase.close();
    }

    /**
     * 删除某个搜索记录
     */
    public static void deleteSreachRecord(DBSreachRecord bean) {
        SQLiteDatabase writableDatabase = sqLiteOpenHelper.getWritableDatabase();
        // Deletes by name, so every row with that name is removed.
        writableDatabase.delete(TABLE_SREACH, "name = ?", new String[]{bean.name});
        writableDatabase.close();
    }

    /**
     * 清空所有搜索记录
     */
    public static void deleteAllSreachRecord() {
        SQLiteDatabase writableDatabase = sqLiteOpenHelper.getWritableDatabase();
        writableDatabase.delete(TABLE_SREACH, null, null);
        writableDatabase.close();
    }

    /**
     * 获取搜索记录
     */
    public static ArrayList<DBSreachRecord> getSreachRecords() {
        SQLiteDatabase readableDatabase = sqLiteOpenHelper.getReadableDatabase();
        ArrayList<DBSreachRecord> dbSreachRecords = new ArrayList<>();
        // Newest first, the same order addSreachRecord uses when trimming.
        Cursor query = readableDatabase.query(TABLE_SREACH, null, null, null, null, null, "sreachTime desc");
        while (query.moveToNext()) {
            DBSreachRecord dbSreachRecord = new DBSreachRecord();
            dbSreachRecord.id = query.getInt(query.getColumnIndex("id"));
            dbSreachRecord.name = query.getString(query.getColumnIndex("name"));
            dbSreachRecord.sreachTime = query.getLong(query.getColumnIndex("sreachTime"));
            dbSreachRecords.add(dbSreachRecord);

        }
        query.close();
        readableDatabase.close();
        return dbSreachRecords;
    }

    /*===================================================================   sql返回方法  ===================================================================*/
    private static ContentValues userToContentValues(DBUser bean) {
        ContentValues contentValues = new ContentValues();
        // Keys match the user table's column names, which replace needs.
        contentValues.put("id", bean.id);
        contentValues.put("account", bean.account);
        contentValues.put("token", bean.token);
        return contentValues;
    }

    private static ContentValues gameToContentValues(DBGame bean) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", bean.id);
        contentValues.put("name", bean.name);
        contentValues.put("icon", bean.icon);
        contentValues.put("url", bean.url);
        contentValues.put("packageName", bean.packageName);
        // status is put as an integer, matching its integer column; the others are strings.
        contentValues.put("status", bean.status);
        contentValues.put("taskid", bean.taskid);
        contentValues.put("cloudStatus", bean.cloudStatus);
        return contentValues;
    }

    private static ContentValues LoginAccountToContentValues(DBLoginAccount bean) {
        ContentValues contentValues = new ContentValues();
        // Builds values for the login table's id, account and loginTime columns.
        contentValues.put("id", bean.id);
        contentValues.put("account", bean.account);
        contentValues.put("loginTime", bean.loginTime);
        return contentValues;
    }

    private static ContentValues SreachRecordToContentValues(DBSreachRecord bean) {
        ContentValues contentValues = new ContentValues();
        // id is left out so the database assigns it on insert.
        contentValues.put("name", bean.name);
        contentValues.put("sreachTime", bean.sreachTime);
        return contentValues;
    }

}
