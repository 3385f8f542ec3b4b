// Stands in for the private ad SDK (Sigmob adapter, ads.ads.ads): the ad kinds in reports.
package ads.ads.ads.core;

public class AdConstants {
    public static final int SPLASH_TYPE = 1;
}
