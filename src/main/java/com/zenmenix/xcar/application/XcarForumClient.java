/*
 * Keeps one forum client that logs a user in and posts replies to threads over HTTP. It uses Jsoup
 * GETs to read hidden form fields and cookies from the login and reply dialogs, and a shared
 * Apache client for the login and reply POSTs and for the captcha image GET. The login, dialog and
 * image cookies are kept in separate stores and merged into one store before each POST. A
 * successful login copies its session cookies into the persistent store, which later requests
 * reuse. For replies, setThreadId and setForumId clear formTokens, decodeVerifyCode refills them
 * and shows the captcha, and postReply sends the captcha answer with those tokens.
 */
package com.zenmenix.xcar.application;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.zenmenix.bbsframework.BBSClient;
import com.zenmenix.bbsframework.data.AppSettings;
import com.zenmenix.bbsframework.data.TopicItem;
import com.zenmenix.bbsframework.util.Base64;
import com.zenmenix.bbsframework.util.Converter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection.Method;
import org.jsoup.Connection.Response;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/* For processing and storing informations produced by an xcar.com.cn session. */
public final class XcarForumClient extends BBSClient {
	/**
	 * Created lazily by the synchronized getInstance, so the private constructor and the client
	 * setup it does run once per process.
	 */
	private static XcarForumClient instance = null;
	// Shared HTTP client
	private static DefaultHttpClient httpClient = null; 
	// Context for POST requests
	private HttpContext httpContext;
	/**
	 * Replaced with a new store on every login-form or reply-form fetch, so it holds only the
	 * cookies from the most recent dialog page.
	 */
	private CookieStore loginCookieStore; 
	// Cookie store for image requests
	private CookieStore imageCookieStore;
	// Any form fields required during login
	private Map loginFormFields;
	// Current post reply form hashmap.
	// Required for: 1st, generating/regenerating the verify code.
	//				 2nd, post replys, reset when the thread or forum changes.
	public Map formTokens; 
	// Current forum and thread
	private String forumId = null;
	/**
	 * Changed only through setThreadId, which also drops formTokens so tokens from one thread are
	 * never sent with another.
	 */
	private String threadId = null;
	
	/**
	 * Sets up the shared client and context, and loads the persistent cookie store from the
	 * application context so a saved session is available right after startup.
	 */
	private XcarForumClient() {

		// Initialize HTTP client
		httpClient = new DefaultHttpClient();
		// Lets the client follow redirect chains that revisit a URL instead of failing with a
		// circular redirect error.
		httpClient.getParams().setParameter("http.protocol.allow-circular-redirects", true);
		httpContext = new BasicHttpContext();

		// Get saved cookies
		persistentCookies = new com.loopj.android.http.PersistentCookieStore(AppSettings.getInstance().getContext());
	}

