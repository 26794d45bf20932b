/*
 * Keeps a per-key search history as a single newline-joined string in SettingManager, most recent
 * keyword first. addHistory and addHistoryLimited read the current list through getHistory, move
 * the new keyword to the front, trim to a limit and write the string back; clearHistory deletes
 * the entry.
 */
package com.jalrator.textile.common.ui.search;

import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.setting.SettingManager;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchHistoryUtil {

    /**
     * Returns null, not an empty list, when nothing is stored, so callers must check for null.
     */
    public static ArrayList<String> getHistory(String key) {
        String historyStr = SettingManager.getString(key);
        if (StringUtil.isBlank(historyStr)) {
            return null;
        } else {
            return new ArrayList<String>(Arrays.asList(historyStr.split("\n")));
        }
    }

    public static void addHistory(String key, String keyword) {
        addHistoryLimited(key, keyword, 20);
    }

    public static void addHistoryLimited(String key, String keyword, int limitedHistoryNum){
        ArrayList<String> historys = getHistory(key);
        if (historys == null) {
            historys = new ArrayList<String>();
        }
        // Removing first keeps entries unique: with "b\na\nc" stored, adding "a" gives [b, c] and
        // then [a, b, c].
        historys.remove(keyword);// make the search keyword goes to the front.

        historys.add(0, keyword);
        // Trimming keeps the first limitedHistoryNum entries and drops the oldest ones at the end;
        // with the default 20, a 21st keyword pushes out the last.
        if (historys.size() > limitedHistoryNum) {
            historys = new ArrayList<String>(historys.subList(0, limitedHistoryNum));
        }

        // Newlines go only between entries, so no empty item appears after a split.
        int cnt = historys.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cnt; i++) {
            sb.append(historys.get(i));
            if (i != (cnt - 1)) {
                sb.append("\n");
            }
        }
        SettingManager.putString(key, sb.toString());
    }

    public static void clearHistory(String key) {
        SettingManager.removeString(key);
    }
}
