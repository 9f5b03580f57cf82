package com.teltatra.rfnative.rflib.net;

import com.teltatra.a.t.web.WebRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a WebRequest over HTTP on a worker thread. WebRequest's field names are not what they hold:
 * timeout is the HTTP method (2 POST, else GET), method the Content-Type and data the body. The
 * reply's bytes land in request.bytes; a 2xx reply completes the task, anything else fails it with
 * the HTTP status (0 when no reply came).
 */
public class WebClient {
	/** The balance service address; -Dbalance.url=... points it at another server. */
	static final String BALANCE_URL = "http://balance.service.example/";

	static ExecutorService executor = Executors.newCachedThreadPool();

	public static void send(final WebRequest request) {
		executor.submit(new Runnable() {
			public void run() {
				execute(request);
			}
		});
	}

	static void execute(WebRequest request) {
		HttpURLConnection connection = null;
		try {
			String address = request.URL;
			String balance = System.getProperty("balance.url");
			if (balance != null && address.startsWith(BALANCE_URL)) {
				address = balance + address.substring(BALANCE_URL.length());
			}
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setRequestMethod(request.timeout == 2 ? "POST" : "GET");
			if (request.method != null) {
				connection.setRequestProperty("Content-Type", request.method);
			}
			if (request.headers != null) {
				for (int i = 0; i < request.headers.length; i++) {
					connection.setRequestProperty(request.headers[i].name, request.headers[i].value);
				}
			}
			if (request.data != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(request.data);
				out.close();
			}
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			request.bytes = in == null ? new byte[0] : readAll(in);
			if (status >= 200 && status < 300) {
				request.complete();
			} else {
				request.fail(status, "HTTP " + status + " " + connection.getResponseMessage());
			}
		} catch (IOException e) {
			request.fail(0, e.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] temp = new byte[65536];
		int read;
		while ((read = in.read(temp)) > 0) {
			buf.write(temp, 0, read);
		}
		in.close();
		return buf.toByteArray();
	}
}
