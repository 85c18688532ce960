/*
 * Builds request bodies for WebClient as IWebClientData objects whose headers live in the object
 * itself, since HeaderData is a HashMap that getHeaders returns. The body comes from a JSONObject,
 * from key-value pairs turned into JSON on each getData call, or from a caller's stream.
 * encryptData wraps any of these so the body passes through an IEncrypt once, when the wrapper is
 * built.
 */
package com.dravonex.sdkproxy.sim.component.net;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.dravonex.sdkproxy.sim.component.net.Security.IEncrypt;
import com.dravonex.sdkproxy.sim.component.net.WebClient.IWebClientData;

public class WebClientDataEx {
	
      public static JsonMapData JsonMap(){
    	  
    	return new JsonMapData();
    }
    
   public static JsonData Json(){
    	  
    	return new JsonData();
    }
    
   public  static JsonData json(JSONObject json){
    	
    	 return new JsonData(json);
    }
    
   /**
    * Every call returns the same stream, which PutHttp closes after writing it.
    */
   public static HeaderData stream(final InputStream in){
    	
    	return new HeaderData() {
			
			@Override
			public InputStream getData() {
				return in;
			}
		};
    }
	
   public static IWebClientData encryptData(final IWebClientData data, final IEncrypt encrypt){
		
		return new EncryptData(data) {
			
			@Override
			public InputStream encrypt(InputStream in) {
				return  encrypt != null? encrypt.encrypt(in) : in;
				}
		};
	}
	
	   public static abstract class HeaderData extends HashMap<String, String> implements IWebClientData{

			private static final long serialVersionUID = 1L;
			InputStream _data;

			@Override
			public Map<String, String> getHeaders() {
				return this;
			}
			
			@Override
			public abstract InputStream getData();
		   }
	   
   /**
    * putValue and put(Map) fill the body values, while the inherited HashMap put(String, String)
    * sets headers; toSream builds a new stream from the values on each getData call.
    */
   public static abstract class MapHeaderData extends HeaderData{
		  
		Map<String, Object> _valuesMap = new HashMap<String, Object>();
		
		public void putValue(String key, Object value){
			_valuesMap.put(key, value);
		}
		
		public void put(Map<String, Object> map){
			_valuesMap.putAll(map);
		}
		
		public abstract InputStream toSream(Map<String, Object> values);
		
		public InputStream getData(){
			return toSream(_valuesMap);
		}
	  }
   
   public static class JsonMapData extends MapHeaderData{
		   /**
		    * Bytes come from String.getBytes in the platform default charset; a value JSONObject
		    * rejects prints the error and yields null, which PutHttp treats as no body.
		    */
		   public InputStream toSream(Map<String, Object> value){
		
		       JSONObject jsonObject = new JSONObject();
			try {
				for(String key : value.keySet())
					jsonObject.put(key, value.get(key));
				
				String json = jsonObject.toString();
				return new ByteArrayInputStream(json.getBytes());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		
		   }
	  }
   
   public static class JsonData extends HeaderData{
		  JSONObject _json;
		  
		  public JsonData(){
			  this._json = new JSONObject();
		  }
		  
		  public JsonData(JSONObject json){
			  this._json = json;
		  }
		  
		 public JSONObject getJson(){
			  return _json;
		  }
		 
		@Override
		public InputStream getData() {
			// A fresh stream over the current JSON text on each call, so edits made through
			// getJson() before sending are included.
			byte buff[] = _json.toString().getBytes();
			return new ByteArrayInputStream(buff);
		}
	  }
   
   /**
    * The constructor encrypts the wrapped body straight away, so getData returns one encrypted
    * stream, and headers are shared with the wrapped data rather than copied.
    */
   public static abstract class EncryptData implements IWebClientData, IEncrypt{

		 Map<String, String> _headers;
		 InputStream _data;
		 
		public EncryptData(IWebClientData data){
			_headers = data.getHeaders();
			_data = encrypt(data.getData());
			}
		 
		public Map<String, String> getHeaders() {
			return _headers;
		}
		
		/**
		 * Adds a header into the wrapped data's own map, and does nothing when that data had no
		 * headers.
		 */
		public void put(String key, String header){
			if(_headers != null)
			  this._headers.put(key, header);
		}
		
		public InputStream getData() {
			return _data;
		} 
		@Override
		public abstract InputStream encrypt(InputStream in);
	  }

}
