/*
 * Resolves a plat value and hands it to an httpListener by trying sources in order: the JSON
 * string passed in, then the bundled asset phone/config.cfg, and then a file fetched over HTTP.
 * The config's PlatName is used directly when its ConfigUrl is a test address. Otherwise the
 * PlatName comes from the file at ResUrl plus ConfigUrl. The parser is built once in the static
 * initializer, and the document field is static and reused by every call. success or fail may run
 * on the caller's thread or later on a new background thread.
 */
package com.dravirel.mrzj;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

//解析本地或者线上的xml配置文件，以获取渠道名
public class ParseXml {
	
	 private static Document document;
	 private static DocumentBuilderFactory dbFactory;
	 private static DocumentBuilder db;
	
	static {
		try {
			dbFactory = DocumentBuilderFactory.newInstance();
			db = dbFactory.newDocumentBuilder();
		}catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
	}
	
	
	/**
	 * Takes plat from the query of notify_url, falling back to the trimmed platname field; e.g. a
	 * notify_url ending in ?plat=abc gives abc. Returns "" when param is null, notify_url is
	 * empty, or parsing throws.
	 */
	private static String getPlat(JSONObject param) {
		if(param == null) return "";
		String notify_url = param.optString("notify_url");
		
		if(notify_url == null || notify_url.equals("")) return "";
		String plat = "";
		try {
    		Uri notifyUri = Uri.parse(notify_url);
    		plat = notifyUri.getQueryParameter("plat");
    		if(plat == null || plat.equals("")) {
    			plat = param.optString("platname");
    			if(plat != null) plat = plat.trim();
    		}	
    	}catch(Exception e) {
    		return "";
    	}
		return plat;
	}
	
	
	//先从传入的字符串中取plat；取不到则读取 "phone/config.cfg"，配置为测试地址时直接使用其中的PlatName，否则拉取线上配置文件解析PlatName
	public static void getPlat(Context context, String paramString, httpListener listener) throws Exception{
		// A JSON string that fails to parse or yields no plat is only logged, and the config file
		// is tried instead.
		if(paramString != null && !paramString.equals("")) {
			try {    			
    	    	JSONObject param = new JSONObject(paramString);
    	    	String plat = getPlat(param);
    	    	if(plat != null && !plat.equals("")) {
    	    		Log.i("SDKDelegate", "plat get from string~~plat=" + plat);
    	    		listener.success(plat);    	    		
    	    		return;
    	    	}    	    	
    		}catch(Exception e) {
    			Log.i("SDKDelegate", "ParseXml getPlat Exception =" + e);
    		}
		}
		
		// readToString gives "" when the asset is missing or unreadable, which is reported through
		// fail.
		final String configText = readToString(context, "phone/config.cfg");

	    if(configText.equals("")) {
	    	listener.fail("phone/config.cfg内容为空");
	    }else {
	    	try {
	    		// parse(String) treats its argument as a URI; when that throws, the same text is
	    		// parsed as UTF-8 bytes instead.
	    		document = db.parse(configText);
	    	}catch(Exception e1) {
	    		InputSource is = new InputSource(new ByteArrayInputStream(configText.getBytes("utf-8")));
	    		document = db.parse(is);
	    	}   	
	    	
			NodeList plat = document.getElementsByTagName("PlatName");
	        // Only the first PlatName and ConfigUrl elements are read; if either is absent,
	        // item(0) is null and the exception leaves getPlat.
	        final String platname = plat.item(0).getTextContent().trim();
	        NodeList configUris =  document.getElementsByTagName("ConfigUrl");
	        final String configUri = configUris.item(0).getTextContent().trim();
	        
	        // Example: PlatName abc with a ConfigUrl containing abctest. returns abc at once with
	        // no network access.
	        if(configUri.contains(platname + "test.")) {
	        	listener.success(platname);	        	
	        }else {   //在线拉取xml文件，并解析
	        	NodeList resUrls = document.getElementsByTagName("ResUrl");
	        	final String srcUrl = resUrls.item(0).getTextContent().trim();
			    new Thread() {
			        public void run() {
			            try {
			            	// ResUrl and ConfigUrl are joined with no separator, so any slash must
			            	// already be in one of them.
			            	URL url = new URL(srcUrl + configUri);
			                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			                conn.connect();
			                InputStream is = conn.getInputStream();
			                BufferedReader bR = new BufferedReader(new InputStreamReader(is));
			                String line = "";
			                String findPlatName = "";
			                String regex = "<PlatName>(.*?)</PlatName>";
			                Pattern pattern = Pattern.compile(regex);
			                // Stops at the first line whose PlatName pair holds non-empty text; a
			                // tag split across lines is not matched, and if none matches success
			                // still gets "".
			                while ((line = bR.readLine()) != null) {
			                    if (line.contains("<PlatName>")) {
			                        Matcher matcher = pattern.matcher(line);
			                        if (matcher.find()) {
			                            findPlatName = matcher.group(1);
			                            if(!findPlatName.equals("")) {
			                            	break;
			                            }       
			                        }
			                    }
			                }
			                bR.close();
			                conn.disconnect();
			                listener.success(findPlatName.trim());
			            } catch (Exception e) {
			            	listener.fail("拉取线上文件错误");
			            }
					}
				}.start();    
	        }	        
	    }
	}
	
	
	/**
	 * Sizes the buffer from available() and reads once; returns "" if the asset cannot be opened
	 * or read.
	 */
	public static String readToString(Context context, String fileName) {
	    	String result = "";
			
	    	try {
	    		InputStream is = context.getAssets().open(fileName);
	    		int length = is.available();
	    		byte[]  buffer = new byte[length];
	    		is.read(buffer);
	    		is.close();
	    		result = new String(buffer, "UTF-8");
	    		
	    	}catch(FileNotFoundException e) {
	    		e.printStackTrace();
	    	}catch(IOException e){
	    		e.printStackTrace();
	    	}
	    	return result;
	}
	
}
