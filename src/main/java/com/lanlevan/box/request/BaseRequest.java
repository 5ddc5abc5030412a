/*
 * Builds the query parameters sent with requests once, at class load: device id, version code and
 * package name. A paged copy adds a page size of 20.
 */
package com.lanlevan.box.request;

import com.lanlevan.box.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {

    protected static Map<String, String> commonParams;
    // common params plus the page size
    protected static Map<String, String> pagedParams;

    static {
        commonParams = new HashMap<>();
        commonParams.put("did", DeviceInfo.getInstance().getDeviceId());
        commonParams.put("appvc", String.valueOf(DeviceInfo.getInstance().getVersionCode()));
        commonParams.put("pn", DeviceInfo.getInstance().getPackageName());
        pagedParams = new HashMap<>(commonParams);
        pagedParams.put("size", String.valueOf(20));
    }
}