	/* Fetches the reply form fields of a thread, null if none were found.
	 */
	private Map fetchReplyFormFields(String threadId, String forumId, String referer) {

		Map output = null;

		// All three values are needed to build the request URL and headers, so if any is null it
		// returns null without any network call.
		if (referer == null || forumId== null || threadId == null)
			return null;
		
		else {
			Map results = new HashMap();
			try {
				// Single-pass block; together with the catch, any failure ends the fetch while
				// keeping whatever fields were already collected.
				do {
					// Jsoup takes cookies as a name-to-value map, so the persistent cookies are
					// flattened into one; if two cookies share a name, the last one wins.
					HashMap<String, String> cookies = new HashMap<String, String>();
					if (persistentCookies != null)
						for (Cookie cookie : persistentCookies.getCookies())
							cookies.put(cookie.getName(), cookie.getValue());

					// Redirects are not followed, so a redirect reply is parsed as-is and usually
					// yields no fields, which makes the method return null.
					Response response = 
						Jsoup.connect(String.format("http://a.xcar.com.cn/bbs/dialog.php?daction=reply&tid=%s&fid=%s&quote_id=", threadId, forumId))
							.userAgent(mobileUserAgent)
							.followRedirects(false)
							.header("Host", "")
							.header("Accept-Language", "")
							.header("Accept-Encoding", "gzip,deflate,sdch")
							.header("Connection", "keep-alive")
							.header("Referer", referer)
							.header("X-Requested-With", "XMLHttpRequest")
							.header("Connection", "keep-alive")
							.header("Accept", "*/*")
							.method(Method.GET)
							.cookies(cookies)
							.execute();

					if (response != null) {
						// The body is parsed as a fragment, and the base URI only affects how
						// relative URLs resolve, not which inputs are found.
						String responseText = response.body();
						
						// Seed form values from server
						Document document = Jsoup.parseBodyFragment(responseText, "http://a.xcar.com.cn/bbs/dialog.php?daction=login");

						// Copy login cookies
						loginCookieStore = new BasicCookieStore();
						// The cookies are rebuilt from name and value only, with no domain or
						// path, and they overwrite the store that was filled by any earlier
						// login-form fetch.
						for(java.util.Map.Entry<String, String> entry : response.cookies().entrySet()) {
							String name = entry.getKey();
							String value = entry.getValue();
							BasicClientCookie cookie = new BasicClientCookie(
								name,
								value
							);
							loginCookieStore.addCookie(cookie);
						}

						if (document != null) {
							// Only inputs that have both a name and a value attribute are taken;
							// empty values are skipped below, and a later input with the same name
							// overwrites an earlier one.
							Elements searchEls = document.select("input[value][name]");

							if (searchEls != null) {
								for (Element el : searchEls) {
									String inputName = el.attr("name");
									String inputValue = el.attr("value");

									if (inputName != null && inputName.length() > 0 && inputValue != null && inputValue.length() > 0)
										results.put(inputName, inputValue);
								}
							}
							// Extract further values from the page text
							String firstMatch = Converter.matchGroup(responseText, "", 1);
							// Each regex capture is stored only when it is longer than five
							// characters, so a null or short match leaves the map unchanged.
							if (firstMatch != null && firstMatch.length() > 5)
								results.put("", firstMatch);
							String secondMatch = Converter.matchGroup(responseText, "", 1);
							if (secondMatch != null && secondMatch.length() > 5)
								results.put("", secondMatch);
							String thirdMatch = Converter.matchGroup(responseText, "", 1);
							if (thirdMatch != null && thirdMatch.length() > 5)
								results.put("", thirdMatch);
						}
					}
				} while (false);
			} catch (Exception excep) {
				// Any exception, network errors included, is printed and swallowed; the fields
				// gathered before it are still returned.
				excep.printStackTrace();
			} finally {}
			// An empty map becomes null, so callers only need to test for null.
			output = results.size() > 0 ? results : null;
		}
		return output;
	}

	public static String getUserAgent() {
		return "";
	}

	/**
	 * Synchronized so that two threads calling for the first time cannot each build a client and
	 * overwrite the static httpClient.
	 */
	public static synchronized XcarForumClient getInstance() {
		if (instance == null)
			instance = new XcarForumClient();
		return instance;
	}

	public static String getBaseUrl(){
		return "http://a.xcar.com.cn/";
	}
	
	public static String getDefaultReferer() {
		return "";
	}

	/**
	 * Returns the cookie map of a single GET, or null if the request throws; fetchLoginForm sends
	 * these cookies with its login-dialog request.
	 */
	private static Map fetchInitialCookies() {
		Map output = null;
		Response response = null;
		try {
			response = 
				Jsoup.connect("")
					.userAgent(mobileUserAgent)
					.followRedirects(false)
					.header("Host", "")
					.header("Accept-Language", "")
					.header("Accept-Encoding", "gzip,deflate,sdch")
					.header("Connection", "keep-alive")
					.header("X-Requested-With", "XMLHttpRequest")
					.header("Connection", "keep-alive")
					.header("Accept", "*/*")
					.method(Method.GET)
					.execute();
			if (response != null)
				output = response.cookies();
		} catch (Exception excep) {
			excep.printStackTrace();
		} finally {}
		return output;
	}

