package com.melletix.k9.utility;

/**
 * Class to club all the webapi related paths.
 */
public class WebApiPaths {
    /**
     * Relative paths with no leading slash; the base URL needs a trailing slash.
     */
    public static String signupPath = "webapi/createuser/signupXgenMail.jsp";
    public static String trackPath = "webapi/track/track.jsp";
    public static String sendMailPath = "webapi/mail/sendmail.jsp";

    /**
     * The fixed addresses that the app calls, one field each.
     */
    public static String domainLookupUrl = "https://www.vendor.example/api/domain_get.php";
    public static String webLoginDomainLookupUrl = "https://www.mailservice.example/api/domain_get.php";
    public static String trackingHost = "https://mail.provider.example/";
    public static String pushSendUrl = "https://fcm.googleapis.com/fcm/send";
    public static String attendancePortalUrl = "http://203.0.113.10:7777";
}
