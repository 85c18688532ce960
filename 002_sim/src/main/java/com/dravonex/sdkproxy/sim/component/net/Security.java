/*
 * Declares stream-transform contracts: IDecrypt and IEncrypt each wrap an input stream, and
 * ISecurity joins both for WebClient.
 */
package com.dravonex.sdkproxy.sim.component.net;

import java.io.InputStream;

public class Security {

	public static interface IDecrypt{
		InputStream decrypt(InputStream in);
	}
	
	public static interface IEncrypt{
		InputStream encrypt(InputStream in);
	}
	
	public static interface ISecurity extends IDecrypt, IEncrypt{
		
	}
}
