/*
 * Sends an HTTPS GET request and returns its status code and body text. The constructor keeps the
 * base URL and query parameters and starts an empty header map that callers fill before execute.
 * execute builds the final URL with buildUrl, logs it, opens the connection with the headers and
 * ten-second timeouts, reads the whole body as UTF-8 and wraps the code and body in an
 * HttpResponse. The stream and connection are closed on both the success path and the failure
 * path.
 */
package app.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest
{
  public final String url;
  public final Map<String, String> params;
  /**
   * Raw map whose keys and values are cast to String when sent, so only string pairs may be added.
   */
  public final HashMap headers;

  public HttpGetRequest(String url, HashMap params)
  {
    this.url = url;
    this.params = params;
    this.headers = new HashMap();
  }

  /**
   * Joins the entries as key=value with & between them, in the map's iteration order. Values are
   * URL-encoded as UTF-8, keys are appended as given, and a null value gives key=. The query is
   * joined with ? or, when the base already has a query, with &, unless the base already ends in
   * &. Example: base/p with {a: "x y"} gives base/p?a=x+y, and base/p?k=1 gives base/p?k=1&a=x+y.
   */
  public static String buildUrl(String baseUrl, Map paramsMap)
    throws UnsupportedEncodingException
  {
    StringBuilder builder = new StringBuilder();
    Iterator iterator = paramsMap.entrySet().iterator();
    Map.Entry entry = (Map.Entry)iterator.next();
    builder.append((String)entry.getKey());
    builder.append("=");
    String value;
    if (entry.getValue() != null)
      value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
    else
      value = "";
    builder.append(value);
    while (iterator.hasNext())
    {
      entry = (Map.Entry)iterator.next();
      builder.append("&");
      builder.append((String)entry.getKey());
      builder.append("=");
      if (entry.getValue() != null)
        value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
      else
        value = "";
      builder.append(value);
    }
    String query = builder.toString();
    if (query.isEmpty())
      return baseUrl;
    String result;
    if (baseUrl.contains("?"))
    {
      String suffix;
      if (!baseUrl.endsWith("&"))
        suffix = "&" + query;
      else
        suffix = query;
      result = baseUrl + suffix;
    }
    else
    {
      result = baseUrl + "?" + query;
    }
    return result;
  }

  public final HttpResponse execute()
    throws IOException
  {
    String body = null;
    InputStream inputStream = null;
    HttpsURLConnection connection = null;
    int responseCode;
    try
    {
      String requestUrl = buildUrl(this.url, this.params);
      String message = "GET Request URL: " + requestUrl;
      // Level 2 is Log.VERBOSE, so the URL is logged only when verbose logging is enabled for that
      // tag.
      if (Log.isLoggable("FirebaseCrashlytics", 2))
      {
        Log.v("FirebaseCrashlytics", message, null);
      }
      connection = (HttpsURLConnection)new URL(requestUrl).openConnection();
      // Both values are milliseconds, so connecting may take ten seconds and so may each read.
      connection.setReadTimeout(10000);
      connection.setConnectTimeout(10000);
      connection.setRequestMethod("GET");
      Iterator iterator = this.headers.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry header = (Map.Entry)iterator.next();
        connection.addRequestProperty((String)header.getKey(), (String)header.getValue());
      }
      connection.connect();
      responseCode = connection.getResponseCode();
      // HttpURLConnection.getInputStream throws for error status codes, which sends control to the
      // catch block, so no HttpResponse is built for them.
      inputStream = connection.getInputStream();
      if (inputStream != null)
      {
        Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        // Reads in 8192-char chunks until end of stream. Appending only the chars just read keeps
        // leftovers in the buffer out of the body.
        char[] buffer = new char[8192];
        StringBuilder builder = new StringBuilder();
        int read;
        while ((read = reader.read(buffer)) != -1)
        {
          builder.append(buffer, 0, read);
        }
        body = builder.toString();
      }
    }
    catch (Throwable error)
    {
      // Frees whichever resources were opened, then rethrows the same error unchanged.
      if (inputStream != null)
        inputStream.close();
      if (connection != null)
        connection.disconnect();
      throw error;
    }
    if (inputStream != null)
      inputStream.close();
    connection.disconnect();
    return new HttpResponse(responseCode, body);
  }
}