	/**
	 * Uses the same scrape as fetchReplyFormFields, but on the login dialog: it reads hidden
	 * inputs and regex captures, replaces loginCookieStore, and returns null when nothing was
	 * found.
	 */
	private Map fetchLoginForm() {
		Map result = new HashMap();
		Response response;

		try {
			do {
				// The cookies from the first request are sent with the dialog request, so the
				// dialog is served within the same server session.
				Map initialCookies = fetchInitialCookies();
				response = 
					Jsoup.connect("http://a.xcar.com.cn/bbs/dialog.php?daction=login")
						.userAgent(mobileUserAgent)
						.followRedirects(false)
						.header("Host", "")
						.header("Accept-Language", "")
						.header("Accept-Encoding", "gzip,deflate,sdch")
						.header("Connection", "keep-alive")
						.header("Referer", "")
						.header("X-Requested-With", "XMLHttpRequest")
						.header("Connection", "keep-alive")
						.header("Accept", "*/*")
						.method(Method.GET)
						.cookies(initialCookies)
						.execute();

				if (response != null) {
					String responseText = response.body();
					
					// Seed form values from server
					Document document = Jsoup.parseBodyFragment(responseText, "http://a.xcar.com.cn/bbs/dialog.php?daction=login");

					// Copy login cookies
					loginCookieStore = new BasicCookieStore();
					for(java.util.Map.Entry<String, String> entry : response.cookies().entrySet()) {
						String name = entry.getKey();
						String value = entry.getValue();
						BasicClientCookie cookie = new BasicClientCookie(
							name,
							value
						);
						loginCookieStore.addCookie(cookie);
					}

					if (document != null) {
						Elements searchEls = document.select("input[value][name]");

						if (searchEls != null) {
							for (Element el : searchEls) {
								String inputName = el.attr("name");
								String inputValue = el.attr("value");

								if (inputName != null && inputName.length() > 0 && inputValue != null && inputValue.length() > 0)
									result.put(inputName, inputValue);
							}
						}
						// Extract further values from the page text
						String firstMatch = Converter.matchGroup(responseText, 
							"", 1);
						if (firstMatch != null && firstMatch.length() > 5)
							result.put("", firstMatch);
						String secondMatch = Converter.matchGroup(responseText, "", 1);
						if (secondMatch != null && secondMatch.length() > 5)
							result.put("", secondMatch);
						String thirdMatch = Converter.matchGroup(responseText, "", 1);
						if (thirdMatch != null && thirdMatch.length() > 5)
							result.put("", thirdMatch);
					}
				}
			} while (false);
		} catch (Exception excep) {
			excep.printStackTrace();
		} finally {}
		// An empty map becomes null; login then treats the form as missing and reports an error.
		return result.size() > 0 ? result : null;
	}

	private com.loopj.android.http.PersistentCookieStore persistentCookies;


