/*
 * Sends a form-encoded HTTP POST and returns the reply body as a string. Post builds the body with
 * getRequestData and writes it. On a 200 reply it reads the whole stream through
 * dealResponseResult. Any other status, or an IOException, yields an empty string, so empty covers
 * both failure and an empty reply.
 */
package com.velrivel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;

public class PRHttp
{

	public static String Post(String action, Map<String, String> paramsMap)
	{
		// Defaults the value encoding to UTF-8.
		return Post(action, paramsMap, "utf-8");
	}

	public static String Post(String action, Map<String, String> paramsMap, String charset)
	{
		String requestResult = "";
		StringBuffer params = getRequestData(paramsMap, charset);
		byte[] data = params.toString().getBytes();
		try
		{
			URL url = new URL(action);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only connecting is limited, to 3000 ms; no read timeout is set here.
			conn.setConnectTimeout(3000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);//不使用缓存
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			outStream.close();
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				requestResult = dealResponseResult(conn.getInputStream());
			}
			else
			{
				requestResult = "";
			}
			conn.disconnect();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return requestResult;
	}

	public static String dealResponseResult(InputStream inputStream)
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try
		{
			// Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
			while((len = inputStream.read(buffer)) != -1)
			{
				bos.write(buffer, 0, len);
			}
			inputStream.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return new String(bos.toByteArray());
	}

	public static StringBuffer getRequestData(Map<String, String> paramsMap, String charSet)
	{
		StringBuffer stringBuffer = new StringBuffer();
		try
		{
			for(Entry<String, String> m : paramsMap.entrySet())
			{
				// Keys are appended as-is and only values are URL-encoded, each pair followed by
				// '&'. Example: {q: "a b"} gives "q=a+b&", trimmed below to "q=a+b".
				stringBuffer.append(m.getKey()).append("=").append(URLEncoder.encode(m.getValue(), charSet)).append("&");
			}
			// With an empty map there is no trailing '&', so deleteCharAt(-1) throws and the catch
			// returns the buffer still empty.
			stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return stringBuffer;
	}
}
