/*
 * Opens an HttpURLConnection for a URL; opening may throw IOException.
 */
package ads;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface HttpConnectionFactory 
{
  HttpURLConnection openConnection(URL url) throws IOException;
}
