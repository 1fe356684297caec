/*
 * Lets callers create a JsonFetcher without depending on a concrete implementation.
 */
package com.sina.engine.base.request.client;

/**
 * json数据获取者工厂 
 */
public interface JsonFetcherFactory
{
    public JsonFetcher createFetcher();
    
}
