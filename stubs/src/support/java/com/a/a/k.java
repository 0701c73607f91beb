// Stand-in for com.a.a.k, the shrunk name of Gson (com.google.gson.Gson) in the older app; hands on to Gson.
// a(String, Class) = fromJson.
package com.a.a;

import com.google.gson.Gson;

public class k {

    private final Gson gson;

    k(Gson gson) {
        this.gson = gson;
    }

    public <T> T a(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
