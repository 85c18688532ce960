/*
 * Turns a ResponseData from WebClient into usable results: a decrypting wrapper, a byte array, a
 * UTF-8 string, a JSONObject, a file on disk, or a lookup-only map over parsed JSON. The JSON
 * helpers build on toString, which reads the body through an optional IDecrypt and closes it in a
 * finally block. Each helper reads the body stream to its end and closes it, so once one helper
 * has consumed a response, the stream has nothing left for another.
 */
package com.dravonex.sdkproxy.sim.component.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.dravonex.sdkproxy.sim.component.net.IOManager.IOProgress;
import com.dravonex.sdkproxy.sim.component.net.Security.IDecrypt;
import com.dravonex.sdkproxy.sim.component.net.WebClient.ResponseData;

public class ResponseDataEx {
	
    /**
     * Null input stays null and a null decryptor passes the stream through unchanged, so callers
     * can chain this without null checks.
     */
    static InputStream decrypt(InputStream in, IDecrypt decrypt){
    	
    	  if(in == null)
    		  return null;
    	  
    	  if(decrypt == null)
    		  return in;
    	  
    	  return decrypt.decrypt(in);
    	
    }
	
    /**
     * Delegates headers to the wrapped response and routes only the body through decrypt; decrypt
     * runs on every getData call rather than once.
     */
    public static abstract class DecryptData extends ResponseData{

    	 ResponseData _responseData;
    	public DecryptData(ResponseData data){
    		_responseData = data;
    	}
    	 
    	@Override
    	public String getResponse(String name) {
    		return _responseData.getResponse(name);
    	}
    	
    	@Override
    	public InputStream getData() {
    		return decrypt(_responseData.getData());
    	}
    	
    	abstract InputStream decrypt(InputStream in);
    }
	
   public static DecryptData decryptData(ResponseData data, final IDecrypt decrypt){
	      
		   return new DecryptData(data) {
			
			@Override
			InputStream decrypt(InputStream in) {
				return decrypt != null ? decrypt.decrypt(in) : in;
			}
		};
	   
   }
	
   /**
    * Reads the whole body into memory, then closes the stream.
    */
   public  static byte[] readAll(ResponseData data) throws IOException{
    	
        byte[] dataBuff = IOManager.ReadAll(data.getData());
        data.getData().close();
     return dataBuff;
    }
    
    public   static JSONObject toJson(ResponseData data) throws JSONException, IOException{
    	
       JSONObject json = new JSONObject(toString(data));
       data.getData().close();
    	return json;
    	
    }
    
   /**
    * Returns null instead of the File when MoveTo reports failure, so callers test for null rather
    * than catching an exception.
    */
   public static File toFile(ResponseData data, String path, IOProgress progress) throws IOException{
    	  
       File file = new File(path);
       if( !toFile(data, file, progress))
    	   file = null;
        
    	return file; 
       
    }
    
     /**
      * Once the file is writable, MoveTo closes the body stream whether the copy succeeds or
      * fails; after a successful move it is closed again here.
      */
     public  static boolean toFile(ResponseData data, File file, IOProgress progress) throws IOException{
    	  
    	 if(IOManager.MoveTo(data.getData(), file, progress)){
    		  data.getData().close();
    		  return true;
    	 }
    	 
    	     return false;
    }
    
     public static String toString(ResponseData data, IDecrypt decrypt) throws IOException{
    	 
    	 // With a decryptor, the body is read through the stream decrypt returns, and that
    	 // wrapping stream is the one closed afterwards.
    	 InputStream in = data.getData();
    	 if(decrypt != null)
    	    in = decrypt.decrypt(data.getData());
    	   
    	 String result;
    	 try {
    		 result = IOManager.ReadToEnd(in, "utf-8");
    	 } finally {
    		in.close();
    	 }
    		
    		return result;
    }
    
    public static String toString(ResponseData data) throws IOException{
    	  
    	return toString(data, null);
    }
    
   public static Map<String, Object> toJsonMap(final ResponseData data) throws JSONException, IOException{
    	return toJsonMap(data, null);
    	
    }
    
    /**
     * The returned map answers only lookups: get and containsKey query the parsed JSONObject by
     * key.toString(), and a missing key prints the JSONException and yields null or false.
     */
    public static Map<String, Object> toJsonMap(ResponseData data, IDecrypt decrypt) throws JSONException, IOException{
    	
    	final JSONObject jsonObject = new JSONObject(toString(data, decrypt));
    	Map<String, Object> result = new AbstractMap<String, Object>() {

			@Override
			public Set<java.util.Map.Entry<String, Object>> entrySet() {
				return null;
			}
			
			@Override
			public Object get(Object key) {
				Object value = null;
				try {
					value = jsonObject.get(key.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return value;
			}
			
			@Override
			public boolean containsKey(Object key) {
				boolean contian = false;
				try {
					 contian = jsonObject.get(key.toString()) != null;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return contian;
			}
		};
    	
    	
    	return result;
    }
}
