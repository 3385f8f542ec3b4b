// Stands in for the private ad SDK (com.androidx.*): called when the config request has finished.
package com.androidx.basis.fore.linser;

public abstract class NetListener {
    public abstract void onFinish();
}
