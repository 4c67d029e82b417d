/*
 * Wraps the app's REST server in static calls that each build an http URL from the shared ip
 * field, usually check connectivity first, attach the session token header read from the
 * application at call time, and hand the request to one shared AsyncHttpClient. Results reach the
 * caller's IHttpCallBack through MyAsyncHttpResponseHandler, which turns the raw response bytes
 * into a String or null. Most methods differ only in path, HTTP verb and body, and ids or paging
 * values are appended to the path with '_' and '&' rather than sent as query parameters.
 * httpSaveHeader is the exception: it writes a multipart upload by hand over HttpURLConnection and
 * blocks the calling thread until the server answers. Register, login and password reset send no
 * token header; every other request carries whatever token the application holds when the method
 * runs.
 */
package com.valribex.net;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valribex.HFApplication;
import com.valribex.R;
import com.valribex.config.Constants;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

/**
 * Has no instance state: every member is static, so all callers share the same client, ip and
 * debug values.
 */
public class HttpApi {
	private static final String TAG = "HttpApi";
	/**
	 * Resolved once when the class is first loaded, so the application instance must already exist
	 * by then; every asynchronous request in this class goes through this single client and its
	 * settings.
	 */
	private static AsyncHttpClient client = HFApplication.getIns().getAsynClient();
	/** The server address; the system property valribex.server points the app at another one (the stub server). */
	static String ip = System.getProperty("valribex.server", "203.0.113.10:80");
	/**
	 * Not final, so package code can switch it; when true the response handler logs every response
	 * body, successful or failed, to MyLog.
	 */
	static boolean debug = true;

