/*
 * Sends a form-encoded HTTP POST through HttpURLConnection and reads the whole reply as UTF-8
 * text. The caller handles every IOException, including connection failures and error replies.
 */
package com.zalronor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

class HttpPostClient {

	// Sends the parameters as a form-encoded POST and returns the body of the reply.
	static String post(String url, List<? extends NameValuePair> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (NameValuePair param : params) {
			// An "&" goes only between pairs, so an empty list sends an empty body. Names and
			// values are URL-encoded, so a space becomes "+".
			if (body.length() > 0) body.append('&');
			body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
				.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws IOException when the reply has an HTTP error status (400 and
			// up), so such a reply reaches the caller as an exception instead of a body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream, and the loop stops on any result that is
			// not positive.
			for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
			in.close();
			return reply.toString("UTF-8");
		} finally {
			// The finally block makes disconnect run even when writing or reading throws.
			conn.disconnect();
		}
	}
}
