// Stand-in for Reyun's tracking SDK, which no registry here serves: the parameters it is initialised with.
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
    public String assetFileName;
    public String oaidLibraryString;
}
