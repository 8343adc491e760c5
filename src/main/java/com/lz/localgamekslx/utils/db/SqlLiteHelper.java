/*
 * Defines the kslx.db database and its single table, which DbService uses to record wrong answers.
 * The table has one nullable text column per stored question field, plus uid, tmType and itime.
 */
package com.lz.localgamekslx.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlLiteHelper extends SQLiteOpenHelper {
    // 版本
    private final static int DBVersion = 1;

    /**
     * Instance field; DbService reads it through its helper object to build every statement.
     */
    public final String TABLE_ERROR_MX = "table_error_mx";


    public SqlLiteHelper(Context context) {
        // At version 1, onCreate runs only when the database file does not yet exist. Raising the
        // version would call onUpgrade, which is empty, so the existing table would stay
        // unchanged.
        super(context, "kslx.db", null, DBVersion);
    }

    //只在创建数据库的时候调用
    @Override
    public void onCreate(SQLiteDatabase db) {
        //这一步是创建表
        db.execSQL("create table if not exists " + TABLE_ERROR_MX + "(uid integer default 0," +
                " jieduan_scene text null, " +
                "jieduan_name text null, " +
                "suanShiString text null, " +
                "result text null, " +
                "ys text null, " +
                "grx text null, " +


                "tmType integer default 0," +
                " fenzi1 text null, " +
                "fenzi2 text null, " +
                "fenzi3 text null, " +
                "fenmu1 text null, " +
                "fenmu2 text null, " +
                "fenmu3 text null, " +
                "result_fenzi text null, " +
                "result_fenmu text null, " +
                "symbol1 text null, " +
                "symbol2 text null, " +
                "grx_fs text null, " +

                "itime long default 0" +
                ");");
    }

    //在更新数据库的时候会自动调用这个函数，由于目前该数据库还处于版本号为1的状态，所以在其中并没有什么使用
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