	/* Call this method to reply to a thread
	 * Returns: -1 if an error occurred and needs human action
	 *           0 if the post requires no retry
	 *          >0 if another reply action should retry immediately
	 */
	public final int postReply(String message, TopicItem aTopic, String verifyCode) {

		// Stays -1 unless the server response clearly signals success or asks for a retry.
		int output = -1;

		// With no captcha answer it returns 1 before any network call, so the caller can ask the
		// user for the code and call again.
		if (verifyCode == null || verifyCode.length() == 0) {
			output = 1;
			return output;
		}
		
		Log.i(this.getClass().getName(), "reply...");
		
		// The topic title is sent as the Referer header of the POST.
		String formAction = aTopic.getTitle();
		if (formAction  == null)
			return output;

		else
			do {
				// Each missing field or token sets a message and breaks out of the block, so the
				// method returns -1 without sending anything.
				if (aTopic.getExtras() == null || aTopic == null || aTopic.getTitle() == null || formTokens == null){
					setErrorMessage("");
					break;
				}
				String firstField = (String)aTopic.getExtras().get("");
				if (firstField  == null) { setErrorMessage(""); break; }

				String secondField = (String)aTopic.getExtras().get("");
				if (secondField == null) { setErrorMessage(""); break; }

				String daction = (String)aTopic.getExtras().get("daction");
				if (daction == null) { setErrorMessage(""); break; }

				String submit = (String)aTopic.getExtras().get("submit");
				if (submit == null) { setErrorMessage(""); break; }

				String quote_id = (String)aTopic.getExtras().get("quote_id");
				if (quote_id == null) { setErrorMessage(""); break; }
				
				// These hashes exist only after decodeVerifyCode has fetched reply tokens for the
				// current thread, so the captcha must be loaded before replying.
				String chash = (String)formTokens.get("chash");
				if (chash == null) { setErrorMessage(""); break; }

				String dhash = (String)formTokens.get("dhash");
				if (dhash == null) { setErrorMessage(""); break; }

				String ehash = (String)formTokens.get("ehash");
				if (ehash == null) { setErrorMessage(""); break; }
		
				// Create post
				HttpPost post = new HttpPost("");
				post.setHeader("Referer", formAction);
				post.setHeader("Host", "");
				post.setHeader("Origin", "http://a.xcar.com.cn");
				post.setHeader("Content-Type", "application/x-www-form-urlencoded");
				post.setHeader("X-Requested-With", "XMLHttpRequest");
				post.setHeader("User-Agent", this.mobileUserAgent);
				post.setHeader("Accept-Encoding", "");
				post.setHeader("Accept-Language", "");
				// Start with the persistent cookie store
				httpContext.setAttribute("http.cookie-store", this.persistentCookies);

				// Merge order is persistent, then login, then image; BasicCookieStore replaces a
				// cookie with the same name, domain and path, so later stores win.
				BasicCookieStore aCookieStore = new BasicCookieStore();
				if (this.persistentCookies != null)
					for (Cookie cookie : this.persistentCookies.getCookies())
						aCookieStore.addCookie(cookie);
				if (this.loginCookieStore != null)
					for (Cookie cookie : this.loginCookieStore.getCookies())
						aCookieStore.addCookie(cookie);
				if (this.imageCookieStore != null)
					for (Cookie cookie : this.imageCookieStore.getCookies())
						aCookieStore.addCookie(cookie);
				// The merged store replaces the context store only when it has cookies; otherwise
				// the persistent store set just above is used.
				if (aCookieStore.getCookies().size() > 0)
					httpContext.setAttribute("http.cookie-store", aCookieStore);

				// Set Request Post values
				List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				paramList.add(new BasicNameValuePair("", firstField));
				paramList.add(new BasicNameValuePair("", secondField));
				paramList.add(new BasicNameValuePair("daction", daction));
				paramList.add(new BasicNameValuePair("submit", submit));
				paramList.add(new BasicNameValuePair("quote_id", quote_id));
				// The captcha answer is sent with the three hashes taken from formTokens.
				if (verifyCode != null) {
					paramList.add(new BasicNameValuePair("pincode", verifyCode == null ? "" : verifyCode));
					paramList.add(new BasicNameValuePair("seccode_check", "seccode_check"));
					paramList.add(new BasicNameValuePair("chash", chash));
					paramList.add(new BasicNameValuePair("dhash", dhash));
					paramList.add(new BasicNameValuePair("ehash", ehash));
				} else paramList.add(new BasicNameValuePair("seccode_check", ""));
				// A fixed client signature line is appended to every message after a CRLF.
				paramList.add(new BasicNameValuePair("postmessage", message + "\r\n[发自Android客户端-星河阅读.爱卡论坛]"));

				try {
					// Add parameters
					post.setEntity(new UrlEncodedFormEntity(paramList, "UTF-8"));
				
					// Sent with httpContext so the merged cookie store set above applies to this
					// request.
					HttpResponse response = httpClient.execute(post, httpContext);
					// Clears any earlier message so that only this response decides the message
					// the caller sees.
					setErrorMessage(null);
					String source = readEntityText(response.getEntity(), "");
		
					if (source != null) {
						JSONObject jsonObject = null;
						try {
							// A body that is not JSON leaves jsonObject null, and it is then
							// handled in the no-status branch below.
							jsonObject = new JSONObject(source);
						} catch (JSONException excep) {
							excep.printStackTrace();
						} finally {}
						String status = null;
						String desc = null;
						if (jsonObject != null) {
							try {
								status = jsonObject.getString("status");
							} catch (JSONException excep) {
								excep.printStackTrace();
							} finally {}
							try {
								desc = jsonObject.getString("message");
							} catch (JSONException excep) {
								excep.printStackTrace();
							} finally {}
							if (desc != null)
								desc = desc.toString();
						}
						// Save the server message
						setErrorMessage(desc);
		
						// A status of "2" or a matching message asks the caller to resubmit; this
						// check runs before the success check, so it takes priority.
						if ((desc != null && desc.contains("")) || (status != null && status.equals("2"))) {
							// Ask the caller to resubmit.
							output = 1;
						} else if (status != null) {
							// A status of "0" means success and returns 0; any other status is
							// logged and the method returns -1.
							if (status.equals("0") || (desc != null && desc.equals(""))) {
								setErrorMessage("");
								output = 0;
							} else Log.e("BFClient POST ERROR", desc == null ? "NULL" : desc);
							// Output stays -1
						}
						else {
							// Without a status, the raw body is checked for the guest-cannot-reply
							// text so a more specific message can be shown.
							if (source.contains("游客不能回帖")) {
								// Guests cannot reply
								setErrorMessage("");
							}
							output = -1;
						}
					} else output = -1;

					// Makes sure a handled response always leaves a non-null message for the
					// caller.
					if (getErrorMessage() == null)
						setErrorMessage("");

					Log.i(this.getClass().getName(), source);
				} catch (UnsupportedEncodingException excep) {
					// These exceptions are printed only; output keeps the value it had when the
					// exception was thrown, which is -1 if it came before the response was parsed.
					excep.printStackTrace();
				} catch (ClientProtocolException excep) {
					excep.printStackTrace();
				} catch (IOException excep) {
					excep.printStackTrace();
				} finally {}
			} while (false);
		return output;
	}	
	
	
	
