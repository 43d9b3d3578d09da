/*
 * Parses post pages into HTML for display, sharing a cancel flag, request parameters, a list of
 * image URLs and paging fields with its callers. processImages rewrites every img in an element.
 * It picks the image address from src or a lazy-loading attribute and records addresses that are
 * not cached. It then either shows the image or replaces it with a tap-to-view link when image
 * download is off. isCached, shouldDownload and getLazyAttributes are the hooks that decide these
 * choices, and reset clears the base URL, the image list and page.
 */
package com.zenmenix.bbsframework.parser;

import android.util.Log;

import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.PageInfo;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.util2.NetworkException;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParser extends BaseParser {

    private boolean cancelled;

    public final void cancel() {
        cancelled = true;
        Log.i(this.getClass().getName(), "Cancel Parser");
    }

    /**
     * Lets long parsing stop between steps. Once cancel has run, every later call throws, because
     * nothing here sets cancelled back to false.
     */
    public final void checkCancelled() throws NetworkException {
        if(cancelled) throw new NetworkException();
    }

    private Map params;

    public final void setParams(Map params) {
        this.params = params;
    }

    public final Map getParams() {
        return params;
    }

    /**
     * Created lazily by processImages, so it stays null until an uncached image is seen.
     */
    ArrayList imageUrls;

    public final ArrayList getImageUrls() {
        return imageUrls;
    }

    public final void clearImageUrls() {
        if (imageUrls != null) imageUrls.clear();
    }

    public TopicItem page;


    public final void processImages(Element element) {
        element.select("iframe").remove();

        Elements imgs = element.select("img");
        ArrayList names = getLazyAttributes();
        for (Element img : imgs) {
            // Inline load handlers and styles are stripped, and onerror hides the image if it
            // fails to load.
            img.removeAttr("onload");
            img.removeAttr("style");
            img.attr("onerror", "this.style.display='none'");

            String src = img.attr("src");
            String value = src;
            // The original src is copied to bc_org_src only when it is longer than four
            // characters.
            if (src != null && src.length() > 4) {
                img.attr("bc_org_src", src);
            }

            // the first non-empty lazy-loading attribute takes precedence over src
            for (Object name : names) {
                String str = img.attr((String) name);
                if (str != null && str.length() > 0) {
                    value = str;
                    break;
                }
            }


            if (value != null && value.length() > 0) {
                Boolean cached = isCached(value);
                if (!cached && value != null) {
                    if (imageUrls == null) {
                        imageUrls = new ArrayList();
                    }
                    imageUrls.add(value);
                }

                // Cached images are always shown, even when downloads are off.
                if (shouldDownload() || cached) {
                    img.attr("src", value);
                } else {
                    img.attr("src", "none");
                    img.attr("original", value);
                    String uuid = UUID.randomUUID().toString();
                    img.attr("id", uuid);
                    img.before(String.format(Locale.PRC,
                            "<a class=\"append\" href=\"http://showimg/%s\"  onclick=\"displayImage(this);\" >图片设置不下载，请点击查看</a>",
                            uuid));
                }
            }
        }
    }

    /**
     * With these default hooks nothing counts as cached, downloading follows the app-wide image
     * setting, and no lazy attributes are checked, so src alone is used.
     */
    public Boolean isCached(String url) {
        return false;
    }

    public Boolean shouldDownload() {
        return AppSettings.getInstance().isImageEnabled();
    }

    public ArrayList getLazyAttributes() {
        return new ArrayList();
    }

    public Boolean hasMore = false;

    public boolean hasMore() {
        return hasMore;
    }

    public int pageCount;
    public int pageNumber;

    @Override
    public final void reset() {
        super.reset();
        // The list is emptied before the reference is dropped, so a list handed out earlier by
        // getImageUrls is emptied too.
        clearImageUrls();
        imageUrls = null;

        page = null;
    }

    public PageInfo topic;

    // the thread's subject, set by loadPosts
    public String author;

    // fetch and parse one page of posts
    public ArrayList loadPosts(String url) {
        return null;
    }

    // whether a reply goes through the verify code first
    public Boolean getPreviousVC() {
        return false;
    }
}
