/*
 * Supplies image data to Universal Image Loader through Apache HttpClient and lets callers pass
 * request headers in the loader's extra object. Every request goes through one shared client, one
 * at a time, and the whole response body is buffered before the stream is returned.
 */
package com.zenmenix.bbsframework.download;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {

    private HttpClient httpClient;

    public HttpImageDownloader(Context context) {
        super(context);
        httpClient = new DefaultHttpClient();
    }

    /**
     * synchronized serializes calls, so only one request uses httpClient at a time.
     */
    @Override
    protected final synchronized InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpGet httpGet = new HttpGet(imageUri);
        HashMap header;
        
        // add http headers
        if (extra != null && extra.getClass() == HashMap.class) {
            // Only an exact HashMap is used, so subclasses such as LinkedHashMap fail the class
            // check and add no headers. Keys and values are sent through toString.
            header = (HashMap)extra;
            Iterator iter = header.keySet().iterator();
            
            while (iter.hasNext()) {
                String key = iter.next().toString();
                String value = header.get(key).toString();
                httpGet.addHeader(key, value);
            }
        }
        
        HttpResponse response = httpClient.execute(httpGet);
        // BufferedHttpEntity reads the whole body into memory here, so the returned stream reads
        // from that buffer.
        HttpEntity entity = (new BufferedHttpEntity(response.getEntity()));
        return entity.getContent();
    }
}
