package app.common;

/**
 * The keywords the tag cloud offers for search.
 */
public class Labels {
    public static String[] values = {"动作", "喜剧", "爱情", "科幻", "悬疑", "动画", "纪录片", "综艺", "战争", "恐怖"};
}
