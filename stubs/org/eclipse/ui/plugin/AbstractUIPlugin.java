package org.eclipse.ui.plugin;

import org.eclipse.core.runtime.IPluginDescriptor;

/**
 * Stand-in for the Eclipse UI plug-in base class: keeps the descriptor the host built it with.
 * The served class only works inside a running OSGi platform.
 */
public abstract class AbstractUIPlugin {

    private final IPluginDescriptor descriptor;

    protected AbstractUIPlugin(IPluginDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public IPluginDescriptor getDescriptor() {
        return descriptor;
    }
}
