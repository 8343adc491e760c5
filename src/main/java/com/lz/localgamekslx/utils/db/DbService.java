/*
 * Stores each user's wrongly answered questions in one SQLite table and reads them back, either as
 * a count per scene or as the full question list for one scene. Every public method reads the user
 * id from SharedPreferencesUtil and returns early, or returns an empty list, when the id is
 * missing, so each row belongs to the current user. Each method takes the shared connection
 * through getWriteDatabase and gives it back through dbclose in its finally block. A counter in
 * those two methods opens the database on the first take and closes it on the last give-back.
 * TiMuBean fields map one to one onto table columns, and its two list fields are stored as Gson
 * JSON text.
 */
package com.lz.localgamekslx.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.localgamekslx.bean.CtbItemBean;
import com.lz.localgamekslx.bean.FenShu;
import com.lz.localgamekslx.bean.TiMuBean;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.JieDuanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class DbService {
    /**
     * Number of callers currently holding mDatabase; it is changed only inside the synchronized
     * getWriteDatabase and dbclose.
     */
    private AtomicInteger mOpenCounter;
    /**
     * Lazily created single instance; it is built from whichever Context reaches getInstance
     * first.
     */
    private static DbService instance;
    private SqlLiteHelper mSql;// 获取数据库
    /**
     * Shared connection, valid only while mOpenCounter is above zero.
     */
    private SQLiteDatabase mDatabase;// 获取数据库

    /**
     * Serializes the grx and grx_fs lists when insertErrorMx writes a row.
     */
    private Gson mGson = null;

    private DbService(Context pContext) {
        mSql = new SqlLiteHelper(pContext);
        mOpenCounter = new AtomicInteger();
        mGson = new Gson();
    }

    /**
     * Later calls return the first instance and ignore the Context they pass.
     */
    public static DbService getInstance(Context pContext) {
        if (instance == null) {
            instance = new DbService(pContext);
        }
        return instance;
    }

    /**
     * 插入一条错题 题目
     *
     * @param context
     * @param jieduan_scene
     * @param jieduan_name
     * @param timuBean
     * @param gson
     */
    public void insertErrorMx(Context context, String jieduan_scene, String
            jieduan_name, TiMuBean timuBean, Gson gson) {
        if (context == null || TextUtils.isEmpty(jieduan_scene) || timuBean
                == null || gson == null) {
            return;
        }

        String uid = SharedPreferencesUtil.getInstance(context).getUserid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        // Taken outside the try block: if opening throws, getWriteDatabase has already undone its
        // own increment, so skipping dbclose keeps the count balanced.
        SQLiteDatabase db = getWriteDatabase();
        Cursor cursor = null;
        try {
            // A question counts as already stored when its identifying columns match. For fraction
            // questions (tmType 2) these are the numerators, denominators and operators, using all
            // three terms when fenzi3 is set and two terms otherwise.
            if (timuBean.getTmType() == 2) {
                // 分数

                if (!TextUtils.isEmpty(timuBean.getFenzi3())) {
                    // Every argument is bound as a string; Android's binding throws on a null
                    // value, which the catch below prints, so no row is inserted.
                    cursor = db.rawQuery("select count(1) from " + mSql
                                    .TABLE_ERROR_MX + " where uid=? and jieduan_scene=? and fenzi1=? and " +
                                    "fenzi2=? and fenzi3=? and fenmu1=? and fenmu2=? and fenmu3=? and " +
                                    "symbol1=? and symbol2=?",
                            new String[]{uid, jieduan_scene, timuBean.getFenzi1(), timuBean.getFenzi2(),
                                    timuBean.getFenzi3(), timuBean.getFenmu1(), timuBean
                                    .getFenmu2(), timuBean.getFenmu3(), timuBean.getSymbol1(), timuBean
                                    .getSymbol2()});
                } else {
                    cursor = db.rawQuery("select count(1) from " + mSql
                                    .TABLE_ERROR_MX + " where uid=? and jieduan_scene=? and fenzi1=? and " +
                                    "fenzi2=? and fenmu1=? and fenmu2=? and symbol1=?",
                            new String[]{uid, jieduan_scene, timuBean.getFenzi1(), timuBean.getFenzi2(),
                                    timuBean.getFenmu1(), timuBean
                                    .getFenmu2(), timuBean.getSymbol1()});
                }

            } else {
                // 普通
                if ("ktbdx".equals(jieduan_scene) || "szbdx".equals(jieduan_scene) || "sxfh".equals
                        (jieduan_scene) || "szfh".equals(jieduan_scene)) {
                    // For these four scenes a plain question is identified by fenzi1 and fenzi2
                    // alone; other scenes compare the whole suanShiString.
                    cursor = db.rawQuery("select count(1) from " + mSql
                                    .TABLE_ERROR_MX + " where uid=? and jieduan_scene=? and fenzi1=? and fenzi2=?",
                            new String[]{uid, jieduan_scene, timuBean.getFenzi1(), timuBean.getFenzi2()});
                } else {
                    cursor = db.rawQuery("select count(1) from " + mSql
                                    .TABLE_ERROR_MX + " where uid=? and jieduan_scene=? and suanShiString=?",
                            new String[]{uid, jieduan_scene, timuBean.getSuanShiString()});
                }
            }

            // Keeps the cursor before the first row, so the following moveToNext reads the single
            // count row.
            cursor.move(-1);
            int cout = 0;
            if (cursor.moveToNext()) {
                cout = cursor.getInt(0);
            }

            // A row is inserted only when no match was found, so a question is kept once per user
            // and scene. For example, missing "3+4" twice in one scene leaves one row stamped with
            // the first miss's time.
            if (cout <= 0) {
                ContentValues values = new ContentValues();
                values.put("uid", uid);
                values.put("jieduan_scene", jieduan_scene);
                values.put("jieduan_name", jieduan_name);
                values.put("suanShiString", timuBean.getSuanShiString());
                values.put("result", timuBean.getResult());
                values.put("ys", timuBean.getYs());
                values.put("grx", mGson.toJson(timuBean.getGrx()));


                values.put("tmType", timuBean.getTmType());
                values.put("fenzi1", timuBean.getFenzi1());
                values.put("fenzi2", timuBean.getFenzi2());
                values.put("fenzi3", timuBean.getFenzi3());
                values.put("fenmu1", timuBean.getFenmu1());
                values.put("fenmu2", timuBean.getFenmu2());
                values.put("fenmu3", timuBean.getFenmu3());
                values.put("result_fenzi", timuBean.getResult_fenzi());
                values.put("result_fenmu", timuBean.getResult_fenmu());
                values.put("symbol1", timuBean.getSymbol1());
                values.put("symbol2", timuBean.getSymbol2());
                values.put("grx_fs", mGson.toJson(timuBean.getGrx_fs()));

                // itime drives the ordering in both query methods.
                values.put("itime", currentTime);
                db.insert(mSql.TABLE_ERROR_MX, null, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the count cursor and releases this caller's hold on the database.
            dbclose(cursor);
        }

    }

    /**
     * 删除一条
     *
     * @param context
     * @param jieduan_scene
     * @param timuBean
     */
    public void deleteErrorMx(Context context, String jieduan_scene, TiMuBean
            timuBean) {
        if (context == null || TextUtils.isEmpty(jieduan_scene) || timuBean
                == null) {
            return;
        }

        String uid = SharedPreferencesUtil.getInstance(context).getUserid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        SQLiteDatabase db = getWriteDatabase();
        try {


            // The match rules mirror insertErrorMx, but the fraction branches and the
            // suanShiString branch also require tmType to match. Every row that matches is
            // deleted.
            if (timuBean.getTmType() == 2) {
                // 分数
                if (!TextUtils.isEmpty(timuBean.getFenzi3())) {
                    db.delete(mSql.TABLE_ERROR_MX, "uid=? and jieduan_scene=?" +
                            " and tmType=? and fenzi1=? and fenzi2=? and fenzi3=? and fenmu1=? and fenmu2=? and fenmu3=?" +
                            " and symbol1=? and symbol2=?", new String[]{uid, jieduan_scene, "" + timuBean.getTmType(), timuBean
                            .getFenzi1(), timuBean.getFenzi2(), timuBean.getFenzi3(), timuBean.getFenmu1
                            (), timuBean.getFenmu2(), timuBean.getFenmu3(), timuBean.getSymbol1(),
                            timuBean.getSymbol2()});
                } else {
                    db.delete(mSql.TABLE_ERROR_MX, "uid=? and jieduan_scene=?" +
                            " and tmType=? and fenzi1=? and fenzi2=? and fenmu1=? and fenmu2=?" +
                            " and symbol1=?", new String[]{uid, jieduan_scene, "" + timuBean.getTmType(), timuBean
                            .getFenzi1(), timuBean.getFenzi2(), timuBean.getFenmu1
                            (), timuBean.getFenmu2(), timuBean.getSymbol1()});
                }

            } else {
                // 普通
                if ("ktbdx".equals(jieduan_scene) || "szbdx".equals(jieduan_scene) || "sxfh".equals
                        (jieduan_scene) || "szfh".equals(jieduan_scene)) {
                    db.delete(mSql.TABLE_ERROR_MX, "uid=? and jieduan_scene=?" +
                                    " and fenzi1=? and fenzi2=?",
                            new String[]{uid, jieduan_scene, timuBean.getFenzi1(), timuBean.getFenzi2()});
                } else {
                    db.delete(mSql.TABLE_ERROR_MX, "uid=? and jieduan_scene=?" +
                                    " and suanShiString=? and tmType=?",
                            new String[]{uid, jieduan_scene, timuBean.getSuanShiString(), "" + timuBean.getTmType()});
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // No cursor is used here; dbclose is called only to release the hold taken above.
            dbclose(null);
        }

    }

    /**
     * 查询 所有 错题 分类
     *
     * @return
     */
    public List<CtbItemBean> queryErrorList(Context context) {
        List<CtbItemBean> result = new ArrayList<>();
        if (context == null) {
            return result;
        }


        String uid = SharedPreferencesUtil.getInstance(context).getUserid();
        if (TextUtils.isEmpty(uid)) {
            return result;
        }

        SQLiteDatabase db = getWriteDatabase();

        Cursor cursor = null;


        try {

            // The inner query groups this user's rows by scene, counting them and keeping the
            // newest itime. The outer query sorts the groups newest first. Example: scene A with
            // itime 100 and 300 and scene B with itime 200 yields A (cnt 2), then B (cnt 1).
            // jieduan_name comes from one row of each group.
            cursor = db.rawQuery("select jieduan_scene, jieduan_name, cnt " +
                    "from(select jieduan_scene, jieduan_name, count(1) as " +
                    "cnt,max(itime) as last_itime from " + mSql.TABLE_ERROR_MX
                    + " where uid=? group by jieduan_scene) order by last_itime desc", new String[]{uid});

            String jieduan_scene = "";
            String jieduan_name = "";
            int cnt = 0;
            cursor.move(-1);
            while (cursor.moveToNext()) {
                CtbItemBean tmpbean = new CtbItemBean();
                jieduan_scene = cursor.getString(0);
                jieduan_name = cursor.getString(1);
                cnt = cursor.getInt(2);

                tmpbean.setJieduan_scene(jieduan_scene);
                tmpbean.setJieduan_name(jieduan_name);
                tmpbean.setCnt(cnt);
                // The stage is derived from the scene string, not read from the table.
                tmpbean.setJieduan(JieDuanUtil.getJieDuan(jieduan_scene));
                result.add(tmpbean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbclose(cursor);
        }

        return result;
    }

    /**
     * 查询错题
     *
     * @param context
     * @param jieduan_scene
     * @param gson
     * @return
     */
    public List<TiMuBean> queryErrorMx(Context context, String
            jieduan_scene, Gson gson) {
        List<TiMuBean> result = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(jieduan_scene) || gson ==
                null) {
            return result;
        }

        String uid = SharedPreferencesUtil.getInstance(context).getUserid();
        if (TextUtils.isEmpty(uid)) {
            return result;
        }

        SQLiteDatabase db = getWriteDatabase();

        Cursor cursor = null;
        try {

            // Columns are read back by index, so their order here must match the getInt and
            // getString calls below. Rows come oldest first.
            cursor = db.rawQuery("select suanShiString, result, ys, grx, " +
                            "tmType, fenzi1, fenzi2, " +
                            "fenzi3, fenmu1, fenmu2, fenmu3," +
                            " result_fenzi, result_fenmu, " +
                            "symbol1, symbol2, grx_fs from " + mSql.TABLE_ERROR_MX
                            + " where uid=? and jieduan_scene=? order by itime asc",
                    new String[]{uid, jieduan_scene});

            String suanShiString = "";
            String resultString = "";
            String ys = "";
            TiMuBean timuBean = null;

            cursor.move(-1);
            while (cursor.moveToNext()) {
                timuBean = new TiMuBean();
                suanShiString = cursor.getString(0);
                resultString = cursor.getString(1);
                ys = cursor.getString(2);

                timuBean.setSuanShiString(suanShiString);
                timuBean.setResult(resultString);
                timuBean.setYs(ys);
                // Only non-empty JSON is parsed; otherwise grx keeps the value a new TiMuBean
                // starts with.
                if (!TextUtils.isEmpty(cursor.getString(3))) {
                    timuBean.setGrx(gson.fromJson(cursor.getString(3), new
                            TypeToken<List<String>>() {
                            }.getType()));
                }

                // tmType tells callers whether the fraction columns or suanShiString describe the
                // question.
                timuBean.setTmType(cursor.getInt(4));
                timuBean.setFenzi1(cursor.getString(5));
                timuBean.setFenzi2(cursor.getString(6));
                timuBean.setFenzi3(cursor.getString(7));
                timuBean.setFenmu1(cursor.getString(8));
                timuBean.setFenmu2(cursor.getString(9));
                timuBean.setFenmu3(cursor.getString(10));
                timuBean.setResult_fenzi(cursor.getString(11));
                timuBean.setResult_fenmu(cursor.getString(12));
                timuBean.setSymbol1(cursor.getString(13));
                timuBean.setSymbol2(cursor.getString(14));
                // grx_fs is parsed as a list of FenShu, the counterpart of grx for fraction
                // questions.
                if (!TextUtils.isEmpty(cursor.getString(15))) {
                    timuBean.setGrx_fs(gson.fromJson(cursor.getString(15), new
                            TypeToken<List<FenShu>>() {
                            }.getType()));
                }

                result.add(timuBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbclose(cursor);
        }

        return result;
    }

    /**
     * Every successful call must be paired with exactly one dbclose. The first holder opens the
     * connection, and later holders share that same object.
     */
    private synchronized SQLiteDatabase getWriteDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            try {
                mDatabase = mSql.getWritableDatabase();
            } catch (RuntimeException e) {
                // Not opened, so no dbclose follows: the next caller tries again.
                mOpenCounter.decrementAndGet();
                throw e;
            }
        }
        return mDatabase;
    }

    private synchronized void dbclose(Cursor cursor) {
        // Each caller's cursor is closed on its own release, before the database.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // When the last holder releases, the shared connection is closed; the next
        // getWriteDatabase opens a fresh one.
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            if (mDatabase != null) {
                mDatabase.close();
            }

        }
    }
}
