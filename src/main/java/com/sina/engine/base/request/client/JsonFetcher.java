package com.sina.engine.base.request.client;

import com.sina.engine.base.request.model.TaskModel;

import java.io.Serializable;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * json数据获取者 
 */
@SuppressWarnings("deprecation")
public interface JsonFetcher extends Serializable
{
    /**返回未转化的json数据*/
    public String get(String url, TaskModel taskModel);
    
    /**返回未转化的json数据*/
    public String post(String url, List<BasicNameValuePair> postParams, TaskModel taskModel);
    /**返回未转化的json数据*/
    public String post(String url, List<BasicNameValuePair> files, List<BasicNameValuePair> postParams, TaskModel taskModel);
    
}
