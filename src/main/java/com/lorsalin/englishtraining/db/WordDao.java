/*
 * Reads Word rows through an ORMLite Dao taken from DatabaseHelper. queryWordList swallows SQL
 * errors and returns an empty list, while the lookups by id, English and Chinese pass SQLException
 * on to the caller. Unlike the FixWord searches, the LIKE searches here do no grouping, so
 * duplicate words all come back.
 */
package com.lorsalin.englishtraining.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WordDao {
    private Dao<Word, Integer> wordDaoOperation;

    public WordDao(Context context){
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        wordDaoOperation = helper.getWordDao(Word.class);
    }

    /**
     * 获取所有单词
     *
     * @return
     */
    public List<Word> queryWordList() {
        List<Word> words = new ArrayList<>();
        try {
            // On failure the empty list created above is returned, so an error looks the same as
            // an empty table.
            words = wordDaoOperation.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return words;
    }

    public Word queryWordById(String wordId) throws SQLException {
        QueryBuilder<Word, Integer> queryBuilder = wordDaoOperation.queryBuilder();
        queryBuilder.where().eq("wordid", wordId);
        // queryForFirst returns null when no row has that wordid, so callers must check for null.
        return queryBuilder.queryForFirst();
    }

    public List<Word> queryWordByEnglish(String english) throws SQLException {
        QueryBuilder<Word, Integer> queryBuilder = wordDaoOperation.queryBuilder();
        // The argument is the whole LIKE pattern; for example, "ab%" matches every word starting
        // with ab. SelectArg binds it as a parameter.
        queryBuilder.where().like("english", new SelectArg(english));
        return queryBuilder.query();
    }

    public List<Word> queryWordByChina(String chinese) throws SQLException {
        QueryBuilder<Word, Integer> queryBuilder = wordDaoOperation.queryBuilder();
        // Same pattern rules, applied to the chinese column.
        queryBuilder.where().like("chinese", new SelectArg(chinese));
        return queryBuilder.query();
    }
}
