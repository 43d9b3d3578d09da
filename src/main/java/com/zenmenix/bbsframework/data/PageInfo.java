/*
 * Holds one page of fetched content with its url, title and paging position; a new object starts
 * on page 1 of 1 and not loaded.
 */
package com.zenmenix.bbsframework.data;

public class PageInfo {

    private String url;
    private String title;
    private String content;
    private int currentPage;
    private int totalPages;
    /**
     * Integer flag that stays 0 until markLoaded sets it to 1; isLoaded returns it unchanged.
     */
    private int loaded;
    
    {
        currentPage = 1;
        totalPages = 1;
        loaded = 0;
    }

    public final String getTitle() {
        return title;
    }

    public final void setCurrentPage(int i) {
        currentPage = i;
    }

    public final void setTitle(String title1) {
        title = title1;
    }

    public final String getUrl() {
        return url;
    }

    public final void setTotalPages(int i) {
        totalPages = i;
    }

    public final void setUrl(String url1) {
        url = url1;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns null here. This method and getContent are non-final, so a subclass can supply
     * content per index.
     */
    public String getContentAt(int index) {
        return null;
    }

    public final void setContent(String content1) {
        content = content1;
    }
    
    public final int getTotalPages() {
        return totalPages;
    }

    public String getContent() {
        return content;
    }

    public final void clearContent() {
        content = null;
    }

    public final int isLoaded() {
        return loaded;
    }

    public final void markLoaded() {
        loaded = 1;
    }
}
