/*
 * Status code and body text, null when there was no stream.
 */
package app.net;

public final class HttpResponse
{
  public final String body;
  public final int code;

  public HttpResponse(int code, String body)
  {
    this.code = code;
    this.body = body;
  }
}
