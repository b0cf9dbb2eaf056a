package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

/**
 * Stand-in for the Eclipse workbench window, which the host hands to action delegates.
 */
public interface IWorkbenchWindow {

    Shell getShell();
}
