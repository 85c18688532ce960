/*
 * Runs single HTTP requests over HttpURLConnection and reports the outcome to a WebClientListener
 * as Error or OK. A request is built as an HttpTask. Calling request() on it runs the steps create
 * connection, configure, send body and read response, either on a new thread or on the caller's
 * thread, and each step reports its own failure and stops the chain. An optional configuration
 * supplies a proxy and an ISecurity that encrypts outgoing bodies and decrypts incoming ones. The
 * static directConnection flag is shared by every WebClient and decides whether a supplied proxy
 * is used.
 */
package com.dravonex.sdkproxy.sim.component.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

public class WebClient {

	public interface IProxyProvider{
		Proxy getProxy();
	}
	
	/**
	 * Either field may be null; getProxy, getWebClientData and getResponseData treat a null config
	 * or field as no proxy or no encryption.
	 */
	public static class WebClientConfig{
		public Security.ISecurity Security;
		public IProxyProvider ProxyProvider;
	}
	
	public interface WebClientListener{
		void OnCompleted(ResponseState state, ResponseData data);
	}
	
	public enum ResponseState{
		Error,
		Cancel,
		OK
	}
	
	/**
	 * Codes carried by the ResponseData passed with an Error state; each names the step that
	 * failed, from URL parsing (101) to a non-200 status (107).
	 */
	public static final int Error_UrlFormat = 101;
	public static final int Error_UrlOpen = 102;
	public static final int Error_PutData = 103;
	public static final int Error_GetResponse = 104;
	public static final int Error_GetInput = 105;
	public static final int Error_SetHeader = 106;
	public static final int Error_ResponseCode = 107;
	
	public static final String Get = "GET";  
	public static final String Post = "POST";  
	
   /**
    * Both defaults are twenty seconds in milliseconds and are copied into every new HttpTask.
    */
   public static final int ConnectTimeout = 20 * 1000;
   public static final int ReadTimeout = 20 * 1000;
	
	
	public WebClient(WebClientConfig config){
		_config = config;
	}
	
	public static void main(String[] args){
		
	}
	
	public static WebClient create(final IProxyProvider provider, final Security.ISecurity security){
		return new WebClient(new WebClientConfig() {{
			ProxyProvider = provider;
			Security = security;
		}});
	}
	
    public static WebClient create(final IProxyProvider provider){
		return create(provider, null);
	}
	
    public static WebClient create(final Security.ISecurity security){
		return create(null, security);	
	}
	
	public WebClient(){
		this(null);
	}
	
	public HttpTask postTask(String url, IWebClientData data, WebClientListener listener){
		return createTask(url, Post, data, true, listener);
		
	}
	
	public HttpTask getTask(String url, IWebClientData data, WebClientListener listener){
		return createTask(url, Get, data, true, listener);
		
	}
	
	public HttpTask getTask(String url, WebClientListener listener){
		return createTask(url, Get, null, true, listener);
		
	}
	
	/**
	 * Sync variants run the whole request on the calling thread, so request() returns only after
	 * the listener has been called or the chain has stopped.
	 */
	public HttpTask postSyncTask(String url, IWebClientData data, WebClientListener listener){
		return createTask(url, Post, data, false, listener);
		
	}
	
	public HttpTask getSyncTask(String url, IWebClientData data, WebClientListener listener){
		return createTask(url, Get, data, false, listener);
		
	}
	
	public HttpTask getSyncTask(String url, WebClientListener listener){
		return createTask(url, Get, null, false, listener);
		
	}

	/**
	 * Nothing is sent until request() is called.
	 */
	protected HttpTask createTask(final String url, final String type,
			final IWebClientData data, final boolean isAsync, final WebClientListener listener) {
		 final HttpBackgroudTask task = new HttpBackgroudTask();
		 return new HttpTask() {
			
			@Override
			public void request() {
				task.Start(this,url, type, getWebClientData(data),isAsync, listener);
				
			}
		};
	}
	
	/**
	 * Timeouts are read when request() configures the connection, so setters take effect only if
	 * called before request(); both return the task for chaining.
	 */
	public abstract class HttpTask{
	      int _connectTimeout = ConnectTimeout;
	      int _readTimeout = ReadTimeout;
		public abstract void request();
		
		public HttpTask setConnectTimeout(int span){
			  _connectTimeout = span;
			  return this;
		}
		
		public int getConnectTimeout(){
			 return _connectTimeout;
		}
		
		public HttpTask setReadTimeout(int span){
			  _readTimeout = span;
			  return this;
		}
		
		public int getReadTimeout(){
			 return _readTimeout;
		}
	}
	
