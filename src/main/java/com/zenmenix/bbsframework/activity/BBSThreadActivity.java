/*
 * Shows one forum thread inside a BCWebView and handles paging, replying, favorites, sharing,
 * theming and an optional ad banner. onCreate builds one HTML shell with inline CSS, JavaScript
 * helpers and empty head_block, content_block and foot_block sections. After that, content is
 * pushed into those sections as javascript: URLs through setSectionHtml instead of reloading the
 * page. Page changes from the buttons, the menu dialog and goToPage all end in loadPage, which
 * cancels any running ThreadPageLoadTask and starts a new one, and renderPosts turns a list of
 * UserInfo posts into the three sections. Shared state includes currentPage, the loading flag set
 * by showProgress and hideProgress, the posts list used for quoting, and message 0 on uiHandler,
 * which several methods reschedule.
 */
package com.zenmenix.bbsframework.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.zenmenix.bbsframework.AdWallHelper;
import com.zenmenix.bbsframework.StyleRes;
import com.zenmenix.bbsframework.DrawableRes;
import com.zenmenix.bbsframework.Id;
import com.zenmenix.bbsframework.Layout;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.FavorItemStore;
import com.zenmenix.bbsframework.data.HistoryStore;
import com.zenmenix.bbsframework.data.PageInfo;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.data.UserInfo;
import com.zenmenix.bbsframework.parser.HtmlParser;
import com.zenmenix.bbsframework.widget.BCWebView;
import com.zenmenix.bbsframework.widget.PageJumpDialog;
import com.zenmenix.bbsframework.widget.PostMenuDialog;
import com.zenmenix.bbsframework.widget.PostMenuListener;

import java.util.ArrayList;

/**
 * Implements the click, touch, ad and post-menu callbacks itself, so one instance is the listener
 * for every bottom-bar button, the WebView's touches, the ad layout and the PostMenuDialog.
 */
