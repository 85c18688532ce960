/*
 * Holds the basic fields a simulated SDK reports, keyed by capitalized names, and renders them as
 * a query string. The constructor fills every value from literals and SimSdkProxyEntry.APPID.
 * toString reads them back under lowercase query keys, with deviceId in mixed case, and joins
 * values without URL encoding.
 */
package com.dravonex.sdkproxy.sim.component.net;

import android.content.Context;

import com.dravonex.sdkproxy.sim.component.SimSdkProxyEntry;

import java.util.HashMap;

public class UploadBasicData  extends HashMap<String,Object>{

    private static final long serialVersionUID = 1L;

    public UploadBasicData(Context context){

      this.put("Sdkname", "SIMULATION");
      this.put("Appid", SimSdkProxyEntry.APPID);
      this.put("Deviceid", "140783890d840322x20140610hzsrb666wdb");
      this.put("Fid", "0");
      this.put("Channelid", "0");
      this.put("Nettype", "-1");
    }

    @Override
    public String toString(){

        return "sdkname=" + this.get("Sdkname")+
                "&appid="  + this.get("Appid")+
                "&deviceId="+ this.get("Deviceid")+
                "&fid="+ this.get("Fid")+
                "&channelid="+ this.get("Channelid")+
               "&nettype="+ this.get("Nettype") ;
    }
}
