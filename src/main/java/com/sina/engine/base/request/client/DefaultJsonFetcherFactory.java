/*
 * Hands out a new DefaultJsonFetcher on every call, so callers never share an instance.
 */
package com.sina.engine.base.request.client;

/**
 * 默认json数据获取者工厂--通过httpClient实现--网络是通过httpClient请求的http 
 */
public class DefaultJsonFetcherFactory implements JsonFetcherFactory
{
    
    @Override
    public JsonFetcher createFetcher()
    {
        return new DefaultJsonFetcher();
    }
}
