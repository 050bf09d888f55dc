package ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.google.ads.util.AdUtil;

/**
 * A {@code DownloadListener} that opens a downloaded url in an Activity able
 * to view it.
 */
final class DownloadStartListener implements DownloadListener 
{
  /**
   * The activity is looked up through owner each time a download starts.
   */
  private AdWebView owner;
  
  /**
   * Creates a {@code DownloadStartListener} with the given
   * {@link AdWebView}.
   */
  DownloadStartListener(AdWebView owner) {
    this.owner = owner;
  }

  /**
   * If the given {@code url} can successfully be handled, then open it in an
   * Activity; otherwise, log an error.
   */
  @Override
  public void onDownloadStart(String url, String userAgent,
                              String contentDisposition, String mimeType,
                              long contentLength) {
    try {
      Intent startIntent = new Intent(Intent.ACTION_VIEW);
      startIntent.setDataAndType(Uri.parse(url), mimeType);

      // When there is no activity, or AdUtil.a rejects the intent, nothing is started or logged.
      Activity activity = owner.getActivity();
      if (activity != null && AdUtil.a(startIntent, activity)) {
        activity.startActivity(startIntent);
      }
    } catch (ActivityNotFoundException e) {
      com.google.ads.util.k_2.a("Couldn't find an Activity to view url/mimetype: " +
        url + " / " + mimeType);
    } catch (Throwable t) {
      com.google.ads.util.k_2.b("Unknown error trying to start activity to view URL: " + url, t);
    }
  }
}
