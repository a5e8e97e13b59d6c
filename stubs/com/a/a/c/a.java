package com.a.a.c;

import com.google.gson.reflect.TypeToken;

/**
 * Stand-in for Gson's type token under its shrunk library name, which the audio loaders extend;
 * it hands on to Gson's TypeToken, which reads the loader's type argument.
 */
public class a<T> extends TypeToken<T> {

    protected a() {
        super();
    }
}
