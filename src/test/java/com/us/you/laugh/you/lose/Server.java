/*
 * Talks to the local Parse server over HTTP with the master key. reset purges the classes the game
 * reads and writes a config, the other helpers upload files and create or read rows, and events
 * reads the server's analytics log from a file. Every request goes through call, which throws on
 * error responses except two tolerated Parse codes.
 */
package com.us.you.laugh.you.lose;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tests' data on the server of stubs/parse-server/run, written with its master key.
 */
public class Server {
	/**
	 * Every route is appended to this base.
	 */
	private static final String URL = "http://localhost:1337/parse";

	/** Empties the classes the game reads and sets a config with nothing promoted. */
	public static void reset(Object... config) throws Exception {
		// Rows left by earlier tests are purged class by class before the config is written.
		for (String className : new String[] {"videos", "userComments", "params", "adNetworks"}) {
			call("DELETE", "/purge/" + className, null);
		}
		// Defaults: every feature flag false and every count zero.
		JSONObject params = new JSONObject().put("crossPromotionEnabled", false).put("showCrossPromoImage", false)
				.put("showRateUs", false).put("adsEnabled", false).put("bannerEnabled_WYRChallenge", false)
				.put("moderateRequestMode", false).put("partnerShare", 0).put("firstTimeAdsNumber", 0)
				.put("showAdsEvery", 0).put("numberOfQuestionsForFiveStars", 0);
		// Arguments come as key, value pairs: keys must be Strings, a trailing key with no value
		// throws ArrayIndexOutOfBoundsException, and each pair overrides the default of the same
		// key.
		for (int i = 0; i < config.length; i += 2) {
			params.put((String) config[i], config[i + 1]);
		}
		// The config is sent wrapped in a params object.
		call("PUT", "/config", new JSONObject().put("params", params));
	}

	/** Videos with idP 1..count, each with laugh = idP and lose = 2 idP; their objectIds in order. */
	public static String[] videos(int count) throws Exception {
		String[] ids = new String[count];
		// For example, videos(2) creates idP 1 with laugh 1 and lose 2, and idP 2 with laugh 2 and
		// lose 4, both with a fresh upload of video1.png.
		for (int idP = 1; idP <= count; idP++) {
			ids[idP - 1] = create("videos", new JSONObject().put("idP", idP).put("title", "Video " + idP)
					.put("author", "Author " + idP).put("license", "CC BY").put("videoPath", "video" + idP + ".mp4")
					.put("laugh", idP).put("lose", 2 * idP).put("video", image("video1.png")));
		}
		return ids;
	}

	public static JSONObject image(String demoFile) throws Exception {
		// Uploads the demo file's bytes and builds a File pointer from the name and url the server
		// returns, ready to be stored in a row.
		JSONObject file = call("POST", "/files/" + demoFile, Files.readAllBytes(Paths.get("stubs/parse-server/demo", demoFile)));
		return new JSONObject().put("__type", "File").put("name", file.getString("name")).put("url", file.getString("url"));
	}

	public static String create(String className, JSONObject row) throws Exception {
		return call("POST", "/classes/" + className, row).getString("objectId");
	}

	public static JSONObject get(String className, String objectId) throws Exception {
		return call("GET", "/classes/" + className + "/" + objectId, null);
	}

	public static JSONArray find(String className) throws Exception {
		return call("GET", "/classes/" + className, null).getJSONArray("results");
	}

	/** The analytics events the server has received, one JSON object a line. */
	public static List<String> events() throws IOException {
		// Reads the whole log on each call, from the path in PARSE_EVENTS_LOG.
		return Files.readAllLines(Paths.get(System.getenv("PARSE_EVENTS_LOG")));
	}

	private static JSONObject call(String method, String route, Object body) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(URL + route).openConnection();
		connection.setRequestMethod(method);
		// The app id and the master key come from the environment.
		connection.setRequestProperty("X-Parse-Application-Id", System.getenv("PARSE_APP_ID"));
		connection.setRequestProperty("X-Parse-Master-Key", System.getenv("PARSE_MASTER_KEY"));
		if (body != null) {
			connection.setDoOutput(true);
			// A byte[] body is sent as image/png; anything else is sent as its toString, encoded
			// in UTF-8 and labelled JSON.
			connection.setRequestProperty("Content-Type", body instanceof byte[] ? "image/png" : "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		// Status codes below 400 read the normal stream; all others read the error stream.
		boolean ok = connection.getResponseCode() < 400;
		try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			in.transferTo(answer);
			JSONObject json = new JSONObject(answer.toString(StandardCharsets.UTF_8.name()));
			// Errors with code 119 or 103 are returned as JSON instead of thrown.
			if (!ok && json.optInt("code") != 119 && json.optInt("code") != 103) {
				throw new IOException(method + " " + route + ": " + json);
			}
			return json;
		}
	}
}