	/**
	 * Type 0 loads the login captcha from loginFormFields; any other type loads the reply captcha
	 * from formTokens and fetches those tokens first if needed. For example, type 1 with forumId
	 * set and formTokens null calls fetchReplyFormFields once. The tokens are then kept until the
	 * thread or forum changes.
	 */
	@Override
	public final Bitmap decodeVerifyCode(String referer, int type) {

		String imageUrl = null;

		if (type == 0) {
			// ctime is the current time in milliseconds, so each request has a different URL and a
			// fresh image is fetched.
			if (loginFormFields != null) imageUrl = String.format("http://a.xcar.com.cn/bbs/image_pwdreg.php?ssid=%s&k=%s&u=%s&ctime=%d", loginFormFields.get(""), 
					loginFormFields.get(""), loginFormFields.get(""), new Date().getTime());
		} else {
			if (referer == null || forumId == null) {
				setErrorMessage("");
				return null;
			} else if (formTokens == null)
				formTokens = fetchReplyFormFields(threadId, forumId, referer);
			if (formTokens != null && formTokens.containsKey("") && formTokens.containsKey("") && formTokens.containsKey("")) {
				imageUrl = String.format("http://a.xcar.com.cn/bbs/image_pwdreg.php?ssid=%s&k=%s&u=%s&ctime=%d", formTokens.get(""), 
					formTokens.get(""), formTokens.get(""), new Date().getTime());
			} else {
				setErrorMessage("");
				return null;
			}
		}
		// Reached with a null URL when type is 0 and loginFormFields has not been filled yet.
		if (imageUrl == null) {
			setErrorMessage("");
			return null;
		}

		HttpGet getRequest = new HttpGet(imageUrl);
		getRequest.setHeader("Host", "");
		getRequest.setHeader("User-Agent", this.mobileUserAgent);
		getRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
		if (referer != null)
			getRequest.setHeader("Referer", referer);

		Bitmap bitmap = null;

		try {
			imageCookieStore = new BasicCookieStore();
			// Sent without httpContext, so the client's own cookie store takes part; its cookies
			// are then copied into imageCookieStore.
			HttpResponse response = httpClient.execute(getRequest);
			// Add all cookies to store
			List<Cookie> cookies = httpClient.getCookieStore().getCookies();
			if (cookies != null)
				for (Cookie cookie : cookies)
					imageCookieStore.addCookie(cookie);

			// Add additionl cookies
			BasicCookieStore responseCookies = parseCookies(response);
			if (responseCookies != null)
				for (Cookie cookie : responseCookies.getCookies())
					imageCookieStore.addCookie(cookie);
			// BitmapFactory returns null when the body is not a decodable image; consumeContent
			// then releases the connection for reuse.
			bitmap = BitmapFactory.decodeStream(response.getEntity().getContent());
			response.getEntity().consumeContent();
		} catch (ClientProtocolException excepProtocol) {
			excepProtocol.printStackTrace();
		} catch (IOException excep) {
			excep.printStackTrace();
		} finally {}
		return bitmap;
	}

