/*
 * Wraps URLConnection stream reads, the HttpURLConnection response-code and disconnect calls, and
 * WebView loads. Each method logs, reports the URL, data or stream with the package name in
 * companyName, and makes the real call. When urlConnectionGetInputStream on an HttpURLConnection
 * yields an f, that f is put into NetworkBridge.a, keyed by the connection.
 * httpUrlConnectionDisconnect later removes that entry and calls a() on it before disconnecting.
 * The entry is therefore released only if the disconnect also goes through this class.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class BytedanceNetworkBridge {
    /**
     * This package name is passed with every report made from this class.
     */
    final static String companyName = "com.bytedance.sdk.openadsdk";

    public static InputStream urlConnectionGetInputStream(URLConnection targetInstance) throws IOException {

        Logger.d("BytedanceNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BytedanceNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        // The URL and headers are read before getInputStream. The stream then goes to
        // CreativeInfoManager.a together with them.
        String urlString = targetInstance.getURL().toString();
        Map<String,List<String>> headerFields = targetInstance.getHeaderFields();

            // The caller receives the value returned by CreativeInfoManager.a, not necessarily the
            // connection's own stream.
            InputStream result = CreativeInfoManager.a(companyName, urlString, targetInstance.getInputStream(), headerFields);

        // register wrapped HTTP streams so the connection can be followed until disconnect
        if((targetInstance instanceof HttpURLConnection) && (result instanceof f))
        {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:"+targetInstance+" and stream: "+result);
            f newResult = (f) result;
            HttpURLConnection httpURLConnection = (HttpURLConnection)targetInstance;
            // The connection is the key, so the same HttpURLConnection object must later be passed
            // to httpUrlConnectionDisconnect to find this entry.
            NetworkBridge.a.put(httpURLConnection, newResult);
            newResult.a(httpURLConnection);
        }


        return result;

    }
    public static int httpUrlConnectionGetResponseCode(HttpURLConnection targetInstance) throws IOException {
            Logger.d("BytedanceNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BytedanceNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

            // The response code is read before reporting and returned exactly as the connection
            // gave it. An error status (400 and above) has no input stream, so its error stream is
            // reported.
            int result =  targetInstance.getResponseCode();

            // HttpURLConnection.getInputStream throws for error statuses, hence the branch. For
            // example, 404 is 400 or above, so the error stream is reported, while 200 or 302
            // report the input stream. getErrorStream can be null when the server sent no body.
            CreativeInfoManager.a(companyName, targetInstance.getURL().toString(), result >= HttpURLConnection.HTTP_BAD_REQUEST ? targetInstance.getErrorStream() : targetInstance.getInputStream(), targetInstance.getHeaderFields());
            return  result;

    }
    public static void httpUrlConnectionDisconnect(HttpURLConnection targetInstance){
            Logger.d("BytedanceNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BytedanceNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
            try {
                Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
                // remove returns null when nothing was stored, for example when the stream was not
                // an f or getInputStream was never called through this class.
                f newResult = NetworkBridge.a.remove(targetInstance);
                if(newResult!=null) {
                    newResult.a();
                }
            }catch (Throwable e){

            }
            targetInstance.disconnect();


    }
    public static void webviewLoadUrl(WebView targetInstance, String urlString){
            Logger.d("BytedanceNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BytedanceNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
            Logger.d("SafeDKNetwork", "webviewLoadUrl. url: "+urlString);
            // The URL is logged before loadUrl, so it is recorded even if the load fails.
            NetworkBridge.logWebviewLoadURLRequest(targetInstance,urlString);

            targetInstance.loadUrl(urlString);

    }
    public static void webviewLoadUrl(WebView targetInstance, String urlString, Map<String,String> headers){
        Logger.d("BytedanceNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BytedanceNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;Ljava/util/Map;)V");
            Logger.d("SafeDKNetwork", "webviewLoadUrl. url: "+urlString);
            NetworkBridge.logWebviewLoadURLRequest(targetInstance,urlString);

            targetInstance.loadUrl(urlString,headers);

    }

    public static void webviewLoadDataWithBaseURL(WebView targetInstance, String baseUrl,
                                                  String data, String mimeType, String encoding, String historyUrl){
            Logger.d("BytedanceNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BytedanceNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
            // The base URL, the HTML data and the WebView's toString are reported before the
            // content is handed to the WebView.
            CreativeInfoManager.a(baseUrl, data, targetInstance.toString(),companyName);
            targetInstance.loadDataWithBaseURL(baseUrl,data,mimeType,encoding,historyUrl);



    }

    public static void webviewLoadData(WebView targetInstance, String data, String mimeType, String encoding){
            Logger.d("BytedanceNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BytedanceNetworkBridge;->webviewLoadData(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
            // loadData takes no base URL, so companyName takes the first argument position that
            // baseUrl holds in the call above.
            CreativeInfoManager.a(companyName, data, targetInstance.toString(),companyName);
            targetInstance.loadData(data,mimeType,encoding);

    }
}
