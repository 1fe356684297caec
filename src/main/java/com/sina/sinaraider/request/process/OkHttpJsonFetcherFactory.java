/*
 * Factory that gives the request engine a new OkHttpJsonFetcher on every createFetcher call, so no
 * fetcher instance is shared between calls.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.request.client.JsonFetcher;
import com.sina.engine.base.request.client.JsonFetcherFactory;

/**
 * 创建 OkHttpJsonFetcher 的工厂类
 */
public class OkHttpJsonFetcherFactory implements JsonFetcherFactory {


    @Override
    public JsonFetcher createFetcher() {
        return new OkHttpJsonFetcher();
    }
}
