package com.baidu.duer.libcore.api;

import com.baidu.duer.net.result.NetParser;
import com.google.gson.Gson;

/**
 * Parser of a JSON body into the given class.
 */
public class BaseParser implements NetParser {
    protected final Class classType;

    public BaseParser(Class classType) {
        this.classType = classType;
    }

    @Override
    public Object parse(String result) {
        return new Gson().fromJson(result, classType);
    }
}
