/*
 * Two helpers for showing server text: one parses HTML into styled text for a TextView, and the
 * other wraps a fragment in a full page for a WebView.
 */
package com.norvinor.sdk;

import android.text.Html;

public class HtmlUtil {

    /** html 文本转为 TextView 可显示的内容 */
    public static CharSequence parseHtml(String html) {
        return Html.fromHtml(html);
    }

    /** 包装成完整页面，供 WebView.loadDataWithBaseURL 使用：适配屏幕宽度，图片不超出 */
    public static String formatContent(String content) {
        // content is inserted as raw markup and is not escaped.
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">"
                + "<style>body{margin:0;padding:8px;word-wrap:break-word;}img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + content + "</body></html>";
    }
}