	@Override
	public final String fetchVerifyCode() {
		return "";
	}

	/**
	 * TextUtils.equals treats two nulls as equal, so only a real change clears the cached tokens.
	 */
	public final void setThreadId(String threadid) {
		if (!TextUtils.equals(threadid, this.threadId)) {
			this.threadId = threadid;
			formTokens = null;
		}
	}
	
	public final void setForumId(String forumid) {
		if (!TextUtils.equals(forumid, this.forumId)) {
			this.forumId = forumid;
			formTokens = null;
		}
	}
	
	/**
	 * Returns 0 when enough session cookies come back, 1 when the server asks for a captcha, and
	 * -1 otherwise; the caller reads the reason through the error message.
	 */
	public final int login(String verifyCode) {
		
		int output = -1;

		Log.i(this.getClass().getName(), "login...");

		// Fetch login parametres if necessary
		if (loginFormFields == null)
			loginFormFields = fetchLoginForm();

		// formhash must be present; without it no POST is sent.
		if (loginFormFields == null || !loginFormFields.containsKey("formhash")) {
			setErrorMessage("");
			return output;
		}
		
		HttpPost httpPost = new HttpPost("");
		httpPost.setHeader("Referer", "");
		httpPost.setHeader("Origin", "http://a.xcar.com.cn");
		httpPost.setHeader("X-Requested-With", "XMLHttpRequest");
		httpPost.setHeader("Accept-Encoding", "gzip,deflate,sdch");
		httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		httpPost.setHeader("User-Agent", this.mobileUserAgent);
		httpPost.setHeader("Accept-Language", "");
		
		// Encode user name and password
		String username = AppSettings.getInstance().getUser();
		// The username is Base64-encoded from its default-charset bytes; a null username is sent
		// as null.
		if (username != null)
			username = Base64.encode(username.getBytes());
		String originPassword = AppSettings.getInstance().getPassword();
		// The password is hashed by Converter.hash, lowercased, and then Base64-encoded.
		String password = Converter.hash(originPassword).toLowerCase();
		password = Base64.encode(password.getBytes());
		
		// Set POST parameters
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("username", username));
		paramList.add(new BasicNameValuePair("password", password));
		paramList.add(new BasicNameValuePair("daction", "login"));
		paramList.add(new BasicNameValuePair("loginsubmit", ""));
		paramList.add(new BasicNameValuePair("typelogin", "0"));
		paramList.add(new BasicNameValuePair("formhash", (String)loginFormFields.get("formhash")));
		if (verifyCode != null) {
			paramList.add(new BasicNameValuePair("pincode", verifyCode == null ? "" : verifyCode));
			paramList.add(new BasicNameValuePair("seccode_check", "seccode_check"));
			paramList.add(new BasicNameValuePair("chash", (String)loginFormFields.get("chash")));
			paramList.add(new BasicNameValuePair("dhash", (String)loginFormFields.get("dhash")));
			paramList.add(new BasicNameValuePair("ehash", (String)loginFormFields.get("ehash")));
			
		}
		else paramList.add(new BasicNameValuePair("seccode_check", ""));

