/*
 * Endpoint addresses for the app's network calls, kept as public static Strings that other code
 * reads directly. The fields are not final, so any code can reassign one at runtime and change
 * what later requests use.
 */
package com.valnerix.wj.qhtzpt.Utils;

public class ApiUrls {
    /**
     * Holds the same value as apiRootUrl; changing one field does not change the other.
     */
    public static String apiBaseUrl = "http://news-api.example/api/";
    public static String cngoldImgUrl = "http://news-api.example/index.php/Home/interface11/cngold_img";
    public static String cngoldArticleUrl = "http://news-api.example/index.php/Home/interface4/cngold_acticle";
    public static String apiRootUrl = "http://news-api.example/api/";

    public static String registeredUrl = "http://sms-api.example/api/Sms/registered";    //注册接口
    public static String sendSmsUrl = "http://sms-api.example/api/Sms/sendSms";    //短信接口


    public static String cngoldChannelUrl = "http://news-api.example/index.php/home/interface11/cngold_kx/channel/gjs";
    public static String cngoldQuoteUrl = "http://news-api.example/index.php/home/interface11/cngold_hq";     //行情
    /**
     * Unlike the other entries, this one addresses its host by a numeric IP.
     */
    public static String cngoldUrl = "http://203.0.113.10/index.php/Home/interface2/cngold";

    /**
     * Holds the same value as cngoldArticleUrl.
     */
    public static String cngoldArticleUrl2= "http://news-api.example/index.php/Home/interface4/cngold_acticle";
    public static String newsFastUrl = "http://news-api.example/index.php/Home/interface5/news_fast";     //快讯文章
}
