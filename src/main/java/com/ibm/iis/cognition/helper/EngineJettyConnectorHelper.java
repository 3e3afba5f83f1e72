/*
 * Sends one HTTPS POST to the runtime endpoint of an engine host and returns the reply body parsed
 * as a single JSON object. getJettyOutput builds the connection through getJettyConnection, which
 * takes the host from the engine context and always uses port 8449. It then writes a URL-encoded
 * form body with the API name, the engine details, the token, an optional job name and an optional
 * handler suffix. Set the handler suffixes before calling getJettyOutput, because they are read
 * when the body is built. getEngineTrustedToken gets a token from the authentication service and
 * also keeps it in trustedTokenAsJson.
 */
package com.ibm.iis.cognition.helper;

import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.TrustedToken;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.ServiceFactory;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.json.JSONObject;

public class EngineJettyConnectorHelper {

	/**
	 * Canonical name of this class, put at the front of trace and error messages.
	 */
	private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();

	/**
	 * The only API name that may be sent without a job name. getJettyOutput compares it ignoring
	 * case.
	 */
	private static final String API_runtimeConfig = "getRuntimeConfig";
	private IRtmonLog _log = new RtmonLog();
	/**
	 * Static, so every instance builds engine URLs on this same port.
	 */
	private static int jettyHttpsPort = 8449;// https Jetty port

	URI jettyServerUri;
	static Session session = null;
	boolean newSessionCreated = false;

	/**
	 * Holds the last token that getEngineTrustedToken built successfully. It stays as it was if
	 * that call fails.
	 */
	JSONObject trustedTokenAsJson = null;

	/**
	 * Added to the end of the POST body as it stands, with no separator or encoding. To form its
	 * own parameter it must already start with '&' and be encoded. If both handlers are set, only
	 * this one is sent.
	 */
	String transformerHandler = null;
	String nonTransformerHandler = null;
	private String categoryName = null;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setTransformerHandler(String trfmHandler) {

		this.transformerHandler = trfmHandler;

	}

	public void setNonTransformerHandler(String nonTfmHandler) {

		this.nonTransformerHandler = nonTfmHandler;
	}

	public static void main(String[] args) {

	}

	/**
	 * Returns the reply parsed as JSON. If the connection fails, it sets
	 * DSPXExceptionHelper.errorMessage and throws an Exception that wraps the cause.
	 */
	public JSONObject getJettyOutput(JSONObject trustedTokenJson, String apiName, String jobName,
			JSONObject engineContext) throws Exception {

		_log.logInfo(" Ensured setting https.protocols TLSv1,TLSv1.1,TLSv1.2 ");
		// A system property is JVM-wide, so this affects every HTTPS connection in the process
		// that reads it afterwards, not only this one.
		System.setProperty("https.protocols", "TLSv1,TLSv1.1,TLSv1.2");

		HttpURLConnection https = this.getJettyConnection(engineContext);
		try {
			_log.logInfo(" Validate Untrusted Certificate and Hostname ");
			fixUntrustCertificate((HttpsURLConnection) https);
		} catch (Exception e) {
			e.getStackTrace();
		}
		// setDoOutput is needed before getOutputStream can be used below, and the method must be
		// set before connect.
		https.setDoOutput(true);
		https.setUseCaches(false);
		https.setRequestMethod("POST");

		// Each value is UTF-8 URL-encoded, so braces, quotes and '&' in the JSON cannot split the
		// form. For example, api "getRuntimeConfig" with context {"a":1} gives
		// "api=getRuntimeConfig&engineDetails=%7B%22a%22%3A1%7D&trsustedToken=...".
		String urlParameters = "api=" + URLEncoder.encode(apiName, "UTF-8") + "&engineDetails="
				+ URLEncoder.encode(engineContext.toString(), "UTF-8") + "&trsustedToken="
				+ URLEncoder.encode(trustedTokenJson.toString(), "UTF-8");

		// jobDagName is left out only when the API is getRuntimeConfig (in any case) and jobName
		// is null. In every other case jobName is encoded and added.
		if (apiName.equalsIgnoreCase(EngineJettyConnectorHelper.API_runtimeConfig) && jobName == null) {
			// do nothing for the time being.
		} else {

			urlParameters = urlParameters + "&jobDagName=" + URLEncoder.encode(jobName, "UTF-8");
		}

		if (transformerHandler != null) {
			urlParameters = urlParameters + transformerHandler;
		} else if (nonTransformerHandler != null) {

			urlParameters = urlParameters + nonTransformerHandler;
		}
		_log.logInfo("The context value is: " + engineContext.toString());
		// An explicit connect lets a refused connection be reported with its own message and the
		// shared error text, before any body is written.
		try {
			https.connect();
		} catch (Exception e) {

			_log.logError(_class + "Error connecting to Jetty", e);
			DSPXExceptionHelper.errorMessage = "Connection to CognitiveDesigner Server refused. Please check the server logs and make sure the server is up and running.";
			throw new Exception(
					"Connection to CognitiveDesigner Server refused. Please check the server logs and make sure the server is up and running.",
					e);
		}

		// writeBytes keeps only the low byte of each char. The URL-encoded parts are ASCII, so
		// they survive unchanged. try-with-resources closes the stream even if the write fails.
		try (DataOutputStream wr = new DataOutputStream(https.getOutputStream())) {
			wr.writeBytes(urlParameters);
			wr.flush();
			wr.close();
		}

		_log.logInfo("\nSending 'POST' request to URL : " + https.getURL().toString());
		// the trusted token is masked in the log
		_log.logInfo("Post parameters : "
				+ urlParameters.replace(URLEncoder.encode(trustedTokenJson.toString(), "UTF-8"), "****"));
		// Asking for the response code sends the request and reads the status. For an HTTP error
		// status, getInputStream below throws IOException instead of returning a body.
		_log.logInfo("Response Code : " + https.getResponseCode());
		_log.logInfo("Response Code : " + https.getResponseMessage());

		// Lines are joined without newlines, so the whole body must be one JSON object or the
		// JSONObject constructor throws.
		BufferedReader in = new BufferedReader(new InputStreamReader(https.getInputStream()));
		String inputLine;
		StringBuffer response = new StringBuffer();

		while ((inputLine = in.readLine()) != null) {
			response.append(inputLine);
		}
		in.close();

		_log.logInfo(response.toString());

		JSONObject result = new JSONObject(response.toString());

		https.disconnect();

		return result;

	}