		// Only the login and image cookies are merged here; if both are empty, the context keeps
		// whatever store an earlier POST left in it.
		BasicCookieStore aCookieStore = new BasicCookieStore();
		if (this.loginCookieStore != null)
			for (Cookie cookie : this.loginCookieStore.getCookies())
				aCookieStore.addCookie(cookie);
		if (this.imageCookieStore != null)
			for (Cookie cookie : this.imageCookieStore.getCookies())
				aCookieStore.addCookie(cookie);
		if (aCookieStore.getCookies().size() > 0)
			httpContext.setAttribute("http.cookie-store", aCookieStore);

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(paramList, "UTF-8"));
			// Redirects are turned off so the Set-Cookie headers of the login response itself are
			// read; the finally block turns them back on.
			httpClient.getParams().setParameter("http.protocol.handle-redirects", false);
			HttpResponse response = httpClient.execute(httpPost, httpContext);

			if (response != null) {
				HttpEntity entity = response.getEntity();
				EntityUtils.getContentCharSet(entity);
				String source = readEntityText(entity, null);

				// Every returned cookie is saved, and names that pass the session checks are
				// counted; three or more counts as logged in, and the client's own cookies are
				// saved too, while fewer clears the whole persistent store.
				BasicCookieStore cookieStore = parseCookies(response);
				if (cookieStore != null) {
					List<Cookie> cookies = cookieStore.getCookies();
					int count = 0;
					for (Cookie cookie : cookies) {
						String name = cookie.getName();
						if (name != null) {
							if (name.contains("") || 
								name.contains("_discuz_uid") || 
								name.contains("") || 
								name.contains("_discuz_pw"))
								count++;
						}						
						persistentCookies.addCookie(cookie);
					}
					if (count >= 3) {
						output = 0;
						setErrorMessage(null);
						for (Cookie cookie : httpClient.getCookieStore().getCookies())
							persistentCookies.addCookie(cookie);
						
					} else persistentCookies.clear();
				}

				if (source != null) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(source);
					} catch (JSONException excep) {
						excep.printStackTrace();
					} finally {}
	
					String desc = null;
					String seccodecheck = null;
					if (jsonObject != null) {
						try {
							jsonObject.getString("status");
						} catch (JSONException excep) {
							excep.printStackTrace();
						} finally {}
	
						try {
							desc = jsonObject.getString("message");
						} catch (JSONException excep) {
							excep.printStackTrace();
						} finally {}
	
						try {
							seccodecheck = jsonObject.getString("seccodecheck_xcar");
						} catch (JSONException excep) {
							excep.printStackTrace();
						} finally {}
	
						// A positive seccodecheck_xcar value sets 1 even if the cookie check
						// already set 0, so a captcha request overrides success.
						if (seccodecheck != null && Converter.toInt(seccodecheck) > 0)
							output = 1;
						// The server's message is shown only when the login neither succeeded nor
						// asked for a captcha.
						if (output == -1)
							// Show the desc
							setErrorMessage(desc != null ? desc : "");
					}
				}
			}
			Log.i(this.getClass().getName(), "login done");
		} catch (UnsupportedEncodingException excep) {
			excep.printStackTrace();
		} catch (ClientProtocolException excep) {
			excep.printStackTrace();
		} catch (IOException excep) {
			excep.printStackTrace();
		} finally {
			// Redirect handling is restored even if the POST threw, so later requests made with
			// the shared client follow redirects again.
			httpClient.getParams().setParameter("http.protocol.handle-redirects", true);
		}
		// Any result other than success always leaves a non-null message for the caller.
		if (output != 0 && getErrorMessage() == null)
			setErrorMessage("");
		return output;
	}

	/**
	 * Removes expired cookies and reports a valid session only if none were expired and some
	 * remain. Example: with 5 cookies and 1 expired, 4 differs from 5, so it returns false; the
	 * expired cookie is gone now, so the next call sees 4 and 4 and returns true.
	 */
	public final boolean hasValidSession() {
		int oldCookieCount = persistentCookies.getCookies().size();
		persistentCookies.clearExpired(new Date());
		int newCookieCount = persistentCookies.getCookies().size();
		return newCookieCount == oldCookieCount && newCookieCount > 0;
	}
}
