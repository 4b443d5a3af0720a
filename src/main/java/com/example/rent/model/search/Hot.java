/*
 * Holds one hot search word and turns a "hotList" reply into a List<Hot>. SearchHotBS calls parse
 * only when its status is 100.
 */
package com.example.rent.model.search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Hot {
	  private String WORD;

    public String getWORD() {
        return WORD;
    }

    public void setWORD(String WORD) {
        this.WORD = WORD;
    }

    public static Object parse(JSONObject jsonObject) {
        List<Hot> hotList = new ArrayList<Hot>();
        // The method is declared to return Object, but it builds a List<Hot>. The "hotList" array
        // must be present, since its length is read without a null check.
        JSONArray jsonArray = jsonObject.optJSONArray("hotList");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = (JSONObject) jsonArray.opt(i);
            Hot hot = new Hot();
            hot.setWORD(object.optString("WORD"));
            hotList.add(hot);
        }
        return hotList;
    }
}
