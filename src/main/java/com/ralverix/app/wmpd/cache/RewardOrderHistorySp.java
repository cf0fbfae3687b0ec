/*
 * Persists three independent lists of strings and one boolean flag in the private
 * SharedPreferences file "historySearch". Each list is written as Gson JSON under its own key
 * (search, search2 and search3) and read back with a TypeToken for ArrayList<String>. The boolean
 * is kept under isBankCard in the same file. Setters use commit, which writes synchronously and
 * blocks the calling thread. The list getters return null when nothing has been stored yet, so
 * callers must handle that case.
 */
package com.ralverix.app.wmpd.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/*
    客户线索历史搜索
 */
public class RewardOrderHistorySp {
    public void setHistorySearch(Context context, ArrayList<String> history) {
        // A null list is ignored, which leaves any earlier stored list in place rather than
        // clearing it.
        if(history == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences("historySearch", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(history);
        editor.putString("search", json);
        // commit finishes the write before returning. An empty list is stored as [] and reads back
        // as an empty list, not null.
        editor.commit();
    }

    public ArrayList<String> getHistorySearch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("historySearch", Context.MODE_PRIVATE);
        String json = preferences.getString("search", null);

        // Null means the key was never written. A stored string that is not valid JSON makes Gson
        // throw instead of returning null.
        if(json == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());
    }

    public void setHistorySearch2(Context context, ArrayList<String> history) {
        if(history == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences("historySearch", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(history);
        editor.putString("search2", json);
        editor.commit();
    }

    public ArrayList<String> getHistorySearch2(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("historySearch", Context.MODE_PRIVATE);
        String json = preferences.getString("search2", null);

        if(json == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());
    }

    public void setHistorySearch3(Context context, ArrayList<String> history) {
        if(history == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences("historySearch", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(history);
        editor.putString("search3", json);
        editor.commit();
    }

    public ArrayList<String> getHistorySearch3(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("historySearch", Context.MODE_PRIVATE);
        String json = preferences.getString("search3", null);

        if(json == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());
    }

    //用于控制是否已添加银行卡
    public void setIsBankCard(Context context, boolean isBank) {
        SharedPreferences.Editor editor = context.getSharedPreferences("historySearch", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isBankCard", isBank);
        editor.commit();
    }

    public boolean getIsBankCard(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("historySearch", Context.MODE_PRIVATE);
        // Returns false when the flag has never been set.
        return preferences.getBoolean("isBankCard",false);
    }
}
