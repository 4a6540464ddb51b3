/*
 * Fetches a feed over HTTP and parses it into a DOM Document, but only after the device reports an
 * active, connected network. GetXMLDocumentFromURL checks connectivity with IsNetworkAvailable,
 * opens the response stream with getHttpRequest and hands that stream to the parser. Failures
 * along this path are logged and turned into a null result, so callers must treat null as meaning
 * no document. IsNetworkAlive and ipToInt form a separate check that asks for a route to a dotted
 * IPv4 address.
 */
package solnolor.rss.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import solnolor.rss.constants.Constants;

import java.io.InputStream;
import java.net.URI;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;

public class Connector {

	private static final String ClassTag= "Connector - ";
	
	public Document GetXMLDocumentFromURL(String RSSFEEDURL, String RoutIP,
			int msTimeOut, Context context) throws Exception {
		Log.d(Constants.tag, ClassTag+"GetXMLDocumentFromURL start");
		// Stays null when the network is down, when the request yields no stream, or when any step
		// throws; the inner catch rethrows, and the outer catch logs and swallows the exception,
		// so only Errors other than FactoryConfigurationError reach the caller.
		Document doc = null;
		try {

			// ================================
			// check for is network is avalibale
			if (IsNetworkAvailable(context)) {

				Log.d(Constants.tag, ClassTag+"RSSFeed start");

				try {

					DocumentBuilderFactory builderFactory = DocumentBuilderFactory
							.newInstance();
					// keep the parser from fetching external entities named in the feed
					try {
						builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
						builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (ParserConfigurationException unsupported) {
						// the parser does not support these features
					}
					// The builder is created before the request, so a parser configuration failure
					// stops the method before any network traffic.
					DocumentBuilder builder = builderFactory.newDocumentBuilder();

					InputStream is = getHttpRequest(RSSFEEDURL, msTimeOut);
					// A null stream comes from a failed request that getHttpRequest logged and
					// swallowed.
					if (is != null) {
						doc = builder.parse(is);
					}

				} catch (Exception e) {
					Log.e(Constants.tag,ClassTag+e.getMessage(), e);
					throw e;
				}
			} else {
				Log.d(Constants.tag, ClassTag+"GetXMLDocumentFromURL end");
			}
		} catch (FactoryConfigurationError fce) {
			Log.e(Constants.tag, ClassTag+"GetXMLDocumentFromURL - "
					+ fce.getMessage(), fce);
		} catch (Exception ex) {
			Log.e(Constants.tag, ClassTag+"GetXMLDocumentFromURL - "
					+ ex.getMessage(), ex);
		}
		return doc;

	}

	public boolean IsNetworkAvailable(Context context) {
		// When there is no active network, getActiveNetworkInfo returns null, the dereference
		// below throws inside the try block, and the method returns false.
		boolean isConnected = false;
		Log.d(Constants.tag, ClassTag+"IsNetworkAvailable start");
		try {

			ConnectivityManager c = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo ni = c.getActiveNetworkInfo();
			isConnected = ni.isConnected();

		} catch (Exception ex) {
			Log.e(Constants.tag, ClassTag+ex.getMessage(), ex);
		}

		Log.d(Constants.tag, ClassTag+"IsNetworkAvailable ends - returns "
				+ isConnected);
		return isConnected;
	}

	/*
	 * Validate the network is alive and is the feed server is avibale
	 */
	public boolean IsNetworkAlive(Context context, String IP) {
		boolean isConnected = false;

		try {

			Log.d(Constants.tag, ClassTag+"IsNetworkAlive start");
			ConnectivityManager c = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo ni = c.getActiveNetworkInfo();
			// requestRouteToHost takes the address packed into an int, which ipToInt builds from
			// the dotted string.
			isConnected = c.requestRouteToHost(ni.getType(),
					(int) ipToInt(IP));
		} catch (Exception ex) {
			Log.e(Constants.tag, ClassTag+ex.getMessage(), ex);
		}
		Log.d(Constants.tag, ClassTag+"IsNetworkAlive returns "+isConnected);
		return isConnected;

	}

	public InputStream getHttpRequest(String url, int msTimeOut)
			throws Exception {

		// Any exception below is logged and leaves this null, so callers get null instead of an
		// exception.
		InputStream result = null;
		try {

			Log.d(Constants.tag, ClassTag+"GetXMLFeed start");

			// Both timeouts use the same millisecond value: the first limits connecting and the
			// second limits waiting for data on the socket.
			HttpParams my_httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(my_httpParams,
					msTimeOut);
			HttpConnectionParams.setSoTimeout(my_httpParams, msTimeOut);
			HttpClient httpClient = new DefaultHttpClient(my_httpParams);


			Log.d(Constants.tag, ClassTag+"performing get " + url);
			
			HttpGet method = new HttpGet(new URI(url));
			HttpResponse response = httpClient.execute(method);
			if (response != null) {
				result = response.getEntity().getContent();
			}

		} catch (Exception ex) {
			Log.e(Constants.tag, ClassTag+ex.getMessage(), ex);
		}
		Log.d(Constants.tag, ClassTag+"GetXMLFeed end");
		return result;
	}

	public static long ipToInt(String addr) {
		String[] addrArray = addr.split("\\.");

		int num = 0;
		for (int i = 0; i < addrArray.length; i++) {
			int power = 3 - i;

			num += ((Integer.parseInt(addrArray[i]) % 256 * Math.pow(256, power)));
		}
		return num;

	}

}
