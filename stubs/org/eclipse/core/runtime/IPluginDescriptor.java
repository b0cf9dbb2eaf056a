package org.eclipse.core.runtime;

import java.net.URL;

/**
 * Stand-in for the Eclipse platform's plug-in descriptor, which the host hands to the plug-in.
 * The served jar only works inside a running OSGi platform.
 */
public interface IPluginDescriptor {

    /**
     * The URL of the given path inside the plug-in's install folder, or null if there is none.
     */
    URL find(IPath path);
}
