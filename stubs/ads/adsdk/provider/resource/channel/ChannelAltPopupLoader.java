// Stands in for the private ad SDK (com.androidx.provider): one of its ad loaders, shown as a placeholder.
package adsdk.provider.resource.channel;

import adsdk.provider.resource.base.SourceLoader;

public class ChannelAltPopupLoader extends SourceLoader {
}
