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
}