	public HttpURLConnection getJettyConnection(JSONObject engineContext) throws Exception {

		String jettyHost = engineContext.getJSONObject("engineContext").getString("engineAddress");

		if (_log.logTraceIsActive()) {
			_log.logTrace(_class + Thread.currentThread().getStackTrace()[1].getMethodName());
		}

		URL jettyServerUrl = new URL(String.format("https://%s:%d", jettyHost, jettyHttpsPort) + "/runtime/");

		return (HttpURLConnection) jettyServerUrl.openConnection();
	}

	/**
	 * The token comes from the authentication service, not from the session. The session only
	 * supplies the logged host name and the isSystem flag. The parameter hides the static field of
	 * the same name. Failures inside the try are printed and null is returned. A failure in the
	 * ServiceFactory lookup happens outside the try and propagates.
	 */
	public JSONObject getEngineTrustedToken(Session session) throws Exception {
	
	JSONObject jsono = null;
	AuthenticationService authenticationService = ServiceFactory.getInstance()
				.getService(AuthenticationService.class);
	 

	try {

		_log.logInfo(session.getClientHostName());
			TrustedToken trtk = authenticationService.getTrustedToken();		
			jsono = new JSONObject(trtk);	
			jsono.put("isSystem",session.isSystem());
			trustedTokenAsJson = jsono;

	} catch (Exception e) {
			e.printStackTrace();
	} 	

		return jsono;
	}

	public static void fixUntrustCertificate(HttpsURLConnection https) throws KeyManagementException, NoSuchAlgorithmException {

		TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
			@Override
			public java.security.cert.X509Certificate[] getAcceptedIssuers() {
				return null;
			}

			@Override
			public void checkClientTrusted(X509Certificate[] certs, String authType) {
			}

			@Override
			public void checkServerTrusted(X509Certificate[] certs, String authType) {
			}
		} };

		// Install the all-trusting trust manager on this engine connection only
		SSLContext sc = SSLContext.getInstance("TLSv1.2");
		sc.init(null, trustAllCerts, new SecureRandom());
		https.setSSLSocketFactory(sc.getSocketFactory());

		// Create all-trusting host name verifier
		HostnameVerifier allHostsValid = new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return true;
			}
		};
		// Install the all-trusting host verifier on this engine connection only
		https.setHostnameVerifier(allHostsValid);

	}

}
