// Stand-in for the Baidu location SDK (com.baidu.location): BDLocationListener, told each fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
