/*
 * Wraps a head and a content object in a Data envelope and posts it as one JSON string to
 * Consts.Serveraddr.
 */
package com.example.rent.model;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.util.Consts;
import com.google.gson.Gson;

import org.json.JSONException;

public class UserRSRequestToken extends HSJSONRemoteService {
    private Data data = new Data();

    public UserRSRequestToken(Head head, Object user) {
        data.set_Head(head);
        data.set_Content(user);
    }

    @Override
    public String getURL() {
        return Consts.Serveraddr;
    }

    @Override
    protected void addParam() throws JSONException {
        Gson gson = new Gson();
        // Gson serializes the whole envelope, so the server gets one JSON text under "data".
        String obj = gson.toJson(data);
        mainParam.put("data", obj);

    }

}
