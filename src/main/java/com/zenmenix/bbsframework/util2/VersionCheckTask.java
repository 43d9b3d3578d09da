/*
 * Fetches an XML version descriptor in the background and compares it with the installed version
 * code. fetchVersion reads the first version, message and url elements and stores the message on
 * the checker. It returns the url only when the remote version is higher than this package's
 * versionCode. onFinish then calls the listener with that url and message, so nothing is reported
 * when no update exists or a step fails.
 */
package com.zenmenix.bbsframework.util2;

import android.content.pm.PackageInfo;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import com.zenmenix.bbsframework.task.WeakTask;

/**
 * 检查APK版本的后台任务
 */
final class VersionCheckTask extends WeakTask {
    public VersionCheckTask(UpdateChecker checker) {
        super(checker);
    }

    @Override
    protected Object runInBackground(Object target, Object[] params) {
        return fetchVersion((UpdateChecker)target, (String[])params);
    }

    /**
     *  获取版本信息
     *  @param  params:  第一个元素是获取版本信息的网址
     *  @return
     *      成功找到更高版本 ，则返回下载地址
     *      不存在更高版本，则返回null
     */
    private static String fetchVersion(UpdateChecker uc, String... params) {
        // params[0] is the descriptor URL that checkForUpdate passes in.
        String source = params[0];
        String newVersionUrl = null;
        int newVersion = 0;
        try {
            InputStream inputStream = HttpUtil.openStream(source);
            if (inputStream != null) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // refuse DOCTYPE declarations so that no external entities are resolved
                try {
                    // A parser that does not know this feature throws here, and parsing goes on
                    // with only entity expansion turned off.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                }
                factory.setExpandEntityReferences(false);
                DocumentBuilder documentBuilder = factory.newDocumentBuilder();
                Document document;
                // The stream is closed whether parsing succeeds or throws.
                try {
                    document = documentBuilder.parse(inputStream);
                } finally {
                    inputStream.close();
                }

                // 读取版本号
                NodeList nodeList = document.getElementsByTagName("version");
                if (nodeList != null && nodeList.getLength() > 0) {
                    String nodevalue = nodeList.item(0).getTextContent();
                    // A missing version element leaves newVersion at 0, so no update is reported
                    // for any installed code of 0 or more. Non-numeric text throws
                    // NumberFormatException, which is caught below, and the result is null.
                    newVersion = Integer.parseInt(nodevalue);
                }

                // 读取消息
                uc.message = null;
                nodeList = document.getElementsByTagName("message");
                if (nodeList != null && nodeList.getLength() > 0) {
                    uc.message = nodeList.item(0).getTextContent();
                }

                PackageInfo packageInfo = uc.appContext.getPackageManager().getPackageInfo(uc.appContext.getPackageName(), 0);
                int myVersion = packageInfo.versionCode;
                // For example, a remote version of 12 with an installed versionCode of 11 returns
                // the url text, while an installed code of 12 returns null.
                if (newVersion > myVersion) {
                    // 读取下载网址
                    nodeList = document.getElementsByTagName("url");
                    // A newer version without a url element still returns null.
                    if (nodeList != null && nodeList.getLength() > 0) {
                        newVersionUrl = nodeList.item(0).getTextContent();
                    }
                }
            }
        } catch (Exception | NetworkException e) {
            e.printStackTrace();
        }

        return newVersionUrl;
    }

    @Override
    protected void onFinish(Object target, Object result) {
        UpdateChecker checker = (UpdateChecker)target;
        String url = (String) result;
        super.onFinish(checker, url);
        // message may be null when the descriptor has no message element.
        if (checker.listener != null && url != null) {
            checker.listener.onVersionChecked(url, checker.message);
        }
    }
}