public class BBSThreadActivity extends BBSActivity implements View.OnClickListener,
        View.OnTouchListener, AdsMogoListener, PostMenuListener {

    /**
     * The thread being shown. Its getTitle() value serves as the thread URL for the base URL, the
     * first page, sharing, the browser and the image pager.
     */
    TopicItem threadItem;
    /**
     * Parser returned by createParser. Its getParams() fills the thread's extras before a reply,
     * and it is reset in finish and in releaseResources.
     */
    HtmlParser threadController;
    /**
     * Page information for the thread. While it is null, goToPage and the page-jump button do
     * nothing.
     */
    PageInfo pager;
    protected String currentUrl;
    /**
     * One-based number of the page being shown. It is set when a load starts, not when the load
     * succeeds.
     */
    int currentPage;
    /**
     * Target of the last-page button. While it is not above currentPage, including while it is
     * still 0, that button only shows the end-of-thread hint.
     */
    int lastPage;

    private ImageButton firstPageButton;
    private ImageButton nextPageButton;
    private ImageButton pageSelectButton;
    private ImageButton lastPageButton;
    private ImageButton prevPageButton;
    private ImageButton menuButton;
    private ImageButton backButton;

    /**
     * True between showProgress and hideProgress. It blocks goToPage and the page-jump dialog so a
     * second load cannot start from them.
     */
    boolean loading;
    /**
     * Raw list of UserInfo from the last renderPosts. Its positions match the reply_N links on the
     * page.
     */
    ArrayList posts;

    /**
     * True while only the flz posts are shown. onMenuItemClick flips it before calling
     * toggleLandlordOnly.
     */
    boolean landlordOnly;

    /**
     * Tag that marks the progress overlay so it can be found and removed from rootLayout.
     */
    static String progressTag = "progress";

    // header_block, content_block, foot_block
    protected BCWebView webView;
    RelativeLayout rootLayout;
    LinearLayout bottomBar;
    View progressView;
    TextView progressText;

    /**
     * At most one page task is kept; loadPage cancels the old one before starting another.
     */
    private ThreadPageLoadTask loadTask;

    private GestureDetector gestureDetector;

    /**
     * Carries what == 0 messages that are scheduled from onCreate, toggleBottomBar and
     * onReceiveAd. It is nulled in releaseResources.
     */
    ThreadMessageHandler uiHandler = new ThreadMessageHandler(this);
    private AdsMogoLayout adLayout;
    ViewGroup adContainer;
    /**
     * Forwarded unchanged to the reply screen as the preVC extra.
     */
    public Boolean previousVC;

    /**
     * Makes onReceiveAd act only on the first ad received.
     */
    private boolean adReceived = false;

    /**
     * Image addresses as Strings, used by showImage to open the pager at the tapped image.
     */
    ArrayList imageUrls;
    /**
     * Index into posts of the post being replied to; -1 means no quote.
     */
    private int selectedPosition;

    /**
     * Builds the head_block HTML, with item.getAuthor() inserted unencoded as the heading. The
     * total shown is max(currentPage, getReplyCount()), so it never reads below the current page:
     * on page 5 with getReplyCount() at 3 it reads 第5页 | 共5页. The visit and reply figures come
     * from getSummaryLength() and getReplyLength().
     */
    private String buildHeader(TopicItem item) {
        return String.format(
                "<div class=\"header\">%s</div><div class=\"header_info\"><span class=\"tp\">第%d页 | 共%d页 </span><span class=\"tb\">&nbsp;&nbsp;访问%d | 回复%d</span></div>",
                item.getAuthor(),
                currentPage,
                Math.max(currentPage, item.getReplyCount()),
                item.getSummaryLength(),
                item.getReplyLength()
        );
    }

    void goToPage(int pageNo) {
        // The request is dropped if there is no page info, if a load is showing progress, or if
        // the number is below 1. So the previous-page button on page 1 asks for page 0 and nothing
        // happens.
        if (pager == null || loading || pageNo < 1) return;

        // Past the end, only a hint is shown. For example, on page 3 of 3 the next button asks for
        // page 4 and gets this message.
        if (pageNo > pager.getTotalPages()) {
            showMessage("亲，这是最后一页，向右滑返回列表。");
            return;
        }

        String contentUrl = pager.getContentAt(pageNo);

        // A URL of length 0 or 1 counts as absent. currentPage changes only when a load actually
        // starts.
        if (contentUrl != null && contentUrl.length() > 1) {

            currentPage = pageNo;
            loadPage(contentUrl);
        }
    }

    // show the progress view centered over the page
    void showProgress(String text) {
        // Setting loading here makes goToPage and the page-jump button refuse input until
        // hideProgress runs.
        loading = true;
        // progressView is one reused instance, and a view that already has a parent cannot be
        // added again. It is therefore removed before being re-added, so repeated calls keep a
        // single centered overlay with fresh text.
        View oldView = rootLayout.findViewWithTag(progressTag);
        if (oldView != null) {
            rootLayout.removeView(oldView);
        }
        progressText.setText(text);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(progressView, params);
    }

    // update a section of page
    private void setSectionHtml(String section, String html) {
        // Sends HTML into the page by calling its setSection JavaScript function. It does nothing
        // once webView has been released.
        if (webView != null) {
            // escape \r, \n
            html = html.replace("'", "&#039;").replace("\r", "").replace("\n", "").replace("\\", "\\\\");

            // section is inserted without escaping, so only fixed ids such as head_block,
            // content_block and foot_block belong there.
            String cmd = String.format("javascript:setSection('%s','%s');", section, html);
            webView.loadUrl(cmd);
        }
    }

    void checkLoginThenReply(int floor) {

        // floor is stored before the login check, so the chosen post index is in selectedPosition
        // whichever branch runs. -1 means reply without quoting.
        selectedPosition = floor;

        // isLoggedIn returns false unless a subclass overrides it, so by default the login prompt
        // always appears.
        if (!isLoggedIn()) {

            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("掌上论坛");
            dialog.setMessage("你尚未登录论坛，是否现在登录?");
            // The login action is put in the negative button slot and cancel in the positive slot.
            // The labels, not the slot constants, say which is which.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "登录", new ThreadLoginClickListener(this));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消", new ThreadDialogCancelListener(this));
            dialog.show();

        } else {
            openReplyActivity();
        }
    }

    void hideProgress() {
        loading = false;
        View oldView = rootLayout.findViewWithTag(progressTag);
        if (oldView != null) {
            rootLayout.removeView(oldView);
        }
    }

    // fill header, posts and footer of the page
    void renderPosts(ArrayList list) {
        // Keeps the list so openReplyActivity can find the post behind a reply link by index.
        // Every element must be a UserInfo, or the cast below throws ClassCastException.
        posts = list;
        String header = buildHeader(threadItem);
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (Object item : list) {
            UserInfo post = (UserInfo) item;
            // Posts whose isLoggedIn() is true get the flz wrapper and the louzhu name style; the
            // rest get fau and author. setUserModel hides or shows only the fau wrappers, and that
            // is how the landlord-only view works.
            if (post.isLoggedIn()) {
                builder.append("<div class=\"flz\">");
            } else {
                builder.append("<div class=\"fau\">");
            }
            builder.append("<div class=\"lk\">");
            if (post.isLoggedIn()) {
                builder.append("<span class=\"louzhu\">");
            } else {
                builder.append("<span class=\"author\" >");
            }
            // The name and the text after it are HTML-encoded. getEmail() in the post body is
            // inserted as markup, so the post's own HTML renders.
            builder.append(TextUtils.htmlEncode(post.getUsername()));
            builder.append("</span>");
            builder.append("<span class=\"posttime\">");
            builder.append(TextUtils.htmlEncode(post.getAvatar()));
            builder.append("</span>");
            builder.append("</div>");
            builder.append("<div class=\"postcontent\">");
            builder.append(post.getEmail());
            builder.append("</div>");
            // index is the position in list, so reply_0 is the first post of this page; numbering
            // restarts at 0 on every page.
            builder.append(String.format("<div class=\"reply\"><a class=\"reply\" href=\"http://reply_%d\">回复</a></div>",
                    index));
            builder.append("</div>");
            index++;
        }
        String content = builder.toString();
        TopicItem item = threadItem;
        String footer = "<a class=\"linkbtn\" href=\"http://back\">返回</a><a class=\"linkbtn\" href=\"http://prev\">上页</a>"
                + String.format("第%d页 | 共%d页", item.getLikeCount(), item.getReplyCount())
                + "<a class=\"linkbtn\" href=\"http://next\">下页</a><a class=\"linkbtn\" href=\"http://last\">末页</a><a class=\"longbtn\" href=\"http://weborg\" >查看原文</a><a class = \"longbtn\" href=\"http://share\" >转发分享</a>";
        // Each section is sent as its own script call, and each call replaces that section's
        // innerHTML.
        setSectionHtml("head_block", header);
        setSectionHtml("content_block", content);
        setSectionHtml("foot_block", footer);
    }

    // build content block of page
    void loadPage(String url) {

        // Nothing happens for a null URL or while threadItem is unset.
        if (url == null || threadItem == null) return;

        // Kept for the reply screen, which receives it as the currentUrl extra.
        currentUrl = url;

        // Any earlier task is cancelled and dropped first, so at most one page load is in flight
        // and a quick second request replaces the first.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        // init header
        setSectionHtml("head_block", buildHeader(threadItem));

        // Content and footer are emptied at once so the previous page's posts do not stay visible
        // while the new page loads. The header has just been redrawn with the new currentPage.
        setSectionHtml("content_block", "");
        setSectionHtml("foot_block", "");

        // A new task is created each time; a finished or cancelled instance is not reused.
        loadTask = new ThreadPageLoadTask(this);
        // open url at thread
        loadTask.execute(url);
    }

    void showLoadError() {
        setSectionHtml("content_block",
                "<div class = \"postcontent\">无法下载帖子，请检查你的网络是否连接。也有可能帖子不存在（被删除）或者暂时不可用。请<a href=\"http://refresh\">刷新</a>试试，或者点击 <a href =\"http://weborg\">原始页面</a>查看网页版。</div></br></br>");
    }

    // run after the log-in prompt; subclasses log in first, then call reloadThread
    protected void loadInitial() {
        // The default goes straight to reloadThread without any login step.
        reloadThread();
    }

    // continue from the page saved in history, or start at the first page
    public final void reloadThread() {
        // This runs after HistoryStore.fillFromHistory has seen threadItem in onCreate. A non-null
        // getLastTime() is then used as the page URL with getFloor() as its page number; otherwise
        // the thread URL from getTitle() opens as page 1.
        if (threadItem.getLastTime() != null) {
            currentPage = threadItem.getFloor();
            loadPage(threadItem.getLastTime());
        } else {
            currentPage = 1;
            loadPage(threadItem.getTitle());
        }
    }

    private void showPostMenu() {

        // Choices come back through onMenuItemClick, since this activity is the dialog's listener.
        // landlordOnly tells the dialog how to label the all-replies entry, and the favorite state
        // is read from FavorItemStore when the menu opens.
        PostMenuDialog dialog = new PostMenuDialog(this, StyleRes.postMenuDialogTheme);
        dialog.setListener(this);
        dialog.setShowAllReplies(landlordOnly);

        // check whether page been saved
        dialog.setFavorited(FavorItemStore.getInstance().contains(threadItem));
        // show the menu
        dialog.show();
    }

    final void applyFontSize() {

        // The four arrays run in parallel and are indexed by the stored font size, which must be
        // 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException. For size 1 the script
        // is setFontSize('17px','13px','13px','1px'), which sets the body font and the authorbnt
        // button's font size, line height and top margin.
        String[] fontSizes = new String[]{"15px", "17px", "20px"};
        String[] dateFontSizes = new String[]{"12px", "13px", "14px"};
        String[] dateLineHeight = new String[]{"11px", "13px", "14px"};
        String[] dateMarginTop = new String[]{"1px", "1px", "2px"};

        int size = AppSettings.getInstance().getFontSize();
        String initScript = String.format("javascript:setFontSize('%s','%s','%s','%s')",
                fontSizes[size],
                dateFontSizes[size],
                dateLineHeight[size],
                dateMarginTop[size]
        );

        webView.loadUrl(initScript);
    }

    final void toggleLandlordOnly() {

        String js;

        // Called after landlordOnly has been flipped. When it is true, setUserModel(0) hides every
        // fau wrapper and relabels the top button 全部跟贴. When it is false, setUserModel(1) shows
        // them inline again and restores 只看楼主.
        if (landlordOnly) {
            Toast.makeText(this, "启用只看楼主模式。", Toast.LENGTH_SHORT).show();
            js = "javascript:setUserModel(0);";

        } else {
            Toast.makeText(this, "启用全部跟贴模式。", Toast.LENGTH_SHORT).show();
            js = "javascript:setUserModel(1);";
        }

        webView.loadUrl(js);
    }

    // apply current theme
    void applyTheme() {

        // Night mode is read fresh each time, so a setting changed just before the call, as in the
        // NIGHT_MODE menu entry, takes effect.
        boolean darkMode = AppSettings.getInstance().isNightMode();

        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable with the same drawables.
        if (Build.VERSION.SDK_INT < 16) {
            progressView.setBackgroundDrawable(getResources().getDrawable(darkMode ? DrawableRes.progressBgNight : DrawableRes.progressBg));
            bottomBar.setBackgroundDrawable(getResources().getDrawable(darkMode ? DrawableRes.bottomBarBgNight : DrawableRes.bottomBarBg));
        } else {
            progressView.setBackground(getResources().getDrawable(darkMode ? DrawableRes.progressBgNight : DrawableRes.progressBg));
            bottomBar.setBackground(getResources().getDrawable(darkMode ? DrawableRes.bottomBarBgNight : DrawableRes.bottomBarBg));
        }

        rootLayout.setBackgroundColor(AppSettings.getInstance().getHeaderColor());

        // The night body class turns on the body.night rules in the page stylesheet. The inline
        // color and background override the colors written into the body rule when onCreate built
        // the page.
        if (darkMode) {
            webView.setBackgroundColor(Color.BLACK);
            webView.loadUrl("javascript:document.body.className = \"night\";");
            webView.loadUrl("javascript:document.body.style.color = \"#aaa\";");
            webView.loadUrl("javascript:document.body.style.background = \"#000\";");

        } else {
            webView.setBackgroundColor(Color.WHITE);
            webView.loadUrl("javascript:document.body.className = \"\";");
            webView.loadUrl("javascript:document.body.style.color = \"#444\";");
            webView.loadUrl("javascript:document.body.style.background = \"#fff\";");
        }

        // refresh scroll thumb
        webView.refreshScrollThumb();
    }

    //
    // 向外分享帖子
    //
    final void sharePost() {

        // Shares plain text through the system chooser, with getAuthor() as the subject and the
        // thread URL from getTitle() inside the recommendation text.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, threadItem.getAuthor());
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("好贴推荐 %s", threadItem.getTitle()));
        startActivity(Intent.createChooser(sendIntent, "转发分享"));
    }

    // open the page's images at the double-tapped one
    final void showImage(String src) {
        // When src is in imageUrls, the whole list opens with src selected; otherwise a one-image
        // array opens at position 0. With imageUrls [a, b, c] and src b the pager gets [a, b, c]
        // at 1; with src d it gets [d] at 0. The list must hold Strings for the array copy to
        // succeed.
        int position = imageUrls != null ? imageUrls.indexOf(src) : -1;
        Intent intent = new Intent(this, BBSImagePagerActivity.class);
        intent.putExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGES",
                position >= 0 ? (String[]) imageUrls.toArray(new String[0]) : new String[]{src});
        intent.putExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGE_POSITION", Math.max(position, 0));
        // The thread URL goes along as IMAGE_REF.
        intent.putExtra("com.zenmenix.bbsframework.activity.BBSImageBaseActivity.IMAGE_REF", threadItem.getTitle());
        startActivity(intent);
    }

    // show or hide the bottom bar, switching full screen accordingly
    void toggleBottomBar() {
        // Only VISIBLE and INVISIBLE are toggled; a GONE bar is left as it is. Hiding the bar
        // shows the ad container and makes the window full screen, and showing the bar clears
        // FLAG_FULLSCREEN and hides the ad, so this method never leaves both visible.
        switch (bottomBar.getVisibility()) {
            case View.VISIBLE:
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                bottomBar.setVisibility(View.INVISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case View.INVISIBLE: {
                bottomBar.setVisibility(View.VISIBLE);
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attributes);
                if (adContainer != null) {
                    adContainer.setVisibility(View.INVISIBLE);
                }
                // Showing the bar also re-queues message 0 for ten seconds later. Pending copies
                // are removed first, so only one stays queued.
                Message msg = Message.obtain();
                msg.what = 0;
                uiHandler.removeMessages(0);
                uiHandler.sendMessageDelayed(msg, 10000L);
                break;
            }
            default:
                break;
        }
    }

    // default implementation returns null
    protected String buildPostText(UserInfo item) {
        // A null result means the reply screen gets no Content extra. Subclasses can return text
        // for the post chosen by selectedPosition.
        return null;
    }

    @Override
    public final void releaseAds() {
        // unbind views
        if (this.adLayout != null) {
            adLayout.setAdsMogoListener(null);
            adLayout = null;
            AdsMogoLayout.clear();
        }
        super.releaseAds();
    }

    @Override
    public final boolean onMenuItemClick(PostMenuDialog dialog, int flag) {

        // The flag values 0 to 9 handled below. Any other value does nothing and leaves the dialog
        // open.
        final int REPLY = 0, SHOW_ALL_POST = 1, ADD_TO_FAV = 2, OPEN_IN_BROWSER = 3, SHARE = 4;
        final int RELOAD = 5, FONT_SMALL = 6, FONT_MIDDLE = 7, FONT_LARGE = 8, NIGHT_MODE = 9;

        // The return value tells the dialog whether to close. One-shot actions close it, while the
        // font and night-mode entries keep it open so the change can be seen with the menu still
        // showing.
        boolean dismiss = true;

        if (flag == REPLY) {
            // reply click
            checkLoginThenReply(-1);
        } else if (flag == SHOW_ALL_POST) {
            // all replies click
            landlordOnly = !landlordOnly;
            // The flag is flipped first because toggleLandlordOnly reads it to choose the mode.
            toggleLandlordOnly();

        } else if (flag == ADD_TO_FAV) {
            // favorite
            if (FavorItemStore.getInstance().contains(threadItem)) {
                FavorItemStore.getInstance().remove(threadItem);
                Toast.makeText(this, "好的，已经删除了该收藏帖了。", Toast.LENGTH_SHORT).show();
            } else {
                FavorItemStore.getInstance().add(threadItem);
                Toast.makeText(this, "亲，已经帮你收藏帖子了。", Toast.LENGTH_SHORT).show();
            }

        } else if (flag == OPEN_IN_BROWSER) {
            // open in Browser
            openInBrowser();

        } else if (flag == SHARE) {
            sharePost();

        } else if (flag == RELOAD) {
            // reload
            goToPage(currentPage);
        } else if (flag == FONT_SMALL) {
            // Each font entry saves the size index, restyles the page and lets the dialog re-lay
            // itself out.
            AppSettings.getInstance().setFontSize(0);
            applyFontSize();
            dialog.adjustLayoutMargin();
            dismiss = false;
        } else if (flag == FONT_MIDDLE) {
            AppSettings.getInstance().setFontSize(1);
            applyFontSize();
            dialog.adjustLayoutMargin();
            dismiss = false;
        } else if (flag == FONT_LARGE) {
            AppSettings.getInstance().setFontSize(2);
            applyFontSize();
            dialog.adjustLayoutMargin();
            dismiss = false;
        } else if (flag == NIGHT_MODE) {
            // The setting is flipped first, then the page and the open dialog both restyle from
            // the new value.
            boolean night = AppSettings.getInstance().isNightMode();
            AppSettings.getInstance().setNightMode(!night);
            applyTheme();
            dialog.applyTheme();
            dismiss = false;
        } else {
            dismiss = false;
        }

        return dismiss;
    }

    @Override
    public final void releaseResources() {
        // Teardown runs in order: stop the page task and pending messages, destroy the WebView,
        // reset the parser, unbind the buttons, then drop references. Most fields are null
        // afterwards, so methods that use them must not run after this.
        super.releaseResources();

        // cancel task
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        // clear message queue
        if (uiHandler != null)
            uiHandler.removeMessages(0);

        // The WebView is taken out of the layout and stripped of its clients and listener before
        // it is destroyed. about:blank replaces the thread page first.
        if (webView != null) {

            // clear webview
            if (rootLayout != null)
                rootLayout.removeView(webView);

            // destroy webview
            webView.removeAllViews();
            webView.setOnClickListener(null);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.freeMemory();
            webView.destroy();
        }

        // destroy parser
        if (threadController != null)
            threadController.reset();

        // unbind views
        firstPageButton.setOnClickListener(null);
        // The buttons are dereferenced without checks, which requires that onCreate has completed.
        pageSelectButton.setOnClickListener(null);
        menuButton.setOnClickListener(null);
        prevPageButton.setOnClickListener(null);
        nextPageButton.setOnClickListener(null);
        lastPageButton.setOnClickListener(null);
        backButton.setOnClickListener(null);

        // remove ad view
        if (adContainer != null)
            adContainer.removeAllViews();

        // drop references
        rootLayout = null;
        // Dropping these references lets the parser, views and page data be collected. Because
        // uiHandler becomes null here, finish checks it before use.
        threadController = null;
        threadItem = null;
        pager = null;
        bottomBar = null;
        gestureDetector = null;
        progressView = null;
        progressText = null;
        currentUrl = null;
        adContainer = null;
        webView = null;
        posts = null;
        uiHandler = null;
        loadTask = null;
    }

    /**
     * 创建HTML解析器
     */
    protected HtmlParser createParser() {
        // The default returns null, but onCreate assigns threadController.page right after calling
        // this. Every concrete subclass must therefore return a parser.
        return null;
    }

    protected final void openInBrowser() {

        // Hands the thread URL to whatever app handles ACTION_VIEW; Uri.parse does not check that
        // it is well formed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(threadItem.getTitle()));
        startActivity(intent);
    }

    @Override
    public void finish() {
        // The page task, parser and pending message 0 are stopped right after the superclass
        // finish. Each is null-checked because releaseResources nulls the same fields.
        super.finish();

        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        if (threadController != null) {
            threadController.reset();
            threadController = null;
        }

        if (uiHandler != null)
            uiHandler.removeMessages(0);
    }

    /**
     * Appended inside the style block after all built-in rules, so its rules override built-in
     * rules of equal specificity. Returning null adds nothing.
     */
    protected String getExtraCss() {
        return null;
    }

    /**
     * here you can intercept platform event
     */
    @Override
    public Class getCustomEvemtPlatformAdapterClass(
            AdsMogoCustomEventPlatformEnum platform) {

        return null;
    }

    /**
     * 重载此方法
     */
    protected Class getReplyClass() {
        // The activity started by openReplyActivity; subclasses can return their own reply screen.
        return BBSReplyActivity.class;
    }

    /**
     * 用户是否已登录
     */
    protected boolean isLoggedIn() {
        return false;
    }

    // hook for subclasses, does nothing by default
    protected void onPageLoaded() {
    }

    public final void openReplyActivity() {
        String content = null;
        // Parser parameters are copied into the thread's extras only once, the first time a reply
        // opens; threadController must still be set at that point.
        if (threadItem.getExtras() == null) {
            threadItem.setExtras(threadController.getParams());
        }
        // A quote is built only for an index inside the current page's posts. The -1 from the menu
        // fails the first test, so posts is not read at all.
        if (selectedPosition >= 0 && selectedPosition < posts.size()) {
            content = buildPostText((UserInfo) posts.get(selectedPosition));
        }
        if (!Boolean.valueOf(false)) {
            Intent intent = new Intent(this, getReplyClass());
            intent.putExtra("Item", threadItem);
            // An empty string is sent instead of null when no page has been loaded.
            intent.putExtra("currentUrl", currentUrl != null ? currentUrl : "");
            intent.putExtra("preVC", previousVC);
            if (content != null) {
                intent.putExtra("Content", content);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {

        // Stops a running page load before the normal back handling closes the activity.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        // Buttons are matched by identity, since this activity is the single listener for all of
        // them.
        if (view.equals(firstPageButton)) {

            goToPage(1);

        } else if (view.equals(nextPageButton)) {

            // Going past the last page ends in goToPage's hint; going before page 1 is ignored
            // there.
            goToPage(currentPage + 1);


        } else if (view.equals(lastPageButton)) {

            // Uses the lastPage field, not pager. While lastPage is not above currentPage, only
            // the hint is shown.
            if (currentPage < lastPage) {
                goToPage(lastPage);
            } else {
                showMessage("亲，这是最后一页，向右滑返回列表。");
            }

        } else if (view.equals(prevPageButton)) {

            goToPage(currentPage - 1);

        } else if (view.equals(pageSelectButton)) {

            // The jump dialog is not offered without page info or during a load. The chosen page
            // comes back through ThreadPageListener.
            if (pager == null || loading) return;

            PageJumpDialog jumpDialog = new PageJumpDialog(this);
            jumpDialog.setPageInfo(pager.getCurrentPage(), pager.getTotalPages());
            jumpDialog.setOnPageSelectListener(new ThreadPageListener(this));

            jumpDialog.show();
            return;

        } else if (view.equals(menuButton)) {
            showPostMenu();
        } else if (view.equals(backButton)) {
            finish();
        }
    }

    @Override
    public void onClickAd(String adType) {

    }

    @Override
    public boolean onCloseAd() {
        return false;
    }

    @Override
    public void onCloseMogoDialog() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // reload have page info ?
        threadItem = (TopicItem) getIntent().getExtras().get(
                "BBSItem");

        // The thread arrives as the BBSItem extra and is passed through
        // HistoryStore.fillFromHistory before any page is chosen. reloadThread later reads
        // getLastTime() and getFloor() from it.
        HistoryStore.getInstance().fillFromHistory(threadItem);

        // Lets the window extend outside the screen area.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(Layout.threadActivity);

        this.webView = (BCWebView) findViewById(Id.threadWebView);
        rootLayout = (RelativeLayout) findViewById(Id.threadRoot);
        // The parser comes from the subclass hook and gets the thread item straight away.
        threadController = createParser();
        threadController.page = threadItem;

        gestureDetector = new GestureDetector(getApplicationContext(),
                new ThreadGestureListener(this));

        // init ads
        String adsKey = getAdKey();

        // No ad key means no ad container at all. With a key, ads are still skipped when the
        // ad-free flag is set; otherwise a full-width container is laid over the content at the
        // bottom to hold the AdsMogoLayout.
        if (adsKey != null) {

            if (AdWallHelper.getInstance() != null && AdWallHelper.isAdFree()) {
                Log.v("initAd", "不请求广告");
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = 0;
                params.gravity = Gravity.BOTTOM;

                adContainer = new LinearLayout(getApplicationContext());
                // Color 0 is fully transparent.
                adContainer.setBackgroundColor(0);
                addContentView(adContainer, params);
                adLayout = new AdsMogoLayout(this, adsKey);
                LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                adParams.gravity = Gravity.CENTER;
                adContainer.addView(adLayout, adParams);
                adLayout.setAdsMogoListener(this);
            }
        }

        // init progress view
        progressView = getLayoutInflater().inflate(Layout.loadingProgress, null);
        // The tag is how showProgress and hideProgress find this overlay inside rootLayout.
        progressView.setTag(progressTag);
        progressText = ((TextView) progressView.findViewById(Id.progressText));

        // Every touch on the WebView goes through onTouch and then the gesture detector.
        webView.setOnTouchListener(this);

        webView.setWebViewClient(new ThreadPageWebViewClient(this));
        View thumb = findViewById(Id.scrollThumb);
        RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) thumb.getLayoutParams();


        // Setting 0 puts the custom thumb on the left and 2 puts it on the right, both with the
        // native scrollbar off; 1 hides the thumb and uses the native scrollbar. addRule with 0
        // clears the opposite alignment the layout may carry. Any other value changes nothing.
        switch (AppSettings.getInstance().getScrollPosition()) {
            case 0:
                webView.setVerticalScrollBarEnabled(false);
                thumbParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                thumbParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                thumb.setLayoutParams(thumbParams);
                webView.attachScrollThumb(thumb);
                break;

            case 1:
                thumb.setVisibility(View.GONE);
                webView.setVerticalScrollBarEnabled(true);
                break;

            case 2:
                webView.setVerticalScrollBarEnabled(false);
                thumbParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                thumbParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                thumb.setLayoutParams(thumbParams);
                webView.attachScrollThumb(thumb);
                break;
        }


        // register interface
        webView.addJavascriptInterface(new ThreadJavascriptInterface(this),
                "Android");

        // The thread URL becomes the base URL, so relative image and link addresses in posts
        // resolve against it.
        String url = threadItem.getTitle();
        StringBuilder builder = new StringBuilder();
        boolean dark = AppSettings.getInstance().isNightMode();
        // Rule order matters. setUserModel edits cssRules[1], which is div.fau because img is the
        // first rule, so a rule inserted before div.fau would make the landlord-only toggle act on
        // the wrong elements. Day or night body colors are written straight into the body rule.
        builder.append("")
                .append("<html><head>")
                .append("<meta name=\"viewport\" content=\"width=device-width, user-scalable = no, initial-scale = 1.0\" />")
                .append("<meta name=\"format-detection\" content=\"telephone=no\" />")
                .append("<meta name=\"format-detection\" content=\"email=no\" />")
                .append("<style type=\"text/css\">")
                .append("img{")
                .append("    margin-top:10px;")
                .append("    width:auto;")
                .append("    height:auto;")
                .append("    max-width: 100%;")
                .append("}")

                .append("div.fau{")
                .append("   display:inline;")
                .append("}")

                .append("body{")
                .append("    word-wrap:break-word;")
                .append("    -webkit-touch-callout:none;")
                .append("    padding:0;")
                .append("    font-family:arial,sans-serif;")

                .append("margin: 0;");

        if (dark) {
            builder.append("color:#aaa;")
                    .append(" background-color:#000;");
        } else {
            builder.append("color:#444;")
                    .append(" background-color:#fff;");
        }

        builder.append("}")

                .append("body.night{")
                .append("   background:#000;")
                .append("\t color: #aaa")
                .append("}")

                .append("body.night .header{")
                .append("   border-bottom:1px solid #525252;")
                .append("}")

                .append("body.night .lk{")
                .append("    background-color: #151515;")
                .append("}")

                .append("embed {")
                .append("display:none;")
                .append("}")

                .append("iframe {")
                .append("display:none;")
                .append("}")

                .append(".fromwap {")
                .append("display:none;")
                .append("}")

                .append("div.postcontent{")
                .append("    overflow:hidden;")
                .append("    margin-top:5px;")
                .append("    margin-left:5px;")
                .append("    margin-right:5px;")
                .append("\t  font: 100%/1.618 sans-serif;")
                .append("}")

                .append("div.header{")
                .append("   margin:30px 5px 0px 5px;")
                .append("   font-weight:bold;")
                .append("\t padding-bottom:2px;")
                .append("   border-bottom:1px solid #CCCCCC;")
                .append("}")

                .append("div.header_info{")
                .append("\tmargin-top:2px;")
                .append("   text-align:center;")
                .append("   padding-bottom:16px;")
                .append("}")

                .append("div.er{")
                .append("    text-align:center;")
                .append("    color:#F00;")
                .append("}")

                .append("a.reply{")
                .append("color:#CCC;")
                .append("text-decoration:none; ")
                .append("}")

                .append("div.reply{")
                .append("   font-size:13px;")
                .append("   margin-bottom:10px;")
                .append("   margin-right:10px;")
                .append("   text-align:right;")
                .append("   color:#CCC;")
                .append("}")

                .append("div.lk{")
                .append("    white-space: nowrap;")
                .append("    text-overflow:ellipsis;")
                .append("    overflow:hidden;")
                .append("    margin-left:4px;")
                .append("    margin-right:4px;")
                .append("    padding-left:4px;")
                .append("    padding-right:4px;")
                .append("    padding-top:4px;")
                .append("    line-height:20px;")
                .append("    background-color: #eee;")
                .append("}")
                .append("span.tp{")
                .append("    color:#7BA7E1;")
                .append("    font-size:12px;")
                .append("}")

                .append("span.tb{")
                .append("    color:#777777;")
                .append("    font-size:12px;")
                .append("}")

                .append("span.louzhu{")
                .append("    color:#B05F3C;")
                .append("    font-size:13px;")
                .append("}")

                .append("span.author{")
                .append("    color:#6699FF;")
                .append("    font-size:13px;")
                .append("}")

                .append("span.posttime{")
                .append("    color:#999999;")
                .append("    font-size:13px;")
                .append("    float: right;")
                .append("}")

                .append(".linkBtn{")
                .append("   background-color:#405d81;")
                .append("   color:#fff; text-decoration:  none;")
                .append("   font-size:12px;")
                .append("   line-height:14px;")
                .append("   border-radius:1px;")
                .append("   border:0;")
                .append("   padding:1px 6px 1px 6px;")
                .append("   margin-left:5px;")
                .append("   margin-right:5px;")
                .append("}")

                .append("#authorbnt{")
                .append("   float:left;")
                .append("background-color:#ed8223;")
                .append("   color:#fff; text-decoration:  none;")
                .append("text-align:center;")
                .append("   border-radius:2px;")
                .append("   border:0;")
                .append("   padding:2px;")
                .append("   margin-left:5px;")
                .append("   margin-right:2px;")
                .append("}")

          .append("div#foot_block{")
                .append("text-align:center;")
                .append(" color:#B05F3C;")
                .append("font-size:13px; ")
                .append("padding-bottom:52px;")
            .append("}")

                .append("body.night .longbtn{")
                .append("background-color:#151515;")
                .append("color:#aaa;")
                .append("border-color:#111;")
                .append("}")

                .append(".longbtn{")
                .append("color: #555; ")
                .append("margin:10px 20px 10px 20px;")
                .append("display:block;")
                .append("background-color:#eee;")
                .append("line-height:30px;")
                .append("text-align:center;")
                .append("text-decoration:  none;")
                .append("}")

                .append("object{")
                .append("   display: none;")
                .append("}")


                .append("a.append{")
                .append("   text-decoration:  none;")
                .append("   border:1px solid #777;")
                .append("   text-align:center;")
                .append("   color:#005;")
                .append("font-size:15pt;")
                .append("   padding:2px;")
                .append("}")

                .append("body.night a.append{")
                .append("   color:#777;")
                .append("}")
                .append(
                        ".title {"
                                + "     font-size: 25px;"
                                + " color: #F00;"
                                + " } "
                                + ".sec {"
                                + "     font-size: 18px;"
                                + " } "
                                + ".thr {"
                                + "     font-size: 16px;"
                                + " color: #096;"
                                + " } "
                                + ".imp {"
                                + "     font-size: 18px;"
                                + " color: #F00;}");

        String extraCss = getExtraCss();
        if (extraCss != null) {
            builder.append(extraCss);
        }

        builder.append("</style>")

                .append("<script LANGUAGE=\"JavaScript\" type=\"text/javascript\">")
                .append("function getImageSrc(x,y){")
                .append("    var img = document.elementFromPoint(x,y);")
                .append("    if(img && img.src)")
                .append("    {")
                .append("         Android.setDoubleTapImageURL(img.src);")
                .append("    }")
                .append("}")

                .append("function getURLFromTap(x,y){")
                .append("    var obj = document.elementFromPoint(x,y);")
                .append("    if(obj && obj.href)")
                .append("    {")
                .append("       Android.setTapURL(obj.href);")
                .append("    }")
                .append("}")

                .append("function getTextFromPost(pid){")
                .append("    var obj = document.getElementById(pid);")
                .append("    if(obj)")
                .append("    {")
                .append("      Android.setElmentText(obj.textContent);")
                .append("    }")
                .append("}")


                .append("function setSection(section,value){")
                .append("var s = document.getElementById(section);")
                .append("s.innerHTML = value;")
                .append("}")

                .append("function setUserModel(show){")
                .append("document.styleSheets[0].cssRules[1].style.display = show ? 'inline':'none';")
                .append(" document.getElementById('authorbnt').innerHTML= show ? \"只看楼主\":\"全部跟贴\";")
                .append("}")

                .append("function setFontSize(s1,s2,s3,s4){")
                .append("document.body.style.fontSize = s1;")
                .append("var btn = document.getElementById('authorbnt');")
                .append("btn.style.fontSize=s2;")
                .append("btn.style.lineHeight=s3;")
                .append("btn.style.marginTop=s4;")
                .append("}")

                .append("function displayImage(a){")
                .append("   var imgid = a.href.replace(\"http://showimg/\",\"\");")
                .append("   var img = document.getElementById(imgid);")
                .append("   img.style.display = 'inline';")
                .append("   img.src = img.getAttribute('original');")
                .append("   a.style.display='none';")
                .append("}")

                .append("</script>")

                .append("");

        // The body starts with the night class when night mode is on, the same state applyTheme
        // sets later.
        if (dark) {
            builder.append("<body class= \"night\">");
        } else {
            builder.append("<body>");
        }

        // authorbnt and the three empty sections are the fixed ids the helpers write into.
        // setFontSize and setUserModel both expect authorbnt to exist.
        builder.append("<a id=\"authorbnt\" href = \"http://toguser\">只看楼主</a>")
                .append("<div id=\"head_block\"></div>")
                .append("<div id=\"content_block\"></div>")
                .append("<div id=\"foot_block\"></div>");

        String pageHtml = builder.append("</head>")
                .append("</body></html>")
                .toString();

        // load page
        webView.loadDataWithBaseURL(url, pageHtml, "text/html", "utf-8", null);

        // delay to init page
        Message msg = Message.obtain();
        // Message 0 is queued to arrive fifteen seconds after creation. Earlier copies are removed
        // first so only one is pending.
        msg.what = 0;
        uiHandler.removeMessages(0);
        uiHandler.sendMessageDelayed(msg, 15000L);

        // init bottom bar
        bottomBar = (LinearLayout) findViewById(Id.bottomBar);
        // A clickable bar takes taps on its empty space instead of letting them reach views
        // underneath.
        bottomBar.setClickable(true);

        // init page button
        firstPageButton = (ImageButton) findViewById(Id.firstPageButton);
        firstPageButton.setClickable(true);
        firstPageButton.setOnClickListener(this);
        prevPageButton = (ImageButton) findViewById(Id.prevPageButton);
        prevPageButton.setClickable(true);
        prevPageButton.setOnClickListener(this);
        nextPageButton = (ImageButton) findViewById(Id.nextPageButton);
        nextPageButton.setClickable(true);
        nextPageButton.setOnClickListener(this);
        lastPageButton = (ImageButton) findViewById(Id.lastPageButton);
        lastPageButton.setClickable(true);
        lastPageButton.setOnClickListener(this);
        pageSelectButton = (ImageButton) findViewById(Id.pageSelectButton);
        pageSelectButton.setClickable(true);
        pageSelectButton.setOnClickListener(this);

        backButton = (ImageButton) findViewById(Id.backButton);
        backButton.setClickable(true);
        backButton.setOnClickListener(this);

        menuButton = (ImageButton) findViewById(Id.menuButton);
        menuButton.setClickable(true);
        menuButton.setOnClickListener(this);

        // Theme is applied last because it needs progressView, bottomBar, rootLayout and webView,
        // all set above.
        applyTheme();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu key opens the custom post menu. Returning false keeps the system options menu
        // from showing.
        showPostMenu();
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks for a garbage collection once destruction is done; the runtime may treat it only as
        // a hint.
        Runtime.getRuntime().gc();
    }

    @Override
    public void onFailedReceiveAd() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRealClickAd() {
    }

    @Override
    public void onReceiveAd(ViewGroup adView, String adType) {

        // Only the first ad received sends message 0 at once; later ads do nothing here, since
        // adReceived is never set back to false.
        if (!adReceived) {
            adReceived = true;
            // adjust page
            final Message msg = Message.obtain();
            msg.what = 0;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onRequestAd(String adType) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // When the detector reports an event as handled, returning true consumes it and the
        // WebView's own touch handling skips it. gestureDetector is null after releaseResources.
        return gestureDetector.onTouchEvent(event);
    }


}
