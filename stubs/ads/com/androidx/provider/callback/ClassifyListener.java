// Stands in for the private ad SDK (com.androidx.*): the result of a set-up or preload step.
package com.androidx.provider.callback;

public interface ClassifyListener {
    void success();

    void error(String message);
}
