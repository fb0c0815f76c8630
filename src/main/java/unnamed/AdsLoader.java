/*
 * Requests an ad from a web service and hands the result to an AdsListener. The constructor stores
 * the request settings. For the first instance in the process only, it also starts a user-agent
 * lookup thread and waits for it to end. startAdsThread later starts a separate thread. parseAds
 * posts the form parameters, copies JSON fields into instance state, downloads the image, may
 * request the beacon, and then reports a Vector or an error code. fetchUserAgent, postAdRequest
 * and httpGetBytes share the static userAgent and userAgentHeader values.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdsLoader 
{
	
	/**
	 * uaThread exists only for the first instance; adsThread is replaced on each startAdsThread
	 * call.
	 */
	private Thread uaThread,adsThread;
			
	private String adsUrl = "http://api.adservice.example/Advertisement/1.1/GetAds";
	private String userAgentUrl = "http://api.adservice.example/Advertisement/1.1/GetUserAgent?model=";
	private String setUserAgentUrl = "http://api.adservice.example/Advertisement/1.1/SetUserAgent?model=";
	
	/**
	 * Defaults are overwritten by the constructor and sent as the width and height form
	 * parameters.
	 */
	private int width = 240;
	private int height = 320;
	private Image adImage = null;
	private String adUrl = "";
	private String adId = "";
	private MIDlet midlet;
	/**
	 * showAt, adFound and beaconUrl are filled by parseAds from the JSON fields ShowAt, isAdFound
	 * and BeaconURL.
	 */
	private String showAt = "";
	private String adFound = "";
	private String beaconUrl="";
	/**
	 * Holds the URL-encoded user agent that postAdRequest sends as the ua parameter; it is shared
	 * by every instance.
	 */
	public static String userAgent = ""; // device useragent property
	/**
	 * Holds the raw, unencoded lookup response, which httpGetBytes sends as the User-Agent header;
	 * it stays empty until fetchUserAgent stores a response.
	 */
	private static String userAgentHeader =""; 
	private AdsListener listener = null;	
	private String adText;
	private String userAgentKey="deviceuseragent";
	private String appStore =  "other" ;
	private String wrapper = "";
	/**
	 * Static count of completed lookups, so only the first constructed instance runs the
	 * user-agent thread.
	 */
	private static int userAgentCalls=0;
	/**
	 * Set only when the lookup GET returns null; this stops fetchUserAgent from opening the
	 * set-user-agent URL.
	 */
	private boolean userAgentFailed=false;
	  
	  		
	public  AdsLoader(MIDlet parentMIDlet, String aid, int nWidth, int nHeight, AdsListener adsListener, String appstore, String wrapperString)
	{
		  // Any exception here is swallowed, so construction never fails, but fields after the
		  // failing step keep their defaults.
		  try
		  {
		      midlet = parentMIDlet;
		      adId = aid;
		      width = nWidth;
		      height = nHeight;
		      listener = adsListener;
		      appStore=appstore;
		      wrapper = wrapperString;

		      // Re-encoding an already encoded value leaves it unchanged, because '%' and hex
		      // digits pass through encodeForUrl untouched.
		      AdsLoader.userAgent = AdsLoader.encodeForUrl(AdsLoader.userAgent);
		      
		      if(AdsLoader.userAgentCalls==0){
		    	uaThread = new AdsFetchThread(this);// Thread created for retriving Device UA   
		        uaThread.start();// Thread start for retriving Device UA
		        		          
		        try{
		        	// join blocks the constructor until uaThread ends; an interrupt is only
		        	// logged.
		        	uaThread.join();
		        }catch(InterruptedException e){
		        	e.printStackTrace();
		        }
		        		      
		        // The counter increases even when the lookup failed or was interrupted, so no
		        // later instance retries it.
		        AdsLoader.userAgentCalls++;
		        System.out.println("Count of getUserAgentInThread = "+AdsLoader.userAgentCalls);
		      }
		  }
		  catch (Exception e)
		  {
          }
	}

	/**
	 * Each call starts a new thread, so calling it twice runs two requests at once on the same
	 * instance state.
	 */
	public final void startAdsThread(){	
		 adsThread = new AdsRetryThread(this); // thread created for retriving Ads String from server
         adsThread.start();// Thread start for retriving Ads String from server
	}
	 
	
	/**
	 * Encode unsafe characters like white space and others to %xy 
	 * @param unencoded  String to be encoded
	 * @return  unencoded string with encoding applied
	 */
	private static String encodeForUrl(String unencoded) 
	{
        // Only the six listed characters are escaped, and everything else is copied as is; for
        // example "a b/c-d" becomes "a%20b%2Fc%2Dd".
        final StringBuffer buff = new StringBuffer();
        
        for (int i = 0; i < unencoded.length(); i++) 
        {
            final char c = unencoded.charAt(i);            
            switch (c) 
            {
                case ' ' : buff.append("%20"); break; // space
                case '<' : buff.append("%3C"); break; // less-than sign
                case '>' : buff.append("%3E"); break; // greater-than sign
                case '/' : buff.append("%2F"); break; // solidus
                case '-' : buff.append("%2D"); break; // hyphen-minus
                case ':' : buff.append("%3A"); break; // colon
                default : buff.append(c);
            }
        }
        
        return buff.toString();
    }
	
	private static String getJsonField(JsonParser p, String name) 
	{
		// A JsonException is logged and turned into an empty string, so parseAds keeps reading the
		// other fields and can compare values without null checks.
		String retValue = "";
		try
		{
			retValue = p.getField(name);
		}
		catch(JsonException e)
		{
			retValue = "";
			e.printStackTrace();
		}
		return retValue;
	}
	
	/*
	 * Loads the ads image from Ads URL
	 */
	private Image loadImage(String url) 
	{
		// Any failure, including a null or empty download, is caught and leaves img null, which
		// parseAds treats as no image.
		Image img = null;
		System.out.println("10 "+url);

		try 
		{			
			byte[] b = httpGetBytes(url);
			System.out.println("11"+ b.toString());
			if( (b[0] == 0xff) && (b[1] == 0xd8) ) {
	                System.out.println("Image Length valid ");	               					
			}
			System.out.println("12 1");
			img = Image.createImage(b, 0, b.length);
			System.out.println("12");
		} 
		catch (Exception exception) 
		{
			System.out.println(exception.toString());
		}
		System.out.println("13");
		
		return img;
	}
	
	
	/*
	 *  Opens the platformUrl
	 */
	public final void openPlatformUrl(final String platformUrl)
	{
		try 
		{
			// Hands the URL to the MIDlet's platform; a ConnectionNotFoundException is only
			// logged.
			midlet.platformRequest(platformUrl);
		} 
		catch (ConnectionNotFoundException e) {
			
			e.printStackTrace();
		}
	}
	
	
	/*
	 * Posts the ad request parameters to the server and returns the response bytes
	 */
	private byte[] postAdRequest(final String url)
	{
		// Stays null unless the server answers 200, so callers take null to mean no usable
		// response.
		byte[] b = null;
		
		
		
		HttpConnection httpConnection = null;
		OutputStream outputStream = null;
		
		try 
		{
			// a failed open leaves the connection null
			try
			{
				// An open failure is ignored here, and the null check below then skips the whole
				// request.
				httpConnection = (HttpConnection) Connector.open(url);
			}
			catch (IOException e)
			{
			}
			catch (Exception e)
			{
			}
			  
			if (httpConnection != null) 
			{
				httpConnection.setRequestMethod("POST");
				httpConnection.setRequestProperty
				("Content-Type", "application/x-www-form-urlencoded");

				outputStream = httpConnection.openOutputStream();

				// Only userAgent is URL-encoded here; the other values go into the form body as
				// stored, for example aid=X&width=240&height=320&ua=...&AppStore=other&wrapper=.
				String parameters = "aid=" + adId; 
				parameters += "&width=" + width;
				parameters += "&height=" + height;
				parameters += "&ua=" + userAgent;
				parameters += "&AppStore=" + appStore;
				parameters += "&wrapper=" + wrapper;
				System.out.println(parameters);
				outputStream.write(parameters.getBytes());
			

				
				
				// getResponseCode sends the written body and waits for the status; any status
				// other than 200 leaves b null.
				if (httpConnection.getResponseCode() == HttpConnection.HTTP_OK)
				{
					final DataInputStream inputStream = httpConnection.openDataInputStream();

					
					b = readAll(inputStream);
					 
					inputStream.close();
				}
			} 
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally {
			try {
				
				httpConnection.close();
				System.gc();
				
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;
	}
	
	/**
	 * Reads the stream to its end, growing the buffer with the data actually received
	 */
	private static byte[] readAll(DataInputStream inputStream) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Reads in 1024-byte chunks until read returns -1; an empty stream yields a zero-length
		// array, not null.
		byte[] chunk = new byte[1024];
		int n;
		while ((n = inputStream.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		byte[] data = buffer.toByteArray();
		buffer.close();
		return data;
	}
	
	/**
	 * Connects to the given http url and retreives byte data
	 * @param url (type String)
	 * @return result response data
	 */
	private static byte[] httpGetBytes(String url) {
		byte[] b = null;
		HttpConnection httpConnection = null;
		try {
			
				// a failed open leaves the connection null
				try {
					httpConnection = (HttpConnection) Connector.open(url);
				} catch (IOException e) {
				} catch (Exception e) {
				}
				 if (httpConnection != null) {
					httpConnection.setRequestMethod(HttpConnection.GET);
					// The header is empty until fetchUserAgent has stored a lookup response.
					httpConnection.setRequestProperty("User-Agent", userAgentHeader);
	
					// -- Handle HTTP redirects:
					int nLoops = 0;
					// At most five redirects (307, 302 or 301) are followed, each by reopening the
					// Location URL. For example, 301 then 200 runs the loop once and reads the
					// body. A sixth redirect status is not 200, so null is returned.
					int responseCode = httpConnection.getResponseCode();
					while ( nLoops < 5 && 
							(responseCode == HttpConnection.HTTP_TEMP_REDIRECT || 
							responseCode == HttpConnection.HTTP_MOVED_TEMP || 
							responseCode == HttpConnection.HTTP_MOVED_PERM) 
						){
						String newURL = httpConnection.getHeaderField("location");
						httpConnection.close();
						System.gc();
						httpConnection = (HttpConnection) Connector.open(newURL);	
						httpConnection.setRequestMethod(HttpConnection.GET);
						httpConnection.setRequestProperty("User-Agent", userAgentHeader);
						responseCode = httpConnection.getResponseCode();					
						nLoops++;
					}
	
					if (responseCode == HttpConnection.HTTP_OK) {
	
						final DataInputStream inputStream = httpConnection.openDataInputStream();
						
						b = readAll(inputStream);
						inputStream.close();
					}
				}
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				httpConnection.close();
				System.gc();
				
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return b;
	}
	
	/*
	 * Parses the response and displays Ads wit image and url in it
	 */
	static void parseAds(final AdsLoader ads) 
	{
		
		Vector v =new Vector();
		
		 
		try
		{
			byte[] b = null;
			String json =null;
			
			
			// Posts to adsUrl; a null result leaves json null, and the parse block is skipped.
			if ((b = ads.postAdRequest(ads.adsUrl)) != null) 
			{
				  json = new String(b);		
			}
			
			// The body must start with "{" and be longer than two characters, so "{}" and non-JSON
			// replies produce an empty Vector.
			if(json != null && json.startsWith("{") && json.length()>2)
			{
				System.out.println("Json  new = "+json);
				// Cleared first so a beacon from an earlier response is not reused if this parse
				// fails before BeaconURL is read.
				ads.beaconUrl = "";
					
				try 
				{
					final JsonParser p = new JsonParser(json);					
					final String adurl = getJsonField(p, "url");			
					final String imageUrl = getJsonField(p, "image");
					final String type = getJsonField(p, "type");		
					final String text = getJsonField(p, "text");	
					ads.adText = text;
					ads.showAt = getJsonField(p, "ShowAt");
					ads.adUrl = adurl;
					ads.adFound = getJsonField(p, "isAdFound");
					ads.beaconUrl= getJsonField(p, "BeaconURL");
					ads.adImage = ads.loadImage(imageUrl);
					
					// The beacon and the full-screen fetch happen only when the image decoded; the
					// beacon is skipped when its value is empty or "false".
					if (ads.adImage != null) {
						 
						if(!ads.beaconUrl.equalsIgnoreCase("false") &&!ads.beaconUrl.equalsIgnoreCase("")){
							ads.requestBeacon(ads.beaconUrl);
						}
						
						if (ads.showAt.equalsIgnoreCase("full")) {
							// When ShowAt is "full", the ad URL is fetched with a GET and the
							// response is discarded.
							httpGetBytes(ads.adUrl);
						}
					} 
					
				} 
				catch (JsonException e) 
				{
					System.out.println("Json Parser Ex");
					e.printStackTrace();
				}catch (IOException ioe ) 
				{
					System.out.println("Json Parser Ex");
					ioe.printStackTrace();
				}
				
				catch(Exception ex){
					System.out.println("Json Parser Ex");
					ex.printStackTrace();
				}
				System.out.println("Json Parser end");
				// Elements are added only when isAdFound is "true", in the fixed order image, url,
				// beacon, text, which listeners read by index 0 to 3.
				if (ads.adFound.equalsIgnoreCase("true"))
				{
					
					v.addElement(ads.adImage);
					v.addElement(ads.adUrl);
					v.addElement(ads.beaconUrl);	
					v.addElement(ads.adText);
					
				}
				
			}
			
		}
		catch (Exception e)
		{
			// This is reached only when an exception escapes the inner handlers; the listener then
			// gets -1 and no Vector.
			ads.listener.adsReceivedError(-1);// error in getting ads
			return;
		}
		
    	// Called even when no ad was found, in which case the Vector is empty.
    	ads.listener.adsReceived(v);// ads returned
	}
	
	
	
	/**
	 * Creates HTTP connection to call web service to get user agent and saves it in the settings store
	 */
	static void fetchUserAgent(AdsLoader ads){
		
		try
		{
			byte[] b = null;
			
			// A stored value means the lookup already succeeded once, and the web service is not
			// called again.
			String userAgentValue= AdsSettingsStore.getValue(ads.userAgentKey);
			
			if(userAgentValue.equalsIgnoreCase(""))
			{
				// The platform name is encoded and appended to the model query parameter.
				String url = ads.userAgentUrl+AdsLoader.encodeForUrl(System.getProperty("microedition.platform"));
							
				String response="";
				
				if ((b = AdsLoader.httpGetBytes(url)) != null)
				{
					response = new String(b);
				}
				else
				{
					ads.userAgentFailed=true;
				}
				// An empty or "false" reply means the service has no user agent for this model, so
				// the set-user-agent URL is opened through the platform instead, but only when the
				// GET itself did not fail.
				if(response.equalsIgnoreCase("false") || response.equalsIgnoreCase(""))
				{
   	    	    	 	if(!ads.userAgentFailed)
   	    	    	 		{
	   	    	    	 		url = ads.setUserAgentUrl+AdsLoader.encodeForUrl(System.getProperty("microedition.platform"));
	   	                         System.out.println("UA SET UA"+AdsLoader.encodeForUrl(System.getProperty("microedition.platform")));
	   	              		try {
	   	              			(ads.midlet).platformRequest(url);
	   	              		} catch (ConnectionNotFoundException e) {
	   	        					
	   	              			e.printStackTrace();
	   	              			
	   	              		}	    	    	  
	   	    	    	 	}			    	                       
				}
				else
				{
						//saving user agent in the settings store
	                AdsLoader.userAgent = response;
	                // The header keeps the raw response, while userAgent and the stored copy are
	                // encoded.
	                AdsLoader.userAgentHeader=response;	    	  
	   	    	    AdsLoader.userAgent = AdsLoader.encodeForUrl(AdsLoader.userAgent);
	   	    	    AdsSettingsStore.setValue(ads.userAgentKey, AdsLoader.userAgent);	    	   	    	    
				}
		}
    	else
    	{
    		// On this path only userAgent is set from the stored encoded value; userAgentHeader
    		// keeps whatever it held.
    		AdsLoader.userAgent= userAgentValue;
    	}		    
	}
    

    catch (Exception e) {
    	
    	
    }
	
 }

	
	// Requests the beacon URL and logs the response
	private  void requestBeacon(String url) {
			
		// A null download makes new String throw, and that exception is caught and logged like any
		// other failure.
		try {
			
			byte  [] b = null;
			String response="";
			System.out.println("parseBeaconData = "+url);
			b = httpGetBytes(url);
			response = new String(b);
			System.out.println("Becon Resposce = "+response);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
						
	}
}
