// Stands in for the private ad SDK (Sigmob adapter, ads.ads.ads): decimal arithmetic on number strings.
package ads.ads.ads.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    public static String divide(String a, String b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP)
                .toPlainString();
    }
}