	void HandeException(Exception ex){
		ex.printStackTrace();
	}
	
	/**
	 * Wraps the body in an EncryptData only when a security object is configured; this happens at
	 * each request() call, and EncryptData encrypts the body immediately.
	 */
	IWebClientData getWebClientData(IWebClientData data){
		
		return _config != null && _config.Security != null? 
				WebClientDataEx.encryptData(data, _config.Security): data;
	}
	
	ResponseData getResponseData(ResponseData data){
		
		return _config != null && _config.Security != null? 
				ResponseDataEx.decryptData(data, _config.Security): data;
	}
	
	WebClientConfig _config;
	
	/**
	 * Static, so a proxy refusal seen by one task switches every WebClient instance; each refusal
	 * inverts the flag rather than setting it.
	 */
	private static volatile boolean directConnection = false;
	/**
	 * One instance is created per HttpTask and reused by every request() on that task, which
	 * overwrites its fields before running.
	 */
	class HttpBackgroudTask implements Runnable{
		
		HttpTask _task;
		String _url, _type;
		IWebClientData _data;
		WebClientListener _listener;
		HttpURLConnection _http;
		
		public HttpURLConnection getConnection(){
			return _http;
		}

		@Override
		public void run() {
			// Each step reports its own failure to the listener and returns null or false, so a
			// failed step ends the chain without a second report.
			_http = CreateHttp(_url);
			if(_http != null && SetupHttp(_http,_type)){
				if(PutHttp(_http, _data))
					GetResponse(_http);
			}
			
		}
		
		public void Start(HttpTask task, String url, String type, IWebClientData data, boolean isAsync, WebClientListener listener){
			 _url = url; _data = data; _type = type;
			 _task = task; _listener = listener;
			  // Async runs on a new plain Thread, so the listener is called on that thread;
			  // otherwise run executes on the caller's thread.
			  if(isAsync){
		    	final Thread thread = new Thread(this);
		    	  thread.start()  ;
		      }
			  else this.run();
		}

		Proxy getProxy() {
			return  _config != null && _config.ProxyProvider!= null? _config.ProxyProvider.getProxy(): null;
		}

		protected void OnError(int code, String message) {
			if(_listener != null){
				
				_listener.OnCompleted(ResponseState.Error, ResponseData.Create(code, message));
				
			}
			
		}

		protected void OnSuccess(ResponseData stringData) {
			if(_listener != null){
				
				_listener.OnCompleted(ResponseState.OK, stringData);
				
			}
			
		}

		/**
		 * An unsupported method name makes setRequestMethod throw ProtocolException, reported as
		 * Error_SetHeader; Connection: close asks the server not to keep the connection alive.
		 */
		boolean SetupHttp(HttpURLConnection http, String type) {
			
			try {
				http.setRequestMethod(type); 
			http.setConnectTimeout(_task.getConnectTimeout());
			http.setReadTimeout(_task.getReadTimeout());
				http.setRequestProperty("Connection", "close");

			} catch (ProtocolException e) {
				HandeException(e);
				OnError(Error_SetHeader, "set header not support :" + type);
				return false;
			}  
			return true;
		}

		@SuppressWarnings("resource")
		boolean PutHttp(HttpURLConnection http, IWebClientData data) {
			
			  // No data means no headers and no body, which counts as success so the response is
			  // still read.
			  if(data == null)
					return true;
				  
				  if(data.getHeaders() != null)
				   for(String item : data.getHeaders().keySet()){
					   
					   http.setRequestProperty(item, data.getHeaders().get(item));
					   
				   }
				  
				  InputStream in = data.getData();
				  if(in == null)
					  http.setRequestProperty("ContentLength", "0");
				  
				  // The body is written only for POST with a non-null stream; for GET the data
				  // contributes headers only.
				  if(!http.getRequestMethod().equals( Post) || in == null)
					    return true;
				  
			  	try {
					// setDoOutput must precede getOutputStream, and getOutputStream is what first
					// opens the connection, which is why a refused connection surfaces in this
					// catch for POST requests.
					http.setDoOutput(true);
					// try-with-resources closes both the request stream and the body stream, also
					// when move fails.
					try (OutputStream out = http.getOutputStream(); InputStream body = in) {
						if(!move(body, out)) {
							OnError(Error_PutData, "put data io error");
							return false;
						}
					}
				} 
			  	catch (IOException e) {
					
					// Flipping the flag makes CreateHttp skip the proxy. The resend is this task's
					// own request. Returning false keeps this attempt from reading a response, so
					// the resent task does the listener reporting.
					if(e instanceof ConnectException
							&& http.usingProxy()){
						
						// Proxy refused the connection: toggle direct connection and retry this request
                       directConnection = !directConnection;
						_task.request();
						
						return false;
					}

					HandeException(e);
					OnError(Error_PutData, "put data io error");
					return false;
				}
				catch(Exception e){
					HandeException(e);
				    OnError(Error_PutData, "put data error");
					return false;
				}
			return true;
		}
		
