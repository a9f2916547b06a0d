package com.beltezo.myexchange.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the rates server (www.money-server.example) and the partner-app download server
 * (download.money-server.example), which can't be had here; stubs/hosts maps both names to this
 * machine. It answers the app's rate request for any pairs of the app's currencies from its own
 * reference values, and serves the download check and the package it names.
 */
public class RatesServer {
	/** Units of each currency that one US dollar buys: not the app's offline table. */
	private static final String REFERENCE = ""
			+ "CNY=5.953 HKD=7.876 TWD=29 USD=1 EUR=0.816 JPY=75.52 GBP=0.6528 CAD=0.9945 RUB=33.96 AUD=0.9996 "
			+ "KRW=1098 MOP=8.2 UZS=1852 INR=58.28 YER=218.3 KWD=0.2698 KZT=153.5 HUF=228.5 SCR=14.77 MUR=30.8 "
			+ "BGN=1.505 PYG=4606 COP=1772 LKR=123.8 UYU=21.31 TTD=6.208 LVL=0.5824 VND=21270 NGN=153.9 RSD=95.88 "
			+ "EGP=5.899 CRC=527.7 AED=3.743 UGX=2368 LAK=8190 MMK=842.8 KHR=4284 BYR=8466 BZD=1.91 ETB=18.23 "
			+ "GTQ=7.732 IQD=1230 IRR=12380 MYR=3.059 HRK=6.21 BRL=2 UAH=7.654 THB=32.07 ZAR=8.051 PGK=2.132 "
			+ "CLP=515.1 MAD=8.455 SVC=8.925 PLN=3.364 SGD=1.338 SYP=66.3 LBP=1439 ANG=1.835 TND=1.568 XOF=551.2 "
			+ "JOD=0.7232 IDR=9024 KES=87.03 SEK=6.944 MDL=12.77 QAR=3.676 PKR=90.71 RON=3.674 HNL=19.01 VEF=4.054 "
			+ "BHD=0.3827 NPR=85.84 JMD=91.52 ILS=3.978 OMR=0.3657 NAD=8.466 DZD=77.02 ISK=132.7 BDT=83.13 BOB=6.599 "
			+ "BND=1.312 DKK=5.86 ARS=4.725 NIO=23.97 CZK=19.58 FJD=1.875 MVR=15.17 SAR=3.956 PHP=42.92 CHF=0.9264 "
			+ "NOK=6.21 LTL=2.732 TRY=1.71 SLL=4395 MKD=48.02 BWP=8.008 MXN=14.18 PEN=2.536 DOP=39.88 NZD=1.248 "
			+ "TZS=1651 ZMK=5304";

	public static final String PACKAGE_NAME = "MyMoney.apk";
	private static final String DOWNLOAD_HOST = "http://download.money-server.example";

	private final Map<String, Double> perUsd = new HashMap<String, Double>();
	private final byte[] packageBytes;
	private final HttpServer server;

	public RatesServer(int port) throws IOException {
		for (String entry : REFERENCE.split(" ")) {
			String[] codeAndValue = entry.split("=");
			perUsd.put(codeAndValue[0], Double.valueOf(codeAndValue[1]));
		}
		packageBytes = buildPackage();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/money/distribute-data", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answerRates(exchange);
			}
		});
		server.createContext("/mymoney/check", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, 200, "application/json", ("{\"url\":\"" + DOWNLOAD_HOST + "/mymoney/" + PACKAGE_NAME
						+ "\",\"fileName\":\"" + PACKAGE_NAME + "\"}").getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext("/mymoney/" + PACKAGE_NAME, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, 200, "application/vnd.android.package-archive", packageBytes);
			}
		});
	}

	public RatesServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public byte[] getPackageBytes() {
		return packageBytes.clone();
	}

	/**
	 * A form POST of data=currency and exchange=FROMTO,FROMTO,... gets {"currency":[{"rate":r},...]},
	 * one rate a pair in the order asked; anything else gets 400.
	 */
	private void answerRates(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String field : body.split("&")) {
			int eq = field.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(field.substring(0, eq), "UTF-8"),
						URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
			}
		}
		String pairs = form.get("exchange");
		if (!"POST".equals(exchange.getRequestMethod()) || !"currency".equals(form.get("data"))
				|| pairs == null || pairs.isEmpty()) {
			send(exchange, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
			return;
		}
		StringBuilder json = new StringBuilder("{\"currency\":[");
		for (String pair : pairs.split(",")) {
			Double from = pair.length() == 6 ? perUsd.get(pair.substring(0, 3)) : null;
			Double to = pair.length() == 6 ? perUsd.get(pair.substring(3)) : null;
			if (from == null || to == null) {
				send(exchange, 400, "text/plain", ("unknown pair " + pair).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (json.charAt(json.length() - 1) == '}') {
				json.append(',');
			}
			json.append("{\"rate\":").append(to / from).append('}');
		}
		json.append("]}");
		send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A package is a zip; this one holds a note saying what it is. */
	private static byte[] buildPackage() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("README.txt"));
		zip.write("Stand-in package served by stubs/RatesServer.".getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}
}
