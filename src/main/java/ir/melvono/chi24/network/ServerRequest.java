/*
 * Builds and sends one HTTP POST to a fixed URL and keeps the reply for later reads. Callers queue
 * form fields with addParam and headers with addHeader, then call send, which gathers device
 * identifiers, signs the field list with RequestHasher into a custom header and hands the request
 * to execute. execute reads the status, stores any Set-Cookie in the shared AppConfig.cookie that
 * later sends attach, reports non-OK statuses through ServerApi, and decodes the body, gunzipping
 * it when asked or when a header says gzip. Results are read afterwards through getServerResponse,
 * getStatusCode and getReasonPhrase.
 */
package ir.melvono.chi24.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import ir.melvono.chi24.functions.AppConfig;
import ir.melvono.chi24.functions.RequestHasher;

public class ServerRequest {

	/**
	 * Both lists hold BasicNameValuePair items; headers are copied onto the request in send, while
	 * params are hashed and, when not zipping, sent as the form body.
	 */
	private ArrayList headers;
	private ArrayList params;
	private String url;
	private String serverResponse;
	private Context context;

	/**
	 * Counts server reports made by this instance; the check allows values 0 through 5, so at most
	 * six reports are sent.
	 */
	private int retryCount = 0;
	/**
	 * Stays 0 until a response arrives, and keeps its last value if a later send fails before
	 * getting one.
	 */
	private int statusCode;
	private String reasonPhrase;

	// device identifiers used to hash the request
	private String androidId;
	private String deviceId;
	private String macAddress;
	/**
	 * Picked anew on each send, from 1 to 19, and fed to the hash.
	 */
	private int functionNumber;

	public ServerRequest(String url, Context context) {
		this.url = url;
		this.params = new ArrayList();
		this.headers = new ArrayList();
		this.context = context;
	}