		/**
		 * Copies in 1024-byte chunks until read returns -1; an IOException is printed and turned
		 * into false, and closing the streams is left to the caller.
		 */
		boolean move(InputStream in, OutputStream out){
			byte []data = new byte[1024];
			
			try {
				   int length = -1;
				   while((length =  in.read(data)) != -1){
					     out.write(data, 0, length);
				   }
				
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			} 
			
			return false;
		}

		  void GetResponse(HttpURLConnection http) {
			  int code = 0;
			try {
				// For GET, or POST without a body, this call opens the connection, so connect
				// failures such as a refused proxy are reported here as Error_GetResponse and not
				// retried.
				code = http.getResponseCode();
			} catch (IOException e) {
		          HandeException(e);
		          OnError(Error_GetResponse, "Get Response Code Error:" + e);
		              return;
			}
			   // Any status other than 200, including other 2xx codes, is an error carrying the
			   // code in its message.
			   if(code != HttpURLConnection.HTTP_OK){
				    http.disconnect();
				    OnError(Error_ResponseCode, "Get Response Code is not 200:code->" + code);
				    return;
			   }
			  
			  try{
				  
				  // A response is accepted only when its Service header equals "DRAVONEX_SERVER".
				  if(!"DRAVONEX_SERVER".equals(http.getHeaderField("Service"))){
					  
					   http.disconnect();
					   OnError(Error_GetResponse, "data not from dravonex server");
					   return;
				  }
				

				  // Create calls getInputStream at once, so a failure to open the body is reported
				  // as Error_GetInput; on success the listener receives the open body, which the
				  // ResponseDataEx helpers read and close.
				  ResponseData data = getResponseData(ResponseData.Create(http));
				       OnSuccess(data);
			  }
			  catch(IOException e){
				  
				    HandeException(e);
				    OnError(Error_GetInput, "Get Response Stream Fail:" + e);
			  }
		}

		HttpURLConnection CreateHttp(String target) {
			try {
				URL url = new URL(target);
				
				try {
					
					  Proxy proxy = getProxy();
					   // The proxy is used only when the provider returns one and directConnection
					   // is false; otherwise the no-argument openConnection is used. Neither call
					   // connects yet.
					   return proxy != null && !directConnection? (HttpURLConnection)url.openConnection(proxy) : (HttpURLConnection)url.openConnection();
					  
				} catch (IOException e) {
					  HandeException(e);
					OnError(Error_UrlOpen, "open url fail:" + e);
				} 
			} catch (MalformedURLException e) {
				HandeException(e);
				OnError(Error_UrlFormat, "url format error");
			}
			return null;
		}		
	}		
	
	 public interface IWebClientData{
		  Map<String, String> getHeaders();
		   InputStream getData();
	 }
	 
	 /**
	  * Code and message are set only by the two-argument constructor, so a successful response has
	  * code 0 and a null message.
	  */
	 public static abstract class ResponseData{
		  int _code;
		  String _message;
		  
		  public static ResponseData Create(final HttpURLConnection http) throws IOException{
			  
			  // The stream is opened here once and every getData call returns that same object,
			  // while headers are read live from the connection.
			  final InputStream in = http.getInputStream();
			     return  new ResponseData() {
					@Override
					public String getResponse(String name) {
						return http.getHeaderField(name);
					}
					
					@Override
					public InputStream getData() {
						return in;
					}
				};
			
		  }
		  
		  /**
		   * Error result with no headers and no body, only the step code and message.
		   */
		  public static ResponseData Create(final int code, final String msg){
			  
			   return  new ResponseData(code, msg) {
				
				@Override
				public String getResponse(String name) {
					return null;
				}
				
				@Override
				public InputStream getData() {
					return null;
				}
			};
		  }
		  
		  
		  void setCode(int code){
			  _code  = code;
		  }
		  
		 public int getCode(){
			  return _code;
		  }
		  
		  void setMessage(String message){
			  _message = message;
		  }
		  
		 public String getMessage(){
			  return _message;
		  }
		 
		 ResponseData(int code, String msg){
			  setCode(code);
			  setMessage(msg);
		  }
		 
		 ResponseData(){}
		  
         public abstract String getResponse(String name);
         
         public abstract InputStream getData();  
	  }
}