	/**
	 * Returns false and shows a short toast when Utils reports no network; callers then return at
	 * once, so their IHttpCallBack gets neither onStart nor any result. Toast.makeText needs a
	 * thread with a Looper, which in practice means calling these methods from the UI thread.
	 */
	private static boolean checkNework(Context ctx) {
		if (!Utils.isNetworkAvaliable(ctx)) {
			Toast.makeText(ctx, ctx.getString(R.string.tip_network_error),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Registers a new account by posting a JSON object without a token header, since no session
	 * exists yet.
	 */
	public static void httpRegister(Context ctx, String user, String password,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;

		final String urlPrefix = "http://" + ip;
		String url = "";
		url = urlPrefix + "/api/register";
		MyLog.d(TAG, url);
		HashMap<String, Object> map = new HashMap<String, Object>();
		// an address containing '@' is an e-mail, anything else a mobile number
		if (user.contains("@")) {
			map.put("email", user);
		} else {
			map.put("mobile", user);
		}
		map.put("password", password);
		// The language key is fixed here and is not taken from the device locale.
		map.put("langKey","zh-cn");
		// fastjson serialises the HashMap, so the key order in the JSON follows the map's
		// iteration order and not the order of the put calls.
		String jsonString = JSON.toJSONString(map);
		StringEntity entity = null;
		// If the encoding were refused, entity would stay null and the post below would still go
		// out with no body.
		try {
			entity = new StringEntity(jsonString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Authenticates without a token header; the session token later sent by the other methods is
	 * not set here, so whatever stores it must act on this call's result.
	 */
	public static void httpLogin(Context ctx, String user, String password,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		final String urlPrefix = "http://" + ip;
		String url = "";
		url = urlPrefix + "/api/authenticate";
		// The account and password go form-encoded (UTF-8) in the body, not in the url.
		RequestParams param = new RequestParams();
		param.put("username", user);
		param.put("password", password);
		// Only the user name is logged; the password never reaches MyLog.
		MyLog.d(TAG, url + " username=" + user);
		client.post(url, param, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Fetches the current account with a GET carrying only the token header; the null passed after
	 * the headers means no query parameters.
	 */
	public static void httpGetProfile(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		final String urlPrefix = "http://" + ip;
		String url = "";
		url = urlPrefix + "/api/account";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Uploads a profile picture synchronously: it opens a connection, streams the file, reads the
	 * whole reply and calls cb on the calling thread before returning. It must run off the Android
	 * main thread, which rejects network I/O, and it does no connectivity check. When file is null
	 * no request body is written, no response is read and cb is never called.
	 */
	public static void httpSaveHeader(File file, IHttpCallBack cb) {
		final String urlPrefix = "http://" + ip;
		String url = "";
		url = urlPrefix + "/api/account/uploadHeadShot_an";

		// Five seconds, used for both the connect and the read timeout, so a slow upload or reply
		// surfaces as an IOException routed to cb.onError.
		int TIME_OUT = 1000 * 5;
		String CHARSET = "UTF-8";
		// A fresh random boundary per call makes it very unlikely that the marker line appears
		// inside the image bytes.
		String BOUNDARY = UUID.randomUUID().toString();
		String CONTENT_TYPE = "multipart/form-data";
		String PREFIX = "--";
		String LINE_END = "\r\n";
		try {
			URL url1 = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			// The token header is set together with the other request properties because they must
			// all be in place before getOutputStream opens the connection.
			conn.setRequestProperty("Charset", CHARSET);
			// 设置请求头参数
			conn.setRequestProperty(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication.getIns()
					.getToken());
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
					+ BOUNDARY);
			// An extra request header named "file" with value "header", separate from the
			// multipart field also named "file" below.
			conn.setRequestProperty("file", "header");
			OutputStream outputSteam = null;
			// Opening the output stream is what actually connects, so nothing is sent to the
			// server unless a file is given.
			if (file != null) {
				outputSteam = conn.getOutputStream();
				DataOutputStream dos = new DataOutputStream(outputSteam);
				// Builds the part header; with a file called a.png the stream starts
				// "--<boundary>\r\nContent-Disposition: form-data; name=\"file\";
				// filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n" followed by the raw
				// bytes.
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				/**
				 * name 的值 "file" 是服务器端用来取文件的 key，
				 * filename 是文件的名字，包含后缀名
				 */

				sb.append("Content-Disposition: form-data; name=\"file\"; filename=\""
						+ file.getName() + "\"" + LINE_END);
				// The part is labelled image/png whatever format the file really holds.
				sb.append("Content-Type: image/png" + LINE_END);
				sb.append(LINE_END);
				// writeBytes keeps only the low eight bits of each char, so the header text, file
				// name included, goes out as one byte per character.
				dos.writeBytes(sb.toString());
				InputStream is = new FileInputStream(file);
				// Copies the file in 1 KB chunks; the last read usually fills fewer bytes, which
				// is why only len bytes of the buffer are written each time.
				byte[] bytes = new byte[1024];
				int len = 0;
				while ((len = is.read(bytes)) != -1) {
					dos.write(bytes, 0, len);
				}
				is.close();
				// The CRLF ends the file part, and the closing marker is the boundary with "--" on
				// both sides, "--<boundary>--\r\n", which tells the server no more parts follow.
				dos.write(LINE_END.getBytes());
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
						.getBytes();
				dos.write(end_data);
				// Flushing and closing the request stream before getResponseCode completes the
				// request; the response code read then blocks until the server answers or the read
				// timeout runs out.
				dos.flush();
				dos.close();
				/**
				 * 获取response
				 */
				int res = conn.getResponseCode();
				// Collects the reply body line by line with the line breaks dropped, so a
				// multi-line reply arrives as one joined string.
				StringBuffer responseResult = new StringBuffer();
				MyLog.d(TAG, "response code=" + res + "" + conn.toString());
				// Only an exact 200 counts as success; any other code, including other 2xx codes,
				// goes to cb.onError with whatever error body was sent.
				if (res == 200) {
					InputStream in = conn.getInputStream();
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(in));
					String line = null;
					while ((line = bufferedReader.readLine()) != null) {
						responseResult.append(line);
					}
					// The callback runs before the reader is closed and on this same worker
					// thread, so UI work inside it must be posted to the main thread.
					cb.onSuccess(responseResult.toString());
					bufferedReader.close();
				} else {
					// An answer without a body has no error stream.
					InputStream in = conn.getErrorStream() != null ? conn.getErrorStream()
							: new ByteArrayInputStream(new byte[0]);
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(in));
					String line = null;
					while ((line = bufferedReader.readLine()) != null) {
						responseResult.append(line);
					}
					cb.onError(responseResult.toString());
					bufferedReader.close();
				}
				MyLog.d(TAG, responseResult.toString());
			}

		} catch (MalformedURLException e) {
			// A malformed URL only arises from a bad ip value; the exception text, not a server
			// body, is what cb.onError receives. This catch must stay above the IOException one
			// because MalformedURLException is a subclass of it.
			e.printStackTrace();
			MyLog.d(TAG, e.toString());
			cb.onError(e.toString());
		} catch (IOException e) {
			// Timeouts, refused connections and stream failures all end here, so cb.onError gets
			// the exception's toString rather than a server message.
			e.printStackTrace();
			MyLog.d(TAG, e.toString());
			cb.onError(e.toString());
		}
	}

	/**
	 * Posts the edited profile JSON to the same path httpGetProfile reads. Unlike most methods
	 * here it skips checkNework, so when offline the request still goes to the client and the
	 * failure arrives through cb.onError.
	 */
	public static void httpSaveProfile(Context ctx, String profile,
			IHttpCallBack cb) {
		String url = "http://" + ip + "/api/account";
		StringEntity entity = null;
		try {
			entity = new StringEntity(profile, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Submits a new air inquiry; airInquiry must already be a JSON string, because it is sent as
	 * the body unchanged.
	 */
	public static void httpAirInquirySend(Context ctx, String airInquiry,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/airenquirys/add";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(airInquiry, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Posts search criteria as a JSON body rather than in the URL, so the criteria can be any JSON
	 * the caller builds.
	 */
	public static void httpAirInquiryQuery(Context ctx, String airInquiry,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/airenquirys/query";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(airInquiry, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Confirms a quote with a PUT that has no body; quoteId 7 and inquiryId 42 give
	 * ".../airenquirys/confirm/quoter_7&42".
	 */
	public static void httpAirQuoteConfirm(Context ctx, int quoteId,
			int inquiryId, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/airenquirys/confirm/";
		String param = "quoter_" + quoteId + "&" + inquiryId;
		url += param;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Books against a quote by posting the caller's JSON; when encoding fails the request still
	 * goes out with a null body.
	 */
	public static void httpAirInquiryBook(Context ctx, String airInquiryBook,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/airenquirys/booking";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(airInquiryBook, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Loads the sea port list with a token-carrying GET; the response string is passed through
	 * unparsed.
	 */
	public static void httpLoadSeaPort(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/hf_seaports";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same request shape as httpLoadSeaPort, only the path differs.
	 */
	public static void httpLoadAirPort(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/hf_airports";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Values are joined into the path unencoded: polReg "SHA", podReg "LAX", begin 0 and count 20
	 * give "findenquiry_SHA&LAX&0&20", so any '&' or '/' inside a region string changes the path
	 * the server sees.
	 */
	public static void httpAirQuoteGetInquiry(Context ctx, String polReg,
			String podReg, int begin, int count, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/airquotation/findenquiry_";
		String param = polReg + "&" + podReg + "&" + begin + "&" + count;
		url += param;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Posts a bid on an air inquiry; the quote JSON travels in the body and no id appears in the
	 * URL.
	 */
	public static void httpAirQuoteQuote(Context ctx, String airquote,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/airquotation/bidenquiry";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(airquote, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Pages through the user's own air inquiries; start 20 and count 10 give "findall_20&10", and
	 * the values are sent as given without range checks.
	 */
	public static void httpAirGetInquiryRecord(Context ctx, int start,
			int count, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myairenquirys/findall_";
		String param = start + "&" + count;
		url += param;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same paging form as httpAirGetInquiryRecord under the myfclenquirys path.
	 */
	public static void httpSeaFclGetInquiryRecord(Context ctx, int start,
			int count, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myfclenquirys/findall_";
		String param = start + "&" + count;
		url += param;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same paging form as httpAirGetInquiryRecord under the mylclenquirys path.
	 */
	public static void httpSeaLclGetInquiryRecord(Context ctx, int start,
			int count, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/mylclenquirys/findall_";
		String param = start + "&" + count;
		url += param;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Resends an existing air inquiry by posting its JSON; which inquiry is meant must be inside
	 * that JSON, since the URL carries no id.
	 */
	public static void httpMyAirInquiryResend(Context ctx, String airquote,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myairenquirys/resend";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(airquote, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}
		
	/**
	 * Same as httpMyAirInquiryResend under the myfclenquirys path, with the JSON passed in as
	 * jsonData.
	 */
	public static void httpMyFclInquiryResend(Context ctx, String jsonData,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myfclenquirys/resend";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same as httpMyAirInquiryResend under the mylclenquirys path.
	 */
	public static void httpMyLclInquiryResend(Context ctx, String airquote,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/mylclenquirys/resend";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(airquote, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Lists quotes received for one air inquiry; enquiryId 42 gives
	 * ".../myairenquirys/seequotation_42".
	 */
	public static void httpMyAirInquiryGetQuote(Context ctx, int enquiryId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myairenquirys/seequotation_"
				+ enquiryId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same as httpMyAirInquiryGetQuote under the myfclenquirys path.
	 */
	public static void httpMyFclInquiryGetQuote(Context ctx, int enquiryId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myfclenquirys/seequotation_"
				+ enquiryId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same as httpMyAirInquiryGetQuote under the mylclenquirys path.
	 */
	public static void httpMyLclInquiryGetQuote(Context ctx, int enquiryId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/mylclenquirys/seequotation_"
				+ enquiryId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Accepts a bid: the id goes into the path as "confirmbid_<id>" and the inquiry JSON in the
	 * POST body, so both must be supplied.
	 */
	public static void httpMyAirInquiryConfirm(Context ctx, int id,
			String airinquiry, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myairenquirys/confirmbid_" + id;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(airinquiry, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}
	/**
	 * Same two-part request as httpMyAirInquiryConfirm under the myfclenquirys path.
	 */
	public static void httpMyFclInquiryConfirm(Context ctx, int id,
			String fclInquiry, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;

		String url = "http://" + ip + "/api/myfclenquirys/confirmbid_" + id;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(fclInquiry, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same two-part request as httpMyAirInquiryConfirm under the mylclenquirys path.
	 */
	public static void httpMyLclInquiryConfirm(Context ctx, int id,
			String lclInquiry, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;

		String url = "http://" + ip + "/api/mylclenquirys/confirmbid_" + id;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(lclInquiry, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Books a chosen quote with a bodiless PUT; the quote id is the only input, for example
	 * "booking_15".
	 */
	public static void httpMyAirInquiryBooking(Context ctx, int quoteId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myairenquirys/booking_" + quoteId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same bodiless PUT as httpMyAirInquiryBooking under the myfclenquirys path.
	 */
	public static void httpMyFclInquiryBooking(Context ctx, int quoteId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myfclenquirys/booking_" + quoteId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same bodiless PUT as httpMyAirInquiryBooking under the mylclenquirys path.
	 */
	public static void httpMyLclInquiryBooking(Context ctx, int quoteId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/mylclenquirys/booking_" + quoteId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Rates a quote; quoteId 5 and score 4 give "evaluation_5&4", and the score is sent as given
	 * without any range check.
	 */
	public static void httpMyAirInquiryScore(Context ctx, int quoteId,
			int score, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myairenquirys/evaluation_"
				+ quoteId + "&" + score;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same rating request as httpMyAirInquiryScore under the myfclenquirys path.
	 */
	public static void httpMyFclInquiryScore(Context ctx, int quoteId,
			int score, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myfclenquirys/evaluation_"
				+ quoteId + "&" + score;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same rating request as httpMyAirInquiryScore under the mylclenquirys path.
	 */
	public static void httpMyLclInquiryScore(Context ctx, int quoteId,
			int score, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/mylclenquirys/evaluation_" + quoteId
				+ "&" + score;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Pages through inquiries on the quoting side; start and count are joined as
	 * "findenquiry_<start>&<count>" with no region filter, unlike httpAirQuoteGetInquiry.
	 */
	public static void httpMyAirQuotation(Context ctx, int start, int count,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myairquotation/findenquiry_";
		String param = start + "&" + count;
		url += param;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same paging request as httpMyAirQuotation under the myfclquotation path.
	 */
	public static void httpMyFclQuotation(Context ctx, int start, int count,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myfclquotation/findenquiry_";
		String param = start + "&" + count;
		url += param;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same paging request as httpMyAirQuotation under the mylclquotation path.
	 */
	public static void httpMyLclQuotation(Context ctx, int start, int count,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/mylclquotation/findenquiry_";
		String param = start + "&" + count;
		url += param;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Changes an existing bid with a PUT carrying the bid JSON, where placing a bid uses POST.
	 */
	public static void httpMyAirQuotationModify(Context ctx, String airquote,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myairquotation/modifybid";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(airquote, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.put(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same PUT as httpMyAirQuotationModify under the myfclquotation path; the parameter name
	 * airquote is shared even though the path is different.
	 */
	public static void httpMyFclQuotationModify(Context ctx, String airquote,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myfclquotation/modifybid";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(airquote, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.put(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same PUT as httpMyAirQuotationModify under the mylclquotation path.
	 */
	public static void httpMyLclQuotationModify(Context ctx, String airquote,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/mylclquotation/modifybid";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(airquote, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.put(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Places a bid with the id in the path, "bidenquiry_<quateCtrlId>", which httpAirQuoteQuote
	 * does not send.
	 */
	public static void httpMyAirQuotationQuote(Context ctx, String jsonData,
			int quateCtrlId, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myairquotation/bidenquiry_"
				+ quateCtrlId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same as httpMyAirQuotationQuote under the myfclquotation path.
	 */
	public static void httpMyFclQuotationQuote(Context ctx, String jsonData,
			int quateCtrlId, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myfclquotation/bidenquiry_"
				+ quateCtrlId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same as httpMyAirQuotationQuote under the mylclquotation path.
	 */
	public static void httpMyLclQuotationQuote(Context ctx, String jsonData,
			int quateCtrlId, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/mylclquotation/bidenquiry_"
				+ quateCtrlId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Reads earlier bids for one inquiry; enqId 42 gives "historybid_42".
	 */
	public static void httpMyAirQuotationHistory(Context ctx, int enqId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myairquotation/historybid_" + enqId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same history request as httpMyAirQuotationHistory under the myfclquotation path.
	 */
	public static void httpMyFclQuotationHistory(Context ctx, int enqId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myfclquotation/historybid_" + enqId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same history request as httpMyAirQuotationHistory under the mylclquotation path.
	 */
	public static void httpMyLclQuotationHistory(Context ctx, int enqId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/mylclquotation/historybid_" + enqId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Sends a bodiless PUT to "maskenquirys_<quoteId>"; like the other PUTs here it is not logged.
	 */
	public static void httpMyAirQuotationMask(Context ctx, int quoteId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myairquotation/maskenquirys_"
				+ quoteId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same bodiless PUT as httpMyAirQuotationMask under the myfclquotation path.
	 */
	public static void httpMyFclQuotationMask(Context ctx, int quoteId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/myfclquotation/maskenquirys_"
				+ quoteId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same bodiless PUT as httpMyAirQuotationMask under the mylclquotation path.
	 */
	public static void httpMyLclQuotationMask(Context ctx, int quoteId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/mylclquotation/maskenquirys_"
				+ quoteId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Submits a new fcl inquiry; unlike the air version, a failed body encoding returns without
	 * sending anything and without notifying cb.
	 */
	public static void httpFclInquirySend(Context ctx, String data,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/fclenquirys/add";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity;
		try {
			entity = new StringEntity(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Posts fcl search criteria; like httpFclInquirySend it returns quietly if the body cannot be
	 * built.
	 */
	public static void httpFclInquiryQuery(Context ctx, String data,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/fclenquirys/query";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity;
		try {
			entity = new StringEntity(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Bodiless PUT in the same "confirm/quoter_<quoteId>&<inquiryId>" form as httpAirQuoteConfirm,
	 * under fclenquirys.
	 */
	public static void httpFclQuoteConfirm(Context ctx, int quoteId,
			int inquiryId, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/fclenquirys/confirm/";
		String param = "quoter_" + quoteId + "&" + inquiryId;
		url += param;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Posts fcl booking JSON; here an encoding failure still sends the request, with a null body.
	 */
	public static void httpFclInquiryBook(Context ctx, String data,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/fclenquirys/booking";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Adds specialCount before the paging values; "SHA", "LAX", 1, 0, 20 give
	 * "findenquiry_SHA&LAX&1&0&20", so the order of the five values matters to the server.
	 */
	public static void httpFclQuoteGetInquiry(Context ctx, String polReg,
			String podReg, int specialCount, int begin, int count,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/fclquotation/findenquiry_";
		String param = polReg + "&" + podReg + "&" + specialCount + "&" + begin
				+ "&" + count;
		url += param;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Posts an fcl bid JSON with no id in the URL, in the same form as httpAirQuoteQuote.
	 */
	public static void httpFclQuoteQuote(Context ctx, String data,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/fclquotation/bidenquiry";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same as httpFclInquirySend under lclenquirys, including the silent return when encoding
	 * fails.
	 */
	public static void httpLclInquirySend(Context ctx, String data,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/lclenquirys/add";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity;
		try {
			entity = new StringEntity(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same as httpFclInquiryQuery under lclenquirys.
	 */
	public static void httpLclInquiryQuery(Context ctx, String data,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/lclenquirys/query";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity;
		try {
			entity = new StringEntity(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same confirm path form as httpFclQuoteConfirm, under lclenquirys.
	 */
	public static void httpLclQuoteConfirm(Context ctx, int quoteId,
			int inquiryId, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/lclenquirys/confirm/";
		String param = "quoter_" + quoteId + "&" + inquiryId;
		url += param;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same as httpFclInquiryBook under lclenquirys.
	 */
	public static void httpLclInquiryBook(Context ctx, String data,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/lclenquirys/booking";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Takes four path values like the air version, without the specialCount that
	 * httpFclQuoteGetInquiry adds.
	 */
	public static void httpLclQuoteGetInquiry(Context ctx, String polReg,
			String podReg, int begin, int count, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/lclquotation/findenquiry_";
		String param = polReg + "&" + podReg + "&" + begin + "&" + count;
		url += param;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same as httpFclQuoteQuote under lclquotation.
	 */
	public static void httpLclQuoteQuote(Context ctx, String data,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/lclquotation/bidenquiry";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Lists followed lanes; the concernlane path is shared by GET here, POST in httpLaneFollow,
	 * PUT in httpLaneUpdate and DELETE with an id in httpLaneDel.
	 */
	public static void httpLaneGet(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/concernlane";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Adds a followed lane by posting its JSON to the collection path.
	 */
	public static void httpLaneFollow(Context ctx, String data,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/concernlane";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Deletes one followed lane; routerId 3 gives "/api/concernlane/3", and DELETE sends no body.
	 */
	public static void httpLaneDel(Context ctx, int routerId, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/concernlane/" + routerId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.delete(ctx, url, header, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Updates a lane with a PUT of the whole JSON to the collection path, so the lane id must be
	 * inside data.
	 */
	public static void httpLaneUpdate(Context ctx, String data,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/concernlane";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.put(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Reads the company the current user belongs to with a token-only GET.
	 */
	public static void httpGroupMyJoin(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/company/myCompany";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Creates a company with a POST that has no body; the server can only tell who is creating it
	 * from the token.
	 */
	public static void httpGroupCreate(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/company/create";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Releases the user's company with a bodiless DELETE that names no company id.
	 */
	public static void httpGroupDismiss(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/company/release";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.delete(ctx, url, header, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * companyCode is appended to the query string without encoding, so it should hold only
	 * characters that are valid in a URL as they stand.
	 */
	public static void httpGroupGetAdminInfo(Context ctx, String companyCode,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/company/findMasterInfo?companyCode="
				+ companyCode;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Joins a company: the code named data goes unencoded into the query, and the POST itself has
	 * no body.
	 */
	public static void httpGroupJoin(Context ctx, String data, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/company/join?companyCode=" + data;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Lists company members with a token-only GET.
	 */
	public static void httpGroupGetMember(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/company/member";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Accepts a pending member with a bodiless PUT; memberId travels unencoded in the query
	 * string.
	 */
	public static void httpGroupApproveMember(Context ctx, String memberId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/company/accept?memberId=" + memberId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * One DELETE serves to deny, remove or let a member quit, depending on the memberId given; the
	 * server, not this method, decides which case applies.
	 */
	public static void httpGroupDenyRemoveQuitMember(Context ctx,
			String memberId, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/company/reject?memberId=" + memberId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.delete(ctx, url, header, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Fetches invitation data with a GET even though it is named as an invite action.
	 */
	public static void httpGroupInviteMember(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/company/invite";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Lists followed quoters; concernquoter with an id also serves PUT, POST and DELETE in the
	 * three methods below.
	 */
	public static void httpFollowQuoterGet(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/concernquoter";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Bodiless PUT to "/api/concernquoter/<quoterId>"; it shares its URL with
	 * httpFollowQuoterNewStep2 and differs only by verb, and nothing here makes callers run step 1
	 * before step 2.
	 */
	public static void httpFollowQuoterNewStep1(Context ctx, String quoterId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/concernquoter/" + quoterId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * POST with no body to the same URL as step 1.
	 */
	public static void httpFollowQuoterNewStep2(Context ctx, String quoterId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/concernquoter/" + quoterId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Removes a followed quoter with a DELETE; here the id is an int, while the two steps above
	 * take it as a String.
	 */
	public static void httpFollowQuoterDel(Context ctx, int quoterId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/concernquoter/" + quoterId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.delete(ctx, url, header, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Lists the users following the current user through the beconcernedquoter path.
	 */
	public static void httpFollowedInquiryGet(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/beconcernedquoter";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Removes one follow relation by its concernId with a DELETE.
	 */
	public static void httpFollowedInquiryDel(Context ctx, int concernId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/beconcernedquoter/" + concernId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.delete(ctx, url, header, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Approves one follow relation with a bodiless PUT to the same URL that httpFollowedInquiryDel
	 * deletes.
	 */
	public static void httpFollowedInquiryApprove(Context ctx, int concernId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/beconcernedquoter/" + concernId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.put(ctx, url, header, null, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * POST with no body to the collection path; only the token identifies the sender.
	 */
	public static void httpFollowedInquiryInvite(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/beconcernedquoter";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Sends the feedback twice: Uri.encode puts it percent-encoded into the query, and the same
	 * raw text goes in the body labelled application/json even though it is plain text.
	 */
	public static void httpFeedBack(Context ctx, String feedback,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/account/feedback?feedback="
				+ Uri.encode(feedback);
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		StringEntity entity = null;
		try {
			entity = new StringEntity(feedback, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(ctx, url, header, entity, "application/json",
				new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Reads another user's public info by id; the same URL is built by httpGetUserInfo, which
	 * differs only in not logging it.
	 */
	public static void httpAccountGetUserInfo(Context ctx, int userId,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/account/seeuserinfo/" + userId;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Fetches pending push messages with a token-only GET; the result is passed through as a
	 * string.
	 */
	public static void httpInfoGetPushMsg(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/call/pushInfo";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Asks the server for update information; comparing it with the installed version is left to
	 * the callback.
	 */
	public static void httpCheckAppUpdate(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/update_app";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}
	
	/**
	 * Starts a password reset without a token header, posting the bare email string as the body
	 * under an application/json content type.
	 */
	public static void httpAccountReset(Context ctx, String email,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/account/reset_password/init";
		StringEntity entity = null;
		try {
			entity = new StringEntity(email, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(ctx, url, entity, "application/json", new MyAsyncHttpResponseHandler(cb));
	}
	
	/**
	 * Sends an activation code as the key query value without encoding, so codes with '&', '#' or
	 * spaces would change the URL.
	 */
	public static void httpValidateCode(Context ctx, String code,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/activate?key=" + code;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}
	/**
	 * Same request as httpValidateCode against the activatemob path.
	 */
	public static void activateMob(Context ctx, String code, IHttpCallBack cb) {
		if (!checkNework(ctx)) return;
		String url = "http://" + ip + "/api/activatemob?key=" + code;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}
	/**
	 * Same request as httpValidateCode against the activatemail path.
	 */
	public static void activateEmail(Context ctx, String code, IHttpCallBack cb) {
		if (!checkNework(ctx)) return;
		String url = "http://" + ip + "/api/activatemail?key=" + code;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}
	/**
	 * Same request as httpValidateCode against the addmobormail path.
	 */
	public static void addMobOrEmail(Context ctx, String code, IHttpCallBack cb) {
		if (!checkNework(ctx)) return;
		String url = "http://" + ip + "/api/addmobormail?key=" + code;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}
	public static void resendValidateCode(Context ctx, String email,
			IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/resendActiveLink?email=" + Uri.encode(email);
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Logs out with a GET carrying the token; clearing the locally stored token is not done here.
	 */
	public static void httpLogOut(Context ctx, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/logout";
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		MyLog.d(TAG, url);
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Same request as httpAccountGetUserInfo without the debug log line.
	 */
	public static void httpGetUserInfo(Context ctx, int id, IHttpCallBack cb) {
		if (!checkNework(ctx))
			return;
		String url = "http://" + ip + "/api/account/seeuserinfo/" + id;
		Header[] header = { new BasicHeader(Constants.HTTP_HEADER_KEY_TOKEN, HFApplication
				.getIns().getToken()) };
		client.get(ctx, url, header, null, new MyAsyncHttpResponseHandler(cb));
	}

	/**
	 * Adapts the async client's byte-array callbacks to IHttpCallBack's string form; each request
	 * gets its own handler holding the caller's callback.
	 */
	private static class MyAsyncHttpResponseHandler extends
			AsyncHttpResponseHandler {
		/**
		 * Never null-checked, so a null callback makes the first event throw inside the handler.
		 */
		IHttpCallBack cb;

		public MyAsyncHttpResponseHandler(IHttpCallBack cb) {
			this.cb = cb;
		}

		/**
		 * Forwarded as soon as the client starts the request, so the caller can show progress
		 * before any reply arrives.
		 */
		@Override
		public void onStart() {
			cb.onStart();
		}

		/**
		 * The status code and headers are dropped; only the body is passed on, decoded with the
		 * platform default charset, or null when the response had no body.
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			if (bytes != null) {
				if (debug)
					MyLog.d(TAG, new String(bytes));
				cb.onSuccess(new String(bytes));
			} else
				cb.onSuccess(null);
		}

		/**
		 * Passes the error body as a string, or null when there is none, for example on a timeout;
		 * the status code and the Throwable are not passed on, so callers cannot tell a timeout
		 * from a server error except by that null.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes,
				Throwable throwable) {
			if (bytes != null) {
				if (debug)
					MyLog.d(TAG, new String(bytes));
				cb.onError(new String(bytes));
			} else
				cb.onError(null);
		}

	}
}
