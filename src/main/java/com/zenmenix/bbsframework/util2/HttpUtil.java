/*
 * Opens an HTTP GET stream to a URL with a new client for each call, and turns any failure into a
 * NetworkException that carries the original localized message. The status code is not checked, so
 * an error page body is returned like any other. The caller owns the returned stream and closes
 * it.
 */
package com.zenmenix.bbsframework.util2;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final public class HttpUtil {

    public static InputStream openStream(String url) throws NetworkException {
        InputStream result = null;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
            HttpEntity entity = httpResponse.getEntity();
            result = entity.getContent();
        } catch (Exception e) {
            NetworkException networkException = new NetworkException();
            networkException.setMessage(e.getLocalizedMessage());
            throw networkException;
        }
        return result;
    }
}
