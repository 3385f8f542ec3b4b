// Stands in for the private ad SDK (com.androidx.*): receives the device's OAID, null when it has none.
package com.androidx.basis.fore.linser;

public interface OaidListener {
    void onResult(String oaid);
}
