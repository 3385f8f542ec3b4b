// Stands in for the private ad SDK (com.androidx.provider): one of its ad loaders, shown as a placeholder.
package adsdk.provider.resource.network.popup;

import adsdk.provider.resource.base.SourceLoader;

public class NetworkDualPopupLoader extends SourceLoader {
}
