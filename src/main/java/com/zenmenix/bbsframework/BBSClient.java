/*
 * Static helpers turn Apache HttpClient responses into app data: readEntityText drains the body
 * through readEntityBytes and converts the bytes with a charset taken from the entity, then the
 * caller's default, then an empty string, while parseCookies builds a BasicCookieStore from
 * Set-Cookie headers. Both report failure or emptiness by returning null. Each instance also holds
 * one error message and runs a verification-code flow in which getVerifyCodeImage calls
 * fetchVerifyCode and then decodeVerifyCode. In this class both of those return null, so an image
 * comes only from a subclass that overrides them.
 */
package com.zenmenix.bbsframework;

import android.graphics.Bitmap;
import android.util.Log;

import com.zenmenix.bbsframework.util.Converter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.util.EntityUtils;

public class BBSClient
{
    /**
     * Written only through setErrorMessage and read only through getErrorMessage; nothing in this
     * class sets it on its own.
     */
    private String errorMessage;
    /**
     * Both user-agent strings are public, static and not final, so any code may replace them;
     * getMobileUserAgent returns whatever value the field holds at call time.
     */
    public static String desktopUserAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.63 Safari/537.36";
    public static String mobileUserAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 7_0_2 like Mac OS X) AppleWebKit/537.51.1 (KHTML, like Gecko) Version/7.0 Mobile/11A501 Safari/9537.53";

    public static String getMobileUserAgent()
    {
        return mobileUserAgent;
    }

    /**
     * Returns the body decoded as text, or null when there is no entity, the content cannot be
     * opened, the body is empty or reading fails. The charset is chosen in this order: a non-empty
     * charset from the entity's Content-Type, then defaultCharset, then an empty string handed on
     * to Converter.convert.
     */
    public static String readEntityText(HttpEntity entity, String defaultCharset)
    {
        String readCharSet = null;
        byte[] bytes = null;

        // Returns null when the Content-Type header has no charset parameter, which sends control
        // to the defaultCharset branch.
        String charset = EntityUtils.getContentCharSet(entity);
        if (charset != null && charset.length() > 0) {
            if (charset.toLowerCase().contentEquals("")) {
                readCharSet = "";
            }
            else {
                readCharSet = charset;
            }
        }
        else {
            if (defaultCharset != null) {
                readCharSet = defaultCharset;
            }
            else {
                readCharSet = "";
            }
        }
        try {
            bytes = readEntityBytes(entity);

        } catch (IOException localIOException) {
            Log.i("BBSClient IOException", localIOException.toString());
        }
        if (bytes == null) {
            return null;
        }
        else {
            return Converter.convert(bytes, readCharSet);
        }

    }

    /**
     * Turns each Set-Cookie header into at most one cookie: the first name=value pair that is not
     * path, domain, expires or max-age supplies the name and value, and those four keys supply the
     * attributes. Returns null, not an empty store, when no cookie was built, so callers must
     * check for null.
     */
    public static BasicCookieStore parseCookies(HttpResponse response)
    {
        BasicCookieStore cookieStore = new BasicCookieStore();

        Header[] hs = response.getHeaders("Set-Cookie");

        if (hs != null) {

            for(int i = 0; i < hs.length; i++){

                String cookieString = hs[i].getValue();
                if (cookieString != null) {
                    String cookieName = null;
                    String cookieValue = null;
                    String cookiePath = null;
                    String cookieDomain = null;
                    String cookieExpires = null;
                    String cookieMaxAge = null;

                    String[] pairs = cookieString.split(";");
                    for (int j = 0; j < pairs.length; j++) {

                        for (String cookiepair : pairs) {
                            String key = null;
                            String val = null;

                            // split > 0 requires a non-empty key, so pairs with no '=' or with a
                            // leading '=' are skipped; flags such as HttpOnly or Secure set
                            // nothing.
                            int split = cookiepair.indexOf("=");

                            if (split > 0)
                            {
                                // Trimming lets ' path=/' match as key 'path' despite the space
                                // after the semicolon.
                                key = cookiepair.substring(0, split).trim();
                                val = cookiepair.substring(split + 1).trim();

                                // A key named 'deleted' stops the scan of this header's pairs, so
                                // any attribute after it is never read.
                                if (key.equalsIgnoreCase("deleted"))
                                {
                                    break;

                                }
                                else if (key.equalsIgnoreCase("path"))
                                {
                                    cookiePath = val;
                                }
                                else if (key.equalsIgnoreCase("domain"))
                                {
                                    cookieDomain = val;
                                }
                                else if (key.equalsIgnoreCase("expires"))
                                {
                                    cookieExpires = val;
                                }
                                else if (key.equalsIgnoreCase("max-age"))
                                {
                                    cookieMaxAge = val;
                                }
                                else if (cookieName == null)
                                {
                                    // only the first name=value pair names the cookie
                                    cookieName = key;
                                    cookieValue = val;
                                }

                            }
                            else if (cookiepair.equalsIgnoreCase("httponly"))
                            {
                                // the HttpOnly flag is ignored
                            }
                        }

                    }

                    // A header made only of attributes yields no cookie.
                    if ((cookieName != null) &&
                            (cookieValue != null))
                    {

                        BasicClientCookie cookie = new BasicClientCookie(cookieName, cookieValue);


                        // Max-Age wins over Expires; for Max-Age=3600 read at 10:00 the expiry
                        // becomes 11:00 the same day.
                        if (cookieMaxAge != null)
                        {

                            Date current = new Date();
                            int expireInterval = Converter.toInt(cookieMaxAge);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(current);
                            calendar.add(Calendar.SECOND, expireInterval);


                            Date expiredTime = calendar.getTime();


                            cookie.setExpiryDate(expiredTime);
                        }
                        else
                        {
                            if (cookieExpires != null) {
                                cookieExpires.length();
                            }

                            // the expires value is not parsed; the cookie is kept for one month
                            int expireInterval = 1;

                            Date current = new Date();
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(current);
                            // Calendar month arithmetic keeps the day of month where it can, so a
                            // cookie set on the 15th of one month expires on the 15th of the next.
                            calendar.add(Calendar.MONTH, expireInterval);


                            Date expiredTime = calendar.getTime();


                            cookie.setExpiryDate(expiredTime);
                        }
                        // Domain and path stay null when the header did not carry them.
                        cookie.setDomain(cookieDomain);
                        cookie.setPath(cookiePath);

                        cookieStore.addCookie(cookie);

                    }

                }

            }

        }

        if (cookieStore.getCookies() != null) {
            if (cookieStore.getCookies().size() > 0) {
                return cookieStore;
            }
            else {
                return null;
            }


        }
        else {
            return null;
        }

    }

    /**
     * Copies the content stream into memory in 1024-byte chunks. Returns null for a null entity,
     * for content that cannot be opened (that error is logged, not thrown) or for a body of zero
     * bytes; an IOException from read itself propagates to the caller.
     */
    private static byte[] readEntityBytes(HttpEntity entity) throws IOException
    {
        if (entity == null) {
            return null;
        }


        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        long contentLength = entity.getContentLength();
        long total = 0L;

        InputStream content = null;
        try
        {
            content = entity.getContent();
        }
        catch (IOException e)
        {
            Log.i("BBSClient IOException", e.toString());
        }
        catch (IllegalStateException e)
        {
            Log.e("BBSClient IllegalStateException ", e.toString());
        }

        if (content == null) {
            outstream.close();


            if (total <= 0L) {
                return null;
            }
            return null;
        }
        int r;
        try {
            for (;;) {
                r = content.read(buffer);
                if (r == -1) {
                    break;
                }
                outstream.write(buffer, 0, r);
                total += r;
            }
        } finally {
            content.close();
        }



        byte[] resultBytes = outstream.toByteArray();

        outstream.close();


        // An empty body yields null rather than an empty array, which readEntityText passes on as
        // a null result.
        if (total <= 0L) {
            return null;
        }
        return resultBytes;
    }

    /**
     * Runs at most two passes: with flag 0 and no code it first fetches a code, returning null if
     * none comes back, and then decodes. Example: (null, 0) with fetchVerifyCode returning k leads
     * to decodeVerifyCode(k, 0); any non-zero flag or non-null code goes straight to
     * decodeVerifyCode.
     */
    public final Bitmap getVerifyCodeImage(String code, int flag)
    {
        for (;;)
        {
            Log.i("verifycode", "getVerifyCode:" + code);
            if ((flag == 0) && (code == null)) {
                code = fetchVerifyCode();
                flag = 0;
                if (code == null) {
                    return null;
                }
            } else {
                return decodeVerifyCode(code, flag);
            }
        }
    }

    public final void setErrorMessage(final String message)
    {
        errorMessage = message;
    }

    /**
     * Returns null in this class; it is public and not final, so a subclass may supply the
     * decoding that getVerifyCodeImage relies on.
     */
    public  Bitmap decodeVerifyCode(String referer, int type)
    {
        return null;
    }

    public final String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Returns null here, which makes getVerifyCodeImage return null whenever it has to fetch a
     * code.
     */
    public String fetchVerifyCode()
    {
        return null;
    }
}
