package org.eclipse.core.resources;

/**
 * Stand-in for the Eclipse workspace, which the host platform owns.
 */
public interface IWorkspace {
}
