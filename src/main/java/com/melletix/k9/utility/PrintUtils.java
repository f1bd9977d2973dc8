/*
 * Prints an email by building one HTML page from its subject, sender, recipients, sent date, body
 * and attachment list. The page is loaded into an offscreen WebView, and a print job starts once
 * the page has finished loading. Printing waits for onPageFinished because the WebView renders
 * asynchronously after loadDataWithBaseURL returns.
 */
package com.melletix.k9.utility;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melletix.k9.helper.FileSizeFormatter;
import com.melletix.k9.mail.Address2;
import com.melletix.k9.mail.Message;
import com.melletix.k9.message.Attachment2;
import com.melletix.k9.message.MessageContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PrintUtils {


    public static void printMessage(final Context context, final MessageContent message) {

        final WebView wv = new WebView(context);
        wv.setWebViewClient(new WebViewClient() {
            // Returning false keeps any navigation inside this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return (false);
            }

            public void onPageFinished(WebView view, String url) {

                Log.i("PrintUtils", "page finished loading " + url);
                // The print framework exists only from Android 4.4, so on older versions the page
                // loads but nothing is printed.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
                    PrintDocumentAdapter printAdapter = wv.createPrintDocumentAdapter();
                    printManager.print(message.message.getSubject()+" Document", printAdapter, new PrintAttributes.Builder().build());
                }

            }
        });
        String pdfHeader = "<img src=\"logo.png\">";
        pdfHeader += "<hr>";
        // Subject, addresses and attachment names are escaped so that they render as text
        String subject = "<h3>" + TextUtils.htmlEncode(String.valueOf(message.message.getSubject())) + "</h3>";
        subject += "<hr>";
        String header = "<h4>" + TextUtils.htmlEncode(String.valueOf(formatAddresses(message.message.getFrom()))) + "</h4>";
        header += "<h5>To :" + TextUtils.htmlEncode(String.valueOf(formatAddresses(message.message.getRecipients(Message.RecipientType.TO)))) + "</h5>";
        // The pattern gives a four-digit year, short month name, day and 24-hour time, in the
        // device's default locale.
        header += "<h6>Date :" + new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss").format(message.message.getSentDate()) + "</h6>";
        header += "<br/><br/>";
        // The body text is appended as HTML markup, unlike the escaped header fields.
        String html = "<html><body>" + pdfHeader + subject + header + message.text;
        if(message.message.hasAttachments()){
            html+=formatAttachments(context,message.attachments);
        }
        html += "</body></html>";

        try {
            // The asset base URL lets the relative logo.png in the header resolve from the app's
            // assets folder.
            wv.loadDataWithBaseURL("file:///android_asset/", html, "text/HTML", "UTF-8", null);
        }catch (RuntimeException e){
            e.printStackTrace();
        }

    }

    /**
     * Formats each address as "Name <address>" when it has a display name and as the bare address
     * otherwise, then joins them with CommonUtils.joinCommaList. A null array throws
     * NullPointerException in the loop.
     */
    private static String formatAddresses(Address2[] addresses) {
        ArrayList<String> list = new ArrayList<>();
        for (Address2 ad : addresses) {
            String name = ad.getPersonal();
            if (!TextUtils.isEmpty(name)) {
                list.add(name + " <" + ad.getAddress() + ">");
            } else {
                list.add(ad.getAddress());
            }
        }

        return CommonUtils.joinCommaList(list);
    }


    private static String formatAttachments(Context c,List<Attachment2>attachments){
        String html ="<hr>";
        for(Attachment2 attachment:attachments){
            // Each attachment line holds its escaped name, three non-breaking spaces and its size
            // as formatted by FileSizeFormatter.
            html+="<h5>"+TextUtils.htmlEncode(String.valueOf(attachment.displayName))+"&nbsp;&nbsp;&nbsp;"+ FileSizeFormatter.formatSize(c,attachment.size)+"</h5><br/>";
        }

        return html;
    }
}
