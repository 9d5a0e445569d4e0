/*
 * Reads FixWord rows through an ORMLite Dao taken from FixDatabaseHelper. queryWordList swallows
 * SQL errors and returns an empty list, while the three search methods pass SQLException on to the
 * caller. The two LIKE searches bind their pattern as a SelectArg and group by the searched
 * column. The exact-match search does no grouping.
 */
package com.lorsalin.englishtraining.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FixWordDao {
    private Dao<FixWord, Integer> wordDaoOperation;

    public FixWordDao(Context context){
        FixDatabaseHelper helper = FixDatabaseHelper.getInstance(context);
        wordDaoOperation = helper.getWordDao(FixWord.class);
    }

    /**
     * 获取所有词缀
     *
     * @return
     */
    public List<FixWord> queryWordList() {
        List<FixWord> fixWords = new ArrayList<>();
        try {
            // On failure the empty list created above is returned, so callers cannot tell an error
            // from an empty table.
            fixWords = wordDaoOperation.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return fixWords;
    }

    public List<FixWord> queryWordByEnglish(String fix) throws SQLException {
        QueryBuilder<FixWord, Integer> queryBuilder = wordDaoOperation.queryBuilder();
        // The argument is the whole LIKE pattern, so callers add their own wildcards; for example,
        // "pre%" matches every fix starting with pre. SelectArg sends it as a bound parameter
        // rather than pasting it into the SQL.
        queryBuilder.where().like("fix", new SelectArg(fix));
        // Grouping yields one row per distinct fix value, so duplicates collapse to a single
        // FixWord.
        queryBuilder.groupBy("fix");
        queryBuilder.orderBy("fix", true);
        return queryBuilder.query();
    }


    public List<FixWord> queryWordByChina(String fixmean) throws SQLException {
        QueryBuilder<FixWord, Integer> queryBuilder = wordDaoOperation.queryBuilder();
        queryBuilder.where().like("fixmean", new SelectArg(fixmean));
        queryBuilder.groupBy("fixmean");
        queryBuilder.orderBy("fixmean", true);
        return queryBuilder.query();
    }

    public List<FixWord> queryWordByFix(String fix) throws SQLException {
        QueryBuilder<FixWord, Integer> queryBuilder = wordDaoOperation.queryBuilder();
        // No grouping here, so every row whose fix equals the argument is returned.
        queryBuilder.where().eq("fix", fix);
        queryBuilder.orderBy("fix", true);
        return queryBuilder.query();
    }
}
