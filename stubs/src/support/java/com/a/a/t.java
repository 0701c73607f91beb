// Stand-in for com.a.a.t, the shrunk name of GsonBuilder (com.google.gson.GsonBuilder) in the older app; hands
// on to GsonBuilder. a() = create.
package com.a.a;

import com.google.gson.GsonBuilder;

public class t {

    private final GsonBuilder builder = new GsonBuilder();

    public k a() {
        return new k(builder.create());
    }
}
