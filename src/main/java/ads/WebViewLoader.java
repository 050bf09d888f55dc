package ads;

import android.webkit.WebView;

/**
 * WebView methods must run on the UI thread, so this work is packaged as a Runnable.
 */
final class WebViewLoader implements Runnable 
{
  private Game owner;
  
  /**
   * The WebView to update.
   */
  private final WebView webView;
  
  /**
   * The url to load into the WebView.
   */
  private final String url;
  
  /**
   * The html to load into the WebView.
   */
  private final String html;
  
  public WebViewLoader(Game owner, WebView webView, String url, String html) {
    this.owner = owner;
    this.webView = webView;
    this.url = url;
    this.html = html;
  }
  
  @Override
  public void run() 
  {
    if (html != null) {
      // url serves as the base URL, so relative links in the html resolve against it.
      webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
    } else {
      webView.loadUrl(url);
    }
  }
  
}
