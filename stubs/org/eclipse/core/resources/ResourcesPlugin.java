package org.eclipse.core.resources;

/**
 * Stand-in for the Eclipse resources plug-in: gives the one workspace of this process.
 */
public final class ResourcesPlugin {

    private static final IWorkspace WORKSPACE = new IWorkspace() {
    };

    private ResourcesPlugin() {
    }

    public static IWorkspace getWorkspace() {
        return WORKSPACE;
    }
}
