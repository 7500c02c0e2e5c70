/*
 * Parses a URL string into scheme, parts and an ordered, decoded query map. Callers can add,
 * replace or remove query parameters and the fragment. toUrlString then reassembles the URL with
 * encoded parameters. If parsing fails, url stays null: getters return "" or -1, params is empty
 * and toUrlString returns the raw string.
 */
package com.ralnolor.home.lib.url;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 这里能够对原生URL进行处理,并能够重新进行组装
 */
public class UrlBuilder {

    private String rawUrl;

    private URL url;
    private String scheme;

    /**
     * A LinkedHashMap keeps parameters in query order. Replacing a key keeps its position, and new
     * keys go to the end.
     */
    private Map<String, String> params = new LinkedHashMap<String, String>();
    private String fragment;

	public UrlBuilder(String originalUrl){

        this.rawUrl = originalUrl;
		
		// Null or empty input leaves url and scheme null.
		if(TextUtils.isEmpty(originalUrl)){
			return;
		}

        try{
            // URI.create throws on bad syntax, such as a space, and the constructor then stops
            // with url null.
            scheme = URI.create(originalUrl).getScheme();
        }catch(Exception e){
            return;
        }

		// 非http(s)的scheme替换为http，以便java.net.URL能够解析
		String finalUrl = originalUrl;
		if(!TextUtils.isEmpty(scheme)){
			if(!"http".equals(scheme) && !"https".equals(scheme)){
				finalUrl = originalUrl.replaceFirst(scheme, "http");
			}
		}

		try {
            url = new URL(finalUrl);

			// If query decoding throws, url is already set but params stays empty and fragment
			// stays null.
			this.params = parseQuery(url.getQuery());
            fragment = url.getRef();
		} catch (Exception e) {
		}
	}

    /**
     * 设置片段
     *
     * @param fragment
     */
    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    /**
     * 获取原始的链接
     *
     * @return
     */
    public String getRawUrl() {
        return rawUrl;
    }

    public String getAuthority() {
        return url != null ? url.getAuthority() : "";
    }

    public String getHost() {
        return url != null ? url.getHost() : "";
    }

    public String getPath() {
        return url != null ? url.getPath() : "";
    }

    public String getQuery() {
        return url != null ? url.getQuery() : "";
    }

    public String getFile() {
        return url != null ? url.getFile() : "";
    }

    public String getFragment() {
        // Reads the fragment parsed from the URL, so a value set with setFragment shows only in
        // toUrlString.
        return url != null ? url.getRef() : "";
    }

    public String getScheme() {
        return scheme;
    }

	public int getPort(){
		// -1 both when the URL names no explicit port and when parsing failed.
		return url != null ? url.getPort() : -1;
	}
	
	public int getDefaultPort(){
		return url != null ? url.getDefaultPort() : -1;
	}
	
	/**
	 * Keeps existing values. With {a=1}, adding {a=2,b=3} gives {a=1,b=3}, while putAll would give
	 * {a=2,b=3}. Null keys are skipped in both.
	 */
	public void addAllIfAbsent(Map<String, String> params){
		if(params == null){
			return;
		}
		
		for(String key : params.keySet()){
			addParamIfAbsent(key, params.get(key));
		}
	}
	
	public void putAll(Map<String, String> params){
		if(params == null){
			return;
		}
		
		for(String key : params.keySet()){
			putParam(key, params.get(key));
		}
	}
	
	public void addParamIfAbsent(String key, String value){
		if(key != null && !this.params.containsKey(key)){
			this.params.put(key, value);
		}
	}
	
	public void putParam(String key, String value){
		if(key != null){
			this.params.put(key, value);
		}
	}
	
	public void removeParam(String key){
		if(this.params.containsKey(key)){
			this.params.remove(key);
		}
	}
	
	public String getParam(String key){
		return this.params.get(key);
	}
	
	public boolean hasParam(String key){
		return this.params.containsKey(key);
	}
	
	/**
	 * 在这个方法中去组装相应的链接
	 * @return
	 */
	public String toUrlString(){
		return buildUrl();
	}
	
	/**
	 * A null value becomes empty, so the parameter is written as "key=". URLEncoder writes a space
	 * as "+".
	 */
	private String encode(String content){
		if(content == null){
			content = "";
		}else{
			try {
				content = URLEncoder.encode(content, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		
		return content;
	}

	private String buildUrl(){
        if(url == null){
            return rawUrl;
        }

		StringBuilder sb = new StringBuilder();
		sb.append(scheme + "://");
		if(url.getUserInfo() != null){
			sb.append(url.getUserInfo() + "@");
		}
		sb.append(url.getHost());
		int port = url.getPort();
		if(port > 0){
			sb.append(":").append(port);
		}
		sb.append(url.getPath());
		String query = buildQuery();
		if(query != null && query.length() > 0){
			sb.append("?");
			sb.append(query);
		}
		
		// A null fragment adds no '#', but an empty fragment leaves a trailing '#'.
		if(fragment != null){
			sb.append("#" + fragment);
		}
		
		return sb.toString();
	}

	/**
	 * An empty map gives "", and buildUrl then adds no '?'.
	 */
	private String buildQuery(){
		StringBuilder sb = new StringBuilder();

		boolean first = true;
		for(String key : params.keySet()){
			if(!first){
				sb.append("&");
			}else{
				first = false;
			}

			sb.append(encode(key) + "=" + encode(params.get(key)));
		}

		return sb.toString();
	}

	/**
	 * Splits on '&', then on the first '=' only: a=1&b&c=x=y gives {a=1, b="", c="x=y"}. A
	 * repeated key takes the later value but keeps its first position. A malformed escape such as
	 * %zz makes URLDecoder throw IllegalArgumentException, which is not caught here.
	 */
	private Map<String, String> parseQuery(String query) {
		Map<String, String> result = new LinkedHashMap<String, String>();

		if(query != null){
			String[] queries = query.split("&");
			for (String item : queries) {
				String[] pairs = item.split("=",2);
				try {
					if (pairs.length == 2) {
						result.put(URLDecoder.decode(pairs[0],"UTF-8"), URLDecoder.decode(pairs[1],"UTF-8"));
					} else if (pairs.length == 1) {
						result.put(URLDecoder.decode(pairs[0],"UTF-8"), "");
					} 
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}
	
	public Map<String, String> getParams(){
		// Returns the live map, so changes made through it show up in toUrlString.
		return this.params;
	}
}