	// a read that breaks off throws, so a cut reply is not taken as whole
	private static String readStream(InputStream stream) throws IOException {
		// Lines are rejoined with a newline after each one, so a non-empty result always ends in a
		// newline and CRLF endings come back as LF.
		BufferedReader rd = new BufferedReader(new InputStreamReader(stream));
		String line;
		StringBuilder ans = new StringBuilder();
		try {
			while ((line = rd.readLine()) != null) {
				ans.append(line + "\n");
			}
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ans.toString();
	}

	// Method for send GET and POST requests
	private void execute(HttpUriRequest httprequest, String Url, boolean canzip) {
		// creating http client
		HttpClient client = new DefaultHttpClient();

		HttpResponse response;

		try {

			response = client.execute(httprequest);

			statusCode = response.getStatusLine().getStatusCode();

			System.out.println("responseCode is :" + statusCode);
			// this line is getting the reason phrase of the server
			this.reasonPhrase = response.getStatusLine().getReasonPhrase();

			// a status other than OK is reported to the server, at most a few times
			if (statusCode != HttpStatus.SC_OK && retryCount <= 5) {
				retryCount++;
				ServerApi.sendReport(context, String.valueOf(statusCode),
						reasonPhrase, params.toString(),
						String.valueOf(functionNumber), androidId, deviceId,
						macAddress);
			}

			// A Set-Cookie header overwrites the shared cookie, so with several the last one wins;
			// any header whose value is exactly gzip, such as Content-Encoding: gzip, forces
			// gunzipping.
			for (Header header : response.getAllHeaders()) {
				if (header.getName().equals("Set-Cookie")) {
					AppConfig.cookie = header.getValue();
				}
				if (header.getValue().equals("gzip")) {
					canzip = true;
				}
			}

			HttpEntity entity = response.getEntity();

			// With no entity, serverResponse keeps its previous value, which is null on a first
			// send.
			if (entity != null) {
				InputStream instream = entity.getContent();

				if (canzip) {
					serverResponse = readStream(new GZIPInputStream(
							new BufferedInputStream(instream)));

				} else {
					serverResponse = readStream((instream));
					System.out.println("server MD5 : " + serverResponse);

				}

				instream.close();

			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// On a network failure no response is stored and the status fields keep their old
			// values.
			e.printStackTrace();
			System.out.println("internet is disconected !");
			// requests run off the main thread: the toast is shown on it
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "Internet is Disconected !",
							Toast.LENGTH_SHORT).show();
				}
			});
		} finally {
			// A new client is made for each call, so its connections are released here whether or
			// not the call succeeded.
			client.getConnectionManager().shutdown();
		}
	}

	// this method will return the server response
	public String getServerResponse() {
		return serverResponse;

	}

	/**
	 * Blank or whitespace-only values are dropped, so both the body and the hash skip that field;
	 * double quotes become &quot;.
	 */
	public void addParam(String name, String value) {
		if (value.trim().length() >= 1) {
			params.add(new BasicNameValuePair(name, value.replaceAll("\"",
					"&quot;")));
		}

	}

	// Main Send Method
	public void send(boolean canzip) {
		HttpPost request = new HttpPost(url);
		// The shared cookie is sent only when longer than two characters; it goes into the headers
		// list, so each further send on the same instance adds it once more.
		if (AppConfig.cookie.length() > 2) {
			addHeader("Cookie", AppConfig.cookie);
		}
		for (NameValuePair h : (ArrayList<NameValuePair>) headers) {
			request.addHeader(h.getName(), h.getValue());
		}

		// The list text with spaces removed is what gets hashed, for example [a=1, b=x y] becomes
		// [a=1,b=xy].
		String paramOut = params.toString();
		paramOut = paramOut.replace(" ", "");

		try {
			// Each identifier falls back to "0" if its lookup throws, for instance when a service
			// is absent or access is refused.
			this.androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception re) {
			androidId = "0";
		}

		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			this.deviceId = telephonyManager.getDeviceId();
		} catch (Exception re) {
			deviceId = "0";
		}
		try {
			WifiManager wifiMan = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
			this.macAddress = wifiInf.getMacAddress();
		} catch (Exception re) {
			macAddress = "0";
		}

		// nextInt(19) yields 0 to 18, so after the increment functionNumber is 1 to 19 and the
		// header suffix is 111 to 129.
		this.functionNumber = new Random().nextInt(19);
		functionNumber = functionNumber + 1;
		System.out.println("String Is:" + paramOut);
		System.out.println("function number is :" + functionNumber);

		try {
			// A null id makes equals throw, and the catch turns it into "0", so the hasher never
			// receives null.
			if (androidId.equals(null)) {
				androidId = "0";
			}
		} catch (Exception re) {
			androidId = "0";
		}
		try {
			if (deviceId.equals(null)) {
				deviceId = "0";
			}
		} catch (Exception re) {
			deviceId = "0";
		}

		try {
			if (macAddress.equals(null)) {
				macAddress = "0";
			}
		} catch (Exception re) {
			macAddress = "0";
		}

		// Colons are stripped from the MAC, so aa:bb:cc:dd:ee:ff reaches the hasher as
		// aabbccddeeff.
		String stringToIsa = RequestHasher.hash(androidId, deviceId,
				macAddress.replaceAll(":", ""), paramOut, functionNumber);
		System.out.println("Hashed is :" + stringToIsa);

		// hash followed by the function number offset by 110
		request.addHeader("smtp",
				stringToIsa + String.valueOf(functionNumber + 110));

		request.addHeader("User-Agent", "Seraj Mobile Application");

		// When canzip is true no body is attached; the params still shape the hash but are not
		// sent.
		if (!((canzip)) && !params.isEmpty()) {
			try {
				request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}

		// Blocks the calling thread until the reply is read; the results are then available
		// through the getters.
		execute(request, url, canzip);

	}

	public String getReasonPhrase() {
		return reasonPhrase;
	}

	public void addHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));

	}

	public int getStatusCode() {
		return statusCode;
	}

}
