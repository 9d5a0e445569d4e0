/*
 * Checks the bundled word databases. The first test shows they were copied into place when the
 * application started and that a repeated import does not copy over existing files. The others
 * query WordDao and FixWordDao with LIKE patterns and check counts and row order.
 */
package com.lorsalin.englishtraining.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shipped databases are imported by MyApplication at start and queried by the DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {
    /**
     * The Robolectric application, which has already run its start-up import before any test body
     * runs.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void importCopiesEachDatabaseOnceAtStart() throws Exception {
        File words = app.getDatabasePath("word.db");
        // Both files exist and are non-empty before the test does anything, so the import happened
        // at start.
        assertTrue(words.length() > 0 && app.getDatabasePath("fixword.db").length() > 0);
        // Appends one byte so that a fresh copy would restore the original length and be noticed.
        try (FileOutputStream out = new FileOutputStream(words, true)) {
            out.write(0);
        }
        long changed = words.length();
        DatabaseHelper.importWordDB();
        // The length is unchanged, so importWordDB leaves an existing file alone.
        assertEquals(changed, words.length());
    }

    @Test
    public void wordsByEnglishPrefixOrChinesePart() throws Exception {
        WordDao dao = new WordDao(app);
        // Callers supply the LIKE wildcards themselves: "ab%" is a prefix search, "%能力%" a
        // substring search.
        assertEquals(8, dao.queryWordByEnglish("ab%").size());
        assertEquals("[能力；才能, 能够的；有能力的]", chinese(dao.queryWordByChina("%能力%")).toString());
        // queryWordList returns every row, 32 in the bundled file.
        assertEquals(32, dao.queryWordList().size());
    }

    @Test
    public void affixesAndTheirWords() throws Exception {
        FixWordDao dao = new FixWordDao(app);
        List<FixWord> un = dao.queryWordByEnglish("un%");
        assertEquals(1, un.size());
        assertEquals("un-", un.get(0).getFix());
        assertEquals("bio-", dao.queryWordByChina("%生物%").get(0).getFix());
        List<String> words = new ArrayList<>();
        for (FixWord word : dao.queryWordByFix("un-")) {
            words.add(word.getWord() + " " + word.getMean());
        }
        // Words come back in stored order, not sorted: unhappy comes before unable.
        assertArrayEquals(new String[]{"unhappy 不快乐的", "unable 不能的", "unknown 未知的"}, words.toArray());
    }

    private static List<String> chinese(List<Word> words) {
        List<String> out = new ArrayList<>();
        for (Word word : words) {
            out.add(word.getChinese());
        }
        return out;
    }
}
